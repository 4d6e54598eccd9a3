/*
 * Shows a feedback form with a two-column grid of categories, a free-text box, a contact field and
 * a QQ field, and submits them in two network steps. A submit click passes through the click
 * aspect to submit, which checks network, category, required text and contact in turn, then shows
 * a progress dialog and asks FeedbackSender for a ticket tagged with this fragment's task id.
 * getResult receives FeedbackEvents on the main thread: an event with a ticket leads to
 * sendFeedback, and one without a ticket shows the outcome and calls onBackPressed. State passes
 * between these steps through fields such as selectedPosition, selectedType, communicateValue and
 * qqNumber.
 */
package com.iqiyi.feeds.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.App;
import com.iqiyi.feeds.FeedbackEvent;
import com.iqiyi.feeds.FeedbackSender;
import com.iqiyi.feeds.UserFeedbackFragmentInvoker;
import com.iqiyi.feeds.OnItemClickListener;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.PingbackSdk;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.CommentPresenterUtils;
import com.iqiyi.feeds.ui.view.ProgressDialog;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;
import org.velreren.widget.R;

public class UserFeedbackFragment extends BaseFeedFragment implements TextWatcher, OnItemClickListener {

    // Join point of onSubmit, handed to the click aspect.
    private static JoinPoint.JoinPointInfo onSubmitJoinPoint;

    static {
        // Runs when the class loads, so onSubmitJoinPoint is ready before any click.
        initSubmitJoinPoint();
    }

    /**
     * Labels are read through App.get() when the class loads, so the application object must exist
     * before first use. selectedPosition indexes this list, and its last entry is the only
     * category that requires free text.
     */
    public static final List<String> feedbackTypes = Arrays.asList(
        App.get().getString(R.string.ubdd),
        App.get().getString(R.string.lzfk),
        App.get().getString(R.string.hyww),
        App.get().getString(R.string.wdww),
        App.get().getString(R.string.gdwt)
    );
    /**
     * The three colours and the border drawable are loaded in onCreateView and used only by
     * highlightLabels.
     */
    int highlightColor;
    int normalColor;
    Drawable highlightBackground;
    int backgroundColor;
    /**
     * Set by an item click or by any text change; cleared once a final result is shown.
     */
    boolean hasChanges;
    @BindView(R.id.feedback_type_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.feedback_content)
    EditText mFeedbackContentET;
    @BindView(R.id.communicate_value)
    EditText mCommunicateET;
    @BindView(R.id.submit)
    TextView mSubmitBtn;
    @BindView(R.id.feedback_label_1)
    TextView mFeedbackLabel1;
    @BindView(R.id.feedback_label_2)
    TextView mFeedbackLabel2;
    @BindView(R.id.feedback_label_3)
    TextView mFeedbackLabel3;
    @BindView(R.id.feedback_input_ll)
    View mFeedbackEditLL;
    @BindView(R.id.communicate_qqvalue)
    EditText mQQinput;
    FeedbackAdapter adapter;
    /**
     * -1 means no category is chosen; submit rejects any negative value.
     */
    int selectedPosition = -1;
    int savedPosition = -1;
    String selectedType;
    String feedbackContent;
    String contactInput;
    /**
     * communicateValue and qqNumber are filled by validateContact and set to null when their input
     * fails its checks. sendFeedback passes them on unchanged.
     */
    String communicateValue;
    String extraInfo;
    String qqNumber;
    private static Queue<String> logQueue = new LinkedList<>();
    ProgressDialog progressDialog;
    Activity activity;
    TextToast toast;

    /**
     * Prefixes a header with the current time in whole seconds, then adds each queued line
     * followed by a newline. For example, a clock of 12345 ms and a queue of "a" and "b" give
     * "ANDROID:\nExportLogTime:12\na\nb\n".
     */
    public static String buildExportLog() {
        String log = "ANDROID:\nExportLogTime:"
                + new Date().getTime() / 1000 + "\n";
        // A null or empty queue yields the header alone.
        if (logQueue != null && !logQueue.isEmpty()) {
            for (String l : logQueue) {
                log += l + "\n";
            }
        }
        return log;
    }

    private static void initSubmitJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("UserFeedbackFragment.java", UserFeedbackFragment.class);

        onSubmitJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSubmit", "com.iqiyi.feeds.ui.fragment.UserFeedbackFragment", "android.view.View", "view", "", "void"), 179);
    }

    /**
     * Called from onViewCreated, after ButterKnife has filled the view fields in onCreateView. The
     * fragment itself listens for item clicks and for changes in all three text fields.
     */
    void setupViews() {
        setDefaultToolbar();
        setTitle(getResources().getString(R.string.feedback_title));
        if (getToolbarHelper() != null) {
            getToolbarHelper().setBackgroundColour(Color.WHITE);
        }
        // Two spans, so the five categories are laid out in two columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(super.getContext(), 2));
        adapter = new FeedbackAdapter(feedbackTypes);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        mFeedbackContentET.addTextChangedListener(this);
        mCommunicateET.addTextChangedListener(this);
        mQQinput.addTextChangedListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter's selectedIndex has already been set by the item listener, so this only
        // triggers a redraw. The fragment also keeps its own copy, selectedPosition, which submit
        // reads.
        adapter.notifyDataSetChanged();
        selectedPosition = position;
        hasChanges = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_feedback_layout, container, false);
        // Fills the @BindView fields through UserFeedbackFragment_ViewBinding; setupViews depends
        // on them being set first.
        ButterKnife.bind(this, view);
        activity = super.getActivity();
        highlightColor = App.get().getResources().getColor(R.color.color_352);
        normalColor = App.get().getResources().getColor(R.color.black);
        highlightBackground = App.get().getResources().getDrawable(R.drawable.high_border);
        backgroundColor = App.get().getResources().getColor(com.iqiyi.comment.R.color.white);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Cancels any toast still showing, so a new message replaces the old one instead of waiting
     * behind it.
     */
    void showToast(String message) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = TextToast.makeText(super.getActivity(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Each submit failure passes exactly one true flag. Label 1 only changes text colour, while
     * labels 2 and 3 also swap their input's background between the border drawable and the plain
     * colour. For example, (false, true, false) highlights the content label and box and resets
     * the other two.
     */
    void highlightLabels(boolean label1, boolean label2, boolean label3) {
        mFeedbackLabel1.setTextColor(label1 ? highlightColor : normalColor);

        if(label2){
            mFeedbackLabel2.setTextColor(highlightColor);
            mFeedbackContentET.setBackground(highlightBackground);
        }
        else {
            mFeedbackLabel2.setTextColor(normalColor);
            mFeedbackContentET.setBackgroundColor(backgroundColor);
        }

        if(label3){
            mFeedbackLabel3.setTextColor(highlightColor);
            mFeedbackEditLL.setBackground(highlightBackground);
        }
        else{
            mFeedbackLabel3.setTextColor(normalColor);
            mFeedbackEditLL.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarStyle(true, Color.WHITE, false);
        setStatusBarFontStyle(true);
        setupViews();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Reached through the debounced listener in the view binding. It only packages this fragment,
     * the view and a join point for aroundButterKnifeClick.
     */
    @OnClick(R.id.submit)
    public void onSubmit(View view){
        JoinPoint joinPoint = JoinPointFactory.makeJP(onSubmitJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.aroundButterKnifeClick(new UserFeedbackFragmentInvoker(args).linkClosureAndJoinPoint(69648));
    }

    // Body of onSubmit, run through the click aspect.
    public static final void submit(UserFeedbackFragment fragment, View view, JoinPoint joinPoint){
        // The checks run in order, and only the first failing one shows its toast and highlight.
        if(!NetworkMonitor.checkNetworkAsync())
        {
            fragment.showToast(App.get().getString(R.string.network_fail_hint));
        }
        else if(fragment.selectedPosition < 0)
        {
            fragment.highlightLabels(true, false, false);
            fragment.showToast("请选择问题分类");
        }
        else if(fragment.selectedPosition == feedbackTypes.size() - 1 && fragment.mFeedbackContentET.getText().length() <= 0)
        {
            fragment.highlightLabels(false, true, false);
            fragment.showToast("亲，给些建议吧");
        }
        else if(!fragment.validateContact()){
            fragment.highlightLabels(false, false, true);
            fragment.showToast("请输入联系方式");
        }
        else {
            // The dialog is created once, reused on later submits, and dismissed in getResult.
            if (fragment.progressDialog == null) {
                fragment.progressDialog = new ProgressDialog(fragment.getContext(), R.style.ProgressDialog_Transparent, ProgressDialog.Type.CENTER_DARK);
            }
            fragment.progressDialog.show();
            // selectedPosition is non-negative here because the earlier branch rejected negatives.
            fragment.selectedType = feedbackTypes.get(fragment.selectedPosition);
            fragment.feedbackContent = fragment.mFeedbackContentET.getText().toString().trim();
            // Network is checked a second time; the ticket request goes out only if this check
            // also passes.
            if(NetworkMonitor.checkNetworkAsync()) {
                // Tagged with getRxTaskID so that getResult can match the reply to this fragment.
                FeedbackSender.fetchFeedbackTicket(fragment.getRxTaskID());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // length() >= 0 holds for any non-null text, so every change in any of the three fields
        // sets hasChanges.
        if(s != null && s.length() >= 0){
            hasChanges = true;
        }
    }

    /**
     * Second step of a submit: sends the form using the ticket from the first FeedbackEvent.
     */
    void sendFeedback(String ticket){
        String logs = null;
        // Logs are attached only when the QQ field has non-blank text and the chosen category
        // equals one particular resource string; otherwise logs stays null.
        if(mQQinput != null && !TextUtils.isEmpty(mQQinput.getText().toString().trim()) && TextUtils.equals(App.get().getString(R.string.feed_string_7f0f0055), selectedType))
        {
            logs = buildExportLog();
        }

        // Wraps the already trimmed feedbackContent; nothing else is appended.
        StringBuilder content = new StringBuilder().append(feedbackContent);
        String userid = PassportUtil.getUserId();

        if(NetworkMonitor.checkNetworkAsync()) {
            FeedbackSender.sendFeedbackContent(getRxTaskID(), getContext(), userid, ticket, selectedType, content.toString(), communicateValue, extraInfo, qqNumber, logs);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getResult(FeedbackEvent feedbackEvent)
    {
        // Dismissed before the task-id test, so an event for another task also hides the dialog.
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
        if (feedbackEvent.taskId != getRxTaskID()) {
            return;
        }
        // An event with a ticket is the reply to the first step and continues to sendFeedback. The
        // final outcome comes from a later event.
        if(feedbackEvent.ticket != null){
            sendFeedback(feedbackEvent.ticket);
            return;
        }
        String hint = "提交失败";
        // Status is compared to "success" ignoring case; a null or any other status keeps the
        // failure hint. In both cases the page is then closed.
        if(feedbackEvent.status != null && "success".equalsIgnoreCase(feedbackEvent.status)) {
            hint = "提交成功";
        }
        showToast(hint);
        hasChanges = false;
        activity.onBackPressed();
    }

    /**
     * Returns true if at least one of the contact field or the QQ field passes its checks. For
     * example, an empty contact and a valid QQ leave communicateValue null, set qqNumber, and
     * return true. contactInput is reused as scratch for both fields.
     */
    boolean validateContact(){
        contactInput = mCommunicateET.getText().toString();
        if (!CommentPresenterUtils.isEmpty(contactInput) && CommentPresenterUtils.matchesContactFormat(contactInput)
                && CommentPresenterUtils.isContactValid(contactInput)) {
            communicateValue = contactInput;
        }else{
            communicateValue = null;
        }

        contactInput = mQQinput.getText().toString();
        if (!CommentPresenterUtils.isEmpty(contactInput) && CommentPresenterUtils.isQQNumber(contactInput)) {
            qqNumber = contactInput;
        }else{
            qqNumber = null;
        }

        return !TextUtils.isEmpty(communicateValue) || !TextUtils.isEmpty(qqNumber);
    }

    /**
     * Inner class, so newViewHolder can call the fragment's getContext.
     */
    class FeedbackAdapter extends RecyclerView.Adapter
    {
        OnItemClickListener itemClickListener;
        List<String> items;
        public FeedbackAdapter(List<String> strings){
            items = strings;
        }
        /**
         * -1 leaves every row unchecked. FeedbackItemClickListener writes this value.
         */
        int selectedIndex = -1;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // A null list is shown as empty.
            return items == null ? 0 : items.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public ViewHolder newViewHolder(ViewGroup parent, int position)
        {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_feedback_edit, parent, false);
            return new ViewHolder(view);
        }

        public void bindViewHolder(ViewHolder holder, int position)
        {
            // Only the row whose position equals selectedIndex shows the selected drawable.
            holder.mImage.setImageResource(selectedIndex == position ? R.drawable.check_selected : R.drawable.check_unselect);
            holder.mTitle.setText(items.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.feedback_type_title)
            TextView mTitle;
            @BindView(R.id.check_box)
            ImageView mImage;
            public ViewHolder(View view)
            {
                super(view);
                ButterKnife.bind(this, view);
                // Each holder gets its own listener bound to itself and this adapter.
                view.setOnClickListener(new FeedbackItemClickListener(this, FeedbackAdapter.this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Map<String, String> onGetPingbackParams()
    {
        // rpage is fixed; s2 to s4 come from the fragment arguments.
        return PingbackSdk.newBuilder()
                .put("rpage", getRpage())
                .put("s2", getS2())
                .put("s3", getS3())
                .put("s4", getS4())
                .getParams();
    }

    @Override
    public String getRpage() {
        return "help_feedback";
    }

    @Override
    public String getS2() {
        // Returns "" when there are no arguments; if arguments exist but lack the key,
        // Bundle.getString returns null.
        return getArguments() != null ? getArguments().getString("s2") : "";
    }

    @Override
    public String getS3() {
        return getArguments() != null ? getArguments().getString("s3") : "";
    }

    @Override
    public String getS4() {
        return getArguments() != null ? getArguments().getString("s4") : "";
    }
    @Override
    public void onPageStart() {
        super.onPageStart();
    }
}
