package com.quavenor.huoyingrenzhe;

public final class R {

    public static final class anim {
        public static final int activity_bottom_in = 2130968576;
        public static final int activity_left_in = 2130968577;
        public static final int activity_left_out = 2130968578;
        public static final int activity_right_in = 2130968579;
        public static final int activity_right_out = 2130968580;
        public static final int activity_top_out = 2130968581;
        public static final int fade_in = 2130968582;
        public static final int menu_btu_animation = 2130968583;
        public static final int pop_hidden_anim = 2130968584;
        public static final int pop_show_anim = 2130968585;
        public static final int push_left_in = 2130968586;
        public static final int push_left_out = 2130968587;
        public static final int push_up_in = 2130968588;
        public static final int push_up_out = 2130968589;
        public static final int scale_in = 2130968590;
        public static final int scale_out = 2130968591;
        public static final int static_animation = 2130968592;
        public static final int welcome_animation = 2130968593;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int bgstor_btn_text_yellow = 2131034122;
        public static final int classify_title_bg_gray = 2131034113;
        public static final int main_bg_color = 2131034112;
        public static final int particular_gallery_border_gray = 2131034121;
        public static final int particular_submit_orange = 2131034120;
        public static final int search_item_hint_blue = 2131034115;
        public static final int settings_blue = 2131034117;
        public static final int settings_orange = 2131034116;
        public static final int settings_pink = 2131034119;
        public static final int settings_purple = 2131034118;
        public static final int water_flow_retry_caution_text_orange = 2131034114;
    }

    public static final class dimen {
        public static final int padding_large = 2131099650;
        public static final int padding_medium = 2131099649;
        public static final int padding_small = 2131099648;
    }

    public static final class drawable {
        public static final int bg_031 = 2130837504;
        public static final int bg_home = 2130837505;
        public static final int bg_ngindex_dot = 2130837506;
        public static final int bgstor_into_btn_developing = 2130837507;
        public static final int bgstorage_bottom_line = 2130837508;
        public static final int bgstorage_gallery = 2130837509;
        public static final int bgstorage_gallery_pressed = 2130837510;
        public static final int bgstorage_gridview_bg = 2130837511;
        public static final int bgstorage_help = 2130837512;
        public static final int bgstorage_help_pressed = 2130837513;
        public static final int bgstorage_settings = 2130837514;
        public static final int bgstorage_settings_pressed = 2130837515;
        public static final int bgstorage_thumbtack = 2130837516;
        public static final int bgstorage_top_line = 2130837517;
        public static final int button = 2130837518;
        public static final int classify_listview_bottom_shadow = 2130837519;
        public static final int classify_listview_top_shadow = 2130837520;
        public static final int focus = 2130837521;
        public static final int gallery_1 = 2130837522;
        public static final int gallery_2 = 2130837523;
        public static final int gallery_3 = 2130837524;
        public static final int gallery_4 = 2130837525;
        public static final int gallery_reloading_bg = 2130837526;
        public static final int ic_action_search = 2130837527;
        public static final int ic_launcher = 2130837528;
        public static final int icon = 2130837529;
        public static final int into_photo_main = 2130837530;
        public static final int into_photo_main_pressed = 2130837531;
        public static final int loading_bg = 2130837532;
        public static final int lockscreen_time_bg = 2130837533;
        public static final int ls_bottom_line = 2130837534;
        public static final int ls_code_text_bg = 2130837535;
        public static final int ls_code_text_bg_bg = 2130837536;
        public static final int ls_deblocking_btn = 2130837537;
        public static final int ls_miss_call_btn = 2130837538;
        public static final int ls_num_bg = 2130837539;
        public static final int ls_num_bg_pressed = 2130837540;
        public static final int ls_unread_msg_btn = 2130837541;
        public static final int main_button_mask = 2130837542;
        public static final int main_choice_lockscreen_btn = 2130837543;
        public static final int main_help_btn = 2130837544;
        public static final int main_setting_btn = 2130837545;
        public static final int main_start_lockscreen_btn = 2130837546;
        public static final int mengban = 2130837547;
        public static final int ngindex_adv_icon_null = 2130837548;
        public static final int particular_bg_text = 2130837549;
        public static final int particular_btn = 2130837550;
        public static final int particular_btn_left = 2130837551;
        public static final int particular_btn_left_pressed = 2130837552;
        public static final int particular_btn_right = 2130837553;
        public static final int particular_btn_right_pressed = 2130837554;
        public static final int particular_btn_submit = 2130837555;
        public static final int particular_comments_bg = 2130837556;
        public static final int particular_comments_left = 2130837557;
        public static final int particular_download = 2130837558;
        public static final int particular_download_pressed = 2130837559;
        public static final int particular_label_title_line = 2130837560;
        public static final int particular_like = 2130837561;
        public static final int particular_like_pressed = 2130837562;
        public static final int particular_praise = 2130837563;
        public static final int particular_praise_pressed = 2130837564;
        public static final int particular_share = 2130837565;
        public static final int particular_share_pressed = 2130837566;
        public static final int particular_top_line = 2130837567;
        public static final int photo_main_gallery_bg = 2130837568;
        public static final int photo_main_gallery_shadow = 2130837569;
        public static final int photo_main_top_line = 2130837570;
        public static final int photo_main_waterflow_bg = 2130837571;
        public static final int photo_main_waterflow_bg_two = 2130837572;
        public static final int point_1 = 2130837573;
        public static final int point_2 = 2130837574;
        public static final int point_gray = 2130837575;
        public static final int point_light = 2130837576;
        public static final int point_ngindex_dark = 2130837577;
        public static final int point_ngindex_light = 2130837578;
        public static final int preview_btn = 2130837579;
        public static final int search_popwin_bg = 2130837580;
        public static final int search_popwin_btn = 2130837581;
        public static final int search_popwin_edit = 2130837582;
        public static final int selector_bgstor_gallery = 2130837583;
        public static final int selector_bgstor_help = 2130837584;
        public static final int selector_bgstor_into_btn = 2130837585;
        public static final int selector_bgstor_settings = 2130837586;
        public static final int selector_ls_code_layout_btn = 2130837587;
        public static final int selector_mood_home = 2130837588;
        public static final int selector_parti_btn_left = 2130837589;
        public static final int selector_parti_btn_right = 2130837590;
        public static final int selector_parti_download = 2130837591;
        public static final int selector_parti_like = 2130837592;
        public static final int selector_parti_share = 2130837593;
        public static final int selector_praise = 2130837594;
        public static final int shape = 2130837595;
        public static final int tab_indicator = 2130837596;
        public static final int tab_photo_main_person = 2130837597;
        public static final int tab_photo_main_search = 2130837598;
        public static final int tab_selected = 2130837599;
        public static final int tab_unselected = 2130837600;
        public static final int transparent = 2130837601;
        public static final int umeng_common_gradient_green = 2130837602;
        public static final int umeng_common_gradient_orange = 2130837603;
        public static final int umeng_common_gradient_red = 2130837604;
        public static final int water_flow_default_icon = 2130837605;
        public static final int water_flow_retry_btn_bg = 2130837606;
        public static final int water_flow_retry_image = 2130837607;
        public static final int water_flow_retry_item_bg = 2130837608;
    }

    public static final class id {
        public static final int classify_title = 2131361792;
        public static final int classify_title_line = 2131361793;
        public static final int menu_settings = 2131361816;
        public static final int mytabhost = 2131361794;
        public static final int pager1 = 2131361814;
        public static final int photo_content = 2131361795;
        public static final int photo_main_gallery = 2131361799;
        public static final int photo_main_gallery_retry_btn = 2131361800;
        public static final int photo_main_title_layout = 2131361797;
        public static final int photo_main_title_line = 2131361802;
        public static final int photo_main_title_top_line = 2131361798;
        public static final int photo_main_title_top_shadow = 2131361801;
        public static final int realtabcontent = 2131361796;
        public static final int title = 2131361803;
        public static final int umeng_common_app = 2131361804;
        public static final int umeng_common_appIcon = 2131361805;
        public static final int umeng_common_description = 2131361812;
        public static final int umeng_common_notification = 2131361810;
        public static final int umeng_common_notification_controller = 2131361807;
        public static final int umeng_common_progress_bar = 2131361813;
        public static final int umeng_common_progress_text = 2131361806;
        public static final int umeng_common_rich_notification_cancel = 2131361809;
        public static final int umeng_common_rich_notification_continue = 2131361808;
        public static final int umeng_common_title = 2131361811;
        public static final int waterfall_image = 2131361815;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int classify_activity = 2130903041;
        public static final int item02 = 2130903042;
        public static final int photo_activity_main = 2130903043;
        public static final int tab_indicator = 2130903044;
        public static final int umeng_common_download_notification = 2130903045;
        public static final int vertical_pager1 = 2130903046;
        public static final int waterfallitem = 2130903047;
    }

    public static final class menu {
        public static final int activity_main = 2131296256;
    }

    public static final class string {
        public static final int UMAppUpdate = 2131165208;
        public static final int UMBreak_Network = 2131165201;
        public static final int UMDialog_InstallAPK = 2131165211;
        public static final int UMGprsCondition = 2131165206;
        public static final int UMNewVersion = 2131165203;
        public static final int UMNotNow = 2131165209;
        public static final int UMTargetSize = 2131165205;
        public static final int UMToast_IsUpdating = 2131165210;
        public static final int UMUpdateNow = 2131165207;
        public static final int UMUpdateSize = 2131165204;
        public static final int UMUpdateTitle = 2131165202;
        public static final int about_text = 2131165192;
        public static final int app_name = 2131165184;
        public static final int buttom_home = 2131165188;
        public static final int buttom_message = 2131165190;
        public static final int buttom_wall = 2131165189;
        public static final int choose_text = 2131165191;
        public static final int hello_world = 2131165185;
        public static final int menu_settings = 2131165186;
        public static final int title_activity_main = 2131165187;
        public static final int umeng_common_action_cancel = 2131165197;
        public static final int umeng_common_action_continue = 2131165196;
        public static final int umeng_common_action_info_exist = 2131165193;
        public static final int umeng_common_action_pause = 2131165195;
        public static final int umeng_common_download_failed = 2131165200;
        public static final int umeng_common_download_notification_prefix = 2131165198;
        public static final int umeng_common_info_interrupt = 2131165194;
        public static final int umeng_common_network_break_alert = 2131165199;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230724;
        public static final int AppTheme = 2131230725;
        public static final int buttom_text = 2131230726;
        public static final int dialog_comment = 2131230728;
        public static final int draw_dialog = 2131230727;
        public static final int layout_full = 2131230720;
        public static final int layout_horizontal = 2131230722;
        public static final int layout_vertical = 2131230723;
        public static final int layout_wrap = 2131230721;
        public static final int popup_style = 2131230729;
    }
}
