/*
 * Shows a comment list with an input helper and a title input panel. onViewCreated builds
 * FeedsArgs from the arguments and wires a FeedCommentPresenter (with a CommentPublisher model),
 * the HeaderAdapter and the list together. It then calls the ready listener before loading
 * comments and before hiding views for a list-less mode, so a host such as CommentDialogFragment
 * can adjust the fragment first. The public setters are null-guarded and only take effect once the
 * view exists. onResume attaches the input view each time, and onDestroy releases the list.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iqiyi.comment.fragment.WowCommentRecycleView;
import com.iqiyi.comment.util.FaceCommCallBack;

import java.util.HashMap;
import java.util.Map;

import venus.FeedsInfo;

public class CommentListFragment extends BasePageLifecycleFragment {

    FrameLayout titleContainer;
    InputHelperView inputView;
    ViewGroup contentContainer;
    FeedsArgs feedsArgs;
    WowCommentRecycleView commentList;

    HeaderAdapter adapter;

    long newsId;

    FeedCommentPresenter commentPresenter;

    public void resetInputDelayed() {
        if (feedsArgs != null && feedsArgs.showKeyboard) {
            // The focus runs 300 ms later and only when the parsed arguments ask for the keyboard;
            // inputView is checked again because the view may be gone by then.
            inputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inputView != null) {
                        inputView.focusInput();
                    }
                }
            }, 300);
        }
    }

    /**
     * CommentDialogFragment passes 200 here from its ready callback.
     */
    public void setCommentDelay(int delay) {
        if (commentList != null) {
            commentList.setDelay(delay);
        }
    }

    public interface ReadyListener {
        void onReady(CommentListFragment fragment);
    }

    ReadyListener readyListener;

    public void setReadyListener(ReadyListener listener) {
        readyListener = listener;
    }

    public void setFeedsInfo(FeedsInfo feedsInfo) {
        if (feedsArgs != null) {
            feedsArgs.setFeedsInfo(feedsInfo);
        }
    }

    /**
     * The value is stored as FeedsArgs.enabled.
     */
    public void setFirstLoad(boolean enabled) {
        if (feedsArgs != null) {
            feedsArgs.enabled = enabled;
        }
    }

    public void setPostEventEnabled(boolean enabled) {
        if (inputView != null) {
            inputView.setPostEvent(enabled);
        }
    }

    public void refreshInputHelper() {
        if (inputView != null) {
            inputView.hideKeyboard();
        }
    }

    public void showCommentList() {
        // Only the list is made visible; a title container hidden in onViewCreated stays gone.
        if (commentList != null)
            commentList.setVisibility(View.VISIBLE);
    }

    @Override
    public String getRpage() {
        // Returns "" until onViewCreated has created feedsArgs.
        if (feedsArgs != null) {
            return feedsArgs.getSourceCopy();
        }
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing newsid becomes -1; without any arguments the field stays 0. Both values
            // keep contid out of the pingback params.
            newsId = getArguments().getLong("newsid", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(com.iqiyi.comment.R.layout.activity_comment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarFontStyle(false);
        commentList = view.findViewById(com.iqiyi.comment.R.id.comment_recycler);
        titleContainer = view.findViewById(com.iqiyi.comment.R.id.titleContainer);

        inputView = view.findViewById(com.iqiyi.comment.R.id.comment_inputhelperview);
        contentContainer = view.findViewById(com.iqiyi.comment.R.id.rl_comment_content);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));

        feedsArgs = new FeedsArgs(getContext());
        feedsArgs.parseBundle(getArguments());
        // Uses the same rx task id that CommentDialogFragment compares with publish events.
        feedsArgs.setPosition(getRxTaskID());
        feedsArgs.setContentInfo(this);

        commentList.setInputView(inputView);
        // The adapter is created only once and is reused if the view is created again.
        if (adapter == null)
            adapter = new HeaderAdapter(getContext());

        commentPresenter = new FeedCommentPresenter(feedsArgs);
        commentPresenter.setModel(new CommentPublisher());

        adapter.setCommentAboutListener(commentList);
        adapter.setLoadMoreListener(commentList);
        commentList.setAdapter(adapter).setPresenter(commentPresenter);
        inputView.hideFooterSpaces();
        inputView.setForceForwardingSquareViewGone(true);
        // The footer is refreshed on every state change with the third argument fixed at true;
        // errorOccur is ignored.
        commentPresenter.setStateListener(new BaseCommentPresenter.StateListener() {
            @Override
            public void onStateChanged(boolean loading, boolean noData, boolean errorOccur) {
                if (inputView != null)
                    inputView.updateFooterLayout(loading, noData, true);
            }
        });

        CommentInputPanel inputPanel = new CommentInputPanel(getContext(), null);
        inputPanel.setCallback(new FaceCommCallBack<Boolean>() {
            public boolean onResult(Boolean... b) {
                // Posting PlaceholderWrapper makes CommentDialogFragment close itself; the
                // callback always returns false.
                EventBusUtils.post(new PlaceholderWrapper());
                return false;
            }

            @Override
            public boolean callBack(Boolean... data) {
                return onResult(data);
            }
        });
        titleContainer.addView(inputPanel.getRootView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Called before the first load and the visibility check below, so the host's delay, feed
        // info and padding are in place for them.
        if (readyListener != null) {
            readyListener.onReady(this);
        }
        commentList.getCommentList();
        // In list-less mode both the list and the title are hidden; a later showCommentList
        // reveals only the list.
        if (feedsArgs != null && !feedsArgs.isShowCommentList()) {
            commentList.setVisibility(View.GONE);
            titleContainer.setVisibility(View.GONE);
        }

        resetInputDelayed();
    }


    public WowCommentRecycleView getCommentList() {
        return commentList;
    }

    @Override
    public Map<String, String> onGetPingbackParams() {
        Map<String, String> params = new HashMap<>();
        if (newsId != 0 && newsId != -1)
            params.put("contid", String.valueOf(newsId));
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attached with the current view on every resume; inputView is set because
        // onViewCreated runs before onResume.
        inputView.attach(getContext(), getView());
        inputView.setDelegate(commentList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentList != null)
            commentList.release();
    }
}
