/*
 * Hosts a comment list and a floating input box, and connects them to a comment presenter, an
 * adapter, an EventBus and a login aspect. Presenter results come back through the list callbacks,
 * which refill the adapter, hide the loading view, update the paging flags and report to an
 * optional more-callback. Taps on rows are wrapped with a JoinPoint and handed to LoginAspect, and
 * the static handlers near the end do the work behind them: they set selectedPosition and
 * inputMode and then focus the input. When text is sent, onSend uses inputMode to choose publish,
 * reply or text reply, and EventBus acknowledgements that match the presenter's source type and
 * selectedPosition update or remove rows. Keyboard events move the input view by the keyboard
 * height and set it back when the keyboard closes.
 */
package com.iqiyi.comment.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.comment.ui.TextToast;
import com.iqiyi.comment.util.FaceCommCallBack;
import com.iqiyi.comment.viewholder.CommentBaseHolder;
import com.iqiyi.feeds.ActionReporter;
import com.iqiyi.feeds.BaseCommentPresenter;
import com.iqiyi.feeds.BooleanEvent;
import com.iqiyi.feeds.CommentActionListener;
import com.iqiyi.feeds.CommentAdapter;
import com.iqiyi.feeds.CommentBindTask;
import com.iqiyi.feeds.CommentClickWithValueTask;
import com.iqiyi.feeds.CommentDelayedClickTask;
import com.iqiyi.feeds.CommentDeleteEvent;
import com.iqiyi.feeds.CommentHolderBindTask;
import com.iqiyi.feeds.CommentHolderClosure;
import com.iqiyi.feeds.CommentInputHolder;
import com.iqiyi.feeds.CommentItem;
import com.iqiyi.feeds.CommentItemClickTask;
import com.iqiyi.feeds.CommentListCallback;
import com.iqiyi.feeds.CommentPublishAckEvent;
import com.iqiyi.feeds.CommentPublishEvent;
import com.iqiyi.feeds.CommentReplyAckEvent;
import com.iqiyi.feeds.CommentReplyEvent;
import com.iqiyi.feeds.CommentUtils;
import com.iqiyi.feeds.DeleteCommentEvent;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.Factory;
import com.iqiyi.feeds.FeedCommentHolder;
import com.iqiyi.feeds.ImageEntry;
import com.iqiyi.feeds.InputHelperView;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.PingbackRecyclerView;
import com.iqiyi.feeds.TextToastUtil;
import com.iqiyi.feeds.WowCommentHolderClickClosure;
import com.iqiyi.feeds.WowCommentHolderLongClickClosure;
import com.iqiyi.feeds.WowCommentHolderTouchClosure;
import com.iqiyi.feeds.WowCommentRecycleViewClosure;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.List;

import org.aspectj.runtime.internal.Conversions;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.ImageItemEntity;
import venus.comment.TtImageInfo;
import venus.comment.UserInfoEntity;

public class WowCommentRecycleView extends PingbackRecyclerView implements CommentAdapter.LoadMoreListener, CommentListCallback, CommentActionListener, InputHelperView.Delegate, LoginParamProvider {

    /**
     * Tags sent as the first element of the Integer array given to moreCallback: CODE_FIRST is 1,
     * sent alone by onDataChanged, and CODE_MORE is 2, sent with a 1 or 0 flag by
     * notifyMoreCallback.
     */
    public static final Integer CODE_FIRST = 0b01, CODE_MORE = 0b010;
    /**
     * When false, moveInputLayout does nothing, so the input view keeps its current translation
     * whatever the keyboard does.
     */
    public boolean translateEnabled = true;
    /**
     * Stays null until setCommentMoreCallback is called, and every caller checks it before use.
     */
    FaceCommCallBack<Integer> moreCallback;
    public InputHelperView inputView;
    ImageView loadingView;
    final String commentLoginTip = "登录后可评论";
    final String replyLoginTip = "登录后可回复";
    final String likeLoginTip = "登录后可喜欢";

    public WowCommentRecycleView(Context context) {
        this(context, null);
    }

    public WowCommentRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WowCommentRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the adapter as viewHolderCallback, which setCommentsWithMore and addComments fill
     * later, and swaps it in with existing views removed and recycled. Returns this so setAdapter,
     * setPresenter and setInputView can be chained.
     */
    public WowCommentRecycleView setAdapter(CommentAdapter adapter) {
        this.viewHolderCallback = adapter;
        swapAdapter(adapter, true);
        return this;
    }

    /**
     * Registers this view as the presenter's callback, so its load results arrive at setComments,
     * setCommentsWithMore, addComments and the other list callbacks. The presenter must be
     * non-null.
     */
    public WowCommentRecycleView setPresenter(BaseCommentPresenter presenter) {
        this.adapter = presenter;
        this.adapter.setCallback(this);
        return this;
    }

    public WowCommentRecycleView setInputView(InputHelperView inputView) {
        this.inputView = inputView;
        return this;
    }

    /**
     * Delay in milliseconds before a nonzero keyboard offset is applied to the input view; zero
     * applies it at once. Set through setDelay.
     */
    long translationDelay = 0;

    @Override
    public void onLoadMore() {
        // Once showToast, setComments or removeComment has cleared hasMore, scrolling to the end
        // loads nothing until reloadComments sets it again.
        if (!hasMore) {
            return;
        }
        // The load is posted refreshDelay milliseconds later (1000 by default), and the presenter
        // is checked again at that time. isLoading is not consulted here.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) adapter.loadData();
            }
        }, refreshDelay);
    }

    /**
     * Moves the input view up by u pixels above the keyboard. A u of 0 is always applied at once,
     * so hiding the keyboard drops the input view back without waiting. For example, with
     * translationDelay 200 and u 600, translationY becomes 600 about 200 ms later.
     */
    public void moveInputLayout(final int u) {
        if (translateEnabled && inputView != null) {
            if (translationDelay == 0 || u == 0) {
                if (inputView != null) inputView.setTranslationY(u);
            } else {
                inputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (inputView != null) inputView.setTranslationY(u);
                    }
                }, translationDelay);
            }
        }
    }

    /**
     * A deltaCount of exactly 1 causes no scroll. Otherwise the list scrolls to the row before
     * count: count 5 scrolls to 4, while count 1 or 0 scrolls to that same value. The layout
     * manager must be a LinearLayoutManager, since it is cast without a check.
     */
    @Override
    public void updateCount(int count, int deltaCount) {
        if (deltaCount == 1) return;
        int target = count > 1 ? count - 1 : count;
        CommentUtils.smoothScrollToPosition((LinearLayoutManager) getLayoutManager(), target, getContext());
    }

    /**
     * Row that later inputs and acknowledgement events target. It is set by long clicks, likes,
     * openInputAt and syncPosition, and delete events act only when their position matches it.
     */
    public int selectedPosition = 0;

    @Override
    public void appendReplies(int position, int replyCount, List<CommentItem> replies) {
        // The arguments are not used here; the presenter is taken to have merged the replies, and
        // this callback only hides the loading view.
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) loadingView.setVisibility(GONE);
    }

    /**
     * Paging flag that onLoadMore, getCommentList and setCommentsWithMore check; setComments,
     * showToast and removeComment clear it, and reloadComments sets it again.
     */
    public boolean hasMore = true;

    int refreshDelay = 1000;

    @Override
    public void updateUserInfo(int position, UserInfoEntity info) {

        // Everything is skipped unless the layout manager is a LinearLayoutManager. The input view
        // must be non-null when info is present and the presenter config enables replies.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            CommentUtils.smoothScrollToPosition((LinearLayoutManager) getLayoutManager(), position, getContext());
            if (info != null)
                if (adapter != null && adapter.config != null && adapter.config.replyEnabled)
                    inputView.setReplyLayout(info.uname);
        }
    }

    // 1: new comment, 2: reply, 3: text reply
    int inputMode = 1;

    @Override
    public void onKeyboardHeight(int h, boolean open) {
        if (inputViewCallback != null)
            inputViewCallback.onKeyboardHeight(h, open);
        // Only an opening keyboard resets hasPublished, puts the input in edit mode and lifts it
        // by the keyboard height h. A closing one is handled in onKeyboardHidden. The delegate
        // always sees the event first.
        if (open) {
            hasPublished = false;
            if (inputView != null) inputView.setEditMode(true);
            moveInputLayout(h);
        }

    }


    @Override
    public void onPreviewImage(Activity activity, TtImageInfo imageInfo, int left, int top, int width, int height) {
        // This method and the next two pass straight to the presenter, which must be non-null.
        adapter.openImage(activity, imageInfo, left, top, width, height);
    }

    @Override
    public void bindCommentViews(View commentContent, View image_more, View image_more2, CommentBaseHolder holder, int type, String time, String s, String sourceCode) {
        adapter.bindCommentViews(commentContent, image_more, image_more2, holder, type, time, s, sourceCode);
    }

    @Override
    public void showImagePreview(View check_img, CommentItem item, Activity activity, TtImageInfo imageInfo, int left, int top, int width, int height) {
        adapter.showImagePreview(check_img, item, activity, imageInfo, left, top, width, height);
    }

    @Override
    public void showToast(String error) {
        // The error text is not shown. Receiving it stops further paging and hides the loading
        // view.
        hasMore = false;
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) loadingView.setVisibility(GONE);
    }

    /**
     * Optional delegate that gets every keyboard callback before this view handles it.
     */
    private InputHelperView.Delegate inputViewCallback = null;

    @Override
    public void onTakePhoto() {
        // Sends a click pingback for the insert-picture control, but only when a presenter is set.
        if (adapter != null) new ClickPbParam(this).setBlock("comment").setRseat("insert_pic").setContid(CommentUtils.getContentId(adapter)).send();

    }

    /**
     * True from a send until the keyboard opens again. onKeyboardHidden reads it to post
     * BooleanEvent(false) only when the keyboard closed without a send.
     */
    boolean hasPublished = false;

    @Override
    public void onSend(String text, ImageItemEntity image, boolean isChecked) {
        // The keyboard is hidden and hasPublished is set before the presenter runs, so the
        // onKeyboardHidden that follows sees the send.
        if (inputView != null) inputView.hideKeyboard();
        hasPublished = true;
        // Needs a non-null presenter. When canFake is set, the success toast is shown before any
        // server reply.
        if (adapter.canFake) CommentUtils.showToast("发布成功！", getContext());
        // Mode 1 publishes a new comment and, when the checkbox is ticked and a config exists,
        // also posts an ImageEntry carrying the config timestamp. Modes 2 and 3 reply to the row
        // at selectedPosition. Any other value calls no presenter method but still reaches the
        // report below.
        switch (inputMode) {
            case 1:
                adapter.onTextAction(text, image, false);
                if (adapter.config != null && isChecked)
                    EventBusUtils.post(new ImageEntry(text, image, adapter.config.getTimestamp()));
                CommentUtils.sendReleasePingback(this, adapter, true);
                break;
            case 2:
                adapter.onReplyClick(selectedPosition, text, image);
                CommentUtils.sendReleasePingback(this, adapter, false);
                break;
            case 3:
                adapter.onTextReplyClick(selectedPosition, text, image);
                CommentUtils.sendReleasePingback(this, adapter, false);
                break;

        }
        // Reported after every send, whatever branch ran.
        ActionReporter.reportAction(3, CommentUtils.getContentId(adapter), getRpage(), null);
    }

    /**
     * Blocks reloadComments and getCommentList. getCommentList sets it, and within this class only
     * showEmpty clears it.
     */
    boolean isLoading = false;

    @Override
    public void setComments(List<CommentItem> source) {

        if (loadingView != null && loadingView.getVisibility() == VISIBLE) loadingView.setVisibility(GONE);

        // A plain list ends paging. The source list is not passed to the adapter here.
        hasMore = false;
    }

    @Override
    public void setCommentsWithMore(List<CommentItem> source, boolean more) {

        // A placeholder row is added to the caller's own list only when it has more than 2 items
        // and both this view and the presenter report more pages. For example, 3 comments with
        // more true become 4 rows, the last being the placeholder. The list must be non-null.
        if (source.size() > 2 && hasMore && more) {
            source.add(CommentUtils.createPlaceholderItem());
            refreshAdapter();
        }
        // Replaces all adapter items and redraws the whole list, then tells moreCallback that no
        // more is pending, as [2, 0].
        viewHolderCallback.setItems(source);
        viewHolderCallback.notifyDataSetChanged();

        notifyMoreCallback(false);
    }

    @Override
    public void onReplyStateChanged(boolean changed) {
        // Any reply state change sends the next onSend back to new-comment mode.
        inputMode = 1;
        BaseCommentPresenter presenter = this.adapter;
    }

    @Override
    public boolean onCommentLongClick(View clickView, CommentBaseHolder holder, int position) {
        // Negative positions are ignored; every path returns false.
        if (position < 0) return false;
        selectedPosition = position;
        adapter.onCommentLongClick(clickView, holder, position);

        return false;
    }

    @Override
    public void removeComment(int replyCount) {
        // Hides the loading view and ends paging; replyCount is not used.
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) loadingView.setVisibility(GONE);

        hasMore = false;
    }

    /**
     * Supplies the pingback block for the input-box click in onInputBoxClick.
     */
    private String getS3() {
        return CommentUtils.getFeedKey(adapter);
    }

    /**
     * Value sent as the r_tvid pingback parameter in onInputBoxClick.
     */
    private String getTvID() {
        return CommentUtils.getReplyCount(adapter);
    }

    public void openInputAt(int position, boolean isTextReply) {
        // Does nothing when a presenter is set and writing is off. The text lookup below
        // dereferences the presenter, so it must be non-null at that point.
        if (adapter != null && !adapter.canWrite) return;
        selectedPosition = position;
        if (adapter != null)
            if (isTextReply) inputMode = 2;
            else inputMode = 3;

        // isTextReply true selects mode 2 with the row's title as the reply hint, and false
        // selects mode 3 with its description. The second assignment decides the mode in either
        // case.
        String text = "";
        if (isTextReply) {
            inputMode = 2;
            text = adapter.getTitle(position, false);
        } else {
            inputMode = 3;
            text = adapter.getDescription(position, false);
        }
        // waitForLayout returns true on every path, so this return is never taken and the method
        // always goes on to set the hint and send the pingback.
        if (!waitForLayout()) return;

        if (inputView != null) inputView.setReplyLayout(text);
        CommentUtils.sendCommentClickPingback(this, position, adapter, isTextReply);

    }

    /**
     * Replaces the adapter items with the given list and reports [2, 1] to moreCallback, which
     * marks that more pages may follow.
     */
    @Override
    public void addComments(List<CommentItem> source) {
        viewHolderCallback.setItems(source);
        viewHolderCallback.notifyDataSetChanged();
        notifyMoreCallback(true);
    }

    public void notifyMoreCallback(boolean hasMore) {

        // Sends [CODE_MORE, 1] when hasMore is true and [CODE_MORE, 0] otherwise. The parameter
        // shadows the field, so the field is neither read nor changed.
        if (moreCallback != null)
            moreCallback.callBack(new Integer[]{CODE_MORE, hasMore ? 1 : 0});
    }

    @Override
    public boolean onReplyLongClick(View view, CommentBaseHolder holder, int position) {
        if (position < 0) return false;
        selectedPosition = position;
        adapter.onReplyLongClick(view, holder, position);
        return false;
    }

    @Override
    public void onHeaderClick(View clickView, CommentBaseHolder holder, int position) {
        adapter.onHeaderClick(clickView, holder, position);
    }

    public void reloadComments() {
        // Skipped while a load is in progress. Otherwise paging starts again at page 1, the
        // presenter's data is cleared and the adapter redrawn before the first page is requested,
        // so stale rows are not shown while it loads.
        if (isLoading) return;
        if (adapter != null) {
            hasMore = true;
            adapter.page = 1;
            adapter.clearData();
            viewHolderCallback.notifyDataSetChanged();
            adapter.loadData();
        }

    }

    @Override
    public void onKeyboardHidden() {
        if (inputViewCallback != null) inputViewCallback.onKeyboardHidden();

        // BooleanEvent(false) is posted only when the keyboard closed without a send since it
        // opened.
        if (!hasPublished) EventBusUtils.post(new BooleanEvent(false));

        if (inputView != null) {
            inputView.setEditMode(false);
            // The offset of 0 is applied at once whatever translationDelay is, and the bottom
            // wrapper is hidden when the presenter config is enabled.
            moveInputLayout(0);
            resetInputLayout();
        }


    }

    @Override
    public String getCe() {
        return PingbackHelper.getInstance().getCe(this);
    }

    public void getCommentList() {
        if (isLoading) return;
        if (hasMore && adapter != null) {
            // isLoading is set before loadData, so a second call that comes before showEmpty
            // returns early. Nothing happens when paging has ended or no presenter is set.
            isLoading = true;
            adapter.loadData();
        }
    }

    @Override
    public String getRpage() {
        return CommentUtils.getSubtitle(adapter);
    }

    @Override
    public void onDataChanged() {
        // Reports a fresh data set to moreCallback as the single-element array [1].
        if (moreCallback != null) moreCallback.callBack(new Integer[]{CODE_FIRST});
    }

    @Override
    public void showEmpty() {
        // The only place in this class that clears isLoading, which lets getCommentList and
        // reloadComments run again.
        isLoading = false;
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) loadingView.setVisibility(GONE);
    }

    /**
     * Hiding the loading state is the point at which show pingbacks for the visible rows are sent.
     */
    @Override
    public void hideLoading() {
        sendShowPingbacks();
    }

    /**
     * Only in new-comment mode, selectedPosition becomes the presenter's item count, the index
     * just past the last row. For example, 12 rows give 12. Reply modes keep the row that was
     * chosen.
     */
    public void syncPosition() {
        if (inputMode == 1) {
            if (adapter != null) selectedPosition = adapter.getItemCount();
        }
    }

    /**
     * Points selectedPosition at the end for a new comment, then focuses the input.
     */
    public void prepareCommentInput() {
        syncPosition();
        waitForLayout();
    }

    private void refreshItemAt(int position) {
        // Only a CommentInputHolder at that row refreshes its user icon. An unlaid-out row gives
        // null, which fails the instanceof test.
        if (findViewHolderForAdapterPosition(position) instanceof CommentInputHolder)
            ((CommentInputHolder) findViewHolderForAdapterPosition(position)).refreshUserIcon();
    }

    /**
     * Focuses the input at once and keeps trying on each frame until it becomes active. Every call
     * adds another listener. It returns true on every path.
     */
    public boolean waitForLayout() {
        if (inputView != null) {
            inputView.focusInput();

            // keep focusing until the input becomes active
            inputView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                // Returning false cancels the current draw pass, so frames are held back while the
                // input is not yet active. This retries the focus each frame until isInputActive
                // reports true.
                @Override
                public boolean onPreDraw() {
                    inputView.focusInput();
                    boolean attached = inputView.isInputActive();
                    // Once active, the listener removes itself and lets the frame draw, so it does
                    // not run again.
                    if (attached) {
                        inputView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                    return false;
                }
            });
        }
        return true;
    }


    /**
     * Only acts when the adapter is a CommentAdapter, which tells it to end its loading state.
     */
    void refreshAdapter() {
        if (viewHolderCallback instanceof CommentAdapter)
            viewHolderCallback.finishLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDeleteEvent(CommentDeleteEvent event) {
        // Acts only when the event's task id equals the presenter's source type, its data is
        // non-null and its reason equals selectedPosition, so deletes aimed at another row or list
        // are ignored.
        if (CommentUtils.getSourceType(this.adapter) == event.taskId && event.data != null && event.reason == selectedPosition) {
            // The row is updated only when the code equals A00000. Checking code for null first
            // keeps equals from being called on null.
            if (event.data.code != null && event.data.code.equals("A00000")) {

                if (adapter != null) {
                    adapter.updateItem(event.reason);
                }
                TextToastUtil.showToast(App.get(), "删除成功");
            }
            // Any message that came with a matching event is shown as a toast, whatever the code
            // was.
            if (event.data.msg != null) TextToast.makeText(App.get(), event.data.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A published comment's answer goes to the presenter's getItemCount, the row a new comment is
     * inserted at (its first unselected comment row).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPublishRemoteEvent(CommentPublishAckEvent event) {
        // Only events whose task id matches the presenter's source type and carry data are passed
        // on, with true marking a new comment.
        if (event.data != null && adapter != null && event.getRxTaskID() == CommentUtils.getSourceType(adapter))
            adapter.handleAction(adapter.getItemCount(), event.data, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentReplyRemoteEvent(CommentReplyAckEvent event) {
        // Passes the view type of the selected row and false marking a reply, for matching events
        // that carry data.
        if (event.data != null && adapter != null && event.getRxTaskID() == CommentUtils.getSourceType(adapter))
            adapter.handleAction(adapter.getItemViewType(selectedPosition), event.data, false);
    }

    // handle public comment Back
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicBack(CommentPublishEvent event) {
        // Same filter and call as onCommentPublishRemoteEvent, for CommentPublishEvent.
        if (event.data != null && adapter != null && event.getRxTaskID() == CommentUtils.getSourceType(adapter))
            adapter.handleAction(adapter.getItemCount(), event.data, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyBack(CommentReplyEvent event) {
        // Same filter and call as onCommentReplyRemoteEvent, for CommentReplyEvent.
        if (event.data != null && adapter != null && event.getRxTaskID() == CommentUtils.getSourceType(adapter))
            adapter.handleAction(adapter.getItemViewType(selectedPosition), event.data, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyeleteEvent(DeleteCommentEvent event) {
        // The event's type field serves as the row position here. It must equal selectedPosition,
        // and the task id must match the presenter's source type.
        if (CommentUtils.getSourceType(this.adapter) == event.taskId && event.data != null && event.type == selectedPosition) {
            // The row is removed only for code A00000, while any message is shown as a toast for
            // every matching event.
            if (event.data.code != null && event.data.code.equals("A00000"))
                if (adapter != null)
                    adapter.removeItem(event.type);
            if (event.data.msg != null) TextToast.makeText(App.get(), event.data.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the bottom wrapper only when the presenter config is enabled. inputView must be
     * non-null, as it is in onKeyboardHidden, the caller.
     */
    private void resetInputLayout() {
        if (adapter != null && adapter.config != null && adapter.config.enabled) {
            inputView.hideBottomWrapper();
        }
    }

    /**
     * Static descriptions of the login-wrapped methods, one per method. Factory.makeJP uses each
     * one to build the JoinPoint that travels with the click's closure.
     */
    private static JoinPoint.StaticPart loginPoint = null;
    private static JoinPoint.StaticPart ownerUserClickPoint = null;
    private static JoinPoint.StaticPart commentInputClickPoint = null;
    private static JoinPoint.StaticPart commentBtnClickPoint = null;
    private static JoinPoint.StaticPart commentLikeClickPoint = null;
    private static JoinPoint.StaticPart commentItemClickPoint = null;
    private static JoinPoint.StaticPart replyBtnClickPoint = null;
    private static JoinPoint.StaticPart replyLikeClickPoint = null;
    private static JoinPoint.StaticPart replyItemClickPoint = null;
    private static JoinPoint.StaticPart noCommentClickPoint = null;

    static {
        // Runs once when the class loads, so every static part is set before any click method can
        // build a JoinPoint.
        initJoinPoints();
    }

    /**
     * Each static part records the method name, declaring class, parameter types, parameter names
     * and return type of one wrapped method. These strings must stay in step with the real
     * signatures below.
     */
    private static void initJoinPoints() {
        final Factory factory = new Factory("WowCommentRecycleView.java", WowCommentRecycleView.class);
        loginPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "login",
                        "com.iqiyi.comment.fragment.WowCommentRecycleView",
                        "", "", "", "void"), 238);
        ownerUserClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "ownerUserClick",
                        "com.iqiyi.comment.fragment.WowCommentRecycleView",
                        "android.view.View:com.iqiyi.comment.viewholder.CommentBaseHolder",
                        "view:holder", "", "void"), 262);
        commentInputClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "commentInputClick",
                        "com.iqiyi.comment.fragment.WowCommentRecycleView",
                        "android.view.View:com.iqiyi.comment.viewholder.CommentBaseHolder:int",
                        "view:holder:position", "", "void"), 268);
        commentBtnClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "commentBtnClick", "com.iqiyi.comment.fragment.WowCommentRecycleView",
                        "android.view.View:com.iqiyi.comment.viewholder.CommentBaseHolder:int",
                        "view:holder:position", "", "void"), 287);
        commentLikeClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "commentLikeClick", "com.iqiyi.comment.fragment.WowCommentRecycleView",
                        "android.view.View:com.iqiyi.comment.viewholder.CommentBaseHolder:int",
                        "view:holder:position", "", "void"), 293);
        commentItemClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "commentItemClick",
                        "com.iqiyi.comment.fragment.WowCommentRecycleView",
                        "android.view.View:com.iqiyi.comment.viewholder.CommentBaseHolder:int",
                        "view:holder:position", "", "void"), 320);
        replyBtnClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "replyBtnClick",
                        "com.iqiyi.comment.fragment.WowCommentRecycleView",
                        "android.view.View:com.iqiyi.comment.viewholder.CommentBaseHolder:int",
                        "view:holder:position", "", "void"), 327);
        replyLikeClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "replyLikeClick",
                        "com.iqiyi.comment.fragment.WowCommentRecycleView",
                        "android.view.View:com.iqiyi.comment.viewholder.CommentBaseHolder:int",
                        "view:holder:position", "", "void"), 333);
        replyItemClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "replyItemClick",
                        "com.iqiyi.comment.fragment.WowCommentRecycleView",
                        "android.view.View:com.iqiyi.comment.viewholder.CommentBaseHolder:int:int",
                        "view:holder:position:isSubItem", "", "void"), 352);
        noCommentClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onNoCommentItemClick",
                        "com.iqiyi.comment.fragment.WowCommentRecycleView",
                        "android.view.View:com.iqiyi.comment.viewholder.CommentBaseHolder:int",
                        "view:holder:position", "", "void"), 376);
    }

    /**
     * Only a FeedCommentHolder flips its like state here, before the presenter handles the click.
     */
    private void refreshHolder(CommentBaseHolder holder) {
        if (holder instanceof FeedCommentHolder)
            ((FeedCommentHolder) holder).toggleLike();
    }

    /**
     * A sub-item tap (isSubItem 1) only hides the keyboard. Any other value opens the input at
     * position in mode 3, with the row's description as the hint.
     */
    public static final void handleSubItemClick(WowCommentRecycleView _this, View view, CommentBaseHolder holder, int position, int isSubItem, JoinPoint thisJoinPoint) {
        if (isSubItem == 1) {
            if (_this.inputView != null) {
                _this.inputView.hideKeyboard();
            }
            return;
        }
        _this.openInputAt(position, false);
    }

    /**
     * Opens the input in mode 2, using the row's title as the hint.
     */
    public static final void openCommentEditorAt(WowCommentRecycleView _this, View view, CommentBaseHolder holder, int position, JoinPoint thisJoinPoint) {
        _this.openInputAt(position, true);
    }

    /**
     * The view and holder are not used; it navigates to the page built from the signed-in user's
     * id.
     */
    public static final void openOwnerPage(WowCommentRecycleView _this, View view, CommentBaseHolder holder, JoinPoint thisJoinPoint) {
        PageLauncher.buildDefaultPostcard(PassportUtil.getUserId(), "", "", "").navigation();
    }

    /**
     * Switches to new-comment mode, moves selectedPosition past the last row and focuses the
     * input, then sends a comment-box pingback whose block and r_tvid come from getS3 and getTvID.
     */
    public static final void onInputBoxClick(WowCommentRecycleView _this, JoinPoint thisJoinPoint) {
        _this.inputMode = 1;
        _this.prepareCommentInput();
        new ClickPbParam(_this.getRpage()).setBlock(_this.getS3()).setRseat("comment_box").setCe(_this.getCe()).setContid(CommentUtils.getContentId(_this.adapter)).setParam("r_tvid", _this.getTvID()).send();
    }

    /**
     * Records the row and flips the holder's like state before the presenter handles the like. The
     * presenter must be non-null.
     */
    public static final void likeCommentAt(WowCommentRecycleView _this, View view, CommentBaseHolder holder, int position, JoinPoint thisJoinPoint) {
        _this.selectedPosition = position;
        _this.refreshHolder(holder);

        _this.adapter.commentLikeClick(view, holder, position);
    }

    /**
     * Same effect as openCommentEditorAt: the input opens in mode 2 at position.
     */
    public static final void openCommentEditor(WowCommentRecycleView _this, View view, CommentBaseHolder holder, int position, JoinPoint thisJoinPoint) {
        _this.openInputAt(position, true);
    }

    /**
     * Opens the input in mode 3 at position, with the row's description as the hint.
     */
    public static final void openReplyEditor(WowCommentRecycleView _this, View view, CommentBaseHolder holder, int position, JoinPoint thisJoinPoint) {
        _this.openInputAt(position, false);
    }

    /**
     * Records the row for the presenter; unlike likeCommentAt, no holder state is flipped here.
     */
    public static final void likeReplyAt(WowCommentRecycleView _this, View view, CommentBaseHolder holder, int position, JoinPoint thisJoinPoint) {
        _this.selectedPosition = position;
        _this.adapter.replyLikeClick(view, holder, position);
    }

    public static final void onSofaClick(WowCommentRecycleView _this, View view, CommentBaseHolder holder, int position, JoinPoint thisJoinPoint) {
        // Nothing happens unless the network check passes. inputMode is not changed here, so
        // syncPosition moves selectedPosition only if the mode is already 1.
        if (NetworkMonitor.checkNetworkAsync()) {
            _this.prepareCommentInput();
            new ClickPbParam(_this).setBlock("comment").setRseat("sofa").setContid(CommentUtils.getContentId(_this.adapter)).send();
        }
    }

    /**
     * Switches to new-comment mode, focuses the input and sends a comment-card pingback, then
     * refreshes the user icon if the tapped row is a CommentInputHolder.
     */
    public static final void onCommentCardClick(WowCommentRecycleView _this, View view, CommentBaseHolder holder, int position, JoinPoint thisJoinPoint) {
        _this.inputMode = 1;
        _this.prepareCommentInput();
        new ClickPbParam(_this).setBlock("comment_card").setRseat("comment_box").setContid(CommentUtils.getContentId(_this.adapter)).send();
        _this.refreshItemAt(position);

    }

    @Override
    @NeedLogin(strTitle = commentLoginTip)
    public void commentBtnClick(View view, CommentBaseHolder holder, int position) {
        // The position is boxed for the JoinPoint and the closure. The closure array holds this,
        // the arguments and the JoinPoint, and LoginAspect.handleNeedLogin receives it together
        // with the commentLoginTip title set by @NeedLogin.
        JoinPoint joinPoint = Factory.makeJP(commentBtnClickPoint, this, this, new Object[]{view, holder, Conversions.intObject(position)});
        LoginAspect aspect = com.iqiyi.passportsdkagent.aspect.LoginAspect.aspectOf();
        Object[] closureArgs = new Object[]{this, view, holder, Conversions.intObject(position), joinPoint};
        aspect.handleNeedLogin(new CommentClickWithValueTask(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same wrapping as commentBtnClick, with its own static part and closure type.
     */
    @Override
    @NeedLogin(strTitle = commentLoginTip)
    public void commentInputClick(View view, CommentBaseHolder holder, int position) {
        JoinPoint joinPoint = Factory.makeJP(commentInputClickPoint, this, this, new Object[]{view, holder, Conversions.intObject(position)});
        LoginAspect aspect = com.iqiyi.passportsdkagent.aspect.LoginAspect.aspectOf();
        Object[] closureArgs = new Object[]{this, view, holder, Conversions.intObject(position), joinPoint};
        aspect.handleNeedLogin(new CommentDelayedClickTask(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same wrapping, with the reply login title.
     */
    @Override
    @NeedLogin(strTitle = replyLoginTip)
    public void commentItemClick(View view, CommentBaseHolder holder, int position) {
        JoinPoint joinPoint = Factory.makeJP(commentItemClickPoint, this, this, new Object[]{view, holder, Conversions.intObject(position)});
        LoginAspect aspect = com.iqiyi.passportsdkagent.aspect.LoginAspect.aspectOf();
        Object[] closureArgs = new Object[]{this, view, holder, Conversions.intObject(position), joinPoint};
        aspect.handleNeedLogin(new WowCommentHolderClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same wrapping, with the like login title.
     */
    @Override
    @NeedLogin(strTitle = likeLoginTip)
    public void commentLikeClick(View view, CommentBaseHolder holder, int position) {
        JoinPoint joinPoint = Factory.makeJP(commentLikeClickPoint, this, this, new Object[]{view, holder, Conversions.intObject(position)});
        LoginAspect aspect = com.iqiyi.passportsdkagent.aspect.LoginAspect.aspectOf();
        Object[] closureArgs = new Object[]{this, view, holder, Conversions.intObject(position), joinPoint};
        aspect.handleNeedLogin(new CommentHolderBindTask(closureArgs).linkClosureAndJoinPoint(69648));
    }

    @Override
    @NeedLogin
    public void ownerUserClick(View view, CommentBaseHolder holder) {
        JoinPoint joinPoint = Factory.makeJP(ownerUserClickPoint, this, this, view, holder);
        LoginAspect aspect = com.iqiyi.passportsdkagent.aspect.LoginAspect.aspectOf();
        Object[] closureArgs = new Object[]{this, view, holder, joinPoint};
        aspect.handleNeedLogin(new CommentItemClickTask(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same wrapping, with the reply login title.
     */
    @Override
    @NeedLogin(strTitle = replyLoginTip)
    public void replyBtnClick(View view, CommentBaseHolder holder, int position) {
        JoinPoint joinPoint = Factory.makeJP(replyBtnClickPoint, this, this, new Object[]{view, holder, Conversions.intObject(position)});
        LoginAspect aspect = com.iqiyi.passportsdkagent.aspect.LoginAspect.aspectOf();
        Object[] closureArgs = new Object[]{this, view, holder, Conversions.intObject(position), joinPoint};
        aspect.handleNeedLogin(new WowCommentHolderLongClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    @Override
    @NeedLogin(strTitle = likeLoginTip)
    public void replyLikeClick(View view, CommentBaseHolder holder, int position) {
        JoinPoint joinPoint = Factory.makeJP(replyLikeClickPoint, this, this, new Object[]{view, holder, Conversions.intObject(position)});
        LoginAspect aspect = com.iqiyi.passportsdkagent.aspect.LoginAspect.aspectOf();
        Object[] closureArgs = new Object[]{this, view, holder, Conversions.intObject(position), joinPoint};
        aspect.handleNeedLogin(new WowCommentHolderTouchClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Both position and isSubItem are boxed, so the closure array has six elements instead of
     * five.
     */
    @Override
    @NeedLogin(strTitle = replyLoginTip)
    public void replyItemClick(View view, CommentBaseHolder holder, int position, int isSubItem) {
        JoinPoint joinPoint = Factory.makeJP(replyItemClickPoint, this, this, new Object[]{view, holder, Conversions.intObject(position), Conversions.intObject(isSubItem)});
        LoginAspect aspect = com.iqiyi.passportsdkagent.aspect.LoginAspect.aspectOf();
        Object[] closureArgs = new Object[]{this, view, holder, Conversions.intObject(position), Conversions.intObject(isSubItem), joinPoint};
        aspect.handleNeedLogin(new CommentHolderClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same wrapping for the empty-list row, with the comment login title.
     */
    @Override
    @NeedLogin(strTitle = commentLoginTip)
    public void onNoCommentItemClick(View v, CommentBaseHolder holder, int position) {
        JoinPoint joinPoint = Factory.makeJP(noCommentClickPoint, this, this, new Object[]{v, holder, Conversions.intObject(position)});
        LoginAspect aspect = com.iqiyi.passportsdkagent.aspect.LoginAspect.aspectOf();
        Object[] closureArgs = new Object[]{this, v, holder, Conversions.intObject(position), joinPoint};
        aspect.handleNeedLogin(new CommentBindTask(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * The closure carries only this and the JoinPoint, since login takes no arguments.
     */
    @Override
    @NeedLogin(strTitle = commentLoginTip)
    public void login() {
        JoinPoint joinPoint = Factory.makeJP(loginPoint, this, this);
        LoginAspect aspect = com.iqiyi.passportsdkagent.aspect.LoginAspect.aspectOf();
        Object[] closureArgs = new Object[]{this, joinPoint};
        aspect.handleNeedLogin(new WowCommentRecycleViewClosure(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Replaces any earlier callback; null turns off the CODE_FIRST and CODE_MORE reports.
     */
    public void setCommentMoreCallback(FaceCommCallBack<Integer> callBack) {
        this.moreCallback = callBack;
    }

    /**
     * Milliseconds moveInputLayout waits before applying a nonzero offset.
     */
    public void setDelay(long delay) {
        this.translationDelay = delay;
    }

    /**
     * Delegate that gets keyboard height and hidden events before this view handles them; null
     * disables forwarding.
     */
    public void setRecycleViewInputHelperViewDelegate(InputHelperView.Delegate delegate) {
        this.inputViewCallback = delegate;
    }

}
