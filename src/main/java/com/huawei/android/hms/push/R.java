package com.huawei.android.hms.push;

public final class R {

    public static final class string {
        public static final int connect_server_fail_prompt_toast = 2131820629;
        public static final int getting_message_fail_prompt_toast = 2131820645;
        public static final int hms_abort = 2131820647;
        public static final int hms_abort_message = 2131820648;
        public static final int hms_bindfaildlg_message = 2131820649;
        public static final int hms_bindfaildlg_title = 2131820650;
        public static final int hms_cancel = 2131820651;
        public static final int hms_check_failure = 2131820652;
        public static final int hms_check_no_update = 2131820653;
        public static final int hms_checking = 2131820654;
        public static final int hms_confirm = 2131820655;
        public static final int hms_download_failure = 2131820656;
        public static final int hms_download_no_space = 2131820657;
        public static final int hms_download_retry = 2131820658;
        public static final int hms_downloading = 2131820659;
        public static final int hms_downloading_loading = 2131820660;
        public static final int hms_downloading_new = 2131820661;
        public static final int hms_gamebox_name = 2131820662;
        public static final int hms_install = 2131820663;
        public static final int hms_install_message = 2131820664;
        public static final int hms_push_channel = 2131820665;
        public static final int hms_retry = 2131820666;
        public static final int hms_update = 2131820667;
        public static final int hms_update_message = 2131820668;
        public static final int hms_update_message_new = 2131820669;
        public static final int hms_update_title = 2131820670;
        public static final int no_available_network_prompt_toast = 2131820705;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131821180;
        public static final int third_app_dl_install_failed = 2131821181;
        public static final int third_app_dl_sure_cancel_download = 2131821182;
        public static final int upsdk_app_dl_installing = 2131821190;
        public static final int upsdk_app_download_info_new = 2131821191;
        public static final int upsdk_app_size = 2131821192;
        public static final int upsdk_app_version = 2131821193;
        public static final int upsdk_cancel = 2131821194;
        public static final int upsdk_checking_update_prompt = 2131821195;
        public static final int upsdk_choice_update = 2131821196;
        public static final int upsdk_detail = 2131821197;
        public static final int upsdk_install = 2131821198;
        public static final int upsdk_ota_app_name = 2131821199;
        public static final int upsdk_ota_cancel = 2131821200;
        public static final int upsdk_ota_force_cancel_new = 2131821201;
        public static final int upsdk_ota_notify_updatebtn = 2131821202;
        public static final int upsdk_ota_title = 2131821203;
        public static final int upsdk_update_check_no_new_version = 2131821204;
        public static final int upsdk_updating = 2131821205;

        private string() {
        }
    }

    private R() {
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131886842;

        private style() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131231457;
        public static final int upsdk_cancel_normal = 2131231458;
        public static final int upsdk_cancel_pressed = 2131231459;
        public static final int upsdk_third_download_bg = 2131231460;
        public static final int upsdk_update_all_button = 2131231461;

        private drawable() {
        }
    }

    public static final class color {
        public static final int upsdk_black = 2131099971;
        public static final int upsdk_blue_text_007dff = 2131099972;
        public static final int upsdk_category_button_select_pressed = 2131099973;
        public static final int upsdk_white = 2131099974;

        private color() {
        }
    }

    public static final class id {
        public static final int action = 2131296309;
        public static final int appsize_textview = 2131296338;
        public static final int big_pic = 2131296349;
        public static final int cancel_imageview = 2131296370;
        public static final int content_layout = 2131296408;
        public static final int content_textview = 2131296409;
        public static final int divider = 2131296429;
        public static final int download_info_progress = 2131296430;
        public static final int hms_message_text = 2131296532;
        public static final int hms_progress_bar = 2131296533;
        public static final int hms_progress_text = 2131296534;
        public static final int icon = 2131296537;
        public static final int line1 = 2131296597;
        public static final int line3 = 2131296599;
        public static final int linear_buttons = 2131296600;
        public static final int linear_icons = 2131296601;
        public static final int name = 2131296667;
        public static final int name_layout = 2131296668;
        public static final int name_textview = 2131296669;
        public static final int right_btn = 2131296985;
        public static final int size = 2131297025;
        public static final int size_layout = 2131297026;
        public static final int small_btn = 2131297030;
        public static final int smallicon = 2131297031;
        public static final int status_bar_latest_event_content = 2131297049;
        public static final int text = 2131297067;
        public static final int third_app_dl_progress_text = 2131297082;
        public static final int third_app_dl_progressbar = 2131297083;
        public static final int third_app_warn_text = 2131297084;
        public static final int title = 2131297087;
        public static final int version = 2131297259;
        public static final int version_layout = 2131297260;
        public static final int version_textview = 2131297261;

        private id() {
        }
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 2131165593;
        public static final int upsdk_dialog_subtitle_size = 2131165594;

        private dimen() {
        }
    }

    public static final class layout {
        public static final int hms_download_progress = 2131493003;
        public static final int hwpush_buttons_layout = 2131493004;
        public static final int hwpush_icons_layout = 2131493005;
        public static final int hwpush_layout2 = 2131493006;
        public static final int hwpush_layout4 = 2131493007;
        public static final int hwpush_layout7 = 2131493008;
        public static final int hwpush_layout8 = 2131493009;
        public static final int upsdk_app_dl_progress_dialog = 2131493244;
        public static final int upsdk_ota_update_view = 2131493245;

        private layout() {
        }
    }
}
