/*
 * Shows an upgrade prompt in a dialog with two states: a submit/cancel layout and a download
 * progress layout, switched by animated ConstraintSet changes on one container. The constructor
 * inflates the layout, binds the views through ButterKnife, takes a snapshot of the container's
 * constraints and starts in the submit state. Callers then use showProgress, setDownloadProgress
 * and resetLayout to move between states. Clicks on submit and cancel reach onClick, which hands
 * them to ViewClickAspect together with a join point built once in the static initializer.
 * onClickAspect holds the per-button handling: it calls the SubmitListener or cancels the dialog.
 */
package com.iqiyi.feeds.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.RoundedCornerDrawable;
import com.iqiyi.feeds.UpgradeDialogTask;
import com.iqiyi.feeds.ViewClickAspect;

import java.util.Locale;

public class UpgradeDialog extends Dialog implements View.OnClickListener {
    /**
     * Describes onClick for ViewClickAspect; it is built once when the class loads and is shared
     * by every dialog instance.
     */
    private static JoinPoint.JoinPointStaticPart sJoinPoint;

    static {
        initJoinPoints();
    }

    @BindView(R.id.container)
    ConstraintLayout mContainer;
    @BindView(R.id.head)
    ImageView mHeadIv;
    @BindView(R.id.desc)
    TextView mDescTv;
    @BindView(R.id.submit)
    View mSubmitBtn;
    @BindView(R.id.cancel)
    View mCancelBtn;
    @BindView(R.id.progress_desc)
    TextView mProgressDescTv;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Baseline constraints copied from the container after binding; toggleProgressLayout works on
     * a fresh copy on each call, so this snapshot is never altered.
     */
    private final ConstraintSet constraintSet = new ConstraintSet();
    private SubmitListener submitListener;

    public UpgradeDialog(Context context) {
        super(context, R.style.UpgradeDialog);
        super.setContentView(R.layout.dialog_upgrade);
        final Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        }
        // Binding must run before the next line, because clone reads mContainer, which stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this);
        constraintSet.clone(mContainer);
        mHeadIv.setImageDrawable(createRoundedBackground());
        // The dialog starts with the submit layout shown and the progress layout gone; showProgress
        // switches to the download's progress.
        resetLayout();
        mSubmitBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Any failure falls back to the Dialog's own window title: for example, the layout has no
        // title view (a null from findViewById makes setText throw), or that view is not a
        // TextView.
        try {
            TextView tv = mContainer.findViewById(R.id.title);
            tv.setText(title);
        } catch (Exception e) {
            super.setTitle(title);
        }
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mContainer is null once the binding's unbind has run; ending transitions keeps a pending
        // delayed transition from touching the container after detach.
        if (mContainer != null) {
            TransitionManager.endTransitions(mContainer);
        }
    }

    private void toggleProgressLayout(boolean toggle) {
        // This must come before applyTo so the visibility change below is animated instead of
        // applied at once.
        TransitionManager.beginDelayedTransition(mContainer);
        ConstraintSet set = new ConstraintSet();
        // Starting from the snapshot rather than the current state means each call sets both
        // layouts explicitly, so repeating the same call changes nothing.
        set.clone(constraintSet);
        if (toggle) {
            set.setVisibility(R.id.progress_layout, View.VISIBLE);
            set.setVisibility(R.id.submit_layout, View.GONE);
        } else {
            set.setVisibility(R.id.progress_layout, View.GONE);
            set.setVisibility(R.id.submit_layout, View.VISIBLE);
        }
        set.applyTo(mContainer);
    }


    private Drawable createRoundedBackground() {
        RoundedCornerDrawable d = new RoundedCornerDrawable(getContext(), R.drawable.bg_upgrade_dialog);
        // 10dp converted to pixels with the system display metrics, e.g. 30 px at a density of
        // 3.0.
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, Resources.getSystem().getDisplayMetrics());
        // The first four entries get the radius and the last four are zero.
        float[] cornerRadius = new float[]{height, height, height, height, 0, 0, 0, 0};
        d.setCornerRadii(cornerRadius);
        return d;
    }

    public void showProgress() {
        toggleProgressLayout(true);
    }

    public void resetLayout() {
        toggleProgressLayout(false);
    }

    public void setDownloadProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        if (mProgressDescTv != null && mProgressBar != null) {
            // A progress of 0.4567 gives the number 45.67 followed by a literal percent sign
            // ('%%'); with a max of 100 the bar gets (int)45.67 = 45. The null check skips the
            // update once unbind has cleared the views.
            mProgressDescTv.setText(String.format(Locale.getDefault(), "正在下载，请稍后... %.2f%%", progress * 100));
            mProgressBar.setProgress((int) (mProgressBar.getMax() * progress));
        }
    }

    /**
     * Null is accepted; a submit click then does nothing.
     */
    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setDescription(String description) {
        // Null or empty hides the view. A later non-empty call sets the text and makes the view
        // visible again.
        if (TextUtils.isEmpty(description)) {
            mDescTv.setVisibility(View.GONE);
        } else {
            mDescTv.setText(description);
            mDescTv.setVisibility(View.VISIBLE);
        }
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("UpgradeDialog.java", UpgradeDialog.class);
        sJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.upgrade.UpgradeDialog", "android.view.View", "v", "", "void"), 108);
    }
    @Override
    public void onClick(View v) {
        // The dialog, the clicked view and the join point go into the array in the same order as
        // the parameters of onClickAspect.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(sJoinPoint, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = new Object[]{this, v, joinPoint};
        aspect.aroundDebouncedClick((new UpgradeDialogTask(args)).linkClosureAndJoinPoint(69648));
    }

    public interface SubmitListener {
        void onSubmit();
    }

    /**
     * Submit only notifies the listener and leaves the dialog open; cancel calls cancel(), which
     * fires any cancel listener and dismisses the dialog. Other view ids are ignored. The finally
     * block reports the click to ViewClickAspect even if the listener throws.
     */
    public static final void onClickAspect(final UpgradeDialog dialog, View v, JoinPoint joinPoint) {
        try {
            switch (v.getId()) {
                case R.id.submit:
                    if (dialog.submitListener != null) {
                        dialog.submitListener.onSubmit();
                    }
                    break;
                case R.id.cancel:
                    dialog.cancel();
                    break;
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }
}
