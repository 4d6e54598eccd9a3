/*
 * A footer for a spring-style pull view that inflates a layout holding a loading animation, a text
 * label and a divider, and switches between them through a flag bitmask. onChangedType stores the
 * flag: when bit 0x400 or 0x800 is set, it shows the text (and the divider when bit 0x1000 is set)
 * and stops the animation; otherwise it hides the text and the divider. The drag callbacks start
 * the looping animation, and onFinishAnim hides it, but only while neither of those two bits is
 * set. getView must run before onChangedType, because it assigns the views that onChangedType uses
 * without null checks.
 */
package com.iqiyi.news.videougc.widgets;

import android.support.annotation.IdRes;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.feeds.LoadingAnimationView;
import com.iqiyi.news.videougc.R;

import org.teldetix.android.widgets.springview.BaseFooter;

@Keep
public class LoadingFooter extends BaseFooter {
    LoadingAnimationView mLoadingV;
    TextView mTvFooter;
    View mDivider;
    int flag;
    String  text;
    float textSize;
    int backColor;
    /**
     * Drag limit in the units BaseFooter expects; the maximum drag is derived from it.
     */
    int mLimitHeight = 40;

    @Override
    public int getDragMaxHeight(View view) {
        // With the default limit of 40, the maximum drag height is 200.
        return (int) (mLimitHeight * 5f);
    }

    @Override
    public int getDragLimitHeight(View view) {
        return mLimitHeight;
    }



    private boolean showDivider() {
        return (flag & 0x1000) != 0;
    }

    private boolean showNoMore() {
        return ( flag & 0x400) != 0 || (flag & 0x800) != 0;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup footerview) {
        // With attachToRoot true, inflate returns footerview itself, so the lookups below search
        // inside the parent.
        View view = inflater.inflate(R.layout.vc_qytt_footer, footerview, true);
        mLoadingV = (LoadingAnimationView) view.findViewById(R.id.qytt_iv_footer);
        mLoadingV.setVisibility(View.GONE);
        mTvFooter = (TextView) view.findViewById(R.id.qytt_tv_footer);
        mDivider = view.findViewById(R.id.qytt_divider_footer);
        initView();
        return view;
    }

    void initView()
    {
        // Zero or empty values mean "not set", so the layout's own styling stays. initView runs
        // only from getView, so setters take effect only when called before inflation.
        if(backColor !=0) mTvFooter.setBackgroundColor(backColor);
        if(textSize != 0) mTvFooter.setTextSize(textSize);
        if(!TextUtils.isEmpty(text)) mTvFooter.setText(text);
    }

    public void setTextSize(float size) { this.textSize = size;}

    public void setBackgroundColor(@IdRes int resId)
    {
        this.backColor = resId;
    }

    public void setText(String text){
    }

    @Override
    public void onChangedType(int flag) {
        // A repeated flag is ignored; since flag starts at 0, a first call with 0 changes nothing.
        if (this.flag != flag) {
            this.flag = flag;
            if(!showNoMore())
            {
                mTvFooter.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
            }
            else {
                // Without the divider bit, the divider is hidden.
                if(showDivider())
                {
                    mDivider.setVisibility(View.VISIBLE);
                }
                else {
                    mDivider.setVisibility(View.GONE);
                }

                mTvFooter.setVisibility(View.VISIBLE);
                mLoadingV.setVisibility(View.GONE);
                // Stops any loop started by onPreDrag or onDropAnim, because the drag callbacks
                // are skipped while the no-more bits are set.
                mLoadingV.cancelAnimation();

            }
        }
    }

    @Override
    public void onDropAnim(View view, int dy) {
        // The isAnimating check keeps repeated drop callbacks from restarting a running loop.
        if (mLoadingV != null&&!showNoMore() && !mLoadingV.isAnimating()) {
            mLoadingV.setVisibility(View.VISIBLE);
            mLoadingV.loop(true);
            mLoadingV.playAnimation();
        }
    }

    @Override
    public void onPreDrag(View view) {
        if (mLoadingV != null && !showNoMore()) {
            if(!mLoadingV.isAnimating()) {
                // Rewinds to the first frame before a fresh drag starts the loop.
                mLoadingV.setProgress(0f);
                mLoadingV.setVisibility(View.VISIBLE);
                mLoadingV.loop(true);
                mLoadingV.playAnimation();
            }
        }
    }

    @Override
    public void onFinishAnim() {
        if ( mLoadingV != null && !showNoMore() ) {
            mLoadingV.setVisibility(View.GONE);
            mLoadingV.loop(true);
            mLoadingV.cancelAnimation();
        }
    }
}
