package com.iqiyi.news;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.iqiyi.feeds.EmotionManager;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text with its [emotion] codes drawn as emoji (by the app's EmotionManager), and the assets the
 * animated dialogs play.
 */
public class EmojiSpanBuilder {
    public static SpannableStringBuilder build(Context context, String text, float emojiSize, float maxEmojiHeight) {
        return EmotionManager.buildEmotionSpannable(context, text, emojiSize, maxEmojiHeight);
    }

    public static InputStream openAssetStream(Context context, String path) throws IOException {
        return context.getAssets().open(path);
    }

    /** The file descriptor of an uncompressed asset (the asset file's own descriptor). */
    public static FileDescriptor openAssetDescriptor(Context context, String path) throws IOException {
        return context.getAssets().openFd(path).getFileDescriptor();
    }
}
