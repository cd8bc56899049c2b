package cynemex.anchor.contact;

public final class R {

	public static final class anim {
		public static final int actionsheet_dialog_in = 2130968576;
		public static final int actionsheet_dialog_out = 2130968577;
		public static final int countdown = 2130968578;
		public static final int fade_in = 2130968579;
		public static final int fade_out = 2130968580;
		public static final int hyperspace_in = 2130968581;
		public static final int hyperspace_out = 2130968582;
		public static final int push_down_in = 2130968583;
		public static final int push_down_out = 2130968584;
		public static final int push_up_in = 2130968585;
		public static final int push_up_out = 2130968586;
		public static final int scale_in = 2130968587;
		public static final int scale_out = 2130968588;
		public static final int tip = 2130968589;
		public static final int tip_radar = 2130968590;
		public static final int umeng_comm_activity_alpha_action_in = 2130968591;
		public static final int umeng_comm_image_browser_in = 2130968592;
		public static final int umeng_comm_image_browser_out = 2130968593;
		public static final int umeng_comm_pb_default = 2130968594;
		public static final int umeng_comm_shareboard_item_anim = 2130968595;
		public static final int umeng_comm_shareboard_layout_animation = 2130968596;
		public static final int umeng_comm_translate_down = 2130968597;
		public static final int umeng_comm_translate_down_current = 2130968598;
		public static final int umeng_comm_translate_up = 2130968599;
		public static final int umeng_comm_translate_up_current = 2130968600;
		public static final int umeng_socialize_fade_in = 2130968601;
		public static final int umeng_socialize_fade_out = 2130968602;
		public static final int umeng_socialize_shareboard_animation_in = 2130968603;
		public static final int umeng_socialize_shareboard_animation_out = 2130968604;
		public static final int umeng_socialize_slide_in_from_bottom = 2130968605;
		public static final int umeng_socialize_slide_out_from_bottom = 2130968606;
	}

	public static final class array {
		public static final int an_menu = 2131296267;
		public static final int car_place_array = 2131296277;
		public static final int debug_city1 = 2131296270;
		public static final int debug_city2 = 2131296271;
		public static final int debug_city_list = 2131296272;
		public static final int float_tag1 = 2131296278;
		public static final int float_tag2 = 2131296279;
		public static final int home_sort = 2131296269;
		public static final int industry_title = 2131296276;
		public static final int main_tab = 2131296268;
		public static final int menu_title = 2131296275;
		public static final int out_hint = 2131296281;
		public static final int out_item = 2131296280;
		public static final int reason_appeal = 2131296264;
		public static final int reason_cancel_by_anchor = 2131296266;
		public static final int reason_cancel_by_player = 2131296265;
		public static final int reason_reject = 2131296263;
		public static final int share_array = 2131296274;
		public static final int umeng_comm_comments_tabs = 2131296260;
		public static final int umeng_comm_feed_titles = 2131296261;
		public static final int umeng_comm_new_msg_titles = 2131296262;
		public static final int umeng_comm_topic_detail_tabs = 2131296259;
		public static final int umeng_commm_feed_titles = 2131296257;
		public static final int umeng_commm_topic_detail_tabs = 2131296256;
		public static final int umeng_commm_topic_feed_titles = 2131296258;
		public static final int umeng_update_demo_array = 2131296282;
		public static final int yue_tab_titles = 2131296273;
	}

	public static final class attr {

		public static final int internalLayout = 2130771994;
		public static final int internalMaxHeight = 2130771991;
		public static final int internalMaxWidth = 2130771993;
		public static final int internalMinHeight = 2130771990;
		public static final int internalMinWidth = 2130771992;

		public static final int border_color = 2130771983;
		public static final int border_overlay = 2130771984;
		public static final int border_width = 2130771982;

		public static final int bottom_height = 2130771980;
		public static final int bottom_width = 2130771981;

		public static final int left_height = 2130771974;
		public static final int left_width = 2130771975;

		public static final int numberPickerStyle = 2130771985;

		public static final int radius = 2130771968;
		public static final int radiusType = 2130771973;
		public static final int right_height = 2130771976;
		public static final int right_width = 2130771977;

		public static final int selectionDivider = 2130771987;
		public static final int selectionDividerHeight = 2130771988;
		public static final int selectionDividersDistance = 2130771989;

		public static final int sideColor = 2130771969;

		public static final int solidColor = 2130771986;
		public static final int src = 2130771971;

		public static final int title = 2130771970;
		public static final int top_height = 2130771978;
		public static final int top_width = 2130771979;
		public static final int type = 2130771972;
		public static final int virtualButtonPressedDrawable = 2130771995;
	}

	public static final class color {
		/**
		 *       UMENG SHARE THEME
		 *       主题
		 */
		public static final int umeng_comm_color_group = 2131230721;
		public static final int umeng_comm_comments_bg = 2131230720;
		public static final int umeng_comm_comment_input_bg =2131230786;
		public static final int umeng_comm_list_item_bgcolor=2131230723;
		public static final int umeng_comm_list_item_textcolor=2131230722;

		public static final int umeng_comm_text_time = 2131230725;
		public static final int umeng_comm_text_title = 2131230726;
		public static final int umeng_comm_text_friends_list = 2131230727;
		public static final int umeng_comm_text_share_content = 2131230728;
		public static final int umeng_comm_ucenter_bg = 2131230729;
		public static final int umeng_comm_text_ucenter = 2131230730;
		public static final int umeng_comm_feed_detail_blue=2131230784;
		public static final int umeng_comm_feed_detail_divider=2131230785;
		public static final int umeng_comm_feed_detail_pressed_yellow=2131230783;
		public static final int umeng_comm_feed_list_bg=2131230781;

		public static final int umeng_comm_title =2131230782;
		public static final int umeng_comm_comment_item_bg =2131230787;
		public static final int umeng_comm_default_background_color = 2131230743;
		public static final int umeng_comm_indicator_default=2131230788;
		public static final int umeng_comm_location_text = 2131230936;
		public static final int umeng_comm_color_location_text = 2131230780;
		public static final int umeng_comm_toogle_color = 2131230937;

		public static final int umeng_comm_topic_toogle_color = 2131230938;
		public static final int umeng_comm_topic_tip_bg = 2131230744;
		public static final int umeng_comm_topic_tip_bg_old = 2131230745;
		public static final int umeng_comm_lv_header_color1 = 2131230746;
		public static final int umeng_comm_lv_header_color1_old = 2131230750;
		public static final int umeng_comm_lv_header_color2 = 2131230747;
		public static final int umeng_comm_lv_header_color2_old = 2131230751;
		public static final int umeng_comm_lv_header_color3 = 2131230748;
		public static final int umeng_comm_lv_header_color3_old = 2131230752;
		public static final int umeng_comm_lv_header_color4 = 2131230749;
		public static final int umeng_comm_lv_header_color4_old = 2131230753;
		public static final int umeng_comm_feed_layout_bg_color = 2131230740;
		public static final int umeng_comm_white_color = 2131230741;
		public static final int umeng_comm_loction_text_color = 2131230739;

		public static final int umeng_comm_user_center_title_color = 2131230738;
		public static final int umeng_comm_text_default_color = 2131230737;
		public static final int umeng_comm_wrapper_text_color = 2131230736;
		public static final int umeng_comm_text_topic_light_color = 2131230735;
	    public static final int umeng_comm_text_color_origin = 2131230734;
		public static final int umeng_comm_skip_text_color = 2131230742;

		public static final int umeng_comm_divider=2131230724;
		public static final int umeng_comm_clip_image_paint = 2131230754;//元素图片选取区
		public static final int umeng_comm_radio_stroke_color = 2131230758;
		public static final int umeng_text_common_selected_light = 2131230764;

		public static final int color_bill =2131230906;
		public static final int color_cash =2131230908;
		public static final int color_bill2 =2131230907;

		public static final int umeng_comm_color_33 = 2131230771;
		public static final int umeng_comm_color_7d = 2131230775;
		public static final int umeng_comm_color_99 = 2131230779;
		public static final int umeng_comm_color_a5 = 2131230772;
		public static final int umeng_comm_color_b5 = 2131230773;
		public static final int umeng_comm_color_c0 = 2131230774;
		public static final int umeng_comm_color_c5 = 2131230777;
		public static final int umeng_comm_color_c7 = 2131230778;
		public static final int umeng_comm_color_de = 2131230770;
		public static final int umeng_comm_color_e1 = 2131230776;

		public static final int umeng_comm_linked_text = 2131230733;
		public static final int umeng_text_common_selected = 2131230763;
		public static final int umeng_comm_photo_preview_bg = 2131230755;

		public static final int umeng_comm_edit_bg =2131230731;
		public static final int umeng_comm_edit_background_color =2131230789;
		public static final int umeng_comm_url_color = 2131230759;
		public static final int umeng_comm_grid_divider_line = 2131230732;

	    public static final int umeng_cancel_button_grey =2131230766;
		public static final int umeng_hot_button_normal =2131230765;
		public static final int umeng_hot_button_selected =2131230767;

		public static final int umeng_background_grey =2131230760;
		public static final int umeng_background_grey_light =2131230761;
		public static final int umeng_text_common_default =2131230762;

		public static final int umeng_topic_descrip=2131230769;
		public static final int umeng_topic_title =2131230768;

		public static final int umeng_socialize_color_group = 2131230791;
		public static final int umeng_socialize_comments_bg = 2131230790;
		public static final int umeng_socialize_divider = 2131230794;
		public static final int umeng_socialize_edit_bg = 2131230801;
		public static final int umeng_socialize_grid_divider_line = 2131230802;
		public static final int umeng_socialize_list_item_bgcolor = 2131230793;
		public static final int umeng_socialize_list_item_textcolor = 2131230792;
		public static final int umeng_socialize_text_friends_list = 2131230797;
		public static final int umeng_socialize_text_share_content = 2131230798;
		public static final int umeng_socialize_text_time = 2131230795;
		public static final int umeng_socialize_text_title = 2131230796;
		public static final int umeng_socialize_text_ucenter = 2131230800;
		public static final int umeng_socialize_ucenter_bg = 2131230799;

		public static final int radio_button_selected_color = 2131230756;
		public static final int radio_button_unselected_color = 2131230757;
		public static final int roundimg_bg = 2131230803;
		public static final int base_blue = 2131230804;
		public static final int base_red = 2131230805;
		public static final int white = 2131230808;
		public static final int black = 2131230809;
		public static final int lucency = 2131230806;
		public static final int color_black_trans = 2131230807;
		public static final int clr_lucency = 2131230810;
		public static final int clr_blue = 2131230811;
		public static final int clr_blue_pressed = 2131230812;
		public static final int clr_green = 2131230813;
		public static final int clr_red = 2131230814;
		public static final int clr_red_light = 2131230815;
		public static final int clr_orange = 2131230816;
		public static final int clr_orange_pressed = 2131230817;
		public static final int clr_dark = 2131230818;
		public static final int clr_dark2 = 2131230819;
		public static final int clr_dark3 = 2131230820;
		public static final int clr_dark4 = 2131230821;
		public static final int clr_grey = 2131230822;
		public static final int clr_grey2 = 2131230823;
		public static final int clr_grey3 = 2131230824;


		public static final int clr_white = 2131230825;
		public static final int clr_white_pressed = 2131230826;
		public static final int clr_white_pressed_new = 2131230827;
		public static final int clr_white_pressed_old = 2131230828;
		public static final int clr_header_bg = 2131230829;
		public static final int clr_bottom_bg = 2131230830;
		public static final int clr_bg = 2131230831;
		public static final int clr_bg_old = 2131230832;
		public static final int clr_line = 2131230833;
		public static final int clr_line_old = 2131230834;
		public static final int clr_loading_light = 2131230835;
		public static final int clr_loading_dark = 2131230836;
		public static final int clr_loading_dark_old = 2131230837;
		public static final int clr_loading_bg = 2131230838;

		public static final int solid_style1_unpressed = 2131230839;
		public static final int solid_style1_pressed = 2131230840;
		public static final int stroke_style1_color = 2131230841;
		public static final int solid_style2_unpressed = 2131230842;
		public static final int solid_style2_pressed = 2131230843;
		public static final int solid_style2_pressed_trans = 2131230844;
		public static final int stroke_style2_color = 2131230845;
		public static final int solid_style3_unpressed = 2131230846;
		public static final int solid_style3_pressed = 2131230847;
		public static final int stroke_style3_unpressed = 2131230848;
		public static final int stroke_style3_pressed = 2131230849;

		public static final int transparent = 2131230897;
		public static final int picker_bule =  2131230851;
		public static final int picker_bule_old =  2131230852;

		public static final int black_trans_bg =  2131230853;
		public static final int white_trans =  2131230854;
		public static final int navpage = 2131230855;

		public static final int linecolor =    2131230898;

		public static final int white_trans_bg = 2131230850;

		// indicator
		public static final int indicator_around = 2131230856;
		public static final int indicator_color = 2131230857;
		public static final int indicator_color_old = 2131230858;
		public static final int indicator_color0 = 2131230859;
		public static final int indicator_color0_old = 2131230863;
		public static final int indicator_color1 = 2131230860;
		public static final int indicator_color1_old = 2131230864;
		public static final int indicator_color2 = 2131230861;
		public static final int indicator_color2_old = 2131230865;
		public static final int indicator_color3 = 2131230862;
		public static final int indicator_color3_old = 2131230866;
		public static final int indicator_in = 2131230867;
		public static final int indicator_in_old = 2131230868;

		public static final int sel_area_color  = 2131230909;
		public static final int sel_area_color_all  = 2131230910;
		public static final int sel_blue  = 2131230911;
		public static final int sel_btn  = 2131230912;
		public static final int sel_btn_red  = 2131230913;
		public static final int sel_clear_clr  = 2131230914;
		public static final int sel_count  = 2131230915;
		public static final int sel_dark  = 2131230916;
		public static final int sel_find  = 2131230917;
		public static final int sel_gender_female  = 2131230918;
		public static final int sel_gender_male  = 2131230919;
		public static final int sel_get  = 2131230920;
		public static final int sel_industry  = 2131230921;
		public static final int sel_input  = 2131230922;
		public static final int sel_red  = 2131230923;
		public static final int sel_select_an  = 2131230924;
		public static final int sel_sort_text  = 2131230925;
		public static final int sel_switch_text  = 2131230926;
		public static final int sel_tab  = 2131230927;
		public static final int sel_tab_an  = 2131230928;
		public static final int sel_textcolor  = 2131230929;
		public static final int sel_textcolor2  = 2131230930;
		public static final int sel_textcolor3  = 2131230931;
		public static final int sel_textcolor_an  = 2131230932;
		public static final int sel_time  = 2131230933;
		public static final int sel_top_right  = 2131230934;
		public static final int sel_yue  = 2131230935;

		public static final int tb_munion_item_force = 2131230896;




		public static final int accent_1 = 2131230869;

		public static final int clr_comment = 2131230905;


		public static final int actionbar_background_start = 2131230891;

		public static final int actionbar_background_end = 2131230892;

		public static final int actionbar_separator = 2131230890;

		public static final int actionbar_title = 2131230893;

		public static final int actionbar_background_item_pressed_start = 2131230894;

		public static final int actionbar_background_item_pressed_end = 2131230895;


//这个是为了安妞加的颜色资源
		public static final int an_clr_red		= 2131230871;
		public static final int an_clr_cyan		= 2131230873;
		public static final int an_clr_red_press		= 2131230872;
		public static final int an_clr_cyan_press		= 2131230874;

		public static final int an_clr_dark		= 2131230875;
		public static final int an_clr_dark_light		= 2131230876;
		public static final int an_clr_gray		= 2131230877;
		public static final int an_clr_grey		= 2131230870;
		public static final int	an_txt_dark			=2131230878;
		public static final int	an_txt_dark2		=2131230879;
		public static final int	an_txt_dark3		=2131230880;
		public static final int	an_txt_gray			=2131230881;
	 	public static final int	an_txt_gray2		=2131230882;
	    public static final int	an_clr_bg			=2131230883;
	    public static final int	an_clr_upload			=2131230884;
	    public static final int	an_area_invaliable			=2131230885;
	    public static final int	an_area_valiable			=2131230886;
	    public static final int	an_line_light			=2131230887;
	    public static final int	an_clr_tarnlucency		=2131230888;
	    public static final int	an_clr_tarnlucency2			=2131230889;
	    public static final int	an_order_tag			=2131230899;
	    public static final int	an_sel_cyan			=2131230900;
	    public static final int	an_sel_red			=2131230901;
	    public static final int	an_sel_red2			=2131230902;
	    public static final int	an_sel_white			=2131230903;
	    public static final int	an_select_color			=2131230904;
	}

}
