/*
 * Opens CircleFeedActionDialog over a plain FragmentActivity for a comment item. It idles the main
 * looper so the dialog fragment is attached, then reads the buttons from that fragment's view. The
 * test never signs anyone in, so buttons 2 and 3 are expected to be gone. Tapping button 1 should
 * copy the comment's content and dismiss the dialog, leaving the activity with no fragments.
 */
package com.iqiyi.comment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.iqiyi.feeds.CircleFeedActionDialog;
import com.iqiyi.feeds.CommentItem;
import com.iqiyi.feeds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import venus.comment.CommentsEntity;

/**
 * A comment's action dialog (long press on a comment): copying puts the comment's text on the
 * clipboard; someone who is not signed in is offered no delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentActionDialogTest {

    @Test
    public void commentTextIsCopiedAndNoDeleteWithoutSignIn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The activity takes the dialog's style before anything is shown.
        activity.setTheme(R.style.slide_out_dialog);
        CommentsEntity comment = new CommentsEntity();
        comment.contentId = "c1";
        comment.content = "What a nice video";
        CommentItem<CommentsEntity> item = new CommentItem<>();
        item.data = comment;

        CircleFeedActionDialog.show(activity, item, 0, 3, 0, "card", "comment", "ce");
        // Lets the fragment work queued by show run, so the dialog is the first fragment in the
        // manager.
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        View root = dialog.getView();
        // not signed in: the delete/report button and the block button are hidden
        assertEquals(View.GONE, root.findViewById(R.id.button_icon_2).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.button_icon_3).getVisibility());

        root.findViewById(R.id.button_icon_1).performClick();
        // Lets the dismissal finish before the clipboard and the fragment count are read.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the comment's content field exactly.
        assertEquals("What a nice video", clipboard.getText().toString());
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }
}
