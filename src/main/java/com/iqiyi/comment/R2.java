/*
 * Repeats fifteen view ids of the comment module's R.id in a class of its own. Each constant
 * copies its R.id field, so renaming or removing an id there means changing it here too, or this
 * class stops compiling.
 */
package com.iqiyi.comment;

/**
 * The view ids of the comment bar on the tiny-video page as constants for view binding annotations;
 * each equals its R.id value.
 */
public final class R2 {
    /**
     * The class is nested as id to match the shape of R.id, so a reference reads R2.id.name.
     */
    public static final class id {
        public static final int btn_bar_bottom_comment_count = R.id.btn_bar_bottom_comment_count;
        public static final int btn_bar_bottom_like = R.id.btn_bar_bottom_like;
        public static final int btn_bar_bottom_share = R.id.btn_bar_bottom_share;
        public static final int btn_bar_header_back = R.id.btn_bar_header_back;
        public static final int btn_bar_header_more = R.id.btn_bar_header_more;
        public static final int btn_like = R.id.btn_like;
        public static final int btn_like_red_dynamic = R.id.btn_like_red_dynamic;
        public static final int header = R.id.header;
        public static final int iv_bar_bottom_share = R.id.iv_bar_bottom_share;
        public static final int layout_bottom_bar = R.id.layout_bottom_bar;
        public static final int layout_content = R.id.layout_content;
        public static final int picture_bottom_comment_count = R.id.picture_bottom_comment_count;
        public static final int picture_bottom_like_count = R.id.picture_bottom_like_count;
        public static final int toolbar_container = R.id.toolbar_container;
        public static final int tv_bar_bottom_comment = R.id.tv_bar_bottom_comment;
    }
}
