/*
 * Shows the comment list as a dialog that hosts a CommentListFragment as a child. On view creation
 * it reads its arguments, reuses a restored child or adds a new one, and adjusts the child once it
 * reports ready. It then sends a show pingback. The fragment registers with the event bus in
 * onCreate and unregisters in onDestroy. While registered, PlaceholderWrapper and BooleanEvent
 * events can close it, and a matching successful CommentPublishEvent reveals a hidden list. In
 * this class the back key, container clicks and those events all close the dialog through
 * dismissComment, which hides the keyboard before dismissing.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.FeedsInfo;
import venus.card.cardUtils.CardPingbackConst;

public class CommentDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {

    /**
     * Built once by ajc$preClinit in the static initializer and used by every onClick.
     */
    private static JoinPoint.JoinPointInfo ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    FrameLayout container;
    CommentListFragment commentFragment;
    boolean showCommentList = true;
    /**
     * Converted to px when the field is initialised; applied as the container's top padding when
     * the child is ready.
     */
    int topPadding = SizeUtils.dp2px(205);
    private long tvId;
    String source = "";
    String block = "";
    String rseat = "";
    FeedsInfo feedsInfo;
    String contentId = "";
    boolean showKeyboard = false;
    boolean paused = false;
    /**
     * Side of a square at the screen's top-left, in raw screen pixels; 60dp is 180px at density 3.
     */
    int dismissThreshold = SizeUtils.dp2px(60);


    public interface DismissListener {
        void onDismissed();
    }

    DismissListener dismissListener;

    /**
     * Bundle.getString returns null for a missing key, so absent keys replace the "" defaults with
     * null; a missing tv_id becomes -1.
     */
    private void readArguments() {
        if (getArguments() != null) {
            contentId = getArguments().getString("contentId");
            source = getArguments().getString("s2");
            block = getArguments().getString("s3");
            rseat = getArguments().getString("s4");
            tvId = getArguments().getLong("tv_id", -1);
            feedsInfo = (FeedsInfo) getArguments().getSerializable("INTENT_KEY_FEEDINFO");
        }
    }

    static class ThemedDialog extends StatusBarDialog {

        public ThemedDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window win = getWindow();
            if (win != null) {
                win.getAttributes().windowAnimations = com.iqiyi.comment.R.style.CommentDialogFragment;
            }
            updateStatusBar(false, 0, false);
        }
    }

    /**
     * CommentListFragment's input panel posts PlaceholderWrapper, so that panel's callback closes
     * this dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseDialog(PlaceholderWrapper event) {
        dismissComment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
        // The style must be set before the dialog is created in onCreateDialog, which is why it is
        // set here.
        super.setStyle(DialogFragment.STYLE_NO_FRAME, com.iqiyi.comment.R.style.CommentDialogFragment);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ThemedDialog(super.getContext(), com.iqiyi.comment.R.style.CommentDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.iqiyi.comment.R.layout.fragment_comment_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(com.iqiyi.comment.R.id.comment_fragment_container);
        // Returning true consumes the touch, so the click listener set below never sees it. Any
        // other touch falls through to onClick, which dismisses.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // touches in the top-left corner are consumed and reported
                if (event.getRawX() < dismissThreshold && event.getRawY() < dismissThreshold) {
                    EventBusUtils.post(new SpareWrapper());
                    return true;
                }
                return false;
            }
        });
        container.setOnClickListener(this);
        Bundle arguments = super.getArguments();
        if (arguments != null) {
            // show_comment_list defaults to true; a missing showKeyboad key means no keyboard.
            showCommentList = arguments.getBoolean("show_comment_list", true);
            showKeyboard = arguments.getBoolean("showKeyboad", false);
        }
        readArguments();
        // Outside touches do not cancel; the key listener handles back instead.
        super.getDialog().setCanceledOnTouchOutside(false);
        super.getDialog().setOnKeyListener(this);
        // After recreation the child manager restores the child, so it is reused and not added
        // again. A new child gets this dialog's own arguments bundle.
        Fragment restored = super.getChildFragmentManager().findFragmentById(com.iqiyi.comment.R.id.comment_fragment_container);
        boolean isRestored = restored instanceof CommentListFragment;
        commentFragment = isRestored ? (CommentListFragment) restored : new CommentListFragment();
        commentFragment.setReadyListener(new CommentListFragment.ReadyListener() {

            @Override
            public void onReady(CommentListFragment fragment) {
                // onReady is called from the child's onViewCreated after its feedsArgs, list and
                // input view exist. Their null-guarded setters only take effect from that point
                // on.
                if (container != null && commentFragment != null) {
                    commentFragment.setFirstLoad(true);
                    commentFragment.setCommentDelay(200);
                    commentFragment.setFeedsInfo(feedsInfo);
                    commentFragment.setPostEventEnabled(true);
                    container.setPadding(0, topPadding, 0, 0);
                }
                if (!showCommentList) {
                    // With the list hidden, the container's background is cleared as well.
                    container.setBackground(null);
                }
            }
        });
        if (!isRestored) {
            commentFragment.setArguments(arguments);
            super.getChildFragmentManager().beginTransaction().add(com.iqiyi.comment.R.id.comment_fragment_container, commentFragment).commitAllowingStateLoss();
        }
        // A ColorDrawable with color 0 makes the window background fully transparent.
        super.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        sendPingback();
    }

    /**
     * tvId goes into both r_tvid and R, as -1 when the argument was missing. This runs on view
     * creation and again when a publish succeeds with the list hidden.
     */
    public void sendPingback() {
        Map<String, String> map = new HashMap<>();
        map.put("r_tvid", tvId + "");
        new ShowPbParam(source).setBlock(block).setContid(contentId)
                .setCe(PingbackHelper.getInstance().newCe())
                .setR(String.valueOf(tvId))
                .setParams(CardPingbackConst.make_feed_pingback_customPrams(feedsInfo))
                .setParams(map).send();
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is cleared after one call, so each setDismissListener gets at most one
        // callback.
        if (dismissListener != null) {
            dismissListener.onDismissed();
            dismissListener = null;
        }
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void dismissComment() {
        // Does nothing before the dialog and child exist; the keyboard is hidden before the dialog
        // goes away.
        if (commentFragment != null && getDialog() != null) {
            commentFragment.refreshInputHelper();
            getDialog().dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // the click is routed through the aspect, which runs handleClick via the closure
        JoinPoint joinPoint = JoinPointFactory.makeJP(ajc$tjp_0, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.aspectOf();
        // Order must match the indexes CommentDialogClickClosure.run reads: 0 fragment, 1 view, 2
        // join point.
        Object[] state = {this, v, joinPoint};
        aspect.collectClickPingbackParams(new CommentDialogClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Invoked through CommentDialogClickClosure. clickRedirect runs even if dismissing throws.
     */
    static final void handleClick(CommentDialogFragment commentDialogFragment, View v, JoinPoint joinPoint) {
        try {
            commentDialogFragment.dismissComment();
        } finally {
            ViewClickAspect.aspectOf().onClickFinished(joinPoint);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHidenViewClick(BooleanEvent data) {
        // A true flag always dismisses; a false flag dismisses only when the list is hidden; a
        // null event is ignored.
        if ((data != null && data.flag)) {
            dismissComment();
        } else if (data != null && !showCommentList) {
            dismissComment();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The key action is not checked, so both the down and the up event of back call
        // dismissComment; both are consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissComment();
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicBack(CommentPublishEvent data) {
        // Only publish results carrying this child's rx task id are handled, and those with null
        // data are ignored.
        if (data.data != null && commentFragment != null && data.getRxTaskID() == commentFragment.getRxTaskID()) {
            // After a successful publish with the list hidden, a new show pingback is sent and the
            // list becomes visible.
            if (!showCommentList && data.success) {
                sendPingback();
                commentFragment.showCommentList();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is never reset, so the delayed keyboard focus in onResume runs only on the first
        // resume.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!paused && showKeyboard && commentFragment != null) {
            commentFragment.resetInputDelayed();
        }
    }

    private static final void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("CommentDialogFragment.java", CommentDialogFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.comment.activity.CommentDialogFragment", "android.view.View", "v", "", "void"), 190);
    }

}
