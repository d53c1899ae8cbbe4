package com.alrino.blinkrestaurant.api;

/**
 * Holds a fixed table of named int constants with no behaviour. Values rise down the list, whose
 * names run in character-code order, so capitals sort before underscores and underscores before
 * lowercase letters (listMode before list_item, scrollView before scrollable). Most fields take
 * their value inline, while 31 are declared blank and filled in the static block at the end, which
 * changes how other code sees them.
 */
public final class ViewIds2 {
	/**
	 * Blank final: it gets its value only in the static block, so it is not a compile-time
	 * constant. Other classes therefore read it at run time, which first initializes ViewIds2, and
	 * it cannot be used as a switch case label or an annotation value.
	 */
	public static final int accepted_card_helper;

	/**
	 * Initialized with a literal, so it is a compile-time constant that the compiler copies into
	 * each class that reads it. If such a value changes here, those classes keep the old number
	 * until they are recompiled too. Constant fields like this can appear as switch case labels.
	 */
	public static final int action0 = 2131230825;

	public static final int action_bar = 2131230826;

	public static final int action_bar_activity_content = 2131230827;

	public static final int action_bar_container = 2131230828;

	public static final int action_bar_root = 2131230829;

	public static final int action_bar_spinner = 2131230830;

	public static final int action_bar_subtitle = 2131230831;

	public static final int action_bar_title = 2131230832;

	public static final int action_container = 2131230833;

	public static final int action_context_bar = 2131230834;

	public static final int action_divider = 2131230835;

	public static final int action_image = 2131230836;

	public static final int action_menu_divider = 2131230837;

	public static final int action_menu_presenter = 2131230838;

	public static final int action_mode_bar = 2131230839;

	public static final int action_mode_bar_stub = 2131230840;

	public static final int action_mode_close_button = 2131230841;

	public static final int action_text = 2131230842;

	public static final int actions = 2131230843;

	public static final int activity_chooser_view_content = 2131230844;

	public static final int add = 2131230845;

	/**
	 * The address, city, state, zipcode, phone, name, card and cvv fields come in pairs of an
	 * input and its _layout partner, whose values differ by one, as address_one_input 2131230846
	 * and address_one_input_layout 2131230847 show.
	 */
	public static final int address_one_input;

	public static final int address_one_input_layout;

	public static final int address_two_input;

	public static final int address_two_input_layout;

	public static final int alertTitle = 2131230852;

	public static final int async = 2131230861;

	public static final int auto = 2131230862;

	public static final int billing_helper_text;

	public static final int blocking = 2131230869;

	public static final int bottom = 2131230870;

	public static final int buttonPanel = 2131230909;

	public static final int cancel_action = 2131230912;

	public static final int card_icons_layout;

	public static final int card_input;

	public static final int card_input_layout;

	public static final int card_view_layout = 2131230918;

	public static final int center = 2131230919;

	public static final int checkbox = 2131230925;

	public static final int chronometer = 2131230930;

	public static final int city_input;

	public static final int city_input_layout;

	public static final int clear_button;

	public static final int container = 2131230955;

	public static final int contentPanel = 2131230957;

	public static final int coordinator = 2131230958;

	public static final int country_input;

	public static final int custom = 2131230964;

	public static final int customPanel = 2131230965;

	public static final int cvv_input;

	public static final int cvv_input_layout;

	public static final int date_helper;

	/**
	 * Unlike date_helper just above, this field is initialized inline, so it is a compile-time
	 * constant while date_helper is not, and other classes read the two differently.
	 */
	public static final int date_input_layout = 2131230973;

	public static final int decor_content_parent = 2131230975;

	public static final int default_activity_button = 2131230976;

	public static final int design_bottom_sheet = 2131230978;

	public static final int design_menu_item_action_area = 2131230979;

	public static final int design_menu_item_action_area_stub = 2131230980;

	public static final int design_menu_item_text = 2131230981;

	public static final int design_navigation_view = 2131230982;

	public static final int done_button;

	public static final int edit_query = 2131231004;

	public static final int end = 2131231005;

	public static final int end_padder = 2131231006;

	public static final int expand_activities_button = 2131231010;

	public static final int expanded_menu = 2131231011;

	public static final int fill = 2131231014;

	public static final int fixed = 2131231020;

	public static final int forever = 2131231021;

	public static final int ghost_view = 2131231024;

	public static final int go_to_billing;

	public static final int home = 2131231033;

	public static final int icon = 2131231038;

	public static final int icon_group = 2131231040;

	public static final int image = 2131231043;

	public static final int info = 2131231069;

	public static final int italic = 2131231072;

	public static final int item_touch_helper_previous_elevation = 2131231076;

	public static final int largeLabel = 2131231080;

	public static final int left = 2131231128;

	public static final int line1 = 2131231130;

	/**
	 * No line2 field sits between line1 and line3, yet their values are consecutive, so no number
	 * is skipped here even though a name in the series is absent. Elsewhere in the table, gaps
	 * between values are common.
	 */
	public static final int line3 = 2131231131;

	public static final int listMode = 2131231135;

	public static final int list_item = 2131231136;

	public static final int masked = 2131231143;

	public static final int media_actions = 2131231144;

	public static final int message = 2131231157;

	public static final int mini = 2131231161;

	/**
	 * month_input and year_input, like country_input, are blank finals with no _layout partner, so
	 * unlike the paired inputs they have no value one above them.
	 */
	public static final int month_input;

	public static final int multiply = 2131231191;

	public static final int my_toolbar;

	public static final int name_input;

	public static final int name_input_layout;

	public static final int navigation_header_container = 2131231195;

	public static final int none = 2131231199;

	public static final int normal = 2131231200;

	public static final int notification_background = 2131231201;

	public static final int notification_main_column = 2131231202;

	public static final int notification_main_column_container = 2131231203;

	public static final int parallax = 2131231212;

	public static final int parentPanel = 2131231214;

	public static final int parent_matrix = 2131231216;

	public static final int pay_button;

	public static final int phone_input;

	public static final int phone_input_layout;

	public static final int pin = 2131231223;

	public static final int progress_circular = 2131231255;

	public static final int progress_horizontal = 2131231256;

	public static final int radio = 2131231259;

	public static final int right = 2131231263;

	public static final int right_icon = 2131231264;

	public static final int right_side = 2131231265;

	public static final int save_non_transition_alpha = 2131231272;

	public static final int screen = 2131231276;

	public static final int scrollIndicatorDown = 2131231278;

	public static final int scrollIndicatorUp = 2131231279;

	public static final int scrollView = 2131231280;

	public static final int scrollable = 2131231281;

	public static final int search_badge = 2131231282;

	public static final int search_bar = 2131231283;

	public static final int search_button = 2131231284;

	public static final int search_close_btn = 2131231285;

	public static final int search_edit_frame = 2131231286;

	public static final int search_go_btn = 2131231287;

	public static final int search_mag_icon = 2131231290;

	public static final int search_plate = 2131231291;

	public static final int search_src_text = 2131231292;

	public static final int search_voice_btn = 2131231294;

	public static final int select_dialog_listview = 2131231295;

	public static final int shortcut = 2131231303;

	public static final int smallLabel = 2131231312;

	public static final int snackbar_action = 2131231313;

	public static final int snackbar_text = 2131231314;

	public static final int spacer = 2131231317;

	public static final int split_action_bar = 2131231320;

	public static final int src_atop = 2131231323;

	public static final int src_in = 2131231324;

	public static final int src_over = 2131231325;

	public static final int start = 2131231327;

	public static final int state_input;

	public static final int state_input_layout;

	public static final int status_bar_latest_event_content = 2131231330;

	public static final int submenuarrow = 2131231332;

	public static final int submit_area = 2131231333;

	public static final int tabMode = 2131231338;

	public static final int tag_transition_group = 2131231347;

	public static final int text = 2131231353;

	public static final int text2 = 2131231354;

	public static final int textSpacerNoButtons = 2131231356;

	public static final int textSpacerNoTitle = 2131231357;

	/**
	 * The value jumps to 2131231449 from 2131231357 for textSpacerNoTitle, yet the order still
	 * holds because lowercase 'i' sorts after capital 'S'.
	 */
	public static final int textinput_counter = 2131231449;

	public static final int textinput_error = 2131231450;

	public static final int time = 2131231453;

	public static final int title = 2131231455;

	public static final int titleDividerNoCustom = 2131231456;

	public static final int title_template = 2131231457;

	public static final int top = 2131231460;

	public static final int topPanel = 2131231461;

	public static final int touch_outside = 2131231462;

	public static final int transition_current_scene = 2131231463;

	public static final int transition_layout_save = 2131231464;

	public static final int transition_position = 2131231465;

	public static final int transition_scene_layoutid_cache = 2131231466;

	public static final int transition_transform = 2131231467;

	public static final int uniform = 2131231473;

	public static final int up = 2131231476;

	public static final int view_offset_helper = 2131231483;

	public static final int view_pager;

	public static final int visible = 2131231485;

	public static final int wrap_content = 2131231494;

	public static final int year_input;

	public static final int zipcode_input;

	public static final int zipcode_input_layout;

	static {
		// Runs once, when ViewIds2 is first initialized, and must assign each blank final exactly
		// once: the compiler rejects a blank field that is left unassigned here or assigned twice.
		// Until this block finishes, for instance if the class is reached during its own
		// initialization, the blank fields read as 0.
		accepted_card_helper = 2131230791;
		address_one_input = 2131230846;
		address_one_input_layout = 2131230847;
		address_two_input = 2131230848;
		address_two_input_layout = 2131230849;
		billing_helper_text = 2131230868;
		card_icons_layout = 2131230915;
		card_input = 2131230916;
		card_input_layout = 2131230917;
		city_input = 2131230931;
		city_input_layout = 2131230932;
		clear_button = 2131230934;
		country_input = 2131230962;
		cvv_input = 2131230968;
		cvv_input_layout = 2131230969;
		date_helper = 2131230972;
		done_button = 2131230992;
		go_to_billing = 2131231026;
		month_input = 2131231164;
		my_toolbar = 2131231192;
		name_input = 2131231193;
		name_input_layout = 2131231194;
		pay_button = 2131231218;
		phone_input = 2131231221;
		phone_input_layout = 2131231222;
		state_input = 2131231328;
		state_input_layout = 2131231329;
		view_pager = 2131231484;
		year_input = 2131231495;
		zipcode_input = 2131231496;
		// Last of the 31 assignments, matching the 31 blank fields declared above; adding a blank
		// field means adding its assignment here.
		zipcode_input_layout = 2131231497;
	}
}
