/*
 * Shows a full-width, centered modal with a title, a cancel text, an ok text and a back image, all
 * bound by ButterKnife. Each tap on these controls goes to onClick, which hands the dialog, the
 * view and a join point to ViewClickAspect inside a CommonDialogTask. The static handleClick does
 * the actual work and then tells the aspect the click has ended.
 */
package com.iqiyi.feeds.ui.utils.Update;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.card.R;
import com.iqiyi.feeds.CommonDialogTask;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ViewClickAspect;

public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * Set by the static block below. This declaration must stay above that block because Java runs
     * static initializers in textual order, so a later '= null' would wipe the value.
     */
    private static JoinPoint.JoinPointInfo clickStaticPart = null;
    OkListener okListener;
    CancelListener cancelListener;
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_cancel)
    TextView dialogCancel;
    @BindView(R.id.action_ok)
    TextView dialogOk;
    @BindView(R.id.dialog_div)
    View dialogDiv;
    @BindView(R.id.back_button)
    ImageView back_button;
    Context context;

    static {
        initJoinPoints();
    }

    public CommonDialog(Context context) {
        super(context, R.style.feed_common_update_dialog_7f1000da);
        this.context = context;
        // A touch outside dismisses the dialog without going through handleClick, so
        // cancelListener is not called in that case.
        setCanceledOnTouchOutside(true);
        // The content must be set before ButterKnife.bind, and the click listeners after it,
        // because the bound fields stay null until bind runs.
        super.setContentView(getLayoutResId());
        ButterKnife.bind(this);
        dialogCancel.setOnClickListener(this);
        back_button.setOnClickListener(this);
        dialogOk.setOnClickListener(this);
    }

    /**
     * Click body run through the click aspect; the aspect is notified when it ends.
     */
    public static final void handleClick(CommonDialog dialog, View view, JoinPoint joinPoint) {
        // The finally block reports afterClick on every exit, including the early returns when no
        // listener is set.
        try {
            switch (view.getId()) {
                case R.id.back_button:
                case R.id.dialog_cancel:
                    dialog.dismiss();
                    if (null == dialog.cancelListener) {
                        return;
                    }
                    dialog.cancelListener.onCancel();
                    break;

                // Ok leaves the dialog open and only calls okListener, unlike cancel and back,
                // which dismiss first.
                case R.id.action_ok:
                    if (null == dialog.okListener) {
                        return;
                    }
                    dialog.okListener.onOk();
            }
        } finally {
            ViewClickAspect.getInstance().afterClick(joinPoint);
        }
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CommonDialog.java", CommonDialog.class);
        clickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.ui.utils.Update.CommonDialog",
                        "android.view.View", "v", "", "void"), 111);
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public TextView getDialogCancel() {
        return dialogCancel;
    }

    /**
     * This is called from the constructor, so a subclass override runs before that subclass's own
     * fields are initialized.
     */
    protected int getLayoutResId() {
        return R.layout.feed_common_dialog;
    }

    @Override
    public void setTitle(int titleId) {
        // Goes through the CharSequence overload so the string also reaches the dialogTitle view,
        // not just the window title.
        setTitle(context.getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        dialogTitle.setText(title);
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are reapplied on every show: full width, content height, centered.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        // The arguments are in the order handleClick takes them.
        Object[] args = {this, view, joinPoint};
        aspect.aroundClickListener(new CommonDialogTask(args).linkClosureAndJoinPoint(69648));
    }

    public interface OkListener {
        void onOk();
    }

    public interface CancelListener {
        void onCancel();
    }
}
