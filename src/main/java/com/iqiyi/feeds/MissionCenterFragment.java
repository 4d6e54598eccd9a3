/*
 * Mission-centre screen: a RecyclerView backed by ScoreTaskAdapter that shows the wallet summary
 * and the task list. reload shows overlay status 0 and sends two independent requests, one for the
 * summary and one for the task list. reload runs on page start, on error retry, and on login or
 * logout. Replies, sign-in events and task-reward events arrive over EventBus on the main thread.
 * They update the cached taskList and walletSummary, which the adapter renders. Reward events add
 * points to the cached summary locally. When no summary is cached, they request a fresh one
 * instead.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.score.entity.TaskListEntity;
import com.iqiyi.feeds.score.entity.TaskListEntityWrapper;
import com.iqiyi.feeds.score.entity.WalletSummaryEntity;
import com.iqiyi.feeds.score.event.CompleteAndRewardEvent;
import com.iqiyi.feeds.score.event.WalletSummaryEvent;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.login.LogoutEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissionCenterFragment extends BaseFeedFragment {
    RecyclerView recyclerView;
    ScoreTaskAdapter adapter;

    TaskListEntity taskList;
    WalletSummaryEntity walletSummary;

    TaskListEntityWrapper taskListWrapper;

    public void reload() {
        showError(0);
        WalletRequests.queryWalletSummary(getRxTaskID(), false);
        TaskApi.fetchTaskList(getRxTaskID(), null);
    }

    @Override
    public String getRpage() {
        return "mission_center";
    }

    @Override
    protected OverlayContainer onCreateErrorOverlay(Context context) {
        OverlayContainer contaner = super.onCreateErrorOverlay(context);
        // Each time overlay 0 is shown, its content background is made transparent so the list
        // background shows through. The cast requires that slot to hold a LoadingErrorOverlay.
        contaner.getOverlay(0).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup container, int status) {
                ((LoadingErrorOverlay) overlay).contentContainer.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup container, int status) {
            }
        });
        return contaner;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code. Child clipping and padding clipping are off, so rows may draw
        // outside their bounds and into the padding.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setBackgroundColor(0xFFFAFAFA);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.setStatusBarStyle(false, 0, false);
        // The adapter takes an Activity, so the view's context is cast to one. This requires the
        // view to be created with an Activity context.
        adapter = new ScoreTaskAdapter((Activity) view.getContext(), getRxTaskID());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        reload();
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTaskList(TaskListEvent event) {
        // Any reply removes the overlay, whether it succeeded or not. The error is shown again
        // only when no task list has ever loaded, so a failed reload keeps the earlier content.
        hideError();
        // When the code matches, taskList is overwritten by the reply data before the null test,
        // even if that data is null.
        if (event.isSuccess() &&
                event.data != null &&
                "A00000".equals(event.data.code) &&
                (taskList = event.data.data) != null) {

            this.taskListWrapper = new TaskListEntityWrapper(taskList);
            adapter.setTaskWrapper(taskListWrapper);
        } else {
            if (this.taskListWrapper == null) {
                showError(1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSignIn(SignInEvent event) {
        if (event.isSuccess() &&
                event.data != null &&
                "A00000".equals(event.data.code) &&
                event.data.data != null) {
            // Only a true flag changes cached state and shows the dialog.
            if (event.data.data.flag) {
                if (taskList != null && taskList.signInInfo != null) {
                    // Patches the cached task list in place, without sending a new request.
                    taskList.signInInfo.signIn = true;
                    taskList.signInInfo.continuousDay = event.data.data.continuousValue;
                }
                if (walletSummary != null && walletSummary.cash != null) {
                    // Points are added locally. For example, a cached 120 plus a score of 10 shows
                    // 130.
                    walletSummary.cash.point += event.data.data.score;
                    adapter.setWalletSummary(walletSummary);
                } else {
                    WalletRequests.queryWalletSummary(getRxTaskID(), false);
                }
                FragmentActivity ctx = getActivity();
                // The dialog needs a live activity, so it is skipped when the fragment is
                // detached.
                if (ctx != null) {
                    SignInSuccessDialog dialog = new SignInSuccessDialog(ctx);
                    dialog.bindSignIn(event.data.data);
                    dialog.setRpage(getRpage());
                    dialog.setCe2(getCe());
                    dialog.show();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCompleteTask(CompleteAndRewardEvent event) {
        if (event.isSuccess() &&
                event.data != null &&
                "A00000".equals(event.data.code) &&
                event.data.data != null) {
            int score = event.data.data.score;
            if (walletSummary != null && walletSummary.cash != null) {
                walletSummary.cash.point += score;
                adapter.setWalletSummary(walletSummary);
            } else {
                WalletRequests.queryWalletSummary(getRxTaskID(), false);
            }
            if (adapter != null) {
                // Marks the task with this channel code as status 1 in the adapter.
                adapter.updateTaskStatus(event.data.data._channelCode, 1);
            }
            if (getActivity() != null && !"bonus_T1_2".equals(event.data.data._channelCode)) {
                "bonus_new".equals(event.data.data._channelCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWalletSummary(WalletSummaryEvent event) {
        // Cleared first, so a failed reply leaves no stale summary for reward events to add to. In
        // that case they fall back to a fresh query. The summary also stays null while the adapter
        // does not exist.
        this.walletSummary = null;
        if (event.isSuccess() &&
                event.data != null &&
                adapter != null) {
            this.walletSummary = event.data.data;
            adapter.setWalletSummary(this.walletSummary);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // Login and logout both reload the summary and the task list.
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        reload();
    }
}
