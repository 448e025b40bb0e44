package com.android.webview;

public final class R {
    private R() {}

    public static final class array {
        public static final int config_key_system_uuid_mapping = 2130903040;
        public static final int ui_com_google_android_gms_fonts_certs = 2130903041;
        public static final int ui_com_google_android_gms_fonts_certs_dev = 2130903042;
        public static final int ui_com_google_android_gms_fonts_certs_prod = 2130903043;

        private array() {}
    }

    public static final class attr {
        public static final int allowMultipleLines = 2130968618;
        public static final int buttonColor = 2130968705;
        public static final int buttonRaised = 2130968710;
        public static final int chipColor = 2130968738;
        public static final int chipStrokeColor = 2130968754;
        public static final int chipStyle = 2130968756;
        public static final int colorFixedOnSurfaceAlpha38OverSurface = 2130968788;
        public static final int colorOnPrimaryContainer = 2130968792;
        public static final int colorOnSurfaceInverse = 2130968796;
        public static final int colorOnSurfaceVariant = 2130968797;
        public static final int colorOutline = 2130968798;
        public static final int colorPrimaryContainer = 2130968800;
        public static final int colorSurfaceVariant = 2130968807;
        public static final int colorSwitchThumbDisabled = 2130968808;
        public static final int colorSwitchTrackNormal = 2130968810;
        public static final int cornerRadius = 2130968842;
        public static final int divider_line_bg_color = 2130968896;
        public static final int elevationOverlayAccentColor = 2130968921;
        public static final int endIconHeight = 2130968928;
        public static final int endIconWidth = 2130968932;
        public static final int extendLateralPadding = 2130968954;
        public static final int iconHeight = 2130969093;
        public static final int iconWidth = 2130969099;
        public static final int layout = 2130969154;
        public static final int leading = 2130969223;
        public static final int primaryTextAppearance = 2130969416;
        public static final int reduceEndPadding = 2130969428;
        public static final int reduceTextStartPadding = 2130969429;
        public static final int rippleColor = 2130969442;
        public static final int rippleCornerRadiusBottomEnd = 2130969443;
        public static final int rippleCornerRadiusBottomStart = 2130969444;
        public static final int rippleCornerRadiusTopEnd = 2130969445;
        public static final int rippleCornerRadiusTopStart = 2130969446;
        public static final int secondaryTextAppearance = 2130969469;
        public static final int solidColorChip = 2130969504;
        public static final int textAlignStart = 2130969575;
        public static final int useRoundedIcon = 2130969674;
        public static final int verticalInset = 2130969676;

        private attr() {}
    }

    public static final class color {
        public static final int adaptive_toolbar_preference_header_background = 2131099675;
        public static final int adaptive_toolbar_preference_header_background_dark = 2131099676;
        public static final int adaptive_toolbar_preference_header_background_light = 2131099677;
        public static final int adaptive_toolbar_preference_header_blue = 2131099678;
        public static final int adaptive_toolbar_preference_header_blue_dark = 2131099679;
        public static final int adaptive_toolbar_preference_header_blue_light = 2131099680;
        public static final int adaptive_toolbar_preference_header_line = 2131099681;
        public static final int adaptive_toolbar_preference_header_line_dark = 2131099682;
        public static final int adaptive_toolbar_preference_header_line_light = 2131099683;
        public static final int adaptive_toolbar_preference_header_omnibox = 2131099684;
        public static final int adaptive_toolbar_preference_header_omnibox_dark = 2131099685;
        public static final int adaptive_toolbar_preference_header_omnibox_light = 2131099686;
        public static final int baseline_error_200 = 2131099693;
        public static final int baseline_error_600 = 2131099694;
        public static final int baseline_neutral_0 = 2131099695;
        public static final int baseline_neutral_100 = 2131099696;
        public static final int baseline_neutral_100_alpha_12 = 2131099697;
        public static final int baseline_neutral_200 = 2131099698;
        public static final int baseline_neutral_50 = 2131099699;
        public static final int baseline_neutral_600 = 2131099700;
        public static final int baseline_neutral_800 = 2131099701;
        public static final int baseline_neutral_900 = 2131099702;
        public static final int baseline_neutral_900_alpha_12 = 2131099703;
        public static final int baseline_neutral_900_with_neutral_100_alpha_38 = 2131099704;
        public static final int baseline_neutral_900_with_neutral_200_alpha_12_with_primary_200_alpha_2 = 2131099705;
        public static final int baseline_neutral_900_with_neutral_200_alpha_5_with_primary_200_alpha_2 = 2131099706;
        public static final int baseline_neutral_variant_100 = 2131099707;
        public static final int baseline_neutral_variant_200 = 2131099708;
        public static final int baseline_neutral_variant_200_alpha_15 = 2131099709;
        public static final int baseline_neutral_variant_400 = 2131099710;
        public static final int baseline_neutral_variant_500 = 2131099711;
        public static final int baseline_neutral_variant_700 = 2131099712;
        public static final int baseline_primary_0 = 2131099713;
        public static final int baseline_primary_100 = 2131099714;
        public static final int baseline_primary_200 = 2131099715;
        public static final int baseline_primary_200_alpha_10 = 2131099716;
        public static final int baseline_primary_600 = 2131099717;
        public static final int baseline_primary_800 = 2131099718;
        public static final int baseline_primary_900 = 2131099719;
        public static final int black_alpha_11 = 2131099720;
        public static final int black_alpha_12 = 2131099721;
        public static final int black_alpha_20 = 2131099722;
        public static final int black_alpha_30 = 2131099723;
        public static final int black_alpha_38 = 2131099724;
        public static final int black_alpha_65 = 2131099725;
        public static final int blue_when_enabled = 2131099726;
        public static final int blue_when_enabled_dark = 2131099727;
        public static final int chip_background_color = 2131099741;
        public static final int chip_background_color_disabled = 2131099742;
        public static final int chip_background_color_disabled_dark = 2131099743;
        public static final int chip_background_color_disabled_light = 2131099744;
        public static final int chip_ripple_color = 2131099745;
        public static final int chip_selected_focused = 2131099746;
        public static final int chip_selected_focused_dark = 2131099747;
        public static final int chip_selected_focused_light = 2131099748;
        public static final int chip_selected_hover = 2131099749;
        public static final int chip_selected_hover_and_focused = 2131099750;
        public static final int chip_selected_hover_and_focused_dark = 2131099751;
        public static final int chip_selected_hover_and_focused_light = 2131099752;
        public static final int chip_selected_hover_dark = 2131099753;
        public static final int chip_selected_hover_light = 2131099754;
        public static final int chip_stroke_color = 2131099755;
        public static final int chip_text_color = 2131099756;
        public static final int chip_text_color_secondary = 2131099757;
        public static final int chip_text_color_selected = 2131099758;
        public static final int chip_text_color_selected_dark = 2131099759;
        public static final int chip_text_color_selected_light = 2131099760;
        public static final int circular_progress_icon_color_small_large = 2131099761;
        public static final int circular_progress_icon_color_small_large_dark = 2131099762;
        public static final int circular_progress_icon_color_small_large_light = 2131099763;
        public static final int circular_progress_inner_background_color_small = 2131099764;
        public static final int circular_progress_inner_background_color_small_dark = 2131099765;
        public static final int circular_progress_inner_background_color_small_light = 2131099766;
        public static final int circular_progress_outer_circle_background_color_small = 2131099767;
        public static final int circular_progress_outer_circle_background_color_small_dark = 2131099768;
        public static final int circular_progress_outer_circle_background_color_small_light = 2131099769;
        public static final int circular_progress_outer_circle_progress_color_small = 2131099770;
        public static final int circular_progress_outer_circle_progress_color_small_dark = 2131099771;
        public static final int circular_progress_outer_circle_progress_color_small_light = 2131099772;
        public static final int default_bg_color = 2131099774;
        public static final int default_bg_color_blue = 2131099775;
        public static final int default_bg_color_blue_dark = 2131099776;
        public static final int default_bg_color_blue_light = 2131099777;
        public static final int default_bg_color_dark = 2131099778;
        public static final int default_bg_color_dark_elev_1 = 2131099779;
        public static final int default_bg_color_dark_elev_2 = 2131099780;
        public static final int default_bg_color_dark_elev_3 = 2131099781;
        public static final int default_bg_color_dark_elev_4 = 2131099782;
        public static final int default_bg_color_elev_0 = 2131099783;
        public static final int default_bg_color_elev_1 = 2131099784;
        public static final int default_bg_color_elev_2 = 2131099785;
        public static final int default_bg_color_elev_3 = 2131099786;
        public static final int default_bg_color_elev_4 = 2131099787;
        public static final int default_bg_color_light = 2131099788;
        public static final int default_bg_color_secondary = 2131099789;
        public static final int default_bg_color_secondary_dark = 2131099790;
        public static final int default_bg_color_secondary_light = 2131099791;
        public static final int default_chip_assistive_text_color = 2131099792;
        public static final int default_chip_assistive_text_color_secondary = 2131099793;
        public static final int default_chip_outline_color = 2131099794;
        public static final int default_chip_outline_color_dark = 2131099795;
        public static final int default_chip_outline_color_light = 2131099796;
        public static final int default_chip_ripple_color = 2131099797;
        public static final int default_chip_ripple_color_dark = 2131099798;
        public static final int default_chip_ripple_color_light = 2131099799;
        public static final int default_control_color_active = 2131099800;
        public static final int default_control_color_active_dark = 2131099801;
        public static final int default_control_color_active_light = 2131099802;
        public static final int default_control_color_highlight_dark = 2131099803;
        public static final int default_control_color_highlight_light = 2131099804;
        public static final int default_control_color_normal = 2131099805;
        public static final int default_control_color_normal_dark = 2131099806;
        public static final int default_control_color_normal_light = 2131099807;
        public static final int default_green = 2131099808;
        public static final int default_green_dark = 2131099809;
        public static final int default_green_light = 2131099810;
        public static final int default_icon_color = 2131099811;
        public static final int default_icon_color_blue = 2131099812;
        public static final int default_icon_color_blue_dark = 2131099813;
        public static final int default_icon_color_blue_light = 2131099814;
        public static final int default_icon_color_dark = 2131099815;
        public static final int default_icon_color_disabled = 2131099816;
        public static final int default_icon_color_disabled_dark = 2131099817;
        public static final int default_icon_color_disabled_inverse = 2131099818;
        public static final int default_icon_color_disabled_light = 2131099819;
        public static final int default_icon_color_inverse = 2131099820;
        public static final int default_icon_color_light = 2131099821;
        public static final int default_icon_color_secondary = 2131099822;
        public static final int default_icon_color_secondary_dark = 2131099823;
        public static final int default_icon_color_secondary_light = 2131099824;
        public static final int default_red = 2131099825;
        public static final int default_red_dark = 2131099826;
        public static final int default_red_light = 2131099827;
        public static final int default_scrim_color = 2131099828;
        public static final int default_text_color = 2131099829;
        public static final int default_text_color_blue = 2131099830;
        public static final int default_text_color_dark = 2131099831;
        public static final int default_text_color_disabled = 2131099832;
        public static final int default_text_color_disabled_dark = 2131099833;
        public static final int default_text_color_disabled_light = 2131099834;
        public static final int default_text_color_error = 2131099835;
        public static final int default_text_color_error_dark = 2131099836;
        public static final int default_text_color_error_light = 2131099837;
        public static final int default_text_color_hint_list = 2131099838;
        public static final int default_text_color_inverse = 2131099839;
        public static final int default_text_color_inverse_list = 2131099840;
        public static final int default_text_color_light = 2131099841;
        public static final int default_text_color_light_list = 2131099842;
        public static final int default_text_color_link = 2131099843;
        public static final int default_text_color_link_dark = 2131099844;
        public static final int default_text_color_link_disabled = 2131099845;
        public static final int default_text_color_link_disabled_dark = 2131099846;
        public static final int default_text_color_link_disabled_light = 2131099847;
        public static final int default_text_color_link_light = 2131099848;
        public static final int default_text_color_list = 2131099849;
        public static final int default_text_color_secondary = 2131099850;
        public static final int default_text_color_secondary_dark = 2131099851;
        public static final int default_text_color_secondary_light = 2131099852;
        public static final int default_text_color_secondary_light_list = 2131099853;
        public static final int default_text_color_secondary_list = 2131099854;
        public static final int divider_line_bg_color = 2131099897;
        public static final int divider_line_bg_color_dark = 2131099898;
        public static final int divider_line_bg_color_light = 2131099899;
        public static final int drag_handlebar_color = 2131099900;
        public static final int dropdown_dark_divider_color = 2131099901;
        public static final int dropdown_divider_color = 2131099902;
        public static final int filled_button_bg = 2131099905;
        public static final int filled_button_bg_color = 2131099906;
        public static final int filled_button_bg_color_dark = 2131099907;
        public static final int filled_button_bg_color_disabled = 2131099908;
        public static final int filled_button_bg_color_disabled_dark = 2131099909;
        public static final int filled_button_bg_color_disabled_light = 2131099910;
        public static final int filled_button_bg_color_light = 2131099911;
        public static final int filled_button_ripple_color = 2131099912;
        public static final int find_result_bar_active = 2131099913;
        public static final int find_result_bar_active_border = 2131099914;
        public static final int find_result_bar_result = 2131099915;
        public static final int find_result_bar_result_border = 2131099916;
        public static final int google_blue_50 = 2131099919;
        public static final int google_blue_grey_500 = 2131099920;
        public static final int google_blue_grey_900 = 2131099921;
        public static final int google_green_300 = 2131099922;
        public static final int google_green_600 = 2131099923;
        public static final int google_red_300 = 2131099924;
        public static final int google_red_600 = 2131099925;
        public static final int green_50 = 2131099926;
        public static final int hairline_stroke_color = 2131099927;
        public static final int hairline_stroke_color_dark = 2131099928;
        public static final int hairline_stroke_color_light = 2131099929;
        public static final int header_background_dark = 2131099930;
        public static final int highlight_color_on_dark_text = 2131099931;
        public static final int highlight_color_on_light_text = 2131099932;
        public static final int image_loading_color = 2131099935;
        public static final int image_loading_color_dark = 2131099936;
        public static final int image_loading_color_light = 2131099937;
        public static final int incognito_history_placeholder_bottom_circle_color = 2131099938;
        public static final int incognito_history_placeholder_stroke_color = 2131099939;
        public static final int incognito_icon_filled_bg_color = 2131099940;
        public static final int incognito_icon_filled_bg_color_dark = 2131099941;
        public static final int incognito_icon_filled_bg_color_light = 2131099942;
        public static final int infobar_background_color = 2131099943;
        public static final int iph_highlight_blue = 2131099944;
        public static final int iph_highlight_blue_dark = 2131099945;
        public static final int iph_highlight_blue_light = 2131099946;
        public static final int menu_chip_background = 2131100034;
        public static final int menu_chip_background_color = 2131100035;
        public static final int menu_chip_background_color_dark = 2131100036;
        public static final int menu_chip_background_color_disabled = 2131100037;
        public static final int menu_chip_background_color_disabled_dark = 2131100038;
        public static final int menu_chip_background_color_disabled_light = 2131100039;
        public static final int menu_chip_background_color_light = 2131100040;
        public static final int menu_footer_chip_background_color_dark = 2131100041;
        public static final int menu_footer_chip_background_color_disabled_dark = 2131100042;
        public static final int menu_footer_chip_background_color_disabled_light = 2131100043;
        public static final int menu_footer_chip_background_color_light = 2131100044;
        public static final int modern_blue_300 = 2131100045;
        public static final int modern_blue_300_alpha_10 = 2131100046;
        public static final int modern_blue_300_alpha_50 = 2131100047;
        public static final int modern_blue_300_alpha_55 = 2131100048;
        public static final int modern_blue_600 = 2131100049;
        public static final int modern_blue_600_alpha_10 = 2131100050;
        public static final int modern_blue_600_alpha_12 = 2131100051;
        public static final int modern_blue_600_alpha_6 = 2131100052;
        public static final int modern_blue_600_alpha_65 = 2131100053;
        public static final int modern_blue_700 = 2131100054;
        public static final int modern_blue_800 = 2131100055;
        public static final int modern_grey_100 = 2131100056;
        public static final int modern_grey_100_alpha_38 = 2131100057;
        public static final int modern_grey_200 = 2131100058;
        public static final int modern_grey_200_alpha_38 = 2131100059;
        public static final int modern_grey_300 = 2131100060;
        public static final int modern_grey_300_alpha_38 = 2131100061;
        public static final int modern_grey_400 = 2131100062;
        public static final int modern_grey_50 = 2131100063;
        public static final int modern_grey_500 = 2131100064;
        public static final int modern_grey_600 = 2131100065;
        public static final int modern_grey_700 = 2131100066;
        public static final int modern_grey_800 = 2131100067;
        public static final int modern_grey_800_alpha_38 = 2131100068;
        public static final int modern_grey_900 = 2131100069;
        public static final int modern_grey_900_alpha_38 = 2131100070;
        public static final int modern_grey_900_with_grey_200_alpha_11 = 2131100071;
        public static final int modern_grey_900_with_grey_200_alpha_12 = 2131100072;
        public static final int modern_grey_900_with_grey_200_alpha_5 = 2131100073;
        public static final int modern_grey_900_with_grey_200_alpha_8 = 2131100074;
        public static final int modern_white = 2131100075;
        public static final int modern_yellow_300 = 2131100076;
        public static final int modern_yellow_500 = 2131100077;
        public static final int ntp_incognito_icon_color = 2131100132;
        public static final int omnibox_bg_color = 2131100133;
        public static final int omnibox_bg_color_dark = 2131100134;
        public static final int omnibox_bg_color_incognito = 2131100135;
        public static final int omnibox_bg_color_light = 2131100136;
        public static final int popup_bg_color = 2131100137;
        public static final int preference_highlighted_bg_color = 2131100138;
        public static final int preference_highlighted_bg_color_dark = 2131100139;
        public static final int preference_highlighted_bg_color_light = 2131100140;
        public static final int progress_bar_background_deprecated = 2131100149;
        public static final int promo_illustration_bg_color = 2131100150;
        public static final int promo_illustration_bg_color_dark = 2131100151;
        public static final int promo_illustration_bg_color_light = 2131100152;
        public static final int rating_star_yellow = 2131100154;
        public static final int rating_star_yellow_dark = 2131100155;
        public static final int rating_star_yellow_light = 2131100156;
        public static final int ripple_color_blue = 2131100157;
        public static final int ripple_color_blue_dark = 2131100158;
        public static final int ripple_color_blue_light = 2131100159;
        public static final int sheet_bg_color = 2131100166;
        public static final int snackbar_background_color = 2131100167;
        public static final int text_button_ripple_color = 2131100176;
        public static final int white_alpha_10 = 2131100179;
        public static final int white_alpha_12 = 2131100180;
        public static final int white_alpha_20 = 2131100181;
        public static final int white_alpha_24 = 2131100182;
        public static final int white_alpha_32 = 2131100183;
        public static final int white_alpha_38 = 2131100184;
        public static final int white_alpha_50 = 2131100185;
        public static final int white_alpha_6 = 2131100186;
        public static final int white_alpha_65 = 2131100187;
        public static final int white_alpha_70 = 2131100188;
        public static final int white_alpha_75 = 2131100189;
        public static final int white_alpha_8 = 2131100190;

        private color() {}
    }

    public static final class dimen {
        public static final int button_bg_vertical_inset = 2131165267;
        public static final int button_compat_corner_radius = 2131165268;
        public static final int button_min_width = 2131165269;
        public static final int chip_background_selected_alpha = 2131165273;
        public static final int chip_background_selected_alpha_dark = 2131165274;
        public static final int chip_background_selected_alpha_light = 2131165275;
        public static final int chip_bg_vertical_inset = 2131165276;
        public static final int chip_border_width = 2131165277;
        public static final int chip_corner_radius = 2131165278;
        public static final int chip_default_height = 2131165279;
        public static final int chip_element_extended_leading_padding = 2131165280;
        public static final int chip_element_leading_padding = 2131165281;
        public static final int chip_end_icon_extended_margin_start = 2131165282;
        public static final int chip_end_icon_margin_start = 2131165283;
        public static final int chip_end_padding = 2131165284;
        public static final int chip_end_padding_with_end_icon = 2131165285;
        public static final int chip_extended_end_padding_with_end_icon = 2131165286;
        public static final int chip_icon_size = 2131165287;
        public static final int chip_loading_view_size = 2131165288;
        public static final int chip_reduced_end_padding = 2131165289;
        public static final int chip_solid_border_width = 2131165290;
        public static final int chip_text_multiline_vertical_padding = 2131165291;
        public static final int chip_text_reduced_leading_padding = 2131165292;
        public static final int chrome_bullet_gap = 2131165293;
        public static final int chrome_bullet_leading_offset = 2131165294;
        public static final int config_min_scaling_span = 2131165303;
        public static final int default_disabled_alpha = 2131165305;
        public static final int default_elevation_0 = 2131165306;
        public static final int default_elevation_1 = 2131165307;
        public static final int default_elevation_2 = 2131165308;
        public static final int default_elevation_3 = 2131165309;
        public static final int default_elevation_4 = 2131165310;
        public static final int default_elevation_5 = 2131165311;
        public static final int default_focused_alpha = 2131165312;
        public static final int default_focused_hovered_alpha = 2131165313;
        public static final int default_hovered_alpha = 2131165314;
        public static final int default_icon_pressed_alpha = 2131165315;
        public static final int default_pressed_alpha = 2131165316;
        public static final int default_ripple_background_border_size = 2131165317;
        public static final int default_shadow_length_elev_2 = 2131165318;
        public static final int divider_height = 2131165368;
        public static final int dropdown_elevation = 2131165369;
        public static final int dropdown_icon_margin = 2131165370;
        public static final int dropdown_item_divider_height = 2131165371;
        public static final int dropdown_item_height = 2131165372;
        public static final int dropdown_item_label_margin = 2131165373;
        public static final int dropdown_vertical_margin = 2131165374;
        public static final int headline_size = 2131165378;
        public static final int headline_size_leading = 2131165379;
        public static final int menu_chip_vertical_inset = 2131165663;
        public static final int menu_footer_chip_end_padding = 2131165664;
        public static final int menu_footer_chip_icon_size = 2131165665;
        public static final int menu_footer_chip_vertical_inset = 2131165666;
        public static final int min_touch_target_size = 2131165667;
        public static final int popup_bg_corner_radius = 2131165882;
        public static final int text_size_large = 2131165899;
        public static final int text_size_large_leading = 2131165900;
        public static final int text_size_medium = 2131165901;
        public static final int text_size_medium_leading = 2131165902;
        public static final int text_size_small = 2131165903;
        public static final int text_size_small_leading = 2131165904;

        private dimen() {}
    }

    public static final class drawable {
        public static final int btn_close = 2131230816;
        public static final int custom_toast_background = 2131230821;
        public static final int drag_handlebar = 2131230827;
        public static final int ic_apps_blue_24dp = 2131230828;
        public static final int ic_expand_less_black_24dp = 2131230830;
        public static final int ic_expand_more_black_24dp = 2131230831;
        public static final int ic_expand_more_horizontal_black_24dp = 2131230832;
        public static final int ic_play_circle_outline_black_48dp = 2131230838;
        public static final int popup_bg = 2131230922;
        public static final int popup_bg_tinted = 2131230923;
        public static final int transition_expand_less_expand_more_black_24dp = 2131230930;
        public static final int transition_expand_more_expand_less_black_24dp = 2131230931;

        private drawable() {}
    }

    public static final class font {
        public static final int accent_font = 2131296256;

        private font() {}
    }

    public static final class id {
        public static final int chip_cancel_btn = 2131427460;
        public static final int dropdown_body_footer_divider = 2131427529;
        public static final int dropdown_body_list = 2131427530;
        public static final int dropdown_footer = 2131427531;
        public static final int dropdown_label = 2131427532;
        public static final int dropdown_label_wrapper = 2131427533;
        public static final int dropdown_layout = 2131427534;
        public static final int dropdown_popup_window = 2131427536;
        public static final int dropdown_sublabel = 2131427537;
        public static final int end_dropdown_icon = 2131427546;
        public static final int start_dropdown_icon = 2131427852;
        public static final int toast_text = 2131427902;
        public static final int view_mcp = 2131427925;
        public static final int view_model = 2131427926;
        public static final int view_type = 2131427931;

        private id() {}
    }

    public static final class integer {
        public static final int expand_more_horizontal_rotation_degree = 2131492872;
        public static final int min_screen_width_bucket = 2131492914;

        private integer() {}
    }

    public static final class layout {
        public static final int custom_toast_layout = 2131623966;
        public static final int dropdown_footer_wrapper_jellybean = 2131623982;
        public static final int dropdown_item = 2131623983;
        public static final int dropdown_window = 2131623984;

        private layout() {}
    }

    public static final class string {
        public static final int chip_remove_icon_content_description = 2131886116;
        public static final int copy_to_clipboard_failure_message = 2131886119;
        public static final int license_activity_title = 2131886165;
        public static final int link_copied = 2131886166;
        public static final int low_memory_error = 2131886167;
        public static final int opening_file_error = 2131886223;
        public static final int private_browsing_warning = 2131886230;

        private string() {}
    }

    public static final class style {
        public static final int AssistiveChip = 2131951624;
        public static final int ButtonCompatBase = 2131951845;
        public static final int Chip = 2131951849;
        public static final int ChipTextView = 2131951850;
        public static final int DropdownPopupWindow = 2131951851;
        public static final int FilledButton = 2131951853;
        public static final int FilledButtonThemeOverlay = 2131951855;
        public static final int FilledButtonThemeOverlay_Flat = 2131951856;
        public static final int FilledButton_Flat = 2131951854;
        public static final int HorizontalDivider = 2131951857;
        public static final int InputChip = 2131951858;
        public static final int InputChipWithRemoveIcon = 2131951859;
        public static final int MenuChip = 2131951870;
        public static final int SearchShortcutChip = 2131951902;
        public static final int SuggestionChip = 2131951924;
        public static final int SuggestionChipThemeOverlay = 2131951925;
        public static final int TextAppearance = 2131951937;
        public static final int TextAppearance_AccentMediumStyle = 2131951938;
        public static final int TextAppearance_BlackLink = 2131951987;
        public static final int TextAppearance_BlackToolbarTitle = 2131951988;
        public static final int TextAppearance_Button_Text_Blue = 2131951989;
        public static final int TextAppearance_Button_Text_Blue_Dark = 2131951990;
        public static final int TextAppearance_Button_Text_Filled = 2131951991;
        public static final int TextAppearance_Button_Text_Inverse = 2131951992;
        public static final int TextAppearance_ChipHint = 2131951993;
        public static final int TextAppearance_ChipText = 2131951994;
        public static final int TextAppearance_ErrorCaption = 2131952016;
        public static final int TextAppearance_Headline = 2131952017;
        public static final int TextAppearance_Headline_Primary = 2131952018;
        public static final int TextAppearance_Headline_Primary_Dark = 2131952019;
        public static final int TextAppearance_Headline_Primary_Inverse = 2131952020;
        public static final int TextAppearance_Headline_Primary_Light = 2131952021;
        public static final int TextAppearance_MenuChip_Text_Blue = 2131952063;
        public static final int TextAppearance_RobotoMediumStyle = 2131952064;
        public static final int TextAppearance_TextAccentMediumThick = 2131952065;
        public static final int TextAppearance_TextAccentMediumThick_Secondary = 2131952066;
        public static final int TextAppearance_TextLarge = 2131952067;
        public static final int TextAppearance_TextLarge_Blue = 2131952068;
        public static final int TextAppearance_TextLarge_Blue_Dark = 2131952069;
        public static final int TextAppearance_TextLarge_Disabled = 2131952070;
        public static final int TextAppearance_TextLarge_Disabled_Dark = 2131952071;
        public static final int TextAppearance_TextLarge_Disabled_Light = 2131952072;
        public static final int TextAppearance_TextLarge_Primary = 2131952073;
        public static final int TextAppearance_TextLarge_Primary_Dark = 2131952074;
        public static final int TextAppearance_TextLarge_Primary_Light = 2131952075;
        public static final int TextAppearance_TextLarge_Secondary = 2131952076;
        public static final int TextAppearance_TextLarge_Secondary_Dark = 2131952077;
        public static final int TextAppearance_TextLarge_Secondary_Light = 2131952078;
        public static final int TextAppearance_TextMedium = 2131952079;
        public static final int TextAppearance_TextMediumThick = 2131952092;
        public static final int TextAppearance_TextMediumThick_Blue = 2131952093;
        public static final int TextAppearance_TextMediumThick_Blue_Dark = 2131952094;
        public static final int TextAppearance_TextMediumThick_Blue_Light = 2131952095;
        public static final int TextAppearance_TextMediumThick_Green = 2131952096;
        public static final int TextAppearance_TextMediumThick_Green_Dark = 2131952097;
        public static final int TextAppearance_TextMediumThick_Primary = 2131952098;
        public static final int TextAppearance_TextMediumThick_Primary_Inverse = 2131952099;
        public static final int TextAppearance_TextMediumThick_Primary_Light = 2131952100;
        public static final int TextAppearance_TextMediumThick_Secondary = 2131952101;
        public static final int TextAppearance_TextMediumThick_Secondary_Dark = 2131952102;
        public static final int TextAppearance_TextMediumThick_Secondary_Light = 2131952103;
        public static final int TextAppearance_TextMedium_Blue = 2131952080;
        public static final int TextAppearance_TextMedium_Blue_Dark = 2131952081;
        public static final int TextAppearance_TextMedium_Blue_Light = 2131952082;
        public static final int TextAppearance_TextMedium_Disabled = 2131952083;
        public static final int TextAppearance_TextMedium_Disabled_Dark = 2131952084;
        public static final int TextAppearance_TextMedium_Primary = 2131952085;
        public static final int TextAppearance_TextMedium_Primary_Dark = 2131952086;
        public static final int TextAppearance_TextMedium_Primary_Inverse = 2131952087;
        public static final int TextAppearance_TextMedium_Primary_Light = 2131952088;
        public static final int TextAppearance_TextMedium_Secondary = 2131952089;
        public static final int TextAppearance_TextMedium_Secondary_Dark = 2131952090;
        public static final int TextAppearance_TextMedium_Secondary_Light = 2131952091;
        public static final int TextAppearance_TextSmall = 2131952104;
        public static final int TextAppearance_TextSmallThick_Secondary_Light = 2131952116;
        public static final int TextAppearance_TextSmall_Blue = 2131952105;
        public static final int TextAppearance_TextSmall_Blue_Dark = 2131952106;
        public static final int TextAppearance_TextSmall_Disabled = 2131952107;
        public static final int TextAppearance_TextSmall_Disabled_Dark = 2131952108;
        public static final int TextAppearance_TextSmall_Disabled_Light = 2131952109;
        public static final int TextAppearance_TextSmall_Primary = 2131952110;
        public static final int TextAppearance_TextSmall_Primary_Dark = 2131952111;
        public static final int TextAppearance_TextSmall_Primary_Inverse = 2131952112;
        public static final int TextAppearance_TextSmall_Primary_Light = 2131952113;
        public static final int TextAppearance_TextSmall_Secondary = 2131952114;
        public static final int TextAppearance_TextSmall_Secondary_Dark = 2131952115;
        public static final int TextAppearance_WhiteLink = 2131952117;
        public static final int TextButton = 2131952121;
        public static final int TextButtonThemeOverlay = 2131952123;
        public static final int TextButton_Inverse = 2131952122;
        public static final int VerticalDivider = 2131952263;

        private style() {}
    }

    public static final class styleable {
        public static final int AsyncViewStub_layout = 0;
        public static final int ButtonCompat_buttonColor = 0;
        public static final int ButtonCompat_buttonRaised = 1;
        public static final int ButtonCompat_rippleColor = 2;
        public static final int ButtonCompat_rippleCornerRadiusBottomEnd = 3;
        public static final int ButtonCompat_rippleCornerRadiusBottomStart = 4;
        public static final int ButtonCompat_rippleCornerRadiusTopEnd = 5;
        public static final int ButtonCompat_rippleCornerRadiusTopStart = 6;
        public static final int ButtonCompat_verticalInset = 7;
        public static final int ChipView_allowMultipleLines = 0;
        public static final int ChipView_chipColor = 1;
        public static final int ChipView_chipStrokeColor = 2;
        public static final int ChipView_chipStyle = 3;
        public static final int ChipView_cornerRadius = 4;
        public static final int ChipView_endIconHeight = 5;
        public static final int ChipView_endIconWidth = 6;
        public static final int ChipView_extendLateralPadding = 7;
        public static final int ChipView_iconHeight = 8;
        public static final int ChipView_iconWidth = 9;
        public static final int ChipView_primaryTextAppearance = 10;
        public static final int ChipView_reduceEndPadding = 11;
        public static final int ChipView_reduceTextStartPadding = 12;
        public static final int ChipView_rippleColor = 13;
        public static final int ChipView_secondaryTextAppearance = 14;
        public static final int ChipView_solidColorChip = 15;
        public static final int ChipView_textAlignStart = 16;
        public static final int ChipView_useRoundedIcon = 17;
        public static final int ChipView_verticalInset = 18;
        public static final int TextViewWithLeading_leading = 0;
        public static final int[] AsyncViewStub = new int[]{2130969154};
        public static final int[] ButtonCompat = new int[]{2130968705, 2130968710, 2130969442, 2130969443,
                2130969444, 2130969445, 2130969446, 2130969676};
        public static final int[] ChipView = new int[]{2130968618, 2130968738, 2130968754, 2130968756, 2130968842,
                2130968928, 2130968932, 2130968954, 2130969093, 2130969099, 2130969416, 2130969428, 2130969429,
                2130969442, 2130969469, 2130969504, 2130969575, 2130969674, 2130969676};
        public static final int[] TextViewWithLeading = new int[]{2130969223};

        private styleable() {}
    }
}
