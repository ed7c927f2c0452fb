/*
 * Holds named int constants in one nested class, with no methods or state beyond them. Every field
 * is static final with a literal value, so javac copies the number into each class that reads it,
 * and a changed value reaches already compiled callers only after they are rebuilt. All values lie
 * between 2131886081 and 2131888827, below Integer.MAX_VALUE of 2147483647, so each is positive,
 * and no two fields share a value. Most entries are listed in ascending value order, but the last
 * seven break that order.
 */
package com.garsafen;

/**
 * Final, so it cannot be subclassed; with no constructor declared it still gets the implicit
 * public one, so instances can be made though they hold nothing.
 */
public final class ResourceIds {

    /**
     * Static nested, so its constants are read as ResourceIds.StringIds.name with no outer
     * instance. Because every value is unique, a switch using these as case labels compiles
     * without duplicate-label errors.
     */
    public static final class StringIds {
        /**
         * The first 27 entries run without a gap from 2131886081 to 2131886107, one per name in
         * alphabetical order; the next value, 2131886181, jumps by 74.
         */
        public static final int abc_action_bar_home_description = 2131886081;
        public static final int abc_action_bar_up_description = 2131886082;
        public static final int abc_action_menu_overflow_description = 2131886083;
        public static final int abc_action_mode_done = 2131886084;
        public static final int abc_activity_chooser_view_see_all = 2131886085;
        public static final int abc_activitychooserview_choose_application = 2131886086;
        public static final int abc_capital_off = 2131886087;
        public static final int abc_capital_on = 2131886088;
        public static final int abc_menu_alt_shortcut_label = 2131886089;
        public static final int abc_menu_ctrl_shortcut_label = 2131886090;
        public static final int abc_menu_delete_shortcut_label = 2131886091;
        public static final int abc_menu_enter_shortcut_label = 2131886092;
        public static final int abc_menu_function_shortcut_label = 2131886093;
        public static final int abc_menu_meta_shortcut_label = 2131886094;
        public static final int abc_menu_shift_shortcut_label = 2131886095;
        public static final int abc_menu_space_shortcut_label = 2131886096;
        public static final int abc_menu_sym_shortcut_label = 2131886097;
        public static final int abc_prepend_shortcut_label = 2131886098;
        public static final int abc_search_hint = 2131886099;
        public static final int abc_searchview_description_clear = 2131886100;
        public static final int abc_searchview_description_query = 2131886101;
        public static final int abc_searchview_description_search = 2131886102;
        public static final int abc_searchview_description_submit = 2131886103;
        public static final int abc_searchview_description_voice = 2131886104;
        public static final int abc_shareactionprovider_share_with = 2131886105;
        public static final int abc_shareactionprovider_share_with_application = 2131886106;
        public static final int abc_toolbar_collapse_description = 2131886107;
        /**
         * ai_detect through ai_update_notice take 2131886181 to 2131886185 consecutively and
         * aicloud_no_config follows at 2131886186. After that the values skip, so neighbouring
         * entries are not always adjacent numbers.
         */
        public static final int ai_detect = 2131886181;
        public static final int ai_setting = 2131886182;
        public static final int ai_study = 2131886183;
        public static final int ai_study_list = 2131886184;
        public static final int ai_update_notice = 2131886185;
        public static final int aicloud_no_config = 2131886186;
        public static final int appbar_scrolling_view_behavior = 2131886218;
        /**
         * backed_up_error and backed_up_success are adjacent at 2131886295 and 2131886296, while
         * backup_study_list jumps to 2131886301.
         */
        public static final int backed_up_error = 2131886295;
        public static final int backed_up_success = 2131886296;
        public static final int backup_study_list = 2131886301;
        public static final int barcode_detect = 2131886308;
        public static final int bottom_sheet_behavior = 2131886356;
        /**
         * The five camera entries are consecutive, 2131886402 to 2131886406, in the same order as
         * their names.
         */
        public static final int camera_focus_auto = 2131886402;
        public static final int camera_focus_continue_auto = 2131886403;
        public static final int camera_focus_mode = 2131886404;
        public static final int camera_focus_off = 2131886405;
        public static final int camera_resolution = 2131886406;
        public static final int character_counter_content_description = 2131886496;
        public static final int character_counter_overflowed_content_description = 2131886497;
        public static final int character_counter_pattern = 2131886498;
        public static final int chip_text = 2131886555;
        public static final int clear_study_list = 2131886571;
        public static final int clear_text_end_icon_content_description = 2131886576;
        public static final int confirm_backed_up = 2131886634;
        public static final int confirm_clear_study_list = 2131886636;
        public static final int confirm_update_model = 2131886642;
        public static final int current_mode_is_not_compatible = 2131886706;
        public static final int data_processing_please_wait = 2131886821;
        public static final int deleting = 2131886857;
        public static final int device_name = 2131886905;
        public static final int error_icon_content_description = 2131886996;
        public static final int exposed_dropdown_menu_content_description = 2131887036;
        public static final int fab_transformation_scrim_behavior = 2131887037;
        public static final int fab_transformation_sheet_behavior = 2131887038;
        public static final int face_camera_exception = 2131887039;
        public static final int fresh_show_count = 2131887125;
        public static final int getting_system_camera = 2131887140;
        public static final int hide_bottom_view_on_scroll_behavior = 2131887239;
        public static final int icon_content_description = 2131887335;
        public static final int initializing_please_wait = 2131887359;
        public static final int item_view_role_description = 2131887392;
        /**
         * Values follow name order rather than meaning: range_end gets 2131887510 and range_start
         * gets 2131887511.
         */
        public static final int material_slider_range_end = 2131887510;
        public static final int material_slider_range_start = 2131887511;
        public static final int model_downloading_please_wait = 2131887547;
        public static final int model_update = 2131887548;
        public static final int mtrl_badge_numberless_content_description = 2131887563;
        public static final int mtrl_chip_close_icon_content_description = 2131887564;
        public static final int mtrl_exceed_max_badge_number_content_description = 2131887565;
        public static final int mtrl_exceed_max_badge_number_suffix = 2131887566;
        /**
         * The mtrl_picker entries form one unbroken run of 31 values, 2131887567 to 2131887597,
         * directly after the four badge and chip entries at 2131887563 to 2131887566.
         */
        public static final int mtrl_picker_a11y_next_month = 2131887567;
        public static final int mtrl_picker_a11y_prev_month = 2131887568;
        public static final int mtrl_picker_announce_current_selection = 2131887569;
        public static final int mtrl_picker_cancel = 2131887570;
        public static final int mtrl_picker_confirm = 2131887571;
        public static final int mtrl_picker_date_header_selected = 2131887572;
        public static final int mtrl_picker_date_header_title = 2131887573;
        public static final int mtrl_picker_date_header_unselected = 2131887574;
        public static final int mtrl_picker_day_of_week_column_header = 2131887575;
        public static final int mtrl_picker_invalid_format = 2131887576;
        public static final int mtrl_picker_invalid_format_example = 2131887577;
        public static final int mtrl_picker_invalid_format_use = 2131887578;
        public static final int mtrl_picker_invalid_range = 2131887579;
        public static final int mtrl_picker_navigate_to_year_description = 2131887580;
        public static final int mtrl_picker_out_of_range = 2131887581;
        public static final int mtrl_picker_range_header_only_end_selected = 2131887582;
        public static final int mtrl_picker_range_header_only_start_selected = 2131887583;
        public static final int mtrl_picker_range_header_selected = 2131887584;
        public static final int mtrl_picker_range_header_title = 2131887585;
        public static final int mtrl_picker_range_header_unselected = 2131887586;
        public static final int mtrl_picker_save = 2131887587;
        public static final int mtrl_picker_text_input_date_hint = 2131887588;
        public static final int mtrl_picker_text_input_date_range_end_hint = 2131887589;
        public static final int mtrl_picker_text_input_date_range_start_hint = 2131887590;
        public static final int mtrl_picker_text_input_day_abbr = 2131887591;
        public static final int mtrl_picker_text_input_month_abbr = 2131887592;
        public static final int mtrl_picker_text_input_year_abbr = 2131887593;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887594;
        public static final int mtrl_picker_toggle_to_day_selection = 2131887595;
        public static final int mtrl_picker_toggle_to_text_input_mode = 2131887596;
        public static final int mtrl_picker_toggle_to_year_selection = 2131887597;
        public static final int no_other_device_found = 2131887644;
        public static final int no_suitable_resolution = 2131887654;
        public static final int not_initialized_please_try_restarting = 2131887662;
        public static final int not_supported_in_current_mode = 2131887669;
        /**
         * password_toggle_content_description sits at 2131887764 and the four path_password
         * entries at 2131887766 to 2131887769, and no field holds 2131887765.
         */
        public static final int password_toggle_content_description = 2131887764;
        public static final int path_password_eye = 2131887766;
        public static final int path_password_eye_mask_strike_through = 2131887767;
        public static final int path_password_eye_mask_visible = 2131887768;
        public static final int path_password_strike_through = 2131887769;
        public static final int picture_cannot_be_empty = 2131887849;
        public static final int please_learn_first = 2131887885;
        public static final int please_rearrange = 2131887886;
        public static final int please_wait_is_being_backed_up = 2131887895;
        /**
         * The recognition_mode names here, together with the seven entries at the end, span
         * 2131888159 to 2131888180. They fill that range except 2131888165, 2131888175 and
         * 2131888177, so a numeric range check over it would also accept those three values, which
         * no field carries.
         */
        public static final int recognition_mode = 2131888159;
        public static final int recognition_mode_bake_v4 = 2131888162;
        public static final int recognition_mode_calculate_rods_1 = 2131888163;
        public static final int recognition_mode_calculate_rods_2 = 2131888164;
        public static final int recognition_mode_check_v4 = 2131888166;
        public static final int recognition_mode_close = 2131888167;
        public static final int recognition_mode_count = 2131888168;
        public static final int recognition_mode_fresh_v3 = 2131888171;
        public static final int recognition_mode_local_android = 2131888173;
        public static final int recognition_mode_local_host = 2131888174;
        public static final int recognition_mode_retial = 2131888178;
        public static final int recognition_mode_tflite = 2131888180;
        public static final int recognition_speed = 2131888183;
        public static final int recognizing = 2131888185;
        public static final int restart_now = 2131888256;
        public static final int search_menu_title = 2131888334;
        public static final int select_image_product = 2131888354;
        /**
         * The three speed entries are consecutive and in name order: extreme is 2131888454, fast
         * 2131888455 and stable 2131888456.
         */
        public static final int speed_extreme = 2131888454;
        public static final int speed_fast = 2131888455;
        public static final int speed_stable = 2131888456;
        public static final int status_bar_notification_info_overflow = 2131888468;
        /**
         * study_count through study_success_toast run from 2131888511 to 2131888516 with
         * 2131888515 absent, so the steps between them are not uniform.
         */
        public static final int study_count = 2131888511;
        public static final int study_count_show = 2131888512;
        public static final int study_fail = 2131888513;
        public static final int study_species_and_count = 2131888514;
        public static final int study_success_toast = 2131888516;
        public static final int successful_operation = 2131888521;
        public static final int switch_failed = 2131888542;
        /**
         * The sync_from entries take 2131888553 to 2131888555 and the synchronous entries
         * 2131888563 to 2131888565, and no field holds a value in the gap between these two runs.
         */
        public static final int sync_from_basedevice = 2131888553;
        public static final int sync_from_current = 2131888554;
        public static final int sync_from_specify_device = 2131888555;
        public static final int synchronous_model_error = 2131888563;
        public static final int synchronous_model_success = 2131888564;
        public static final int synchronous_study_list = 2131888565;
        /**
         * unknown_product at 2131888819 and updating_pls_wait at 2131888827 are the two largest
         * values in the whole class.
         */
        public static final int unknown_product = 2131888819;
        public static final int updating_pls_wait = 2131888827;
        /**
         * From here to the end the ascending order breaks. These seven values fall back inside the
         * recognition_mode range, and the last one, 2131888169, is smaller than the one before it,
         * so no lookup should assume the listing is sorted by value.
         */
        public static final int recognition_mode_bake_check_v4 = 2131888160;
        public static final int recognition_mode_bake_produced_v4 = 2131888161;
        public static final int recognition_mode_flowers_v1 = 2131888170;
        public static final int recognition_mode_fresh_v4 = 2131888172;
        public static final int recognition_mode_plate_v4 = 2131888176;
        public static final int recognition_mode_snack_v4 = 2131888179;
        /**
         * Fills 2131888169, between recognition_mode_count at 2131888168 and
         * recognition_mode_flowers_v1 at 2131888170.
         */
        public static final int recognition_mode_dishes_v4 = 2131888169;
    }
}
