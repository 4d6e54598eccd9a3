/*
 * Shows a report dialog for a feed. The reasons come from a string array, and picking one submits
 * the complaint, sends a click pingback with the reason's rank, shows a thank-you toast when
 * attached and dismisses. The feed, task id, rpage and block all come from the arguments set in
 * newInstance.
 */
package com.iqiyi.feeds.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ReportSubmitter;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import venus.FeedsInfo;

/**
 * Report panel of a feed: lists the report reasons; picking one sends the report for the feed in
 * "key_info" under task "key_taskid", thanks the user and closes.
 */
public class ReportDialogFragment extends DialogFragment {

    public static ReportDialogFragment newInstance(FragmentActivity host, Bundle args, String tag) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        fragment.setArguments(args);
        // The fragment is shown at once under tag on the host's support fragment manager.
        fragment.show(host.getSupportFragmentManager(), tag);
        return fragment;
    }

    public static void hideAndDismiss(ReportDialogFragment fragment, JoinPoint joinPoint) {
        // Dismissing with state loss allowed still works after the host has saved its state, where
        // a plain dismiss would throw.
        fragment.dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] reasons = getResources().getStringArray(R.array.feed_report_reasons);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ku)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which counts from 0, so the third reason (which 2) is sent as type 3 and
                        // logged as rseat report_3.
                        report(which + 1, reasons[which]);
                    }
                })
                .setNegativeButton(R.string.c7, null)
                .create();
    }

    /**
     * reasonType counts from 1 in the order the reasons are listed.
     */
    void report(int reasonType, String reason) {
        // Missing arguments fall back to an empty Bundle, so the report still goes out with an
        // empty news id, author and video, and with task id 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        FeedsInfo feed = (FeedsInfo) args.getSerializable("key_info");
        String newsId = feed == null ? "" : String.valueOf(FeedsInfoAccessor.getNewsId(feed));
        // The complaint API's fields: the reason type, the feed's author, the reason and its video.
        String author = feed == null || FeedsInfoAccessor.getWeMedia(feed) == null ? ""
                : String.valueOf(FeedsInfoAccessor.getWeMedia(feed).getEntityId());
        String video = feed == null || FeedsInfoAccessor.getVideo(feed) == null ? ""
                : String.valueOf(FeedsInfoAccessor.getVideo(feed).tvId);
        ReportSubmitter.reportContent(args.getInt("key_taskid"), newsId, String.valueOf(reasonType), author, reason, video);
        new ClickPbParam(args.getString("rpage", ""))
                .setBlock(args.getString("block", ""))
                .setRseat("report_" + reasonType)
                .setParam("contid", newsId)
                .send();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.kx, Toast.LENGTH_SHORT).show();
        }
        // Dismisses after reporting; the negative button closes the dialog without sending any
        // report.
        dismissAllowingStateLoss();
    }
}
