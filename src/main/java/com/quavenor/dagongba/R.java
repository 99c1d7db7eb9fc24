package com.quavenor.dagongba;

public final class R {
    public static final class anim {
        public static final int activity_bottom_in=0x7f040000;
        public static final int activity_left_in=0x7f040001;
        public static final int activity_left_out=0x7f040002;
        public static final int activity_right_in=0x7f040003;
        public static final int activity_right_out=0x7f040004;
        public static final int activity_top_out=0x7f040005;
        public static final int fade_in=0x7f040006;
        public static final int menu_btu_animation=0x7f040007;
        public static final int pop_hidden_anim=0x7f040008;
        public static final int pop_show_anim=0x7f040009;
        public static final int push_left_in=0x7f04000a;
        public static final int push_left_out=0x7f04000b;
        public static final int push_up_in=0x7f04000c;
        public static final int push_up_out=0x7f04000d;
        public static final int scale_in=0x7f04000e;
        public static final int scale_out=0x7f04000f;
        public static final int static_animation=0x7f040010;
        public static final int welcome_animation=0x7f040011;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int bgstor_btn_text_yellow=0x7f05000a;
        public static final int classify_title_bg_gray=0x7f050001;
        public static final int main_bg_color=0x7f050000;
        public static final int particular_gallery_border_gray=0x7f050009;
        public static final int particular_submit_orange=0x7f050008;
        public static final int search_item_hint_blue=0x7f050003;
        public static final int settings_blue=0x7f050005;
        public static final int settings_orange=0x7f050004;
        public static final int settings_pink=0x7f050007;
        public static final int settings_purple=0x7f050006;
        public static final int water_flow_retry_caution_text_orange=0x7f050002;
    }
    public static final class dimen {
        public static final int padding_large=0x7f060002;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060000;
    }
    public static final class drawable {
        public static final int bg_031=0x7f020000;
        public static final int bg_home=0x7f020001;
        public static final int bg_ngindex_dot=0x7f020002;
        public static final int bgstor_into_btn_developing=0x7f020003;
        public static final int bgstorage_bottom_line=0x7f020004;
        public static final int bgstorage_gallery=0x7f020005;
        public static final int bgstorage_gallery_pressed=0x7f020006;
        public static final int bgstorage_gridview_bg=0x7f020007;
        public static final int bgstorage_help=0x7f020008;
        public static final int bgstorage_help_pressed=0x7f020009;
        public static final int bgstorage_settings=0x7f02000a;
        public static final int bgstorage_settings_pressed=0x7f02000b;
        public static final int bgstorage_thumbtack=0x7f02000c;
        public static final int bgstorage_top_line=0x7f02000d;
        public static final int button=0x7f02000e;
        public static final int classify_listview_bottom_shadow=0x7f02000f;
        public static final int classify_listview_top_shadow=0x7f020010;
        public static final int focus=0x7f020011;
        public static final int gallery_1=0x7f020012;
        public static final int gallery_2=0x7f020013;
        public static final int gallery_3=0x7f020014;
        public static final int gallery_4=0x7f020015;
        public static final int gallery_reloading_bg=0x7f020016;
        public static final int ic_action_search=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int icon=0x7f020019;
        public static final int into_photo_main=0x7f02001a;
        public static final int into_photo_main_pressed=0x7f02001b;
        public static final int loading_bg=0x7f02001c;
        public static final int lockscreen_time_bg=0x7f02001d;
        public static final int ls_bottom_line=0x7f02001e;
        public static final int ls_code_text_bg=0x7f02001f;
        public static final int ls_code_text_bg_bg=0x7f020020;
        public static final int ls_deblocking_btn=0x7f020021;
        public static final int ls_miss_call_btn=0x7f020022;
        public static final int ls_num_bg=0x7f020023;
        public static final int ls_num_bg_pressed=0x7f020024;
        public static final int ls_unread_msg_btn=0x7f020025;
        public static final int main_button_mask=0x7f020026;
        public static final int main_choice_lockscreen_btn=0x7f020027;
        public static final int main_help_btn=0x7f020028;
        public static final int main_setting_btn=0x7f020029;
        public static final int main_start_lockscreen_btn=0x7f02002a;
        public static final int mengban=0x7f02002b;
        public static final int ngindex_adv_icon_null=0x7f02002c;
        public static final int particular_bg_text=0x7f02002d;
        public static final int particular_btn=0x7f02002e;
        public static final int particular_btn_left=0x7f02002f;
        public static final int particular_btn_left_pressed=0x7f020030;
        public static final int particular_btn_right=0x7f020031;
        public static final int particular_btn_right_pressed=0x7f020032;
        public static final int particular_btn_submit=0x7f020033;
        public static final int particular_comments_bg=0x7f020034;
        public static final int particular_comments_left=0x7f020035;
        public static final int particular_download=0x7f020036;
        public static final int particular_download_pressed=0x7f020037;
        public static final int particular_label_title_line=0x7f020038;
        public static final int particular_like=0x7f020039;
        public static final int particular_like_pressed=0x7f02003a;
        public static final int particular_praise=0x7f02003b;
        public static final int particular_praise_pressed=0x7f02003c;
        public static final int particular_share=0x7f02003d;
        public static final int particular_share_pressed=0x7f02003e;
        public static final int particular_top_line=0x7f02003f;
        public static final int photo_main_gallery_bg=0x7f020040;
        public static final int photo_main_gallery_shadow=0x7f020041;
        public static final int photo_main_top_line=0x7f020042;
        public static final int photo_main_waterflow_bg=0x7f020043;
        public static final int photo_main_waterflow_bg_two=0x7f020044;
        public static final int point_1=0x7f020045;
        public static final int point_2=0x7f020046;
        public static final int point_gray=0x7f020047;
        public static final int point_light=0x7f020048;
        public static final int point_ngindex_dark=0x7f020049;
        public static final int point_ngindex_light=0x7f02004a;
        public static final int preview_btn=0x7f02004b;
        public static final int search_popwin_bg=0x7f02004c;
        public static final int search_popwin_btn=0x7f02004d;
        public static final int search_popwin_edit=0x7f02004e;
        public static final int selector_bgstor_gallery=0x7f02004f;
        public static final int selector_bgstor_help=0x7f020050;
        public static final int selector_bgstor_into_btn=0x7f020051;
        public static final int selector_bgstor_settings=0x7f020052;
        public static final int selector_ls_code_layout_btn=0x7f020053;
        public static final int selector_mood_home=0x7f020054;
        public static final int selector_parti_btn_left=0x7f020055;
        public static final int selector_parti_btn_right=0x7f020056;
        public static final int selector_parti_download=0x7f020057;
        public static final int selector_parti_like=0x7f020058;
        public static final int selector_parti_share=0x7f020059;
        public static final int selector_praise=0x7f02005a;
        public static final int shape=0x7f02005b;
        public static final int tab_indicator=0x7f02005c;
        public static final int tab_photo_main_person=0x7f02005d;
        public static final int tab_photo_main_search=0x7f02005e;
        public static final int tab_selected=0x7f02005f;
        public static final int tab_unselected=0x7f020060;
        public static final int transparent=0x7f020061;
        public static final int umeng_common_gradient_green=0x7f020062;
        public static final int umeng_common_gradient_orange=0x7f020063;
        public static final int umeng_common_gradient_red=0x7f020064;
        public static final int water_flow_default_icon=0x7f020065;
        public static final int water_flow_retry_btn_bg=0x7f020066;
        public static final int water_flow_retry_image=0x7f020067;
        public static final int water_flow_retry_item_bg=0x7f020068;
    }
    public static final class id {
        public static final int classify_title=0x7f0a0000;
        public static final int classify_title_line=0x7f0a0001;
        public static final int menu_settings=0x7f0a0018;
        public static final int mytabhost=0x7f0a0002;
        public static final int pager1=0x7f0a0016;
        public static final int photo_content=0x7f0a0003;
        public static final int photo_main_gallery=0x7f0a0007;
        public static final int photo_main_gallery_retry_btn=0x7f0a0008;
        public static final int photo_main_title_layout=0x7f0a0005;
        public static final int photo_main_title_line=0x7f0a000a;
        public static final int photo_main_title_top_line=0x7f0a0006;
        public static final int photo_main_title_top_shadow=0x7f0a0009;
        public static final int realtabcontent=0x7f0a0004;
        public static final int title=0x7f0a000b;
        public static final int umeng_common_app=0x7f0a000c;
        public static final int umeng_common_appIcon=0x7f0a000d;
        public static final int umeng_common_description=0x7f0a0014;
        public static final int umeng_common_notification=0x7f0a0012;
        public static final int umeng_common_notification_controller=0x7f0a000f;
        public static final int umeng_common_progress_bar=0x7f0a0015;
        public static final int umeng_common_progress_text=0x7f0a000e;
        public static final int umeng_common_rich_notification_cancel=0x7f0a0011;
        public static final int umeng_common_rich_notification_continue=0x7f0a0010;
        public static final int umeng_common_title=0x7f0a0013;
        public static final int waterfall_image=0x7f0a0017;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int classify_activity=0x7f030001;
        public static final int item02=0x7f030002;
        public static final int photo_activity_main=0x7f030003;
        public static final int tab_indicator=0x7f030004;
        public static final int umeng_common_download_notification=0x7f030005;
        public static final int vertical_pager1=0x7f030006;
        public static final int waterfallitem=0x7f030007;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f070018;
        public static final int UMBreak_Network=0x7f070011;
        public static final int UMDialog_InstallAPK=0x7f07001b;
        public static final int UMGprsCondition=0x7f070016;
        public static final int UMNewVersion=0x7f070013;
        public static final int UMNotNow=0x7f070019;
        public static final int UMTargetSize=0x7f070015;
        public static final int UMToast_IsUpdating=0x7f07001a;
        public static final int UMUpdateNow=0x7f070017;
        public static final int UMUpdateSize=0x7f070014;
        public static final int UMUpdateTitle=0x7f070012;
        public static final int about_text=0x7f070008;
        public static final int app_name=0x7f070000;
        public static final int buttom_home=0x7f070004;
        public static final int buttom_message=0x7f070006;
        public static final int buttom_wall=0x7f070005;
        public static final int choose_text=0x7f070007;
        public static final int hello_world=0x7f070001;
        public static final int menu_settings=0x7f070002;
        public static final int title_activity_main=0x7f070003;
        public static final int umeng_common_action_cancel=0x7f07000d;
        public static final int umeng_common_action_continue=0x7f07000c;
        public static final int umeng_common_action_info_exist=0x7f070009;
        public static final int umeng_common_action_pause=0x7f07000b;
        public static final int umeng_common_download_failed=0x7f070010;
        public static final int umeng_common_download_notification_prefix=0x7f07000e;
        public static final int umeng_common_info_interrupt=0x7f07000a;
        public static final int umeng_common_network_break_alert=0x7f07000f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080004;
        public static final int AppTheme=0x7f080005;
        public static final int buttom_text=0x7f080006;
        public static final int dialog_comment=0x7f080008;
        public static final int draw_dialog=0x7f080007;
        public static final int layout_full=0x7f080000;
        public static final int layout_horizontal=0x7f080002;
        public static final int layout_vertical=0x7f080003;
        public static final int layout_wrap=0x7f080001;
        public static final int popup_style=0x7f080009;
    }
}
