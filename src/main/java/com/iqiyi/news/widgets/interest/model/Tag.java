package com.iqiyi.news.widgets.interest.model;

/**
 * An interest tag a balloon shows (BalloonItemClickListener).
 */
public interface Tag {
}
