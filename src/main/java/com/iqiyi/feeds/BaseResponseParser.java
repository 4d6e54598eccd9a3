package com.iqiyi.feeds;

/**
 * Base of the parsers that turn a request's raw answer into its model (PayBaseParserTmp).
 */
public abstract class BaseResponseParser {
}
