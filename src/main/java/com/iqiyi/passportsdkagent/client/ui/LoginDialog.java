/*
 * Bottom-anchored dialog offering four login choices in a horizontal list, with a title and a
 * privacy line whose links can be tapped. onCreate reads the arguments (title, title resource id,
 * rpage, ce, s4, request code) and registers with the event bus. onCreateView builds the layout,
 * adapter and window size, and onResume sends a show pingback. A LoginSuccessEvent with a matching
 * request code closes the dialog. On dismiss, the dialog tells its show/hide listener and posts
 * LoginCloseEvent unless the dismissal came from that success.
 */
package com.iqiyi.passportsdkagent.client.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LoginParams;
import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.passportapi.R;
import com.iqiyi.passportsdkagent.client.login.LoginCloseEvent;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class LoginDialog extends DialogFragment implements View.OnClickListener {
    final String TAG = "LoginDialog";
    private RecyclerView mItemRecyclerView;
    private String title;

    /**
     * Argument keys shared with both showLoginDialog methods; the "s4" key is written and read as
     * a bare literal instead.
     */
    static final String P_TITLE_ID = "p_title_id";
    static final String P_TITLE = "p_title";
    static final String P_RPAGE = "rpage";
    static final String P_CE = "ce";
    static final String P_REQ_CODE = "reqcode";
    private LoginAdapter mItemAdapter;
    private Map<Integer, Integer> titleMap = new HashMap<>();
    private TextView dialogTitleTv;
    private TextView dialogPrivacyTv;
    private int requestCode;
    private String rpage;
    private String s4;
    private String ce;
    /**
     * Set only in onLogin, just before dismissing, so onDismiss can tell a successful login from
     * the user closing the dialog.
     */
    public boolean loginSuccess = false;

    public LoginDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_dialog, container);
        view.findViewById(R.id.login_close_btn).setOnClickListener(this);
        mItemRecyclerView = (RecyclerView) view.findViewById(R.id.login_item_recycler);
        mItemRecyclerView.setOnClickListener(this);
        dialogTitleTv = (TextView) view.findViewById(R.id.login_dialog_title);
        // onCreate always resolves title, falling back to the default resource, so it is set by
        // the time the view is built.
        dialogTitleTv.setText(title);
        dialogPrivacyTv = (TextView) view.findViewById(R.id.login_privacy);
        // The privacy text is a resource string parsed as HTML; PrivacySpanUtil makes its links
        // open in-app web pages in the given color.
        PrivacySpanUtil.buildLinkText(dialogPrivacyTv, getString(R.string.privacy_default_protocol), Color.parseColor("#4e78bc"));
        // Must come after mItemRecyclerView is looked up, because initList configures that view.
        initList();
        // Pins the dialog to the bottom at full width and 220 dp tall; this is skipped when the
        // dialog has no window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = SizeUtils.dp2px(220);
            window.setAttributes(layoutParams);
        }

        return view;
    }

    private void initCheckBox() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mItemRecyclerView != null) {
            mItemRecyclerView.removeCallbacks(null);
        }
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (loginShowOrHideListener != null) {
            loginShowOrHideListener.onLoginHide();
        }
        if (!loginSuccess) {
            EventBusUtils.post(new LoginCloseEvent());
        }

    }

    /**
     * Fixed list of four items; the third argument is the login type that the click handler passes
     * unchanged to PassportAgent.login.
     */
    private List<LoginDialogItem> createLoginItem() {
        List<LoginDialogItem> loginDialogItems = new ArrayList<>();
        loginDialogItems.add(new LoginDialogItem(getString(R.string.wx), R.drawable.log_in_weixin_3x, 10));
        loginDialogItems.add(new LoginDialogItem(getString(R.string.qq), R.drawable.log_in_qq_3x, 11));
        loginDialogItems.add(new LoginDialogItem(getString(R.string.phone), R.drawable.log_in_iphone_3x, 13));
        loginDialogItems.add(new LoginDialogItem(getString(R.string.wb), R.drawable.log_in_weibo_3x, 12));
        return loginDialogItems;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initList() {
        // Horizontal and not reversed, so all items sit in one row in list order.
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mItemAdapter = new LoginAdapter();
        mItemRecyclerView.setAdapter(mItemAdapter);
        // Filled right after setAdapter, before the first layout pass reads the item count.
        mItemAdapter.setData(createLoginItem());
        mItemAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<LoginDialogItem>() {
            @Override
            public void itemClick(View view, int pos, final LoginDialogItem data) {
                // requestCode from the arguments goes into LoginParams, and onLogin compares a
                // success event's request code with this same field to decide whether this dialog
                // closes.
                PassportAgent.getInstance().login(data.loginType, 0, LoginParams.create(0, 2, requestCode, 0));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.passport_login_dialog);
        EventBusUtils.register(this);

        // Title order is: the P_TITLE string, then the string resource at P_TITLE_ID, then the
        // default. For example, an empty title with id 0 makes getString(0) throw, and the catch
        // uses the default. Null args also throw and land in the catch.
        Bundle args = getArguments();

        try {
            title = args.getString(P_TITLE);
            if (TextUtils.isEmpty(title)) {
                LevelLogger.debug(TAG, "title string is empty... try string res");
                title = getString(args.getInt(P_TITLE_ID));
            }
            if (TextUtils.isEmpty(title)) {
                LevelLogger.debug(TAG, "string res is also empty use default..");
                title = getString(R.string.login_dialog_title);
            }
        } catch (Exception e) {
            title = getString(R.string.login_dialog_title);
        }

        // With no arguments, requestCode stays 0 and rpage, ce and s4 stay null, so the pingback
        // in onResume and the request-code match in onLogin run with those values.
        if (args == null) {
            return;
        }
        requestCode = args.getInt(P_REQ_CODE);
        rpage = args.getString(P_RPAGE);
        ce = args.getString(P_CE);
        s4 = args.getString("s4");

    }

    /**
     * Set by the static initializer before any instance exists; onClick builds each click's
     * JoinPoint from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        JoinPointFactory jpFctry = new JoinPointFactory("LoginDialog.java", LoginDialog.class);
        clickJoinPoint = jpFctry.makeStaticPart("method-execution", jpFctry.makeMethodSignature("1", "onClick", "com.iqiyi.passportsdkagent.client.ui.LoginDialog", "android.view.View", "v", "", "void"), 220);
    }

    static final void onClickBody(final LoginDialog loginDialog, View view, JoinPoint jp) {
        {
            try {
                // The recycler view also routes its own clicks here, but only the close button
                // dismisses; the getDialog check covers a click arriving when there is no dialog.
                if (view.getId() == R.id.login_close_btn && loginDialog.getDialog() != null) {
                    loginDialog.getDialog().dismiss();
                }
            } finally {
                // Runs even if dismiss throws, so every routed click is reported to the aspect.
                ViewClickAspect.getInstance().collectClickParams(jp);
            }
        }

    }

    // the click is routed through ViewClickAspect, which records it before running onClickBody
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, LoginDialog.this, LoginDialog.this, v);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] state = {LoginDialog.this, v, joinPoint};
        aspect.aroundDebouncedClick(new LoginDialogClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Loads the item layout animation, forces a rebind of all items, and schedules the animation
     * for the next layout pass.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.login_item_anim);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Subscribe
    public void onEmptyEvent(LoginSuccessEvent event) {

    }

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        // Events carrying another request code belong to other callers and are ignored; the
        // getDialog check skips events arriving when there is no dialog.
        if ((event.data.requestCode == this.requestCode) && (getDialog() != null))
        {
            // Set before dismiss so that onDismiss, which follows it, sees the success and does
            // not post LoginCloseEvent.
            loginSuccess = true;
            getDialog().dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not only when the dialog first appears, with rpage used both as
        // the page and as S2.
        new ShowPbParam(rpage)
                .setCe(ce)
                .setBlock("log_in")
                .setS2(rpage)
                .setS4(s4)
                .send();
    }
    /**
     * Not saved with the fragment, so after recreation it is null until set again, which
     * LoginActivity.onCreate does for the restored dialog.
     */
    LoginDialog.LoginShowOrHideInterface loginShowOrHideListener;

    public void setLoginShowOrHideListener(LoginShowOrHideInterface loginShowOrHideListener) {
        this.loginShowOrHideListener = loginShowOrHideListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // onLoginShow fires as soon as the show transaction is committed, which can be before the
        // dialog is actually on screen.
        super.show(manager, tag);
        if (loginShowOrHideListener != null) {
            loginShowOrHideListener.onLoginShow();
        }
    }

    public interface LoginShowOrHideInterface {
        void onLoginShow();

        void onLoginHide();
    }
    /**
     * Shows the dialog directly in the caller's activity without LoginActivity. A context that
     * isn't a FragmentActivity gets nothing and no error. The fragment tag is rpage, so
     * LoginActivity's lookup by "LoginDialog" won't find it.
     */
    public static void showLoginDialog(Context context, int paramTitleId, String defaultTitle, String rpage, String ce, String s4, int reqCode, LoginDialog.LoginShowOrHideInterface showHideListener) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        LoginDialog loginDialog = new LoginDialog();
        // Set before show so that the overridden show can call onLoginShow on it.
        loginDialog.setLoginShowOrHideListener(showHideListener);

        Bundle bundle = new Bundle();
        bundle.putInt(P_TITLE_ID, paramTitleId);
        bundle.putString(P_TITLE, defaultTitle);
        bundle.putString(P_RPAGE, rpage);
        bundle.putString(P_CE, ce);
        bundle.putString("s4", s4);
        bundle.putInt(P_REQ_CODE, reqCode);

        loginDialog.setArguments(bundle);
        loginDialog.show(fragmentManager, rpage);
    }


    static {
        initJoinPoints();
    }
}
