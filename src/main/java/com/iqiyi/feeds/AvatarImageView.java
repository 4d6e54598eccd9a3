package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/** The round avatar of the account pages, loaded from a URI through Fresco. */
public class AvatarImageView extends SimpleDraweeView {

    /** A host that starts and stops animated avatars with its own lifecycle. */
    public interface AccountCallbackListener {
        void collectAnimatables(Animatable animatable);
    }

    public AvatarImageView(Context context) {
        super(context);
        init();
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
        getHierarchy().setPlaceholderImage(org.velreren.android.video.ui.account.R.drawable.ic_default_head);
    }

    /** Loads uri and reports to listener when it has loaded or failed (captcha and QR images). */
    public void loadImage(Uri uri, ControllerListener listener) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(listener)
                .setOldController(getController())
                .build());
    }
}
