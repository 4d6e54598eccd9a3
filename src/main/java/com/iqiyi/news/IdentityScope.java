package com.iqiyi.news;

/**
 * Whether a DAO session keeps one object per key (Session) or none (None).
 */
public enum IdentityScope {
    Session, None
}
