package com.iqiyi.android.qigsaw.core.splitinstall;

public final class R {
    public static final class id {
        public static final int action_bar = 2131296269;
        public static final int action_bar_activity_content = 2131296270;
        public static final int action_bar_container = 2131296271;
        public static final int action_bar_root = 2131296272;
        public static final int action_bar_spinner = 2131296273;
        public static final int action_bar_subtitle = 2131296274;
        public static final int action_bar_title = 2131296275;
        public static final int action_container = 2131296276;
        public static final int action_context_bar = 2131296277;
        public static final int action_divider = 2131296278;
        public static final int action_image = 2131296279;
        public static final int action_menu_divider = 2131296280;
        public static final int action_menu_presenter = 2131296281;
        public static final int action_mode_bar = 2131296282;
        public static final int action_mode_bar_stub = 2131296283;
        public static final int action_mode_close_button = 2131296284;
        public static final int action_text = 2131296285;
        public static final int actions = 2131296286;
        public static final int activity_chooser_view_content = 2131296296;
        public static final int add = 2131296313;
        public static final int alertTitle = 2131296314;
        public static final int async = 2131296320;
        public static final int blocking = 2131296384;
        public static final int bottom = 2131296388;
        public static final int buttonPanel = 2131296415;
        public static final int checkbox = 2131296445;
        public static final int chronometer = 2131296446;
        public static final int contentPanel = 2131296500;
        public static final int custom = 2131296506;
        public static final int customPanel = 2131296507;
        public static final int decor_content_parent = 2131296511;
        public static final int default_activity_button = 2131296512;
        public static final int edit_query = 2131296559;
        public static final int end = 2131296566;
        public static final int expand_activities_button = 2131296610;
        public static final int expanded_menu = 2131296611;
        public static final int forever = 2131296686;
        public static final int home = 2131296725;
        public static final int icon = 2131296766;
        public static final int icon_group = 2131296767;
        public static final int image = 2131296772;
        public static final int info = 2131296799;
        public static final int italic = 2131296814;
        public static final int left = 2131296924;
        public static final int line1 = 2131296939;
        public static final int line3 = 2131296940;
        public static final int listMode = 2131296958;
        public static final int list_item = 2131296959;
        public static final int message = 2131297057;
        public static final int multiply = 2131297072;
        public static final int none = 2131297126;
        public static final int normal = 2131297127;
        public static final int notification_background = 2131297129;
        public static final int notification_main_column = 2131297131;
        public static final int notification_main_column_container = 2131297132;
        public static final int parentPanel = 2131297293;
        public static final int progress_circular = 2131297393;
        public static final int progress_horizontal = 2131297394;
        public static final int radio = 2131297509;
        public static final int right = 2131297549;
        public static final int right_icon = 2131297554;
        public static final int right_side = 2131297555;
        public static final int screen = 2131297631;
        public static final int scrollIndicatorDown = 2131297633;
        public static final int scrollIndicatorUp = 2131297634;
        public static final int scrollView = 2131297635;
        public static final int search_badge = 2131297637;
        public static final int search_bar = 2131297638;
        public static final int search_button = 2131297639;
        public static final int search_close_btn = 2131297640;
        public static final int search_edit_frame = 2131297643;
        public static final int search_go_btn = 2131297647;
        public static final int search_mag_icon = 2131297666;
        public static final int search_plate = 2131297684;
        public static final int search_src_text = 2131297686;
        public static final int search_voice_btn = 2131297691;
        public static final int select_dialog_listview = 2131297693;
        public static final int shortcut = 2131297740;
        public static final int spacer = 2131297767;
        public static final int split_action_bar = 2131297768;
        public static final int src_atop = 2131297773;
        public static final int src_in = 2131297774;
        public static final int src_over = 2131297775;
        public static final int start = 2131297777;
        public static final int submenuarrow = 2131297799;
        public static final int submit_area = 2131297800;
        public static final int tabMode = 2131297809;
        public static final int tag_transition_group = 2131297819;
        public static final int text = 2131297830;
        public static final int text2 = 2131297831;
        public static final int textSpacerNoButtons = 2131297832;
        public static final int textSpacerNoTitle = 2131297833;
        public static final int time = 2131297843;
        public static final int title = 2131297853;
        public static final int titleDividerNoCustom = 2131297855;
        public static final int title_template = 2131297857;
        public static final int top = 2131297870;
        public static final int topPanel = 2131297871;
        public static final int uniform = 2131298098;
        public static final int up = 2131298099;
        public static final int user_cancel;
        public static final int user_confirm;
        public static final int user_conformation_tv;
        public static final int wrap_content = 2131298206;

        static {
            user_cancel = 2131298102;
            user_confirm = 2131298106;
            user_conformation_tv = 2131298107;
        }
    }

    public static final class layout {
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        public static final int abc_list_menu_item_icon = 2131427342;
        public static final int abc_list_menu_item_layout = 2131427343;
        public static final int abc_list_menu_item_radio = 2131427344;
        public static final int abc_popup_menu_header_item_layout = 2131427345;
        public static final int abc_popup_menu_item_layout = 2131427346;
        public static final int abc_screen_content_include = 2131427347;
        public static final int abc_screen_simple = 2131427348;
        public static final int abc_screen_simple_overlay_action_mode = 2131427349;
        public static final int abc_screen_toolbar = 2131427350;
        public static final int abc_search_dropdown_item_icons_2line = 2131427351;
        public static final int abc_search_view = 2131427352;
        public static final int abc_select_dialog_material = 2131427353;
        public static final int abc_tooltip = 2131427354;
        public static final int activity_obtain_user_confirmation;
        public static final int notification_action = 2131427601;
        public static final int notification_action_tombstone = 2131427602;
        public static final int notification_template_custom_big = 2131427614;
        public static final int notification_template_icon_group = 2131427615;
        public static final int notification_template_part_chronometer = 2131427619;
        public static final int notification_template_part_time = 2131427620;
        public static final int select_dialog_item_material = 2131427792;
        public static final int select_dialog_multichoice_material = 2131427793;
        public static final int select_dialog_singlechoice_material = 2131427794;
        public static final int support_simple_spinner_dropdown_item = 2131427802;

        static {
            activity_obtain_user_confirmation = 2131427368;
        }
    }

    public static final class string {
        public static final int abc_action_bar_home_description = 2131689472;
        public static final int abc_action_bar_up_description = 2131689473;
        public static final int abc_action_menu_overflow_description = 2131689474;
        public static final int abc_action_mode_done = 2131689475;
        public static final int abc_activity_chooser_view_see_all = 2131689476;
        public static final int abc_activitychooserview_choose_application = 2131689477;
        public static final int abc_capital_off = 2131689478;
        public static final int abc_capital_on = 2131689479;
        public static final int abc_font_family_body_1_material = 2131689480;
        public static final int abc_font_family_body_2_material = 2131689481;
        public static final int abc_font_family_button_material = 2131689482;
        public static final int abc_font_family_caption_material = 2131689483;
        public static final int abc_font_family_display_1_material = 2131689484;
        public static final int abc_font_family_display_2_material = 2131689485;
        public static final int abc_font_family_display_3_material = 2131689486;
        public static final int abc_font_family_display_4_material = 2131689487;
        public static final int abc_font_family_headline_material = 2131689488;
        public static final int abc_font_family_menu_material = 2131689489;
        public static final int abc_font_family_subhead_material = 2131689490;
        public static final int abc_font_family_title_material = 2131689491;
        public static final int abc_search_hint = 2131689492;
        public static final int abc_searchview_description_clear = 2131689493;
        public static final int abc_searchview_description_query = 2131689494;
        public static final int abc_searchview_description_search = 2131689495;
        public static final int abc_searchview_description_submit = 2131689496;
        public static final int abc_searchview_description_voice = 2131689497;
        public static final int abc_shareactionprovider_share_with = 2131689498;
        public static final int abc_shareactionprovider_share_with_application = 2131689499;
        public static final int abc_toolbar_collapse_description = 2131689500;
        public static final int app_name = 2131689508;
        public static final int cancel = 2131689523;
        public static final int confirm = 2131689540;
        public static final int prompt_desc;
        public static final int search_menu_title = 2131690398;
        public static final int status_bar_notification_info_overflow = 2131690450;
        public static final int warm_prompt = 2131690562;

        static {
            prompt_desc = 2131689808;
        }
    }
}
