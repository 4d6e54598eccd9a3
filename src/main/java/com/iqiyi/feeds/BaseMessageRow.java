package com.iqiyi.feeds;

/**
 * Base of the IM message rows stored in the database.
 */
public abstract class BaseMessageRow {
}
