/*
 * Entry screen for links and push messages that does its work in onCreate and then closes itself.
 * When the clipboard holds a route URL, the clipboard is cleared. When the launching intent has a
 * data URI, the intent is passed to PingbackState, the URI is recorded in DeepLinkCache and opened
 * through PageLauncher, the push message is handled in the background, and the activity finishes.
 * Notification events are switched off and ignored.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.iqiyi.cpush.fgpush.msg.PushMessage;

@Marker
public class PushHandlerActivity extends AppCompatActivity implements NotificationSettings.Listener {
    FGMessageHandler pushManager;

    private void handlePushIntent(final Intent intent) {
        if (intent == null) {
            return;
        }

        ApiCall.create(new Task<Boolean>() {
            @Override
            public void subscribe(Emitter<Boolean> emitter) throws Exception {
                try {
                    // makes sure the handler exists before the message is read
                    getPushManager();
                    // Only messages whose push_app is 5 reach the handler. A missing extra makes
                    // message null, and the resulting exception is printed without completing the
                    // emitter.
                    PushMessage message = intent.getParcelableExtra("INTENT_P_PUSHMESSAGE");
                    if (5 == message.push_app) {
                        getPushManager().handleMessage(message);
                    }
                    emitter.complete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(RxSchedulers.background()).subscribe();
    }

    private FGMessageHandler getPushManager() {
        if (pushManager == null) {
            pushManager = new FGMessageHandler();
        }
        return pushManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (RouteMatcher.isRouteUrl(ClipboardUtils.getClipboardText(this))) {
            ClipboardUtils.clearClipboard(this);
        }
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.getData() != null) {
                try {
                    PingbackState.parseIntent(intent);
                    DeepLinkCache.recordBkey(intent.getData(), 2);
                    PageLauncher.navigateTo(this, intent.getData());
                    handlePushIntent(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sits outside the try, so the activity finishes even when parsing or navigation
                // throws; an intent without data leaves it open.
                finish();
            }
        }
    }

    @Override
    public boolean isEventEnabled() {
        return false;
    }

    @Override
    public void onEvent(NotificationSettings.Event event) {

    }
}
