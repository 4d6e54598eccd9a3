package com.iqiyi.feeds;

/**
 * The loader of installed splits that SplitLoadManagerHolder keeps (Qigsaw's split-load manager).
 */
public abstract class SplitLoadManager {
}
