package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

/**
 * Replaces a stored QyId that is not usable with a self-generated one, once per install.
 */
public class QyIdFixer {

    /** A usable QyId is 16 or more letters and digits, and not only zeros. */
    public static boolean isValidQyId(String qyId) {
        if (TextUtils.isEmpty(qyId) || qyId.length() < 16 || !qyId.matches("[0-9a-zA-Z]+")) {
            return false;
        }
        return !qyId.matches("0+");
    }

    public void init(Context context, boolean hasFixed, String currentQyId) {
        if (hasFixed && isValidQyId(currentQyId)) {
            return;
        }
        if (!isValidQyId(currentQyId)) {
            QyIdUtils.getSelfGeneratedQiyiId(context);
        }
    }
}
