/*
 * Relays a push notification click and closes at once. onCreate and onNewIntent each run
 * handleHuaweiPushJump, which reads the PUSH_MSG_EXTRA string, pulls the content out of its JSON
 * array and hands it to HwPushMessageReceiver.sendNotificationMsgClick; finish then ends the
 * activity. The other lifecycle hooks only log.
 */
package org.velreren.android.commonphonepad.pushmessage.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.feeds.ImPushLog;
import com.iqiyi.hwpush.receiver.HwPushMessageReceiver;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Huawei's push click transfer activity
 */

public class HWPushTransferActivity extends Activity {

    private static final String TAG = "HWPushTransferActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImPushLog.logWithTag(TAG, "onCreate");
        handleHuaweiPushJump();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ImPushLog.logWithTag(TAG, "onNewIntent");
        handleHuaweiPushJump();
        finish();
    }

    @Override
    protected void onDestroy() {
        ImPushLog.logWithTag(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        ImPushLog.logWithTag(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        ImPushLog.logWithTag(TAG, "onPause");
        super.onPause();
    }

    private void handleHuaweiPushJump() {
        try {
            // The parsed intent is only logged; the extra below is read from getIntent() directly.
            Intent intent = Intent.parseUri(getIntent().toString(), Intent.URI_INTENT_SCHEME);
            ImPushLog.logWithTag(TAG, "handleHuaweiPushJump intent = " + intent);
            String extra = getIntent().getStringExtra("PUSH_MSG_EXTRA");
            ImPushLog.logWithTag(TAG, "handleHuaweiPushJump extra = " + extra);
            // A missing extra sends nothing, but an extra that is not a JSON array still sends,
            // with empty content, because the parser swallows the error.
            if (extra != null) {
                String clickContent = parseNotificationClickedMsgContent(extra);
                HwPushMessageReceiver.sendNotificationMsgClick(this, clickContent);
            }
        } catch (URISyntaxException e) {
            // Every failure, including one from the receiver call, is printed and swallowed, so
            // the caller's finish always runs.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the "content" of the last entry in the JSON array, or "" if that entry has none
    private static String parseNotificationClickedMsgContent(String extra) {
        String content = "";
        try {
            JSONArray array = new JSONArray(extra);
            for (int i = 0; i < array.length(); i++) {
                // Each pass overwrites content, so [{"content":"a"},{"content":"b"}] gives "b" and
                // an empty array gives "". A missing or JSON-null key yields "". A non-object
                // element throws, keeping what earlier entries set.
                content = array.getJSONObject(i).isNull("content") ? "" : array.getJSONObject(i).optString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
