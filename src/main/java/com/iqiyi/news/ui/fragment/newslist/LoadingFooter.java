/*
 * Supplies the footer view for a springview list: it inflates a text label, a divider and a Lottie
 * loading view, then switches between a loading look and a no-more look. onChangedType stores the
 * footer state in flag, and the drag callbacks read flag to decide whether to start or cancel the
 * loading animation. getView must run before onChangedType, because onChangedType uses the views
 * that getView finds. Text size and background set before getView are applied once, by initView
 * inside getView.
 */
package com.iqiyi.news.ui.fragment.newslist;

import android.support.annotation.IdRes;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.ViewDisplayUtils;
import com.iqiyi.news.widgets.LottieLoadingView;
import com.iqiyi.news.widgets.LottieManager;

import org.teldetix.android.widgets.springview.BaseFooter;

/**
 * 新闻列表加载更多和没有更多的视图
 */
@Keep
public class LoadingFooter extends BaseFooter {
    TextView mTvFooter;
    View mDivider;
    String text;
    float textSize;
    int backColor;
    int flag;

    public LoadingFooter() {
        // Replaces the field initializer of 40, because field initializers run before the
        // constructor body.
        mLimitHeight = (int) App.get().getResources().getDimension(R.dimen.g3);

    }

    /**
     * The footer is in its no-more state when bit 0x400 or bit 0x800 of flag is set. In that state
     * the drag callbacks leave the loading animation alone.
     */
    private boolean showNoMore() {
        return (flag & 0x400) != 0 || (flag & 0x800) != 0;
    }

    /**
     * Bit 0x1000 of flag shows the divider, and it only matters while the no-more state is on.
     */
    private boolean showDivider() {
        return (flag & 0x1000) != 0;
    }

    public void setText(String text) {
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public void setBackgroundColor(@IdRes int color) {
        this.backColor = color;
    }

    LottieLoadingView mLoadingV;
    int mLimitHeight = 40;

    @Override
    public int getDragLimitHeight(View root) {
        return mLimitHeight;
    }

    @Override
    public int getDragMaxHeight(View root) {
        // Lets the footer stretch to five times the limit height, so a limit of 40 px gives 200
        // px.
        return (int) (mLimitHeight * 5f);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Passing true attaches the layout to parent, so root is the parent and the lookups below
        // search it.
        View root = inflater.inflate(R.layout.ue, parent, true);
        mLoadingV = (LottieLoadingView) root.findViewById(R.id.qytt_iv_footer);
        ViewDisplayUtils.setVisibility(mLoadingV, View.GONE);
        mTvFooter = (TextView) root.findViewById(R.id.qytt_tv_footer);
        mDivider = root.findViewById(R.id.qytt_divider_footer);

        initView();
        return root;
    }

    @Override
    public void onFinishAnim() {
        if (mLoadingV != null && !showNoMore()) {
            ViewDisplayUtils.setVisibility(mLoadingV, View.GONE);
            LottieManager.getInstance().cancelLottieAnim(mLoadingV);
        }
    }

    @Override
    public void onDropAnim(View parent, int dx) {
        if (mLoadingV != null && !showNoMore()) {
            // Skips a restart while the animation is already running, so repeated drop callbacks
            // do not reset it.
            if (!mLoadingV.isAnimating()) {
                ViewDisplayUtils.setVisibility(mLoadingV, View.VISIBLE);
                LottieManager.getInstance().startLottieAnim(true, mLoadingV);
            }
        }
    }

    @Override
    public void onPreDrag(View rootView) {
        if (mLoadingV != null && !showNoMore()) {
            if (!mLoadingV.isAnimating()) {
                // Unlike onDropAnim, this rewinds to the first frame before starting.
                mLoadingV.setProgress(0);
                ViewDisplayUtils.setVisibility(mLoadingV, View.VISIBLE);
                LottieManager.getInstance().startLottieAnim(true, mLoadingV);
            }
        }
    }

    void initView() {

        if (backColor != 0) {
            mTvFooter.setBackgroundColor(backColor);
        }
        if (textSize != 0) {
            mTvFooter.setTextSize(textSize);
        }
        if (!TextUtils.isEmpty(text)) {
            mTvFooter.setText(text);
        }
    }

    @Override
    public void onChangedType(int type) {
        // Only a change of flag does any work. The no-more branch hides and cancels the loading
        // view, while the other branch leaves the loading view to the drag callbacks.
        if (this.flag != type) {
            this.flag = type;
            if (showNoMore()) {
                mDivider.setVisibility(showDivider() ? View.VISIBLE : View.GONE);
                mTvFooter.setVisibility(View.VISIBLE);
                mLoadingV.setVisibility(View.GONE);
                LottieManager.getInstance().cancelLottieAnim(mLoadingV);
            } else {
                mTvFooter.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
            }
        }
    }
}
