/*
 * Extends the player error type with an errorTime field, zero by default.
 */
package com.iqiyi.feeds;

import com.norvabex.player.mctoplayer.MctoPlayerError;

public class PlayerErrorInfo extends MctoPlayerError {
	public long errorTime = 0;
}
