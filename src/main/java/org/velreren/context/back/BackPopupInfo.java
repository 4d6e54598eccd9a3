package org.velreren.context.back;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * The back-to-caller layer's state: the app that opened this one (package, source id, the deep
 * link back), the text, logo and background the layer shows, and where it sits. The other
 * processes read it from the main process, so the drawables are not handed over.
 */
public class BackPopupInfo implements Serializable {
    public String action;
    public String content;
    public String packageName;
    public String sourceId;
    public String finalSourceId;
    public String logoUrl;
    public transient Drawable logo;
    public transient Drawable background;
    public boolean showClose;
    public boolean showSlideClose = true;
    public boolean displayPage;
    public int offsetX;
    private int offsetY = -9999;

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setFinalSourceId(String finalSourceId) {
        this.finalSourceId = finalSourceId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLogo(Drawable logo) {
        this.logo = logo;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** There is an app to go back to: a deep link or its package. */
    public boolean canShow() {
        return !TextUtils.isEmpty(action) || !TextUtils.isEmpty(packageName);
    }

    /** The layer has what it shows: somewhere to go back to and its text. */
    public boolean isReady() {
        return canShow() && !TextUtils.isEmpty(content);
    }

    public void clear() {
        action = null;
        content = null;
        packageName = null;
        sourceId = null;
        finalSourceId = null;
        logoUrl = null;
        logo = null;
        background = null;
        showClose = false;
        showSlideClose = true;
        displayPage = false;
    }

    /** Opens the calling app: its deep link, else its launcher screen. */
    public void launch(Context context) {
        Intent intent = null;
        if (!TextUtils.isEmpty(action)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
        } else if (!TextUtils.isEmpty(packageName)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
