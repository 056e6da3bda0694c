/*
 * Holds a flat table of named int identifiers, one public static final field per name, with no
 * methods, no instance state and no logic beyond the static initializer at the end. The values run
 * without gaps from 2131361792 (ALT) to 2131362507 (zoom), 716 in all, and rise in the character
 * order of the field names, so each value appears exactly once. Most fields are constant
 * variables, whose values other classes copy in at compile time. The other 18 are blank finals
 * that get their values in the static block, which runs once when the class is first initialized.
 * Callers only read these fields, so the rules to keep are that values stay distinct and that a
 * changed value reaches every class compiled against it.
 */
package com.valdevio.maker.ids;

/**
 * Final, so no subclass can add or hide ids. Every member is static, so callers read fields
 * through the class name, as in ViewIds.ALT, and never need an instance.
 */
public final class ViewIds {
    /**
     * Lowest value in the table. An int v can be one of these ids only when 2131361792 <= v <=
     * 2131362507, and inside that span exactly one field holds each value, so a new id needs a
     * value outside the span to stay distinct. This initializer is a constant expression, so code
     * compiled against ALT has 2131361792 copied into it and must be recompiled if the value here
     * changes.
     */
    public static final int ALT = 2131361792;
    public static final int BOLD = 2131361793;
    public static final int BOLD_ITALIC = 2131361794;
    public static final int BOTTOM_END = 2131361795;
    public static final int BOTTOM_START = 2131361796;
    public static final int CTRL = 2131361797;
    /**
     * CropOverlayView (2131361798) comes before CropProgressBar (2131361799) and Crop_done
     * (2131361800) because the values follow character order of the names, and 'O' < 'P' < '_'.
     * For the same reason D_layout precedes Dtext, since '_' sorts before 't'.
     */
    public static final int CropOverlayView = 2131361798;
    public static final int CropProgressBar = 2131361799;
    public static final int Crop_done = 2131361800;
    public static final int D_layout = 2131361801;
    public static final int Dtext = 2131361802;
    public static final int Expo_btn = 2131361803;
    public static final int Expo_seekbar = 2131361804;
    public static final int FUNCTION = 2131361805;
    public static final int Grid = 2131361806;
    public static final int Header = 2131361807;
    public static final int Hue_seekbar = 2131361808;
    /**
     * Java names are case sensitive, so ITALIC (2131361809) and italic (2131362172) are two
     * separate fields with different values. A lookup that folds case would merge them.
     */
    public static final int ITALIC = 2131361809;
    public static final int ImageView_image = 2131361810;
    public static final int LEFT_BOTTOM = 2131361811;
    public static final int LEFT_TOP = 2131361812;
    public static final int META = 2131361813;
    /**
     * NORMAL (2131361814) and normal (2131362248) are distinct fields. Swapping one for the other
     * compiles without complaint but yields a value 434 apart.
     */
    public static final int NORMAL = 2131361814;
    public static final int RIGHT_BOTTOM = 2131361815;
    public static final int RIGHT_TOP = 2131361816;
    /**
     * Root1 (2131361817) and root1 (2131362308) differ only in the case of the first letter. They
     * hold different values, so the exact spelling decides which id a caller gets.
     */
    public static final int Root1 = 2131361817;
    public static final int SHIFT = 2131361818;
    public static final int SYM = 2131361819;
    public static final int ScrollClose = 2131361820;
    public static final int Skincolors = 2131361821;
    /**
     * Subcolor1 through Subcolor7 have single-digit suffixes and so run consecutively: Subcolor(n)
     * = 2131361821 + n for n from 1 to 7. For example, Subcolor5 = 2131361826.
     */
    public static final int Subcolor1 = 2131361822;
    public static final int Subcolor2 = 2131361823;
    public static final int Subcolor3 = 2131361824;
    public static final int Subcolor4 = 2131361825;
    public static final int Subcolor5 = 2131361826;
    public static final int Subcolor6 = 2131361827;
    public static final int Subcolor7 = 2131361828;
    public static final int TOP_END = 2131361829;
    public static final int TOP_START = 2131361830;
    public static final int Threshold_layout = 2131361831;
    /**
     * Title (2131361832) and title (2131362424) are separate ids. The uppercase one sorts with the
     * other capitalized names near the start of the range.
     */
    public static final int Title = 2131361832;
    public static final int TransparentColors = 2131361833;
    public static final int TransparentSubColors = 2131361834;
    public static final int Vig_btn = 2131361835;
    public static final int Vig_seekbar = 2131361836;
    /**
     * Last of the names that begin with an uppercase letter. The next value, 2131361838, goes to
     * accessibility_action_clickable_span because uppercase letters sort before lowercase ones in
     * character order.
     */
    public static final int White_seekbar = 2131361837;
    public static final int accessibility_action_clickable_span = 2131361838;
    /**
     * accessibility_custom_action_0 through _31 hold the 32 values 2131361839 to 2131361870, but
     * in string order of the suffix, not numeric order. After _1 (2131361840) come _10 to _19
     * (2131361841 to 2131361850), and only then _2 (2131361851). An index n therefore cannot be
     * turned into an id as _0 + n; code that needs the n-th action must list the fields
     * explicitly.
     */
    public static final int accessibility_custom_action_0 = 2131361839;
    public static final int accessibility_custom_action_1 = 2131361840;
    public static final int accessibility_custom_action_10 = 2131361841;
    public static final int accessibility_custom_action_11 = 2131361842;
    public static final int accessibility_custom_action_12 = 2131361843;
    public static final int accessibility_custom_action_13 = 2131361844;
    public static final int accessibility_custom_action_14 = 2131361845;
    public static final int accessibility_custom_action_15 = 2131361846;
    public static final int accessibility_custom_action_16 = 2131361847;
    public static final int accessibility_custom_action_17 = 2131361848;
    public static final int accessibility_custom_action_18 = 2131361849;
    public static final int accessibility_custom_action_19 = 2131361850;
    /**
     * Worked check of the string ordering: _2 is 2131361851, twelve above _0, because _1 and _10
     * through _19 sort between them. Likewise _3 is 2131361862 and _9 is 2131361870.
     */
    public static final int accessibility_custom_action_2 = 2131361851;
    public static final int accessibility_custom_action_20 = 2131361852;
    public static final int accessibility_custom_action_21 = 2131361853;
    public static final int accessibility_custom_action_22 = 2131361854;
    public static final int accessibility_custom_action_23 = 2131361855;
    public static final int accessibility_custom_action_24 = 2131361856;
    public static final int accessibility_custom_action_25 = 2131361857;
    public static final int accessibility_custom_action_26 = 2131361858;
    public static final int accessibility_custom_action_27 = 2131361859;
    public static final int accessibility_custom_action_28 = 2131361860;
    public static final int accessibility_custom_action_29 = 2131361861;
    public static final int accessibility_custom_action_3 = 2131361862;
    public static final int accessibility_custom_action_30 = 2131361863;
    public static final int accessibility_custom_action_31 = 2131361864;
    public static final int accessibility_custom_action_4 = 2131361865;
    public static final int accessibility_custom_action_5 = 2131361866;
    public static final int accessibility_custom_action_6 = 2131361867;
    public static final int accessibility_custom_action_7 = 2131361868;
    public static final int accessibility_custom_action_8 = 2131361869;
    public static final int accessibility_custom_action_9 = 2131361870;
    public static final int action0 = 2131361871;
    public static final int action_bar = 2131361872;
    public static final int action_bar_activity_content = 2131361873;
    public static final int action_bar_container = 2131361874;
    public static final int action_bar_root = 2131361875;
    public static final int action_bar_spinner = 2131361876;
    public static final int action_bar_subtitle = 2131361877;
    public static final int action_bar_title = 2131361878;
    public static final int action_container = 2131361879;
    public static final int action_context_bar = 2131361880;
    public static final int action_divider = 2131361881;
    public static final int action_image = 2131361882;
    public static final int action_menu_divider = 2131361883;
    public static final int action_menu_presenter = 2131361884;
    public static final int action_mode_bar = 2131361885;
    public static final int action_mode_bar_stub = 2131361886;
    public static final int action_mode_close_button = 2131361887;
    public static final int action_text = 2131361888;
    public static final int actions = 2131361889;
    public static final int activity_chooser_view_content = 2131361890;
    public static final int actuallayout = 2131361891;
    public static final int adLayout = 2131361892;
    public static final int adLayout2 = 2131361893;
    public static final int ad_advertiser = 2131361894;
    public static final int ad_app_icon = 2131361895;
    public static final int ad_body = 2131361896;
    public static final int ad_call_to_action = 2131361897;
    public static final int ad_choices_container = 2131361898;
    public static final int ad_headline = 2131361899;
    public static final int ad_media = 2131361900;
    public static final int ad_price = 2131361901;
    public static final int ad_stars = 2131361902;
    public static final int ad_store = 2131361903;
    public static final int ad_view = 2131361904;
    public static final int add = 2131361905;
    public static final int addText = 2131361906;
    public static final int addsticker = 2131361907;
    /**
     * Blank final: it has no initializer here and gets 2131361908 in the static block, the value
     * between addsticker (2131361907) and alertTitle (2131361909). Because it is not a constant
     * variable, it cannot be used as a switch case label or annotation element, and reads of it go
     * through the field at run time rather than being copied in at compile time.
     */
    public static final int ads_bottom;
    public static final int alertTitle = 2131361909;
    public static final int all = 2131361910;
    public static final int allLayout = 2131361911;
    public static final int all_seekbar = 2131361912;
    public static final int always = 2131361913;
    public static final int animationview = 2131361914;
    public static final int async = 2131361915;
    public static final int auto = 2131361916;
    public static final int auto_erase = 2131361917;
    public static final int autofix_image = 2131361918;
    public static final int automatic = 2131361919;
    public static final int autoseek = 2131361920;
    public static final int back_btn = 2131361921;
    public static final int background = 2131361922;
    public static final int beginning = 2131361923;
    public static final int blocking = 2131361924;
    public static final int bonus_task_data = 2131361925;
    public static final int bottom = 2131361926;
    public static final int bottom_image = 2131361927;
    public static final int bottomlayout = 2131361928;
    public static final int brightness_btn = 2131361929;
    public static final int brightness_seekbar = 2131361930;
    public static final int browser_actions_header_text = 2131361931;
    public static final int browser_actions_menu_item_icon = 2131361932;
    public static final int browser_actions_menu_item_text = 2131361933;
    public static final int browser_actions_menu_items = 2131361934;
    public static final int browser_actions_menu_view = 2131361935;
    public static final int brush = 2131361936;
    public static final int btn_cancel = 2131361937;
    public static final int btn_done = 2131361938;
    public static final int btn_exit = 2131361939;
    public static final int btn_font = 2131361940;
    public static final int btn_login = 2131361941;
    public static final int btn_multiColor = 2131361942;
    public static final int btn_normal_bold_font = 2131361943;
    public static final int btn_recahrge = 2131361944;
    public static final int btn_register = 2131361945;
    public static final int btn_singleColor = 2131361946;
    public static final int btn_start = 2131361947;
    public static final int btn_stay = 2131361948;
    public static final int btn_textColor = 2131361949;
    public static final int btn_textStyle = 2131361950;
    public static final int btnconfirm = 2131361951;
    public static final int btnno = 2131361952;
    public static final int btnset10 = 2131361953;
    public static final int btnyes = 2131361954;
    /**
     * btun0 through btun4 are consecutive: btun(n) = 2131361955 + n for n from 0 to 4. For
     * example, btun3 = 2131361958.
     */
    public static final int btun0 = 2131361955;
    public static final int btun1 = 2131361956;
    public static final int btun2 = 2131361957;
    public static final int btun3 = 2131361958;
    public static final int btun4 = 2131361959;
    public static final int button = 2131361960;
    public static final int button1 = 2131361961;
    public static final int button2 = 2131361962;
    public static final int button3 = 2131361963;
    public static final int button4 = 2131361964;
    public static final int button9 = 2131361965;
    public static final int buttonHcolor = 2131361966;
    public static final int buttonLayout = 2131361967;
    public static final int buttonPanel = 2131361968;
    public static final int buttonScolor = 2131361969;
    public static final int button_layout = 2131361970;
    public static final int buttonlayout1 = 2131361971;
    public static final int cancel1 = 2131361972;
    public static final int cancel_action = 2131361973;
    public static final int cancel_button = 2131361974;
    public static final int card = 2131361975;
    public static final int center = 2131361976;
    public static final int centerCrop = 2131361977;
    public static final int centerInside = 2131361978;
    public static final int center_horizontal = 2131361979;
    public static final int center_vertical = 2131361980;
    public static final int checkbox = 2131361981;
    public static final int checked = 2131361982;
    public static final int chip = 2131361983;
    public static final int chip_group = 2131361984;
    public static final int chronometer = 2131361985;
    public static final int clear_text = 2131361986;
    public static final int clip_horizontal = 2131361987;
    public static final int clip_vertical = 2131361988;
    public static final int close_layout = 2131361989;
    /**
     * col1 through col19 fill 2131361990 to 2131362008 in string order. col1 = 2131361990, col10
     * to col19 = 2131361991 to 2131362000, then col2 = 2131362001. The id for column n is
     * therefore not col1 + n - 1.
     */
    public static final int col1 = 2131361990;
    public static final int col10 = 2131361991;
    public static final int col11 = 2131361992;
    public static final int col12 = 2131361993;
    public static final int col13 = 2131361994;
    public static final int col14 = 2131361995;
    public static final int col15 = 2131361996;
    public static final int col16 = 2131361997;
    public static final int col17 = 2131361998;
    public static final int col18 = 2131361999;
    public static final int col19 = 2131362000;
    /**
     * For n from 2 to 9, col(n) = 2131361999 + n. For example, col5 = 2131362004. The two-digit
     * names col10 to col19 sit between col1 and col2.
     */
    public static final int col2 = 2131362001;
    public static final int col3 = 2131362002;
    public static final int col4 = 2131362003;
    public static final int col5 = 2131362004;
    public static final int col6 = 2131362005;
    public static final int col7 = 2131362006;
    public static final int col8 = 2131362007;
    public static final int col9 = 2131362008;
    public static final int collapseActionView = 2131362009;
    public static final int color = 2131362010;
    /**
     * color1 through color19 follow the same string order as the col fields: color1 = 2131362011,
     * color10 to color19 = 2131362012 to 2131362021.
     */
    public static final int color1 = 2131362011;
    public static final int color10 = 2131362012;
    public static final int color11 = 2131362013;
    public static final int color12 = 2131362014;
    public static final int color13 = 2131362015;
    public static final int color14 = 2131362016;
    public static final int color15 = 2131362017;
    public static final int color16 = 2131362018;
    public static final int color17 = 2131362019;
    public static final int color18 = 2131362020;
    public static final int color19 = 2131362021;
    /**
     * For n from 2 to 9, color(n) = 2131362020 + n. For example, color9 = 2131362029, which is
     * directly followed by colorCheckBox at 2131362030.
     */
    public static final int color2 = 2131362022;
    public static final int color3 = 2131362023;
    public static final int color4 = 2131362024;
    public static final int color5 = 2131362025;
    public static final int color6 = 2131362026;
    public static final int color7 = 2131362027;
    public static final int color8 = 2131362028;
    public static final int color9 = 2131362029;
    public static final int colorCheckBox = 2131362030;
    public static final int colorGallery = 2131362031;
    public static final int colorLayout = 2131362032;
    public static final int colorSectionChoice = 2131362033;
    public static final int color_size = 2131362034;
    public static final int coloralphasize = 2131362035;
    public static final int confirm_button = 2131362036;
    public static final int container = 2131362037;
    public static final int content = 2131362038;
    public static final int contentPanel = 2131362039;
    public static final int contrast_btn = 2131362040;
    public static final int coordinator = 2131362041;
    public static final int crop = 2131362042;
    public static final int cropImageView = 2131362043;
    public static final int crop_image_menu_crop = 2131362044;
    public static final int crop_image_menu_flip = 2131362045;
    public static final int crop_image_menu_flip_horizontally = 2131362046;
    public static final int crop_image_menu_flip_vertically = 2131362047;
    public static final int crop_image_menu_rotate_left = 2131362048;
    public static final int crop_image_menu_rotate_right = 2131362049;
    public static final int custom = 2131362050;
    public static final int customPanel = 2131362051;
    public static final int cut = 2131362052;
    public static final int cv_upi_pin = 2131362053;
    public static final int data_found = 2131362054;
    public static final int date_picker_actions = 2131362055;
    public static final int dbtn = 2131362056;
    public static final int decor_content_parent = 2131362057;
    public static final int default_activity_button = 2131362058;
    public static final int design_bottom_sheet = 2131362059;
    public static final int design_menu_item_action_area = 2131362060;
    public static final int design_menu_item_action_area_stub = 2131362061;
    public static final int design_menu_item_text = 2131362062;
    public static final int design_navigation_view = 2131362063;
    public static final int details_label = 2131362064;
    public static final int dialogButton_no = 2131362065;
    public static final int dialogButtonyes = 2131362066;
    public static final int dialog_button = 2131362067;
    public static final int disableHome = 2131362068;
    public static final int done = 2131362069;
    public static final int doneimg = 2131362070;
    public static final int download_stickers = 2131362071;
    public static final int draw = 2131362072;
    public static final int dropdown_menu = 2131362073;
    public static final int ed_cpass = 2131362074;
    public static final int ed_mob = 2131362075;
    public static final int ed_name = 2131362076;
    public static final int ed_pass = 2131362077;
    public static final int ed_referal = 2131362078;
    public static final int edit_query = 2131362079;
    public static final int edt_amount = 2131362080;
    public static final int edt_instruction = 2131362081;
    public static final int end = 2131362082;
    public static final int end_padder = 2131362083;
    public static final int enterAlways = 2131362084;
    public static final int enterAlwaysCollapsed = 2131362085;
    /**
     * erase_size (2131362086) and erasesize (2131362087) are two different fields one value apart.
     * A caller must use the exact name it needs.
     */
    public static final int erase_size = 2131362086;
    public static final int erasesize = 2131362087;
    public static final int exitUntilCollapsed = 2131362088;
    /**
     * The exo_ names hold 21 consecutive values, from exo_artwork at 2131362089 to
     * exo_track_selection_view at 2131362109.
     */
    public static final int exo_artwork = 2131362089;
    public static final int exo_buffering = 2131362090;
    public static final int exo_content_frame = 2131362091;
    public static final int exo_controller = 2131362092;
    public static final int exo_controller_placeholder = 2131362093;
    public static final int exo_duration = 2131362094;
    public static final int exo_error_message = 2131362095;
    public static final int exo_ffwd = 2131362096;
    public static final int exo_next = 2131362097;
    public static final int exo_overlay = 2131362098;
    public static final int exo_pause = 2131362099;
    public static final int exo_play = 2131362100;
    public static final int exo_position = 2131362101;
    public static final int exo_prev = 2131362102;
    public static final int exo_progress = 2131362103;
    public static final int exo_repeat_toggle = 2131362104;
    public static final int exo_rew = 2131362105;
    public static final int exo_shuffle = 2131362106;
    public static final int exo_shutter = 2131362107;
    public static final int exo_subtitles = 2131362108;
    public static final int exo_track_selection_view = 2131362109;
    public static final int expand_activities_button = 2131362110;
    public static final int expanded_menu = 2131362111;
    public static final int fade = 2131362112;
    public static final int fill = 2131362113;
    public static final int fill_horizontal = 2131362114;
    public static final int fill_vertical = 2131362115;
    public static final int filled = 2131362116;
    public static final int filter_chip = 2131362117;
    public static final int fit = 2131362118;
    public static final int fitCenter = 2131362119;
    public static final int fitToContents = 2131362120;
    public static final int fixed = 2131362121;
    public static final int fixed_height = 2131362122;
    public static final int fixed_width = 2131362123;
    public static final int flContent = 2131362124;
    public static final int flSlider = 2131362125;
    public static final int fl_adplaceholder2 = 2131362126;
    public static final int flip = 2131362127;
    public static final int fontGallery = 2131362128;
    public static final int fontLayout = 2131362129;
    public static final int forever = 2131362130;
    public static final int ghost_view = 2131362131;
    public static final int ghost_view_holder = 2131362132;
    /**
     * Blank final assigned 2131362133 in the static block, between ghost_view_holder (2131362132)
     * and group_divider (2131362134). Like ads_bottom, it is not usable where Java needs a
     * constant expression, such as a switch case.
     */
    public static final int group;
    public static final int group_divider = 2131362134;
    public static final int hairtext = 2131362135;
    public static final int hardware = 2131362136;
    public static final int headtext = 2131362137;
    public static final int headtext2 = 2131362138;
    /**
     * helpscrn1 to helpscrn3 are consecutive, 2131362139 to 2131362141, so helpscrn(n) =
     * 2131362138 + n.
     */
    public static final int helpscrn1 = 2131362139;
    public static final int helpscrn2 = 2131362140;
    public static final int helpscrn3 = 2131362141;
    public static final int hideable = 2131362142;
    /**
     * Blank final assigned 2131362143 in the static block, the value between hideable (2131362142)
     * and home (2131362144).
     */
    public static final int history;
    public static final int home = 2131362144;
    public static final int homeAsUp = 2131362145;
    public static final int horizontal_root = 2131362146;
    public static final int horizontzlbtn_layout = 2131362147;
    public static final int hue_btn = 2131362148;
    public static final int icon = 2131362149;
    public static final int icon_group = 2131362150;
    public static final int ifRoom = 2131362151;
    public static final int igm_sticker = 2131362152;
    public static final int image = 2131362153;
    public static final int imageView1 = 2131362154;
    public static final int imgBack = 2131362155;
    public static final int img_all_share = 2131362156;
    /**
     * Blank final assigned 2131362157 in the static block, between img_all_share (2131362156) and
     * img_delete (2131362158).
     */
    public static final int img_back;
    public static final int img_delete = 2131362158;
    public static final int img_fb = 2131362159;
    public static final int img_insta = 2131362160;
    public static final int img_logo = 2131362161;
    /**
     * Blank final assigned 2131362162 in the static block, between img_logo (2131362161) and
     * img_share (2131362163).
     */
    public static final int img_logout;
    public static final int img_share = 2131362163;
    public static final int img_shoe = 2131362164;
    public static final int img_status = 2131362165;
    public static final int img_whatapp = 2131362166;
    /**
     * imgbm and imgbmnative are both blank finals, assigned 2131362167 and 2131362168 in the
     * static block. Together they fill the gap between img_whatapp (2131362166) and info
     * (2131362169).
     */
    public static final int imgbm;
    public static final int imgbmnative;
    public static final int info = 2131362169;
    public static final int inputKet = 2131362170;
    public static final int internettext = 2131362171;
    public static final int italic = 2131362172;
    public static final int item_click_support = 2131362173;
    public static final int item_touch_helper_previous_elevation = 2131362174;
    public static final int ivBottom = 2131362175;
    public static final int ivCenter = 2131362176;
    public static final int ivTop = 2131362177;
    public static final int iv_color = 2131362178;
    public static final int label = 2131362179;
    public static final int labeled = 2131362180;
    public static final int largeLabel = 2131362181;
    public static final int laycolorLayout = 2131362182;
    public static final int left = 2131362183;
    /**
     * Blank final assigned 2131362184 in the static block, between left (2131362183) and li_empty
     * (2131362185).
     */
    public static final int li_ads;
    public static final int li_empty = 2131362185;
    public static final int li_top = 2131362186;
    public static final int line1 = 2131362187;
    public static final int line3 = 2131362188;
    public static final int liner = 2131362189;
    public static final int listMode = 2131362190;
    public static final int list_group = 2131362191;
    public static final int list_his = 2131362192;
    public static final int list_item = 2131362193;
    public static final int list_news = 2131362194;
    public static final int llEditor = 2131362195;
    public static final int lly_main = 2131362196;
    public static final int logintitel = 2131362197;
    public static final int lottie_layer_name = 2131362198;
    public static final int mainTextLayout = 2131362199;
    public static final int masked = 2131362200;
    public static final int media_actions = 2131362201;
    public static final int message = 2131362202;
    public static final int middle = 2131362203;
    public static final int mini = 2131362204;
    public static final int month_grid = 2131362205;
    public static final int month_navigation_bar = 2131362206;
    public static final int month_navigation_fragment_toggle = 2131362207;
    public static final int month_navigation_next = 2131362208;
    public static final int month_navigation_previous = 2131362209;
    public static final int month_title = 2131362210;
    /**
     * The eight mtrl_calendar_ names run consecutively from 2131362211 to 2131362218, in the
     * character order of their suffixes.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362211;
    public static final int mtrl_calendar_days_of_week = 2131362212;
    public static final int mtrl_calendar_frame = 2131362213;
    public static final int mtrl_calendar_main_pane = 2131362214;
    public static final int mtrl_calendar_months = 2131362215;
    public static final int mtrl_calendar_selection_frame = 2131362216;
    public static final int mtrl_calendar_text_input_frame = 2131362217;
    public static final int mtrl_calendar_year_selector_frame = 2131362218;
    public static final int mtrl_card_checked_layer_id = 2131362219;
    public static final int mtrl_child_content_container = 2131362220;
    public static final int mtrl_internal_children_alpha_tag = 2131362221;
    public static final int mtrl_picker_fullscreen = 2131362222;
    public static final int mtrl_picker_header = 2131362223;
    public static final int mtrl_picker_header_selection_text = 2131362224;
    public static final int mtrl_picker_header_title_and_selection = 2131362225;
    public static final int mtrl_picker_header_toggle = 2131362226;
    public static final int mtrl_picker_text_input_date = 2131362227;
    public static final int mtrl_picker_text_input_range_end = 2131362228;
    public static final int mtrl_picker_text_input_range_start = 2131362229;
    public static final int mtrl_picker_title_text = 2131362230;
    public static final int multiply = 2131362231;
    public static final int nametag = 2131362232;
    public static final int native_ad_body = 2131362233;
    public static final int native_ad_call_to_action = 2131362234;
    /**
     * Blank final assigned 2131362235 in the static block. Its value sits between
     * native_ad_call_to_action (2131362234) and native_ad_container321 (2131362236), which is a
     * separate constant variable despite the shared prefix.
     */
    public static final int native_ad_container;
    public static final int native_ad_container321 = 2131362236;
    public static final int native_ad_icon = 2131362237;
    public static final int native_ad_media = 2131362238;
    public static final int native_ad_social_context = 2131362239;
    public static final int native_ad_sponsored_label = 2131362240;
    public static final int native_ad_title = 2131362241;
    public static final int navigation_header_container = 2131362242;
    public static final int nest = 2131362243;
    public static final int never = 2131362244;
    public static final int newprogress = 2131362245;
    public static final int noScroll = 2131362246;
    public static final int none = 2131362247;
    public static final int normal = 2131362248;
    public static final int note = 2131362249;
    public static final int notification_background = 2131362250;
    public static final int notification_main_column = 2131362251;
    public static final int notification_main_column_container = 2131362252;
    public static final int off = 2131362253;
    public static final int offlineGrid = 2131362254;
    public static final int ok = 2131362255;
    public static final int on = 2131362256;
    public static final int onTouch = 2131362257;
    public static final int one = 2131362258;
    public static final int outline = 2131362259;
    public static final int oval = 2131362260;
    public static final int paintlayout = 2131362261;
    public static final int parallax = 2131362262;
    public static final int parentPanel = 2131362263;
    public static final int parent_matrix = 2131362264;
    public static final int password_toggle = 2131362265;
    public static final int peekHeight = 2131362266;
    public static final int pin = 2131362267;
    public static final int plus_btn = 2131362268;
    public static final int point = 2131362269;
    public static final int progress = 2131362270;
    public static final int progressBar = 2131362271;
    public static final int progress_circular = 2131362272;
    public static final int progress_horizontal = 2131362273;
    public static final int progressbarlayout = 2131362274;
    public static final int progresstext = 2131362275;
    public static final int radio = 2131362276;
    /**
     * The ratio names sort as strings, so ratio2 = 2131362280 is three above ratio1 = 2131362277.
     * The values of ratio11btn and ratio169btn lie between them.
     */
    public static final int ratio1 = 2131362277;
    public static final int ratio11btn = 2131362278;
    public static final int ratio169btn = 2131362279;
    public static final int ratio2 = 2131362280;
    public static final int ratio3 = 2131362281;
    public static final int ratio34btn = 2131362282;
    public static final int ratio43btn = 2131362283;
    public static final int ratio54btn = 2131362284;
    public static final int ratio916btn = 2131362285;
    public static final int rectangle = 2131362286;
    public static final int recy_album = 2131362287;
    public static final int recy_bald_beard = 2131362288;
    public static final int recy_ears_glasses = 2131362289;
    public static final int recy_lips_moustache_noses = 2131362290;
    public static final int recy_pimple_scar = 2131362291;
    public static final int recyel_view_exit = 2131362292;
    public static final int reference_layout = 2131362293;
    /**
     * rel_native_ad_container and rel_timer are blank finals assigned 2131362294 and 2131362295 in
     * the static block. They fill the gap between reference_layout (2131362293) and rel_top
     * (2131362296).
     */
    public static final int rel_native_ad_container;
    public static final int rel_timer;
    public static final int rel_top = 2131362296;
    public static final int relative_grid_layout = 2131362297;
    public static final int reset = 2131362298;
    public static final int responcetext = 2131362299;
    public static final int restart = 2131362300;
    public static final int reverse = 2131362301;
    public static final int right = 2131362302;
    public static final int right_icon = 2131362303;
    public static final int right_side = 2131362304;
    public static final int rl_ads = 2131362305;
    public static final int rl_cropper = 2131362306;
    public static final int root = 2131362307;
    public static final int root1 = 2131362308;
    public static final int rootRelative12 = 2131362309;
    public static final int rotatetxt = 2131362310;
    public static final int rounded = 2131362311;
    public static final int save_layout = 2131362312;
    public static final int save_non_transition_alpha = 2131362313;
    public static final int save_overlay_view = 2131362314;
    public static final int savefinal = 2131362315;
    public static final int savetall = 2131362316;
    public static final int scale = 2131362317;
    public static final int scale_layout = 2131362318;
    public static final int screen = 2131362319;
    public static final int scroll = 2131362320;
    public static final int scrollIndicatorDown = 2131362321;
    public static final int scrollIndicatorUp = 2131362322;
    public static final int scrollView = 2131362323;
    public static final int scroll_layout = 2131362324;
    public static final int scrollable = 2131362325;
    public static final int search_badge = 2131362326;
    public static final int search_bar = 2131362327;
    public static final int search_button = 2131362328;
    public static final int search_close_btn = 2131362329;
    public static final int search_edit_frame = 2131362330;
    public static final int search_go_btn = 2131362331;
    public static final int search_mag_icon = 2131362332;
    public static final int search_plate = 2131362333;
    public static final int search_src_text = 2131362334;
    public static final int search_voice_btn = 2131362335;
    public static final int seek = 2131362336;
    public static final int seek1 = 2131362337;
    public static final int seekBar = 2131362338;
    public static final int seek_Alpha = 2131362339;
    public static final int seek_thresold = 2131362340;
    public static final int select_dialog_listview = 2131362341;
    public static final int selected = 2131362342;
    public static final int set_layout = 2131362343;
    public static final int setting_image = 2131362344;
    public static final int setting_layout = 2131362345;
    public static final int shadowLayout = 2131362346;
    public static final int shadowRadiosSeekBar = 2131362347;
    public static final int shadowcolorGallery = 2131362348;
    public static final int shadwoXYSeekBar = 2131362349;
    public static final int sharp_seekbar = 2131362350;
    public static final int shortcut = 2131362351;
    public static final int showCustom = 2131362352;
    public static final int showHome = 2131362353;
    public static final int showTitle = 2131362354;
    public static final int shp_btn = 2131362355;
    public static final int skipCollapsed = 2131362356;
    public static final int slide = 2131362357;
    public static final int slimbar = 2131362358;
    public static final int smallLabel = 2131362359;
    public static final int smoothness_btn = 2131362360;
    public static final int snackbar_action = 2131362361;
    public static final int snackbar_text = 2131362362;
    public static final int snap = 2131362363;
    public static final int snapMargins = 2131362364;
    public static final int software = 2131362365;
    public static final int spacer = 2131362366;
    public static final int split_action_bar = 2131362367;
    public static final int src_atop = 2131362368;
    public static final int src_in = 2131362369;
    public static final int src_over = 2131362370;
    public static final int start = 2131362371;
    public static final int status_bar_latest_event_content = 2131362372;
    public static final int sticker_scroll = 2131362373;
    public static final int stickerimage_icon = 2131362374;
    public static final int stretch = 2131362375;
    public static final int submenuarrow = 2131362376;
    public static final int submit_area = 2131362377;
    public static final int surface_view = 2131362378;
    /**
     * t1 through t9 are consecutive because every suffix is one digit: t(n) = 2131362378 + n. For
     * example, t9 = 2131362387.
     */
    public static final int t1 = 2131362379;
    public static final int t2 = 2131362380;
    public static final int t3 = 2131362381;
    public static final int t4 = 2131362382;
    public static final int t5 = 2131362383;
    public static final int t6 = 2131362384;
    public static final int t7 = 2131362385;
    public static final int t8 = 2131362386;
    public static final int t9 = 2131362387;
    public static final int tabMode = 2131362388;
    /**
     * The tag_ names take the eight consecutive values 2131362389 to 2131362396.
     */
    public static final int tag_accessibility_actions = 2131362389;
    public static final int tag_accessibility_clickable_spans = 2131362390;
    public static final int tag_accessibility_heading = 2131362391;
    public static final int tag_accessibility_pane_title = 2131362392;
    public static final int tag_screen_reader_focusable = 2131362393;
    public static final int tag_transition_group = 2131362394;
    public static final int tag_unhandled_key_event_manager = 2131362395;
    public static final int tag_unhandled_key_listeners = 2131362396;
    public static final int taller_effect = 2131362397;
    /**
     * Blank final assigned 2131362398 in the static block, between taller_effect (2131362397) and
     * test_checkbox_android_button_tint (2131362399).
     */
    public static final int task;
    public static final int test_checkbox_android_button_tint = 2131362399;
    public static final int test_checkbox_app_button_tint = 2131362400;
    public static final int text = 2131362401;
    public static final int text2 = 2131362402;
    public static final int textEnd = 2131362403;
    public static final int textOpacitySeekBar = 2131362404;
    public static final int textSpacerNoButtons = 2131362405;
    public static final int textSpacerNoTitle = 2131362406;
    public static final int textStart = 2131362407;
    public static final int textStyleLayout = 2131362408;
    public static final int textView = 2131362409;
    public static final int text_input_end_icon = 2131362410;
    public static final int text_input_start_icon = 2131362411;
    public static final int text_layout1 = 2131362412;
    public static final int textinput_counter = 2131362413;
    public static final int textinput_error = 2131362414;
    public static final int textinput_helper_text = 2131362415;
    public static final int textsticker = 2131362416;
    public static final int texture_view = 2131362417;
    public static final int textviewLayout = 2131362418;
    public static final int threshold = 2131362419;
    public static final int thumbBottom = 2131362420;
    public static final int thumbTop = 2131362421;
    public static final int time = 2131362422;
    public static final int titel_web_news = 2131362423;
    public static final int title = 2131362424;
    public static final int titleDividerNoCustom = 2131362425;
    public static final int title_template = 2131362426;
    public static final int toast_icon = 2131362427;
    public static final int toast_root = 2131362428;
    public static final int toast_text = 2131362429;
    public static final int tool = 2131362430;
    public static final int toolbar = 2131362431;
    public static final int toolbar1 = 2131362432;
    public static final int top = 2131362433;
    public static final int topPanel = 2131362434;
    public static final int toplayout = 2131362435;
    public static final int toplayoutad = 2131362436;
    public static final int touch_outside = 2131362437;
    public static final int transition_current_scene = 2131362438;
    public static final int transition_layout_save = 2131362439;
    public static final int transition_position = 2131362440;
    public static final int transition_scene_layoutid_cache = 2131362441;
    public static final int transition_transform = 2131362442;
    /**
     * Blank final assigned 2131362443 in the static block, between transition_transform
     * (2131362442) and tv_news (2131362444).
     */
    public static final int tv_name;
    public static final int tv_news = 2131362444;
    public static final int tv_title = 2131362445;
    /**
     * txt1 through txt9 are consecutive: txt(n) = 2131362445 + n. For example, txt4 = 2131362449.
     */
    public static final int txt1 = 2131362446;
    public static final int txt2 = 2131362447;
    public static final int txt3 = 2131362448;
    public static final int txt4 = 2131362449;
    public static final int txt5 = 2131362450;
    public static final int txt6 = 2131362451;
    public static final int txt7 = 2131362452;
    public static final int txt8 = 2131362453;
    public static final int txt9 = 2131362454;
    public static final int txt_alub = 2131362455;
    public static final int txt_amount = 2131362456;
    public static final int txt_bal = 2131362457;
    public static final int txt_click = 2131362458;
    public static final int txt_count = 2131362459;
    public static final int txt_date = 2131362460;
    public static final int txt_exit_app = 2131362461;
    public static final int txt_font_style = 2131362462;
    public static final int txt_heart = 2131362463;
    public static final int txt_id = 2131362464;
    /**
     * Blank final assigned 2131362465 in the static block, between txt_id (2131362464) and
     * txt_name (2131362466).
     */
    public static final int txt_more;
    public static final int txt_name = 2131362466;
    public static final int txt_no = 2131362467;
    public static final int txt_number = 2131362468;
    public static final int txt_rate = 2131362469;
    public static final int txt_register = 2131362470;
    public static final int txt_register1 = 2131362471;
    public static final int txt_register2 = 2131362472;
    /**
     * Blank final assigned 2131362473 in the static block, between txt_register2 (2131362472) and
     * txt_status (2131362474).
     */
    public static final int txt_share;
    public static final int txt_status = 2131362474;
    public static final int txt_timer = 2131362475;
    /**
     * txth1 through txth5 are consecutive, 2131362476 to 2131362480, so txth(n) = 2131362475 + n.
     */
    public static final int txth1 = 2131362476;
    public static final int txth2 = 2131362477;
    public static final int txth3 = 2131362478;
    public static final int txth4 = 2131362479;
    public static final int txth5 = 2131362480;
    public static final int txttext = 2131362481;
    public static final int txttitel = 2131362482;
    public static final int unchecked = 2131362483;
    public static final int uniform = 2131362484;
    public static final int unlabeled = 2131362485;
    public static final int up = 2131362486;
    /**
     * url and url1 are blank finals assigned 2131362487 and 2131362488 in the static block,
     * between up (2131362486) and useLogo (2131362489).
     */
    public static final int url;
    public static final int url1;
    public static final int useLogo = 2131362489;
    public static final int userimage = 2131362490;
    /**
     * v1 through v8 are consecutive: v(n) = 2131362490 + n. For example, v8 = 2131362498.
     */
    public static final int v1 = 2131362491;
    public static final int v2 = 2131362492;
    public static final int v3 = 2131362493;
    public static final int v4 = 2131362494;
    public static final int v5 = 2131362495;
    public static final int v6 = 2131362496;
    public static final int v7 = 2131362497;
    public static final int v8 = 2131362498;
    public static final int view_offset_helper = 2131362499;
    public static final int visible = 2131362500;
    /**
     * Blank final assigned 2131362501 in the static block, between visible (2131362500) and
     * whiteStrip (2131362502).
     */
    public static final int wallet;
    public static final int whiteStrip = 2131362502;
    public static final int whiteStrip1 = 2131362503;
    public static final int white_btn = 2131362504;
    public static final int withText = 2131362505;
    public static final int wrap_content = 2131362506;
    /**
     * Highest value in the table, 715 above ALT. The 716 fields from ALT to zoom cover every int
     * in that span once.
     */
    public static final int zoom = 2131362507;

    static {
        // Runs once, when ViewIds is first initialized, and gives each of the 18 blank finals its
        // only value. Each value is the one missing from the consecutive sequence at that field's
        // position in the declarations, so the full table stays gap-free and duplicate-free. Java
        // requires every blank static final to be assigned exactly once here, so dropping or
        // repeating a line fails to compile. A read of one of these fields from another class can
        // trigger this initialization, whereas the copied-in constants above do not.
        ads_bottom = 2131361908;
        group = 2131362133;
        history = 2131362143;
        img_back = 2131362157;
        img_logout = 2131362162;
        imgbm = 2131362167;
        imgbmnative = 2131362168;
        li_ads = 2131362184;
        native_ad_container = 2131362235;
        rel_native_ad_container = 2131362294;
        rel_timer = 2131362295;
        task = 2131362398;
        tv_name = 2131362443;
        txt_more = 2131362465;
        txt_share = 2131362473;
        url = 2131362487;
        url1 = 2131362488;
        wallet = 2131362501;
    }
}
