/*
 * A full-screen progress dialog that shows one of two layouts and starts out not cancelable by the
 * user. show() locks cancelling and posts autoCancelTask to the decor view; after 5000 ms that
 * task lets a touch outside the dialog cancel it, and dismiss() removes the task if it is still
 * pending. The static block builds onClickStaticPart once at class load. onClick wraps the dialog
 * and the clicked view in a join point built from it and hands them to ViewClickAspect.
 */
package com.iqiyi.feeds.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ProgressDialogClosure;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ViewClickAspect;

public class ProgressDialog extends Dialog implements View.OnClickListener {
    /**
     * IDLE picks the default progress layout and CENTER_DARK the centered dark one; only
     * setupWindow reads it, and only during construction.
     */
    public enum Type {
        IDLE, CENTER_DARK
    }

    // static part of the woven onClick execution join point
    private static JoinPoint.StaticPart onClickStaticPart = null;

    Type type;

    /**
     * Posted by show() with a 5000 ms delay; once it runs, a touch outside the dialog cancels it.
     */
    Runnable autoCancelTask = new Runnable() {
        @Override
        public void run() {
            setCanceledOnTouchOutside(true);
        }
    };

    static {
        // Runs before any instance exists, so onClickStaticPart is set before onClick can be
        // called.
        initJoinPoints();
    }

    public ProgressDialog(Context context, int theme) {
        this(context, theme, Type.IDLE);
    }

    public ProgressDialog(Context context, int theme, Type type) {
        super(context, theme);
        // Both fields must be set before setupWindow, which inflates with context and picks the
        // layout from type.
        this.context = context;
        this.type = type;
        setupWindow();
    }

    /**
     * Passes only the join point to ViewClickAspect.handleClick; the dialog and view parameters
     * are not read here.
     */
    public static final void onClickBody(ProgressDialog dialog, View view, JoinPoint joinPoint) {
        ViewClickAspect.aspectOf().handleClick(joinPoint);
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("ProgressDialog.java", ProgressDialog.class);
        onClickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.ui.view.ProgressDialog",
                        "android.view.View", "view", "", "void"), 82);
    }

    void setupWindow() {
        // The layout is inflated with a null parent, so its root layout params are dropped and the
        // window size set below governs.
        final View progress = LayoutInflater.from(context).inflate(
                type == Type.CENTER_DARK ? R.layout.feeds_progress_dialog_center_dark : R.layout.feeds_progress_dialog,
                null);
        super.setContentView(progress);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Stretches the window to the display's pixel size, for example 1080 by 1920 on such a
        // screen, so the dialog covers the whole screen.
        lp.width = metrics.widthPixels;
        lp.height = metrics.heightPixels;
        window.setAttributes(lp);

        // Starts with neither back-key nor outside-touch cancelling; show() sets both again.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the pending task keeps it from running on a dismissed dialog up to 5000 ms
        // after show.
        getWindow().getDecorView().removeCallbacks(autoCancelTask);
    }

    Context context;

    @Override
    public void onClick(View v) {
        // Ties this dialog, as both this and target, and the clicked view to the static part made
        // in initJoinPoints.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The args array holds the dialog, the view and the join point in the same order that
        // onClickBody takes them.
        aspect.aroundViewClick(new ProgressDialogClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void show() {
        // Resetting both flags undoes what autoCancelTask set during an earlier showing, so each
        // showing starts non-cancelable.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
        // Posted on the decor view so that dismiss can remove it from that same view.
        getWindow().getDecorView().postDelayed(autoCancelTask, 5000);
    }
}
