/*
 * Mirrors nineteen R.id values as static final int fields in a nested id class, the same shape as
 * R. The ids cover the long-video info block, the loading view, recommend items and grid labels.
 * Each field reads its R.id counterpart under the same name. Code that binds a new view id through
 * R2 needs a matching line added here.
 */
package com.iqiyi.feeds.video.ui.view;

/**
 * The view ids of this package's views as constants for view binding annotations; each equals
 * its R.id value.
 */
public final class R2 {
    /**
     * Nested like R.id, so a reference reads R2.id.name. A line naming an id that R.id lacks fails
     * to compile.
     */
    public static final class id {
        public static final int btn_video_detail_long_info_vip = R.id.btn_video_detail_long_info_vip;
        public static final int v_video_detail_long_info_divider1 = R.id.v_video_detail_long_info_divider1;
        public static final int tv_video_detail_long_info_title = R.id.tv_video_detail_long_info_title;
        public static final int tv_video_detail_long_info_type = R.id.tv_video_detail_long_info_type;
        public static final int score_text = R.id.score_text;
        public static final int long_video_score = R.id.long_video_score;
        public static final int long_video_detail = R.id.long_video_detail;
        public static final int v_video_detail_loading = R.id.v_video_detail_loading;
        public static final int tv_video_detail_loading = R.id.tv_video_detail_loading;
        public static final int v_divider = R.id.v_divider;
        public static final int v_video_detail_recommend_item_img = R.id.v_video_detail_recommend_item_img;
        public static final int tv_video_detail_recommend_item_title = R.id.tv_video_detail_recommend_item_title;
        public static final int tv_video_detail_recommend_item_name = R.id.tv_video_detail_recommend_item_name;
        public static final int tv_video_detail_recommend_item_duration = R.id.tv_video_detail_recommend_item_duration;
        public static final int v_video_detail_recommend_vip_label = R.id.v_video_detail_recommend_vip_label;
        public static final int v_img = R.id.v_img;
        public static final int tv_mark = R.id.tv_mark;
        public static final int tv_title = R.id.tv_title;
        public static final int v_video_detail_grid_vip_label = R.id.v_video_detail_grid_vip_label;
    }
}
