/*
 * Shows a title, an optional subtitle and an optional "expcode" entry, and inflates its layout in
 * every constructor so bind can be called right away. The entry's look and click depend on the
 * user's VIP status and on whether the Location has a url. bind records the branch it took in
 * type: 1 for VIP, 2 for non-VIP with a url, and 0 for non-VIP without one. getType and getExpcode
 * expose that choice and the last Location. Clicks go to the TitleClickListener given to
 * setExpcodeCallback.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.UserHelper;
import com.iqiyi.pay.vip.models.Location;

import org.velreren.android.video.pay.R;

public class VipProductTitleView extends LinearLayout {

    private View rootView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView expcodeView;
    private Location expcode;
    /**
     * The listeners made in bind call this directly, so it must be set before the entry can be
     * tapped.
     */
    private TitleClickListener callback;
    private int type; // 1-不带链接的入口, 2-带链接的入口

    public VipProductTitleView(Context context) {
        super(context);
        initView();
    }

    public VipProductTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VipProductTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VipProductTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void setExpcode(Location expcode) {
        this.expcode = expcode;
    }

    public void setExpcodeCallback(TitleClickListener callback) {
        this.callback = callback;
    }

    public void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_vip_product_title, this);
        titleView = rootView.findViewById(R.id.vipTitle);
        expcodeView = rootView.findViewById(R.id.expcode_title);
        subtitleView = rootView.findViewById(R.id.vip_subtitle);
    }

    public void bind(String title, Location subtitle, final Location expcode) {
        titleView.setText(title);
        this.setExpcode(expcode);
        // A null subtitle leaves subtitleView's visibility as it was, either the layout default or
        // the last bind's state.
        if (subtitle != null) {
            if (!CommonUtils.isEmpty(subtitle.text)) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(subtitle.text);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
        // With no expcode text the entry is hidden, while type and any click listener keep their
        // values from the previous bind.
        if (expcode != null && !CommonUtils.isEmpty(expcode.text)) {
            expcodeView.setVisibility(View.VISIBLE);

            expcodeView.setText(expcode.text);

            // VIP users get a coloured entry with an arrow. Its tap passes empty strings for both
            // the title and the url, whatever the url in expcode is.
            if (UserHelper.isVip()) {
                expcodeView.setTextColor(getResources().getColor(R.color.p_color_ba8d50));
                Drawable drawable = getResources().getDrawable(R.drawable.p_arrow_16);
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // set from its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                expcodeView.setCompoundDrawables(null, null, drawable, null);
                type = 1;
                expcodeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onTitleClick("", "");
                    }
                });
            } else if (!CommonUtils.isEmpty(expcode.url)) {
                // Non-VIP users with a url get a tap that passes the Location's text and url, plus
                // an arrow with 5dp of padding from the text.
                type = 2;
                expcodeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onTitleClick(expcode.text, expcode.url);
                    }
                });
                Drawable drawable = getResources().getDrawable(R.drawable.p_arrow_16);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                expcodeView.setCompoundDrawables(null, null, drawable, null);
                expcodeView.setCompoundDrawablePadding(CommonUtils.dip2px(getContext(), 5));
            } else {
                // If there is no URL, the arrow and click listener are removed and type is reset to 0.
                expcodeView.setCompoundDrawables(null, null, null, null);
                expcodeView.setOnClickListener(null);
                type = 0;
            }
        } else {
            expcodeView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the Location from the last bind, even when it was null or its entry was hidden.
     */
    public Location getExpcode() {
        return this.expcode;
    }

    public int getType() {
        return this.type;
    }

    public interface TitleClickListener {

        void onTitleClick(String title, String url);
    }
}
