/*
 * Node contract for content that can supply an android.graphics.Path.
 */
package com.iqiyi.feeds;

import android.graphics.Path;

interface PathContent extends Node {
    Path getPath();
}
