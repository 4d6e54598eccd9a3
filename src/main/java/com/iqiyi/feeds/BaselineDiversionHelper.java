/*
 * Shows an inflatable end view that leads to a jump URL carried by the launching intent, and hides
 * it again. The constructor decides once whether a URL is present. show inflates the stub and
 * wires DiversionOpenClickListener to the whole view and DiversionHideClickListener to its toggle
 * button. Those listeners read the parsed Uri, inflatedView and activity back from this helper.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

public class BaselineDiversionHelper {
    String jumpUrl = null;
    View inflatedView;
    boolean hasJumpUrl;
    Activity activity;
    private ViewStub viewStub;
    private long startTime;
    private View closeButton;

    public BaselineDiversionHelper(Activity context, ViewStub viewStub, long time) {
        this.activity = context;
        this.viewStub = viewStub;
        // Only a pageFrom extra of "6" loads startTime and jumpUrl; for any other value hasJumpUrl
        // stays false, so show and hide do nothing.
        if("6".equals(context.getIntent().getStringExtra("pageFrom"))) {
            this.startTime = time;
            jumpUrl = context.getIntent().getStringExtra("jumpUrl");
            if (jumpUrl != null && !TextUtils.isEmpty(jumpUrl)) {
                hasJumpUrl = true;
            } else {
                hasJumpUrl = false;
            }
        }
    }

    public void show() {
        if(!hasJumpUrl) {
           return;
        } else if(viewStub == null) {
            return;
        }
        final Uri uri = Uri.parse(jumpUrl);
        if(viewStub != null) {
            viewStub.setLayoutResource(R.layout.layout_video_end_view);
            inflatedView = viewStub.inflate();
        }
        // inflatedView comes from the inflate above, and the listeners are attached only here, so
        // they cannot run before the view exists.
        closeButton = inflatedView.findViewById(R.id.toggleBtn);
        inflatedView.setOnClickListener(new DiversionOpenClickListener(this, uri));
        closeButton.setOnClickListener(new DiversionHideClickListener(this));
    }
    public void hide(){
        if(!hasJumpUrl) {
            return;
        }
        if(inflatedView != null) {
            // Clearing hasJumpUrl makes any later show or hide return at once, so this helper
            // cannot bring the view back.
            hasJumpUrl = false;
            inflatedView.setVisibility(View.GONE);
        }
    }
}
