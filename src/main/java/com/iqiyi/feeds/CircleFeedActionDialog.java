/*
 * Shows a small centered action dialog for one feed or comment row and carries out the chosen
 * action: copying text, reporting, blocking the author, or deleting the user's own comment or
 * reply. The model value picks what is offered: model 0 shows report and author blocking, while
 * any other model offers delete only when the logged-in user owns the item and hides author
 * blocking. Clicks do not act directly: onClick and clickReportButton wrap the work in closures
 * handed to ClickAspect and LoginAspect. The static handleClick and onReportFinished do the work
 * when those aspects run the closure. State comes either from the eight-argument setArguments,
 * which show calls with model 1, or from a Bundle read in onCreate, which can replace model and
 * supply feedsInfo.
 */
package com.iqiyi.feeds;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.comment.R;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.io.Serializable;

import org.teldetix.android.widgets.TextToast;

import venus.FeedsInfo;
import venus.comment.CommentsEntity;
import venus.comment.ReplyListEntity;

/**
 * Besides the route, it implements LoginParamProvider, whose getRpage and getCe return the values
 * given to setArguments.
 */
@Route(path = "/comment/100601")
public class CircleFeedActionDialog extends DialogFragment implements View.OnClickListener, LoginParamProvider {

    /**
     * Both static parts are filled once by the static block before any instance exists, and every
     * onClick or clickReportButton call builds its runtime JoinPoint from them.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart reportJoinPoint = null;

    TextView copyButton;
    TextView reportButton;
    TextView shieldButton;

    View divide2, divide1;
    /**
     * 0 selects the report and author-blocking layout, and any other value the copy and delete
     * layout; show sets 1, and a Bundle without the key model yields 0.
     */
    int model;

    /**
     * Only set from the Bundle in onCreate, so dialogs opened through show keep it null; the model
     * 0 paths copyText and showShieldWindow read it.
     */
    FeedsInfo feedsInfo;
    /**
     * The row acted on; its data is checked for CommentsEntity or ReplyListEntity before every
     * cast, and a null itemData counts as neither.
     */
    CommentItem itemData;

    int position;
    private int blockType;
    private int sourceType;
    /**
     * Holds the cardEntity string from setArguments, not the item's own id: deleteItem parses it
     * as a long, and the pingbacks send it as contid, with null sent as an empty string.
     */
    private String contentId;

    private String rpage;
    private String ce;

    static {
        initJoinPoints();
    }

    /**
     * Creates the dialog in model 1 and adds it to the activity's fragment manager under an empty
     * tag; with a null activity nothing is shown, and commitAllowingStateLoss lets the add run
     * even after the activity saved its state, at the cost that it can be lost on restore.
     */
    public static void show(FragmentActivity activity, CommentItem itemData, int blockType, int position, int sourceType, String cardEntity, String rpage, String ce) {
        CircleFeedActionDialog dialog = new CircleFeedActionDialog();
        dialog.setArguments(1, itemData, position, blockType, sourceType, cardEntity, rpage, ce);
        if (activity != null && activity.getSupportFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(dialog, "");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    // 织入的切点信息
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleFeedActionDialog.java", CircleFeedActionDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.comment.fragment.CircleFeedActionDialog", "android.view.View", "view",
                        "", "void"), 233);
        reportJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickReportButton", "com.iqiyi.comment.fragment.CircleFeedActionDialog", "", "", "",
                        "void"), 275);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.slide_out_dialog);
        // On the show path no Bundle is attached, so model keeps the value setArguments gave it.
        // With a Bundle, model is replaced and feed_info wins over card_entity; a value that is
        // not a FeedsInfo is ignored, leaving feedsInfo null.
        if (getArguments() != null) {
            model = getArguments().getInt("model");
            Serializable feedinfo = getArguments().getSerializable("feed_info");
            Serializable cardEntity = getArguments().getSerializable("card_entity");
            if (feedinfo != null && feedinfo instanceof FeedsInfo) {
                feedsInfo = (FeedsInfo) feedinfo;
            } else if (cardEntity != null && cardEntity instanceof FeedsInfo) {
                feedsInfo = (FeedsInfo) cardEntity;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.feed_action_layout, container, false);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window setup is reapplied on every resume: 250dp wide, height wrapping its content
        // for model 0 and the fixed 170dp otherwise.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = SizeUtils.dp2px(250);
        layoutParams.height = model == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : SizeUtils.dp2px(170);
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three buttons map to copy, report-or-delete and author blocking in handleClick, and
        // all three send their clicks to this dialog's onClick.
        copyButton = view.findViewById(R.id.button_icon_1);
        reportButton = view.findViewById(R.id.button_icon_2);
        shieldButton = view.findViewById(R.id.button_icon_3);
        copyButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        shieldButton.setOnClickListener(this);

        divide2 = view.findViewById(R.id.divide_2);
        divide1 = view.findViewById(R.id.divide_1);
        // Runs after the views are found because updateButtons changes them and, outside model 0,
        // resizes the window through getDialog().
        updateButtons();
    }

    /**
     * In model 0 the buttons get the report and author-blocking labels. Otherwise the window is
     * set to 170dp high, the second button becomes delete only if canDelete holds and is hidden if
     * not, and the third button and divide2 are hidden. For example, a logged-in user viewing
     * someone else's reply is left with only the copy button.
     */
    public void updateButtons() {
        if (model == 0) {
            reportButton.setText("举报");
            shieldButton.setText("屏蔽作者");
        } else {
            setDialogHeight(SizeUtils.dp2px(170));
            if (canDelete()) {
                reportButton.setText("删除");
            } else {
                reportButton.setVisibility(View.GONE);
            }
            shieldButton.setVisibility(View.GONE);
            divide2.setVisibility(View.GONE);
        }
    }

    /**
     * Also forces the width to 250dp so it matches onResume, which reapplies both values on every
     * resume.
     */
    public void setDialogHeight(int h) {
        android.view.WindowManager.LayoutParams params = getDialog().getWindow()
                .getAttributes();

        params.width = SizeUtils.dp2px(250);
        params.height = h;
        getDialog().getWindow().setAttributes(params);
    }


    /**
     * A plain field setter, not Fragment.setArguments(Bundle): nothing here is stored in the
     * arguments Bundle, so a dialog recreated by the system comes back without these values.
     */
    public void setArguments(int model, CommentItem itemData, int position, int blockType, int sourceType, String cardEntity, String rpage, String ce) {
        this.model = model;
        this.itemData = itemData;
        this.position = position;
        this.blockType = blockType;
        this.sourceType = sourceType;
        this.contentId = cardEntity;

        this.rpage = rpage;
        this.ce = ce;

    }

    @Override
    public void onClick(View view) {
        // The state order this, view, joinPoint must match the casts at indexes 0, 1 and 2 in
        // ActionDialogClickClosure.run.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        Object[] state = {this, view, joinPoint};
        clickAspect.aroundOnClick(new ActionDialogClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    // onClick 的实际逻辑，由切面回调
    static final void handleClick(CircleFeedActionDialog dialog, View view, JoinPoint joinPoint) {
        // The finally block tells ClickAspect the click ended on every path, including when the
        // action throws or no id matches.
        try {
            if (view.getId() == R.id.button_icon_1) {
                dialog.copyText();
            } else if (view.getId() == R.id.button_icon_2) {
                // Report runs in model 0 or whenever the user may not delete; delete runs only for
                // the user's own item outside model 0. For example, in model 1 while logged out
                // canDelete is false, so the report path runs.
                if (dialog.model == 0 || !dialog.canDelete()) {
                    dialog.clickReportButton();

                } else {
                    dialog.deleteItem();
                }
            } else if (view.getId() == R.id.button_icon_3) {
                // The third button acts only in model 0; in other models updateButtons has hidden
                // it.
                if (dialog.model == 0) {
                    dialog.showShieldWindow();
                }
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(joinPoint);
        }
    }

    /**
     * Model 0 copies the display name from feedsInfo's base, other models the comment's or reply's
     * content. If itemData matches neither type nothing is copied, yet the dialog still closes and
     * the success toast still shows.
     */
    public void copyText() {
        ClipboardManager cmb = (ClipboardManager) getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (model == 0) {
            cmb.setText(FeedsInfoAccessor.getBase(feedsInfo).displayName);
        } else {
            if (this.isCommentItem()) {
                cmb.setText(((CommentsEntity) itemData.data).content);
            } else if (this.isReplyItem()) {
                cmb.setText(((ReplyListEntity) itemData.data).content);
            }
        }
        dismissAllowingStateLoss();
        TextToast.showShortToast(getActivity(), "复制成功");
    }


    /**
     * Opens the confirmation window on the activity's fragment manager rather than this dialog's,
     * so it is not tied to this dialog, which dismisses itself right after.
     */
    public void showShieldWindow() {
        CircleFeedShieldWindow shieldWindow = new CircleFeedShieldWindow();
        shieldWindow.setFeedsInfo(feedsInfo);
        shieldWindow.show(getActivity().getSupportFragmentManager(), "");
        dismissAllowingStateLoss();
    }


    /**
     * True only for a logged-in user who owns the item; any exception from the login check is
     * printed and yields false.
     */
    private boolean canDelete() {
        try {
            if (PassportAgent.getInstance().isLogin()) {
                return isOwnComment() || isOwnReply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the current user id with the comment author's uid; a missing userInfo or a null
     * user id throws inside the try, is printed, and reads as false.
     */
    private boolean isOwnComment() {
        try {
            return isCommentItem()
                    && PassportUtil.getUserId().equals(((CommentsEntity) itemData.data).userInfo.uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * The same ownership check for replies, against the reply author's uid.
     */
    private boolean isOwnReply() {
        try {
            return isReplyItem()
                    && PassportUtil.getUserId().equals(((ReplyListEntity) itemData.data).userInfo.uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isCommentItem() {
        return itemData != null && itemData.data instanceof CommentsEntity;
    }

    private boolean isReplyItem() {
        return itemData != null && itemData.data instanceof ReplyListEntity;
    }

    /**
     * Comment rows give their contentId, reply rows their id, and anything else an empty string;
     * this is the id sent with a report, unlike the contentId field used for pingbacks.
     */
    private String getContentId() {
        if (isCommentItem()) {
            return ((CommentsEntity) itemData.data).contentId;
        } else if (isReplyItem()) {
            return ((ReplyListEntity) itemData.data).id;
        }
        return "";
    }


    /**
     * The state order this, joinPoint must match the casts in ActionDialogReportClosure.run; the
     * report itself happens in onReportFinished when LoginAspect runs the closure.
     */
    @NeedLogin(strTitle = "登录后可举报")
    public void clickReportButton() {
        JoinPoint joinPoint = Factory.makeJP(reportJoinPoint, this, this);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.handleNeedLogin(new ActionDialogReportClosure(state).linkClosureAndJoinPoint(69648));
    }

    // 举报的实际逻辑，登录校验通过后由切面回调
    static final void onReportFinished(CircleFeedActionDialog dialog, JoinPoint joinPoint) {

        // Outside model 0, a report request goes out with the item id from getContentId and the
        // current user's name and id. It is followed by a click pingback with rseat report and
        // block hot_comment or comment by selection. In model 0 only the toast and dismissal run.
        if (dialog.model != 0) {
            CommentApiClient.reportComment2(-1, 0, dialog.getContentId(), PassportUtil.getUserName(), PassportUtil.getUserId());
            new ClickPbParam(dialog.getRpage())
                    .setCe(
                            dialog.getCe()
                    ).setBlock(
                    dialog.itemData.isSelected ? "hot_comment" : "comment"
            ).setRseat("report").setContid(dialog.contentId == null ? "" : dialog.contentId).send();
        }
        TextToastUtil.showToast(dialog.getActivity(), "操作成功，请等待处理结果");
        dialog.dismissAllowingStateLoss();
    }


    /**
     * Dispatches by item type with sourceType, position and blockType, and the comment delete also
     * needs contentId parsed as a long. If parsing fails, as for null or a value like abc, the
     * exception is printed and no delete request is sent, but the pingback and dismissal below
     * still run.
     */
    public void deleteItem() {
        try {
            if (isCommentItem()) {
                CommentApiClient.deleteComment2(sourceType, position, blockType, ((CommentsEntity) itemData.data).contentId, Long.parseLong(this.contentId));
            } else if (isReplyItem()) {
                CommentApiClient.deleteReply2(sourceType, position, blockType, ((ReplyListEntity) itemData.data).id);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // rseat is delete_comment for comment rows and delete_reply for any other row, and block
        // is hot_comment when the item is selected.
        new ClickPbParam(getRpage())
                .setCe(
                        getCe()
                ).
                setBlock(
                        itemData.isSelected ? "hot_comment" : "comment"
                ).setRseat(
                isCommentItem() ? "delete_comment" : "delete_reply"
        ).setContid(contentId == null ? "" : contentId).send();


        dismissAllowingStateLoss();

    }


    /**
     * Both getters return what setArguments stored, or null when it was never called, as on a
     * dialog built only from a Bundle.
     */
    @Override
    public String getCe() {
        return ce;
    }

    @Override
    public String getRpage() {
        return rpage;
    }
}
