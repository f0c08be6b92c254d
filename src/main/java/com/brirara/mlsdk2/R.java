package com.brirara.mlsdk2;

public final class R {
    public static final class color {
        public static final int blue_color = 2130771968;
        public static final int color_3D4358 = 2130771969;
        public static final int color_666 = 2130771970;
        public static final int color_CCCCCC = 2130771971;
        public static final int color_D8D8D8 = 2130771972;
        public static final int color_EB4E3D = 2130771973;
        public static final int color_F3FDFC = 2130771974;
        public static final int color_F67137 = 2130771975;
        public static final int color_FF7F5A = 2130771976;
        public static final int color_FF9A22 = 2130771977;
        public static final int color_green_1 = 2130771978;
        public static final int color_green_2 = 2130771979;
        public static final int common_bg_grey = 2130771980;
        public static final int common_black = 2130771981;
        public static final int common_blue = 2130771982;
        public static final int common_gray = 2130771983;
        public static final int common_green = 2130771984;
        public static final int common_line_grey = 2130771985;
        public static final int common_line_item_grey = 2130771986;
        public static final int common_text_color = 2130771987;
        public static final int common_text_grey_color = 2130771988;
        public static final int common_white = 2130771989;
        public static final int main_color = 2130771990;
        public static final int main_selector_gray = 2130771991;
        public static final int main_tab_text_color = 2130771992;
        public static final int normal_text_color = 2130771993;
        public static final int placeholder_color = 2130771994;
        public static final int select_blue_color = 2130771995;
        public static final int selector_grey = 2130771996;
        public static final int text_grey_bg = 2130771998;
        public static final int theme_color = 2130771999;
        public static final int transparent = 2130772000;

        private color() {
        }
    }

    public static final class dimen {
        public static final int padding_large = 2130837504;
        public static final int padding_medium = 2130837505;
        public static final int padding_small = 2130837506;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_pan = 2130903040;
        public static final int cs_float_logo = 2130903041;
        public static final int default_float_logo = 2130903042;
        public static final int ht_float_logo = 2130903043;
        public static final int hw_fb_icon = 2130903044;
        public static final int hw_kf_close = 2130903045;
        public static final int ic_action_search = 2130903046;
        public static final int ic_launcher = 2130903047;
        public static final int icon = 2130903048;
        public static final int icon_add = 2130903049;
        public static final int icon_ask_normal = 2130903050;
        public static final int icon_ask_select = 2130903051;
        public static final int icon_guanwang = 2130903052;
        public static final int icon_hide = 2130903053;
        public static final int icon_huifu_normal = 2130903054;
        public static final int icon_huifu_select = 2130903055;
        public static final int icon_jiao = 2130903056;
        public static final int icon_menu_1 = 2130903057;
        public static final int icon_menu_2 = 2130903058;
        public static final int icon_red_dian = 2130903059;
        public static final int icon_xing = 2130903060;
        public static final int icon_zhuye = 2130903061;
        public static final int iocn_kefu = 2130903062;
        public static final int left_corners_bg = 2130903063;
        public static final int left_normal_top_corners_bg = 2130903064;
        public static final int left_top_corners_bg = 2130903065;
        public static final int ml_cs_back = 2130903066;
        public static final int ml_flash = 2130903067;
        public static final int ml_float_logo = 2130903068;
        public static final int ml_hb_fb_icon = 2130903069;
        public static final int ml_icon_loadweb_fail = 2130903070;
        public static final int ml_real_edit_bg = 2130903071;
        public static final int ml_real_name_bg = 2130903072;
        public static final int ml_selector_login_text = 2130903073;
        public static final int ml_tt_bg_main = 2130903074;
        public static final int ml_tt_btn_login = 2130903075;
        public static final int ml_tt_btn_switch = 2130903076;
        public static final int ml_tt_dialog_bg = 2130903077;
        public static final int ml_tt_login_bg = 2130903078;
        public static final int ml_tt_name_input_edit = 2130903079;
        public static final int ml_tt_pay_cancel = 2130903080;
        public static final int ml_tt_pw_xinicon = 2130903081;
        public static final int ml_tt_real_edit_bg = 2130903082;
        public static final int ml_tt_real_name_bg = 2130903083;
        public static final int ml_vercode_icon = 2130903084;
        public static final int ms_float_logo = 2130903085;
        public static final int progressbar = 2130903086;
        public static final int right_corners_bg = 2130903087;
        public static final int sd_float_logo = 2130903088;
        public static final int shape_5_corner_white = 2130903089;
        public static final int sl_btn_get_login_style = 2130903090;
        public static final int sl_btn_get_login_style1 = 2130903091;
        public static final int sl_btn_get_vercode = 2130903092;
        public static final int sl_btn_get_vercode1 = 2130903093;
        public static final int sl_btn_getvode_select = 2130903094;
        public static final int sl_btn_login_select = 2130903095;
        public static final int sl_phone_img = 2130903096;
        public static final int sl_tt_account_icon = 2130903097;
        public static final int sl_tt_check_1 = 2130903098;
        public static final int sl_tt_check_2 = 2130903099;
        public static final int sl_tt_login_icon_image = 2130903100;
        public static final int sl_tt_new_pwd_img = 2130903101;
        public static final int sl_tt_pw_icon = 2130903102;
        public static final int sl_tt_yanzhengma_icon = 2130903103;
        public static final int ym_float_logo = 2130903105;

        private drawable() {
        }
    }

    public static final class id {
        public static final int LinearLayout = 2130968576;
        public static final int btn = 2130968578;
        public static final int btn_account_reg = 2130968579;
        public static final int btn_backto_login = 2130968580;
        public static final int btn_bind_getVcode = 2130968581;
        public static final int btn_bindaccount_cancel = 2130968582;
        public static final int btn_bindaccount_reg = 2130968583;
        public static final int btn_cancel = 2130968584;
        public static final int btn_find_pw = 2130968585;
        public static final int btn_forgetmm = 2130968586;
        public static final int btn_getVcode = 2130968587;
        public static final int btn_log_user_service = 2130968588;
        public static final int btn_login = 2130968589;
        public static final int btn_ok = 2130968590;
        public static final int btn_phong_login = 2130968591;
        public static final int btn_regbackto_login = 2130968592;
        public static final int btn_retrieve_submit = 2130968593;
        public static final int btn_select1 = 2130968594;
        public static final int btn_select2 = 2130968595;
        public static final int btn_setting_submit = 2130968596;
        public static final int btn_sms_backto_login = 2130968597;
        public static final int btn_sms_phong_login = 2130968598;
        public static final int btn_sms_submit = 2130968599;
        public static final int btn_sure = 2130968600;
        public static final int btn_to_findpw = 2130968601;
        public static final int btn_to_smsLogin = 2130968602;
        public static final int btn_toregist = 2130968603;
        public static final int btn_user_service = 2130968604;
        public static final int btn_wx_login = 2130968605;
        public static final int content = 2130968608;
        public static final int dialog_view = 2130968609;
        public static final int edt_IDcard = 2130968610;
        public static final int edt_IDname = 2130968611;
        public static final int edt_account_name = 2130968612;
        public static final int edt_account_pw = 2130968613;
        public static final int edt_account_vcode = 2130968614;
        public static final int edt_bindaccount_name = 2130968615;
        public static final int edt_bindaccount_pw = 2130968616;
        public static final int edt_bindaccount_vcode = 2130968617;
        public static final int edt_customservice = 2130968618;
        public static final int edt_general_name = 2130968619;
        public static final int edt_psw = 2130968620;
        public static final int edt_pw_vcode = 2130968621;
        public static final int edt_retrieve_pw = 2130968622;
        public static final int edt_retrieve_username = 2130968623;
        public static final int edt_setting_newpw = 2130968624;
        public static final int edt_setting_oldpw = 2130968625;
        public static final int edt_setting_username = 2130968626;
        public static final int edt_sms_username = 2130968627;
        public static final int edt_sms_vcode = 2130968628;
        public static final int hw_close_kf = 2130968629;
        public static final int hw_fb_webview = 2130968630;
        public static final int hw_kf_red_dian = 2130968631;
        public static final int hw_webview = 2130968632;
        public static final int img_auto_login = 2130968633;
        public static final int iv_menu = 2130968635;
        public static final int layout = 2130968636;
        public static final int layout_account_reg = 2130968638;
        public static final int layout_card = 2130968639;
        public static final int layout_login = 2130968641;
        public static final int layout_pw_setting = 2130968642;
        public static final int ll_fanpage = 2130968643;
        public static final int ll_fb_main = 2130968644;
        public static final int ll_hide = 2130968645;
        public static final int ll_kefu = 2130968646;
        public static final int ll_main = 2130968647;
        public static final int ll_website = 2130968648;
        public static final int menu_settings = 2130968649;
        public static final int message = 2130968650;
        public static final int ml_account_bind_user = 2130968651;
        public static final int ml_btn_cancel = 2130968652;
        public static final int ml_btn_close = 2130968653;
        public static final int ml_btn_pay_cancel = 2130968654;
        public static final int ml_btn_service_cancel = 2130968655;
        public static final int ml_error_iv = 2130968656;
        public static final int ml_error_layout = 2130968657;
        public static final int ml_float_img = 2130968658;
        public static final int ml_float_img_lay = 2130968659;
        public static final int ml_login_btn_sel_service = 2130968660;
        public static final int ml_login_btn_sel_service_fw = 2130968661;
        public static final int ml_login_btn_sel_service_pra = 2130968662;
        public static final int ml_login_layout_service = 2130968663;
        public static final int ml_outside_view = 2130968664;
        public static final int ml_pay_title_tips = 2130968665;
        public static final int net_webview = 2130968666;
        public static final int progressBar1 = 2130968667;
        public static final int service_webview = 2130968668;
        public static final int sms_btn_getVcode = 2130968669;
        public static final int textMessage_text = 2130968670;
        public static final int tipTextView = 2130968671;
        public static final int title = 2130968672;
        public static final int titlebackground = 2130968673;
        public static final int usdk_dialog_view = 2130968675;
        public static final int usdk_tipTextView = 2130968676;
        public static final int web_layout_margin = 2130968677;
        public static final int webview = 2130968678;
        public static final int wxcode_close = 2130968679;
        public static final int wxcode_image = 2130968680;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_customservice = 2131034112;
        public static final int activity_multiple_menu = 2131034114;
        public static final int activity_net = 2131034115;
        public static final int activity_splash = 2131034116;
        public static final int hw_facebook_layout_activity = 2131034117;
        public static final int hw_kf_layout = 2131034118;
        public static final int main_menu_layout = 2131034119;
        public static final int ml_bind_phone_user = 2131034120;
        public static final int ml_float_icon_view = 2131034121;
        public static final int ml_float_web_view = 2131034122;
        public static final int ml_hw_dialog_toast = 2131034123;
        public static final int ml_init_down_toast_warn = 2131034124;
        public static final int ml_init_toast_warn = 2131034125;
        public static final int ml_load_layout_error = 2131034126;
        public static final int ml_permission_dialog = 2131034127;
        public static final int ml_real_name = 2131034128;
        public static final int ml_realname_warn = 2131034129;
        public static final int ml_service_dialog = 2131034130;
        public static final int ml_service_game = 2131034131;
        public static final int ml_tt_service_tips = 2131034132;
        public static final int ml_tt_warn = 2131034133;
        public static final int service_splash = 2131034134;
        public static final int sl_tt_loading = 2131034135;
        public static final int sl_tt_login = 2131034136;
        public static final int sl_tt_pw_retrieve = 2131034137;
        public static final int sl_tt_pw_setting = 2131034138;
        public static final int sl_tt_reg_account = 2131034139;
        public static final int sl_tt_sms_login = 2131034140;
        public static final int sl_tt_warn = 2131034141;
        public static final int usdk_loading = 2131034142;
        public static final int web_custom_dialog = 2131034143;
        public static final int wx_code_layout = 2131034144;

        private layout() {
        }
    }

    public static final class menu {
        public static final int activity_splash = 2131099648;

        private menu() {
        }
    }

    public static final class string {
        public static final int app_name = 2131230725;
        public static final int ask_title = 2131230726;
        public static final int bitian_hint = 2131230727;
        public static final int character_name = 2131230728;
        public static final int customer_service = 2131230731;
        public static final int desc_hint = 2131230732;
        public static final int hello_world = 2131230734;
        public static final int hide = 2131230735;
        public static final int home_page = 2131230736;
        public static final int menu_settings = 2131230737;
        public static final int ml_IDcard = 2131230738;
        public static final int ml_IDname = 2131230739;
        public static final int ml_RealNameActivity_2 = 2131230740;
        public static final int ml_RealNameActivity_3 = 2131230741;
        public static final int ml_RealNameActivity_4 = 2131230742;
        public static final int ml_RealNameActivity_5 = 2131230743;
        public static final int ml_bodys_message = 2131230744;
        public static final int ml_btn_cancel = 2131230745;
        public static final int ml_btn_init_exit = 2131230746;
        public static final int ml_btn_init_sure = 2131230747;
        public static final int ml_btn_init_text = 2131230748;
        public static final int ml_btn_init_title = 2131230749;
        public static final int ml_btn_pay_t_cancel = 2131230750;
        public static final int ml_btn_sure = 2131230751;
        public static final int ml_btn_t_cancel = 2131230752;
        public static final int ml_btn_t_sure = 2131230753;
        public static final int ml_card_message = 2131230754;
        public static final int ml_custom_privacy_btn1 = 2131230755;
        public static final int ml_custom_privacy_btn2 = 2131230756;
        public static final int ml_custom_privacy_per_text1 = 2131230757;
        public static final int ml_custom_privacy_per_title = 2131230758;
        public static final int ml_custom_privacy_text1 = 2131230759;
        public static final int ml_custom_privacy_text2 = 2131230760;
        public static final int ml_custom_privacy_text3 = 2131230761;
        public static final int ml_custom_privacy_text4 = 2131230762;
        public static final int ml_custom_privacy_text5 = 2131230763;
        public static final int ml_custom_privacy_text6 = 2131230764;
        public static final int ml_custom_privacy_text7 = 2131230765;
        public static final int ml_custom_privacy_title = 2131230766;
        public static final int ml_down_url_messages = 2131230767;
        public static final int ml_down_url_quit = 2131230768;
        public static final int ml_down_url_sure = 2131230769;
        public static final int ml_down_url_tips = 2131230770;
        public static final int ml_login_verify = 2131230771;
        public static final int ml_name_message = 2131230772;
        public static final int ml_pay_recharge = 2131230773;
        public static final int ml_reg_service = 2131230774;
        public static final int ml_reg_sure_service = 2131230775;
        public static final int ml_regi_title = 2131230776;
        public static final int ml_tt_auto_login = 2131230777;
        public static final int ml_tt_auto_regist = 2131230778;
        public static final int ml_tt_customerService = 2131230779;
        public static final int ml_tt_free_reg_btn = 2131230780;
        public static final int ml_tt_general_username = 2131230781;
        public static final int ml_tt_get_vercode = 2131230782;
        public static final int ml_tt_gopay_loading = 2131230783;
        public static final int ml_tt_guest_cancel = 2131230784;
        public static final int ml_tt_guest_message = 2131230785;
        public static final int ml_tt_guest_sure = 2131230786;
        public static final int ml_tt_guest_tishi = 2131230787;
        public static final int ml_tt_input_account = 2131230788;
        public static final int ml_tt_input_password = 2131230789;
        public static final int ml_tt_input_username = 2131230790;
        public static final int ml_tt_input_vercode = 2131230791;
        public static final int ml_tt_left_times = 2131230792;
        public static final int ml_tt_login_1 = 2131230793;
        public static final int ml_tt_login_10 = 2131230794;
        public static final int ml_tt_login_11 = 2131230795;
        public static final int ml_tt_login_12 = 2131230796;
        public static final int ml_tt_login_13 = 2131230797;
        public static final int ml_tt_login_14 = 2131230798;
        public static final int ml_tt_login_15 = 2131230799;
        public static final int ml_tt_login_16 = 2131230800;
        public static final int ml_tt_login_17 = 2131230801;
        public static final int ml_tt_login_18 = 2131230802;
        public static final int ml_tt_login_19 = 2131230803;
        public static final int ml_tt_login_2 = 2131230804;
        public static final int ml_tt_login_20 = 2131230805;
        public static final int ml_tt_login_3 = 2131230806;
        public static final int ml_tt_login_4 = 2131230807;
        public static final int ml_tt_login_5 = 2131230808;
        public static final int ml_tt_login_6 = 2131230809;
        public static final int ml_tt_login_7 = 2131230810;
        public static final int ml_tt_login_8 = 2131230811;
        public static final int ml_tt_login_9 = 2131230812;
        public static final int ml_tt_login_btn = 2131230813;
        public static final int ml_tt_login_pw = 2131230814;
        public static final int ml_tt_login_title = 2131230815;
        public static final int ml_tt_new_pw = 2131230816;
        public static final int ml_tt_old_pw = 2131230817;
        public static final int ml_tt_ping_btn = 2131230818;
        public static final int ml_tt_ping_exit = 2131230819;
        public static final int ml_tt_ping_tishi = 2131230820;
        public static final int ml_tt_pw_retrieve = 2131230821;
        public static final int ml_tt_pw_setting = 2131230822;
        public static final int ml_tt_reg_queding = 2131230823;
        public static final int ml_tt_reg_quxiao = 2131230824;
        public static final int ml_tt_reg_tishi = 2131230825;
        public static final int ml_tt_reg_tsnr = 2131230826;
        public static final int ml_tt_register_btn = 2131230827;
        public static final int ml_tt_save_password = 2131230828;
        public static final int ml_tt_submit = 2131230829;
        public static final int official_website = 2131230830;
        public static final int phone = 2131230831;
        public static final int question_desc = 2131230832;
        public static final int question_type = 2131230833;
        public static final int server = 2131230834;
        public static final int sl_btn_agreeservice = 2131230835;
        public static final int sl_btn_back_to_login = 2131230836;
        public static final int sl_btn_motify_pwd = 2131230837;
        public static final int sl_btn_phone_reg_sure = 2131230838;
        public static final int sl_btn_reg_phone = 2131230839;
        public static final int sl_btn_sms_login = 2131230840;
        public static final int sl_findpwd_text = 2131230841;
        public static final int sl_forget_pwd_title = 2131230842;
        public static final int sl_motify_pwd_new = 2131230843;
        public static final int sl_motify_pwd_old = 2131230844;
        public static final int sl_motify_pwd_summit_sure = 2131230845;
        public static final int sl_sms_login_account = 2131230846;
        public static final int sl_sms_login_getvcode = 2131230847;
        public static final int sl_sms_login_title_top = 2131230848;
        public static final int sl_sms_login_vcode = 2131230849;
        public static final int submit_btn_text = 2131230850;
        public static final int title_activity_splash = 2131230851;
        public static final int upload_pic_desc = 2131230852;
        public static final int xuantian_hint = 2131230853;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int Dialog_tt = 2131296259;
        public static final int MLCustomeStyle = 2131296260;
        public static final int loading_tt_dialog = 2131296265;
        public static final int usdk_loading_dialog = 2131296266;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131361792;

        private xml() {
        }
    }

    private R() {
    }
}
