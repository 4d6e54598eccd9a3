/*
 * Relays a push notification click by rebroadcasting the raw PUSH_MSG_EXTRA string, then finishes
 * at once. onCreate and onNewIntent each run handleOppoPushJump, which passes a non-empty extra
 * through handleNotificationMsgJump to sendNotificationMsgClick. That method builds a broadcast
 * limited to this app's package. Unlike the Huawei path, the extra is sent unchanged, with no JSON
 * parsing.
 */
package org.velreren.android.commonphonepad.pushmessage.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.feeds.ImPushLog;
import com.iqiyi.pushservice.PushType;

import java.net.URISyntaxException;

public class OppoPushTransferActivity extends Activity {
    private static final String TAG = "OppoPushTransferActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImPushLog.logWithTag(TAG, "onCreate");
        handleOppoPushJump();
        // Finishing right after handling means no screen stays open; any error is already
        // swallowed inside handleOppoPushJump.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ImPushLog.logWithTag(TAG, "onNewIntent");
        handleOppoPushJump();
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

    private void handleOppoPushJump() {
        try {
            Intent intent = Intent.parseUri(getIntent().toString(), Intent.URI_INTENT_SCHEME);
            ImPushLog.logWithTag(TAG, "handleOppoPushJump intent = " + intent);
            String extra = getIntent().getStringExtra("PUSH_MSG_EXTRA");
            ImPushLog.logWithTag(TAG, "handleOppoPushJump extra = " + extra);
            // TextUtils.isEmpty skips both null and empty extras, so an empty message is never
            // broadcast.
            if (!TextUtils.isEmpty(extra)) {
                handleNotificationMsgJump(this, extra);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handleNotificationMsgJump(Context context, String extra) {
            ImPushLog.logWithTag("OppoPushTransferActivity","收到通知附加消息： " + extra);
            sendNotificationMsgClick(context, extra);
    }

    // Broadcasts the clicked notification's message to this app's push SDK receiver
    public static void sendNotificationMsgClick(Context context, String message) {
        ImPushLog.logWithTag("OppoPushTransferActivity", "sendNotificationMsgClick = " + message);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", message);
        // The type extra carries OP_PUSH's numeric value as a decimal string, not an int.
        intent.putExtra("type", String.valueOf(PushType.OP_PUSH.value()));
        // setPackage makes the broadcast explicit to this app, so only its own receivers for this
        // action get it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
