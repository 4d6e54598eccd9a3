/*
 * Shows a modal dialog with a message and confirm and cancel buttons, sized from the screen width,
 * and reports the choice to a ConfirmDialogListener. The constructor inflates and wires the views
 * through setupViews, so setConfirmTextColor and setListener work right after construction. A
 * click enters onClick, which builds a join point from the static part made once in the static
 * block. It packs dialog, view and join point into a ConfirmDialogClickClosure and passes it to
 * ClickAspect.aroundClick. When the closure runs it calls handleClick, which picks confirm or
 * cancel by view id and then calls the aspect's afterClick.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.teldetix.android.widgets.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener{

    /**
     * Built once in the static block and shared by every dialog's onClick join points.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Zero selects the built-in default layout in setupViews; any other value must be a layout
     * that has the pop_msg, pop_confirm and pop_cancel views.
     */
    int layoutRes = 0;
    TextView messageView;
    TextView confirmView;
    TextView cancelView;
    Context context;
    String message;
    String confirmText;
    String cancelText;

    ConfirmDialogListener listener;

    static {
        initStaticParts();
    }

    public ConfirmDialog(Context context, String text, String positiveText, String negativeText, int layoutRes) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.message = text;
        this.confirmText = positiveText;
        this.cancelText = negativeText;
        this.layoutRes = layoutRes;

        setupViews();
    }

    // Body of onClick, run through the click aspect's closure
    static final void handleClick(ConfirmDialog dialog, View v, JoinPoint joinPoint) {
        // The finally block makes afterClick run even when a listener throws; clicks on views with
        // other ids only reach afterClick.
        try {
            if (v.getId() == R.id.pop_confirm) {
                dialog.confirm();
            } else if (v.getId() == R.id.pop_cancel) {
                dialog.notifyCancelled();
            }
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    /**
     * Called from the static block, so the static part exists before any instance can receive a
     * click.
     */
    private static void initStaticParts() {
        JoinPointFactory factory = new JoinPointFactory("ConfirmDialogWithoutTitle.java", ConfirmDialog.class);
        onClickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "org.teldetix.android.widgets.ConfirmDialogWithoutTitle", "android.view.View", "v",
                "", "void"), 95);
    }

    public void setupViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with no parent, so the root's layout params come from the window
        // attributes set below.
        View v = inflater.inflate(layoutRes == 0 ? R.layout.sign_up_dialog3 : layoutRes, null);

        messageView = v.findViewById(R.id.pop_msg);
        confirmView = v.findViewById(R.id.pop_confirm);
        cancelView = v.findViewById(R.id.pop_cancel);

        setContentView(v);

        messageView.setText(message);
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(this);
        cancelView.setText(cancelText);
        cancelView.setOnClickListener(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        lp.width = (int) (screenWidth * 0.8); // 宽度为屏幕宽度的0.8倍

        // Height is half the width, for example a 1080 px wide screen gives a width of 864 and a
        // height of 432.
        lp.height = (int) (screenWidth * 0.8 * 0.5);

        dialogWindow.setAttributes(lp);

        // Touches outside do not close the dialog, so the buttons are the main way the listener
        // hears of a choice.
        setCanceledOnTouchOutside(false);
    }

    public void setConfirmTextColor(int color) {
        confirmView.setTextColor(color);
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The order here must match the casts in ConfirmDialogClickClosure.run: dialog, view, join point.
        Object[] state = {this, v, joinPoint};
        aspect.aroundClick(new ConfirmDialogClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * With no listener set, confirm and cancel clicks do nothing, and the dialog stays open in
     * either case.
     */
    void confirm() {
        if (listener != null) listener.onConfirmed();
    }

    void notifyCancelled() {
        if (listener != null) listener.onCancelled();
    }

    public interface ConfirmDialogListener {
        void onConfirmed();
        void onCancelled();
    }
}
