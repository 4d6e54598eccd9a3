/*
 * Title bar with a left and a right ("more") gradient title, a white underline under each, and an
 * optional location text on the right, all inflated from p_vip_pay_title. The constructors inflate
 * nothing, so inflateViews must run before any other method. A TitleBarListener must be set before
 * taps arrive, since every click handler calls it without a null check. showMore, hideMore and
 * setDarkTheme all set leftWhiteLine, so whichever of them runs last decides it.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.basepay.view.LinearTextView;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.pay.vip.models.Location;

import org.velreren.android.video.pay.R;

public class VipTitleBar extends RelativeLayout {

    private View rootView;
    private LinearTextView leftTitle;
    private LinearTextView rightTitle;
    private RelativeLayout leftLine;
    private RelativeLayout moreLine;
    private TextView rightText;
    private TitleBarListener listener;
    private View leftWhiteLine;
    private View rightWhiteLine;

    public interface TitleBarListener {
        void onLeftClick();

        void onMoreClick();

        void onLocationClick(String url);
    }

    /**
     * Inflates into this bar and wires the two title taps; a tap on the left title reaches
     * onLeftClick only while the more title is visible.
     */
    public void inflateViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_vip_pay_title, this);
        leftLine = (RelativeLayout) rootView.findViewById(R.id.phoneTitleLine);
        moreLine = (RelativeLayout) rootView.findViewById(R.id.moreTitleLine);
        leftTitle = (LinearTextView) rootView.findViewById(R.id.phoneTitle);
        rightTitle = (LinearTextView) rootView.findViewById(R.id.moreTitle);

        leftWhiteLine = rootView.findViewById(R.id.titleWhiteLine1);
        rightWhiteLine =  rootView.findViewById(R.id.titleWhiteLine2);
        rightText = (TextView) rootView.findViewById(R.id.phoneRightTxt);
        leftLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreLine.getVisibility() == VISIBLE) {
                    listener.onLeftClick();
                }
            }
        });
        moreLine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMoreClick();
            }
        });
    }

    /**
     * A null location or empty text hides the right text. With text but no URL, the old click
     * listener is removed so a tap cannot open a previous location's URL.
     */
    public void showLocation(final Location location) {
        if (location != null && !CommonUtils.isEmpty(location.text)) {
            rightText.setText(location.text);
            rightText.setVisibility(VISIBLE);
            if (!CommonUtils.isEmpty(location.url)) {
                rightText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onLocationClick(location.url);
                    }
                });
            } else {
                rightText.setOnClickListener(null);
            }
        } else {
            rightText.setVisibility(GONE);
        }
    }


    /**
     * Swaps which title gets the "#f5d2a1"/"#e6af64" pair and which white underline shows: the
     * right one in the light theme, the left one in the dark theme.
     */
    public void setDarkTheme(boolean isDark) {
        if (!isDark) {
            leftTitle.setGradientColors("#80f5d2a1", "#80e6af64");
            rightTitle.setGradientColors("#f5d2a1", "#e6af64");
            leftWhiteLine.setVisibility(GONE);
            rightWhiteLine.setVisibility(VISIBLE);
        } else {
            leftTitle.setGradientColors("#f5d2a1", "#e6af64");
            rightTitle.setGradientColors("#80f5d2a1", "#90e6af64");

            leftWhiteLine.setVisibility(VISIBLE);
            rightWhiteLine.setVisibility(GONE);
        }
    }

    public void showMore() {
        moreLine.setVisibility(VISIBLE);
        leftWhiteLine.setVisibility(VISIBLE);
    }

    public void hideMore() {
        moreLine.setVisibility(GONE);
        leftWhiteLine.setVisibility(GONE);
    }

    /**
     * Text that CommonUtils.isEmpty rejects leaves the previous left title in place.
     */
    public void setLeftText(String text) {
        if (!CommonUtils.isEmpty(text)) {
            leftTitle.setText(text);
        }
    }

    /**
     * Overloads View.setOnClickListener by parameter type; it only stores the TitleBarListener and
     * sets no listener on the bar itself.
     */
    public void setOnClickListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * Like setLeftText, text that CommonUtils.isEmpty rejects keeps the current right title.
     */
    public void setRightText(String text) {
        if (!CommonUtils.isEmpty(text)) {
            rightTitle.setText(text);
        }
    }

    public VipTitleBar(Context context) {
        super(context);
    }

    public VipTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VipTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VipTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
