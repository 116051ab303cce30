/*
 * Maps names to fixed int constants that, by Android's `R.id` convention, are used as view ids.
 * All values share the upper half 0x7f09 and differ only in the low 16 bits. The class holds no
 * state and no logic; every member except the constructor is a `public static final int` with a
 * literal initializer. Values rise as the names go down the file in plain character order, with
 * uneven gaps between neighbours. Callers only read these constants, so no call order matters.
 */
package com.dallavel.nmns;

/**
 * Being `final` and having only a private constructor, the class can be neither subclassed nor
 * instantiated, so it serves purely as a namespace. Each field is a compile-time constant, so
 * javac copies its number into every class that reads it. If a value here changes, classes
 * compiled against the old value keep the old number until they are recompiled.
 */
public final class R$id {
  /**
   * The first and lowest value in the list, 0x7f090011. The names that follow are ordered by
   * character code, not alphabetically ignoring case or underscores. That order is why the numbers
   * climb steadily down the file.
   */
  public static final int a_day_hour_ago_tv = 0x7f090011;

  public static final int acc_arrival = 0x7f090012;

  public static final int acc_arrival_voice = 0x7f090013;

  public static final int acc_location = 0x7f090014;

  /**
   * The step from `acc_location` (0x7f090014) to `account_text_edt` (0x7f090037) is 0x23, that is
   * 35. Adjacent names therefore need not have adjacent values, and no id can be worked out from
   * its neighbour's.
   */
  public static final int account_text_edt = 0x7f090037;

  public static final int account_text_edt_layout = 0x7f090038;

  public static final int action = 0x7f090039;

  /**
   * `actionInfo` sorts before `action_bar` because 'I' is 0x49 and '_' is 0x5f in character order.
   * That gives 0x7f09003d here, below `action_bar` at 0x7f090041. A capital letter at a name
   * boundary can therefore put a name ahead of a snake_case sibling.
   */
  public static final int actionInfo = 0x7f09003d;

  public static final int actionLayout = 0x7f09003e;

  public static final int actionUrl = 0x7f090040;

  public static final int action_bar = 0x7f090041;

  public static final int action_bar_back_fl_home = 0x7f090043;

  public static final int action_bar_drawer_fl = 0x7f090045;

  public static final int action_bar_fl_home = 0x7f090046;

  public static final int activity_list_recycler_view = 0x7f090057;

  public static final int activity_pager_title_date = 0x7f090058;

  public static final int activity_rb = 0x7f090059;

  public static final int activity_webview_loading = 0x7f09005a;

  public static final int add_event_btn = 0x7f09005c;

  /**
   * Used as spelled. The id 0x7f09005d sits next to `add_notice` at 0x7f09005e. The two are
   * separate constants, so code that refers to one never matches a view tagged with the other.
   */
  public static final int add_noitce_layout = 0x7f09005d;

  public static final int add_notice = 0x7f09005e;

  public static final int address_tv = 0x7f09005f;

  public static final int adventure_recycler_view = 0x7f090062;

  public static final int after_rb = 0x7f090063;

  public static final int agree = 0x7f090064;

  public static final int alarmText = 0x7f090065;

  public static final int alarmToggle = 0x7f090066;

  public static final int all_rb = 0x7f09006b;

  public static final int animation_gesture = 0x7f090071;

  public static final int appBarLayout2 = 0x7f090074;

  public static final int arGuideList = 0x7f090075;

  public static final int arList = 0x7f090076;

  public static final int arListView = 0x7f090077;

  public static final int arListViewBackground = 0x7f090078;

  public static final int arListViewLayout = 0x7f090079;

  public static final int ar_fragment = 0x7f09007a;

  public static final int ar_loading = 0x7f09007b;

  public static final int ar_navi_loading = 0x7f09007c;

  public static final int ar_navi_view = 0x7f09007d;

  public static final int architectView = 0x7f09007f;

  public static final int area_select_np = 0x7f090080;

  public static final int arrow = 0x7f090081;

  public static final int audio_guide_test = 0x7f090084;

  public static final int availablePeriod = 0x7f09008a;

  public static final int back = 0x7f09008b;

  public static final int back_add_iv = 0x7f09008c;

  public static final int background = 0x7f09008d;

  /**
   * The barrier series is ordered as strings, not by its numeric suffix. `barrier10` (0x7f09008f)
   * through `barrier13` (0x7f090092) come before `barrier2` (0x7f090093), and `barrier9` ends the
   * run at 0x7f09009a. A larger suffix does not mean a larger value.
   */
  public static final int barrier = 0x7f09008e;

  public static final int barrier10 = 0x7f09008f;

  public static final int barrier11 = 0x7f090090;

  public static final int barrier12 = 0x7f090091;

  public static final int barrier13 = 0x7f090092;

  public static final int barrier2 = 0x7f090093;

  public static final int barrier3 = 0x7f090094;

  public static final int barrier4 = 0x7f090095;

  public static final int barrier5 = 0x7f090096;

  public static final int barrier6 = 0x7f090097;

  public static final int barrier7 = 0x7f090098;

  public static final int barrier8 = 0x7f090099;

  public static final int barrier9 = 0x7f09009a;

  public static final int beacon_dis = 0x7f09009c;

  public static final int beacon_info = 0x7f09009d;

  public static final int beacon_info_layout = 0x7f09009e;

  public static final int beacon_info_sound_img = 0x7f09009f;

  public static final int beacon_major = 0x7f0900a0;

  public static final int beacon_minor = 0x7f0900a1;

  public static final int beacon_push_info_fragment_view_niv_icon = 0x7f0900a2;

  public static final int beacon_push_info_fragment_view_tv_info_detail = 0x7f0900a3;

  public static final int beacon_rssi = 0x7f0900a4;

  public static final int beacon_title = 0x7f0900a5;

  public static final int bg_dark = 0x7f0900a9;

  public static final int bottom_buttons_layout = 0x7f0900ac;

  public static final int bottom_navigation_shadow = 0x7f0900ad;

  public static final int bp_select_fragment_view_act_destination = 0x7f0900b4;

  public static final int bp_select_fragment_view_spinner_building = 0x7f0900b5;

  public static final int bp_select_fragment_view_spinner_shop = 0x7f0900b6;

  public static final int bp_spinner_item_view_textview_title = 0x7f0900b7;

  public static final int branch_info_fl = 0x7f0900b8;

  public static final int branch_pager_fragment_view_action_bar = 0x7f0900b9;

  public static final int breastfeeding_roomText = 0x7f0900ba;

  public static final int bright_map_loading = 0x7f0900bb;

  public static final int bright_stone_map_content = 0x7f0900bc;

  public static final int bt_answer_again = 0x7f0900c2;

  public static final int bt_ar = 0x7f0900c3;

  /**
   * `bt_ar`, `bt_ar_921`, `bt_ar_oviraptor` and `bt_ar_undersea` hold the four consecutive values
   * 0x7f0900c3 to 0x7f0900c6. A name that extends another with an underscore suffix still gets its
   * own id.
   */
  public static final int bt_ar_921 = 0x7f0900c4;

  public static final int bt_ar_oviraptor = 0x7f0900c5;

  public static final int bt_ar_undersea = 0x7f0900c6;

  public static final int bt_back = 0x7f0900c7;

  public static final int bt_bluetooth = 0x7f0900c8;

  public static final int bt_choose = 0x7f0900c9;

  public static final int bt_choose_1 = 0x7f0900ca;

  public static final int bt_choose_2 = 0x7f0900cb;

  /**
   * The nested suffix sorts inside its parent's range. `bt_choose_2` is 0x7f0900cb, then
   * `bt_choose_2_1`, `_2_2` and `_2_3` take 0x7f0900cc to 0x7f0900ce. `bt_choose_3` follows at
   * 0x7f0900cf, so the gap between `_2` and `_3` is filled by the nested names.
   */
  public static final int bt_choose_2_1 = 0x7f0900cc;

  public static final int bt_choose_2_2 = 0x7f0900cd;

  public static final int bt_choose_2_3 = 0x7f0900ce;

  public static final int bt_choose_3 = 0x7f0900cf;

  public static final int bt_experience_again = 0x7f0900d0;

  public static final int bt_function = 0x7f0900d1;

  public static final int bt_leave = 0x7f0900d2;

  public static final int bt_left = 0x7f0900d3;

  public static final int bt_look_around = 0x7f0900d4;

  public static final int bt_movie = 0x7f0900d5;

  public static final int bt_observe_again = 0x7f0900d6;

  public static final int bt_observe_done = 0x7f0900d7;

  public static final int bt_ok = 0x7f0900d8;

  public static final int bt_omni = 0x7f0900d9;

  public static final int bt_oviraptor = 0x7f0900da;

  public static final int bt_photo = 0x7f0900db;

  public static final int bt_play = 0x7f0900dc;

  public static final int bt_put_anchor = 0x7f0900dd;

  public static final int bt_right = 0x7f0900de;

  public static final int bt_save = 0x7f0900df;

  public static final int bt_skip = 0x7f0900e0;

  public static final int bt_start = 0x7f0900e1;

  public static final int bt_stay = 0x7f0900e2;

  public static final int bt_undersea = 0x7f0900e3;

  public static final int bt_understand = 0x7f0900e4;

  public static final int btn = 0x7f0900e5;

  public static final int btn_bus_info_iv = 0x7f0900e6;

  public static final int btn_bus_iv = 0x7f0900e7;

  public static final int btn_custom_tour = 0x7f0900e8;

  public static final int btn_ibike_iv = 0x7f0900e9;

  public static final int btn_parking_iv = 0x7f0900ea;

  public static final int btn_parking_open_altob_app_iv = 0x7f0900eb;

  public static final int btn_theme_tour = 0x7f0900ec;

  public static final int btn_ths_iv = 0x7f0900ed;

  public static final int btn_time_tour = 0x7f0900ee;

  public static final int bus_tv = 0x7f0900ef;

  public static final int bus_tv_desc = 0x7f0900f0;

  /**
   * `button` is 0x7f0900f1 and `button2` is 0x7f0900f2. No `button1` appears between them, so the
   * unsuffixed name acts as the first member of the pair.
   */
  public static final int button = 0x7f0900f1;

  public static final int button2 = 0x7f0900f2;

  public static final int button_navigation_btn = 0x7f0900f7;

  public static final int button_received_btn = 0x7f0900f8;

  public static final int button_view_bottom = 0x7f0900f9;

  public static final int calendar_content_view_toolbar = 0x7f0900fb;

  public static final int calendar_view = 0x7f0900fc;

  public static final int cancel = 0x7f0900fe;

  public static final int cancel_add_btn = 0x7f090100;

  public static final int cancel_del_btn = 0x7f090102;

  public static final int canvas2 = 0x7f090103;

  public static final int cardQrCodeLoading = 0x7f090104;

  public static final int cardView = 0x7f090105;

  public static final int cardView2 = 0x7f090106;

  public static final int cardView3 = 0x7f090107;

  public static final int cardView4 = 0x7f090108;

  public static final int card_view = 0x7f090109;

  public static final int category_sv = 0x7f09010b;

  public static final int cfpp_info_btn = 0x7f090111;

  public static final int cfpp_text = 0x7f090112;

  public static final int cfpp_tv = 0x7f090113;

  public static final int cfpp_view = 0x7f090114;

  public static final int cg_hot_keyword = 0x7f090115;

  public static final int check_fragment_view_rv = 0x7f090119;

  public static final int check_fragment_view_tv_back = 0x7f09011a;

  public static final int check_list_output_fragment_view_fl = 0x7f09011b;

  public static final int chip = 0x7f09011e;

  public static final int choose_date_view = 0x7f09011f;

  public static final int circleNetworkImageView = 0x7f090121;

  /**
   * `circle_quick_bt_1` to `circle_quick_bt_8` take eight consecutive values, 0x7f090123 to
   * 0x7f09012a. For example, `circle_quick_bt_5` minus `circle_quick_bt_1` is 4. That offset
   * arithmetic holds only while the eight stay consecutive as listed here.
   */
  public static final int circle_quick_bt_1 = 0x7f090123;

  public static final int circle_quick_bt_2 = 0x7f090124;

  public static final int circle_quick_bt_3 = 0x7f090125;

  public static final int circle_quick_bt_4 = 0x7f090126;

  public static final int circle_quick_bt_5 = 0x7f090127;

  public static final int circle_quick_bt_6 = 0x7f090128;

  public static final int circle_quick_bt_7 = 0x7f090129;

  public static final int circle_quick_bt_8 = 0x7f09012a;

  public static final int cl_bottom = 0x7f09012b;

  public static final int cl_capture = 0x7f09012c;

  public static final int cl_cert_download = 0x7f09012d;

  public static final int cl_cert_edit = 0x7f09012e;

  public static final int cl_chart_download = 0x7f09012f;

  public static final int cl_close = 0x7f090130;

  public static final int cl_container = 0x7f090131;

  public static final int cl_custom_tour = 0x7f090132;

  public static final int cl_data = 0x7f090133;

  public static final int cl_download = 0x7f090134;

  public static final int cl_for_next_click = 0x7f090135;

  public static final int cl_group_exh_poi_info = 0x7f090136;

  public static final int cl_header = 0x7f090137;

  public static final int cl_icon = 0x7f090138;

  public static final int cl_image = 0x7f090139;

  public static final int cl_info = 0x7f09013a;

  public static final int cl_instruction = 0x7f09013b;

  public static final int cl_msg = 0x7f09013c;

  public static final int cl_msg_photo = 0x7f09013d;

  public static final int cl_notify = 0x7f09013e;

  public static final int cl_outside = 0x7f09013f;

  public static final int cl_park_1 = 0x7f090140;

  public static final int cl_park_2 = 0x7f090141;

  public static final int cl_park_3 = 0x7f090142;

  public static final int cl_pic = 0x7f090143;

  public static final int cl_puzzle_not_resolve = 0x7f090144;

  public static final int cl_qrcode = 0x7f090145;

  public static final int cl_radar_chart_download = 0x7f090146;

  public static final int cl_scan = 0x7f090147;

  public static final int cl_scan_frame = 0x7f090148;

  public static final int cl_selfie = 0x7f090149;

  public static final int cl_sign_record = 0x7f09014a;

  public static final int cl_stop = 0x7f09014b;

  public static final int cl_text = 0x7f09014c;

  public static final int cl_theme_tour = 0x7f09014d;

  public static final int cl_time_tour = 0x7f09014e;

  public static final int cl_title = 0x7f09014f;

  public static final int cl_top = 0x7f090150;

  public static final int cl_tutorial = 0x7f090151;

  public static final int cl_user_qrcode = 0x7f090152;

  public static final int class_rb = 0x7f090153;

  public static final int clean_setting = 0x7f090154;

  public static final int clear = 0x7f090155;

  public static final int close = 0x7f09015a;

  public static final int closeActionLayout = 0x7f09015b;

  public static final int closeSwitchPatternLayout = 0x7f09015c;

  public static final int close_anno_sv = 0x7f09015d;

  public static final int collapse = 0x7f09015f;

  public static final int collect_reward_desc_tv = 0x7f090161;

  public static final int collect_reward_title_tv = 0x7f090162;

  public static final int collect_rewards_btn = 0x7f090163;

  public static final int collectionForAdmin = 0x7f090164;

  public static final int collectionForUser = 0x7f090165;

  public static final int collectionPlace = 0x7f090166;

  public static final int collectionPlaceHint = 0x7f090167;

  public static final int collectionTime = 0x7f090168;

  public static final int collection_layout = 0x7f090169;

  public static final int collection_notice_setting_btn = 0x7f09016a;

  public static final int collection_notice_setting_layout = 0x7f09016b;

  public static final int collection_notice_time_minute = 0x7f09016c;

  public static final int collection_place_more_info = 0x7f09016d;

  public static final int collection_place_navi_btn = 0x7f09016e;

  public static final int collection_place_setting_btn = 0x7f09016f;

  public static final int collection_place_setting_layout = 0x7f090170;

  public static final int collection_time_blocker = 0x7f090171;

  public static final int collection_time_hour = 0x7f090172;

  public static final int collection_time_minute = 0x7f090173;

  public static final int collection_time_setting_layout = 0x7f090174;

  public static final int compass_arrow_img = 0x7f09017f;

  /**
   * `constraintLayout` is 0x7f090185 and `constraintLayout2` to `constraintLayout4` follow at
   * 0x7f090186 to 0x7f090188. `constraintLayout6` then takes 0x7f090189, the next value. The
   * numeric suffix therefore cannot be turned into an offset from the base.
   */
  public static final int constraintLayout = 0x7f090185;

  public static final int constraintLayout2 = 0x7f090186;

  public static final int constraintLayout3 = 0x7f090187;

  public static final int constraintLayout4 = 0x7f090188;

  /**
   * This constant directly follows `constraintLayout4` in value (0x7f090188 then 0x7f090189) even
   * though the suffix jumps from 4 to 6.
   */
  public static final int constraintLayout6 = 0x7f090189;

  public static final int container = 0x7f09018a;

  public static final int container_for_interact = 0x7f09018b;

  public static final int container_mission_rw = 0x7f09018c;

  public static final int container_ninegrid_navi = 0x7f09018d;

  public static final int content = 0x7f09018e;

  /**
   * Used as spelled. At 0x7f090190 it is a different id from `content` at 0x7f09018e, and the two
   * are not interchangeable in lookups.
   */
  public static final int contet = 0x7f090190;

  public static final int count_tv = 0x7f090195;

  public static final int create_group_dialog_np = 0x7f090198;

  public static final int create_group_dialog_otiet_name = 0x7f090199;

  public static final int create_group_dialog_otiet_title = 0x7f09019a;

  public static final int create_group_dialog_rl = 0x7f09019b;

  public static final int create_group_dialog_til_name = 0x7f09019c;

  public static final int create_group_dialog_til_tel = 0x7f09019d;

  public static final int create_group_dialog_til_tel_edt = 0x7f09019e;

  public static final int create_group_dialog_til_title = 0x7f09019f;

  public static final int create_group_dialog_tv_create = 0x7f0901a0;

  public static final int create_group_loading = 0x7f0901a1;

  public static final int create_group_name = 0x7f0901a2;

  public static final int create_group_phone = 0x7f0901a3;

  public static final int create_group_success_dialog_otiet_key = 0x7f0901a4;

  public static final int create_group_success_dialog_otiet_title = 0x7f0901a5;

  public static final int create_group_success_dialog_til_key = 0x7f0901a6;

  public static final int create_group_success_dialog_til_title = 0x7f0901a7;

  public static final int create_group_success_dialog_tv_ok = 0x7f0901a8;

  public static final int create_user_name = 0x7f0901a9;

  public static final int current_floor_id = 0x7f0901ab;

  public static final int currentreport_rb = 0x7f0901ac;

  public static final int custom_guide_loading = 0x7f0901af;

  public static final int custom_guide_start_hall_list_tv = 0x7f0901b0;

  public static final int custom_guide_tl = 0x7f0901b1;

  public static final int custom_guide_view_action_bar = 0x7f0901b2;

  public static final int custom_guide_vp = 0x7f0901b3;

  public static final int customize_exhibit_fragment_count_tv = 0x7f0901b4;

  public static final int customize_exhibit_fragment_view_rv = 0x7f0901b5;

  public static final int customize_exhibit_fragment_view_tv_msg = 0x7f0901b6;

  public static final int customize_floor_fragment_view_tl = 0x7f0901b7;

  public static final int customize_floor_fragment_view_vp = 0x7f0901b8;

  public static final int customize_navi_fragment_view_fl = 0x7f0901b9;

  public static final int customize_navi_fragment_view_iv_floors_selector = 0x7f0901ba;

  public static final int customize_navi_fragment_view_ll_buttons = 0x7f0901bb;

  public static final int customize_navi_fragment_view_tv_action_bar_back = 0x7f0901bc;

  public static final int customize_navi_fragment_view_tv_action_bar_title = 0x7f0901bd;

  public static final int customize_navi_fragment_view_tv_start_navi = 0x7f0901be;

  public static final int customize_navi_fragment_view_vp = 0x7f0901bf;

  public static final int customize_notice_rb = 0x7f0901c0;

  public static final int cv_custom_tour = 0x7f0901c2;

  public static final int cv_guideline1 = 0x7f0901c3;

  public static final int cv_guideline2 = 0x7f0901c4;

  public static final int cv_guideline3 = 0x7f0901c5;

  public static final int cv_image = 0x7f0901c6;

  public static final int cv_info = 0x7f0901c7;

  public static final int cv_item = 0x7f0901c8;

  public static final int cv_pic = 0x7f0901c9;

  public static final int cv_retake = 0x7f0901ca;

  public static final int cv_save = 0x7f0901cb;

  public static final int cv_theme_tour = 0x7f0901cc;

  public static final int cv_time_tour = 0x7f0901cd;

  public static final int date = 0x7f0901d0;

  public static final int debug_buttomsheet = 0x7f0901d3;

  public static final int debug_layout = 0x7f0901d4;

  public static final int deco_line = 0x7f0901d7;

  public static final int default_value = 0x7f0901db;

  public static final int del_noitce_layout = 0x7f0901dd;

  public static final int del_notice = 0x7f0901de;

  public static final int delete = 0x7f0901df;

  public static final int delete_btn = 0x7f0901e0;

  public static final int delete_fragment_view_rv = 0x7f0901e1;

  public static final int delete_frament_delete_tv = 0x7f0901e2;

  public static final int delete_guide_action_bar = 0x7f0901e3;

  public static final int delete_list_select_all_fragment_view_fl = 0x7f0901e4;

  public static final int delete_notices = 0x7f0901e5;

  public static final int deleted_cb = 0x7f0901e6;

  public static final int desc = 0x7f0901e9;

  public static final int deskText = 0x7f0901ef;

  public static final int detail_action_bar = 0x7f0901f0;

  public static final int detail_action_bar_fl_back = 0x7f0901f1;

  public static final int detail_action_bar_fl_edit = 0x7f0901f2;

  public static final int detail_action_bar_fl_notice = 0x7f0901f3;

  public static final int detail_action_bar_tv_title = 0x7f0901f4;

  public static final int detail_content_tv = 0x7f0901f5;

  public static final int detail_desc_nsv = 0x7f0901f6;

  public static final int detail_desc_tv = 0x7f0901f7;

  public static final int detail_infoPhoneHint_tv = 0x7f0901f8;

  public static final int detail_infoPhone_tv = 0x7f0901f9;

  public static final int detail_info_page_toolbar = 0x7f0901fa;

  public static final int detail_info_page_view_fl_back = 0x7f0901fb;

  public static final int detail_info_page_view_niv_pic = 0x7f0901fc;

  public static final int detail_info_page_view_tv_content = 0x7f0901fd;

  public static final int detail_info_page_view_tv_content_title = 0x7f0901fe;

  public static final int detail_info_page_view_tv_title = 0x7f0901ff;

  public static final int detail_info_sound_img = 0x7f090200;

  public static final int detail_location_tv = 0x7f090201;

  public static final int detail_phone_layout = 0x7f090202;

  public static final int detail_pic_iv = 0x7f090203;

  public static final int detail_subtitle_tv = 0x7f090204;

  public static final int detail_time_tv = 0x7f090205;

  public static final int detail_title_tv = 0x7f090206;

  public static final int detail_tour_niv = 0x7f090207;

  /**
   * The trailing underscore makes this a separate constant, 0x7f090208. It is not the same id as
   * `detail_tour_niv` at 0x7f090207.
   */
  public static final int detail_tour_niv_ = 0x7f090208;

  public static final int detail_tour_start_navi_btn = 0x7f090209;

  public static final int detail_tour_time_tv = 0x7f09020a;

  public static final int device_id_info = 0x7f09020b;

  public static final int direction_hint_layout = 0x7f09020f;

  public static final int direction_icon_img = 0x7f090210;

  public static final int dis_arrival = 0x7f090211;

  public static final int dis_arrival_voice = 0x7f090212;

  public static final int dis_current_path = 0x7f090213;

  public static final int dis_switch_floor = 0x7f090214;

  public static final int discount = 0x7f090219;

  public static final int discountBtn = 0x7f09021a;

  public static final int divider = 0x7f09021d;

  public static final int drag_and_match_question_view = 0x7f090226;

  public static final int draw_and_match_content = 0x7f090227;

  public static final int drawer_ar_game = 0x7f090228;

  public static final int drawer_collection = 0x7f090229;

  public static final int drawer_emergency = 0x7f09022a;

  public static final int drawer_exhibits_fragment_view_rv = 0x7f09022b;

  public static final int drawer_exhibits_fragment_view_tv_error_msg = 0x7f09022c;

  public static final int drawer_exhibits_fragment_view_vp = 0x7f09022d;

  public static final int drawer_group = 0x7f09022e;

  public static final int drawer_hall = 0x7f09022f;

  public static final int drawer_home = 0x7f090230;

  public static final int drawer_layout = 0x7f090231;

  public static final int drawer_message = 0x7f090232;

  public static final int drawer_qr_code_scan = 0x7f090233;

  public static final int drawer_questionary = 0x7f090234;

  public static final int drawer_service = 0x7f090235;

  public static final int drawer_setting = 0x7f090236;

  public static final int drawer_user_titletv = 0x7f090237;

  public static final int drive_tv = 0x7f090238;

  public static final int drive_tv_desc = 0x7f090239;

  public static final int edit_event_delete_btn = 0x7f090241;

  public static final int edit_event_edit_btn = 0x7f090242;

  public static final int edit_eveny_dp = 0x7f090243;

  public static final int edit_iv = 0x7f090244;

  public static final int edit_meeting_function = 0x7f090245;

  public static final int edit_meeting_function_layout = 0x7f090246;

  public static final int edit_meeting_notice_setting_btn = 0x7f090247;

  public static final int edit_meeting_place_more_info = 0x7f090248;

  public static final int edit_meeting_place_setting_btn = 0x7f090249;

  public static final int edit_meeting_time_info = 0x7f09024a;

  public static final int emergency_fragment_view_action_bar = 0x7f09024e;

  public static final int emergency_fragment_view_tv_breastfeeding_room = 0x7f09024f;

  public static final int emergency_fragment_view_tv_emergency_exit = 0x7f090250;

  public static final int emergency_fragment_view_tv_fire_extinguisher = 0x7f090251;

  public static final int emergency_fragment_view_tv_infirmary = 0x7f090252;

  public static final int emergency_fragment_view_tv_info_desk = 0x7f090253;

  public static final int emergency_fragment_view_tv_toilet = 0x7f090254;

  public static final int emergency_loading = 0x7f090255;

  public static final int en = 0x7f090256;

  public static final int enable_collection_time = 0x7f090257;

  public static final int et_content = 0x7f09025d;

  public static final int eventList = 0x7f09025e;

  public static final int event_content = 0x7f09025f;

  public static final int event_setting_layout = 0x7f090260;

  public static final int event_time = 0x7f090261;

  public static final int exh_group_rb = 0x7f090262;

  public static final int exhibit_bookmark_list_item_view_cniv_icon = 0x7f090263;

  public static final int exhibit_bookmark_list_item_view_iv_select = 0x7f090264;

  public static final int exhibit_bookmark_list_item_view_rl_select = 0x7f090265;

  public static final int exhibit_bookmark_list_item_view_tv_title = 0x7f090266;

  public static final int exhibit_history_fragment_view_rl = 0x7f090267;

  public static final int exhibit_history_fragment_view_rv = 0x7f090268;

  public static final int exhibit_list_recycler_view = 0x7f090269;

  public static final int exhibit_pager_title = 0x7f09026a;

  public static final int exhibit_rb = 0x7f09026b;

  public static final int exhibits_list_item_view_iv_icon = 0x7f09026c;

  public static final int exhibits_list_item_view_tv_floor = 0x7f09026d;

  public static final int exhibits_list_item_view_tv_seq = 0x7f09026e;

  public static final int exhibits_list_item_view_tv_title = 0x7f09026f;

  public static final int expired = 0x7f090273;

  public static final int expo_detail_loading = 0x7f090274;

  public static final int expo_rb = 0x7f090275;

  public static final int facebook_login_btn = 0x7f090276;

  public static final int fail_icon = 0x7f090278;

  public static final int fakeFloor = 0x7f090279;

  public static final int fhk_info_btn = 0x7f09027a;

  public static final int fhk_static_map = 0x7f09027b;

  public static final int fhk_text = 0x7f09027c;

  public static final int fhk_tv = 0x7f09027d;

  public static final int fhk_view = 0x7f09027e;

  public static final int filter = 0x7f090286;

  public static final int finished_goal_icon = 0x7f090287;

  public static final int finished_promote_pic = 0x7f090288;

  public static final int finished_promote_text = 0x7f090289;

  public static final int fire_exitText = 0x7f09028a;

  public static final int fire_extinguisherText = 0x7f09028b;

  public static final int firstAidText = 0x7f09028c;

  public static final int fl_change_camera = 0x7f090293;

  public static final int fl_close = 0x7f090294;

  public static final int fl_main = 0x7f090295;

  public static final int floor = 0x7f090298;

  public static final int floor_certainty = 0x7f090299;

  public static final int floor_select_np = 0x7f09029a;

  public static final int floors_spinner = 0x7f09029b;

  public static final int focus_img1 = 0x7f09029c;

  public static final int focus_img2 = 0x7f09029d;

  public static final int focus_img3 = 0x7f09029e;

  public static final int focus_img4 = 0x7f09029f;

  public static final int force_indoor = 0x7f0902a0;

  public static final int force_show_user = 0x7f0902a1;

  public static final int forgot_btn = 0x7f0902a3;

  public static final int four = 0x7f0902a4;

  public static final int fragment = 0x7f0902a5;

  public static final int fragmentContainer1 = 0x7f0902a6;

  public static final int fragmentContainer2 = 0x7f0902a7;

  public static final int fragment_homepage_after_tv = 0x7f0902a9;

  public static final int fragment_homepage_before_tv = 0x7f0902aa;

  public static final int fragment_homepage_bmf_ll = 0x7f0902ab;

  public static final int fragment_homepage_lower = 0x7f0902ac;

  public static final int fragment_homepage_middle_tv = 0x7f0902ad;

  public static final int fragment_homepage_news_pic_tl = 0x7f0902ae;

  public static final int fragment_homepage_news_pic_vp = 0x7f0902af;

  public static final int fragment_homepage_upp = 0x7f0902b0;

  public static final int frame_building = 0x7f0902b1;

  public static final int frame_undersea_cloud_anchor_setting = 0x7f0902b2;

  public static final int gap = 0x7f0902b7;

  public static final int gap_tabhost = 0x7f0902b8;

  public static final int go_btn1 = 0x7f0902bc;

  public static final int go_btn2 = 0x7f0902bd;

  public static final int google_login_btn = 0x7f0902bf;

  public static final int gradient_b1 = 0x7f0902c0;

  public static final int gradient_b2 = 0x7f0902c1;

  public static final int group_collection_place_navi_poi_info = 0x7f0902c4;

  public static final int group_collection_place_poi_header_view = 0x7f0902c5;

  public static final int group_collection_place_poi_info = 0x7f0902c6;

  public static final int group_info_item_view_cniv = 0x7f0902c8;

  public static final int group_info_item_view_iv_vision = 0x7f0902c9;

  public static final int group_info_item_view_rl_vision = 0x7f0902ca;

  public static final int group_info_item_view_tv_title = 0x7f0902cb;

  public static final int group_info_itm_view_key = 0x7f0902cc;

  public static final int group_intro_fragment_view_action_bar = 0x7f0902cd;

  public static final int group_key = 0x7f0902ce;

  public static final int group_key_hint = 0x7f0902cf;

  public static final int group_main_container = 0x7f0902d0;

  public static final int group_main_fragment_intro = 0x7f0902d1;

  public static final int group_main_fragment_view_fl_add = 0x7f0902d2;

  public static final int group_main_fragment_view_fl_join = 0x7f0902d3;

  public static final int group_main_fragment_view_iv_no_group = 0x7f0902d4;

  public static final int group_main_fragment_view_rl = 0x7f0902d5;

  public static final int group_main_fragment_view_rv = 0x7f0902d6;

  public static final int group_main_fragment_view_tb = 0x7f0902d7;

  public static final int group_main_fragment_view_tv_back = 0x7f0902d8;

  public static final int group_main_fragment_view_tv_create_group = 0x7f0902d9;

  public static final int group_main_fragment_view_tv_join_group = 0x7f0902da;

  public static final int group_main_fragment_view_tv_no_group = 0x7f0902db;

  public static final int group_main_fragment_view_tv_title = 0x7f0902dc;

  public static final int group_main_loading = 0x7f0902dd;

  public static final int group_maploading = 0x7f0902de;

  public static final int group_member_container = 0x7f0902df;

  public static final int group_member_count = 0x7f0902e0;

  public static final int group_member_creater = 0x7f0902e1;

  public static final int group_member_meeting_time = 0x7f0902e2;

  public static final int group_member_meeting_time_hint = 0x7f0902e3;

  public static final int group_member_notice_time = 0x7f0902e4;

  public static final int group_member_view_loading = 0x7f0902e5;

  public static final int group_members_fragment_view_rv = 0x7f0902e6;

  public static final int group_members_fragment_view_tb = 0x7f0902e7;

  public static final int group_members_fragment_view_tv_back = 0x7f0902e8;

  public static final int group_members_fragment_view_tv_title = 0x7f0902e9;

  public static final int group_members_list_item_iv_tel = 0x7f0902ea;

  public static final int group_members_list_item_tv_floor_number = 0x7f0902eb;

  public static final int group_members_list_item_tv_name = 0x7f0902ec;

  public static final int group_name_hint = 0x7f0902ed;

  public static final int guideList = 0x7f0902f0;

  public static final int guide_history_fragment_view_rl = 0x7f0902f1;

  public static final int guide_history_fragment_view_rv = 0x7f0902f2;

  public static final int guide_map_fragment_view_map_content = 0x7f0902f3;

  public static final int guide_map_fragment_view_poi_info = 0x7f0902f4;

  public static final int guide_map_intro = 0x7f0902f5;

  public static final int guide_map_list_view_rv = 0x7f0902f6;

  public static final int guide_map_loading = 0x7f0902f7;

  public static final int guide_map_main_screen = 0x7f0902f8;

  public static final int guide_map_poi_list_layout = 0x7f0902f9;

  public static final int guide_map_poi_list_view = 0x7f0902fa;

  public static final int guide_map_poi_list_view_mask = 0x7f0902fb;

  public static final int guide_map_view_fl_action_bar_poilist = 0x7f0902fc;

  public static final int guide_poi_info_view_header = 0x7f0902fd;

  public static final int guide_rb = 0x7f0902fe;

  public static final int guide_title_tv = 0x7f0902ff;

  /**
   * The guideline series runs from `guideline` at 0x7f090300 to `guideline9` at 0x7f090348, in
   * string order. `guideline1` is 0x7f090301, `guideline10` to `guideline19` take 0x7f090302 to
   * 0x7f09030b, and only then does `guideline2` appear at 0x7f09030c.
   */
  public static final int guideline = 0x7f090300;

  public static final int guideline1 = 0x7f090301;

  public static final int guideline10 = 0x7f090302;

  public static final int guideline11 = 0x7f090303;

  public static final int guideline12 = 0x7f090304;

  public static final int guideline13 = 0x7f090305;

  public static final int guideline14 = 0x7f090306;

  public static final int guideline15 = 0x7f090307;

  public static final int guideline16 = 0x7f090308;

  public static final int guideline17 = 0x7f090309;

  public static final int guideline18 = 0x7f09030a;

  public static final int guideline19 = 0x7f09030b;

  /**
   * `guideline2` at 0x7f09030c is eleven above `guideline1` (0x7f090301), because the ten
   * two-digit names starting with 1 sort between them.
   */
  public static final int guideline2 = 0x7f09030c;

  public static final int guideline20 = 0x7f09030d;

  public static final int guideline21 = 0x7f09030e;

  public static final int guideline22 = 0x7f09030f;

  public static final int guideline23 = 0x7f090310;

  public static final int guideline24 = 0x7f090311;

  public static final int guideline25 = 0x7f090312;

  public static final int guideline26 = 0x7f090313;

  public static final int guideline27 = 0x7f090314;

  public static final int guideline28 = 0x7f090315;

  public static final int guideline29 = 0x7f090316;

  /**
   * `guideline3` at 0x7f090317 is followed directly by `guideline31` at 0x7f090318. The string
   * order places no `guideline30` value between them.
   */
  public static final int guideline3 = 0x7f090317;

  public static final int guideline31 = 0x7f090318;

  public static final int guideline32 = 0x7f090319;

  public static final int guideline33 = 0x7f09031a;

  public static final int guideline34 = 0x7f09031b;

  public static final int guideline35 = 0x7f09031c;

  public static final int guideline36 = 0x7f09031d;

  public static final int guideline37 = 0x7f09031e;

  public static final int guideline38 = 0x7f09031f;

  public static final int guideline39 = 0x7f090320;

  public static final int guideline4 = 0x7f090321;

  public static final int guideline40 = 0x7f090322;

  public static final int guideline41 = 0x7f090323;

  public static final int guideline42 = 0x7f090324;

  public static final int guideline43 = 0x7f090325;

  public static final int guideline44 = 0x7f090326;

  public static final int guideline45 = 0x7f090327;

  public static final int guideline46 = 0x7f090328;

  public static final int guideline47 = 0x7f090329;

  public static final int guideline48 = 0x7f09032a;

  public static final int guideline49 = 0x7f09032b;

  public static final int guideline5 = 0x7f09032c;

  public static final int guideline50 = 0x7f09032d;

  public static final int guideline51 = 0x7f09032e;

  public static final int guideline52 = 0x7f09032f;

  public static final int guideline53 = 0x7f090330;

  public static final int guideline54 = 0x7f090331;

  public static final int guideline55 = 0x7f090332;

  public static final int guideline56 = 0x7f090333;

  public static final int guideline57 = 0x7f090334;

  public static final int guideline58 = 0x7f090335;

  public static final int guideline59 = 0x7f090336;

  public static final int guideline6 = 0x7f090337;

  public static final int guideline60 = 0x7f090338;

  public static final int guideline61 = 0x7f090339;

  public static final int guideline62 = 0x7f09033a;

  public static final int guideline63 = 0x7f09033b;

  public static final int guideline64 = 0x7f09033c;

  public static final int guideline65 = 0x7f09033d;

  public static final int guideline66 = 0x7f09033e;

  public static final int guideline67 = 0x7f09033f;

  public static final int guideline68 = 0x7f090340;

  public static final int guideline69 = 0x7f090341;

  public static final int guideline7 = 0x7f090342;

  public static final int guideline70 = 0x7f090343;

  public static final int guideline71 = 0x7f090344;

  public static final int guideline72 = 0x7f090345;

  public static final int guideline73 = 0x7f090346;

  public static final int guideline8 = 0x7f090347;

  /**
   * The last guideline, `guideline9`, is 0x7f090348. It is higher than `guideline73` (0x7f090346)
   * because '9' sorts after '7'.
   */
  public static final int guideline9 = 0x7f090348;

  public static final int hak = 0x7f090349;

  public static final int hall_360_button = 0x7f09034a;

  public static final int hall_info_pic = 0x7f09034b;

  public static final int hall_select_np = 0x7f09034c;

  public static final int hall_surround_loading = 0x7f09034d;

  public static final int hall_surround_lv = 0x7f09034e;

  public static final int hall_title_tv = 0x7f09034f;

  public static final int has_login_view = 0x7f090351;

  public static final int hint = 0x7f090354;

  public static final int hint_action_bar = 0x7f090355;

  public static final int hint_action_bar_tv_title = 0x7f090356;

  public static final int home_info_tl = 0x7f090359;

  public static final int home_info_tl_layout = 0x7f09035a;

  public static final int home_info_vp = 0x7f09035b;

  public static final int home_page_mainframe_ll = 0x7f09035c;

  public static final int homepage_fragment_view_action_bar = 0x7f09035d;

  public static final int homepage_fragment_view_toolbar = 0x7f09035e;

  public static final int hour = 0x7f090362;

  public static final int ibeacon_info = 0x7f090365;

  public static final int ibeacon_power_info = 0x7f090366;

  public static final int ibike_tv = 0x7f090367;

  public static final int ibike_tv_desc = 0x7f090368;

  public static final int icon_hint_bg = 0x7f09036b;

  /**
   * The imageView series follows the same string order. `imageView` is 0x7f090371, `imageView10`
   * to `imageView19` take 0x7f090372 to 0x7f09037b, and `imageView2` is 0x7f09037c. The series
   * ends at `imageView9`, 0x7f090396.
   */
  public static final int imageView = 0x7f090371;

  public static final int imageView10 = 0x7f090372;

  public static final int imageView11 = 0x7f090373;

  public static final int imageView12 = 0x7f090374;

  public static final int imageView13 = 0x7f090375;

  public static final int imageView14 = 0x7f090376;

  public static final int imageView15 = 0x7f090377;

  public static final int imageView16 = 0x7f090378;

  public static final int imageView17 = 0x7f090379;

  public static final int imageView18 = 0x7f09037a;

  public static final int imageView19 = 0x7f09037b;

  public static final int imageView2 = 0x7f09037c;

  public static final int imageView20 = 0x7f09037d;

  public static final int imageView21 = 0x7f09037e;

  public static final int imageView22 = 0x7f09037f;

  public static final int imageView23 = 0x7f090380;

  public static final int imageView24 = 0x7f090381;

  public static final int imageView25 = 0x7f090382;

  public static final int imageView26 = 0x7f090383;

  public static final int imageView27 = 0x7f090384;

  public static final int imageView28 = 0x7f090385;

  public static final int imageView29 = 0x7f090386;

  public static final int imageView3 = 0x7f090387;

  public static final int imageView30 = 0x7f090388;

  public static final int imageView31 = 0x7f090389;

  public static final int imageView32 = 0x7f09038a;

  public static final int imageView33 = 0x7f09038b;

  public static final int imageView34 = 0x7f09038c;

  public static final int imageView35 = 0x7f09038d;

  public static final int imageView36 = 0x7f09038e;

  public static final int imageView37 = 0x7f09038f;

  public static final int imageView38 = 0x7f090390;

  public static final int imageView4 = 0x7f090391;

  public static final int imageView5 = 0x7f090392;

  public static final int imageView6 = 0x7f090393;

  public static final int imageView7 = 0x7f090394;

  public static final int imageView8 = 0x7f090395;

  public static final int imageView9 = 0x7f090396;

  public static final int image_loading1 = 0x7f090397;

  public static final int image_loading2 = 0x7f090398;

  public static final int image_loading3 = 0x7f090399;

  /**
   * `info`, `info0` and `info1` are consecutive values 0x7f09039d to 0x7f09039f. Here the digit
   * suffixes happen to line up with the value order because no longer suffixes fall between them.
   */
  public static final int info = 0x7f09039d;

  public static final int info0 = 0x7f09039e;

  public static final int info1 = 0x7f09039f;

  public static final int info_layout = 0x7f0903a0;

  public static final int info_list_recycler_view = 0x7f0903a1;

  public static final int info_pager_title_news = 0x7f0903a2;

  public static final int info_rb = 0x7f0903a3;

  public static final int info_resource = 0x7f0903a4;

  public static final int info_view = 0x7f0903a5;

  public static final int instruction_img = 0x7f0903a7;

  public static final int intro = 0x7f0903a8;

  public static final int intro_do_not_show_again = 0x7f0903a9;

  public static final int intro_lower_view = 0x7f0903aa;

  public static final int intro_map_content_view_iv_action_bar_search = 0x7f0903ab;

  public static final int intro_map_content_view_iv_ar_navi_line = 0x7f0903ac;

  public static final int intro_map_content_view_iv_ar_navi_position = 0x7f0903ad;

  public static final int intro_map_content_view_iv_auto_rotate = 0x7f0903ae;

  public static final int intro_map_content_view_iv_auto_rotate_line = 0x7f0903af;

  public static final int intro_map_content_view_iv_current_position = 0x7f0903b0;

  public static final int intro_map_content_view_iv_current_position_line = 0x7f0903b1;

  public static final int intro_map_content_view_iv_floors_selector = 0x7f0903b2;

  public static final int intro_map_content_view_iv_floors_selector_line = 0x7f0903b3;

  public static final int intro_map_content_view_iv_handi_navi_line = 0x7f0903b4;

  public static final int intro_map_content_view_iv_handi_navi_position = 0x7f0903b5;

  public static final int intro_map_content_view_iv_notification = 0x7f0903b6;

  public static final int intro_map_content_view_iv_notification_line = 0x7f0903b7;

  public static final int intro_map_content_view_iv_outdoor = 0x7f0903b8;

  public static final int intro_map_content_view_iv_outdoor_line = 0x7f0903b9;

  public static final int intro_tips = 0x7f0903ba;

  public static final int intro_view = 0x7f0903bb;

  public static final int intro_viewpager = 0x7f0903bc;

  public static final int item_background = 0x7f0903c1;

  public static final int iv_ar = 0x7f0903c3;

  public static final int iv_arrow_down = 0x7f0903c4;

  public static final int iv_arrow_up = 0x7f0903c5;

  public static final int iv_bus = 0x7f0903c6;

  public static final int iv_cert_download = 0x7f0903c7;

  public static final int iv_cert_edit = 0x7f0903c8;

  public static final int iv_change_camera = 0x7f0903c9;

  public static final int iv_chart_download = 0x7f0903ca;

  public static final int iv_circle = 0x7f0903cb;

  public static final int iv_close = 0x7f0903cc;

  public static final int iv_close_instruction = 0x7f0903cd;

  public static final int iv_crab = 0x7f0903ce;

  public static final int iv_cup = 0x7f0903cf;

  public static final int iv_download = 0x7f0903d0;

  public static final int iv_drive = 0x7f0903d1;

  public static final int iv_filter = 0x7f0903d2;

  public static final int iv_frame = 0x7f0903d3;

  public static final int iv_function = 0x7f0903d4;

  public static final int iv_icon = 0x7f0903d5;

  public static final int iv_icon_1 = 0x7f0903d6;

  public static final int iv_icon_2 = 0x7f0903d7;

  public static final int iv_icon_3 = 0x7f0903d8;

  public static final int iv_image = 0x7f0903d9;

  public static final int iv_img = 0x7f0903da;

  public static final int iv_instruction = 0x7f0903db;

  public static final int iv_language_left = 0x7f0903dc;

  public static final int iv_language_right = 0x7f0903dd;

  public static final int iv_leave = 0x7f0903de;

  public static final int iv_logo = 0x7f0903df;

  public static final int iv_movie = 0x7f0903e0;

  public static final int iv_msg_photo = 0x7f0903e1;

  public static final int iv_msg_photo_close = 0x7f0903e2;

  public static final int iv_no_data = 0x7f0903e3;

  public static final int iv_open_light = 0x7f0903e4;

  public static final int iv_photo = 0x7f0903e5;

  public static final int iv_pic = 0x7f0903e6;

  public static final int iv_puzzle = 0x7f0903e7;

  public static final int iv_puzzle_not_resolve = 0x7f0903e8;

  /**
   * `iv_quick_bt_1` to `iv_quick_bt_8` are eight consecutive values, 0x7f0903ea to 0x7f0903f1.
   * This mirrors the layout of the `circle_quick_bt_` series but with its own base.
   */
  public static final int iv_qrcode = 0x7f0903e9;

  public static final int iv_quick_bt_1 = 0x7f0903ea;

  public static final int iv_quick_bt_2 = 0x7f0903eb;

  public static final int iv_quick_bt_3 = 0x7f0903ec;

  public static final int iv_quick_bt_4 = 0x7f0903ed;

  public static final int iv_quick_bt_5 = 0x7f0903ee;

  public static final int iv_quick_bt_6 = 0x7f0903ef;

  public static final int iv_quick_bt_7 = 0x7f0903f0;

  public static final int iv_quick_bt_8 = 0x7f0903f1;

  public static final int iv_radar_chart_download = 0x7f0903f2;

  public static final int iv_retake = 0x7f0903f3;

  public static final int iv_right = 0x7f0903f4;

  public static final int iv_save = 0x7f0903f5;

  public static final int iv_scan = 0x7f0903f6;

  public static final int iv_search = 0x7f0903f7;

  public static final int iv_selfie = 0x7f0903f8;

  public static final int iv_sign_qrcode = 0x7f0903f9;

  public static final int iv_sign_scan = 0x7f0903fa;

  public static final int iv_sound = 0x7f0903fb;

  public static final int iv_thermometer = 0x7f0903fc;

  public static final int iv_thermometer_scale = 0x7f0903fd;

  public static final int iv_ticket = 0x7f0903fe;

  public static final int iv_time_icon = 0x7f0903ff;

  public static final int iv_title = 0x7f090400;

  public static final int iv_train = 0x7f090401;

  public static final int iv_turn_left = 0x7f090402;

  public static final int iv_turn_right = 0x7f090403;

  public static final int iv_urchin = 0x7f090404;

  public static final int iv_user_qrcode = 0x7f090405;

  public static final int iv_wrong = 0x7f090406;

  public static final int ja = 0x7f090407;

  public static final int join_group_dialog_otiet_key = 0x7f090408;

  public static final int join_group_dialog_otiet_name = 0x7f090409;

  public static final int join_group_dialog_til_key = 0x7f09040a;

  public static final int join_group_dialog_til_name = 0x7f09040b;

  public static final int join_group_dialog_til_tel = 0x7f09040c;

  public static final int join_group_dialog_til_tel_edt = 0x7f09040d;

  public static final int join_group_dialog_tv_join = 0x7f09040e;

  public static final int join_group_key = 0x7f09040f;

  public static final int join_group_phone = 0x7f090410;

  public static final int join_user_name = 0x7f090411;

  public static final int joingroup_loading = 0x7f090412;

  public static final int keyword_search_loading = 0x7f090415;

  public static final int l1 = 0x7f090416;

  public static final int l2 = 0x7f090417;

  public static final int l3 = 0x7f090418;

  public static final int larger = 0x7f09041b;

  public static final int last_floor_id = 0x7f09041c;

  public static final int lastnews_rb = 0x7f09041d;

  public static final int latlng = 0x7f09041e;

  public static final int layout = 0x7f09041f;

  public static final int layout1 = 0x7f090420;

  public static final int layout2 = 0x7f090421;

  public static final int layout_button = 0x7f090422;

  public static final int layout_choose = 0x7f090423;

  public static final int layout_choose_1 = 0x7f090424;

  public static final int layout_choose_2 = 0x7f090425;

  public static final int layout_choose_3 = 0x7f090426;

  public static final int layout_choose_4 = 0x7f090427;

  public static final int layout_instruction = 0x7f090428;

  public static final int layout_keyword = 0x7f090429;

  public static final int layout_msg = 0x7f09042a;

  public static final int layout_right_answer = 0x7f09042b;

  public static final int layout_thermometer = 0x7f09042c;

  public static final int layout_window = 0x7f09042d;

  public static final int layout_wrong_answer = 0x7f09042e;

  public static final int layout_y_and_m = 0x7f09042f;

  public static final int leave = 0x7f090430;

  public static final int left1 = 0x7f090432;

  public static final int left2 = 0x7f090433;

  public static final int left3 = 0x7f090434;

  public static final int left4 = 0x7f090435;

  public static final int left_items_layout = 0x7f090437;

  public static final int lib_map_loading = 0x7f090439;

  public static final int line = 0x7f09043b;

  /**
   * `line`, then `line0` to `line3`, are consecutive at 0x7f09043b to 0x7f09043f. The
   * `line_bottom_` names follow because '_' sorts after the digits.
   */
  public static final int line0 = 0x7f09043c;

  public static final int line1 = 0x7f09043d;

  public static final int line2 = 0x7f09043e;

  public static final int line3 = 0x7f09043f;

  public static final int line_bottom_left = 0x7f090440;

  public static final int line_bottom_right = 0x7f090441;

  public static final int linearLayout = 0x7f090443;

  public static final int linearLayout2 = 0x7f090444;

  public static final int linearLayout3 = 0x7f090445;

  public static final int linearLayout4 = 0x7f090446;

  public static final int lineview = 0x7f090447;

  public static final int list = 0x7f090448;

  public static final int list_view = 0x7f09044b;

  public static final int ll_container_quick_bt = 0x7f09044c;

  public static final int ll_container_quick_bt_bottom = 0x7f09044d;

  public static final int ll_container_quick_bt_up = 0x7f09044e;

  public static final int ll_parking = 0x7f09044f;

  /**
   * `ll_quick_bt_1` to `ll_quick_bt_8` run consecutively from 0x7f090450 to 0x7f090457. Each
   * member sits 0x66 above the matching `iv_quick_bt_` value. That distance comes only from the
   * names that happen to lie between the two series.
   */
  public static final int ll_quick_bt_1 = 0x7f090450;

  public static final int ll_quick_bt_2 = 0x7f090451;

  public static final int ll_quick_bt_3 = 0x7f090452;

  public static final int ll_quick_bt_4 = 0x7f090453;

  public static final int ll_quick_bt_5 = 0x7f090454;

  public static final int ll_quick_bt_6 = 0x7f090455;

  public static final int ll_quick_bt_7 = 0x7f090456;

  public static final int ll_quick_bt_8 = 0x7f090457;

  public static final int loading = 0x7f090458;

  public static final int locatInfo = 0x7f090459;

  public static final int locatInfoText = 0x7f09045a;

  public static final int locat_accuracy = 0x7f09045b;

  public static final int locat_info_layout = 0x7f09045c;

  public static final int located_navi_fragment_view_navi_view = 0x7f09045d;

  public static final int located_navi_fragment_view_poi_info = 0x7f09045e;

  public static final int location_info = 0x7f09045f;

  public static final int location_simu = 0x7f090460;

  public static final int login_btn = 0x7f090461;

  public static final int login_loading = 0x7f090462;

  public static final int logo = 0x7f090463;

  public static final int logout_btn = 0x7f090464;

  public static final int lower_layout = 0x7f090466;

  public static final int mPOIAudioLayout = 0x7f090468;

  public static final int main_activity_toolbar = 0x7f090469;

  public static final int main_mission_container = 0x7f09046a;

  public static final int main_page_loading = 0x7f09046b;

  public static final int main_tab_activity_view_fl = 0x7f09046c;

  public static final int main_tab_activity_view_ll = 0x7f09046d;

  public static final int maker = 0x7f09046e;

  public static final int map = 0x7f09046f;

  public static final int map_content_view_abl = 0x7f090470;

  public static final int map_content_view_action_bar = 0x7f090471;

  public static final int map_content_view_fab_floor_selector = 0x7f090472;

  public static final int map_content_view_fl_action_bar_back = 0x7f090473;

  public static final int map_content_view_fl_action_bar_group = 0x7f090474;

  public static final int map_content_view_fl_action_bar_poilist = 0x7f090475;

  public static final int map_content_view_iv_action_bar_home = 0x7f090476;

  public static final int map_content_view_iv_action_bar_search = 0x7f090477;

  public static final int map_content_view_iv_ar_navi = 0x7f090478;

  public static final int map_content_view_iv_ar_navi_2 = 0x7f090479;

  public static final int map_content_view_iv_auto_rotate = 0x7f09047a;

  public static final int map_content_view_iv_back = 0x7f09047b;

  public static final int map_content_view_iv_current_position = 0x7f09047c;

  public static final int map_content_view_iv_floors_selector = 0x7f09047d;

  public static final int map_content_view_iv_fly = 0x7f09047e;

  public static final int map_content_view_iv_function = 0x7f09047f;

  public static final int map_content_view_iv_group = 0x7f090480;

  public static final int map_content_view_iv_handi_navi = 0x7f090481;

  public static final int map_content_view_iv_notification = 0x7f090482;

  public static final int map_content_view_iv_outdoor = 0x7f090483;

  public static final int map_content_view_ll_floors = 0x7f090484;

  public static final int map_content_view_map = 0x7f090485;

  public static final int map_content_view_toolbar = 0x7f090486;

  public static final int map_content_view_tv_action_bar_back = 0x7f090487;

  public static final int map_content_view_tv_action_bar_title = 0x7f090488;

  public static final int map_fragment_view_fab_current_position = 0x7f090489;

  public static final int map_layout = 0x7f09048a;

  public static final int map_mission_loading = 0x7f09048b;

  public static final int map_tv_log = 0x7f09048c;

  public static final int marker = 0x7f09048d;

  public static final int mask = 0x7f09048f;

  public static final int maxNum = 0x7f0904a8;

  public static final int maxNumLayout = 0x7f0904a9;

  public static final int meeting_place_layout = 0x7f0904ac;

  public static final int meeting_time_hour = 0x7f0904ad;

  public static final int meeting_time_info = 0x7f0904ae;

  public static final int meeting_time_layout = 0x7f0904af;

  public static final int meeting_time_minute = 0x7f0904b0;

  public static final int member_card = 0x7f0904b1;

  public static final int member_group_dialog_tv_leave = 0x7f0904b2;

  public static final int menu_top = 0x7f0904b3;

  public static final int message = 0x7f0904b4;

  public static final int message_delete = 0x7f0904b5;

  public static final int min_tv = 0x7f0904b7;

  public static final int minute = 0x7f0904b9;

  public static final int misc = 0x7f0904bb;

  public static final int mission_ar_recognized = 0x7f0904bc;

  public static final int mission_ar_scan_success_view = 0x7f0904bd;

  public static final int mission_content = 0x7f0904be;

  public static final int mission_desc = 0x7f0904bf;

  public static final int mission_desc_action_bar = 0x7f0904c0;

  public static final int mission_desc_tv = 0x7f0904c1;

  public static final int mission_done_tag = 0x7f0904c2;

  public static final int mission_done_tag_tv = 0x7f0904c3;

  public static final int mission_fragment_view_action_bar = 0x7f0904c4;

  public static final int mission_fragment_view_ovp = 0x7f0904c5;

  public static final int mission_fragment_view_tl = 0x7f0904c6;

  public static final int mission_list_loading = 0x7f0904c7;

  public static final int mission_map = 0x7f0904c8;

  public static final int mission_name = 0x7f0904c9;

  public static final int mission_navi_quite_btn = 0x7f0904ca;

  public static final int mission_navi_title = 0x7f0904cb;

  public static final int mission_rb = 0x7f0904cc;

  public static final int mission_start = 0x7f0904cd;

  public static final int mission_tip = 0x7f0904ce;

  public static final int mission_title_tv = 0x7f0904cf;

  public static final int modify_phone = 0x7f0904d1;

  public static final int modify_phone_tiet = 0x7f0904d2;

  public static final int modify_phone_til = 0x7f0904d3;

  public static final int more = 0x7f0904dc;

  public static final int more_info_btn = 0x7f0904dd;

  public static final int move_3d_model = 0x7f0904df;

  public static final int multi_choice_question_content = 0x7f0904f7;

  public static final int multi_choice_question_view = 0x7f0904f8;

  public static final int multi_navi_fragment_view_customize = 0x7f0904f9;

  public static final int multi_navi_fragment_view_fl = 0x7f0904fa;

  public static final int my_calendar_radio_group = 0x7f0904fc;

  public static final int my_calendar_vp = 0x7f0904fd;

  public static final int my_event_fragment_ll = 0x7f0904fe;

  public static final int name = 0x7f0904ff;

  public static final int nav = 0x7f090500;

  public static final int nav_view = 0x7f090501;

  public static final int naviBtn = 0x7f090502;

  public static final int naviHint = 0x7f090503;

  public static final int naviText = 0x7f090504;

  public static final int navi_arrival_param_setting_layout = 0x7f090505;

  public static final int navi_arrival_param_test = 0x7f090506;

  public static final int navi_hud_tv = 0x7f090507;

  public static final int navi_poi_list_fl_container = 0x7f090508;

  public static final int navi_sound_bn = 0x7f090509;

  public static final int navigation = 0x7f09050a;

  public static final int navigation_info_view_ll = 0x7f090512;

  public static final int navigation_info_view_rl_btns = 0x7f090513;

  public static final int navigation_info_view_tv_navi = 0x7f090514;

  public static final int navigation_info_view_tv_title = 0x7f090515;

  public static final int nestedScrollView = 0x7f090516;

  public static final int news_pics_layout_loading = 0x7f09051b;

  public static final int news_pics_layout_niv = 0x7f09051c;

  public static final int newsreport_list_recycler_view = 0x7f09051d;

  public static final int next_point_hint = 0x7f09051e;

  public static final int next_point_hint_background_offset = 0x7f09051f;

  public static final int next_target_btn = 0x7f090520;

  public static final int next_target_tv = 0x7f090521;

  public static final int nine21_info_btn = 0x7f090522;

  public static final int nine21_text = 0x7f090523;

  public static final int nine21_tv = 0x7f090524;

  public static final int nine21_view = 0x7f090525;

  public static final int nine_grid_action_bar = 0x7f090526;

  public static final int nine_grid_loading = 0x7f090527;

  public static final int nmns_phone_rl = 0x7f090528;

  public static final int no = 0x7f090529;

  public static final int no_data = 0x7f09052c;

  public static final int no_data_desc = 0x7f09052d;

  public static final int no_data_tv = 0x7f09052e;

  public static final int no_history = 0x7f09052f;

  public static final int no_survey_data = 0x7f090530;

  public static final int no_traffic_info = 0x7f090531;

  public static final int none_login_view = 0x7f090533;

  public static final int notice = 0x7f090536;

  public static final int noticeTime = 0x7f090537;

  public static final int notice_decrease_time = 0x7f090538;

  public static final int notice_increase_time = 0x7f090539;

  public static final int notice_setting_layout = 0x7f09053a;

  public static final int notice_time_info = 0x7f09053b;

  public static final int notice_time_minute = 0x7f09053c;

  public static final int notice_time_title = 0x7f09053d;

  public static final int notices = 0x7f09053e;

  public static final int notifi_title_tv = 0x7f09053f;

  public static final int notification_edit_loading = 0x7f090541;

  public static final int notification_history_fragment_view_rv = 0x7f090542;

  public static final int notification_setting_fragment_toolbar = 0x7f090545;

  public static final int notification_setting_fragment_view_opsi_activity = 0x7f090546;

  public static final int notification_setting_fragment_view_opsi_exhibit = 0x7f090547;

  public static final int notification_setting_fragment_view_tv_action_bar_back = 0x7f090548;

  public static final int notification_setting_fragment_view_tv_action_bar_title = 0x7f090549;

  public static final int nurFormContainer = 0x7f09054a;

  public static final int oice_guide_more_info_pic = 0x7f09054c;

  public static final int ok = 0x7f09054d;

  public static final int omni_icon_item_view_iv_icon = 0x7f09054e;

  public static final int omni_icon_item_view_tv_title = 0x7f09054f;

  public static final int omni_option_icon_item_view_cniv = 0x7f090550;

  public static final int omni_option_icon_item_view_iv_notice = 0x7f090551;

  public static final int omni_option_icon_item_view_time_tv = 0x7f090552;

  public static final int omni_option_icon_item_view_tv_content = 0x7f090553;

  public static final int omni_option_icon_item_view_tv_title = 0x7f090554;

  public static final int omni_option_switch_item_view_checkbox = 0x7f090555;

  public static final int omni_option_switch_item_view_iv_notice = 0x7f090556;

  public static final int omni_option_switch_item_view_switch = 0x7f090557;

  public static final int omni_option_switch_item_view_tv_title = 0x7f090558;

  public static final int omni_user_option_item_view_iv_arrow = 0x7f090559;

  public static final int omni_user_option_item_view_iv_notice = 0x7f09055a;

  public static final int omni_user_option_item_view_tv_title = 0x7f09055b;

  /**
   * The word-named series is ordered by spelling, not by the number it names. `four` is
   * 0x7f0902a4, `one` is 0x7f090560, `three` is 0x7f090762 and `two` is 0x7f0907f7.
   */
  public static final int one = 0x7f090560;

  public static final int only_back_action_bar = 0x7f090561;

  public static final int only_back_action_bar_fl_home = 0x7f090562;

  public static final int only_back_action_bar_img = 0x7f090563;

  public static final int onsite_rb = 0x7f090564;

  public static final int oon_phone_rl = 0x7f090565;

  public static final int ooz_phone_rl = 0x7f090566;

  public static final int openStatus = 0x7f090567;

  public static final int openStatusHint = 0x7f090568;

  public static final int openTimes = 0x7f090569;

  public static final int other_info_layout = 0x7f09056b;

  public static final int pager_tutorial = 0x7f090573;

  public static final int param = 0x7f090575;

  public static final int park = 0x7f09057a;

  public static final int password_text_edt = 0x7f09057b;

  public static final int password_text_edt_layout = 0x7f09057c;

  public static final int pattern = 0x7f090580;

  public static final int patternSelector = 0x7f090581;

  public static final int phone_tv = 0x7f090585;

  public static final int pic = 0x7f090586;

  public static final int pic_loading = 0x7f090587;

  public static final int place_time = 0x7f090595;

  public static final int play_1 = 0x7f090596;

  public static final int play_2 = 0x7f090597;

  public static final int poi_detail_view_body = 0x7f090598;

  public static final int poi_detail_view_loading = 0x7f090599;

  public static final int poi_detail_view_sound_btns_loading = 0x7f09059a;

  public static final int poi_group_tv_navi = 0x7f09059b;

  public static final int poi_group_tv_stop_navi = 0x7f09059c;

  public static final int poi_info_buttomsheet = 0x7f09059d;

  public static final int poi_info_header_close_tv = 0x7f09059e;

  public static final int poi_info_header_view_cl_language = 0x7f09059f;

  public static final int poi_info_header_view_cniv = 0x7f0905a0;

  public static final int poi_info_header_view_iv_ar = 0x7f0905a1;

  public static final int poi_info_header_view_iv_sceneform_ar = 0x7f0905a2;

  public static final int poi_info_header_view_ll = 0x7f0905a3;

  public static final int poi_info_header_view_ll_expanded_btns = 0x7f0905a4;

  public static final int poi_info_header_view_rl_bar = 0x7f0905a5;

  public static final int poi_info_header_view_rl_btns = 0x7f0905a6;

  public static final int poi_info_header_view_tv_language = 0x7f0905a7;

  public static final int poi_info_header_view_tv_meet = 0x7f0905a8;

  public static final int poi_info_header_view_tv_navi = 0x7f0905a9;

  public static final int poi_info_header_view_tv_stop_navi = 0x7f0905aa;

  public static final int poi_info_header_view_tv_title = 0x7f0905ab;

  public static final int poi_info_header_view_v_bar = 0x7f0905ac;

  public static final int poi_info_main_data_content = 0x7f0905ad;

  public static final int poi_info_view_fl_video = 0x7f0905ae;

  public static final int poi_info_view_frag_container = 0x7f0905af;

  public static final int poi_info_view_header = 0x7f0905b0;

  public static final int poi_info_view_iv_sound = 0x7f0905b1;

  public static final int poi_info_view_iv_sound_en = 0x7f0905b2;

  public static final int poi_info_view_iv_sound_en_layout = 0x7f0905b3;

  public static final int poi_info_view_iv_sound_en_text = 0x7f0905b4;

  public static final int poi_info_view_iv_sound_hak = 0x7f0905b5;

  public static final int poi_info_view_iv_sound_hak_layout = 0x7f0905b6;

  public static final int poi_info_view_iv_sound_hak_text = 0x7f0905b7;

  public static final int poi_info_view_iv_sound_jp = 0x7f0905b8;

  public static final int poi_info_view_iv_sound_jp_layout = 0x7f0905b9;

  public static final int poi_info_view_iv_sound_jp_text = 0x7f0905ba;

  public static final int poi_info_view_iv_sound_layout = 0x7f0905bb;

  public static final int poi_info_view_iv_sound_text = 0x7f0905bc;

  public static final int poi_info_view_iv_sound_twt = 0x7f0905bd;

  public static final int poi_info_view_iv_sound_twt_layout = 0x7f0905be;

  public static final int poi_info_view_iv_sound_twt_text = 0x7f0905bf;

  public static final int poi_info_view_ll_content = 0x7f0905c0;

  public static final int poi_info_view_ll_content_layout = 0x7f0905c1;

  public static final int poi_info_view_niv_pic = 0x7f0905c2;

  public static final int poi_info_view_pb = 0x7f0905c3;

  public static final int poi_info_view_tv_navi = 0x7f0905c4;

  public static final int poi_info_view_tv_stop_navi = 0x7f0905c5;

  public static final int poi_info_view_tv_subtitle = 0x7f0905c6;

  public static final int poi_info_view_tv_text_content = 0x7f0905c7;

  public static final int poi_info_view_vv = 0x7f0905c8;

  public static final int poi_info_webView = 0x7f0905c9;

  public static final int poi_info_webView_layout = 0x7f0905ca;

  public static final int poi_info_webView_loading = 0x7f0905cb;

  public static final int poi_is_hot = 0x7f0905cc;

  public static final int poi_list_item_view_img = 0x7f0905cd;

  public static final int poi_list_item_view_pic = 0x7f0905ce;

  public static final int poi_list_item_view_tv_floor = 0x7f0905cf;

  public static final int poi_list_item_view_tv_range = 0x7f0905d0;

  public static final int poi_list_item_view_tv_time = 0x7f0905d1;

  public static final int poi_list_item_view_tv_title = 0x7f0905d2;

  public static final int poi_list_layout = 0x7f0905d3;

  public static final int poi_selection_view = 0x7f0905d4;

  public static final int pointDividerViewBottom = 0x7f0905d5;

  public static final int pointDividerViewTop = 0x7f0905d6;

  public static final int points = 0x7f0905d7;

  public static final int popup_window_close_img = 0x7f0905d9;

  public static final int pre_rb = 0x7f0905dc;

  public static final int prehistory_action_bar_iv_home = 0x7f0905dd;

  public static final int preview = 0x7f0905df;

  public static final int progress_bar = 0x7f0905e0;

  public static final int progress_bar_2 = 0x7f0905e1;

  public static final int public_push_content_tv = 0x7f0905e4;

  public static final int public_push_image1 = 0x7f0905e5;

  public static final int public_push_image2 = 0x7f0905e6;

  public static final int public_push_image3 = 0x7f0905e7;

  public static final int public_push_image_layout1 = 0x7f0905e8;

  public static final int public_push_image_layout2 = 0x7f0905e9;

  public static final int public_push_image_layout3 = 0x7f0905ea;

  public static final int push_title_tv = 0x7f0905eb;

  public static final int qrCodeList = 0x7f0905ec;

  public static final int qr_fragment_barcode_iv = 0x7f0905ed;

  public static final int qr_fragment_user_tv = 0x7f0905ee;

  public static final int r1 = 0x7f0905ef;

  public static final int r2 = 0x7f0905f0;

  public static final int r3 = 0x7f0905f1;

  public static final int radio_en = 0x7f0905f3;

  public static final int radio_group = 0x7f0905f4;

  public static final int radio_ja = 0x7f0905f5;

  public static final int radio_tw = 0x7f0905f6;

  public static final int radio_twt = 0x7f0905f7;

  public static final int radius = 0x7f0905f8;

  public static final int radiusLayout = 0x7f0905f9;

  public static final int rb_cert = 0x7f0905fb;

  public static final int rb_radar = 0x7f0905fc;

  public static final int rb_sign = 0x7f0905fd;

  public static final int real_tab_content = 0x7f0905fe;

  public static final int rec_dialog_content = 0x7f0905ff;

  public static final int rec_dialog_title = 0x7f090600;

  public static final int record_position_toggleButton = 0x7f090601;

  public static final int recycler_view = 0x7f090603;

  public static final int refresh = 0x7f090604;

  public static final int relativeLayout = 0x7f090605;

  public static final int relativeLayout2 = 0x7f090606;

  public static final int relativeLayout3 = 0x7f090607;

  public static final int reminder_event_time_hint_tv = 0x7f090608;

  public static final int reminder_event_time_tv = 0x7f090609;

  public static final int reminder_time_tv = 0x7f09060a;

  public static final int reminder_title_tv = 0x7f09060b;

  public static final int rescan = 0x7f09060c;

  public static final int rescan_notify = 0x7f09060d;

  public static final int reset_3d_model = 0x7f09060e;

  public static final int reset_collection_setting_btn = 0x7f09060f;

  public static final int reward_done_tag = 0x7f090613;

  public static final int reward_done_tag_tv = 0x7f090614;

  public static final int reward_img = 0x7f090615;

  public static final int reward_loading = 0x7f090616;

  public static final int reward_pic_iv = 0x7f090617;

  public static final int reward_rb = 0x7f090618;

  public static final int reward_title = 0x7f090619;

  public static final int right1 = 0x7f09061b;

  public static final int right2 = 0x7f09061c;

  public static final int right3 = 0x7f09061d;

  public static final int right4 = 0x7f09061e;

  public static final int right_items_layout = 0x7f090621;

  public static final int rl_indicator = 0x7f090623;

  public static final int rl_poi_info_header_view_tv_navi = 0x7f090624;

  public static final int rl_poi_info_header_view_tv_stop_navi = 0x7f090625;

  public static final int rotate_3d_model = 0x7f090626;

  public static final int rv = 0x7f090629;

  public static final int rv_exh = 0x7f09062a;

  public static final int rv_function = 0x7f09062b;

  public static final int rv_puzzle = 0x7f09062c;

  public static final int rv_sign = 0x7f09062d;

  public static final int rv_sign_time = 0x7f09062e;

  public static final int rv_users = 0x7f09062f;

  public static final int rw_collect_cancel_btn = 0x7f090630;

  public static final int rw_collect_copy_btn = 0x7f090631;

  public static final int rw_collect_ok_btn = 0x7f090632;

  public static final int scan_notify = 0x7f090639;

  public static final int scrollView2 = 0x7f090642;

  public static final int scrollView3 = 0x7f090643;

  public static final int scrollView4 = 0x7f090644;

  public static final int scroll_time_picker_ll = 0x7f090645;

  public static final int scrollview = 0x7f090647;

  public static final int searchRecord = 0x7f090648;

  public static final int search_quest_btn = 0x7f090652;

  public static final int search_quest_clea_iv = 0x7f090653;

  public static final int search_quest_edt = 0x7f090654;

  public static final int search_view = 0x7f090656;

  public static final int secret_code_tiet = 0x7f090665;

  public static final int secret_code_til = 0x7f090666;

  public static final int secret_mission = 0x7f090667;

  public static final int selectable_exhibits_list_item_view_cb = 0x7f090669;

  public static final int selectable_exhibits_list_item_view_iv_icon = 0x7f09066a;

  public static final int selectable_exhibits_list_item_view_tv_title = 0x7f09066b;

  public static final int selected_background = 0x7f09066d;

  public static final int selection_fragment_view_rv = 0x7f09066e;

  public static final int selection_swipe_container = 0x7f09066f;

  public static final int selections_action_bar = 0x7f090671;

  public static final int selections_content_iv = 0x7f090672;

  public static final int selections_content_tv = 0x7f090673;

  public static final int selections_link_btn = 0x7f090674;

  public static final int selections_title_tv = 0x7f090675;

  public static final int service_rb = 0x7f090676;

  public static final int setting = 0x7f090677;

  public static final int setupAR = 0x7f090678;

  public static final int shadow = 0x7f090679;

  public static final int shadow_choose_1 = 0x7f09067a;

  public static final int shadow_choose_1_text = 0x7f09067b;

  public static final int shadow_choose_2 = 0x7f09067c;

  public static final int shadow_choose_2_text = 0x7f09067d;

  public static final int shadow_choose_3 = 0x7f09067e;

  public static final int shadow_choose_3_text = 0x7f09067f;

  public static final int share_visit_history_dialog_view_otiet_email = 0x7f090680;

  public static final int share_visit_history_dialog_view_til_email = 0x7f090681;

  public static final int share_visit_history_dialog_view_tv_share = 0x7f090682;

  public static final int showPoints = 0x7f09068b;

  public static final int simpleevent_loading = 0x7f09068d;

  public static final int simulated_switch = 0x7f09068e;

  public static final int singleDateAndTimePicker = 0x7f090690;

  public static final int skip = 0x7f090691;

  public static final int slide_hint = 0x7f090695;

  public static final int smaller = 0x7f090697;

  public static final int sound_btns_layout = 0x7f09069d;

  /**
   * The trailing underscore gives a separate id, 0x7f09069e. It differs from `sound_btns_layout`
   * at 0x7f09069d.
   */
  public static final int sound_btns_layout_ = 0x7f09069e;

  public static final int sound_control_layout = 0x7f09069f;

  public static final int sound_layout_loading = 0x7f0906a0;

  public static final int sound_length = 0x7f0906a1;

  public static final int sound_loading = 0x7f0906a2;

  public static final int sound_play_pause = 0x7f0906a3;

  public static final int sound_position = 0x7f0906a4;

  public static final int sound_process_bar = 0x7f0906a5;

  public static final int special_anno_hint_tv = 0x7f0906a8;

  public static final int special_anno_info_tv = 0x7f0906a9;

  public static final int special_annolayout = 0x7f0906aa;

  public static final int special_rb = 0x7f0906ac;

  public static final int stepForward = 0x7f0906be;

  public static final int stop = 0x7f0906bf;

  /**
   * Names differ by case only: `surfaceView` is 0x7f0906c5 and the next constant, `surfaceview`,
   * is 0x7f0906c6. Java names are case-sensitive, so picking the wrong capitalisation silently
   * yields the other id.
   */
  public static final int surfaceView = 0x7f0906c5;

  public static final int surfaceview = 0x7f0906c6;

  public static final int survey_list_rv = 0x7f0906c7;

  public static final int survey_loading = 0x7f0906c8;

  public static final int switchPatternLayout = 0x7f0906c9;

  public static final int switch_cam = 0x7f0906ca;

  public static final int switch_floor_hint = 0x7f0906cb;

  public static final int switch_floor_hint_layout = 0x7f0906cc;

  public static final int switch_floor_hint_ok = 0x7f0906cd;

  public static final int switch_pattern = 0x7f0906ce;

  public static final int tab_indicator = 0x7f0906d2;

  public static final int tabhost = 0x7f0906d3;

  public static final int take_photo = 0x7f0906e1;

  public static final int target_img = 0x7f0906e2;

  public static final int tel = 0x7f0906e3;

  public static final int test_id_lv = 0x7f0906e5;

  public static final int testview = 0x7f0906e6;

  public static final int tex_linear_layout = 0x7f0906e7;

  public static final int text1 = 0x7f0906e9;

  /**
   * The textView series spans 0x7f0906f0 (`textView`) to 0x7f090740 (`textView9`) in string order.
   * `textView0` is 0x7f0906f1 and `textView10` is 0x7f0906f2. The two-digit names starting with 1
   * then precede `textView2` at 0x7f0906fc.
   */
  public static final int textView = 0x7f0906f0;

  public static final int textView0 = 0x7f0906f1;

  public static final int textView10 = 0x7f0906f2;

  public static final int textView11 = 0x7f0906f3;

  public static final int textView12 = 0x7f0906f4;

  public static final int textView13 = 0x7f0906f5;

  public static final int textView14 = 0x7f0906f6;

  public static final int textView15 = 0x7f0906f7;

  public static final int textView16 = 0x7f0906f8;

  public static final int textView17 = 0x7f0906f9;

  public static final int textView18 = 0x7f0906fa;

  public static final int textView19 = 0x7f0906fb;

  public static final int textView2 = 0x7f0906fc;

  public static final int textView20 = 0x7f0906fd;

  public static final int textView21 = 0x7f0906fe;

  public static final int textView22 = 0x7f0906ff;

  public static final int textView23 = 0x7f090700;

  public static final int textView24 = 0x7f090701;

  public static final int textView25 = 0x7f090702;

  public static final int textView26 = 0x7f090703;

  public static final int textView27 = 0x7f090704;

  public static final int textView28 = 0x7f090705;

  public static final int textView29 = 0x7f090706;

  public static final int textView3 = 0x7f090707;

  public static final int textView30 = 0x7f090708;

  public static final int textView31 = 0x7f090709;

  public static final int textView32 = 0x7f09070a;

  public static final int textView33 = 0x7f09070b;

  public static final int textView34 = 0x7f09070c;

  public static final int textView35 = 0x7f09070d;

  public static final int textView36 = 0x7f09070e;

  public static final int textView37 = 0x7f09070f;

  public static final int textView38 = 0x7f090710;

  public static final int textView39 = 0x7f090711;

  public static final int textView4 = 0x7f090712;

  public static final int textView40 = 0x7f090713;

  public static final int textView41 = 0x7f090714;

  public static final int textView42 = 0x7f090715;

  public static final int textView43 = 0x7f090716;

  public static final int textView44 = 0x7f090717;

  public static final int textView45 = 0x7f090718;

  public static final int textView46 = 0x7f090719;

  public static final int textView47 = 0x7f09071a;

  public static final int textView48 = 0x7f09071b;

  public static final int textView49 = 0x7f09071c;

  public static final int textView5 = 0x7f09071d;

  public static final int textView50 = 0x7f09071e;

  public static final int textView51 = 0x7f09071f;

  public static final int textView52 = 0x7f090720;

  public static final int textView53 = 0x7f090721;

  public static final int textView54 = 0x7f090722;

  public static final int textView55 = 0x7f090723;

  public static final int textView56 = 0x7f090724;

  public static final int textView57 = 0x7f090725;

  public static final int textView58 = 0x7f090726;

  public static final int textView59 = 0x7f090727;

  public static final int textView6 = 0x7f090728;

  public static final int textView60 = 0x7f090729;

  public static final int textView61 = 0x7f09072a;

  public static final int textView62 = 0x7f09072b;

  public static final int textView63 = 0x7f09072c;

  public static final int textView64 = 0x7f09072d;

  public static final int textView65 = 0x7f09072e;

  public static final int textView66 = 0x7f09072f;

  public static final int textView67 = 0x7f090730;

  public static final int textView68 = 0x7f090731;

  public static final int textView69 = 0x7f090732;

  public static final int textView7 = 0x7f090733;

  public static final int textView70 = 0x7f090734;

  public static final int textView71 = 0x7f090735;

  public static final int textView72 = 0x7f090736;

  public static final int textView73 = 0x7f090737;

  public static final int textView74 = 0x7f090738;

  public static final int textView75 = 0x7f090739;

  public static final int textView76 = 0x7f09073a;

  public static final int textView77 = 0x7f09073b;

  public static final int textView78 = 0x7f09073c;

  public static final int textView8 = 0x7f09073d;

  /**
   * `textView8` (0x7f09073d) comes before `textView80` (0x7f09073e) and `textView81` (0x7f09073f).
   * Those two both come before `textView9` at 0x7f090740, again because of string ordering.
   */
  public static final int textView80 = 0x7f09073e;

  public static final int textView81 = 0x7f09073f;

  public static final int textView9 = 0x7f090740;

  public static final int text_time = 0x7f090745;

  public static final int text_view_content = 0x7f090746;

  public static final int text_view_location = 0x7f090747;

  public static final int text_view_notice_time = 0x7f090748;

  public static final int text_view_stay_length = 0x7f090749;

  public static final int text_view_ticket_num = 0x7f09074a;

  public static final int text_view_time = 0x7f09074b;

  public static final int text_view_title = 0x7f09074c;

  public static final int text_view_type = 0x7f09074d;

  public static final int texture = 0x7f090754;

  public static final int theater_rb = 0x7f090755;

  public static final int themeFunctionLayout = 0x7f090756;

  public static final int theme_detail_fragment_view_ll_guide_info = 0x7f090757;

  public static final int theme_detail_fragment_view_niv_guide_info_pic = 0x7f090758;

  public static final int theme_detail_fragment_view_rl = 0x7f090759;

  public static final int theme_detail_fragment_view_rv = 0x7f09075a;

  public static final int theme_detail_fragment_view_tv_guide_info_desc = 0x7f09075b;

  public static final int theme_detail_fragment_view_tv_start_navi = 0x7f09075c;

  /**
   * The trailing underscore gives a separate id, 0x7f09075d. It differs from
   * `theme_detail_fragment_view_tv_start_navi` at 0x7f09075c.
   */
  public static final int theme_detail_fragment_view_tv_start_navi_ = 0x7f09075d;

  public static final int theme_navi_fragment_view_fl = 0x7f09075e;

  public static final int theme_navi_fragment_view_ll_content = 0x7f09075f;

  public static final int theme_navi_fragment_view_ll_content_scroll = 0x7f090760;

  public static final int theme_rb = 0x7f090761;

  public static final int three = 0x7f090762;

  public static final int ths_layout = 0x7f090763;

  public static final int ths_tv = 0x7f090764;

  public static final int ths_tv_desc = 0x7f090765;

  public static final int thumbnail = 0x7f090766;

  public static final int ticketBtn = 0x7f090768;

  public static final int ticketHint = 0x7f090769;

  public static final int ticketText = 0x7f09076a;

  public static final int time = 0x7f09076b;

  public static final int timeLayout = 0x7f09076c;

  public static final int time_minute = 0x7f09076d;

  public static final int time_setting_detail_fragment_view_fl_back = 0x7f09076e;

  public static final int time_setting_detail_fragment_view_rl = 0x7f09076f;

  public static final int time_setting_detail_fragment_view_rv = 0x7f090770;

  public static final int time_setting_detail_fragment_view_tb = 0x7f090771;

  public static final int time_setting_detail_fragment_view_tv_start_navi = 0x7f090772;

  public static final int time_setting_detail_fragment_view_tv_title = 0x7f090773;

  public static final int time_setting_hr_np = 0x7f090774;

  public static final int time_setting_min_np = 0x7f090775;

  public static final int time_setting_navi_fragment_view_fl_back = 0x7f090776;

  public static final int time_setting_navi_fragment_view_rl = 0x7f090777;

  public static final int time_setting_navi_fragment_view_tb = 0x7f090778;

  public static final int time_setting_navi_fragment_view_tv_action_bar_title = 0x7f090779;

  public static final int time_tv = 0x7f09077a;

  public static final int title = 0x7f09077b;

  public static final int tnmns_info_btn = 0x7f09077e;

  public static final int tnmns_text = 0x7f09077f;

  public static final int tnmns_tv = 0x7f090780;

  public static final int tnmns_view = 0x7f090781;

  public static final int today_background = 0x7f090782;

  public static final int toggleButton = 0x7f090784;

  public static final int toiletText = 0x7f090785;

  public static final int toolbar = 0x7f090786;

  public static final int topBar = 0x7f090788;

  public static final int toparrow = 0x7f09078a;

  public static final int touch_receiver = 0x7f09078c;

  public static final int tour_detail_card_loading = 0x7f09078d;

  public static final int tr_title = 0x7f09078e;

  public static final int traceId = 0x7f09078f;

  public static final int traffic_pager_fragment_view_action_bar = 0x7f090790;

  public static final int traffic_rb = 0x7f090791;

  public static final int tv_action_bar_back = 0x7f09079b;

  public static final int tv_activity_echelon_notice = 0x7f09079c;

  public static final int tv_activity_echelon_time = 0x7f09079d;

  public static final int tv_activity_info = 0x7f09079e;

  public static final int tv_activity_name = 0x7f09079f;

  public static final int tv_activity_period = 0x7f0907a0;

  public static final int tv_activity_qrcode_title = 0x7f0907a1;

  public static final int tv_activity_time = 0x7f0907a2;

  public static final int tv_activity_title = 0x7f0907a3;

  public static final int tv_ar = 0x7f0907a4;

  public static final int tv_cert_download = 0x7f0907a5;

  public static final int tv_cert_edit = 0x7f0907a6;

  public static final int tv_chart_download = 0x7f0907a7;

  public static final int tv_choose_1 = 0x7f0907a8;

  public static final int tv_choose_2 = 0x7f0907a9;

  public static final int tv_choose_3 = 0x7f0907aa;

  public static final int tv_close = 0x7f0907ab;

  public static final int tv_content = 0x7f0907ac;

  public static final int tv_count = 0x7f0907ad;

  public static final int tv_count_1 = 0x7f0907ae;

  public static final int tv_count_2 = 0x7f0907af;

  public static final int tv_count_3 = 0x7f0907b0;

  public static final int tv_custom_tour = 0x7f0907b1;

  public static final int tv_data_edit_title = 0x7f0907b2;

  public static final int tv_date = 0x7f0907b3;

  public static final int tv_download = 0x7f0907b4;

  public static final int tv_echelon_time = 0x7f0907b5;

  public static final int tv_echelon_title = 0x7f0907b6;

  public static final int tv_efficacy_notify = 0x7f0907b7;

  public static final int tv_exh = 0x7f0907b8;

  public static final int tv_exh_group_title = 0x7f0907b9;

  public static final int tv_function = 0x7f0907ba;

  public static final int tv_hint = 0x7f0907bb;

  public static final int tv_info = 0x7f0907bc;

  public static final int tv_instruction = 0x7f0907bd;

  public static final int tv_instruction_title = 0x7f0907be;

  public static final int tv_location = 0x7f0907bf;

  public static final int tv_movie = 0x7f0907c0;

  public static final int tv_msg = 0x7f0907c1;

  public static final int tv_my_qrcode_title = 0x7f0907c2;

  public static final int tv_name = 0x7f0907c3;

  public static final int tv_name_title = 0x7f0907c4;

  public static final int tv_nav_end_name = 0x7f0907c5;

  public static final int tv_no_data = 0x7f0907c6;

  public static final int tv_notify = 0x7f0907c7;

  public static final int tv_num = 0x7f0907c8;

  public static final int tv_open_light = 0x7f0907c9;

  public static final int tv_opening = 0x7f0907ca;

  public static final int tv_or = 0x7f0907cb;

  public static final int tv_park_1 = 0x7f0907cc;

  public static final int tv_park_2 = 0x7f0907cd;

  public static final int tv_park_3 = 0x7f0907ce;

  public static final int tv_period = 0x7f0907cf;

  public static final int tv_photo = 0x7f0907d0;

  public static final int tv_qrcode = 0x7f0907d1;

  public static final int tv_question = 0x7f0907d2;

  /**
   * `tv_quick_bt_1` to `tv_quick_bt_8` run consecutively from 0x7f0907d3 to 0x7f0907da. That makes
   * four parallel eight-member runs with the `circle_`, `iv_` and `ll_` series, each starting at a
   * different base.
   */
  public static final int tv_quick_bt_1 = 0x7f0907d3;

  public static final int tv_quick_bt_2 = 0x7f0907d4;

  public static final int tv_quick_bt_3 = 0x7f0907d5;

  public static final int tv_quick_bt_4 = 0x7f0907d6;

  public static final int tv_quick_bt_5 = 0x7f0907d7;

  public static final int tv_quick_bt_6 = 0x7f0907d8;

  public static final int tv_quick_bt_7 = 0x7f0907d9;

  public static final int tv_quick_bt_8 = 0x7f0907da;

  public static final int tv_radar_chart_download = 0x7f0907db;

  public static final int tv_refresh_time = 0x7f0907dc;

  public static final int tv_retake = 0x7f0907dd;

  public static final int tv_right = 0x7f0907de;

  public static final int tv_right_answer = 0x7f0907df;

  public static final int tv_right_answer_2 = 0x7f0907e0;

  public static final int tv_save = 0x7f0907e1;

  public static final int tv_scan = 0x7f0907e2;

  public static final int tv_selfie = 0x7f0907e3;

  public static final int tv_session_title = 0x7f0907e4;

  public static final int tv_sign_desc = 0x7f0907e5;

  public static final int tv_sign_time = 0x7f0907e6;

  public static final int tv_sign_time_title = 0x7f0907e7;

  public static final int tv_status = 0x7f0907e8;

  public static final int tv_tab_title = 0x7f0907e9;

  public static final int tv_temp = 0x7f0907ea;

  public static final int tv_text = 0x7f0907eb;

  public static final int tv_theme_tour = 0x7f0907ec;

  public static final int tv_time = 0x7f0907ed;

  public static final int tv_time_info = 0x7f0907ee;

  public static final int tv_time_tour = 0x7f0907ef;

  public static final int tv_title = 0x7f0907f0;

  public static final int tv_unit = 0x7f0907f1;

  public static final int tv_unit_1 = 0x7f0907f2;

  public static final int tv_unit_2 = 0x7f0907f3;

  public static final int tv_unit_3 = 0x7f0907f4;

  public static final int tv_wrong_answer = 0x7f0907f5;

  public static final int tw = 0x7f0907f6;

  public static final int two = 0x7f0907f7;

  public static final int twt = 0x7f0907f8;

  public static final int update_cnt = 0x7f0907fe;

  public static final int upper_layout = 0x7f0907ff;

  public static final int user_info_button_login = 0x7f090801;

  public static final int user_info_button_sign_up = 0x7f090802;

  public static final int user_info_fragment_view_action_bar = 0x7f090803;

  public static final int user_info_fragment_view_fl = 0x7f090804;

  public static final int user_info_fragment_view_niv_photo = 0x7f090805;

  public static final int user_info_fragment_view_tv_name = 0x7f090806;

  public static final int user_info_loading = 0x7f090807;

  public static final int user_info_puzzle_collect = 0x7f090808;

  public static final int user_info_sign = 0x7f090809;

  public static final int user_info_sign_sa = 0x7f09080a;

  public static final int user_info_view_account_delete = 0x7f09080b;

  public static final int user_info_view_barcode = 0x7f09080c;

  public static final int user_info_view_history = 0x7f09080d;

  public static final int user_info_view_journey = 0x7f09080e;

  public static final int user_name_hint = 0x7f09080f;

  public static final int user_qrcode_loading = 0x7f090810;

  public static final int user_setting_fragment_view_accelerometer_info = 0x7f090811;

  public static final int user_setting_fragment_view_app_guide = 0x7f090812;

  public static final int user_setting_fragment_view_free_ticket = 0x7f090813;

  public static final int user_setting_fragment_view_gyroscope_info = 0x7f090814;

  public static final int user_setting_fragment_view_ouoi_notification = 0x7f090815;

  public static final int user_setting_fragment_view_ouoi_version_info = 0x7f090816;

  public static final int user_setting_fragment_view_privacy = 0x7f090817;

  public static final int user_setting_fragment_view_rl = 0x7f090818;

  public static final int user_setting_fragment_view_toolbar = 0x7f090819;

  public static final int user_setting_fragment_view_tv_action_bar_back = 0x7f09081a;

  public static final int user_setting_fragment_view_tv_action_bar_title = 0x7f09081b;

  public static final int user_setting_language = 0x7f09081c;

  /**
   * The view series spans 0x7f090820 (`view`) to 0x7f090854 (`view9`), ordered by string. `view1`
   * is 0x7f090821, `view10` to `view19` fill 0x7f090822 to 0x7f09082b, and `view2` is 0x7f09082c.
   */
  public static final int view = 0x7f090820;

  public static final int view1 = 0x7f090821;

  public static final int view10 = 0x7f090822;

  public static final int view11 = 0x7f090823;

  public static final int view12 = 0x7f090824;

  public static final int view13 = 0x7f090825;

  public static final int view14 = 0x7f090826;

  public static final int view15 = 0x7f090827;

  public static final int view16 = 0x7f090828;

  public static final int view17 = 0x7f090829;

  public static final int view18 = 0x7f09082a;

  public static final int view19 = 0x7f09082b;

  public static final int view2 = 0x7f09082c;

  public static final int view20 = 0x7f09082d;

  public static final int view21 = 0x7f09082e;

  public static final int view22 = 0x7f09082f;

  public static final int view23 = 0x7f090830;

  public static final int view24 = 0x7f090831;

  public static final int view25 = 0x7f090832;

  public static final int view26 = 0x7f090833;

  public static final int view27 = 0x7f090834;

  public static final int view28 = 0x7f090835;

  public static final int view29 = 0x7f090836;

  public static final int view3 = 0x7f090837;

  public static final int view30 = 0x7f090838;

  public static final int view31 = 0x7f090839;

  /**
   * `view311` sorts between `view31` (0x7f090839) and `view32` (0x7f09083b), taking 0x7f09083a.
   * Its value says nothing about the number 311.
   */
  public static final int view311 = 0x7f09083a;

  public static final int view32 = 0x7f09083b;

  public static final int view33 = 0x7f09083c;

  /**
   * `view331` likewise sits between `view33` (0x7f09083c) and `view34` (0x7f09083e), taking
   * 0x7f09083d.
   */
  public static final int view331 = 0x7f09083d;

  public static final int view34 = 0x7f09083e;

  public static final int view35 = 0x7f09083f;

  public static final int view36 = 0x7f090840;

  public static final int view37 = 0x7f090841;

  public static final int view38 = 0x7f090842;

  public static final int view39 = 0x7f090843;

  public static final int view4 = 0x7f090844;

  public static final int view40 = 0x7f090845;

  public static final int view41 = 0x7f090846;

  public static final int view42 = 0x7f090847;

  public static final int view43 = 0x7f090848;

  public static final int view44 = 0x7f090849;

  public static final int view45 = 0x7f09084a;

  public static final int view46 = 0x7f09084b;

  public static final int view47 = 0x7f09084c;

  public static final int view48 = 0x7f09084d;

  public static final int view49 = 0x7f09084e;

  public static final int view5 = 0x7f09084f;

  public static final int view50 = 0x7f090850;

  public static final int view6 = 0x7f090851;

  public static final int view7 = 0x7f090852;

  public static final int view8 = 0x7f090853;

  public static final int view9 = 0x7f090854;

  public static final int view_finder = 0x7f090855;

  public static final int view_history_loading = 0x7f090856;

  public static final int view_line = 0x7f090857;

  public static final int visit_fragment_bar = 0x7f090860;

  public static final int visit_guide_detail_fragment_view_fl_favorite = 0x7f090861;

  public static final int visit_guide_detail_fragment_view_ll_guide_info = 0x7f090862;

  public static final int visit_guide_detail_fragment_view_niv_guide_info_pic = 0x7f090863;

  public static final int visit_guide_detail_fragment_view_rl = 0x7f090864;

  public static final int visit_guide_detail_fragment_view_rv = 0x7f090865;

  public static final int visit_guide_detail_fragment_view_tb = 0x7f090866;

  public static final int visit_guide_detail_fragment_view_tv_back = 0x7f090867;

  public static final int visit_guide_detail_fragment_view_tv_guide_info_desc = 0x7f090868;

  public static final int visit_guide_detail_fragment_view_tv_title = 0x7f090869;

  public static final int visit_history_fragment_view_fl = 0x7f09086a;

  public static final int visit_history_fragment_view_fl_export = 0x7f09086b;

  public static final int visit_history_fragment_view_iv_export = 0x7f09086c;

  public static final int visit_history_fragment_view_tl = 0x7f09086d;

  public static final int visit_history_fragment_view_tv_action_bar_back = 0x7f09086e;

  public static final int visit_history_fragment_view_tv_action_bar_export = 0x7f09086f;

  public static final int visit_history_fragment_view_tv_action_bar_title = 0x7f090870;

  public static final int visit_history_fragment_view_vp = 0x7f090871;

  public static final int visit_history_list_content_view_cniv_icon = 0x7f090872;

  public static final int visit_history_list_content_view_fl_icon = 0x7f090873;

  public static final int visit_history_list_content_view_iv_time_icon = 0x7f090874;

  public static final int visit_history_list_content_view_tv_title = 0x7f090875;

  public static final int visit_history_list_section_view_iv_select = 0x7f090876;

  public static final int visit_history_list_section_view_rl_select = 0x7f090877;

  public static final int visit_history_list_section_view_tv_title = 0x7f090878;

  public static final int visit_itinerary_rb = 0x7f090879;

  public static final int voice_detail_fragment_view_tv_guide_info_desc = 0x7f09087a;

  public static final int voice_guide_detail_loading = 0x7f09087b;

  public static final int voice_guide_more_content = 0x7f09087c;

  public static final int voice_guide_more_info_youtube_frame = 0x7f09087d;

  public static final int voice_more_detail_view = 0x7f09087e;

  public static final int voice_tour_guide_poi_info_header_view = 0x7f09087f;

  public static final int voice_tour_guide_poi_view = 0x7f090880;

  public static final int vp2 = 0x7f090881;

  public static final int warning = 0x7f090882;

  /**
   * `web`, `webView`, `webView1` and `web_tv` hold four consecutive values, 0x7f090883 to
   * 0x7f090886. They are separate ids despite the shared prefix.
   */
  public static final int web = 0x7f090883;

  public static final int webView = 0x7f090884;

  public static final int webView1 = 0x7f090885;

  public static final int web_tv = 0x7f090886;

  public static final int weekday = 0x7f09088a;

  public static final int wv_content = 0x7f09089a;

  public static final int yes = 0x7f09089d;

  public static final int yes_or_no_content = 0x7f09089e;

  public static final int yes_or_no_question_view = 0x7f09089f;

  public static final int youtubeMarketView = 0x7f0908a0;

  public static final int youtube_frame_fragment = 0x7f0908a1;

  /**
   * The last constant and the largest value listed, 0x7f0908a2, since values rise down the file.
   */
  public static final int youtube_player_view = 0x7f0908a2;

  /**
   * The private constructor blocks instantiation; all access goes through the static constants.
   */
  private R$id() {}
}
