/*
 * Shows up to three agreement rows inflated from a fixed layout. The first two entries of the
 * agreement list fill rows one and two, and the auto-renew entry fills row three. A null or empty
 * list hides the whole view, even when an auto-renew entry is given. A row whose text is empty is
 * hidden. Tapping a row passes its title and URL to the AgreementListener set through
 * setOnClickListener(AgreementListener): rows one and two call onAgreementClick, and row three
 * calls onExtraAgreementClick.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.pay.vip.models.Location;

import java.util.List;

import org.velreren.android.video.pay.R;

public class VipAgreeView extends LinearLayout {

    private View rootView;
    private AgreementListener listener;

    public VipAgreeView(Context context) {
        super(context);
        initViews();
    }

    public VipAgreeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VipAgreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VipAgreeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void initViews() {
        // Called by every constructor. With this view as the root, inflate returns this view, so
        // rootView is the view itself.
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.p_vip_agreement, this);
    }

    /**
     * Entries after the second are ignored. For example, a list of three with an auto-renew entry
     * shows list items 0 and 1, then the auto-renew row.
     */
    public void showAgreements(final List<Location> agreements, final Location autorenew) {
        if (agreements == null || agreements.size() <= 0) {
            this.setVisibility(GONE);
        } else {
            RelativeLayout item1 = (RelativeLayout) rootView.findViewById(R.id.agree1);
            View div1 = rootView.findViewById(R.id.div1);
            RelativeLayout item2 = (RelativeLayout) rootView.findViewById(R.id.agree2);
            View div2 = rootView.findViewById(R.id.div2);
            RelativeLayout item3 = (RelativeLayout) rootView.findViewById(R.id.agree3);

            // An entry with empty text hides row one together with div1. The same rule applies to
            // row two and div2.
            if (agreements.size() >= 1 && !CommonUtils.isEmpty(agreements.get(0).text)) {
                TextView title1 = (TextView) item1.findViewById(R.id.left_title);
                TextView link1 = (TextView) item1.findViewById(R.id.right_title);
                link1.setVisibility(VISIBLE);

                title1.setText(agreements.get(0).text);
                item1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The title and URL are read from the list when tapped, so the tap uses
                        // whatever the list holds at that moment.
                        String url = agreements.get(0).url;
                        String title = agreements.get(0).text;
                        listener.onAgreementClick(title, url);
                    }
                });
            } else {
                item1.setVisibility(GONE);
                div1.setVisibility(GONE);
            }
            if (agreements.size() >= 2 && !CommonUtils.isEmpty(agreements.get(1).text)) {
                TextView title2 = (TextView) item2.findViewById(R.id.left_title);
                title2.setText(agreements.get(1).text);
                TextView link2 = (TextView) item2.findViewById(R.id.right_title);
                link2.setVisibility(VISIBLE);
                item2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String url = agreements.get(1).url;
                        String title = agreements.get(1).text;
                        listener.onAgreementClick(title, url);
                    }
                });
            } else {
                item2.setVisibility(GONE);
                div2.setVisibility(GONE);
            }
            // Hiding row three leaves div2 unchanged, because div2 only depends on row two.
            if (autorenew != null && !CommonUtils.isEmpty(autorenew.text)) {
                TextView title3 = (TextView) item3.findViewById(R.id.left_title);
                title3.setText(autorenew.text);
                TextView link3 = (TextView) item3.findViewById(R.id.right_title);
                link3.setVisibility(VISIBLE);
                item3.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String url = autorenew.url;
                        String title = autorenew.text;
                        listener.onExtraAgreementClick(title, url);
                    }
                });
            } else
                item3.setVisibility(GONE);
        }
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type, so it only stores
     * the agreement listener and does not replace the view's own click handler.
     */
    public void setOnClickListener(AgreementListener agreementListener) {
        this.listener = agreementListener;
    }
    public interface AgreementListener {
        void onAgreementClick(String title, String url);

        void onExtraAgreementClick(String title, String url);
    }
}
