/*
 * Holder of formatting defaults that LogcatPrinter.setTag hands back to its caller.
 */
package com.iqiyi.feeds;

import log.LogLevel;

public final class LogConfig {

  int methodCount = 2;
  boolean showThreadInfo = true;
  int methodOffset = 0;
  LogLevel logLevel = LogLevel.FULL;

}
