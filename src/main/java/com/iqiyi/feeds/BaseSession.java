package com.iqiyi.feeds;

/**
 * Base of the IM session rows stored in the database.
 */
public abstract class BaseSession {
}
