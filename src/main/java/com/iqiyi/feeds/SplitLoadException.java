package com.iqiyi.feeds;

/** A split's code or resources could not be loaded (IntentHandler's failure). */
public class SplitLoadException extends Exception {
}
