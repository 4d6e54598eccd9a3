/*
 * An EditText that reports paste actions from the text context menu to an optional callback before
 * the normal paste runs.
 */
package com.iqiyi.commonbusiness.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class ClipboardEditView extends EditText {

    /**
     * While this is null, paste notifications are skipped and pasting works as usual.
     */
    private PasteCallback pasteCallback;

    public void setOnPasteCallback(PasteCallback pasteCallback) {
        this.pasteCallback = pasteCallback;
    }

    public ClipboardEditView(Context context) {
        super(context);
    }

    public ClipboardEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
                if (pasteCallback != null) {
                    // The callback runs before super performs the paste, so the field still holds
                    // the old text at that moment.
                    pasteCallback.onPaste();
                }
                break;
            default:
                break;
        }
        // Every menu id, paste included, still goes to super, so the platform behaviour is never
        // blocked.
        return super.onTextContextMenuItem(id);
    }

    public interface PasteCallback {
        void onPaste();
    }
}
