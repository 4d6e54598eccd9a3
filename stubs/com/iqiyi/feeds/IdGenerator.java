// Stand-in for the Weibo SDK 4.x id helper (renamed into this package by the app; the old SDK is
// not served): a fresh unique id for each shared object.
package com.iqiyi.feeds;

import java.util.UUID;

public class IdGenerator {
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
