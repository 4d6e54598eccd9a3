package com.iqiyi.qiyipingback;

public final class R {

    public final static class id {
        public final static int flag_has_append_scroll_listener = 0x7f090193;
        public final static int flag_recycler_listener_switch = 0x7f090194;
        public final static int is_fragment_mark=0x7f09022d;
        public final static int tag_transition_group=0x7f09061b;

        // Pingback system.
        public final static int parent_block_params = 0x7f09040e;
        public final static int show_page_params_key = 0x7f0905d1;
        public final static int click_leaf_params_key = 0x7f0900c5;
        public final static int show_block_params_key = 0x7f0905d0;
        public final static int show_seat_params_key = 0x7f0905d2;
        public final static int show_seat_switch_params_key = 0x7f0905d3;
        public final static int pingback_page_params_key = 0x7f090436;
        public final static int click_block_params_key = 0x7f0900c4;

        public static final int mark = 0x7f090317;


        public static final int notification_background = 0x7f090369;
        public static final int action_container = 0x7f090014;
        public static final int action_divider = 0x7f090016;
        public static final int action_image = 0x7f090017;
        public static final int action_text = 0x7f09001d;
        public static final int actions = 0x7f09001e;
        public static final int async = 0x7f090040;
        public static final int blocking = 0x7f090080;
        public static final int chronometer = 0x7f0900be;
        public static final int forever = 0x7f0901ae;
        public static final int icon = 0x7f0901fe;
        public static final int icon_group = 0x7f0901ff;
        public static final int info = 0x7f09021f;
        public static final int italic = 0x7f09022e;
        public static final int line1 = 0x7f0902ab;
        public static final int line3 = 0x7f0902ac;
        public static final int normal = 0x7f090367;
        public static final int notification_main_column = 0x7f09036b;
        public static final int notification_main_column_container = 0x7f09036c;


        public static final int right_icon = 0x7f090512;
        public static final int right_side = 0x7f090513;
        public static final int text = 0x7f090626;
        public static final int text2 = 0x7f090627;
        public static final int time = 0x7f090633;
        public static final int title = 0x7f09063d;

    }
}
