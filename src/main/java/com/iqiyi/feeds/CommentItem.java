/*
 * Mutable holder for one row of a comment list: a first-level comment, generic reply data or an
 * image, plus a row type and display-state flags, all public and set directly by callers; maxLines
 * starts at 2 and maxDepth at 3.
 */
package com.iqiyi.feeds;

import venus.ImageItemEntity;
import venus.comment.CommentsEntity;

/**
 * <pre>
 * Desc : 评论Item
 * </pre>
 */
public class CommentItem<T> {

    public CommentsEntity comment;       //一级评论
    public T             data;          //存展示的真实二级评论数据

    // 条目类型
    public int     type;

    public ImageItemEntity image;   //存展示的图片类型数据


    // 本地数据
    public boolean isFirst;
    public boolean isLast;

    // 状态数据
    public boolean showReply;
    public boolean showMore;
    public boolean showLike;
    public boolean isSelected;

    // 扩展数据
    public boolean isLocal;
    public int maxLines = 2;
    public int maxDepth = 3;
    public boolean isDeleted;
}
