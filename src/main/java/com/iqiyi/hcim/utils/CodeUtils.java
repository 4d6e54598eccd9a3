package com.iqiyi.hcim.utils;

import java.io.Closeable;
import java.io.IOException;

public final class CodeUtils {
    private CodeUtils() {
    }

    /** Closes a stream that may be null; a failure to close is only logged. */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                L.w(e);
            }
        }
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
