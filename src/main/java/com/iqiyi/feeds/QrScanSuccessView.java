package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The panel the QR login page shows once the code has been scanned. */
public class QrScanSuccessView extends FrameLayout {
    public QrScanSuccessView(Context context) {
        super(context);
    }

    public QrScanSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
