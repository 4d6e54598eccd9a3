/*
 * Empty abstract base that fetch results are typed as and tested against.
 */
package com.iqiyi.feeds;

public abstract class FingerPrintResult {}
