package iqiyi.com.dyinterfaces;

import android.graphics.Bitmap;
import android.support.annotation.Keep;

/**
 * The QR-code plug-in ("qr"): a QR image of a URL, of the given width, with a logo in its middle.
 */
@Keep
public interface IQr {
    Bitmap createQRImage(String url, int widthPix, Bitmap logoBm);
}
