package com.dorsator.sdk;

public final class R
{
    private R()
    {
    }

    public static final class xml
    {
        private xml()
        {
        }

        public static final int file_paths = 2131886080;
    }

    public static final class styleable
    {
        private styleable()
        {
        }

        public static final int[] IndicatorSeekBar;

        public static final int IndicatorSeekBar_isb_clear_default_padding = 0;

        public static final int IndicatorSeekBar_isb_indicator_color = 1;

        public static final int IndicatorSeekBar_isb_indicator_content_layout = 2;

        public static final int IndicatorSeekBar_isb_indicator_text_color = 3;

        public static final int IndicatorSeekBar_isb_indicator_text_size = 4;

        public static final int IndicatorSeekBar_isb_indicator_top_content_layout = 5;

        public static final int IndicatorSeekBar_isb_max = 6;

        public static final int IndicatorSeekBar_isb_min = 7;

        public static final int IndicatorSeekBar_isb_only_thumb_draggable = 8;

        public static final int IndicatorSeekBar_isb_progress = 9;

        public static final int IndicatorSeekBar_isb_progress_value_float = 10;

        public static final int IndicatorSeekBar_isb_r2l = 11;

        public static final int IndicatorSeekBar_isb_seek_smoothly = 12;

        public static final int IndicatorSeekBar_isb_show_indicator = 13;

        public static final int IndicatorSeekBar_isb_show_thumb_text = 14;

        public static final int IndicatorSeekBar_isb_show_tick_marks_type = 15;

        public static final int IndicatorSeekBar_isb_show_tick_texts = 16;

        public static final int IndicatorSeekBar_isb_thumb_adjust_auto = 17;

        public static final int IndicatorSeekBar_isb_thumb_color = 18;

        public static final int IndicatorSeekBar_isb_thumb_drawable = 19;

        public static final int IndicatorSeekBar_isb_thumb_size = 20;

        public static final int IndicatorSeekBar_isb_thumb_text_color = 21;

        public static final int IndicatorSeekBar_isb_tick_marks_color = 22;

        public static final int IndicatorSeekBar_isb_tick_marks_drawable = 23;

        public static final int IndicatorSeekBar_isb_tick_marks_ends_hide = 24;

        public static final int IndicatorSeekBar_isb_tick_marks_size = 25;

        public static final int IndicatorSeekBar_isb_tick_marks_swept_hide = 26;

        public static final int IndicatorSeekBar_isb_tick_texts_array = 27;

        public static final int IndicatorSeekBar_isb_tick_texts_color = 28;

        public static final int IndicatorSeekBar_isb_tick_texts_size = 29;

        public static final int IndicatorSeekBar_isb_tick_texts_typeface = 30;

        public static final int IndicatorSeekBar_isb_ticks_count = 31;

        public static final int IndicatorSeekBar_isb_track_background_color = 32;

        public static final int IndicatorSeekBar_isb_track_background_size = 33;

        public static final int IndicatorSeekBar_isb_track_progress_color = 34;

        public static final int IndicatorSeekBar_isb_track_progress_size = 35;

        public static final int IndicatorSeekBar_isb_track_rounded_corners = 36;

        public static final int IndicatorSeekBar_isb_user_seekable = 37;

        public static final int[] MultiplTextView;

        public static final int MultiplTextView_gradient = 0;

        public static final int MultiplTextView_gradientCenterColor = 1;

        public static final int MultiplTextView_gradientEndColor = 2;

        public static final int MultiplTextView_gradientStartColor = 3;

        public static final int MultiplTextView_removeDefaultPadding = 4;

        public static final int MultiplTextView_runText = 5;

        public static final int MultiplTextView_textFont = 6;

        public static final int[] SwipeItemLayout_Layout;

        public static final int SwipeItemLayout_Layout_layout_itemType = 0;

        public static final int[] SwitchButton;

        public static final int SwitchButton_sb_background = 0;

        public static final int SwitchButton_sb_border_width = 1;

        public static final int SwitchButton_sb_button_color = 2;

        public static final int SwitchButton_sb_checked = 3;

        public static final int SwitchButton_sb_checked_color = 4;

        public static final int SwitchButton_sb_checkline_color = 5;

        public static final int SwitchButton_sb_checkline_width = 6;

        public static final int SwitchButton_sb_effect_duration = 7;

        public static final int SwitchButton_sb_enable_effect = 8;

        public static final int SwitchButton_sb_shadow_color = 9;

        public static final int SwitchButton_sb_shadow_effect = 10;

        public static final int SwitchButton_sb_shadow_offset = 11;

        public static final int SwitchButton_sb_shadow_radius = 12;

        public static final int SwitchButton_sb_show_indicator = 13;

        public static final int SwitchButton_sb_uncheck_color = 14;

        public static final int SwitchButton_sb_uncheckcircle_color = 15;

        public static final int SwitchButton_sb_uncheckcircle_radius = 16;

        public static final int SwitchButton_sb_uncheckcircle_width = 17;

        public static final int[] recycler_swipe_SwipeMenuLayout;

        public static final int recycler_swipe_SwipeMenuLayout_contentViewId = 0;

        public static final int recycler_swipe_SwipeMenuLayout_leftViewId = 1;

        public static final int recycler_swipe_SwipeMenuLayout_rightViewId = 2;

        static
        {
            int[] indicatorSeekBarAttrs = new int[38];
            indicatorSeekBarAttrs[0] = 2130772273;
            indicatorSeekBarAttrs[1] = 2130772274;
            indicatorSeekBarAttrs[2] = 2130772275;
            indicatorSeekBarAttrs[3] = 2130772276;
            indicatorSeekBarAttrs[4] = 2130772277;
            indicatorSeekBarAttrs[5] = 2130772278;
            indicatorSeekBarAttrs[6] = 2130772279;
            indicatorSeekBarAttrs[7] = 2130772280;
            indicatorSeekBarAttrs[8] = 2130772281;
            indicatorSeekBarAttrs[9] = 2130772282;
            indicatorSeekBarAttrs[10] = 2130772283;
            indicatorSeekBarAttrs[11] = 2130772284;
            indicatorSeekBarAttrs[12] = 2130772285;
            indicatorSeekBarAttrs[13] = 2130772286;
            indicatorSeekBarAttrs[14] = 2130772287;
            indicatorSeekBarAttrs[15] = 2130772288;
            indicatorSeekBarAttrs[16] = 2130772289;
            indicatorSeekBarAttrs[17] = 2130772290;
            indicatorSeekBarAttrs[18] = 2130772291;
            indicatorSeekBarAttrs[19] = 2130772292;
            indicatorSeekBarAttrs[20] = 2130772293;
            indicatorSeekBarAttrs[21] = 2130772294;
            indicatorSeekBarAttrs[22] = 2130772295;
            indicatorSeekBarAttrs[23] = 2130772296;
            indicatorSeekBarAttrs[24] = 2130772297;
            indicatorSeekBarAttrs[25] = 2130772298;
            indicatorSeekBarAttrs[26] = 2130772299;
            indicatorSeekBarAttrs[27] = 2130772300;
            indicatorSeekBarAttrs[28] = 2130772301;
            indicatorSeekBarAttrs[29] = 2130772302;
            indicatorSeekBarAttrs[30] = 2130772303;
            indicatorSeekBarAttrs[31] = 2130772304;
            indicatorSeekBarAttrs[32] = 2130772305;
            indicatorSeekBarAttrs[33] = 2130772306;
            indicatorSeekBarAttrs[34] = 2130772307;
            indicatorSeekBarAttrs[35] = 2130772308;
            indicatorSeekBarAttrs[36] = 2130772309;
            indicatorSeekBarAttrs[37] = 2130772310;
            IndicatorSeekBar = indicatorSeekBarAttrs;
            int[] multiplTextViewAttrs = new int[7];
            multiplTextViewAttrs[0] = 2130772236;
            multiplTextViewAttrs[1] = 2130772237;
            multiplTextViewAttrs[2] = 2130772238;
            multiplTextViewAttrs[3] = 2130772239;
            multiplTextViewAttrs[4] = 2130772504;
            multiplTextViewAttrs[5] = 2130772529;
            multiplTextViewAttrs[6] = 2130772688;
            MultiplTextView = multiplTextViewAttrs;
            int[] swipeItemLayoutAttrs = new int[1];
            swipeItemLayoutAttrs[0] = 2130772380;
            SwipeItemLayout_Layout = swipeItemLayoutAttrs;
            int[] switchButtonAttrs = new int[18];
            switchButtonAttrs[0] = 2130772530;
            switchButtonAttrs[1] = 2130772531;
            switchButtonAttrs[2] = 2130772532;
            switchButtonAttrs[3] = 2130772533;
            switchButtonAttrs[4] = 2130772534;
            switchButtonAttrs[5] = 2130772535;
            switchButtonAttrs[6] = 2130772536;
            switchButtonAttrs[7] = 2130772537;
            switchButtonAttrs[8] = 2130772538;
            switchButtonAttrs[9] = 2130772539;
            switchButtonAttrs[10] = 2130772540;
            switchButtonAttrs[11] = 2130772541;
            switchButtonAttrs[12] = 2130772542;
            switchButtonAttrs[13] = 2130772543;
            switchButtonAttrs[14] = 2130772544;
            switchButtonAttrs[15] = 2130772545;
            switchButtonAttrs[16] = 2130772546;
            switchButtonAttrs[17] = 2130772547;
            SwitchButton = switchButtonAttrs;
            int[] swipeMenuLayoutAttrs = new int[3];
            swipeMenuLayoutAttrs[0] = 2130772129;
            swipeMenuLayoutAttrs[1] = 2130772394;
            swipeMenuLayoutAttrs[2] = 2130772512;
            recycler_swipe_SwipeMenuLayout = swipeMenuLayoutAttrs;
        }
    }

    public static final class style
    {
        public static final int ActivityNoTitle = 2131755011;

        public static final int CustomProgressBarStyle = 2131755219;

        public static final int MyDialogBgIsTransparent = 2131755239;

        public static final int MyDialogBgIsWhite = 2131755240;

        public static final int MyDialogStyle = 2131755241;

        public static final int dialog_style = 2131755529;

        public static final int loadingDialog = 2131755535;

        public static final int loadingDialog_Loading = 2131755536;

        public static final int loading_dialog = 2131755537;

        private style()
        {
        }
    }

    public static final class string
    {
        public static final int Offline_map_download = 2131689496;

        public static final int all_offline = 2131689641;

        public static final int already_running = 2131689646;

        public static final int animated = 2131689649;

        public static final int app_name = 2131689654;

        public static final int automatic = 2131689682;

        public static final int automatic_mode = 2131689683;

        public static final int avoid_congestion = 2131689693;

        public static final int backstage_upgrade = 2131689696;

        public static final int backstage_you_navigate = 2131689697;

        public static final int be_located = 2131689707;

        public static final int bright = 2131689744;

        public static final int broadcast_preference = 2131689745;

        public static final int calmett_navigation_map = 2131689809;

        public static final int camera = 2131689810;

        public static final int cancel = 2131689822;

        public static final int clear_all_record = 2131689964;

        public static final int clicking_repeat = 2131689975;

        public static final int clock = 2131689982;

        public static final int close_the_home_page = 2131689984;

        public static final int company_location_has_been_set_up = 2131690015;

        public static final int complete = 2131690019;

        public static final int confirm = 2131690030;

        public static final int confirm_deletion = 2131690032;

        public static final int confirm_the_exit_cancel_upgrade = 2131690037;

        public static final int confirm_the_exit_cruise = 2131690038;

        public static final int confirm_the_exit_navigation = 2131690039;

        public static final int connection = 2131690053;

        public static final int connection_device_acquisition = 2131690054;

        public static final int connection_failed = 2131690055;

        public static final int connection_success = 2131690056;

        public static final int connection_timed_out = 2131690057;

        public static final int continue_navigation = 2131690071;

        public static final int cruise_broadcast = 2131690101;

        public static final int cruise_visual_angle = 2131690102;

        public static final int current_version = 2131690117;

        public static final int day_night = 2131690156;

        public static final int daytime_model = 2131690170;

        public static final int default_navigation_software = 2131690175;

        public static final int delete = 2131690179;

        public static final int destination = 2131690200;

        public static final int destination_deails = 2131690201;

        public static final int device_connection_has_been_interrupted = 2131690256;

        public static final int device_is_not_connected_please_operate_on_line = 2131690258;

        public static final int device_list = 2131690259;

        public static final int device_name = 2131690260;

        public static final int device_not_online_hint = 2131690261;

        public static final int device_serial_number = 2131690262;

        public static final int device_version = 2131690264;

        public static final int disconnect = 2131690274;

        public static final int do_you_want_to_continue_with_last_navigation = 2131690286;

        public static final int do_you_want_to_jump_to_setup_page = 2131690287;

        public static final int domain_name_port_string = 2131690289;

        public static final int download_apk = 2131690295;

        public static final int download_offline = 2131690301;

        public static final int electronic_eye = 2131690344;

        public static final int electronic_eye_broadcast = 2131690345;

        public static final int electronic_eye_show_on_map = 2131690346;

        public static final int firmware_version = 2131690508;

        public static final int gad_icons = 2131690541;

        public static final int get_into = 2131690548;

        public static final int gpsNotifyMsg = 2131690574;

        public static final int gps_signal_hints = 2131690576;

        public static final int home_location_has_been_set_up = 2131690657;

        public static final int hour = 2131690665;

        public static final int hud_choose_location = 2131690668;

        public static final int hud_from = 2131690669;

        public static final int hud_go_company = 2131690672;

        public static final int hud_go_home = 2131690673;

        public static final int hud_mainSearchTips = 2131690674;

        public static final int hud_mode = 2131690675;

        public static final int hud_my_location = 2131690676;

        public static final int hud_navigation = 2131690677;

        public static final int hud_navigation_simulation = 2131690678;

        public static final int hud_nothing = 2131690679;

        public static final int hud_route = 2131690680;

        public static final int hud_search_location_input_hint = 2131690681;

        public static final int hud_see_more_history = 2131690682;

        public static final int hud_settings = 2131690683;

        public static final int hud_start_navigation = 2131690684;

        public static final int hud_state = 2131690685;

        public static final int hud_to = 2131690686;

        public static final int hud_updata = 2131690687;

        public static final int in_the_connection_please_disconnect_the_current_device_first = 2131690706;

        public static final int int_placeholder = 2131690760;

        public static final int int_two_placeholder = 2131690761;

        public static final int intersection_diagram_optimization = 2131690769;

        public static final int ip_string_format = 2131690778;

        public static final int km_h = 2131690814;

        public static final int kilometre = 2131690813;

        public static final int lane_data = 2131690815;

        public static final int meter = 2131690942;

        public static final int minute = 2131690950;

        public static final int navigation_angle = 2131691089;

        public static final int navigation_display_settings = 2131691092;

        public static final int navigation_end = 2131691093;

        public static final int navigation_setting = 2131691095;

        public static final int navigation_statement = 2131691096;

        public static final int navigation_voice = 2131691097;

        public static final int negative_number_one = 2131691100;

        public static final int netword_error = 2131691101;

        public static final int new_hud_version = 2131691104;

        public static final int next_time = 2131691131;

        public static final int no_animation = 2131691145;

        public static final int no_connect_device_hint = 2131691153;

        public static final int nocturnal_pattern = 2131691189;

        public static final int normal = 2131691197;

        public static final int not_have_company_location = 2131691222;

        public static final int not_have_home_location = 2131691223;

        public static final int not_high_speed = 2131691224;

        public static final int not_optimized = 2131691230;

        public static final int not_update = 2131691237;

        public static final int nothing = 2131691241;

        public static final int notifyTitle = 2131691255;

        public static final int now_hud_version = 2131691259;

        public static final int obd_device_serial_number = 2131691264;

        public static final int obd_display_settings = 2131691265;

        public static final int obd_firmware_version = 2131691266;

        public static final int offline_download_size = 2131691285;

        public static final int offline_map = 2131691286;

        public static final int offline_size = 2131691288;

        public static final int on_calculate_route_failure = 2131691296;

        public static final int open_the_home_page = 2131691305;

        public static final int optimizes = 2131691307;

        public static final int percentage_2 = 2131691392;

        public static final int percentage_3 = 2131691393;

        public static final int percentage_4 = 2131691394;

        public static final int percentage_5 = 2131691395;

        public static final int percentage_6 = 2131691396;

        public static final int percentage_7 = 2131691397;

        public static final int percentage_8 = 2131691398;

        public static final int planning_method = 2131691432;

        public static final int press_the_microphone_and_turn_on_the_voice = 2131691490;

        public static final int progress_str = 2131691498;

        public static final int rationale_ask = 2131691521;

        public static final int rationale_ask_again = 2131691522;

        public static final int rationale_voice = 2131691523;

        public static final int ready_to_go = 2131691524;

        public static final int reboot_immediately = 2131691529;

        public static final int reboot_of_equipment = 2131691530;

        public static final int recommended_route = 2131691547;

        public static final int recycler_swipe_click_load_more = 2131691551;

        public static final int recycler_swipe_data_empty = 2131691552;

        public static final int recycler_swipe_load_error = 2131691553;

        public static final int recycler_swipe_load_more_message = 2131691554;

        public static final int recycler_swipe_more_not = 2131691555;

        public static final int refresh = 2131691558;

        public static final int remaining_time = 2131691577;

        public static final int restart = 2131691665;

        public static final int restart_device_hints = 2131691666;

        public static final int road_condition_ahead = 2131691674;

        public static final int road_name = 2131691676;

        public static final int routing_failure_please_redesign = 2131691723;

        public static final int search_list = 2131691772;

        public static final int security_broadcast = 2131691796;

        public static final int seek_failed_please_restart = 2131691800;

        public static final int self_made_icons = 2131691839;

        public static final int set_information = 2131691895;

        public static final int set_information_install_unknown = 2131691896;

        public static final int set_to_company_address = 2131691899;

        public static final int set_up_as_home = 2131691900;

        public static final int setting = 2131691902;

        public static final int sign_out = 2131691959;

        public static final int soft = 2131691969;

        public static final int speed_correction = 2131691979;

        public static final int sub_icon = 2131692003;

        public static final int surplus = 2131692026;

        public static final int take_effect_next_time = 2131692032;

        public static final int test_edition = 2131692055;

        public static final int the_device_software_has_a_version_that_can_be_updated = 2131692060;

        public static final int three_d_head_up = 2131692070;

        public static final int three_d_perspective = 2131692071;

        public static final int title_settings_dialog = 2131692091;

        public static final int tow_d_north_up = 2131692136;

        public static final int traffic = 2131692137;

        public static final int two_d_perspective = 2131692155;

        public static final int uncertified = 2131692248;

        public static final int unconnected = 2131692249;

        public static final int unit_m = 2131692251;

        public static final int unknown = 2131692256;

        public static final int unnamed_road = 2131692258;

        public static final int update_soft_hint = 2131692266;

        public static final int upgrades = 2131692269;

        public static final int upgrading_click_view_progress = 2131692270;

        public static final int verification_failure_hints = 2131692337;

        public static final int version_upgrades_hints = 2131692339;

        public static final int wait_restart = 2131692454;

        public static final int whole_course = 2131692481;

        public static final int zero = 2131692522;

        public static final int zero_m = 2131692524;

        private string()
        {
        }
    }

    public static final class raw
    {
        public static final int bdspeech_recognition_cancel = 2131623937;

        public static final int bdspeech_recognition_error = 2131623938;

        public static final int bdspeech_recognition_start = 2131623939;

        public static final int bdspeech_recognition_success = 2131623940;

        public static final int bdspeech_speech_end = 2131623941;

        public static final int beep = 2131623942;

        public static final int chongxinguihualuxian_autoreroute = 2131623943;

        public static final int edog_dingdong = 2131623948;

        public static final int start_listen = 2131623952;

        public static final int voice_start_search = 2131623955;

        private raw()
        {
        }
    }

    public static final class mipmap
    {
        public static final int a0 = 0x7f0d0000;

        public static final int a1 = 0x7f0d0001;

        public static final int a12 = 0x7f0d0002;

        public static final int a13 = 0x7f0d0003;

        public static final int a19 = 0x7f0d0004;

        public static final int a20 = 0x7f0d0005;

        public static final int a21 = 0x7f0d0006;

        public static final int a22 = 0x7f0d0007;

        public static final int a23 = 0x7f0d0008;

        public static final int a24 = 0x7f0d0009;

        public static final int a25 = 0x7f0d000a;

        public static final int a26 = 0x7f0d000b;

        public static final int a27 = 0x7f0d000c;

        public static final int a29 = 0x7f0d000d;

        public static final int a30 = 0x7f0d000e;

        public static final int a31 = 0x7f0d000f;

        public static final int a32 = 0x7f0d0010;

        public static final int a32_1 = 0x7f0d0011;

        public static final int a33 = 0x7f0d0012;

        public static final int a33_1 = 0x7f0d0013;

        public static final int a34 = 0x7f0d0014;

        public static final int a35 = 0x7f0d0015;

        public static final int a36 = 0x7f0d0016;

        public static final int a37 = 0x7f0d0017;

        public static final int a38 = 0x7f0d0018;

        public static final int a4 = 0x7f0d0019;

        public static final int a40 = 0x7f0d001a;

        public static final int a40_1 = 0x7f0d001b;

        public static final int a41 = 0x7f0d001c;

        public static final int a42 = 0x7f0d001d;

        public static final int a43 = 0x7f0d001e;

        public static final int a44 = 0x7f0d001f;

        public static final int a45 = 0x7f0d0020;

        public static final int a46 = 0x7f0d0021;

        public static final int a47 = 0x7f0d0022;

        public static final int a48 = 0x7f0d0023;

        public static final int a49 = 0x7f0d0024;

        public static final int a5 = 0x7f0d0025;

        public static final int a50 = 0x7f0d0026;

        public static final int a51 = 0x7f0d0027;

        public static final int a52 = 0x7f0d0028;

        public static final int a53 = 0x7f0d0029;

        public static final int a54 = 0x7f0d002a;

        public static final int a55 = 0x7f0d002b;

        public static final int a56 = 0x7f0d002c;

        public static final int a57 = 0x7f0d002d;

        public static final int a58 = 0x7f0d002e;

        public static final int a59 = 0x7f0d002f;

        public static final int a60 = 0x7f0d0030;

        public static final int a61 = 0x7f0d0031;

        public static final int b10 = 0x7f0d0032;

        public static final int b11 = 0x7f0d0033;

        public static final int b12 = 0x7f0d0034;

        public static final int b13 = 0x7f0d0035;

        public static final int b14 = 0x7f0d0036;

        public static final int b15 = 0x7f0d0037;

        public static final int b16 = 0x7f0d0038;

        public static final int b17 = 0x7f0d0039;

        public static final int b18 = 0x7f0d003a;

        public static final int b19 = 0x7f0d003b;

        public static final int b20 = 0x7f0d003c;

        public static final int b21 = 0x7f0d003d;

        public static final int c1 = 0x7f0d003e;

        public static final int c10 = 0x7f0d003f;

        public static final int c2 = 0x7f0d0040;

        public static final int c3 = 0x7f0d0041;

        public static final int c4 = 0x7f0d0042;

        public static final int c5 = 0x7f0d0043;

        public static final int c6 = 0x7f0d0044;

        public static final int c7 = 0x7f0d0045;

        public static final int c8 = 0x7f0d0046;

        public static final int c9 = 0x7f0d0047;

        public static final int cf = 0x7f0d0048;

        public static final int compass = 0x7f0d0049;

        public static final int default_action_drive = 0x7f0d004a;

        public static final int default_action_drive_0 = 0x7f0d004b;

        public static final int default_action_drive_1 = 0x7f0d004c;

        public static final int default_action_drive_10 = 0x7f0d004d;

        public static final int default_action_drive_11 = 0x7f0d004e;

        public static final int default_action_drive_12 = 0x7f0d004f;

        public static final int default_action_drive_13 = 0x7f0d0050;

        public static final int default_action_drive_14 = 0x7f0d0051;

        public static final int default_action_drive_15 = 0x7f0d0052;

        public static final int default_action_drive_16 = 0x7f0d0053;

        public static final int default_action_drive_17 = 0x7f0d0054;

        public static final int default_action_drive_18 = 0x7f0d0055;

        public static final int default_action_drive_2 = 0x7f0d0056;

        public static final int default_action_drive_20 = 0x7f0d0057;

        public static final int default_action_drive_3 = 0x7f0d0058;

        public static final int default_action_drive_4 = 0x7f0d0059;

        public static final int default_action_drive_5 = 0x7f0d005a;

        public static final int default_action_drive_6 = 0x7f0d005b;

        public static final int default_action_drive_7 = 0x7f0d005c;

        public static final int default_action_drive_8 = 0x7f0d005d;

        public static final int default_action_drive_9 = 0x7f0d005e;

        public static final int default_navi_location_compass_night = 0x7f0d005f;

        public static final int default_navi_road_switch_aux_day = 0x7f0d0060;

        public static final int default_navi_road_switch_main_day = 0x7f0d0061;

        public static final int default_navi_road_switch_under_elevated_day = 0x7f0d0062;

        public static final int default_navi_road_switch_up_elevated_day = 0x7f0d0063;

        public static final int dialog_loading_img = 0x7f0d0064;

        public static final int downarrow = 0x7f0d0065;

        public static final int hud_setting_top_click = 0x7f0d0066;

        public static final int icon_anew_calculate_route = 0x7f0d0067;

        public static final int icon_arrow_left_c5c7cc = 0x7f0d0068;

        public static final int icon_arrow_right = 0x7f0d0069;

        public static final int icon_atm = 0x7f0d006a;

        public static final int icon_bg_speed = 0x7f0d006b;

        public static final int icon_blue_back = 0x7f0d006c;

        public static final int icon_camera = 0x7f0d006d;

        public static final int icon_car = 0x7f0d006e;

        public static final int icon_chacha = 0x7f0d006f;

        public static final int icon_changtong = 0x7f0d0070;

        public static final int icon_chihuan = 0x7f0d0071;

        public static final int icon_common_arrow_left = 0x7f0d0072;

        public static final int icon_common_no_data = 0x7f0d0073;

        public static final int icon_company = 0x7f0d0074;

        public static final int icon_cruise_speech_close = 0x7f0d0075;

        public static final int icon_cruise_speech_open = 0x7f0d0076;

        public static final int icon_debug_close = 0x7f0d0077;

        public static final int icon_debug_open = 0x7f0d0078;

        public static final int icon_direction_default = 0x7f0d0079;

        public static final int icon_direction_open = 0x7f0d007a;

        public static final int icon_dituxuandian = 0x7f0d007b;

        public static final int icon_edit = 0x7f0d007c;

        public static final int icon_fenchang_yongdu = 0x7f0d007d;

        public static final int icon_finish_arrow = 0x7f0d007e;

        public static final int icon_finish_dot_green = 0x7f0d007f;

        public static final int icon_finish_dot_red = 0x7f0d0080;

        public static final int icon_finish_end_1 = 0x7f0d0081;

        public static final int icon_finish_end_2 = 0x7f0d0082;

        public static final int icon_finish_menu = 0x7f0d0083;

        public static final int icon_finish_start_1 = 0x7f0d0084;

        public static final int icon_finish_start_2 = 0x7f0d0085;

        public static final int icon_go = 0x7f0d0086;

        public static final int icon_gps_intensity = 0x7f0d0087;

        public static final int icon_home = 0x7f0d0088;

        public static final int icon_hospital = 0x7f0d0089;

        public static final int icon_hotel = 0x7f0d008a;

        public static final int icon_hud_setting_bottom = 0x7f0d008b;

        public static final int icon_hud_setting_bottom_click = 0x7f0d008c;

        public static final int icon_hud_setting_sun = 0x7f0d008d;

        public static final int icon_hud_setting_top = 0x7f0d008e;

        public static final int icon_hud_setting_voice = 0x7f0d008f;

        public static final int icon_hud_status_connect_white = 0x7f0d0090;

        public static final int icon_language_china = 0x7f0d0091;

        public static final int icon_language_english = 0x7f0d0092;

        public static final int icon_main_hud_status_connect = 0x7f0d0093;

        public static final int icon_main_hud_status_default = 0x7f0d0094;

        public static final int icon_mapview_collect_default = 0x7f0d0095;

        public static final int icon_mapview_collect_select = 0x7f0d0096;

        public static final int icon_mapview_navi = 0x7f0d0097;

        public static final int icon_mapview_select_dot = 0x7f0d0098;

        public static final int icon_my_location = 0x7f0d0099;

        public static final int icon_navi_add = 0x7f0d009a;

        public static final int icon_navi_location = 0x7f0d009b;

        public static final int icon_navi_road_condition_close = 0x7f0d009c;

        public static final int icon_navi_road_condition_open = 0x7f0d009d;

        public static final int icon_navi_route = 0x7f0d009e;

        public static final int icon_navi_subtraction = 0x7f0d009f;

        public static final int icon_panorama = 0x7f0d00a0;

        public static final int icon_panorama_exit = 0x7f0d00a1;

        public static final int icon_pause = 0x7f0d00a2;

        public static final int icon_plan_route = 0x7f0d00a3;

        public static final int icon_refuel = 0x7f0d00a4;

        public static final int icon_return = 0x7f0d00a5;

        public static final int icon_return_1 = 0x7f0d00a6;

        public static final int icon_right = 0x7f0d00a7;

        public static final int icon_route_planning_no_select = 0x7f0d00a8;

        public static final int icon_search = 0x7f0d00a9;

        public static final int icon_search_history = 0x7f0d00aa;

        public static final int icon_setting = 0x7f0d00ab;

        public static final int icon_setting_select = 0x7f0d00ac;

        public static final int icon_speech_close = 0x7f0d00ad;

        public static final int icon_speech_open = 0x7f0d00ae;

        public static final int icon_stop_car = 0x7f0d00af;

        public static final int icon_unselect = 0x7f0d00b0;

        public static final int icon_voice = 0x7f0d00b1;

        public static final int icon_voice_bg_1 = 0x7f0d00b2;

        public static final int icon_voice_bg_2 = 0x7f0d00b3;

        public static final int icon_voice_bg_my = 0x7f0d00b4;

        public static final int icon_voice_close = 0x7f0d00b5;

        public static final int icon_voice_status_1 = 0x7f0d00b6;

        public static final int icon_voice_status_2 = 0x7f0d00b7;

        public static final int icon_voice_status_3 = 0x7f0d00b8;

        public static final int icon_voice_status_4 = 0x7f0d00b9;

        public static final int icon_voice_status_5 = 0x7f0d00ba;

        public static final int icon_weizhi = 0x7f0d00bb;

        public static final int icon_yongdu = 0x7f0d00bc;

        public static final int navi_icon_gps_bad = 0x7f0d00bd;

        public static final int navi_icon_gps_intensity = 0x7f0d00be;

        public static final int navi_icon_gps_weak = 0x7f0d00bf;

        public static final int navi_map_gps_locked = 0x7f0d00c0;

        public static final int offline_close = 0x7f0d00c1;

        public static final int offline_delete = 0x7f0d00c2;

        public static final int offline_download = 0x7f0d00c3;

        public static final int offline_open = 0x7f0d00c4;

        public static final int offline_pause = 0x7f0d00c5;

        public static final int offlinearrow_down = 0x7f0d00c6;

        public static final int offlinearrow_download = 0x7f0d00c7;

        public static final int offlinearrow_start = 0x7f0d00c8;

        public static final int offlinearrow_stop = 0x7f0d00c9;

        public static final int one_eye_app_logo = 0x7f0d00ca;

        public static final int rightarrow = 0x7f0d00cb;

        private mipmap()
        {
        }
    }

    public static final class layout
    {
        public static final int activity_device_setting = 2131427378;

        public static final int activity_hud_device = 2131427409;

        public static final int activity_hud_update = 2131427410;

        public static final int activity_intelligent_cruise = 2131427414;

        public static final int activity_more_history = 2131427422;

        public static final int activity_navi_finish = 2131427428;

        public static final int activity_navigation = 2131427429;

        public static final int activity_offline_map = 2131427435;

        public static final int activity_offline_map2 = 2131427436;

        public static final int activity_search = 2131427451;

        public static final int activity_search_location = 2131427455;

        public static final int activity_setting = 2131427462;

        public static final int activity_voice_discern = 2131427491;

        public static final int activity_voice_search_list = 2131427492;

        public static final int common_layout_no_data = 2131427568;

        public static final int dialog_authentication_confirmation = 2131427600;

        public static final int dialog_cruise_set = 2131427606;

        public static final int dialog_file_upload = 2131427607;

        public static final int dialog_hint = 2131427609;

        public static final int dialog_loading = 2131427612;

        public static final int dialog_ordinary_msg = 2131427616;

        public static final int dlg_layout_hint = 2131427626;

        public static final int fragment_collect = 2131427652;

        public static final int fragment_search_history = 2131427696;

        public static final int hud_choose_location_item = 2131427752;

        public static final int hud_history_item = 2131427753;

        public static final int hud_history_route_fragment = 2131427754;

        public static final int hud_map_zoom_layout = 2131427755;

        public static final int hud_route_plan_layout = 2131427756;

        public static final int hudsdk_location_address_menu = 2131427757;

        public static final int hudsdk_main_address_menu = 2131427758;

        public static final int hudsdk_main_layout = 2131427759;

        public static final int item_device = 2131427779;

        public static final int item_layout_route_buttom = 2131427801;

        public static final int item_layout_search_result = 2131427802;

        public static final int item_layout_search_result_bottom = 2131427803;

        public static final int item_layout_trip_history = 2131427804;

        public static final int item_layout_voice_init = 2131427805;

        public static final int item_layout_voice_my = 2131427806;

        public static final int item_layout_voice_search_result = 2131427807;

        public static final int item_layout_voice_system = 2131427808;

        public static final int item_offlinemap_child = 2131427819;

        public static final int item_offlinemap_group = 2131427820;

        public static final int layout_cruise_bottom_menu = 2131427851;

        public static final int layout_cruise_menu_select = 2131427852;

        public static final int layout_hud_setting_location = 2131427858;

        public static final int layout_isb_indicator = 2131427860;

        public static final int layout_my_car = 2131427862;

        public static final int layout_navigation_bottom_menu = 2131427863;

        public static final int layout_navigation_debug_data = 2131427864;

        public static final int layout_navigation_destination_title = 2131427865;

        public static final int layout_offline_downloaded_list = 2131427867;

        public static final int layout_offline_province_listview = 2131427868;

        public static final int layout_setting_menu_select = 2131427874;

        public static final int listitem_offline_map = 2131427899;

        public static final int loading_dialog_view = 2131427906;

        public static final int loading_wait_dialog = 2131427908;

        public static final int location_map_layout = 2131427910;

        public static final int recycler_swipe_view_item = 2131428050;

        public static final int recycler_swipe_view_load_more = 2131428051;

        public static final int route_plan_fragment = 2131428085;

        public static final int route_plan_view = 2131428086;

        private layout()
        {
        }
    }

    public static final class id
    {
        public static final int allEye = 2131296396;

        public static final int back = 2131296429;

        public static final int back_image_view = 2131296431;

        public static final int backstage_upgrade_text = 2131296437;

        public static final int bg = 2131296475;

        public static final int brightness_ll = 2131296511;

        public static final int circular_bubble = 2131296783;

        public static final int cityName = 2131296785;

        public static final int cityNameColor = 2131296786;

        public static final int click_tv_refresh_no_data = 2131296790;

        public static final int clock_selectView = 2131296793;

        public static final int common_layout_no_datas_ll = 2131296805;

        public static final int confirm_text = 2131296814;

        public static final int container = 2131296816;

        public static final int content_viewpage = 2131296826;

        public static final int cruise_broadcast_ll = 2131296847;

        public static final int cruise_broadcast_text = 2131296848;

        public static final int cruise_complete_btn = 2131296849;

        public static final int cruise_visual_angle_ll = 2131296850;

        public static final int cruise_visual_angle_text = 2131296851;

        public static final int current_distance_text = 2131296855;

        public static final int current_distance_unit_text = 2131296856;

        public static final int current_speed_rl = 2131296858;

        public static final int custom = 2131296861;

        public static final int custom_layout_background = 2131296863;

        public static final int custom_layout_text = 2131296864;

        public static final int debugModel = 2131296888;

        public static final int debug_anim_text = 2131296889;

        public static final int debug_camera_distance_text = 2131296890;

        public static final int debug_camera_img = 2131296891;

        public static final int debug_camera_ll = 2131296892;

        public static final int debug_camera_text = 2131296893;

        public static final int debug_car_info_rl = 2131296894;

        public static final int debug_data_rl = 2131296895;

        public static final int debug_gad_icons_text = 2131296896;

        public static final int debug_intersection_diagram_optimization_text = 2131296897;

        public static final int debug_island_img = 2131296898;

        public static final int debug_lane_data_text = 2131296899;

        public static final int debug_matching = 2131296900;

        public static final int debug_navigation_statement_text = 2131296901;

        public static final int debug_next_road_name = 2131296902;

        public static final int debug_road_reply = 2131296903;

        public static final int debug_self_made_icons_text = 2131296904;

        public static final int debug_send_road_name = 2131296905;

        public static final int debug_speed_limit_text = 2131296906;

        public static final int debug_speed_text = 2131296907;

        public static final int debug_sub_icon_text = 2131296908;

        public static final int debug_traffic_distance_text = 2131296909;

        public static final int debug_traffic_img = 2131296910;

        public static final int debug_traffic_text = 2131296911;

        public static final int debug_turn_rl = 2131296912;

        public static final int debug_turn_to_img = 2131296913;

        public static final int debug_turn_to_rl = 2131296914;

        public static final int debug_vehicle_lane_info_ll = 2131296915;

        public static final int deleteImage = 2131296923;

        public static final int destination_address_desc_text = 2131296932;

        public static final int destination_name_text = 2131296934;

        public static final int device_serial_number_text = 2131296955;

        public static final int dialog_loading_view_1 = 2131296957;

        public static final int dialog_view = 2131296959;

        public static final int disconnect = 2131296969;

        public static final int distance_rl = 2131296974;

        public static final int divider = 2131296978;

        public static final int dlg_cancel_tv = 2131296979;

        public static final int dlg_content = 2131296980;

        public static final int dlg_ok_tv = 2131296981;

        public static final int dlg_title = 2131296982;

        public static final int downloadImage = 2131296984;

        public static final int download_list_text = 2131296986;

        public static final int download_progress_status = 2131296987;

        public static final int download_status_image = 2131296988;

        public static final int downloaded_list_text = 2131296990;

        public static final int downloaded_map_list = 2131296991;

        public static final int electronic_eye_show_button = 2131297054;

        public static final int electronic_eye_show_rl = 2131297055;

        public static final int electronic_eye_view = 2131297056;

        public static final int errorPackNumber = 2131297072;

        public static final int file_name_text = 2131297168;

        public static final int firmware_version_rl = 2131297173;

        public static final int firmware_version_text = 2131297174;

        public static final int gps_signal_img = 2131297232;

        public static final int gps_signal_rl = 2131297233;

        public static final int gps_signal_text = 2131297234;

        public static final int group_image = 2131297237;

        public static final int group_text = 2131297239;

        public static final int hint_text = 2131297280;

        public static final int hudConnect = 2131297302;

        public static final int hudUpdate = 2131297303;

        public static final int hud_add = 2131297304;

        public static final int hud_address = 2131297305;

        public static final int hud_address_collect = 2131297306;

        public static final int hud_address_details = 2131297307;

        public static final int hud_address_distance = 2131297308;

        public static final int hud_address_location = 2131297309;

        public static final int hud_address_menu = 2131297310;

        public static final int hud_address_name = 2131297311;

        public static final int hud_bottom = 2131297312;

        public static final int hud_chooseEndLocation = 2131297314;

        public static final int hud_chooseLocation = 2131297315;

        public static final int hud_chooseStartLocation = 2131297316;

        public static final int hud_clearAll = 2131297317;

        public static final int hud_compass = 2131297318;

        public static final int hud_delete = 2131297319;

        public static final int hud_distance1 = 2131297320;

        public static final int hud_distance2 = 2131297321;

        public static final int hud_distance3 = 2131297322;

        public static final int hud_editCompany = 2131297323;

        public static final int hud_editHome = 2131297324;

        public static final int hud_endLocation = 2131297325;

        public static final int hud_fragment = 2131297326;

        public static final int hud_fromLocation = 2131297327;

        public static final int hud_historyList = 2131297328;

        public static final int hud_hud = 2131297329;

        public static final int hud_location = 2131297330;

        public static final int hud_locationOnMap = 2131297331;

        public static final int hud_mMapView = 2131297332;

        public static final int hud_main = 2131297333;

        public static final int hud_main_mapview = 2131297334;

        public static final int hud_mapZoomView = 2131297335;

        public static final int hud_menu_road = 2131297336;

        public static final int hud_moreHistory = 2131297337;

        public static final int hud_moreHistory_cl = 2131297338;

        public static final int hud_myLocation = 2131297339;

        public static final int hud_navi = 2131297340;

        public static final int hud_naviSimulation = 2131297341;

        public static final int hud_refresh = 2131297344;

        public static final int hud_return = 2131297345;

        public static final int hud_road = 2131297346;

        public static final int hud_route = 2131297347;

        public static final int hud_route1 = 2131297348;

        public static final int hud_route2 = 2131297349;

        public static final int hud_route3 = 2131297350;

        public static final int hud_routeCompany = 2131297351;

        public static final int hud_routeHome = 2131297352;

        public static final int hud_routeReturn = 2131297353;

        public static final int hud_routeTime1 = 2131297354;

        public static final int hud_routeTime2 = 2131297355;

        public static final int hud_routeTime3 = 2131297356;

        public static final int hud_routeTips = 2131297357;

        public static final int hud_routeTitle1 = 2131297358;

        public static final int hud_routeTitle2 = 2131297359;

        public static final int hud_routeTitle3 = 2131297360;

        public static final int hud_route_plan = 2131297361;

        public static final int hud_search = 2131297362;

        public static final int hud_searchImg = 2131297363;

        public static final int hud_select1 = 2131297364;

        public static final int hud_select2 = 2131297365;

        public static final int hud_select3 = 2131297366;

        public static final int hud_setting = 2131297367;

        public static final int hud_setting_iv_add_2 = 2131297368;

        public static final int hud_setting_iv_bottom = 2131297369;

        public static final int hud_setting_iv_subtraction_2 = 2131297370;

        public static final int hud_setting_iv_top = 2131297371;

        public static final int hud_setting_ll_speed = 2131297372;

        public static final int hud_setting_rl_offline_map_down = 2131297373;

        public static final int hud_setting_sb_gone_home = 2131297374;

        public static final int hud_setting_sb_hud_model = 2131297375;

        public static final int hud_setting_sb_moni_lukuang_img = 2131297376;

        public static final int hud_setting_sb_odb_upload_img = 2131297377;

        public static final int hud_setting_sb_switch_voice = 2131297378;

        public static final int hud_setting_sv_100 = 2131297379;

        public static final int hud_setting_sv_120 = 2131297380;

        public static final int hud_setting_sv_60 = 2131297381;

        public static final int hud_setting_sv_80 = 2131297382;

        public static final int hud_setting_tv_default_mapview = 2131297383;

        public static final int hud_setting_tv_status = 2131297384;

        public static final int hud_startLocation = 2131297385;

        public static final int hud_startNavi = 2131297386;

        public static final int hud_sub = 2131297387;

        public static final int hud_title = 2131297388;

        public static final int hud_toLocation = 2131297389;

        public static final int hud_voice = 2131297390;

        public static final int hudsetting_sv_1 = 2131297391;

        public static final int hudsetting_sv_2 = 2131297392;

        public static final int hudsetting_sv_3 = 2131297393;

        public static final int hug_img = 2131297394;

        public static final int imageView1 = 2131297437;

        public static final int imageView2 = 2131297438;

        public static final int indicator_arrow = 2131297536;

        public static final int indicator_container = 2131297537;

        public static final int inputRl = 2131297549;

        public static final int intervalDistance = 2131297569;

        public static final int intervalSpeed = 2131297570;

        public static final int into_img = 2131297571;

        public static final int isb_progress = 2131297588;

        public static final int item_bluetooth_address = 2131297599;

        public static final int item_bluetooth_name = 2131297600;

        public static final int item_bluetooth_status = 2131297601;

        public static final int item_rl = 2131297626;

        public static final int item_search_desc = 2131297628;

        public static final int item_search_juli = 2131297629;

        public static final int item_search_title = 2131297630;

        public static final int item_trip_history_tv_average_speed = 2131297647;

        public static final int item_trip_history_tv_clear = 2131297648;

        public static final int item_trip_history_tv_end = 2131297649;

        public static final int item_trip_history_tv_max_speed = 2131297650;

        public static final int item_trip_history_tv_mileage = 2131297651;

        public static final int item_trip_history_tv_navi = 2131297652;

        public static final int item_trip_history_tv_navi_start_time = 2131297653;

        public static final int item_trip_history_tv_start = 2131297654;

        public static final int item_trip_history_tv_time = 2131297655;

        public static final int item_voice_my_iv = 2131297657;

        public static final int item_voice_my_tv_msg = 2131297658;

        public static final int item_voice_system_tv_1 = 2131297659;

        public static final int item_voice_system_tv_2 = 2131297660;

        public static final int item_voice_system_tv_msg = 2131297661;

        public static final int iv_switch = 2131297697;

        public static final int iv_voice = 2131297700;

        public static final int layoutInterval = 2131297719;

        public static final int layoutNewVersion = 2131297720;

        public static final int library_file_upload_cancel_tv = 2131297778;

        public static final int library_file_upload_progress_pb = 2131297779;

        public static final int library_file_upload_progress_tv = 2131297780;

        public static final int library_file_upload_title_tv = 2131297781;

        public static final int library_loading_progressBar = 2131297782;

        public static final int library_loading_text = 2131297783;

        public static final int library_ordinary_msg_tv_cancel = 2131297784;

        public static final int library_ordinary_msg_tv_content = 2131297785;

        public static final int library_ordinary_msg_tv_ok = 2131297786;

        public static final int library_ordinary_msg_tv_title = 2131297787;

        public static final int line = 2131297791;

        public static final int line1 = 2131297792;

        public static final int line2 = 2131297793;

        public static final int line3 = 2131297794;

        public static final int line_text = 2131297795;

        public static final int list = 2131297803;

        public static final int llCorrection = 2131297816;

        public static final int ll_button_voice = 2131297839;

        public static final int ll_content = 2131297847;

        public static final int ll_speed = 2131297923;

        public static final int loading_text = 2131297946;

        public static final int loading_tv_message = 2131297947;

        public static final int loading_view = 2131297948;

        public static final int location_search_input_et = 2131297957;

        public static final int logo = 2131297961;

        public static final int luminance_automatic_ll = 2131297970;

        public static final int luminance_automatic_switch = 2131297971;

        public static final int luminance_img = 2131297972;

        public static final int lv_circularring = 2131297975;

        public static final int mAMapNaviView = 2131297991;

        public static final int mDriveWayView = 2131297992;

        public static final int mIndicatorSeekBar = 2131297993;

        public static final int mMapView = 2131297994;

        public static final int mScrollView = 2131297995;

        public static final int mTrafficProgressBar = 2131297996;

        public static final int mZoomInIntersectionView = 2131297997;

        public static final int main_activity_switch = 2131298007;

        public static final int main_activity_tv = 2131298008;

        public static final int mapSize = 2131298060;

        public static final int mapView = 2131298062;

        public static final int mapZoom = 2131298063;

        public static final int map_enlarge_img = 2131298064;

        public static final int map_narrow_img = 2131298065;

        public static final int mileage_unit_text = 2131298138;

        public static final int monospace = 2131298158;

        public static final int name = 2131298256;

        public static final int name_size = 2131298260;

        public static final int navMsg = 2131298263;

        public static final int navSetting = 2131298264;

        public static final int navi_finish_ll_menu_buttom = 2131298269;

        public static final int navi_finish_tv_average_speed = 2131298270;

        public static final int navi_finish_tv_end = 2131298271;

        public static final int navi_finish_tv_max_speed = 2131298272;

        public static final int navi_finish_tv_mileage = 2131298273;

        public static final int navi_finish_tv_start = 2131298274;

        public static final int navi_finish_tv_time = 2131298275;

        public static final int navi_info_ll = 2131298276;

        public static final int navigation_bottom_rl = 2131298283;

        public static final int navigation_continue_text = 2131298284;

        public static final int navigation_current_road_name_text = 2131298285;

        public static final int navigation_debug_img = 2131298286;

        public static final int navigation_destination_info_cl = 2131298287;

        public static final int navigation_hud_img = 2131298289;

        public static final int navigation_info_title_1l = 2131298290;

        public static final int navigation_panorama_img = 2131298291;

        public static final int navigation_pattern_img = 2131298292;

        public static final int navigation_pause_img = 2131298293;

        public static final int navigation_right_ll = 2131298294;

        public static final int navigation_small_info_title_ll = 2131298295;

        public static final int navigation_speed_text = 2131298296;

        public static final int navigation_title_1l = 2131298297;

        public static final int navigation_traffic_img = 2131298299;

        public static final int navigation_turn_view = 2131298300;

        public static final int navigation_voice_rl = 2131298301;

        public static final int newVersion = 2131298306;

        public static final int none = 2131298326;

        public static final int normal = 2131298328;

        public static final int nowVersion = 2131298342;

        public static final int obd_firmware_version_rl = 2131298346;

        public static final int obd_firmware_version_text = 2131298347;

        public static final int obd_serial_number_rl = 2131298348;

        public static final int obd_serial_number_text = 2131298349;

        public static final int oval = 2131298390;

        public static final int openImage = 2131298371;

        public static final int packNumber = 2131298395;

        public static final int province_download_list = 2131298507;

        public static final int rdv_right = 2131298549;

        public static final int rectangle = 2131298557;

        public static final int remaining_time_selectView = 2131298571;

        public static final int right_ll = 2131298606;

        public static final int rl_speed = 2131298648;

        public static final int rlv_content_history = 2131298665;

        public static final int rlv_list_bluetooth = 2131298666;

        public static final int rlv_list_result = 2131298667;

        public static final int rlv_more_history = 2131298668;

        public static final int rlv_search_list = 2131298669;

        public static final int rlv_voice_list = 2131298670;

        public static final int rlv_voice_search_list = 2131298671;

        public static final int road = 2131298673;

        public static final int roadName = 2131298674;

        public static final int root_iv_left = 2131298680;

        public static final int root_ll_left = 2131298682;

        public static final int root_rl_title = 2131298683;

        public static final int root_title_text = 2131298684;

        public static final int rounded_rectangle = 2131298700;

        public static final int route_line_one = 2131298701;

        public static final int route_line_one_distance = 2131298702;

        public static final int route_line_one_strategy = 2131298703;

        public static final int route_line_one_time = 2131298704;

        public static final int route_line_one_view = 2131298705;

        public static final int route_line_three = 2131298706;

        public static final int route_line_three_distance = 2131298707;

        public static final int route_line_three_strategy = 2131298708;

        public static final int route_line_three_time = 2131298709;

        public static final int route_line_three_view = 2131298710;

        public static final int route_line_two = 2131298711;

        public static final int route_line_two_distance = 2131298712;

        public static final int route_line_two_strategy = 2131298713;

        public static final int route_line_two_time = 2131298714;

        public static final int route_line_two_view = 2131298715;

        public static final int sans = 2131298729;

        public static final int sb_luminance = 2131298736;

        public static final int sb_voice = 2131298737;

        public static final int search_et_input = 2131298766;

        public static final int search_iv_1 = 2131298769;

        public static final int search_iv_2 = 2131298770;

        public static final int search_iv_3 = 2131298771;

        public static final int search_iv_close = 2131298772;

        public static final int search_iv_go_company = 2131298773;

        public static final int search_iv_go_home = 2131298774;

        public static final int search_ll_voices = 2131298775;

        public static final int search_rl_collect = 2131298780;

        public static final int search_rl_go_company = 2131298781;

        public static final int search_rl_go_home = 2131298782;

        public static final int search_rl_history = 2131298783;

        public static final int search_tv_1 = 2131298786;

        public static final int search_tv_2 = 2131298787;

        public static final int search_tv_3 = 2131298788;

        public static final int search_tv_4 = 2131298789;

        public static final int search_tv_5 = 2131298790;

        public static final int search_tv_collect = 2131298791;

        public static final int search_tv_history = 2131298792;

        public static final int search_voice_iv = 2131298794;

        public static final int search_vp = 2131298795;

        public static final int security_view = 2131298807;

        public static final int seize_seat_ll = 2131298810;

        public static final int serial_number_rl = 2131298837;

        public static final int serif = 2131298839;

        public static final int setting_rl_set = 2131298878;

        public static final int setting_sv_1 = 2131298879;

        public static final int setting_sv_10 = 2131298880;

        public static final int setting_sv_2 = 2131298881;

        public static final int setting_sv_3 = 2131298882;

        public static final int setting_sv_4 = 2131298883;

        public static final int setting_sv_5 = 2131298884;

        public static final int setting_sv_6 = 2131298885;

        public static final int setting_sv_7 = 2131298886;

        public static final int setting_sv_8 = 2131298887;

        public static final int setting_sv_9 = 2131298888;

        public static final int setting_text = 2131298889;

        public static final int setting_tv_version = 2131298890;

        public static final int sign_out_text = 2131298929;

        public static final int small_title_distance_text = 2131298965;

        public static final int small_title_distance_unit_text = 2131298966;

        public static final int small_title_road_name_text = 2131298967;

        public static final int smrl_collect_list = 2131298970;

        public static final int space1 = 2131298990;

        public static final int speech_img = 2131298993;

        public static final int speed = 2131298994;

        public static final int square = 2131299001;

        public static final int steering_icon_view = 2131299028;

        public static final int surplus_hour_text = 2131299072;

        public static final int surplus_hour_unit_text = 2131299073;

        public static final int surplus_mileage_text = 2131299074;

        public static final int surplus_time_text = 2131299075;

        public static final int surplus_unit_text = 2131299076;

        public static final int svFuel = 2131299079;

        public static final int svTemp = 2131299080;

        public static final int swipe_content = 2131299083;

        public static final int swipe_left = 2131299084;

        public static final int swipe_right = 2131299085;

        public static final int text1 = 2131299117;

        public static final int text2 = 2131299118;

        public static final int textView1 = 2131299122;

        public static final int textView2 = 2131299126;

        public static final int three_d_view = 2131299199;

        public static final int title = 2131299220;

        public static final int title_text = 2131299227;

        public static final int top_road_name_text = 2131299246;

        public static final int traffic_view = 2131299266;

        public static final int tvOBD = 2131299305;

        public static final int tv_clear_history = 2131299353;

        public static final int tv_load_more_message = 2131299426;

        public static final int tv_tab_indicator = 2131299543;

        public static final int two_d_view = 2131299621;

        public static final int typesOfHUD = 2131299701;

        public static final int typesOfPrompt = 2131299702;

        public static final int uploadOBD = 2131299734;

        public static final int view1 = 2131299895;

        public static final int voice_iv_close = 2131299926;

        public static final int voice_iv_start = 2131299927;

        public static final int voice_tv_restart = 2131299931;

        public static final int whole_course_text = 2131299963;

        public static final int wv_wrong = 2131299971;

        private id()
        {
        }
    }

    public static final class drawable
    {
        public static final int background_search_write = 2131230873;

        public static final int btn_red_background = 2131230957;

        public static final int checkbox_backgroud_cruise_speech = 2131231028;

        public static final int checkbox_backgroud_debug = 2131231029;

        public static final int checkbox_backgroud_direction = 2131231030;

        public static final int checkbox_backgroud_panorama = 2131231031;

        public static final int checkbox_backgroud_pause_resume = 2131231032;

        public static final int checkbox_backgroud_road = 2131231033;

        public static final int checkbox_backgroud_speech = 2131231034;

        public static final int checkbox_backgroud_star = 2131231035;

        public static final int current_speed_bg = 2131231105;

        public static final int custom_progressbar_style = 2131231106;

        public static final int dialog_loading = 2131231417;

        public static final int hint_shape_bg_white = 2131231627;

        public static final int hud_setting_bottom = 2131231690;

        public static final int hud_setting_top = 2131231691;

        public static final int icon_app_logo = 2131231781;

        public static final int isb_indicator_rounded_corners = 2131231890;

        public static final int isb_indicator_square_corners = 2131231891;

        public static final int loading_bg = 2131231917;

        public static final int map_zoom_add_color = 2131231944;

        public static final int map_zoom_sub_color = 2131231945;

        public static final int offline_common_bar_bg = 2131232096;

        public static final int offline_common_title_btn_selector = 2131232097;

        public static final int offlinearrow_but_normal = 2131232098;

        public static final int offlinearrow_but_pressed = 2131232099;

        public static final int offlinearrow_tab1_normal = 2131232100;

        public static final int offlinearrow_tab1_pressed = 2131232101;

        public static final int offlinearrow_tab2_normal = 2131232102;

        public static final int offlinearrow_tab2_pressed = 2131232103;

        public static final int search_location_input_background = 2131232278;

        public static final int seekbar_background = 2131232282;

        public static final int seekbar_thumb = 2131232286;

        public static final int selector_thumb_drawable = 2131232304;

        public static final int set_menu_text_view_select = 2131232309;

        public static final int shape_background_blue_0064e9 = 2131232333;

        public static final int shape_background_circle_4287ff = 2131232334;

        public static final int shape_background_circle_blue_30 = 2131232335;

        public static final int shape_background_circle_f5f6f9 = 2131232336;

        public static final int shape_background_circle_red_30 = 2131232337;

        public static final int shape_background_et_search = 2131232338;

        public static final int shape_background_gray_9e9e9e = 2131232339;

        public static final int shape_background_gray_aac6f7 = 2131232340;

        public static final int shape_background_gray_d1d1d1 = 2131232341;

        public static final int shape_background_navigation_route = 2131232342;

        public static final int shape_background_red_eb394e = 2131232343;

        public static final int shape_background_white = 2131232344;

        public static final int shape_dialog_bg = 2131232346;

        public static final int shape_navigation_top_black_rectangle = 2131232347;

        public static final int shape_navigation_top_black_rectangle_1 = 2131232348;

        public static final int shape_navigation_top_white_rectangle = 2131232349;

        public static final int speed_blue_background = 2131232402;

        public static final int speed_red_background = 2131232403;

        public static final int zoom_background_btn = 2131232705;

        private drawable()
        {
        }
    }

    public static final class dimen
    {
        private dimen()
        {
        }

        public static final int clearance_10 = 2131165296;

        public static final int clearance_12 = 2131165297;

        public static final int clearance_15 = 2131165298;

        public static final int clearance_2 = 2131165299;

        public static final int clearance_20 = 2131165300;

        public static final int clearance_25 = 2131165301;

        public static final int clearance_30 = 2131165302;

        public static final int clearance_40 = 2131165303;

        public static final int clearance_5 = 2131165304;

        public static final int clearance_50 = 2131165305;

        public static final int clearance_8 = 2131165306;

        public static final int common_menu_min_width = 2131165308;

        public static final int common_title_height = 2131165309;

        public static final int common_title_image_width = 2131165310;

        public static final int common_title_left_width = 2131165311;

        public static final int common_title_right_width = 2131165312;

        public static final int common_view_height = 2131165313;

        public static final int cruise_complete_height = 2131165320;

        public static final int cruise_electronic_eye_height = 2131165321;

        public static final int cruise_gps_signal_height = 2131165322;

        public static final int debug_icon_camera_height = 2131165324;

        public static final int debug_icon_camera_width = 2131165325;

        public static final int device_item_close_height = 2131165384;

        public static final int device_item_close_width = 2131165385;

        public static final int device_item_height = 2131165386;

        public static final int dialog_authentication_bottom_height = 2131165387;

        public static final int dialog_authentication_height = 2131165388;

        public static final int history_address_height = 2131165839;

        public static final int history_bottom_height = 2131165840;

        public static final int history_no_data_img_size = 2131165841;

        public static final int history_record_item_height = 2131165842;

        public static final int history_title_height = 2131165843;

        public static final int hud_main_address_height = 2131165846;

        public static final int hud_main_address_menu = 2131165847;

        public static final int hud_main_address_star_size = 2131165848;

        public static final int hud_main_back_size = 2131165849;

        public static final int hud_main_compass_size = 2131165850;

        public static final int hud_main_hud_height = 2131165851;

        public static final int hud_main_hud_width = 2131165852;

        public static final int hud_main_input_radius = 2131165853;

        public static final int hud_main_location_button = 2131165854;

        public static final int hud_main_location_size = 2131165855;

        public static final int hud_main_margin = 2131165856;

        public static final int hud_main_menu_adress_name_size = 2131165857;

        public static final int hud_main_menu_road_img_size = 2131165858;

        public static final int hud_main_road_size = 2131165859;

        public static final int hud_main_route_height = 2131165860;

        public static final int hud_main_route_width = 2131165861;

        public static final int hud_main_search_img_height = 2131165862;

        public static final int hud_main_search_img_width = 2131165863;

        public static final int hud_main_search_input_height = 2131165864;

        public static final int hud_main_setting_size = 2131165865;

        public static final int hud_main_voice_size = 2131165866;

        public static final int hud_map_zoom_size = 2131165867;

        public static final int hud_menu_button_text_size = 2131165868;

        public static final int hud_route_back_img = 2131165869;

        public static final int hud_route_back_size = 2131165870;

        public static final int hud_route_history_height = 2131165871;

        public static final int hud_route_history_img_size = 2131165872;

        public static final int hud_route_history_list_arrow_height = 2131165873;

        public static final int hud_route_history_list_arrow_width = 2131165874;

        public static final int hud_route_home_image_size = 2131165875;

        public static final int hud_route_home_or_company_height = 2131165876;

        public static final int hud_route_input_address_text_size = 2131165877;

        public static final int hud_route_input_tip_text_size = 2131165878;

        public static final int hud_route_location_input = 2131165879;

        public static final int hud_route_plan_btn_height = 2131165880;

        public static final int hud_route_plan_map_bottom = 2131165881;

        public static final int hud_route_plan_map_top = 2131165882;

        public static final int hud_route_start_navi_btn_text_size = 2131165883;

        public static final int hud_route_time_text_size = 2131165884;

        public static final int hud_search_location_title_back_size = 2131165885;

        public static final int hud_search_location_title_height = 2131165886;

        public static final int hud_setting_sun_image_width = 2131165887;

        public static final int hud_setting_switch_height = 2131165888;

        public static final int hud_setting_switch_width = 2131165889;

        public static final int land_navigation_big_next_turn_tip_view_height = 2131165906;

        public static final int land_navigation_bottom_height = 2131165907;

        public static final int land_navigation_distance_height = 2131165908;

        public static final int land_navigation_hud_width = 2131165909;

        public static final int land_navigation_icon_gps_width = 2131165910;

        public static final int land_navigation_info_title_width = 2131165911;

        public static final int land_navigation_panorama_width = 2131165912;

        public static final int land_navigation_small_info_title_height = 2131165913;

        public static final int land_navigation_small_info_title_width = 2131165914;

        public static final int land_navigation_trafficBar_height = 2131165915;

        public static final int line_height = 2131165916;

        public static final int navigation_ZoomInIntersectionView_height = 2131165928;

        public static final int navigation_big_next_turn_tip_view_height = 2131165929;

        public static final int navigation_big_next_turn_tip_view_width = 2131165930;

        public static final int navigation_bottom_height = 2131165931;

        public static final int navigation_current_speed_width = 2131165932;

        public static final int navigation_debug_data_height = 2131165933;

        public static final int navigation_debug_data_top_height = 2131165934;

        public static final int navigation_debug_data_turn_to_height = 2131165935;

        public static final int navigation_debug_date_width = 2131165936;

        public static final int navigation_debug_vehicle_lane_height = 2131165937;

        public static final int navigation_debug_vehicle_lane_width = 2131165938;

        public static final int navigation_destination_title_height = 2131165939;

        public static final int navigation_hud_width = 2131165940;

        public static final int navigation_line_width = 2131165941;

        public static final int navigation_next_turn_tip_view_height = 2131165942;

        public static final int navigation_right_view_height = 2131165943;

        public static final int navigation_small_info_title_height = 2131165944;

        public static final int navigation_trafficBar_height = 2131165945;

        public static final int off_line_map_download_image_width = 2131165963;

        public static final int search_back_icon_width = 2131165991;

        public static final int search_delete_width = 2131165992;

        public static final int search_icon_height = 2131165994;

        public static final int search_icon_width = 2131165995;

        public static final int search_two_level_title_height = 2131165996;

        public static final int search_voice_icon_width = 2131165997;

        public static final int search_voice_width = 2131165998;

        public static final int size_130 = 2131166001;

        public static final int text_size_10 = 2131166037;

        public static final int text_size_11 = 2131166038;

        public static final int text_size_12 = 2131166039;

        public static final int text_size_13 = 2131166040;

        public static final int text_size_14 = 2131166041;

        public static final int text_size_15 = 2131166042;

        public static final int text_size_16 = 2131166043;

        public static final int text_size_17 = 2131166044;

        public static final int text_size_18 = 2131166045;

        public static final int text_size_19 = 2131166046;

        public static final int text_size_20 = 2131166047;

        public static final int text_size_21 = 2131166048;

        public static final int text_size_22 = 2131166049;

        public static final int text_size_23 = 2131166050;

        public static final int text_size_24 = 2131166051;

        public static final int text_size_25 = 2131166052;

        public static final int text_size_28 = 2131166053;

        public static final int text_size_30 = 2131166054;

        public static final int text_size_32 = 2131166055;

        public static final int text_size_34 = 2131166056;

        public static final int text_size_36 = 2131166057;

        public static final int text_size_38 = 2131166058;

        public static final int text_size_40 = 2131166059;

        public static final int text_size_42 = 2131166060;

        public static final int text_size_48 = 2131166061;

        public static final int text_size_6 = 2131166062;

        public static final int text_size_7 = 2131166063;

        public static final int text_size_8 = 2131166064;

        public static final int text_size_9 = 2131166065;

        public static final int voice_close_width = 2131166087;

        public static final int voice_start_width = 2131166088;
    }

    public static final class color
    {
        private color()
        {
        }

        public static final int alpha_20_black = 2131099681;

        public static final int black = 2131099689;

        public static final int color_20_red_ff6464 = 2131099731;

        public static final int color_black_212121 = 2131099734;

        public static final int color_black_252831 = 2131099735;

        public static final int color_black_2b2f3a = 2131099736;

        public static final int color_black_333333 = 2131099737;

        public static final int color_black_3d4550 = 2131099738;

        public static final int color_black_535353 = 2131099739;

        public static final int color_black_737373 = 2131099740;

        public static final int color_blue_0064e9 = 2131099741;

        public static final int color_blue_07aef5 = 2131099742;

        public static final int color_blue_307EFE = 2131099743;

        public static final int color_blue_34a7f7 = 2131099744;

        public static final int color_blue_3a6fff = 2131099745;

        public static final int color_blue_4287ff = 2131099746;

        public static final int color_blue_4562e9 = 2131099747;

        public static final int color_eeeeee = 2131099750;

        public static final int color_gray_616161 = 2131099751;

        public static final int color_gray_666666 = 2131099752;

        public static final int color_gray_777777 = 2131099753;

        public static final int color_gray_898989 = 2131099754;

        public static final int color_gray_999999 = 2131099755;

        public static final int color_gray_9e9e9e = 2131099756;

        public static final int color_gray_9fa1a9 = 2131099757;

        public static final int color_gray_a6a7ae = 2131099758;

        public static final int color_gray_c5c5c5 = 2131099759;

        public static final int color_gray_c5c7cc = 2131099760;

        public static final int color_gray_e0e0e0 = 2131099761;

        public static final int color_gray_e5e5e5 = 2131099762;

        public static final int color_gray_ebebeb = 2131099763;

        public static final int color_gray_f1f3f4 = 2131099764;

        public static final int color_gray_f4f4f4 = 2131099765;

        public static final int color_gray_f5f6f9 = 2131099766;

        public static final int color_green_8ec31f = 2131099767;

        public static final int color_red_eb394e = 2131099768;

        public static final int color_red_ff6464 = 2131099769;

        public static final int color_white_e0e2e8 = 2131099771;

        public static final int color_white_f1f3f4 = 2131099772;

        public static final int deleteColorRed = 2131099813;

        public static final int hud_main_top_background = 2131099866;

        public static final int hud_route_from_text_color = 2131099867;

        public static final int hud_route_plan_input_color = 2131099868;

        public static final int hud_route_plan_input_tips_text_color = 2131099869;

        public static final int hud_route_plan_not_select_color = 2131099870;

        public static final int hud_route_plan_title_color = 2131099871;

        public static final int hud_route_to_text_color = 2131099872;

        public static final int hud_white_background = 2131099873;

        public static final int inputTipsTextColor = 2131099876;

        public static final int lineColor = 2131099879;

        public static final int recycler_swipe_color_loading_color1 = 2131099959;

        public static final int recycler_swipe_color_loading_color2 = 2131099960;

        public static final int recycler_swipe_color_loading_color3 = 2131099961;

        public static final int recycler_swipe_color_text_gray = 2131099962;

        public static final int text_value_default_color = 2131100024;

        public static final int textGray = 2131100012;

        public static final int white = 2131100077;
    }

    public static final class attr
    {
        public static final int contentViewId = 2130772129;

        public static final int gradient = 2130772236;

        public static final int gradientCenterColor = 2130772237;

        public static final int gradientEndColor = 2130772238;

        public static final int gradientStartColor = 2130772239;

        public static final int isb_clear_default_padding = 2130772273;

        public static final int isb_indicator_color = 2130772274;

        public static final int isb_indicator_content_layout = 2130772275;

        public static final int isb_indicator_text_color = 2130772276;

        public static final int isb_indicator_text_size = 2130772277;

        public static final int isb_indicator_top_content_layout = 2130772278;

        public static final int isb_max = 2130772279;

        public static final int isb_min = 2130772280;

        public static final int isb_only_thumb_draggable = 2130772281;

        public static final int isb_progress = 2130772282;

        public static final int isb_progress_value_float = 2130772283;

        public static final int isb_r2l = 2130772284;

        public static final int isb_seek_smoothly = 2130772285;

        public static final int isb_show_indicator = 2130772286;

        public static final int isb_show_thumb_text = 2130772287;

        public static final int isb_show_tick_marks_type = 2130772288;

        public static final int isb_show_tick_texts = 2130772289;

        public static final int isb_thumb_adjust_auto = 2130772290;

        public static final int isb_thumb_color = 2130772291;

        public static final int isb_thumb_drawable = 2130772292;

        public static final int isb_thumb_size = 2130772293;

        public static final int isb_thumb_text_color = 2130772294;

        public static final int isb_tick_marks_color = 2130772295;

        public static final int isb_tick_marks_drawable = 2130772296;

        public static final int isb_tick_marks_ends_hide = 2130772297;

        public static final int isb_tick_marks_size = 2130772298;

        public static final int isb_tick_marks_swept_hide = 2130772299;

        public static final int isb_tick_texts_array = 2130772300;

        public static final int isb_tick_texts_color = 2130772301;

        public static final int isb_tick_texts_size = 2130772302;

        public static final int isb_tick_texts_typeface = 2130772303;

        public static final int isb_ticks_count = 2130772304;

        public static final int isb_track_background_color = 2130772305;

        public static final int isb_track_background_size = 2130772306;

        public static final int isb_track_progress_color = 2130772307;

        public static final int isb_track_progress_size = 2130772308;

        public static final int isb_track_rounded_corners = 2130772309;

        public static final int isb_user_seekable = 2130772310;

        public static final int layout_itemType = 2130772380;

        public static final int leftViewId = 2130772394;

        public static final int removeDefaultPadding = 2130772504;

        public static final int rightViewId = 2130772512;

        public static final int runText = 2130772529;

        public static final int sb_background = 2130772530;

        public static final int sb_border_width = 2130772531;

        public static final int sb_button_color = 2130772532;

        public static final int sb_checked = 2130772533;

        public static final int sb_checked_color = 2130772534;

        public static final int sb_checkline_color = 2130772535;

        public static final int sb_checkline_width = 2130772536;

        public static final int sb_effect_duration = 2130772537;

        public static final int sb_enable_effect = 2130772538;

        public static final int sb_shadow_color = 2130772539;

        public static final int sb_shadow_effect = 2130772540;

        public static final int sb_shadow_offset = 2130772541;

        public static final int sb_shadow_radius = 2130772542;

        public static final int sb_show_indicator = 2130772543;

        public static final int sb_uncheck_color = 2130772544;

        public static final int sb_uncheckcircle_color = 2130772545;

        public static final int sb_uncheckcircle_radius = 2130772546;

        public static final int sb_uncheckcircle_width = 2130772547;

        public static final int textFont = 2130772688;

        private attr()
        {
        }
    }
}
