/*
 * Empty abstract base for what DataResponseParser.parseResponse returns.
 */
package com.iqiyi.feeds;

public abstract class ParsedResponse {}
