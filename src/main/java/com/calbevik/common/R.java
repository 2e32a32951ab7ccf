package com.calbevik.common;

public final class R {

    public static final class animator {
        public static final int press_zoom = 2130837537;

        private animator() {
        }
    }

    public static final class attr {
        public static final int roundRadius = 2130904171;

        private attr() {
        }
    }

    public static final class color {
        public static final int teal_200 = 2131034810;

        private color() {
        }
    }

    public static final class dimen {
        public static final int base_dp_20 = 2131099735;
        public static final int base_dp_56 = 2131099736;
        public static final int base_dp_8 = 2131099737;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int add_time_bg = 2131165419;
        public static final int add_word_dialog_bg = 2131165420;
        public static final int anim_voice_play = 2131165424;
        public static final int btn_bg_blue = 2131165527;
        public static final int btn_bg_red = 2131165528;
        public static final int btn_buy_vip_bg = 2131165529;
        public static final int btn_buy_vip_bg2 = 2131165530;
        public static final int btn_buy_vip_bg_2 = 2131165531;
        public static final int btn_pricacy_policy_enter_bg = 2131165536;
        public static final int btn_public_bg = 2131165537;
        public static final int btn_public_bg_1 = 2131165538;
        public static final int btn_public_bg_2 = 2131165539;
        public static final int btn_send_normal_ai_bg = 2131165544;
        public static final int btn_send_press_ai_bg = 2131165545;
        public static final int btn_set_bg = 2131165546;
        public static final int btn_vip_ali_check_bg = 2131165547;
        public static final int btn_vip_ali_normal_bg = 2131165548;
        public static final int btn_vip_wechart_check_bg = 2131165549;
        public static final int btn_vip_wechart_normal_bg = 2131165550;
        public static final int dialog_edit_bg = 2131165564;
        public static final int dialog_upate_bg = 2131165565;
        public static final int dialog_upate_bg_1 = 2131165566;
        public static final int dislike_icon = 2131165567;
        public static final int edt_ai_bg = 2131165569;
        public static final int icon_user_photo_bg = 2131165588;
        public static final int item_vip_check_bg = 2131165592;
        public static final int item_vip_normal_bg = 2131165593;
        public static final int item_word_check_bg = 2131165594;
        public static final int item_word_normal_bg = 2131165595;
        public static final int little_icon_vip_item = 2131165841;
        public static final int ll_pay_bg = 2131165844;
        public static final int login_bg = 2131165845;
        public static final int mediation_btn_bg_creative = 2131165864;
        public static final int pay_type_dialog_bg = 2131165890;
        public static final int pg = 2131165891;
        public static final int pricacy_policy_title_bg = 2131165893;
        public static final int public_fff_fff_10_bg = 2131165956;
        public static final int public_fff_fff_12_bg = 2131165957;
        public static final int public_fff_fff_165_bg = 2131165958;
        public static final int public_fff_fff_16_bg = 2131165959;
        public static final int shape_bbb = 2131166138;
        public static final int shape_bor = 2131166139;
        public static final int shape_btn_1 = 2131166140;
        public static final int shape_btn_2 = 2131166141;
        public static final int shape_btn_3 = 2131166142;
        public static final int shape_hong = 2131166145;
        public static final int shape_jj = 2131166146;
        public static final int shape_l = 2131166148;
        public static final int shape_vbip = 2131166151;
        public static final int shape_vip_bg = 2131166153;
        public static final int shape_vip_text = 2131166154;
        public static final int shape_www = 2131166155;
        public static final int splash_bg_custom_skip_view = 2131166156;
        public static final int tt_ad_cover_btn_begin_bg = 2131166162;
        public static final int unlock_ad_bg = 2131166340;
        public static final int vip_activity_bg = 2131166342;
        public static final int vip_activity_bg_1 = 2131166343;
        public static final int vip_activity_bg_2 = 2131166344;
        public static final int vip_item_bg = 2131166345;
        public static final int word_btn_buy_bg = 2131166349;
        public static final int word_buy_text_bg = 2131166350;
        public static final int word_buy_text_uncheck_bg = 2131166351;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_contentPanel = 2131230820;
        public static final int ad_title_creative_btn_layout = 2131230828;
        public static final int app_info = 2131230856;
        public static final int app_logo = 2131230858;
        public static final int app_name = 2131230859;
        public static final int author_name = 2131230867;
        public static final int banner = 2131230876;
        public static final int btn_buy_vip = 2131230918;
        public static final int btn_buy_vip_1 = 2131230919;
        public static final int btn_cancel = 2131230920;
        public static final int btn_listitem_creative = 2131230922;
        public static final int btn_listitem_remove = 2131230923;
        public static final int btn_listitem_stop = 2131230924;
        public static final int btn_open_ad = 2131230926;
        public static final int btn_send_ai_message = 2131230931;
        public static final int btn_submit = 2131230932;
        public static final int btn_update = 2131230933;
        public static final int developer_test = 2131231015;
        public static final int edt_ai = 2131231041;
        public static final int edt_content = 2131231042;
        public static final int edt_password = 2131231046;
        public static final int fl_content = 2131231070;
        public static final int fl_ddd = 2131231071;
        public static final int function_test = 2131231082;
        public static final int icon = 2131231105;
        public static final int icon_source_layout = 2131231108;
        public static final int img_back = 2131231113;
        public static final int img_back_1 = 2131231114;
        public static final int img_close = 2131231115;
        public static final int img_close_dialog = 2131231116;
        public static final int img_privacy = 2131231120;
        public static final int img_progress = 2131231121;
        public static final int img_tq = 2131231125;
        public static final int iv_ali_pay = 2131231148;
        public static final int iv_close = 2131231151;
        public static final int iv_exit = 2131231153;
        public static final int iv_icon = 2131231155;
        public static final int iv_jb = 2131231157;
        public static final int iv_listitem_dislike = 2131231159;
        public static final int iv_listitem_dislike_layout = 2131231160;
        public static final int iv_listitem_icon = 2131231162;
        public static final int iv_listitem_image = 2131231163;
        public static final int iv_listitem_image1 = 2131231164;
        public static final int iv_listitem_image2 = 2131231165;
        public static final int iv_listitem_image3 = 2131231166;
        public static final int iv_listitem_video = 2131231167;
        public static final int iv_pic = 2131231174;
        public static final int iv_view_1 = 2131231189;
        public static final int iv_voice_speak = 2131231190;
        public static final int iv_wechat_pay = 2131231191;
        public static final int layout_image_group = 2131231868;
        public static final int ll_ali_pay = 2131231889;
        public static final int ll_ali_pay_1 = 2131231890;
        public static final int ll_back = 2131231893;
        public static final int ll_corner = 2131231895;
        public static final int ll_item_bg = 2131231898;
        public static final int ll_login = 2131231899;
        public static final int ll_login_qq = 2131231900;
        public static final int ll_seconds = 2131231905;
        public static final int ll_title_bg = 2131231911;
        public static final int ll_word_item = 2131231921;
        public static final int ll_wx_pay = 2131231922;
        public static final int ll_wx_pay_1 = 2131231923;
        public static final int logo_area = 2131231932;
        public static final int native_ad_close = 2131231999;
        public static final int native_ad_content_image_area = 2131232000;
        public static final int native_ad_desc = 2131232001;
        public static final int native_ad_from = 2131232002;
        public static final int native_ad_image = 2131232003;
        public static final int native_ad_install_btn = 2131232004;
        public static final int native_ad_logo = 2131232005;
        public static final int native_ad_logo_container = 2131232006;
        public static final int native_ad_shake_view_container = 2131232007;
        public static final int native_ad_slide_view_container = 2131232008;
        public static final int native_ad_title = 2131232009;
        public static final int native_self_adlogo = 2131232011;
        public static final int package_size = 2131232055;
        public static final int permission_test = 2131232068;
        public static final int permissions_content = 2131232069;
        public static final int permissions_url = 2131232070;
        public static final int privacy_agreement = 2131232081;
        public static final int privacy_test = 2131232082;
        public static final int progressBar1 = 2131232086;
        public static final int reg_url = 2131232125;
        public static final int rl_ad_root = 2131232158;
        public static final int rv_list = 2131232175;
        public static final int rv_list_1 = 2131232176;
        public static final int rv_word_list = 2131232180;
        public static final int scroll_view = 2131232200;
        public static final int six_info = 2131232217;
        public static final int toastText = 2131232320;
        public static final int tt_ad_logo = 2131232336;
        public static final int tv_1 = 2131232368;
        public static final int tv_2 = 2131232369;
        public static final int tv_3 = 2131232370;
        public static final int tv_4 = 2131232371;
        public static final int tv_5 = 2131232372;
        public static final int tv_add_word = 2131232373;
        public static final int tv_agree = 2131232374;
        public static final int tv_ai_content = 2131232375;
        public static final int tv_buy = 2131232385;
        public static final int tv_buy_word = 2131232386;
        public static final int tv_confirm = 2131232389;
        public static final int tv_content = 2131232391;
        public static final int tv_content_1 = 2131232392;
        public static final int tv_dialog_cancel = 2131232398;
        public static final int tv_dialog_cancle = 2131232399;
        public static final int tv_dialog_content = 2131232400;
        public static final int tv_dialog_enter = 2131232401;
        public static final int tv_dialog_title = 2131232402;
        public static final int tv_disagree = 2131232403;
        public static final int tv_enter = 2131232406;
        public static final int tv_leave = 2131232410;
        public static final int tv_listitem_ad_desc = 2131232411;
        public static final int tv_listitem_ad_source = 2131232412;
        public static final int tv_listitem_ad_title = 2131232413;
        public static final int tv_m = 2131232414;
        public static final int tv_message = 2131232416;
        public static final int tv_more_text = 2131232417;
        public static final int tv_ms = 2131232418;
        public static final int tv_name_show = 2131232419;
        public static final int tv_new_price = 2131232420;
        public static final int tv_old_price = 2131232422;
        public static final int tv_price = 2131232427;
        public static final int tv_price_show = 2131232428;
        public static final int tv_progress_content = 2131232430;
        public static final int tv_progress_title = 2131232431;
        public static final int tv_qq_login = 2131232433;
        public static final int tv_reward_number = 2131232434;
        public static final int tv_right = 2131232435;
        public static final int tv_s = 2131232436;
        public static final int tv_seconds = 2131232437;
        public static final int tv_show_word_remind = 2131232441;
        public static final int tv_source_desc_layout = 2131232446;
        public static final int tv_text = 2131232449;
        public static final int tv_title = 2131232703;
        public static final int tv_tourist_login = 2131232706;
        public static final int tv_user_content = 2131232707;
        public static final int tv_vip_data = 2131232711;
        public static final int tv_vip_name = 2131232713;
        public static final int tv_wechart_login = 2131232715;
        public static final int version_name = 2131232740;
        public static final int version_test = 2131232741;
        public static final int view = 2131232746;
        public static final int view_bottom = 2131232748;
        public static final int webview1 = 2131232767;
        public static final int wv_goods_content = 2131232774;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_aiactivity = 2131427357;
        public static final int activity_rtext_web = 2131427370;
        public static final int activity_splash_ad_show = 2131427371;
        public static final int activity_vip = 2131427375;
        public static final int activity_web = 2131427376;
        public static final int dialog_buy_word_count = 2131427400;
        public static final int dialog_disaccount = 2131427404;
        public static final int dialog_eidt_layout = 2131427405;
        public static final int dialog_login_layout = 2131427406;
        public static final int dialog_open_vip_layout = 2131427407;
        public static final int dialog_password_layout = 2131427408;
        public static final int dialog_privacy_policy_layout = 2131427410;
        public static final int dialog_progress_layout = 2131427411;
        public static final int dialog_public_text_layout = 2131427412;
        public static final int dialog_retent = 2131427413;
        public static final int dialog_reward = 2131427414;
        public static final int dialog_unlock_ad_layout = 2131427416;
        public static final int dialog_update_layout = 2131427417;
        public static final int dialog_welcome_layout = 2131427418;
        public static final int en_floating_view = 2131427420;
        public static final int item_ai_layout = 2131427427;
        public static final int item_ai_user_layout = 2131427428;
        public static final int item_vip_layout = 2131427435;
        public static final int item_vip_layout_1 = 2131427436;
        public static final int item_vip_tq_layout = 2131427437;
        public static final int layout_header_ai = 2131427642;
        public static final int layout_native_self_mix = 2131427645;
        public static final int layout_toast = 2131427664;
        public static final int layout_word_product_item = 2131427665;
        public static final int mediation_listitem_ad_download_btn_layout = 2131427685;
        public static final int mediation_listitem_ad_group_pic = 2131427686;
        public static final int mediation_listitem_ad_icon_source_layout = 2131427687;
        public static final int mediation_listitem_ad_large_pic = 2131427688;
        public static final int mediation_listitem_ad_large_video = 2131427689;
        public static final int mediation_listitem_ad_small_pic = 2131427690;
        public static final int mediation_listitem_ad_title_creative_btn_layout = 2131427691;
        public static final int mediation_listitem_ad_vertical_pic = 2131427692;
        public static final int public_title = 2131427763;
        public static final int title_layout = 2131428036;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ad_close = 2131492864;
        public static final int close_ad_bg = 2131492897;
        public static final int dialog_reward = 2131492898;
        public static final int ic_voice_gif_1 = 2131492934;
        public static final int ic_voice_gif_2 = 2131492935;
        public static final int ic_voice_gif_3 = 2131492936;
        public static final int ic_voice_gif_4 = 2131492937;
        public static final int icon_ai_bg = 2131492941;
        public static final int icon_ai_bottom = 2131492942;
        public static final int icon_ai_photo_bg = 2131492943;
        public static final int icon_ali_pay_new = 2131492944;
        public static final int icon_book = 2131492949;
        public static final int icon_check_privacy_bg = 2131492954;
        public static final int icon_close_dialog = 2131492955;
        public static final int icon_close_login_bg = 2131492956;
        public static final int icon_copy = 2131492958;
        public static final int icon_delete = 2131492960;
        public static final int icon_dialog_vip_not_show = 2131492961;
        public static final int icon_dialog_vip_show = 2131492962;
        public static final int icon_gengxin = 2131492972;
        public static final int icon_go = 2131492973;
        public static final int icon_hyd = 2131492976;
        public static final int icon_hyxq = 2131492977;
        public static final int icon_jxgm = 2131492981;
        public static final int icon_llgm = 2131492983;
        public static final int icon_login_bg = 2131492984;
        public static final int icon_logo_bg = 2131492985;
        public static final int icon_mmm = 2131493001;
        public static final int icon_normal_privacy_bg = 2131493005;
        public static final int icon_open_vip_bg = 2131493006;
        public static final int icon_pri = 2131493013;
        public static final int icon_progress_bg = 2131493014;
        public static final int icon_qq_bg = 2131493015;
        public static final int icon_refresh = 2131493016;
        public static final int icon_rm = 2131493019;
        public static final int icon_shzs = 2131493027;
        public static final int icon_speak_voice = 2131493031;
        public static final int icon_speak_voice_bg = 2131493032;
        public static final int icon_splash = 2131493033;
        public static final int icon_to_vip_bg = 2131493041;
        public static final int icon_touming = 2131493043;
        public static final int icon_unlock_bg = 2131493049;
        public static final int icon_update_bg = 2131493050;
        public static final int icon_v_dialog = 2131493054;
        public static final int icon_vip_aii = 2131493055;
        public static final int icon_vip_ali_pay_bg = 2131493056;
        public static final int icon_vip_center = 2131493057;
        public static final int icon_vip_crown = 2131493058;
        public static final int icon_vip_dia_4 = 2131493059;
        public static final int icon_vip_pay_noselect = 2131493060;
        public static final int icon_vip_pay_select = 2131493061;
        public static final int icon_vip_text_bg = 2131493062;
        public static final int icon_vivivi = 2131493064;
        public static final int icon_wechat_pay_new = 2131493065;
        public static final int icon_wehcart_pay_bg = 2131493066;
        public static final int icon_weichart_bg = 2131493067;
        public static final int icon_yjjb = 2131493068;
        public static final int icon_zunxiang_1 = 2131493070;
        public static final int img_back_black_bg = 2131493071;
        public static final int img_back_white_bg = 2131493072;
        public static final int ionc_vip_vip = 2131493078;
        public static final int plash_ad_bg = 2131493109;
        public static final int title_buy_count = 2131493110;
        public static final int vip_3 = 2131493124;
        public static final int vip_activity_bg_2 = 2131493125;
        public static final int vip_bg_icon = 2131493126;
        public static final int vip_icon_banner_1 = 2131493127;
        public static final int vip_icon_banner_2 = 2131493128;
        public static final int vip_icon_banner_3 = 2131493129;
        public static final int vip_icon_green = 2131493130;
        public static final int voice_status_2 = 2131493133;
        public static final int word_buy_pic_1 = 2131493134;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int aliyun_device_key = 2131689502;
        public static final int app_id = 2131689505;
        public static final int bei_an = 2131689513;
        public static final int company = 2131689526;
        public static final int csj_app_id = 2131689527;
        public static final int email = 2131689528;
        public static final int my_app_name = 2131689667;
        public static final int privacy_url = 2131689673;
        public static final int qq_id = 2131689750;
        public static final int taku_app_id = 2131689856;
        public static final int taku_app_key = 2131689857;
        public static final int umeng_key = 2131690032;
        public static final int user_agreement_url = 2131690033;
        public static final int vip_url = 2131690034;
        public static final int wx_app_id = 2131690035;
        public static final int wx_app_key = 2131690036;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_NewBrain = 2131755642;
        public static final int mydialog = 2131756115;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CircleImage = {2130904171};
        public static final int CircleImage_roundRadius = 0;

        private styleable() {
        }
    }

    private R() {
    }
}
