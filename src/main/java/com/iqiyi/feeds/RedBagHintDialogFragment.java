/*
 * Dialog for the new-user red bag, with two modes set by type: 0 offers the bonus and 1 shows it
 * as received. showBonus and showReceived both go through showWithParams, which stores the
 * pingback fields statically and passes type and entity as arguments. onCreate reads those
 * arguments back, and onCreateView inflates the stub for the mode and binds its text. Clicks go to
 * JumpClickListener and CloseClickListener, which set dismissCode before dismissing. onDismiss
 * then posts that code in a RedBagShowEvent. onResume sends a show pingback with a ce made in
 * onViewCreated.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.feeds.score.ScoreTaskPresenter;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import org.teldetix.android.widgets.TextToast;

import venus.startup.NewUserRedBagEntity;

public class RedBagHintDialogFragment extends DialogFragment implements LoginParamProvider {
    /**
     * These fields are static, so every show call overwrites them and all instances report with
     * the latest rpage and block.
     */
    private static String rpage = "homepage_recommend";
    private static String block = "bonus_show";
    private static String rseat = "";

    View rootLayout;
    ImageView backgroundImage;

    ViewStub todoStub;
    ViewStub doneStub;

    TextView titleView;
    TextView textView;
    TextView descView;

    TextView jumpTitleView;
    TextView jumpTextView;

    /**
     * Pingback ce, replaced with a new one in each onViewCreated and shared by the show and click
     * pingbacks.
     */
    String ce = "";

    int type = 0;//key_type 0我领红包 1去看新人领红包成功

    /**
     * Null when no entity was passed; the bind methods then leave the text unset.
     */
    NewUserRedBagEntity entity;

    int jumpColor = Color.parseColor("#fdd3a5");
    /**
     * Outcome reported on dismiss: 0 by default, 1 after the close click and 3 after a claim made
     * with network. It is reset to 0 once reported.
     */
    int dismissCode = 0;

    public static void showBonus(FragmentActivity activity, NewUserRedBagEntity entity){
        showWithParams(activity, 0, entity, "homepage_recommend","bonus_show","");
    }
    /**
     * A null or finishing activity shows nothing, and a null entity is left out of the bundle.
     */
    static void showWithParams(FragmentActivity activity, int type, NewUserRedBagEntity entity, String newRpage, String newBlock, String newRseat){
        rpage = newRpage;
        block = newBlock;
        rseat = newRseat;
        if(activity != null && !activity.isFinishing()) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            RedBagHintDialogFragment hintDialogFragment = new RedBagHintDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_type", type);
            if(entity != null) {
                bundle.putParcelable("key_show_entity", entity);
            }
            hintDialogFragment.setArguments(bundle);
            // Added by tag with no container view, so the DialogFragment shows as a dialog.
            ft.add(hintDialogFragment, RedBagHintDialogFragment.class.getSimpleName());
            ft.commitAllowingStateLoss();
            ft.show(hintDialogFragment);
        }
    }
    /**
     * Styles each character on its own. Digits, and '+' when isPlus is set, get size style in
     * pixels, color and optional bold; all other characters get bstyle and bcolor. A null view is
     * ignored and empty text is set unchanged. Example from bindJump: '+100' followed by the coin
     * suffix shows '+100' at 36dp in bold and the suffix at 18dp.
     */
    public static void setStyledText(TextView textView, String text, int color, int style, int bcolor, int bstyle, boolean isBold, boolean isPlus) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setText(text);
            return;
        }
        SpannableStringBuilder span = new SpannableStringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            SpannableString textchar = new SpannableString(String.valueOf(c));

            if (Character.isDigit(c) || (isPlus && "+".equals(String.valueOf(c)))) {
                textchar.setSpan(new AbsoluteSizeSpan(style, false), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素，同上。
                textchar.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (isBold) {
                    textchar.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                textchar.setSpan(new AbsoluteSizeSpan(bstyle, false), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素，同上。
                textchar.setSpan(new ForegroundColorSpan(bcolor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            span.append(textchar);

        }
        textView.setText(span);
    }

    public static void showReceived(FragmentActivity activity, NewUserRedBagEntity entity){
        showInternal(activity,entity,"homepage_recommend","bouns_received","");
    }
    private static void showInternal(FragmentActivity activity, NewUserRedBagEntity entity, String p1, String p2, String p3) {
        showWithParams(activity, 1, entity, p1,p2,p3);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, RomUtils.isFlyme() ? com.iqiyi.feeds.score.R.style.commonDialogFlyme : R.style.commonDialog);
        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing key_type falls back to 0, the offer mode.
            type = bundle.getInt("key_type",0);
            entity = bundle.getParcelable("key_show_entity");
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ce = PingbackHelper.getPingbackApi().newCe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_red_bag_hint, container, false);
        initViews(rootView);
        // initViews must run first, since refresh writes into the views it finds.
        refresh();
        return rootView;
    }

    void refresh(){
        // Type 0 fills title, text and description; any other type fills the jump title and
        // amount.
        if (type == 0) {
            bindTitles();
        } else {
            bindJump();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posting before the reset means the code a listener set reaches the event, and the next
        // dismiss starts again from 0.
        reportResult(dismissCode);
        dismissCode = 0;
    }

    /**
     * The parameter is the dismiss code, while this.type decides isBonus. The task id is -1 when
     * the host isn't a BaseFeedsActivity.
     */
    void reportResult(int type){
        EventBusUtils.getEventBus().post(new RedBagShowEvent(
                type,
                getActivity() instanceof BaseFeedsActivity?((BaseFeedsActivity)getActivity()).getRxTaskID():- 1,
                this.type == 1
        ));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back to the dialog repeats the show pingback.
        new ShowPbParam(rpage).setBlock(block).setCe(ce).send();
    }

    /**
     * Taps on the background image jump or claim, and taps on the container close. Only the stub
     * for the current type is inflated, so the other mode's views stay null.
     */
    void initViews(View rootView) {
        backgroundImage = (ImageView) rootView.findViewById(R.id.bg);
        backgroundImage.setOnClickListener(new JumpClickListener(this));
        rootLayout = rootView.findViewById(R.id.dialog_container);
        rootLayout.setOnClickListener(new CloseClickListener(this));
        if (type == 0) {
            todoStub = (ViewStub) rootView.findViewById(R.id.stub_todo);
            initTodoViews(todoStub.inflate());
        } else {
            doneStub = (ViewStub) rootView.findViewById(R.id.stub_done);
            initDoneViews(doneStub.inflate());
        }
    }

    void updateLayout( boolean done){
        ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
        if (layoutParams != null) {
            if(done){
                layoutParams.width = (int) getResources().getDimension(com.iqiyi.feeds.score.R.dimen.new_user_red_bag_dialog_width_done);
                layoutParams.height = (int) getResources().getDimension(com.iqiyi.feeds.score.R.dimen.new_user_red_bag_dialog_height_done);
                backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_new_user_red_bag_done));
            }else{
                layoutParams.width = (int) getResources().getDimension(com.iqiyi.feeds.score.R.dimen.new_user_red_bag_dialog_width_todo);
                layoutParams.height = (int) getResources().getDimension(com.iqiyi.feeds.score.R.dimen.new_user_red_bag_dialog_height_todo);
                backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_new_user_red_bag_todo));
            }
            backgroundImage.setLayoutParams(layoutParams);
        }
    }
    void initTodoViews(View todo) {
        updateLayout(false);
        titleView = (TextView) todo.findViewById(R.id.title);
        textView = (TextView) todo.findViewById(R.id.text);
        descView = (TextView) todo.findViewById(R.id.text_desc);
        rootLayout.setVisibility(View.VISIBLE);
    }

    void initDoneViews(View done) {
        updateLayout(true);
        jumpTitleView = (TextView) done.findViewById(R.id.jump_text);
        jumpTextView = (TextView) done.findViewById(R.id.jump_text_desc);
        // In received mode the container, which carries the close listener, is hidden.
        rootLayout.setVisibility(View.GONE);

    }

    void bindJump(){
        if (entity != null) {
            jumpTitleView.setText(entity.jumpTitle);
            // The amount is prefixed with '+' so that setStyledText, called with isPlus true,
            // styles it together with the digits.
            String score = "+" + entity.jumpText + jumpTextView.getContext().getResources().getString(com.iqiyi.feeds.score.R.string.new_user_red_bag_str_coin);
            setStyledText(jumpTextView, score, jumpColor, SizeUtils.dp2px(36), jumpColor, SizeUtils.dp2px(18), true, true);
        }
    }

    void bindTitles() {
        if(entity != null) {
            titleView.setText(entity.title);
            textView.setText(entity.text);
            descView.setText(entity.textDesc);
        }
    }

    /**
     * Supplies this dialog's ce and rpage as LoginParamProvider values.
     */
    @Override
    public String getCe() {
        return ce;
    }

    @Override
    public String getRpage() {
        return rpage;
    }

    /**
     * Completes the bonus_new task when NetworkMonitor reports a connection; otherwise shows the
     * no-network toast.
     */
    public void checkNetworkAndComplete(final FragmentActivity activity) {
        boolean isConnect = NetworkMonitor.checkNetworkAsync();
        if (!isConnect) {
            TextToast.makeText(App.get(), com.iqiyi.feeds.score.R.string.no_netword_toast, Toast.LENGTH_SHORT).show();
        } else {
            ScoreTaskPresenter.completeTask("bonus_new", "");
        }
    }
}
