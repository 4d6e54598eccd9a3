/*
 * Supplies a load-more footer that plays a looping Lottie animation while the footer is dragged or
 * dropped. When onChangedType sets certain flag bits, it swaps the animation for a text label plus
 * an optional divider. The background color and text size setters only store values, which
 * initView applies when getView inflates the layout; setFooterText writes to the label at once.
 * Its drag limit is 41 dp and its drag maximum is five times that.
 */
package org.teldetix.android.widgets.springview;

import android.support.annotation.IdRes;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.feeds.LoadingAnimationView;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.libraries.utils.ViewUtil;

import org.teldetix.android.widgets.R;

@Keep
public class LoadingFooter extends BaseFooter {
    protected LoadingAnimationView mLoadingV;

    protected TextView mTvFooter;
    protected View mDivider;

    /**
     * The default of 40 is replaced in the constructor by 41 dp converted to pixels.
     */
    protected int mLimitHeight = 40;

    @IdRes
    int backColor;

    String text;

    int flag;

    float textSize;

    public LoadingFooter() {
        mLimitHeight = SizeUtils.dp2px(41);
    }

    protected void initView() {
        // Zero values and empty text mean no override, so the layout's own styling stays.
        if (backColor != 0) {
            mTvFooter.setBackgroundColor(backColor);
        }
        if (textSize != 0) {
            mTvFooter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        if (!TextUtils.isEmpty(text)) {
            mTvFooter.setText(text);
        }
    }


    /**
     * 播放加载动画
     */
    public void startLottieAnim(boolean isNeedRepeat,LottieAnimationView lottieAnimationView) {
        lottieAnimationView.loop(isNeedRepeat);
        lottieAnimationView.playAnimation();
    }


    /**
     * 取消加载动画
     */
    public void cancelLottieAnim(LottieAnimationView lottieAnimationView) {
        // Only a running animation is cancelled; a null view is ignored.
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
    }

    @Override
    public int getDragLimitHeight(View rootView) {
        return mLimitHeight;
    }

    @Override
    public int getDragMaxHeight(View rootView) {
        // For example, a limit of 123 pixels gives a maximum of 615.
        return (int) (mLimitHeight * 5.0F);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflates straight into the parent; the loading view starts hidden until a drag begins.
        View rootView = inflater.inflate(R.layout.vc_qytt_footer, viewGroup, true);
        mLoadingV = rootView.findViewById(R.id.qytt_iv_footer);
        ViewUtil.setVisibility(mLoadingV, View.GONE);
        mTvFooter = rootView.findViewById(R.id.qytt_tv_footer);
        mDivider = rootView.findViewById(R.id.qytt_divider_footer);
        initView();
        return rootView;
    }

    private boolean showNoMore() {
        // Either of these two bits selects the text state.
        return (flag & 0x400) != 0
                || (flag & 0x800) != 0;
    }

    private boolean showDivider() {
        return (flag & 0x1000) != 0;
    }

    @Override
    public void onChangedType(int i) {
        // Repeating the current flag does nothing. The else branch leaves the loading view as it
        // is, so the next drag can show it again.
        if (flag != i) {
            flag = i;
            if (showNoMore()) {
                mDivider.setVisibility(showDivider() ? View.VISIBLE : View.GONE);
                mTvFooter.setVisibility(View.VISIBLE);
                mLoadingV.setVisibility(View.GONE);
                cancelLottieAnim(mLoadingV);
            } else {
                mTvFooter.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
        // Skipped when the animation is already playing, so repeated drop callbacks don't restart
        // it; it also stays off in the text state.
        if (mLoadingV != null && !showNoMore() && !mLoadingV.isAnimating()) {
            ViewUtil.setVisibility(mLoadingV, View.VISIBLE);
            startLottieAnim(true, mLoadingV);
        }
    }

    @Override
    public void onFinishAnim() {
        // In the text state the animation is already hidden, so nothing is done.
        if (mLoadingV != null && !showNoMore()) {
            ViewUtil.setVisibility(mLoadingV, View.GONE);
            cancelLottieAnim(mLoadingV);
        }
    }

    @Override
    public void onPreDrag(View rootView) {
        if (mLoadingV != null && !showNoMore() && !mLoadingV.isAnimating()) {
            // Unlike onDropAnim, this rewinds to progress 0 so each drag starts the animation from
            // the beginning.
            mLoadingV.setProgress(0);
            ViewUtil.setVisibility(mLoadingV, View.VISIBLE);
            startLottieAnim(true, mLoadingV);
        }
    }

    public void setBackgroundColor(@IdRes int color) {
        this.backColor = color;
    }

    /**
     * Writes to the text view directly, so getView must have run first.
     */
    public void setFooterText(String footerText) {
        this.text = footerText;
        mTvFooter.setText(text);
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
