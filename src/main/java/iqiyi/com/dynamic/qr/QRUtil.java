/*
 * Lazily loads a plugin named "qr" and keeps it only weakly, so createQRImage reloads it after the
 * instance has been collected or cleared. ensureLoaded uses a double-checked lock on the class.
 * onClearOldVerCache clears the held instance so the next call loads it again.
 */
package iqiyi.com.dynamic.qr;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

import com.iqiyi.feeds.DynamicManager;

import iqiyi.com.dyinterfaces.IQr;

import java.lang.ref.WeakReference;

@Keep
public class QRUtil {
    public static WeakReference<IQr> qrRef = null;

    public static boolean ensureLoaded() {
        // Fast path: a live instance means no lock and no load.
        if (qrRef == null || qrRef.get() == null) {
            try {
                synchronized (QRUtil.class) {
                    // Rechecked under the lock so that of callers that queued up, only the first
                    // loads the plugin.
                    if (qrRef == null || qrRef.get() == null) {
                        IQr qr = (IQr) DynamicManager.loadPlugin("qr");
                        qrRef = new WeakReference<>(qr);
                    }
                }
            } catch (Exception e) {
                // A load failure is only printed; the result below is then false.
                e.printStackTrace();
            }

            return qrRef != null && qrRef.get() != null;
        }
        return true;
    }

    public static Bitmap createQRImage(String url, int widthPix, Bitmap logoBm) {
        if (ensureLoaded()) {
            // The instance can be collected between ensureLoaded and this get, hence the null
            // check.
            IQr qr = qrRef.get();
            if (qr != null)
                return qr.createQRImage(url, widthPix, logoBm);
        }
        return null;
    }

    public static void onClearOldVerCache() {
        if (qrRef != null) {
            // Clears the referent but keeps the WeakReference, which ensureLoaded then treats as
            // not loaded.
            qrRef.clear();
        }
    }
}
