package com.galsator.smallapp.horseyear;

public final class R {

    public static final class style {
        public static final int Activity_Fullscreen = 2131296258;
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
    }

    public static final class attr {
    }

    public static final class string {
        public static final int UMAppUpdate = 2131230765;
        public static final int UMBreak_Network = 2131230757;
        public static final int UMDialog_InstallAPK = 2131230769;
        public static final int UMGprsCondition = 2131230763;
        public static final int UMIgnore = 2131230767;
        public static final int UMNewVersion = 2131230759;
        public static final int UMNotNow = 2131230766;
        public static final int UMTargetSize = 2131230762;
        public static final int UMToast_IsUpdating = 2131230768;
        public static final int UMUpdateContent = 2131230760;
        public static final int UMUpdateNow = 2131230764;
        public static final int UMUpdateSize = 2131230761;
        public static final int UMUpdateTitle = 2131230758;
        public static final int app_name = 2131230720;
        public static final int text_light_back = 2131230729;
        public static final int text_main_back = 2131230730;
        public static final int text_push_msg = 2131230728;
        public static final int text_result_current = 2131230722;
        public static final int text_result_history = 2131230721;
        public static final int text_result_no = 2131230725;
        public static final int text_result_title = 2131230724;
        public static final int text_result_total = 2131230723;
        public static final int text_sucess_circle = 2131230726;
        public static final int text_sucess_failed = 2131230727;
        public static final int umeng_common_action_cancel = 2131230735;
        public static final int umeng_common_action_continue = 2131230734;
        public static final int umeng_common_action_info_exist = 2131230731;
        public static final int umeng_common_action_pause = 2131230733;
        public static final int umeng_common_download_failed = 2131230740;
        public static final int umeng_common_download_finish = 2131230741;
        public static final int umeng_common_download_notification_prefix = 2131230736;
        public static final int umeng_common_info_interrupt = 2131230732;
        public static final int umeng_common_network_break_alert = 2131230739;
        public static final int umeng_common_patch_finish = 2131230742;
        public static final int umeng_common_start_download_notification = 2131230737;
        public static final int umeng_common_start_patch_notification = 2131230738;
        public static final int umeng_fb_back = 2131230743;
        public static final int umeng_fb_contact_info = 2131230746;
        public static final int umeng_fb_contact_info_hint = 2131230754;
        public static final int umeng_fb_contact_title = 2131230745;
        public static final int umeng_fb_contact_update_at = 2131230755;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131230753;
        public static final int umeng_fb_notification_content_formatter_single_msg = 2131230752;
        public static final int umeng_fb_notification_ticker_text = 2131230751;
        public static final int umeng_fb_powered_by = 2131230750;
        public static final int umeng_fb_reply_content_default = 2131230748;
        public static final int umeng_fb_reply_content_hint = 2131230756;
        public static final int umeng_fb_reply_date_default = 2131230749;
        public static final int umeng_fb_send = 2131230747;
        public static final int umeng_fb_title = 2131230744;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int layout_init = 2130903041;
        public static final int layout_push_msg = 2130903042;
        public static final int layout_result = 2130903043;
        public static final int umeng_common_download_notification = 2130903044;
        public static final int umeng_update_dialog = 2130903045;
    }

    public static final class id {
        public static final int ads_btm = 2131361809;
        public static final int btn_coin_100 = 2131361796;
        public static final int btn_coin_20 = 2131361794;
        public static final int btn_coin_50 = 2131361795;
        public static final int btn_guider = 2131361811;
        public static final int btn_init_start = 2131361814;
        public static final int btn_result_again = 2131361832;
        public static final int btn_result_tm = 2131361831;
        public static final int btn_result_wx = 2131361830;
        public static final int coin_copper = 2131361801;
        public static final int coin_gold = 2131361803;
        public static final int coin_sivler = 2131361802;
        public static final int game_ready = 2131361805;
        public static final int game_score = 2131361799;
        public static final int game_time = 2131361797;
        public static final int init_coins = 2131361813;
        public static final int iv_icon = 2131361815;
        public static final int label_share = 2131361829;
        public static final int layout = 2131361812;
        public static final int line_null = 2131361824;
        public static final int main_anim = 2131361804;
        public static final int main_bottom = 2131361792;
        public static final int main_btn_label = 2131361793;
        public static final int main_guide = 2131361810;
        public static final int pic_coins = 2131361800;
        public static final int pic_horse = 2131361806;
        public static final int rank = 2131361818;
        public static final int rank_current = 2131361820;
        public static final int rank_history = 2131361819;
        public static final int rank_total = 2131361821;
        public static final int result_comments = 2131361826;
        public static final int result_horse = 2131361823;
        public static final int result_line = 2131361827;
        public static final int result_title = 2131361825;
        public static final int result_to = 2131361828;
        public static final int result_view = 2131361817;
        public static final int score_change = 2131361808;
        public static final int score_change_bg = 2131361807;
        public static final int share = 2131361822;
        public static final int suggest_manager = 2131361816;
        public static final int time_add = 2131361798;
        public static final int umeng_common_notification = 2131361837;
        public static final int umeng_common_notification_controller = 2131361834;
        public static final int umeng_common_progress_bar = 2131361839;
        public static final int umeng_common_progress_text = 2131361833;
        public static final int umeng_common_rich_notification_cancel = 2131361836;
        public static final int umeng_common_rich_notification_continue = 2131361835;
        public static final int umeng_common_title = 2131361838;
        public static final int umeng_update_content = 2131361842;
        public static final int umeng_update_id_cancel = 2131361844;
        public static final int umeng_update_id_close = 2131361841;
        public static final int umeng_update_id_ignore = 2131361845;
        public static final int umeng_update_id_ok = 2131361843;
        public static final int umeng_update_wifi_indicator = 2131361840;
    }

    public static final class drawable {
        public static final int bg_house = 2130837504;
        public static final int bg_label_b1 = 2130837505;
        public static final int bg_label_b2 = 2130837506;
        public static final int bg_main = 2130837507;
        public static final int bg_result_bom = 2130837508;
        public static final int bg_result_mid = 2130837509;
        public static final int bg_result_top = 2130837510;
        public static final int bg_score = 2130837511;
        public static final int bg_time = 2130837512;
        public static final int btn_coin_100_selector = 2130837513;
        public static final int btn_coin_20_selector = 2130837514;
        public static final int btn_coin_50_selector = 2130837515;
        public static final int btn_know_selector = 2130837516;
        public static final int btn_re_selector = 2130837517;
        public static final int btn_start_selector = 2130837518;
        public static final int btn_tm_selector = 2130837519;
        public static final int btn_wx_selector = 2130837520;
        public static final int ic_add_100 = 2130837521;
        public static final int ic_add_20 = 2130837522;
        public static final int ic_add_50 = 2130837523;
        public static final int ic_add_time = 2130837524;
        public static final int ic_btn100_n = 2130837525;
        public static final int ic_btn100_p = 2130837526;
        public static final int ic_btn_20_n = 2130837527;
        public static final int ic_btn_20_p = 2130837528;
        public static final int ic_btn_50_n = 2130837529;
        public static final int ic_btn_50_p = 2130837530;
        public static final int ic_can_100 = 2130837531;
        public static final int ic_can_20 = 2130837532;
        public static final int ic_can_50 = 2130837533;
        public static final int ic_copper = 2130837534;
        public static final int ic_first_guider = 2130837535;
        public static final int ic_go = 2130837536;
        public static final int ic_gold = 2130837537;
        public static final int ic_horse_btm = 2130837538;
        public static final int ic_horse_mid = 2130837539;
        public static final int ic_horse_top = 2130837540;
        public static final int ic_init = 2130837541;
        public static final int ic_init_coins = 2130837542;
        public static final int ic_know_n = 2130837543;
        public static final int ic_know_p = 2130837544;
        public static final int ic_launcher = 2130837545;
        public static final int ic_miss = 2130837546;
        public static final int ic_money_ = 2130837547;
        public static final int ic_ready = 2130837548;
        public static final int ic_restart_n = 2130837549;
        public static final int ic_restart_p = 2130837550;
        public static final int ic_result_line = 2130837551;
        public static final int ic_result_to = 2130837552;
        public static final int ic_silver = 2130837553;
        public static final int ic_start_n = 2130837554;
        public static final int ic_start_p = 2130837555;
        public static final int ic_title_score = 2130837556;
        public static final int ic_tm_n = 2130837557;
        public static final int ic_tm_p = 2130837558;
        public static final int ic_tm_title = 2130837559;
        public static final int ic_wx_n = 2130837560;
        public static final int ic_wx_p = 2130837561;
        public static final int ic_wx_title = 2130837562;
        public static final int icon_120 = 2130837563;
        public static final int logo = 2130837564;
        public static final int share_bg = 2130837565;
        public static final int umeng_common_gradient_green = 2130837566;
        public static final int umeng_common_gradient_orange = 2130837567;
        public static final int umeng_common_gradient_red = 2130837568;
        public static final int umeng_update_button_cancel_bg_focused = 2130837569;
        public static final int umeng_update_button_cancel_bg_normal = 2130837570;
        public static final int umeng_update_button_cancel_bg_selector = 2130837571;
        public static final int umeng_update_button_cancel_bg_tap = 2130837572;
        public static final int umeng_update_button_close_bg_selector = 2130837573;
        public static final int umeng_update_button_ok_bg_focused = 2130837574;
        public static final int umeng_update_button_ok_bg_normal = 2130837575;
        public static final int umeng_update_button_ok_bg_selector = 2130837576;
        public static final int umeng_update_button_ok_bg_tap = 2130837577;
        public static final int umeng_update_close_bg_normal = 2130837578;
        public static final int umeng_update_close_bg_tap = 2130837579;
        public static final int umeng_update_dialog_bg = 2130837580;
        public static final int umeng_update_title_bg = 2130837581;
        public static final int umeng_update_wifi_disable = 2130837582;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }

    public static final class color {
        public static final int color_blue_edit = 2131099650;
        public static final int color_gray_bg = 2131099651;
        public static final int color_half_bg = 2131099652;
        public static final int color_text_score = 2131099648;
        public static final int color_text_white = 2131099649;
        public static final int umeng_fb_color_btn_normal = 2131099654;
        public static final int umeng_fb_color_btn_pressed = 2131099653;
    }

    public static final class array {
        public static final int array_comment_btm = 2131034114;
        public static final int array_comment_mid = 2131034113;
        public static final int array_comment_top = 2131034112;
    }

    public static final class anim {
        public static final int move_bottom_out = 2130968576;
        public static final int move_top_in = 2130968577;
        public static final int move_top_in_0 = 2130968578;
        public static final int move_top_in_1 = 2130968579;
        public static final int move_up_fade = 2130968580;
        public static final int scale_up_fade = 2130968581;
    }
}
