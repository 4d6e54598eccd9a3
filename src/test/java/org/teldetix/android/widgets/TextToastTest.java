/*
 * Shows a short toast through TextToast and reads it back with ShadowToast.getLatestToast. The
 * message should sit in the custom toast_textView and the duration should be LENGTH_SHORT.
 */
package org.teldetix.android.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A screen's short message shows as a toast whose text view holds the message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextToastTest {

    @Test
    public void shortToastShowsTheMessage() {
        TextToast.showShortToast(RuntimeEnvironment.getApplication(), "网络不给力");
        Toast toast = ShadowToast.getLatestToast();
        // The message is looked up in the toast's custom view by id, so the text must be set on
        // the layout's TextView.
        TextView text = toast.getView().findViewById(R.id.toast_textView);
        assertEquals("网络不给力", text.getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }
}
