package cn.solvelia.ydyl.dz;

/**
 * Resource-id holder class R. The nested id class holds view identifiers.
 */
public final class R {
    public static final class anim {
        public static final int circle=0x7f040000;
        public static final int loading_animation=0x7f040001;
        public static final int msp_alpha_out=0x7f040002;
        public static final int msp_left_in=0x7f040003;
        public static final int msp_left_out=0x7f040004;
        public static final int msp_right_in=0x7f040005;
        public static final int msp_right_out=0x7f040006;
        public static final int push_bottom_in=0x7f040007;
        public static final int push_bottom_out=0x7f040008;
        public static final int umeng_fb_slide_in_from_left=0x7f040009;
        public static final int umeng_fb_slide_in_from_right=0x7f04000a;
        public static final int umeng_fb_slide_out_from_left=0x7f04000b;
        public static final int umeng_fb_slide_out_from_right=0x7f04000c;
        public static final int umeng_socialize_fade_in=0x7f04000d;
        public static final int umeng_socialize_fade_out=0x7f04000e;
        public static final int umeng_socialize_shareboard_animation_in=0x7f04000f;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040010;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040011;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040012;
        public static final int umeng_xp_fade_in=0x7f040013;
        public static final int umeng_xp_fade_out=0x7f040014;
        public static final int umeng_xp_large_gallery_in=0x7f040015;
        public static final int umeng_xp_progressbar=0x7f040016;
        public static final int umeng_xp_push_down_out=0x7f040017;
        public static final int umeng_xp_push_up_in=0x7f040018;
        public static final int umeng_xp_push_up_out=0x7f040019;
        public static final int umeng_xp_slide_in_from_bottom=0x7f04001a;
        public static final int umeng_xp_slide_in_from_left=0x7f04001b;
        public static final int umeng_xp_slide_in_from_right=0x7f04001c;
        public static final int umeng_xp_slide_in_from_top=0x7f04001d;
        public static final int umeng_xp_slide_out_from_bottom=0x7f04001e;
        public static final int umeng_xp_slide_out_from_left=0x7f04001f;
        public static final int umeng_xp_slide_out_from_right=0x7f040020;
        public static final int umeng_xp_slide_out_from_top=0x7f040021;
        public static final int umeng_xp_zoom_in=0x7f040022;
        public static final int umeng_xp_zoom_out=0x7f040023;
    }
    public static final class array {
        public static final int characters=0x7f0b0000;
        public static final int school_code_char_filter=0x7f0b0001;
        public static final int phone_number_char_filter=0x7f0b0002;
        public static final int message_delete_type=0x7f0b0003;
        public static final int addressbook_select_add_type=0x7f0b0004;
        public static final int knowledge_search_options=0x7f0b0005;
        public static final int bg_types=0x7f0b0006;
        public static final int arr_times=0x7f0b0007;
        public static final int arr_select_category=0x7f0b0008;
        public static final int climacteric_MRS=0x7f0b0009;
        public static final int kupperman_KMI=0x7f0b000a;
        public static final int kupperman_KMI_A=0x7f0b000b;
        public static final int kupperman_KMI_B=0x7f0b000c;
        public static final int kupperman_KMI_C=0x7f0b000d;
        public static final int kupperman_KMI_D=0x7f0b000e;
        public static final int climacteric_SDS=0x7f0b000f;
        public static final int climacteric_SAS=0x7f0b0010;
        public static final int climacteric_PSQI=0x7f0b0011;
        public static final int constitution_questionnaire_set=0x7f0b0012;
        public static final int constitution_explain=0x7f0b0013;
        public static final int constitution_tz=0x7f0b0014;
    }
    public static final class attr {
        public static final int labelName=0x7f010000;
        public static final int rightIcon=0x7f010001;
        public static final int miniInputHint=0x7f010002;
        public static final int isPassword=0x7f010003;
        public static final int maxInputLength=0x7f010004;
        public static final int tableType=0x7f010005;
        public static final int tableStyle=0x7f010006;
        public static final int arrow_type=0x7f010008;
        public static final int show_arrow=0x7f010007;
        public static final int left_text=0x7f010009;
        public static final int left_text_2=0x7f01000a;
        public static final int left_image=0x7f01000b;
        public static final int left_imageWidth=0x7f01000c;
        public static final int left_imageHeight=0x7f01000d;
        public static final int left_largeSize=0x7f01000e;
        public static final int right_image=0x7f01000f;
        public static final int change_backgroud=0x7f010010;
        public static final int showProgressType=0x7f010011;
        public static final int unselectedAlpha=0x7f010012;
        public static final int unselectedSaturation=0x7f010013;
        public static final int unselectedScale=0x7f010014;
        public static final int maxRotation=0x7f010015;
        public static final int scaleDownGravity=0x7f010016;
        public static final int actionDistance=0x7f010017;
        public static final int pstsIndicatorColor=0x7f010018;
        public static final int pstsUnderlineColor=0x7f010019;
        public static final int pstsDividerColor=0x7f01001a;
        public static final int pstsIndicatorHeight=0x7f01001b;
        public static final int pstsUnderlineHeight=0x7f01001c;
        public static final int pstsDividerPadding=0x7f01001d;
        public static final int pstsTabPaddingLeftRight=0x7f01001e;
        public static final int pstsScrollOffset=0x7f01001f;
        public static final int pstsTabBackground=0x7f010020;
        public static final int pstsShouldExpand=0x7f010021;
        public static final int pstsTextAllCaps=0x7f010022;
    }
    public static final class color {
        public static final int focus=0x7f060037;
        public static final int normal=0x7f060038;
        public static final int unpress=0x7f060036;
        public static final int press=0x7f060035;
        public static final int bg_base=0x7f060034;
        public static final int jmyy_selected=0x7f06001c;
        public static final int wanshanxinx=0x7f06001b;
        public static final int setting_translucent_bg=0x7f06001a;
        public static final int mini_list_bg_color=0x7f06000f;
        public static final int mini_page_bg_color=0x7f060010;
        public static final int mini_input_hint_color=0x7f060011;
        public static final int mini_win_background=0x7f060012;
        public static final int mini_card_defaultuse=0x7f060013;
        public static final int mini_color_gray=0x7f060014;
        public static final int mini_color_light_gray=0x7f060015;
        public static final int mini_cardlimit_text_color=0x7f060016;
        public static final int mini_cardlimit_money_color=0x7f060017;
        public static final int mini_card_edti_bk=0x7f060018;
        public static final int mini_card_edit_pop_shadow=0x7f060019;
        public static final int msp_text_color_gray=0x7f060001;
        public static final int msp_dialog_tiltle_blue=0x7f060000;
        public static final int msp_hint_color=0x7f060002;
        public static final int msp_line_color=0x7f060003;
        public static final int msp_combox_list_devider_color=0x7f060004;
        public static final int mini_text_color_gray=0x7f060005;
        public static final int mini_hint_color=0x7f060006;
        public static final int mini_error_hint_color=0x7f060007;
        public static final int mini_error_input=0x7f060008;
        public static final int mini_text_shadow=0x7f060009;
        public static final int mini_text_white=0x7f06000a;
        public static final int mini_text_black=0x7f06000b;
        public static final int mini_button_text_disable=0x7f06000c;
        public static final int mini_button_text_normal=0x7f06000d;
        public static final int mini_text_link=0x7f06000e;
        public static final int theblack=0x7f06004a;
        public static final int caancel=0x7f060049;
        public static final int application_gray=0x7f06004d;
        public static final int service_gray=0x7f06004f;
        public static final int service_tianxie=0x7f060050;
        public static final int gray=0x7f060051;
        public static final int black=0x7f06004e;
        public static final int black30=0x7f060052;
        public static final int msg_more=0x7f060053;
        public static final int login_search_code=0x7f060054;
        public static final int forget_password=0x7f060055;
        public static final int tab_unselected=0x7f060057;
        public static final int red=0x7f060059;
        public static final int btn_submit=0x7f06005b;
        public static final int contents_text=0x7f06005e;
        public static final int div_bg_color=0x7f06005d;
        public static final int div_text_color=0x7f06005c;
        public static final int knowledge_type_split=0x7f06005a;
        public static final int possible_result_points=0x7f060062;
        public static final int result_image_border=0x7f060063;
        public static final int result_minor_text=0x7f060064;
        public static final int result_points=0x7f060065;
        public static final int result_text=0x7f060066;
        public static final int result_view=0x7f060067;
        public static final int sbc_header_text=0x7f060068;
        public static final int sbc_header_view=0x7f060069;
        public static final int sbc_list_item=0x7f06006a;
        public static final int sbc_layout_view=0x7f06006b;
        public static final int sbc_page_number_text=0x7f06006c;
        public static final int sbc_snippet_text=0x7f06006d;
        public static final int share_text=0x7f06006e;
        public static final int share_view=0x7f06006f;
        public static final int status_text=0x7f060071;
        public static final int status_view=0x7f060070;
        public static final int transparent=0x7f060072;
        public static final int viewfinder_frame=0x7f060073;
        public static final int viewfinder_laser=0x7f060074;
        public static final int viewfinder_mask=0x7f060075;
        public static final int help_button_view=0x7f060060;
        public static final int help_view=0x7f060061;
        public static final int bg_btn_common_n=0x7f060079;
        public static final int bg_common_p=0x7f06007e;
        public static final int text_btn_common_n=0x7f06007c;
        public static final int line_color=0x7f06007f;
        public static final int btn_unavailable=0x7f06007d;
        public static final int comm_Grey=0x7f060080;
        public static final int bg_btn_common_p=0x7f06007a;
        public static final int laease_main_group_color=0x7f060084;
        public static final int laease_main_group_buttom_color=0x7f060085;
        public static final int execute_color=0x7f060082;
        public static final int btn_survey_n=0x7f060083;
        public static final int refuse_color=0x7f060081;
        public static final int laease_main_btn_bule_color=0x7f060086;
        public static final int laease_main_btn_press_bule_color=0x7f060087;
        public static final int laease_main_btn_orange_color=0x7f060088;
        public static final int laease_main_btn_press_orange_color=0x7f060089;
        public static final int search_bg_color=0x7f06008a;
        public static final int share_of_umeng=0x7f06008b;
        public static final int evaluate_good_color=0x7f06008c;
        public static final int evaluate_comm_color=0x7f06008d;
        public static final int evaluate_bad_color=0x7f06008e;
        public static final int tab_row_odd=0x7f06008f;
        public static final int tab_row_even=0x7f060090;
        public static final int txt_color=0x7f060091;
        public static final int bg_home_health_management_n=0x7f0600af;
        public static final int rl_disease_bg_press=0x7f0600a5;
        public static final int triage_text1_color=0x7f060092;
        public static final int triage_tel_color=0x7f060093;
        public static final int triage_text2_color=0x7f060094;
        public static final int bg_home_health_management_p=0x7f0600b0;
        public static final int traffic_bg=0x7f060095;
        public static final int cycle_txx_color=0x7f060096;
        public static final int bg_healthinfo=0x7f060097;
        public static final int bg_moreup=0x7f060098;
        public static final int bg_moredown=0x7f060099;
        public static final int constitution_btn_press=0x7f06009a;
        public static final int constitution_option=0x7f06009b;
        public static final int constitution_question=0x7f06009c;
        public static final int constitution_csjg=0x7f06009d;
        public static final int constitution_word1=0x7f06009e;
        public static final int dept1=0x7f06009f;
        public static final int bg_dept1_n=0x7f0600a0;
        public static final int dept2=0x7f0600a1;
        public static final int appint_bgcolor=0x7f060041;
        public static final int appint_text_color1=0x7f06003f;
        public static final int appint_text_color2=0x7f060040;
        public static final int appointment_divider=0x7f060042;
        public static final int back_color=0x7f060043;
        public static final int map_icon_clolr_p=0x7f060044;
        public static final int bg_activity=0x7f060046;
        public static final int bg_about_activity=0x7f060047;
        public static final int white=0x7f060048;
        public static final int blend_item_divider_color=0x7f0600c2;
        public static final int blend_item_pressed_color_transparent=0x7f0600c3;
        public static final int blend_item_theme_color=0x7f0600c1;
        public static final int blend_item_theme_color_black=0x7f0600c4;
        public static final int lightgray=0x7f0600bf;
        public static final int lightblack=0x7f0600c0;
        public static final int bg_btn_login_n=0x7f060076;
        public static final int bg_btn_login_p=0x7f060077;
        public static final int text_btn_login_p=0x7f060078;
        public static final int bg_title=0x7f0600bc;
        public static final int title_back_color=0x7f0600b9;
        public static final int consultation_title_item_bg01=0x7f0600b6;
        public static final int consultation_title_item_color01=0x7f0600b7;
        public static final int bg_dialog=0x7f0600c5;
        public static final int title_banner=0x7f0600b8;
        public static final int title_script_color=0x7f0600ba;
        public static final int appointment_selected_bg=0x7f060025;
        public static final int appointment_notselected_bg=0x7f060026;
        public static final int appointment_doctor_frag_unselected_text=0x7f06002a;
        public static final int appointment_doctor_frag_selected_text=0x7f06002b;
        public static final int yuyue_quxiao=0x7f060027;
        public static final int chakanpj=0x7f060029;
        public static final int daipingjia=0x7f060028;
        public static final int hospital_blue=0x7f06002c;
        public static final int hospital_gray1=0x7f06002d;
        public static final int hospital_gray2=0x7f06002e;
        public static final int medicine_detail_name=0x7f06002f;
        public static final int jmyy=0x7f060030;
        public static final int jmyy_listitem_dark=0x7f060031;
        public static final int jmyy_listitem_font=0x7f060032;
        public static final int jmyy_button=0x7f060033;
        public static final int deep_yellow=0x7f06001e;
        public static final int weak_yellow=0x7f06001f;
        public static final int tollbar_text_color=0x7f060020;
        public static final int jtys=0x7f060021;
        public static final int gratification_hospital_text=0x7f0600d2;
        public static final int gratification_toassess_text=0x7f0600d3;
        public static final int gratification_assess_text=0x7f0600d4;
        public static final int healthrecord_home_basis=0x7f0600d5;
        public static final int healthrecord_home_disease=0x7f0600d6;
        public static final int healthrecord_home_check=0x7f0600d7;
        public static final int healthrecord_home_detection=0x7f0600d8;
        public static final int healthrecord_home_slash=0x7f0600d9;
        public static final int healthrecord_basis_title_bg=0x7f0600da;
        public static final int healthrecord_basis_title_wz=0x7f0600db;
        public static final int healthrecord_basis_pt_wz=0x7f0600dc;
        public static final int healthrecord_diease_bk=0x7f0600dd;
        public static final int healthrecord_diease_wz=0x7f0600de;
        public static final int healthrecord_diease_bj1=0x7f0600df;
        public static final int healthrecord_diease_bj2=0x7f0600e0;
        public static final int healthrecord_wz_tv=0x7f0600e1;
        public static final int route_line=0x7f0600e2;
        public static final int attendance_hospital=0x7f0600c9;
        public static final int attendance_card_type=0x7f0600ca;
        public static final int attendance_hospital_name=0x7f0600cb;
        public static final int attendance_card_number=0x7f0600cc;
        public static final int attendance_card_addt=0x7f0600cd;
        public static final int attendance_card_addf=0x7f0600ce;
        public static final int attendance_card_hintadd=0x7f0600cf;
        public static final int attendance_card_addzj=0x7f0600d0;
        public static final int attendance_white=0x7f0600d1;
        public static final int query_onestop_balance=0x7f0600c6;
        public static final int query_onestop_number=0x7f0600c7;
        public static final int query_onestop_textcolor=0x7f0600c8;
        public static final int bg_btn1=0x7f0600bd;
        public static final int bg_btn2=0x7f0600be;
        public static final int appointment_price=0x7f0600a4;
        public static final int appointment_flow_bg=0x7f0600a3;
        public static final int bg_home_today_news_n=0x7f0600a9;
        public static final int register_server_ready_color=0x7f0600a6;
        public static final int bg_home_today_news_p=0x7f0600aa;
        public static final int register_server_confirm_color=0x7f0600a7;
        public static final int grey_health=0x7f0600a8;
        public static final int bg_home_special_disease_n=0x7f0600ab;
        public static final int bg_home_special_disease_p=0x7f0600ac;
        public static final int bg_home_ydyl_n=0x7f0600ad;
        public static final int bg_home_ydyl_p=0x7f0600ae;
        public static final int bg_home_title_text=0x7f0600b1;
        public static final int more_bg=0x7f0600b2;
        public static final int more_bg_s1=0x7f0600b3;
        public static final int more_health_tool_color=0x7f0600b4;
        public static final int more_self_phone=0x7f0600b5;
        public static final int blue_notice=0x7f06003b;
        public static final int myorderwb=0x7f06003c;
        public static final int myorderddfk=0x7f06003d;
        public static final int service_blue=0x7f06003e;
        public static final int family_numb_01=0x7f060039;
        public static final int family_numb_02=0x7f06003a;
        public static final int ab_tab_normal=0x7f060058;
        public static final int ab_tab_color=0x7f0600f0;
        public static final int btn_common_text=0x7f0600f1;
        public static final int btn_login_text=0x7f0600f2;
        public static final int ssl_mark_color=0x7f0600f4;
        public static final int tab_color=0x7f0600f5;
        public static final int title_tab_color=0x7f0600f6;
        public static final int color_home_tab_text=0x7f0600f3;
        public static final int viewpage_tabtextcolor=0x7f0600f7;
        public static final int umeng_socialize_color_group=0x7f0600e4;
        public static final int umeng_socialize_comments_bg=0x7f0600e3;
        public static final int umeng_socialize_list_item_textcolor=0x7f0600e5;
        public static final int umeng_socialize_list_item_bgcolor=0x7f0600e6;
        public static final int umeng_socialize_divider=0x7f0600e7;
        public static final int umeng_socialize_text_time=0x7f0600e8;
        public static final int umeng_socialize_text_title=0x7f0600e9;
        public static final int umeng_socialize_text_friends_list=0x7f0600ea;
        public static final int umeng_socialize_text_share_content=0x7f0600eb;
        public static final int umeng_socialize_ucenter_bg=0x7f0600ec;
        public static final int umeng_socialize_text_ucenter=0x7f0600ed;
        public static final int umeng_socialize_edit_bg=0x7f0600ee;
        public static final int umeng_socialize_grid_divider_line=0x7f0600ef;
        public static final int white_comm=0x7f06001d;
        public static final int common_edittext_border=0x7f060022;
        public static final int common_main_textcolor=0x7f060023;
        public static final int common_vice_textcolor=0x7f060024;
        public static final int map_icon_clolr_n=0x7f060045;
        public static final int bg_checkall=0x7f06004b;
        public static final int bg_search=0x7f06004c;
        public static final int school_code_search_empty=0x7f060056;
        public static final int encode_view=0x7f06005f;
        public static final int text_btn_common_p=0x7f06007b;
        public static final int btn_appoint_unavailable=0x7f0600a2;
        public static final int bg_forgetpassword=0x7f0600bb;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070089;
        public static final int activity_vertical_margin=0x7f07008a;
        public static final int activity_vertical_padding=0x7f070027;
        public static final int alphabet_size=0x7f07008b;
        public static final int item_left_icon_large=0x7f070025;
        public static final int item_left_icon_small=0x7f070026;
        public static final int mini_add_card_margin_left=0x7f070017;
        public static final int mini_element_default_height=0x7f07001a;
        public static final int mini_margin_1=0x7f070008;
        public static final int mini_margin_10=0x7f07000e;
        public static final int mini_margin_13=0x7f07000a;
        public static final int mini_margin_15=0x7f070010;
        public static final int mini_margin_19=0x7f070011;
        public static final int mini_margin_20=0x7f070012;
        public static final int mini_margin_27=0x7f070018;
        public static final int mini_margin_3=0x7f070009;
        public static final int mini_margin_42=0x7f070019;
        public static final int mini_margin_6=0x7f07000d;
        public static final int mini_margin_bottom=0x7f070015;
        public static final int mini_margin_default=0x7f070016;
        public static final int mini_margin_left=0x7f07000f;
        public static final int mini_margin_right=0x7f070014;
        public static final int mini_margin_textview_13=0x7f07000b;
        public static final int mini_margin_textview_6=0x7f07000c;
        public static final int mini_margin_top=0x7f070013;
        public static final int mini_text_size_14=0x7f070024;
        public static final int mini_text_size_large=0x7f07001f;
        public static final int mini_text_size_link=0x7f070023;
        public static final int mini_text_size_medium=0x7f070020;
        public static final int mini_text_size_small=0x7f070021;
        public static final int mini_text_size_x_small=0x7f070022;
        public static final int mini_text_size_xx_large=0x7f07001e;
        public static final int mini_title_height=0x7f07001d;
        public static final int mini_win_default_height=0x7f07001b;
        public static final int mini_win_default_width=0x7f07001c;
        public static final int msp_dimen_40=0x7f070006;
        public static final int msp_dimen_input_40=0x7f070007;
        public static final int msp_font_medium=0x7f070000;
        public static final int msp_margin_bottom=0x7f070004;
        public static final int msp_margin_default=0x7f070005;
        public static final int msp_margin_left=0x7f070001;
        public static final int msp_margin_right=0x7f070003;
        public static final int msp_margin_top=0x7f070002;
        public static final int size0=0x7f070028;
        public static final int size1=0x7f070029;
        public static final int size10=0x7f070033;
        public static final int size100=0x7f070063;
        public static final int size102=0x7f070064;
        public static final int size11=0x7f070034;
        public static final int size110=0x7f070065;
        public static final int size12=0x7f070035;
        public static final int size120=0x7f070066;
        public static final int size13=0x7f070036;
        public static final int size130=0x7f070067;
        public static final int size14=0x7f070037;
        public static final int size140=0x7f070068;
        public static final int size15=0x7f070038;
        public static final int size150=0x7f070069;
        public static final int size16=0x7f070039;
        public static final int size160=0x7f07006a;
        public static final int size166=0x7f07006b;
        public static final int size17=0x7f07003a;
        public static final int size170=0x7f07006c;
        public static final int size18=0x7f07003b;
        public static final int size180=0x7f07006d;
        public static final int size19=0x7f07003c;
        public static final int size190=0x7f07006e;
        public static final int size1_5=0x7f07002a;
        public static final int size2=0x7f07002b;
        public static final int size20=0x7f07003d;
        public static final int size200=0x7f07006f;
        public static final int size21=0x7f07003e;
        public static final int size210=0x7f070070;
        public static final int size22=0x7f07003f;
        public static final int size23=0x7f070040;
        public static final int size24=0x7f070041;
        public static final int size240=0x7f070071;
        public static final int size25=0x7f070042;
        public static final int size26=0x7f070043;
        public static final int size27=0x7f070044;
        public static final int size28=0x7f070045;
        public static final int size280=0x7f070072;
        public static final int size29=0x7f070046;
        public static final int size3=0x7f07002c;
        public static final int size30=0x7f070047;
        public static final int size300=0x7f070073;
        public static final int size31=0x7f070048;
        public static final int size32=0x7f070049;
        public static final int size320=0x7f070074;
        public static final int size33=0x7f07004a;
        public static final int size34=0x7f07004b;
        public static final int size35=0x7f07004c;
        public static final int size36=0x7f07004d;
        public static final int size37=0x7f07004e;
        public static final int size38=0x7f07004f;
        public static final int size39=0x7f070050;
        public static final int size4=0x7f07002d;
        public static final int size40=0x7f070051;
        public static final int size45=0x7f070052;
        public static final int size5=0x7f07002e;
        public static final int size50=0x7f070053;
        public static final int size54=0x7f070054;
        public static final int size55=0x7f070055;
        public static final int size567=0x7f070075;
        public static final int size57=0x7f070056;
        public static final int size6=0x7f07002f;
        public static final int size60=0x7f070057;
        public static final int size600=0x7f070076;
        public static final int size65=0x7f070058;
        public static final int size67=0x7f070059;
        public static final int size7=0x7f070030;
        public static final int size70=0x7f07005a;
        public static final int size75=0x7f07005b;
        public static final int size78=0x7f07005c;
        public static final int size8=0x7f070031;
        public static final int size80=0x7f07005d;
        public static final int size83=0x7f07005e;
        public static final int size85=0x7f07005f;
        public static final int size87=0x7f070060;
        public static final int size9=0x7f070032;
        public static final int size90=0x7f070061;
        public static final int size95=0x7f070062;
        public static final int text_size10=0x7f070079;
        public static final int text_size11=0x7f07007a;
        public static final int text_size12=0x7f07007b;
        public static final int text_size13=0x7f07007c;
        public static final int text_size14=0x7f07007d;
        public static final int text_size15=0x7f07007e;
        public static final int text_size16=0x7f07007f;
        public static final int text_size17=0x7f070080;
        public static final int text_size18=0x7f070081;
        public static final int text_size19=0x7f070082;
        public static final int text_size20=0x7f070083;
        public static final int text_size21=0x7f070084;
        public static final int text_size22=0x7f070085;
        public static final int text_size23=0x7f070086;
        public static final int text_size24=0x7f070087;
        public static final int text_size25=0x7f070088;
        public static final int text_size8=0x7f070077;
        public static final int text_size9=0x7f070078;
        public static final int umeng_socialize_pad_window_height=0x7f07008c;
        public static final int umeng_socialize_pad_window_width=0x7f07008d;
    }
    public static final class drawable {
        public static final int action_search=0x7f020000;
        public static final int already_purchase=0x7f020001;
        public static final int appointment_cancel_bg=0x7f020002;
        public static final int appointment_cancelbottm_bg=0x7f020003;
        public static final int appointment_center_chuzhen=0x7f020004;
        public static final int appointment_center_fuzhen=0x7f020005;
        public static final int appointment_center_ic=0x7f020006;
        public static final int appointment_information=0x7f020007;
        public static final int appointment_yipingjia_bg=0x7f020008;
        public static final int article_default=0x7f020009;
        public static final int article_default_small=0x7f02000a;
        public static final int attendance_illustrate_bg=0x7f02000b;
        public static final int attendance_illustrate_confirm=0x7f02000c;
        public static final int baogao_new=0x7f02000d;
        public static final int bg_ab_group=0x7f02000e;
        public static final int bg_ab_group_n=0x7f02000f;
        public static final int bg_ab_group_p=0x7f020010;
        public static final int bg_ab_item=0x7f020011;
        public static final int bg_activate3_head=0x7f020012;
        public static final int bg_activate_checked=0x7f020013;
        public static final int bg_activate_item=0x7f020014;
        public static final int bg_activate_split=0x7f020015;
        public static final int bg_addressbook_bar=0x7f020016;
        public static final int bg_appointment_doctor_appoint_button=0x7f020017;
        public static final int bg_appointment_doctor_collect=0x7f020018;
        public static final int bg_appointment_doctor_schedules_date=0x7f020019;
        public static final int bg_appointment_information=0x7f02001a;
        public static final int bg_appointment_main_select=0x7f02001b;
        public static final int bg_artificial_call=0x7f02001c;
        public static final int bg_attendcard_add=0x7f02001d;
        public static final int bg_attendcarditem=0x7f02001e;
        public static final int bg_bootpager_1=0x7f02001f;
        public static final int bg_bootpager_2=0x7f020020;
        public static final int bg_bootpager_3=0x7f020021;
        public static final int bg_bootpager_image=0x7f020022;
        public static final int bg_bootpager_pager1=0x7f020023;
        public static final int bg_bootpager_pager2=0x7f020024;
        public static final int bg_border=0x7f020025;
        public static final int bg_button_wsyycx=0x7f020026;
        public static final int bg_button_yyjzym=0x7f020027;
        public static final int bg_callnuber_main=0x7f020028;
        public static final int bg_callnumber_main=0x7f020029;
        public static final int bg_class_avatar=0x7f02002a;
        public static final int bg_default_img=0x7f02002b;
        public static final int bg_dept_avatar=0x7f02002c;
        public static final int bg_dialog_btn=0x7f02002d;
        public static final int bg_diease_bgsz=0x7f02002e;
        public static final int bg_diease_bjsz2=0x7f02002f;
        public static final int bg_diease_xz1=0x7f020030;
        public static final int bg_diease_xz2=0x7f020031;
        public static final int bg_doctor_indic_normal=0x7f020032;
        public static final int bg_doctor_indic_select=0x7f020033;
        public static final int bg_dot_focused=0x7f020034;
        public static final int bg_dot_normal=0x7f020035;
        public static final int bg_expandable_list_child=0x7f020036;
        public static final int bg_expandable_list_group=0x7f020037;
        public static final int bg_form_3=0x7f020038;
        public static final int bg_health_record_head_banner=0x7f020039;
        public static final int bg_home_health_management=0x7f02003a;
        public static final int bg_home_special_disease=0x7f02003b;
        public static final int bg_home_today_news=0x7f02003c;
        public static final int bg_home_ydyl=0x7f02003d;
        public static final int bg_introduction_diabetes=0x7f02003e;
        public static final int bg_introduction_gynecological=0x7f02003f;
        public static final int bg_introduction_redyellowlights=0x7f020040;
        public static final int bg_item_appointment_dept1=0x7f020041;
        public static final int bg_item_expandablelist=0x7f020042;
        public static final int bg_item_single=0x7f020043;
        public static final int bg_item_single_n=0x7f020044;
        public static final int bg_item_single_p=0x7f020045;
        public static final int bg_jmyy_query_info=0x7f020046;
        public static final int bg_jmyy_reserve=0x7f020047;
        public static final int bg_knowledge_search=0x7f020048;
        public static final int bg_knowledge_search_popup=0x7f020049;
        public static final int bg_knowledge_search_popup_n=0x7f02004a;
        public static final int bg_knowledge_search_popup_p=0x7f02004b;
        public static final int bg_knowledge_search_split=0x7f02004c;
        public static final int bg_kuankuanline=0x7f02004d;
        public static final int bg_lab_none_hint=0x7f02004e;
        public static final int bg_list=0x7f02004f;
        public static final int bg_list_n=0x7f020050;
        public static final int bg_message_count=0x7f020051;
        public static final int bg_more_head_banner=0x7f020052;
        public static final int bg_more_rl=0x7f020053;
        public static final int bg_msg_input=0x7f020054;
        public static final int bg_msg_more=0x7f020055;
        public static final int bg_msg_receive_item=0x7f020056;
        public static final int bg_msg_receive_item_n=0x7f020057;
        public static final int bg_msg_receive_item_p=0x7f020058;
        public static final int bg_msg_send=0x7f020059;
        public static final int bg_msg_send_item=0x7f02005a;
        public static final int bg_msg_send_item_n=0x7f02005b;
        public static final int bg_msg_send_item_p=0x7f02005c;
        public static final int bg_msg_time=0x7f02005d;
        public static final int bg_next=0x7f02005e;
        public static final int bg_option_navigation=0x7f02005f;
        public static final int bg_option_navigation_disease=0x7f020060;
        public static final int bg_option_navigation_recollections=0x7f020061;
        public static final int bg_order_canel=0x7f020062;
        public static final int bg_order_purchase=0x7f020063;
        public static final int bg_pay_way_select=0x7f020064;
        public static final int bg_person_avatar=0x7f020065;
        public static final int bg_pre=0x7f020066;
        public static final int bg_project_buy_hint=0x7f020067;
        public static final int bg_project_buy_meal=0x7f020068;
        public static final int bg_question_type01=0x7f020069;
        public static final int bg_question_type02=0x7f02006a;
        public static final int bg_question_type03=0x7f02006b;
        public static final int bg_record=0x7f02006c;
        public static final int bg_recordhome_basis=0x7f02006d;
        public static final int bg_recordhome_check=0x7f02006e;
        public static final int bg_recordhome_detection=0x7f02006f;
        public static final int bg_recordhome_disease=0x7f020070;
        public static final int bg_recordhome_rlyt_basis=0x7f020071;
        public static final int bg_recordhome_rlyt_check=0x7f020072;
        public static final int bg_recordhome_rlyt_detection=0x7f020073;
        public static final int bg_recordhome_rlyt_disease=0x7f020074;
        public static final int bg_route_popup=0x7f020075;
        public static final int bg_route_popup_side_left=0x7f020076;
        public static final int bg_route_popup_side_right=0x7f020077;
        public static final int bg_school_code_search=0x7f020078;
        public static final int bg_search=0x7f020079;
        public static final int bg_search_cont=0x7f02007a;
        public static final int bg_search_content=0x7f02007b;
        public static final int bg_search_shadow=0x7f02007c;
        public static final int bg_select_pic=0x7f02007d;
        public static final int bg_service=0x7f02007e;
        public static final int bg_service_rl=0x7f02007f;
        public static final int bg_shutdiwn_click=0x7f020080;
        public static final int bg_shutdown_alarmclock=0x7f020081;
        public static final int bg_shutdown_yunone=0x7f020082;
        public static final int bg_shutdown_yuntow=0x7f020083;
        public static final int bg_special_disease_circle=0x7f020084;
        public static final int bg_splash=0x7f020085;
        public static final int bg_subscription=0x7f020086;
        public static final int bg_tab_bjxy=0x7f020087;
        public static final int bg_tabs_xz=0x7f020088;
        public static final int bg_teacher_avatar=0x7f020089;
        public static final int bg_title_bar=0x7f02008a;
        public static final int bg_tzcs_main=0x7f02008b;
        public static final int bg_unread=0x7f02008c;
        public static final int bg_wanshan=0x7f02008d;
        public static final int bg_ydyl_queue=0x7f02008e;
        public static final int black=0x7f020446;
        public static final int blend_dialog_frame=0x7f02008f;
        public static final int blend_holo_progressbar_circle=0x7f020090;
        public static final int blend_view_bg_default=0x7f020091;
        public static final int bt_rb_radio=0x7f020092;
        public static final int btn_ab_checkall=0x7f020093;
        public static final int btn_ab_checkall_n=0x7f020094;
        public static final int btn_ab_checkall_p=0x7f020095;
        public static final int btn_ab_class=0x7f020096;
        public static final int btn_ab_class_p=0x7f020097;
        public static final int btn_ab_dept=0x7f020098;
        public static final int btn_ab_dept_n1=0x7f020099;
        public static final int btn_ab_dept_p=0x7f02009a;
        public static final int btn_ab_dept_p1=0x7f02009b;
        public static final int btn_ab_personal=0x7f02009c;
        public static final int btn_ab_personal_p=0x7f02009d;
        public static final int btn_about=0x7f02009e;
        public static final int btn_about_n=0x7f02009f;
        public static final int btn_about_p=0x7f0200a0;
        public static final int btn_application=0x7f0200a1;
        public static final int btn_appointment_select=0x7f0200a2;
        public static final int btn_back=0x7f0200a3;
        public static final int btn_back2=0x7f0200a4;
        public static final int btn_back2_n=0x7f0200a5;
        public static final int btn_back2_p=0x7f0200a6;
        public static final int btn_back_n=0x7f0200a7;
        public static final int btn_back_p=0x7f0200a8;
        public static final int btn_bootpager=0x7f0200a9;
        public static final int btn_bootpager_n=0x7f0200aa;
        public static final int btn_bootpager_p=0x7f0200ab;
        public static final int btn_checked=0x7f0200ac;
        public static final int btn_checked_n=0x7f0200ad;
        public static final int btn_checked_p=0x7f0200ae;
        public static final int btn_come_back=0x7f0200af;
        public static final int btn_come_back_n=0x7f0200b0;
        public static final int btn_come_back_p=0x7f0200b1;
        public static final int btn_common=0x7f0200b2;
        public static final int btn_delete=0x7f0200b3;
        public static final int btn_delete_n=0x7f0200b4;
        public static final int btn_delete_p=0x7f0200b5;
        public static final int btn_exist=0x7f0200b6;
        public static final int btn_exist_n=0x7f0200b7;
        public static final int btn_exist_p=0x7f0200b8;
        public static final int btn_family=0x7f0200b9;
        public static final int btn_grade_do=0x7f0200ba;
        public static final int btn_knowledge_search=0x7f0200bb;
        public static final int btn_knowledge_search_more=0x7f0200bc;
        public static final int btn_knowledge_search_n=0x7f0200bd;
        public static final int btn_knowledge_search_p=0x7f0200be;
        public static final int btn_laease_class=0x7f0200bf;
        public static final int btn_laease_class2=0x7f0200c0;
        public static final int btn_laease_orange=0x7f0200c1;
        public static final int btn_login=0x7f0200c2;
        public static final int btn_map=0x7f0200c3;
        public static final int btn_map1=0x7f0200c4;
        public static final int btn_medicinewarn_delete=0x7f0200c5;
        public static final int btn_more=0x7f0200c6;
        public static final int btn_more_actions_n=0x7f0200c7;
        public static final int btn_more_actions_p=0x7f0200c8;
        public static final int btn_more_check=0x7f0200c9;
        public static final int btn_more_checked=0x7f0200ca;
        public static final int btn_more_item=0x7f0200cb;
        public static final int btn_more_unchecked=0x7f0200cc;
        public static final int btn_msg_camera=0x7f0200cd;
        public static final int btn_msg_camera_n=0x7f0200ce;
        public static final int btn_msg_camera_p=0x7f0200cf;
        public static final int btn_msg_record=0x7f0200d0;
        public static final int btn_msg_record_n=0x7f0200d1;
        public static final int btn_msg_record_p=0x7f0200d2;
        public static final int btn_msg_take_pic=0x7f0200d3;
        public static final int btn_msg_take_pic_n=0x7f0200d4;
        public static final int btn_msg_take_pic_p=0x7f0200d5;
        public static final int btn_next=0x7f0200d6;
        public static final int btn_next_n=0x7f0200d7;
        public static final int btn_next_p=0x7f0200d8;
        public static final int btn_on_list_item_bg=0x7f0200d9;
        public static final int btn_phone=0x7f0200da;
        public static final int btn_phone_n=0x7f0200db;
        public static final int btn_phone_p=0x7f0200dc;
        public static final int btn_radio_newoff=0x7f0200dd;
        public static final int btn_radio_newon=0x7f0200de;
        public static final int btn_record_long=0x7f0200df;
        public static final int btn_record_long_n=0x7f0200e0;
        public static final int btn_record_long_p=0x7f0200e1;
        public static final int btn_save_photo=0x7f0200e2;
        public static final int btn_save_photo_n=0x7f0200e3;
        public static final int btn_save_photo_p=0x7f0200e4;
        public static final int btn_search=0x7f0200e5;
        public static final int btn_search_n=0x7f0200e6;
        public static final int btn_search_p=0x7f0200e7;
        public static final int btn_select_pic1=0x7f0200e8;
        public static final int btn_select_pic1_n=0x7f0200e9;
        public static final int btn_select_pic1_p=0x7f0200ea;
        public static final int btn_select_pic2=0x7f0200eb;
        public static final int btn_select_pic2_n=0x7f0200ec;
        public static final int btn_select_pic2_p=0x7f0200ed;
        public static final int btn_send=0x7f0200ee;
        public static final int btn_send_n=0x7f0200ef;
        public static final int btn_send_p=0x7f0200f0;
        public static final int btn_share_of_umeng=0x7f0200f1;
        public static final int btn_special_disease_01=0x7f0200f2;
        public static final int btn_special_disease_02=0x7f0200f3;
        public static final int btn_special_disease_03=0x7f0200f4;
        public static final int btn_special_disease_04=0x7f0200f5;
        public static final int btn_survey_main=0x7f0200f6;
        public static final int btn_survey_main_press=0x7f0200f7;
        public static final int btn_survey_main_tab=0x7f0200f8;
        public static final int btn_survey_main_unpress=0x7f0200f9;
        public static final int btn_title=0x7f0200fa;
        public static final int btn_unchecked=0x7f0200fb;
        public static final int btn_unchecked_n=0x7f0200fc;
        public static final int btn_unchecked_p=0x7f0200fd;
        public static final int btn_ydyl_main=0x7f0200fe;
        public static final int buttonstyle=0x7f0200ff;
        public static final int camera=0x7f020100;
        public static final int cb_voice=0x7f020101;
        public static final int chk_custom=0x7f020102;
        public static final int climacteric_history=0x7f020103;
        public static final int climacteric_kmi=0x7f020104;
        public static final int climacteric_mrs=0x7f020105;
        public static final int climacteric_psqi=0x7f020106;
        public static final int climacteric_record=0x7f020107;
        public static final int climacteric_sas=0x7f020108;
        public static final int climacteric_sds=0x7f020109;
        public static final int common_button_zfb=0x7f02010a;
        public static final int common_input_layout=0x7f02010b;
        public static final int common_search_bg=0x7f02010c;
        public static final int common_search_text=0x7f02010d;
        public static final int consulationsource_erke=0x7f02010e;
        public static final int consulationsource_gaoxueya=0x7f02010f;
        public static final int consulationsource_zhongyi=0x7f020110;
        public static final int consult_prompt=0x7f020111;
        public static final int corner_shape_normal=0x7f020112;
        public static final int corner_shape_press=0x7f020113;
        public static final int default_head=0x7f020114;
        public static final int delete_button=0x7f020115;
        public static final int family_list_item=0x7f020116;
        public static final int feature_point=0x7f020117;
        public static final int feature_point_cur=0x7f020118;
        public static final int feature_point_cur1=0x7f020119;
        public static final int fill_dialog=0x7f02011a;
        public static final int gallery_text=0x7f02011b;
        public static final int home_dis_zyys=0x7f02011c;
        public static final int huz_bg_blue=0x7f02011d;
        public static final int huz_bg_white=0x7f02011e;
        public static final int huz_btn_bg=0x7f02011f;
        public static final int huz_btn_check=0x7f020120;
        public static final int huz_btn_check_off=0x7f020121;
        public static final int huz_btn_check_off_disable=0x7f020122;
        public static final int huz_btn_check_off_disable_focused=0x7f020123;
        public static final int huz_btn_check_off_pressed=0x7f020124;
        public static final int huz_btn_check_off_selected=0x7f020125;
        public static final int huz_btn_check_on=0x7f020126;
        public static final int huz_btn_check_on_disable=0x7f020127;
        public static final int huz_btn_check_on_disable_focused=0x7f020128;
        public static final int huz_btn_check_on_pressed=0x7f020129;
        public static final int huz_btn_check_on_selected=0x7f02012a;
        public static final int huz_popup_bottom=0x7f02012b;
        public static final int huz_popup_center=0x7f02012c;
        public static final int huz_popup_full=0x7f02012d;
        public static final int huz_popup_top=0x7f02012e;
        public static final int ic__tzbs_main=0x7f02012f;
        public static final int ic_about_call=0x7f020130;
        public static final int ic_activate_3=0x7f020131;
        public static final int ic_add_person=0x7f020132;
        public static final int ic_addressbook=0x7f020133;
        public static final int ic_addressbook_n=0x7f020134;
		public static final int ic_addressbook_p = 0x7f020135;

		public static final int ic_app_appoint_register = 0x7f020136;

		public static final int ic_app_artificial_triage = 0x7f020137;

		public static final int ic_app_clip_active = 0x7f020138;

		public static final int ic_app_encyclopedia = 0x7f020139;

		public static final int ic_app_health_information = 0x7f02013a;

		public static final int ic_app_health_subscription = 0x7f02013b;

		public static final int ic_app_order = 0x7f02013c;

		public static final int ic_app_report = 0x7f02013d;

		public static final int ic_app_route_doctor = 0x7f02013e;

		public static final int ic_app_selfhealth_survey = 0x7f02013f;

		public static final int ic_app_special_disease = 0x7f020140;

		public static final int ic_application = 0x7f020141;

		public static final int ic_application_n = 0x7f020142;

		public static final int ic_application_p = 0x7f020143;

		public static final int ic_application_pager1 = 0x7f020144;

		public static final int ic_application_pager2 = 0x7f020145;

		public static final int ic_application_pager3 = 0x7f020146;

		public static final int ic_appoint_register = 0x7f020147;

		public static final int ic_appointment_arrow = 0x7f020148;

		public static final int ic_appointment_empty = 0x7f020149;

		public static final int ic_appointment_full = 0x7f02014a;

		public static final int ic_appointment_main_dept_n = 0x7f02014b;

		public static final int ic_appointment_main_dept_p = 0x7f02014c;

		public static final int ic_appointment_main_doctor_n = 0x7f02014d;

		public static final int ic_appointment_main_doctor_p = 0x7f02014e;

		public static final int ic_appointment_main_hospital_n = 0x7f02014f;

		public static final int ic_appointment_main_hospital_p = 0x7f020150;

		public static final int ic_appointment_main_time_n = 0x7f020151;

		public static final int ic_appointment_main_time_p = 0x7f020152;

		public static final int ic_appointmnet_doctor = 0x7f020153;

		public static final int ic_arrow = 0x7f020154;

		public static final int ic_arrow_down = 0x7f020155;

		public static final int ic_arrow_l = 0x7f020156;

		public static final int ic_arrow_left = 0x7f020157;

		public static final int ic_arrow_r = 0x7f020158;

		public static final int ic_arrow_right_white = 0x7f020159;

		public static final int ic_arrow_top = 0x7f02015a;

		public static final int ic_artificial_triage = 0x7f02015b;

		public static final int ic_artificial_triage_call = 0x7f02015c;

		public static final int ic_artificial_triage_call2 = 0x7f02015d;

		public static final int ic_artificial_triage_tel = 0x7f02015e;

		public static final int ic_attend_bg = 0x7f02015f;

		public static final int ic_attendance_cancel = 0x7f020160;

		public static final int ic_attendance_card = 0x7f020161;

		public static final int ic_attendance_del = 0x7f020162;

		public static final int ic_attendcard_add = 0x7f020163;

		public static final int ic_attendcard_bg = 0x7f020164;

		public static final int ic_attendcard_logo = 0x7f020165;

		public static final int ic_audio_play = 0x7f020166;

		public static final int ic_audio_play1 = 0x7f020167;

		public static final int ic_audio_play2 = 0x7f020168;

		public static final int ic_audio_play3 = 0x7f020169;

		public static final int ic_bak = 0x7f02016a;

		public static final int ic_bank = 0x7f02016b;

		public static final int ic_baogao = 0x7f02016c;

		public static final int ic_body_abdomen = 0x7f02016d;

		public static final int ic_body_chest = 0x7f02016e;

		public static final int ic_body_excretion = 0x7f02016f;

		public static final int ic_body_female_back = 0x7f020170;

		public static final int ic_body_female_front = 0x7f020171;

		public static final int ic_body_hand = 0x7f020172;

		public static final int ic_body_head = 0x7f020173;

		public static final int ic_body_leg = 0x7f020174;

		public static final int ic_body_male_back = 0x7f020175;

		public static final int ic_body_male_front = 0x7f020176;

		public static final int ic_body_neck = 0x7f020177;

		public static final int ic_bus = 0x7f020178;

		public static final int ic_callnumber_main = 0x7f020179;

		public static final int ic_cancel = 0x7f02017a;

		public static final int ic_checkbox_n = 0x7f02017b;

		public static final int ic_checkbox_p = 0x7f02017c;

		public static final int ic_child_medical_article = 0x7f02017d;

		public static final int ic_child_medical_banner = 0x7f02017e;

		public static final int ic_child_medical_children_common_disease = 0x7f02017f;

		public static final int ic_child_medical_children_cough = 0x7f020180;

		public static final int ic_child_medical_children_development_rule = 0x7f020181;

		public static final int ic_child_medical_children_emergency = 0x7f020182;

		public static final int ic_child_medical_children_fever = 0x7f020183;

		public static final int ic_child_medical_dietary_nutrition = 0x7f020184;

		public static final int ic_child_medical_infancy_common_problem = 0x7f020185;

		public static final int ic_child_medical_parental_guidance = 0x7f020186;

		public static final int ic_child_medical_vaccination = 0x7f020187;

		public static final int ic_children_medical = 0x7f020188;

		public static final int ic_circle = 0x7f020189;

		public static final int ic_clear = 0x7f02018a;

		public static final int ic_community_artificial_triage = 0x7f02018b;

		public static final int ic_constitution_main = 0x7f02018c;

		public static final int ic_consult_001 = 0x7f02018d;

		public static final int ic_consult_002 = 0x7f02018e;

		public static final int ic_consult_01 = 0x7f02018f;

		public static final int ic_consult_02 = 0x7f020190;

		public static final int ic_consult_03 = 0x7f020191;

		public static final int ic_consult_1 = 0x7f020192;

		public static final int ic_consult_2 = 0x7f020193;

		public static final int ic_consult_3 = 0x7f020194;

		public static final int ic_consult_arrow = 0x7f020195;

		public static final int ic_default_big_img = 0x7f020196;

		public static final int ic_diabetes = 0x7f020197;

		public static final int ic_disease_picture_mark = 0x7f020198;

		public static final int ic_doctor = 0x7f020199;

		public static final int ic_doctor_frag_1 = 0x7f02019a;

		public static final int ic_doctor_frag_11 = 0x7f02019b;

		public static final int ic_doctor_frag_2 = 0x7f02019c;

		public static final int ic_doctor_frag_22 = 0x7f02019d;

		public static final int ic_doctor_frag_3 = 0x7f02019e;

		public static final int ic_doctor_frag_33 = 0x7f02019f;

		public static final int ic_driving = 0x7f0201a0;

		public static final int ic_encyclopedia_arrow_down = 0x7f0201a1;

		public static final int ic_encyclopedia_arrow_up = 0x7f0201a2;

		public static final int ic_encyclopedia_disease = 0x7f0201a3;

		public static final int ic_encyclopedia_emergency = 0x7f0201a4;

		public static final int ic_encyclopedia_index = 0x7f0201a5;

		public static final int ic_exercise = 0x7f0201a6;

		public static final int ic_filling_station = 0x7f0201a7;

		public static final int ic_grade_star_all = 0x7f0201a8;

		public static final int ic_grade_star_all_do = 0x7f0201a9;

		public static final int ic_grade_star_empty = 0x7f0201aa;

		public static final int ic_grade_star_empty_do = 0x7f0201ab;

		public static final int ic_grade_star_half = 0x7f0201ac;

		public static final int ic_gratification_grade = 0x7f0201ad;

		public static final int ic_gratification_ngrade = 0x7f0201ae;

		public static final int ic_gratification_nopic = 0x7f0201af;

		public static final int ic_gynecological_medical_banner = 0x7f0201b0;

		public static final int ic_health = 0x7f0201b1;

		public static final int ic_health_dictionary = 0x7f0201b2;

		public static final int ic_health_information_banner_1 = 0x7f0201b3;

		public static final int ic_health_information_banner_2 = 0x7f0201b4;

		public static final int ic_health_information_banner_3 = 0x7f0201b5;

		public static final int ic_health_knowledge_health_information = 0x7f0201b6;

		public static final int ic_health_knowledge_hospital_dictionary = 0x7f0201b7;

		public static final int ic_health_management_banner = 0x7f0201b8;

		public static final int ic_health_management_health_dictionary = 0x7f0201b9;

		public static final int ic_health_management_health_information = 0x7f0201ba;

		public static final int ic_health_management_health_monitoring = 0x7f0201bb;

		public static final int ic_health_management_health_records = 0x7f0201bc;

		public static final int ic_health_management_health_tools = 0x7f0201bd;

		public static final int ic_health_management_hospital_dictionary = 0x7f0201be;

		public static final int ic_health_management_identification_constitution = 0x7f0201bf;

		public static final int ic_health_management_know_disease = 0x7f0201c0;

		public static final int ic_health_monitoring = 0x7f0201c1;

		public static final int ic_health_monitoring_body = 0x7f0201c2;

		public static final int ic_health_monitoring_head = 0x7f0201c3;

		public static final int ic_health_n = 0x7f0201c4;

		public static final int ic_health_p = 0x7f0201c5;

		public static final int ic_health_record_check_inspection = 0x7f0201c6;

		public static final int ic_health_record_check_test = 0x7f0201c7;

		public static final int ic_health_record_home_add = 0x7f0201c8;

		public static final int ic_health_tool_identification_constitution = 0x7f0201c9;

		public static final int ic_health_tool_medication_reminder = 0x7f0201ca;

		public static final int ic_health_tool_red_yellow_lights = 0x7f0201cb;

		public static final int ic_health_tools = 0x7f0201cc;

		public static final int ic_home_health_management = 0x7f0201cd;

		public static final int ic_home_medical_alliance = 0x7f0201ce;

		public static final int ic_home_special_disease_area = 0x7f0201cf;

		public static final int ic_home_today_headline = 0x7f0201d0;

		public static final int ic_hospital_guide = 0x7f0201d1;

		public static final int ic_hypertension = 0x7f0201d2;

		public static final int ic_hypertension_basic_knowledge = 0x7f0201d3;

		public static final int ic_hypertension_harm = 0x7f0201d4;

		public static final int ic_hypertension_medical_banner = 0x7f0201d5;

		public static final int ic_hypertension_medication = 0x7f0201d6;

		public static final int ic_hypertension_misunderstanding = 0x7f0201d7;

		public static final int ic_hypertension_risk_factors = 0x7f0201d8;

		public static final int ic_hypertension_risk_factors_complications = 0x7f0201d9;

		public static final int ic_hypertension_special_groups = 0x7f0201da;

		public static final int ic_hypertension_way_life = 0x7f0201db;

		public static final int ic_img_arrow = 0x7f0201dc;

		public static final int ic_img_arrow_p = 0x7f0201dd;

		public static final int ic_jmyy_time_sw = 0x7f0201de;

		public static final int ic_jmyy_time_xw = 0x7f0201df;

		public static final int ic_jztz_phh = 0x7f0201e0;

		public static final int ic_jztz_phq = 0x7f0201e1;

		public static final int ic_jztz_phtzh = 0x7f0201e2;

		public static final int ic_jztz_qxh = 0x7f0201e3;

		public static final int ic_jztz_qxq = 0x7f0201e4;

		public static final int ic_jztz_qyh = 0x7f0201e5;

		public static final int ic_jztz_qyq = 0x7f0201e6;

		public static final int ic_jztz_srh = 0x7f0201e7;

		public static final int ic_jztz_srq = 0x7f0201e8;

		public static final int ic_jztz_tbh = 0x7f0201e9;

		public static final int ic_jztz_tbq = 0x7f0201ea;

		public static final int ic_jztz_tsh = 0x7f0201eb;

		public static final int ic_jztz_tsq = 0x7f0201ec;

		public static final int ic_jztz_xyh = 0x7f0201ed;

		public static final int ic_jztz_xyq = 0x7f0201ee;

		public static final int ic_jztz_yinxh = 0x7f0201ef;

		public static final int ic_jztz_yinxq = 0x7f0201f0;

		public static final int ic_jztz_yxh = 0x7f0201f1;

		public static final int ic_jztz_yxq = 0x7f0201f2;

		public static final int ic_know_disease_classification_of_departments = 0x7f0201f3;

		public static final int ic_know_disease_common_diseases = 0x7f0201f4;

		public static final int ic_know_disease_diseases = 0x7f0201f5;

		public static final int ic_lab_jzk_arrow = 0x7f0201f6;

		public static final int ic_lab_jzk_btn = 0x7f0201f7;

		public static final int ic_lab_jzk_btn_n = 0x7f0201f8;

		public static final int ic_lab_jzk_btn_p = 0x7f0201f9;

		public static final int ic_lab_search = 0x7f0201fa;

		public static final int ic_laease_person = 0x7f0201fb;

		public static final int ic_launcher = 0x7f0201fc;

		public static final int ic_location = 0x7f0201fd;

		public static final int ic_login_yllogo_1 = 0x7f0201fe;

		public static final int ic_login_yllogo_2 = 0x7f0201ff;

		public static final int ic_man = 0x7f020200;

		public static final int ic_manyidu = 0x7f020201;

		public static final int ic_map_car_park = 0x7f020202;

		public static final int ic_mark_hospital = 0x7f020203;

		public static final int ic_medic = 0x7f020204;

		public static final int ic_medical_alliance_banner = 0x7f020205;

		public static final int ic_medical_alliance_hospital_dictionary = 0x7f020206;

		public static final int ic_medical_alliance_hospitalguide = 0x7f020207;

		public static final int ic_medical_alliance_intelligent_triage = 0x7f020208;

		public static final int ic_medical_alliance_make_appointment = 0x7f020209;

		public static final int ic_medical_alliance_queuing = 0x7f02020a;

		public static final int ic_medical_alliance_report_query = 0x7f02020b;

		public static final int ic_medical_alliance_triage_counselling = 0x7f02020c;

		public static final int ic_message = 0x7f02020d;

		public static final int ic_message_n = 0x7f02020e;

		public static final int ic_message_p = 0x7f02020f;

		public static final int ic_more = 0x7f020210;

		public static final int ic_more_expert = 0x7f020211;

		public static final int ic_more_gratifition = 0x7f020212;

		public static final int ic_more_head = 0x7f020213;

		public static final int ic_more_n = 0x7f020214;

		public static final int ic_more_p = 0x7f020215;

		public static final int ic_more_perfect_information = 0x7f020216;

		public static final int ic_more_record = 0x7f020217;

		public static final int ic_more_reservation_record = 0x7f020218;

		public static final int ic_more_set_up = 0x7f020219;

		public static final int ic_msg_add = 0x7f02021a;

		public static final int ic_msg_add_n = 0x7f02021b;

		public static final int ic_msg_add_p = 0x7f02021c;

		public static final int ic_msg_fail = 0x7f02021d;

		public static final int ic_msg_keyboard_n = 0x7f02021e;

		public static final int ic_msg_keyboard_p = 0x7f02021f;

		public static final int ic_msg_receive = 0x7f020220;

		public static final int ic_msg_record_n = 0x7f020221;

		public static final int ic_msg_record_p = 0x7f020222;

		public static final int ic_msg_send = 0x7f020223;

		public static final int ic_obstetrics_gynecology = 0x7f020224;

		public static final int ic_oneofstop_hidden = 0x7f020225;

		public static final int ic_p2r_arrow = 0x7f020226;

		public static final int ic_paidui = 0x7f020227;

		public static final int ic_pay_alipay = 0x7f020228;

		public static final int ic_pay_unipay = 0x7f020229;

		public static final int ic_pediatric_specialist_no_reply = 0x7f02022a;

		public static final int ic_pediatric_specialist_replied = 0x7f02022b;

		public static final int ic_pull_download = 0x7f02022c;

		public static final int ic_pull_upload = 0x7f02022d;

		public static final int ic_query_one_stop = 0x7f02022e;

		public static final int ic_record_cancel = 0x7f02022f;

		public static final int ic_record_mobile = 0x7f020230;

		public static final int ic_record_progress1 = 0x7f020231;

		public static final int ic_record_progress2 = 0x7f020232;

		public static final int ic_record_progress3 = 0x7f020233;

		public static final int ic_record_progress4 = 0x7f020234;

		public static final int ic_record_progress5 = 0x7f020235;

		public static final int ic_record_progress6 = 0x7f020236;

		public static final int ic_record_progress7 = 0x7f020237;

		public static final int ic_record_warning = 0x7f020238;

		public static final int ic_reminder_add = 0x7f020239;

		public static final int ic_reminder_decrase = 0x7f02023a;

		public static final int ic_reminder_medimg = 0x7f02023b;

		public static final int ic_reminder_personimg = 0x7f02023c;

		public static final int ic_school_code_empty = 0x7f02023d;

		public static final int ic_search = 0x7f02023e;

		public static final int ic_send_msg = 0x7f02023f;

		public static final int ic_server_map = 0x7f020240;

		public static final int ic_service = 0x7f020241;

		public static final int ic_service_arrow = 0x7f020242;

		public static final int ic_service_consultation = 0x7f020243;

		public static final int ic_service_n = 0x7f020244;

		public static final int ic_service_navigation = 0x7f020245;

		public static final int ic_service_p = 0x7f020246;

		public static final int ic_service_queuing = 0x7f020247;

		public static final int ic_service_remind = 0x7f020248;

		public static final int ic_service_report = 0x7f020249;

		public static final int ic_service_satisfaction = 0x7f02024a;

		public static final int ic_service_wanshan = 0x7f02024b;

		public static final int ic_service_yuandian = 0x7f02024c;

		public static final int ic_shareofumeng = 0x7f02024d;

		public static final int ic_sms_empty = 0x7f02024e;

		public static final int ic_special_disease_banner = 0x7f02024f;

		public static final int ic_special_disease_children_medical = 0x7f020250;

		public static final int ic_special_disease_diabetes = 0x7f020251;

		public static final int ic_special_disease_family_counseling = 0x7f020252;

		public static final int ic_special_disease_hypertension = 0x7f020253;

		public static final int ic_special_disease_obstetrics_gynecology = 0x7f020254;

		public static final int ic_time_type = 0x7f020255;

		public static final int ic_traditional_medical_banner = 0x7f020256;

		public static final int ic_traditional_medicine = 0x7f020257;

		public static final int ic_traditional_medicine_beauty = 0x7f020258;

		public static final int ic_traditional_medicine_diet_nutrition = 0x7f020259;

		public static final int ic_traditional_medicine_general_nutrition = 0x7f02025a;

		public static final int ic_traditional_medicine_traditional_medicine = 0x7f02025b;

		public static final int ic_triangle = 0x7f02025c;

		public static final int ic_turn_around = 0x7f02025d;

		public static final int ic_version_new = 0x7f02025e;

		public static final int ic_walk = 0x7f02025f;

		public static final int ic_weather_duoyun = 0x7f020260;

		public static final int ic_weather_mai = 0x7f020261;

		public static final int ic_weather_qing = 0x7f020262;

		public static final int ic_weather_wu = 0x7f020263;

		public static final int ic_weather_xue = 0x7f020264;

		public static final int ic_weather_ying = 0x7f020265;

		public static final int ic_weather_yu = 0x7f020266;

		public static final int ic_woman = 0x7f020267;

		public static final int ic_xiantiao = 0x7f020268;

		public static final int ic_ydyl_hospital_1 = 0x7f020269;

		public static final int ic_ydyl_hospital_2 = 0x7f02026a;

		public static final int ic_ydyl_hospital_3 = 0x7f02026b;

		public static final int ic_ydyl_hospital_4 = 0x7f02026c;

		public static final int ico_add = 0x7f02026d;

		public static final int ico_jm = 0x7f02026e;

		public static final int ico_lab = 0x7f02026f;

		public static final int ico_mz = 0x7f020270;

		public static final int icon_en = 0x7f020271;

		public static final int icon_fanhui = 0x7f020272;

		public static final int icon_st = 0x7f020273;

		public static final int image_bg = 0x7f020274;

		public static final int input_bottom_dark = 0x7f020275;

		public static final int input_bottom_normal = 0x7f020276;

		public static final int input_btn_disabled_bg = 0x7f020277;

		public static final int input_btn_normal_bg = 0x7f020278;

		public static final int input_btn_pressed_bg = 0x7f020279;

		public static final int input_center_dark = 0x7f02027a;

		public static final int input_center_normal = 0x7f02027b;

		public static final int input_matched_btn = 0x7f02027c;

		public static final int input_normal = 0x7f02027d;

		public static final int input_normal_dark = 0x7f02027e;

		public static final int input_selected = 0x7f02027f;

		public static final int input_top_dark = 0x7f020280;

		public static final int input_top_normal = 0x7f020281;

		public static final int iv_about = 0x7f020282;

		public static final int iv_status_no = 0x7f020283;

		public static final int iv_status_ok = 0x7f020284;

		public static final int layout_lab_head = 0x7f020285;

		public static final int layout_lab_list = 0x7f020286;

		public static final int list_item_bg = 0x7f020287;

		public static final int map_icon = 0x7f020288;

		public static final int message_tt = 0x7f020289;

		public static final int message_xitong = 0x7f02028a;

		public static final int message_yuyue = 0x7f02028b;

		public static final int mini_alipaylogo_1 = 0x7f02028c;

		public static final int mini_arrow = 0x7f02028d;

		public static final int mini_back = 0x7f02028e;

		public static final int mini_back_focus = 0x7f02028f;

		public static final int mini_back_selector = 0x7f020290;

		public static final int mini_bank_icon = 0x7f020291;

		public static final int mini_bg = 0x7f020292;

		public static final int mini_bg_gray = 0x7f020293;

		public static final int mini_bg_white = 0x7f020294;

		public static final int mini_black_point = 0x7f020295;

		public static final int mini_block_not_margin_bottom_bg = 0x7f020296;

		public static final int mini_block_not_margin_middle_bg = 0x7f020297;

		public static final int mini_block_not_margin_top_bg = 0x7f020298;

		public static final int mini_btn_bg_selector = 0x7f020299;

		public static final int mini_btn_cancel_bg = 0x7f02029a;

		public static final int mini_btn_cancel_bg_selector = 0x7f02029b;

		public static final int mini_btn_cancel_hover = 0x7f02029c;

		public static final int mini_btn_card_cancle_selector = 0x7f02029d;

		public static final int mini_btn_card_edit_selector = 0x7f02029e;

		public static final int mini_btn_card_setdefault_selector = 0x7f02029f;

		public static final int mini_btn_card_unbind_selector = 0x7f0202a0;

		public static final int mini_btn_comfirm_hover = 0x7f0202a1;

		public static final int mini_btn_confirm_bg = 0x7f0202a2;

		public static final int mini_btn_confirm_bg_selector = 0x7f0202a3;

		public static final int mini_btn_confirm_hover = 0x7f0202a4;

		public static final int mini_btn_confirm_text_color_selector = 0x7f0202a5;

		public static final int mini_btn_disable = 0x7f0202a6;

		public static final int mini_btn_normal = 0x7f0202a7;

		public static final int mini_btn_push = 0x7f0202a8;

		public static final int mini_btn_switch = 0x7f0202a9;

		public static final int mini_btn_text_color_selector = 0x7f0202aa;

		public static final int mini_cancnel_click = 0x7f0202ab;

		public static final int mini_cancnel_normal = 0x7f0202ac;

		public static final int mini_card_title_bg = 0x7f0202ad;

		public static final int mini_card_unbind_password_big_left = 0x7f0202ae;

		public static final int mini_card_unbind_password_big_middle = 0x7f0202af;

		public static final int mini_card_unbind_password_big_right = 0x7f0202b0;

		public static final int mini_check_selected = 0x7f0202b1;

		public static final int mini_checkbox_disable = 0x7f0202b2;

		public static final int mini_checkbox_normal = 0x7f0202b3;

		public static final int mini_dash_line_bg = 0x7f0202b4;

		public static final int mini_default_card_click = 0x7f0202b5;

		public static final int mini_default_card_disable = 0x7f0202b6;

		public static final int mini_default_card_normal = 0x7f0202b7;

		public static final int mini_edit_card = 0x7f0202b8;

		public static final int mini_footer_line = 0x7f0202b9;

		public static final int mini_fullscreen_switch_normal = 0x7f0202ba;

		public static final int mini_fullscreen_switch_press = 0x7f0202bb;

		public static final int mini_fullscreen_switch_selector = 0x7f0202bc;

		public static final int mini_guide_img = 0x7f0202bd;

		public static final int mini_guide_ok_btn = 0x7f0202be;

		public static final int mini_header_line = 0x7f0202bf;

		public static final int mini_icon_camera = 0x7f0202c0;

		public static final int mini_icon_clean = 0x7f0202c1;

		public static final int mini_icon_info = 0x7f0202c2;

		public static final int mini_icon_ok = 0x7f0202c3;

		public static final int mini_icon_sure = 0x7f0202c4;

		public static final int mini_input_bg = 0x7f0202c5;

		public static final int mini_input_delete = 0x7f0202c6;

		public static final int mini_insurance = 0x7f0202c7;

		public static final int mini_list_bottom_mask = 0x7f0202c8;

		public static final int mini_list_coner_bg = 0x7f0202c9;

		public static final int mini_list_devider = 0x7f020443;

		public static final int mini_logo = 0x7f0202ca;

		public static final int mini_more = 0x7f0202cb;

		public static final int mini_page_bg_color = 0x7f020444;
    }
    public static final class id {
        public static final int rb_eatting_attentive_yes=0x7f0a00ed;
        public static final int rb_eatting_normal_no=0x7f0a0101;
        public static final int rb_eatting_normal_yes=0x7f0a0102;
        public static final int rb_eatting_nutrient_no=0x7f0a00f4;
        public static final int rb_eatting_nutrient_yes=0x7f0a00f5;
        public static final int rb_elderly=0x7f0a02e5;
        public static final int rb_encyesis_nothing=0x7f0a0254;
        public static final int rb_encyesis_possess=0x7f0a0253;
        public static final int rb_fashion_nomedicant=0x7f0a02b7;
        public static final int rb_fashion_yesmedicant=0x7f0a02b6;
        public static final int rb_female=0x7f0a00cc;
        public static final int rb_fewdrink=0x7f0a0279;
        public static final int rb_glycuresis_nothing=0x7f0a0262;
        public static final int rb_glycuresis_possess=0x7f0a0261;
        public static final int rb_heavy=0x7f0a036c;
        public static final int rb_hh=0x7f0a00e0;
        public static final int rb_himself=0x7f0a008f;
        public static final int rb_history_list=0x7f0a0328;
        public static final int rb_liver_function_no=0x7f0a02a0;
        public static final int rb_liver_function_yes=0x7f0a029f;
        public static final int rb_ln=0x7f0a0287;
        public static final int rb_lp=0x7f0a0286;
        public static final int rb_male=0x7f0a00cb;
        public static final int rb_medication_no=0x7f0a0110;
        public static final int rb_medication_yes=0x7f0a0111;
        public static final int rb_molderate=0x7f0a036b;
        public static final int rb_month=0x7f0a0420;
        public static final int rb_mr=0x7f0a00df;
        public static final int rb_nf=0x7f0a00e1;
        public static final int rb_no=0x7f0a00dc;
        public static final int rb_no_whether_Urine_protein=0x7f0a02b3;
        public static final int rb_nodrink=0x7f0a027a;
        public static final int rb_nosmoke=0x7f0a0272;
        public static final int rb_personal=0x7f0a0035;
        public static final int rb_picky_eaters_no=0x7f0a00e7;
        public static final int rb_picky_eaters_yes=0x7f0a00e8;
        public static final int rb_quiet=0x7f0a0109;
        public static final int rb_record=0x7f0a0449;
        public static final int rb_relaxed_strength=0x7f0a0283;
        public static final int rb_renal_function_no=0x7f0a02a8;
        public static final int rb_renal_function_yes=0x7f0a02a7;
        public static final int rb_sensation_nothing=0x7f0a02c2;
        public static final int rb_sensation_possess=0x7f0a02c1;
        public static final int rb_sleep_normal_no=0x7f0a0104;
        public static final int rb_sleep_normal_yes=0x7f0a0105;
        public static final int rb_suspected_food_allergy_no=0x7f0a00ef;
        public static final int rb_suspected_food_allergy_yes=0x7f0a00f0;
        public static final int rb_weight_strength=0x7f0a0284;
        public static final int rb_year=0x7f0a0421;
        public static final int rb_yes=0x7f0a00db;
        public static final int rb_yes_whether_Urine_protein=0x7f0a02b2;
        public static final int rb_yesdrink=0x7f0a0278;
        public static final int rb_yessmoke=0x7f0a0271;
        public static final int rdbt_always=0x7f0a0137;
        public static final int rdbt_five=0x7f0a0128;
        public static final int rdbt_four=0x7f0a0125;
        public static final int rdbt_none=0x7f0a0133;
        public static final int rdbt_often=0x7f0a0136;
        public static final int rdbt_one=0x7f0a0122;
        public static final int rdbt_only=0x7f0a0134;
        public static final int rdbt_some=0x7f0a0135;
        public static final int rdbt_there=0x7f0a0124;
        public static final int rdbt_tow=0x7f0a0123;
        public static final int re_btn=0x7f0a005a;
        public static final int re_search=0x7f0a007a;
        public static final int reaive=0x7f0a02c5;
        public static final int rec_install1=0x7f0a0572;
        public static final int rec_install2=0x7f0a0578;
        public static final int rec_install3=0x7f0a057e;
        public static final int rec_install4=0x7f0a0584;
        public static final int recommend1=0x7f0a0575;
        public static final int recommend2=0x7f0a057b;
        public static final int recommend3=0x7f0a0581;
        public static final int recommend4=0x7f0a0587;
        public static final int recommend_lin1=0x7f0a0570;
        public static final int recommend_lin2=0x7f0a0576;
        public static final int recommend_lin3=0x7f0a057c;
        public static final int recommend_lin4=0x7f0a0582;
        public static final int recommend_logo1=0x7f0a0571;
        public static final int recommend_logo2=0x7f0a0577;
        public static final int recommend_logo3=0x7f0a057d;
        public static final int recommend_logo4=0x7f0a0583;
        public static final int recommend_pro1=0x7f0a0573;
        public static final int recommend_pro2=0x7f0a0579;
        public static final int recommend_pro3=0x7f0a057f;
        public static final int recommend_pro4=0x7f0a0585;
        public static final int refresh_tips=0x7f0a09ea;
        public static final int register_dialog_register=0x7f0a0948;
        public static final int register_expenses=0x7f0a04f9;
        public static final int registration_recollections=0x7f0a04f6;
        public static final int rel_gope=0x7f0a05c1;
        public static final int restart_preview=0x7f0a0012;
        public static final int return_scan_result=0x7f0a0013;
        public static final int rg=0x7f0a0032;
        public static final int rg_Urine_protein=0x7f0a02ad;
        public static final int rg_abnormal_behavior=0x7f0a010a;
        public static final int rg_blood_fat=0x7f0a0290;
        public static final int rg_blood_sugar=0x7f0a0298;
        public static final int rg_clan=0x7f0a0257;
        public static final int rg_condition=0x7f0a024d;
        public static final int rg_cry_quiet=0x7f0a0106;
        public static final int rg_discomfort_sensation=0x7f0a02c0;
        public static final int rg_drink_custom=0x7f0a0277;
        public static final int rg_eatting_attentive=0x7f0a00eb;
        public static final int rg_eatting_normal=0x7f0a0100;
        public static final int rg_eatting_nutrient=0x7f0a00f3;
        public static final int rg_encyesis=0x7f0a0252;
        public static final int rg_feeding_option=0x7f0a00de;
        public static final int rg_glycuresis=0x7f0a0260;
        public static final int rg_job_category=0x7f0a0369;
        public static final int rg_lifeway=0x7f0a0285;
        public static final int rg_liver_function=0x7f0a029e;
        public static final int rg_medication=0x7f0a010f;
        public static final int rg_picky_eaters=0x7f0a00e6;
        public static final int rg_remedy_fashion=0x7f0a02b5;
        public static final int rg_renal_function=0x7f0a02a6;
        public static final int rg_sex=0x7f0a00ca;
        public static final int rg_sleep_normal=0x7f0a0103;
        public static final int rg_smoke_custom=0x7f0a0270;
        public static final int rg_suspected_food_allergy=0x7f0a00ee;
        public static final int rg_whether_Urine_protein=0x7f0a02b1;
        public static final int rg_why_yearling=0x7f0a00da;
        public static final int rg_work=0x7f0a0281;
        public static final int rightSpacer=0x7f0a0556;
        public static final int right_button=0x7f0a06a6;
        public static final int rl=0x7f0a043d;
        public static final int rl_agree_agreement_register=0x7f0a0940;
        public static final int rl_alipay=0x7f0a03d1;
        public static final int rl_appointment_record=0x7f0a03b1;
        public static final int rl_bg=0x7f0a0492;
        public static final int rl_bg_activity_dialog=0x7f0a0718;
        public static final int rl_bg_keyboard=0x7f0a07f3;
        public static final int rl_bg_register2=0x7f0a094a;
        public static final int rl_bg_type=0x7f0a048f;
        public static final int rl_bind_phone_student=0x7f0a0380;
        public static final int rl_bind_phone_student_1=0x7f0a04d7;
        public static final int rl_bind_phone_student_2=0x7f0a04d9;
        public static final int rl_bind_phone_teacher=0x7f0a04d4;
        public static final int rl_bind_phone_timepicker=0x7f0a048c;
        public static final int rl_bmi_bw=0x7f0a04a4;
        public static final int rl_bmi_height=0x7f0a04a1;
        public static final int rl_body_change_psw=0x7f0a0847;
        public static final int rl_body_register=0x7f0a0927;
        public static final int rl_born_question=0x7f0a0119;
        public static final int rl_bot_protocal=0x7f0a09dc;
        public static final int rl_bottom=0x7f0a0983;
        public static final int rl_bottom_about=0x7f0a070d;
        public static final int rl_bottom_auth_bind_card=0x7f0a0724;
        public static final int rl_bottom_bindcard_credit=0x7f0a0744;
        public static final int rl_bottom_bindcard_debit=0x7f0a0764;
        public static final int rl_bottom_bindcard_pan=0x7f0a077d;
        public static final int rl_bottom_bindcard_result=0x7f0a078c;
        public static final int rl_bottom_change_psw=0x7f0a0846;
        public static final int rl_bottom_change_tel=0x7f0a0862;
        public static final int rl_bottom_credit=0x7f0a0995;
        public static final int rl_bottom_debit=0x7f0a09bc;
        public static final int rl_bottom_get_pass=0x7f0a07ef;
        public static final int rl_bottom_onuser_cardmanage=0x7f0a083f;
        public static final int rl_bottom_onuser_tel=0x7f0a0881;
        public static final int rl_bottom_onuser_usermanage=0x7f0a08a3;
        public static final int rl_bottom_pay_main=0x7f0a08bf;
        public static final int rl_bottom_pay_result=0x7f0a08f5;
        public static final int rl_bottom_pay_result_lose=0x7f0a0914;
        public static final int rl_bottom_register=0x7f0a0926;
        public static final int rl_bottom_register_result=0x7f0a0963;
        public static final int rl_bottom_support_card=0x7f0a098b;
        public static final int rl_bp_ss=0x7f0a0495;
        public static final int rl_bp_sz=0x7f0a0498;
        public static final int rl_btn_activity_dialog=0x7f0a071e;
        public static final int rl_btn_mm_auth_bind_card=0x7f0a0735;
        public static final int rl_btn_mm_bindcard_credit=0x7f0a0759;
        public static final int rl_btn_mm_credit=0x7f0a09ad;
        public static final int rl_btn_yy_auth_bind_card=0x7f0a0737;
        public static final int rl_btn_yy_bindcard_credit=0x7f0a075b;
        public static final int rl_btn_yy_credit=0x7f0a09af;
        public static final int rl_button_change_psw=0x7f0a085c;
        public static final int rl_button_change_tel=0x7f0a087b;
        public static final int rl_button_next_getpass=0x7f0a07ce;
        public static final int rl_button_register=0x7f0a0946;
        public static final int rl_bw=0x7f0a049b;
        public static final int rl_cancel=0x7f0a05a9;
        public static final int rl_card_info_auth_bind_card=0x7f0a0726;
        public static final int rl_card_info_bindcard_credit=0x7f0a0746;
        public static final int rl_card_info_bindcard_debit=0x7f0a0766;
        public static final int rl_card_info_bindcard_result=0x7f0a0796;
        public static final int rl_card_info_content_auth_bind_card=0x7f0a0729;
        public static final int rl_card_info_content_bindcard_debit=0x7f0a0769;
        public static final int rl_card_info_content_bindcard_result=0x7f0a0799;
        public static final int rl_card_info_content_credit=0x7f0a0749;
        public static final int rl_card_info_content_debit=0x7f0a09c1;
        public static final int rl_card_info_content_list_title=0x7f0a07b1;
        public static final int rl_card_info_credit=0x7f0a0997;
        public static final int rl_card_info_debit=0x7f0a09be;
        public static final int rl_card_info_list_title=0x7f0a07ae;
        public static final int rl_card_info_onuser_tel=0x7f0a088f;
        public static final int rl_card_info_onuser_usermanage=0x7f0a08ae;
        public static final int rl_card_onuser_tel=0x7f0a0890;
        public static final int rl_card_onuser_usermanage=0x7f0a08af;
        public static final int rl_card_support_card=0x7f0a0989;
        public static final int rl_card_type_bindcard_result=0x7f0a079d;
        public static final int rl_change_info_onuser_usermanage=0x7f0a08b8;
        public static final int rl_check_version=0x7f0a045b;
        public static final int rl_classification_departments=0x7f0a02ef;
        public static final int rl_common_diseases=0x7f0a02ed;
        public static final int rl_confirm_newpass_getpass=0x7f0a07ea;
        public static final int rl_content=0x7f0a0036;
        public static final int rl_content_activity_dialog=0x7f0a0719;
        public static final int rl_content_card_list=0x7f0a098f;
        public static final int rl_credit_auth_bind_card=0x7f0a0731;
        public static final int rl_cvn2_auth_bind_card=0x7f0a073a;
        public static final int rl_cvn2_bindcard_credit=0x7f0a075d;
        public static final int rl_cvn2_credit=0x7f0a09b1;
        public static final int rl_date_info_pay_result=0x7f0a0908;
        public static final int rl_debit_auth_bind_card=0x7f0a073d;
        public static final int rl_default_card_content_list_title=0x7f0a07b6;
        public static final int rl_default_card_list_title=0x7f0a07b4;
        public static final int rl_del_card_content_list_title=0x7f0a07bb;
        public static final int rl_del_card_list_title=0x7f0a07b9;
        public static final int rl_dialog=0x7f0a0717;
        public static final int rl_disease=0x7f0a01b1;
        public static final int rl_disease_library=0x7f0a02f1;
        public static final int rl_disease_question=0x7f0a011c;
        public static final int rl_doctor=0x7f0a0179;
        public static final int rl_ecg=0x7f0a04b0;
        public static final int rl_edit_info=0x7f0a085f;
        public static final int rl_edit_pass=0x7f0a0843;
        public static final int rl_emergency=0x7f0a01b4;
        public static final int rl_empty=0x7f0a0037;
        public static final int rl_encodebar=0x7f0a04e0;
        public static final int rl_encyclopedia_cause=0x7f0a018d;
        public static final int rl_encyclopedia_check=0x7f0a0195;
        public static final int rl_encyclopedia_complication=0x7f0a01a1;
        public static final int rl_encyclopedia_diagnosis=0x7f0a0199;
        public static final int rl_encyclopedia_prevent=0x7f0a019d;
        public static final int rl_encyclopedia_symptom=0x7f0a0191;
        public static final int rl_encyclopedia_treat=0x7f0a01a5;
        public static final int rl_et_psw_window=0x7f0a07f1;
        public static final int rl_expert_record=0x7f0a03b4;
        public static final int rl_feeding_question=0x7f0a0116;
        public static final int rl_gender=0x7f0a03dd;
        public static final int rl_head=0x7f0a02e9;
        public static final int rl_head_list_title=0x7f0a07ac;
        public static final int rl_header_about=0x7f0a070a;
        public static final int rl_header_auth_bind_card=0x7f0a0721;
        public static final int rl_header_bindcard_credit=0x7f0a0742;
        public static final int rl_header_bindcard_debit=0x7f0a0761;
        public static final int rl_header_bindcard_pan=0x7f0a077a;
        public static final int rl_header_bindcard_result=0x7f0a078a;
        public static final int rl_header_change_psw=0x7f0a0844;
        public static final int rl_header_change_tel=0x7f0a0860;
        public static final int rl_header_credit=0x7f0a0993;
        public static final int rl_header_debit=0x7f0a09b9;
        public static final int rl_header_get_pass=0x7f0a07c0;
        public static final int rl_header_onuser_cardmanage=0x7f0a083d;
        public static final int rl_header_onuser_tel=0x7f0a087e;
        public static final int rl_header_onuser_usermanage=0x7f0a08a0;
        public static final int rl_header_pay_main=0x7f0a08bc;
        public static final int rl_header_pay_result=0x7f0a08f3;
        public static final int rl_header_pay_result_lose=0x7f0a0911;
        public static final int rl_header_protocal=0x7f0a09da;
        public static final int rl_header_register=0x7f0a0924;
        public static final int rl_header_register_result=0x7f0a0962;
        public static final int rl_header_support_card=0x7f0a0987;
        public static final int rl_health_information=0x7f0a01cb;
        public static final int rl_height=0x7f0a049e;
        public static final int rl_hint=0x7f0a097d;
        public static final int rl_hint_onuser_tel=0x7f0a088c;
        public static final int rl_hint_register=0x7f0a0929;
        public static final int rl_hint_register_result=0x7f0a0964;
        public static final int rl_hint_title_register=0x7f0a092a;
        public static final int rl_hospital=0x7f0a033d;
        public static final int rl_hospital_dictionary=0x7f0a01ce;
        public static final int rl_icon_activity_dialog=0x7f0a071a;
        public static final int rl_idcard=0x7f0a03db;
        public static final int rl_identification_constitution=0x7f0a0226;
        public static final int rl_image=0x7f0a05f4;
        public static final int rl_index=0x7f0a01b7;
        public static final int rl_info_getpass=0x7f0a07c2;
        public static final int rl_info_onuser_tel=0x7f0a0883;
        public static final int rl_info_onuser_usermanage=0x7f0a08a5;
        public static final int rl_info_pay_result=0x7f0a08fc;
        public static final int rl_info_pay_result_lose=0x7f0a091b;
        public static final int rl_info_pay_result_loses=0x7f0a091d;
        public static final int rl_info_pay_results=0x7f0a08fe;
        public static final int rl_info_register_result=0x7f0a096a;
        public static final int rl_info_register_result2=0x7f0a096c;
        public static final int rl_input=0x7f0a0158;
        public static final int rl_into_register_result=0x7f0a0972;
        public static final int rl_issuercard_bindcard_credit=0x7f0a074a;
        public static final int rl_issuercard_bindcard_debit=0x7f0a076a;
        public static final int rl_issuercard_bindcard_result=0x7f0a079a;
        public static final int rl_iv1_change_tel=0x7f0a0865;
        public static final int rl_iv_card_bindcard_credit=0x7f0a0747;
        public static final int rl_iv_card_bindcard_debit=0x7f0a0767;
        public static final int rl_iv_card_bindcard_result=0x7f0a0797;
        public static final int rl_iv_card_pay_result=0x7f0a08f8;
        public static final int rl_iv_card_pay_result_lose=0x7f0a0917;
        public static final int rl_iv_card_register_result=0x7f0a0967;
        public static final int rl_iv_card_register_result3=0x7f0a0973;
        public static final int rl_iv_card_user_auth_bind_card=0x7f0a0727;
        public static final int rl_iv_card_user_credit=0x7f0a0998;
        public static final int rl_iv_card_user_debit=0x7f0a09bf;
        public static final int rl_iv_card_user_list_title=0x7f0a07af;
        public static final int rl_iv_change_psw=0x7f0a0853;
        public static final int rl_iv_change_tel=0x7f0a086f;
        public static final int rl_iv_default_card_list_title=0x7f0a07b5;
        public static final int rl_iv_del_card_list_title=0x7f0a07ba;
        public static final int rl_iv_info_pay_result=0x7f0a08fd;
        public static final int rl_iv_info_pay_result_lose=0x7f0a091c;
        public static final int rl_iv_info_register_result=0x7f0a096b;
        public static final int rl_iv_name_getpass=0x7f0a07d3;
        public static final int rl_iv_question_getpass=0x7f0a07e0;
        public static final int rl_iv_result_bindcard_result=0x7f0a078f;
        public static final int rl_iv_safety_credit=0x7f0a09a1;
        public static final int rl_iv_safety_debit=0x7f0a09c9;
        public static final int rl_iv_tel_bindcard_credit=0x7f0a074d;
        public static final int rl_iv_tel_bindcard_debit=0x7f0a076d;
        public static final int rl_iv_tel_bindcard_result=0x7f0a07a4;
        public static final int rl_iv_tel_getpass=0x7f0a07d9;
        public static final int rl_iv_tel_user_auth_bind_card=0x7f0a072c;
        public static final int rl_iv_tel_user_credit=0x7f0a099c;
        public static final int rl_iv_tel_user_debit=0x7f0a09c4;
        public static final int rl_jkzlab=0x7f0a030c;
        public static final int rl_key_menu=0x7f0a07f5;
        public static final int rl_layout=0x7f0a0130;
        public static final int rl_letter_line1=0x7f0a07fb;
        public static final int rl_letter_line2=0x7f0a0806;
        public static final int rl_letter_line3=0x7f0a0810;
        public static final int rl_line1=0x7f0a081a;
        public static final int rl_line1_menu=0x7f0a07f6;
        public static final int rl_line2=0x7f0a081f;
        public static final int rl_line3=0x7f0a0824;
        public static final int rl_loading=0x7f0a097e;
        public static final int rl_login_content_pay_main=0x7f0a08e6;
        public static final int rl_login_name_content_pay_main=0x7f0a08e7;
        public static final int rl_login_pay_main=0x7f0a08e5;
        public static final int rl_login_psw_content_change_tel=0x7f0a086a;
        public static final int rl_login_psw_content_pay_main=0x7f0a08e9;
        public static final int rl_login_webvalidcode_pay_normal=0x7f0a08ec;
        public static final int rl_medicine=0x7f0a0223;
        public static final int rl_merchantname_info_pay_result=0x7f0a08ff;
        public static final int rl_mhcard=0x7f0a04db;
        public static final int rl_mobilevalidcode_bindcard_credit=0x7f0a0753;
        public static final int rl_mobilevalidcode_bindcard_debit=0x7f0a0773;
        public static final int rl_mobilevalidcode_credit=0x7f0a09a7;
        public static final int rl_mobilevalidcode_debit=0x7f0a09cf;
        public static final int rl_mobilevalidcode_onuser_tel=0x7f0a089a;
        public static final int rl_money_info_pay_result=0x7f0a0902;
        public static final int rl_name=0x7f0a03da;
        public static final int rl_name_content_getpass=0x7f0a07d5;
        public static final int rl_name_getpass=0x7f0a07d2;
        public static final int rl_name_old_change_tel=0x7f0a0864;
        public static final int rl_name_onuser_tel=0x7f0a0884;
        public static final int rl_name_onuser_usermanage=0x7f0a08a6;
        public static final int rl_name_register_result=0x7f0a0975;
        public static final int rl_navigation=0x7f0a04e6;
        public static final int rl_newpass_getpass=0x7f0a07e8;
        public static final int rl_next_getpass=0x7f0a07d0;
        public static final int rl_nodiagnosis=0x7f0a0243;
        public static final int rl_onuser_cardmanage=0x7f0a0840;
        public static final int rl_orderinfo_btn_pay_main=0x7f0a08c5;
        public static final int rl_orderinfo_btn_pay_mains=0x7f0a08cd;
        public static final int rl_orderinfo_date_pay_main=0x7f0a08d0;
        public static final int rl_orderinfo_info_pay_main=0x7f0a08d3;
        public static final int rl_orderinfo_info_pay_result=0x7f0a090b;
        public static final int rl_orderinfo_info_pay_result_lose=0x7f0a091e;
        public static final int rl_orderinfo_info_register_result=0x7f0a096d;
        public static final int rl_orderinfo_order_pay_main=0x7f0a08c3;
        public static final int rl_orderinfo_ordermoney_pay_main=0x7f0a08c8;
        public static final int rl_orderinfo_ordername_pay_main=0x7f0a08c4;
        public static final int rl_orderinfo_ordernum_pay_main=0x7f0a08cc;
        public static final int rl_orderinfo_other_pay_main=0x7f0a08cb;
        public static final int rl_orderinfo_pay_main=0x7f0a08c2;
        public static final int rl_ordernum_info_pay_result=0x7f0a0905;
        public static final int rl_pan_bindcard_result=0x7f0a07a0;
        public static final int rl_passcode=0x7f0a04df;
        public static final int rl_patient_card_number=0x7f0a05a1;
        public static final int rl_patient_card_type=0x7f0a059e;
        public static final int rl_pay_main=0x7f0a08c0;
        public static final int rl_pay_result=0x7f0a08f7;
        public static final int rl_pay_result_lose=0x7f0a0916;
        public static final int rl_perfect_information=0x7f0a0342;
        public static final int rl_phone=0x7f0a0019;
        public static final int rl_pin_auth_bind_card=0x7f0a073e;
        public static final int rl_pin_bindcard_debit=0x7f0a0776;
        public static final int rl_pin_debit=0x7f0a09d2;
        public static final int rl_point_layout=0x7f0a031c;
        public static final int rl_primarycare_return=0x7f0a059b;
        public static final int rl_question_Custem_register=0x7f0a0957;
        public static final int rl_question_Custem_register_content=0x7f0a095a;
        public static final int rl_question_Custem_title=0x7f0a0958;
        public static final int rl_question_content_getpass=0x7f0a07e2;
        public static final int rl_question_getpass=0x7f0a07df;
        public static final int rl_question_register=0x7f0a0951;
        public static final int rl_question_register_content=0x7f0a0954;
        public static final int rl_question_register_title=0x7f0a0952;
        public static final int rl_question_result_getpass=0x7f0a07e6;
        public static final int rl_record_info=0x7f0a044f;
        public static final int rl_record_status=0x7f0a044d;
        public static final int rl_register=0x7f0a0923;
        public static final int rl_register1_register=0x7f0a093f;
        public static final int rl_register2_register=0x7f0a0944;
        public static final int rl_register_dialog=0x7f0a094b;
        public static final int rl_register_result=0x7f0a0961;
        public static final int rl_register_result1=0x7f0a0966;
        public static final int rl_reminder=0x7f0a041d;
        public static final int rl_result_content_bindcard_result=0x7f0a0791;
		public static final int rl_result_pay_result=0x7f0a08f9;
		public static final int rl_result_pay_result_lose=0x7f0a0918;
		public static final int rl_result_psw_getpass=0x7f0a07ec;
		public static final int rl_result_register=0x7f0a095c;
		public static final int rl_result_register_content=0x7f0a095f;
		public static final int rl_result_register_result=0x7f0a0968;
		public static final int rl_result_register_result4=0x7f0a0974;
		public static final int rl_result_register_title=0x7f0a095d;
		public static final int rl_safety_content_credit=0x7f0a09a3;
		public static final int rl_safety_content_debit=0x7f0a09cb;
		public static final int rl_safety_credit=0x7f0a09a0;
		public static final int rl_safety_info_debit=0x7f0a09c8;
		public static final int rl_search=0x7f0a0062;
		public static final int rl_search_cont=0x7f0a0176;
		public static final int rl_searchbtn=0x7f0a007b;
		public static final int rl_see_agreement_register=0x7f0a0942;
		public static final int rl_select_dept=0x7f0a006a;
		public static final int rl_select_doctor=0x7f0a006e;
		public static final int rl_select_hospital=0x7f0a0066;
		public static final int rl_select_medicine=0x7f0a0383;
		public static final int rl_select_photo=0x7f0a044a;
		public static final int rl_select_pic=0x7f0a01f5;
		public static final int rl_select_time=0x7f0a0072;
		public static final int rl_spo2=0x7f0a04aa;
		public static final int rl_status=0x7f0a05a5;
		public static final int rl_step=0x7f0a04ad;
		public static final int rl_support_card=0x7f0a098c;
		public static final int rl_symbol_line1=0x7f0a0828;
		public static final int rl_symbol_line2=0x7f0a082f;
		public static final int rl_symbol_line3=0x7f0a0836;
		public static final int rl_tape=0x7f0a04a7;
		public static final int rl_tel=0x7f0a03df;
		public static final int rl_tel_info_debit=0x7f0a09c3;
		public static final int rl_tel_info_onuser_tel=0x7f0a0894;
		public static final int rl_tel_info_onuser_usermanage=0x7f0a08b2;
		public static final int rl_tel_onuser_tel=0x7f0a0895;
		public static final int rl_tel_onuser_usermanage=0x7f0a08b3;
		public static final int rl_telnum_auth_bind_card=0x7f0a072e;
		public static final int rl_telnum_bindcard_credit=0x7f0a074f;
		public static final int rl_telnum_bindcard_debit=0x7f0a076f;
		public static final int rl_telnum_bindcard_result=0x7f0a07a6;
		public static final int rl_telnum_credit=0x7f0a099e;
		public static final int rl_telnum_debit=0x7f0a09c6;
		public static final int rl_telnum_getpass=0x7f0a07c5;
		public static final int rl_telnum_getpasss=0x7f0a07db;
		public static final int rl_telnum_new_change_tel=0x7f0a0874;
		public static final int rl_telnum_old_change_psw=0x7f0a0852;
		public static final int rl_telnum_old_change_tel=0x7f0a086e;
		public static final int rl_title=0x7f0a0153;
		public static final int rl_traditional_medicine_cosmetology=0x7f0a037e;
		public static final int rl_traditional_medicine_diet=0x7f0a037d;
		public static final int rl_traditional_medicine_disease=0x7f0a037f;
		public static final int rl_unipay=0x7f0a03d5;
		public static final int rl_user1=0x7f0a0475;
		public static final int rl_user2=0x7f0a0478;
		public static final int rl_user3=0x7f0a047b;
		public static final int rl_user_bindcard_pan=0x7f0a077e;
		public static final int rl_user_content_bindcard_pan=0x7f0a077f;
		public static final int rl_user_content_pay_man=0x7f0a08da;
		public static final int rl_user_getpass=0x7f0a07bf;
		public static final int rl_user_input_content_pay_main=0x7f0a08db;
		public static final int rl_user_pay_main=0x7f0a08d9;
		public static final int rl_user_register_register=0x7f0a093d;
		public static final int rl_user_tel_bindcard_pan=0x7f0a0782;
		public static final int rl_user_tel_pay_main=0x7f0a08de;
		public static final int rl_user_webvalidcode_bindcard_pan=0x7f0a0784;
		public static final int rl_user_webvalidcode_credit=0x7f0a09b3;
		public static final int rl_user_webvalidcode_debit=0x7f0a09d4;
		public static final int rl_user_webvalidcode_pay_normal=0x7f0a08e0;
		public static final int rl_userinfo_register_result=0x7f0a0970;
		public static final int rl_username_getpass=0x7f0a07c3;
		public static final int rl_username_register=0x7f0a092e;
		public static final int rl_username_register_content=0x7f0a0931;
		public static final int rl_username_register_title=0x7f0a092f;
		public static final int rl_userpass_new_change_psw=0x7f0a084b;
		public static final int rl_userpass_old_change_psw=0x7f0a0848;
		public static final int rl_userpass_re_change_psw=0x7f0a084e;
		public static final int rl_userpass_re_register=0x7f0a0938;
		public static final int rl_userpass_re_register_content=0x7f0a093b;
		public static final int rl_userpass_re_register_title=0x7f0a0939;
		public static final int rl_userpass_register=0x7f0a0933;
		public static final int rl_userpass_register_content=0x7f0a0936;
		public static final int rl_userpass_register_title=0x7f0a0934;
		public static final int rl_validcode_change_psw=0x7f0a0858;
		public static final int rl_validcode_change_tel=0x7f0a0877;
		public static final int rl_validcode_getpass=0x7f0a07c7;
		public static final int rl_validity_auth_bind_card=0x7f0a0732;
		public static final int rl_validity_bindcard_credit=0x7f0a0756;
		public static final int rl_validity_content_auth_bind_card=0x7f0a0734;
		public static final int rl_validity_content_bindcard_credit=0x7f0a0758;
		public static final int rl_validity_content_credit=0x7f0a09ac;
		public static final int rl_validity_credit=0x7f0a09aa;
		public static final int rl_warn=0x7f0a03e1;
		public static final int rl_webvalidcode_getpass=0x7f0a07ca;
		public static final int rl_welcome_onuser_tel=0x7f0a0888;
		public static final int rl_welcome_onuser_usermanage=0x7f0a08a9;
		public static final int rl_welcome_register=0x7f0a094c;
		public static final int rl_welcome_register_content=0x7f0a094f;
		public static final int rl_welcome_register_result=0x7f0a0978;
		public static final int rl_welcome_register_title=0x7f0a094d;
		public static final int rl_ybcard=0x7f0a04dd;
		public static final int rl_yesdiagnosis=0x7f0a0242;
		public static final int rlyt_attend_list=0x7f0a009c;
		public static final int rlyt_attendance_card_type=0x7f0a0092;
		public static final int rlyt_attendance_hospital=0x7f0a0098;
		public static final int rlyt_basis_birth=0x7f0a01d6;
		public static final int rlyt_basis_blood=0x7f0a01e8;
		public static final int rlyt_basis_dwell=0x7f0a01e2;
		public static final int rlyt_basis_dwell_township=0x7f0a01e4;
		public static final int rlyt_basis_dwell_village=0x7f0a01e6;
		public static final int rlyt_basis_idcard=0x7f0a01d8;
		public static final int rlyt_basis_linkmanname=0x7f0a01dc;
		public static final int rlyt_basis_linkmanphone=0x7f0a01de;
		public static final int rlyt_basis_mobile=0x7f0a01da;
		public static final int rlyt_basis_name=0x7f0a01d2;
		public static final int rlyt_basis_rhblood=0x7f0a01ea;
		public static final int rlyt_basis_sex=0x7f0a01d4;
		public static final int rlyt_basis_workplace=0x7f0a01e0;
		public static final int rlyt_card_number=0x7f0a03a6;
		public static final int rlyt_check_info_dept=0x7f0a03fe;
		public static final int rlyt_check_info_ms=0x7f0a0404;
		public static final int rlyt_check_info_name=0x7f0a03fb;
		public static final int rlyt_check_info_time=0x7f0a0401;
		public static final int rlyt_disease_info_ms=0x7f0a0161;
		public static final int rlyt_disease_info_name=0x7f0a015b;
		public static final int rlyt_disease_info_time=0x7f0a015e;
		public static final int rlyt_gratification_evaluate=0x7f0a01c0;
		public static final int rlyt_health_tool=0x7f0a03a5;
		public static final int rlyt_jztz_title=0x7f0a013f;
		public static final int rlyt_offline_clip=0x7f0a03ac;
		public static final int rlyt_offline_pay=0x7f0a03ae;
		public static final int rlyt_record_basis_message=0x7f0a01fc;
		public static final int rlyt_record_basis_nulls=0x7f0a01fa;
		public static final int rlyt_record_check_message1=0x7f0a0213;
		public static final int rlyt_record_check_message2=0x7f0a0216;
		public static final int rlyt_record_check_null=0x7f0a0211;
		public static final int rlyt_record_detection_message1=0x7f0a021d;
		public static final int rlyt_record_detection_message2=0x7f0a0220;
		public static final int rlyt_record_detection_null=0x7f0a021b;
		public static final int rlyt_record_diease_allergy=0x7f0a0209;
		public static final int rlyt_record_diease_family=0x7f0a0206;
		public static final int rlyt_record_diease_illness=0x7f0a0203;
		public static final int rlyt_record_diease_nulls=0x7f0a0201;
		public static final int rlyt_record_diease_ops=0x7f0a020c;
		public static final int root_view=0x7f0a04e5;
		public static final int round_corner=0x7f0a0004;
		public static final int routegroup=0x7f0a0433;
		public static final int sclv=0x7f0a042f;
		public static final int scrollView=0x7f0a054e;
		public static final int search_book_contents_failed=0x7f0a0014;
		public static final int search_book_contents_succeeded=0x7f0a0015;
		public static final int search_layout=0x7f0a0234;
		public static final int search_text=0x7f0a06d9;
		public static final int section=0x7f0a06d7;
		public static final int serch=0x7f0a02cd;
		public static final int setup_app_name=0x7f0a06bf;
		public static final int setup_app_version=0x7f0a06c0;
		public static final int setup_icon=0x7f0a06c2;
		public static final int setup_layout=0x7f0a06be;
		public static final int setup_message=0x7f0a06c1;
		public static final int setup_text=0x7f0a06c3;
		public static final int shift_hospital=0x7f0a0340;
		public static final int shouye=0x7f0a04eb;
		public static final int slideBar=0x7f0a06da;
		public static final int sms_iv_empty=0x7f0a0398;
		public static final int sms_rl_empty=0x7f0a0397;
		public static final int spin_city=0x7f0a050b;
		public static final int spin_county=0x7f0a050c;
		public static final int spin_province=0x7f0a050a;
		public static final int spnr_question_register=0x7f0a0956;
		public static final int status=0x7f0a06b8;
		public static final int status1=0x7f0a0574;
		public static final int status2=0x7f0a057a;
		public static final int status3=0x7f0a0580;
		public static final int status4=0x7f0a0586;
		public static final int status_img=0x7f0a06b9;
		public static final int status_txt=0x7f0a06ba;
		public static final int subscription_item_content=0x7f0a048a;
		public static final int subscription_item_data=0x7f0a03fa;
		public static final int subscription_item_image=0x7f0a0489;
		public static final int subscription_item_title=0x7f0a0488;
		public static final int subscription_latest_content=0x7f0a0483;
		public static final int subscription_latest_data=0x7f0a0481;
		public static final int subscription_latest_image=0x7f0a0482;
		public static final int subscription_latest_title=0x7f0a0480;
		public static final int sv_auth_bind_card=0x7f0a0723;
		public static final int sv_bindcard_debit=0x7f0a0763;
		public static final int sv_bindcard_pan=0x7f0a077c;
		public static final int sv_bindcard_result=0x7f0a078b;
		public static final int sv_constitution_view1=0x7f0a0139;
		public static final int sv_credit=0x7f0a070c;
		public static final int sv_debit=0x7f0a09bb;
		public static final int sv_onuser_tel=0x7f0a0880;
		public static final int sv_onuser_usermanage=0x7f0a08a2;
		public static final int sv_pay_info=0x7f0a08be;
		public static final int sv_pay_result=0x7f0a08f4;
		public static final int sv_pay_result_lose=0x7f0a0913;
		public static final int tableRow1=0x7f0a0423;
		public static final int table_arrow=0x7f0a0688;
		public static final int table_iconView=0x7f0a0687;
		public static final int table_left_text=0x7f0a0689;
		public static final int table_left_text_2=0x7f0a068a;
		public static final int table_right_image=0x7f0a068b;
		public static final int table_sat=0x7f0a0422;
		public static final int tabs=0x7f0a0432;
		public static final int take_medicine_cs=0x7f0a0389;
		public static final int take_medicine_cycle=0x7f0a0388;
		public static final int te_jybs=0x7f0a0311;
		public static final int text=0x7f0a0589;
		public static final int text1=0x7f0a034f;
		public static final int textView1=0x7f0a02f3;
		public static final int textView2=0x7f0a03b3;
		public static final int textView_unreadZixun=0x7f0a03b6;
		public static final int text_active_num=0x7f0a03c8;
		public static final int text_card_num=0x7f0a03c6;
		public static final int text_con=0x7f0a02c8;
		public static final int text_notuse=0x7f0a06c6;
		public static final int textcache=0x7f0a0601;
		public static final int textview_article_content=0x7f0a0431;
		public static final int textview_article_time=0x7f0a042d;
		public static final int textview_article_title=0x7f0a042c;
		public static final int textview_articlelist_introduction=0x7f0a061c;
		public static final int textview_articlelist_time=0x7f0a061b;
		public static final int textview_articlelist_title=0x7f0a061a;
		public static final int textview_begintime=0x7f0a0391;
		public static final int textview_begintime1=0x7f0a0519;
		public static final int textview_begintime2=0x7f0a051b;
		public static final int textview_begintime3=0x7f0a051d;
		public static final int textview_category=0x7f0a0079;
		public static final int textview_date=0x7f0a0599;
		public static final int textview_date1=0x7f0a051f;
		public static final int textview_date2=0x7f0a0522;
		public static final int textview_date3=0x7f0a0525;
		public static final int textview_date4=0x7f0a0528;
		public static final int textview_date5=0x7f0a052b;
		public static final int textview_date6=0x7f0a052e;
		public static final int textview_date7=0x7f0a0531;
		public static final int textview_detailed_content=0x7f0a0487;
		public static final int textview_detailed_time=0x7f0a0485;
		public static final int textview_detailed_title=0x7f0a0484;
		public static final int textview_expert=0x7f0a0597;
		public static final int textview_hospital=0x7f0a0593;
		public static final int textview_jmyy_name=0x7f0a05e5;
		public static final int textview_jmyy_ssy=0x7f0a060e;
		public static final int textview_jmyy_szy=0x7f0a060f;
		public static final int textview_jmyy_yyrq=0x7f0a05e7;
		public static final int textview_jmyy_zc=0x7f0a05e6;
		public static final int textview_patient_card_number=0x7f0a05a3;
		public static final int textview_patient_card_type=0x7f0a05a0;
		public static final int textview_primarycare_return=0x7f0a059d;
		public static final int textview_section=0x7f0a0595;
		public static final int textview_select_medicine=0x7f0a0386;
		public static final int textview_status=0x7f0a05a7;
		public static final int textview_time=0x7f0a059a;
		public static final int textview_times=0x7f0a038c;
		public static final int textview_ymxx=0x7f0a0145;
		public static final int time=0x7f0a05bd;
		public static final int title=0x7f0a0304;
		public static final int titleDivider=0x7f0a054c;
		public static final int title_template=0x7f0a0549;
		public static final int top=0x7f0a0001;
		public static final int topPanel=0x7f0a0548;
		public static final int transit=0x7f0a0435;
		public static final int trun_back=0x7f0a0508;
		public static final int turn_on_off_btn=0x7f0a001d;
		public static final int tv_address=0x7f0a03f1;
		public static final int tv_adr=0x7f0a035d;
		public static final int tv_adress=0x7f0a0454;
		public static final int tv_alipay_hint=0x7f0a03d4;
		public static final int tv_alipay_title=0x7f0a03d3;
		public static final int tv_applys_date=0x7f0a032b;
		public static final int tv_appointment_deptment=0x7f0a05af;
		public static final int tv_appointment_introduce=0x7f0a0088;
		public static final int tv_appointment_introduce_title=0x7f0a0087;
		public static final int tv_appointment_name=0x7f0a0083;
		public static final int tv_appointment_outpatient=0x7f0a0086;
		public static final int tv_appointment_outpatient_title=0x7f0a0085;
		public static final int tv_appointment_served=0x7f0a0084;
		public static final int tv_article_content=0x7f0a046e;
		public static final int tv_article_title=0x7f0a046d;
		public static final int tv_attend_type=0x7f0a05c4;
		public static final int tv_attendance_card_name=0x7f0a008d;
		public static final int tv_attendance_card_num=0x7f0a0096;
		public static final int tv_attendance_card_type=0x7f0a0093;
		public static final int tv_attendance_hospital=0x7f0a0099;
		public static final int tv_attendance_idcard=0x7f0a0090;
		public static final int tv_attendcard_add_hint=0x7f0a00a0;
		public static final int tv_audio_time=0x7f0a05f2;
		public static final int tv_basis_birth=0x7f0a01d7;
		public static final int tv_basis_blood=0x7f0a01e9;
		public static final int tv_basis_dwell=0x7f0a01e3;
		public static final int tv_basis_dwell_township=0x7f0a01e5;
		public static final int tv_basis_dwell_village=0x7f0a01e7;
		public static final int tv_basis_idcard=0x7f0a01d9;
		public static final int tv_basis_linkmanname=0x7f0a01dd;
		public static final int tv_basis_linkmanphone=0x7f0a01df;
		public static final int tv_basis_mobile=0x7f0a01db;
		public static final int tv_basis_name=0x7f0a01d3;
		public static final int tv_basis_record_dictionary_item=0x7f0a05b8;
		public static final int tv_basis_rhblood=0x7f0a01eb;
		public static final int tv_basis_sex=0x7f0a01d5;
		public static final int tv_basis_workplace=0x7f0a01e1;
		public static final int tv_basis_wz=0x7f0a01f9;
		public static final int tv_bg_key=0x7f0a04bb;
		public static final int tv_bg_value=0x7f0a04bc;
		public static final int tv_bind_phone_student=0x7f0a04d6;
		public static final int tv_bind_phone_student_1=0x7f0a04d8;
		public static final int tv_bind_phone_student_2=0x7f0a04da;
		public static final int tv_bind_phone_teacher=0x7f0a04d5;
		public static final int tv_bmi_key=0x7f0a04c1;
		public static final int tv_bmi_value=0x7f0a04c2;
		public static final int tv_born_question=0x7f0a00f8;
		public static final int tv_bp_key=0x7f0a04c7;
		public static final int tv_bp_value=0x7f0a04c8;
		public static final int tv_bw_key=0x7f0a04ca;
		public static final int tv_bw_value=0x7f0a04cb;
		public static final int tv_cache=0x7f0a007f;
		public static final int tv_callnumber_address=0x7f0a033c;
		public static final int tv_callnumber_hospitalrank=0x7f0a0339;
		public static final int tv_callnumber_title=0x7f0a0337;
		public static final int tv_card_content_onuser_tel=0x7f0a0892;
		public static final int tv_card_content_onuser_usermanage=0x7f0a08b1;
		public static final int tv_card_info_content_auth_bind_card=0x7f0a072a;
		public static final int tv_card_info_content_credit=0x7f0a099a;
		public static final int tv_card_info_content_list_title=0x7f0a07b2;
		public static final int tv_card_info_debit=0x7f0a09c2;
		public static final int tv_card_item=0x7f0a0990;
		public static final int tv_card_num=0x7f0a05c3;
		public static final int tv_card_number=0x7f0a03a7;
		public static final int tv_card_title_onuser_usermanage=0x7f0a08b0;
		public static final int tv_card_type_content_bindcard_result=0x7f0a079f;
		public static final int tv_card_type_title_bindcard_result=0x7f0a079e;
		public static final int tv_category=0x7f0a014c;
		public static final int tv_category_info=0x7f0a014d;
		public static final int tv_cause=0x7f0a018e;
		public static final int tv_check=0x7f0a0196;
		public static final int tv_check_info_dept=0x7f0a03ff;
		public static final int tv_check_info_dept_value=0x7f0a0400;
		public static final int tv_check_info_ms=0x7f0a0405;
		public static final int tv_check_info_ms_value=0x7f0a0406;
		public static final int tv_check_info_name=0x7f0a03fc;
		public static final int tv_check_info_name_value=0x7f0a03fd;
		public static final int tv_check_info_time=0x7f0a0402;
		public static final int tv_check_info_time_value=0x7f0a0403;
		public static final int tv_check_pic=0x7f0a0407;
		public static final int tv_check_wz=0x7f0a0210;
		public static final int tv_class=0x7f0a060d;
		public static final int tv_clinic_meaning=0x7f0a01af;
		public static final int tv_code=0x7f0a0603;
		public static final int tv_complication=0x7f0a01a2;
		public static final int tv_constitution1=0x7f0a0617;
		public static final int tv_constitution2=0x7f0a0618;
		public static final int tv_content=0x7f0a02c3;
		public static final int tv_content_activity_dialog=0x7f0a071d;
		public static final int tv_d_name=0x7f0a017b;
		public static final int tv_d_section=0x7f0a017c;
		public static final int tv_date_content=0x7f0a05b2;
		public static final int tv_date_content_info_pay_result=0x7f0a090a;
		public static final int tv_date_content_pay_main=0x7f0a08d2;
		public static final int tv_date_title=0x7f0a0598;
		public static final int tv_date_title_info_pay_result=0x7f0a0909;
		public static final int tv_date_title_pay_main=0x7f0a08d1;
		public static final int tv_day_new=0x7f0a031f;
		public static final int tv_day_numb=0x7f0a0318;
		public static final int tv_debit_support_card=0x7f0a098a;
		public static final int tv_default_card_content_list_title=0x7f0a07b8;
		public static final int tv_del_card_content_list_title=0x7f0a07bd;
		public static final int tv_department=0x7f0a018a;
		public static final int tv_dept=0x7f0a02e8;
		public static final int tv_deptName=0x7f0a0614;
		public static final int tv_deptRemark=0x7f0a0615;
		public static final int tv_dept_title=0x7f0a006d;
		public static final int tv_deptname=0x7f0a05ad;
		public static final int tv_detail_sbmc=0x7f0a032d;
		public static final int tv_detail_zlts=0x7f0a032e;
		public static final int tv_detail_zlzt=0x7f0a032f;
		public static final int tv_detection_wz=0x7f0a021a;
		public static final int tv_dev_name=0x7f0a0317;
		public static final int tv_diagnosis=0x7f0a019a;
		public static final int tv_dictionary_checked=0x7f0a00a8;
		public static final int tv_disease=0x7f0a028a;
		public static final int tv_diseaseName=0x7f0a0613;
		public static final int tv_disease_allergy=0x7f0a020a;
		public static final int tv_disease_allergy2=0x7f0a020b;
		public static final int tv_disease_family=0x7f0a0207;
		public static final int tv_disease_family2=0x7f0a0208;
		public static final int tv_disease_fy=0x7f0a05d8;
		public static final int tv_disease_illness=0x7f0a0204;
		public static final int tv_disease_illness2=0x7f0a0205;
		public static final int tv_disease_info_ms=0x7f0a0162;
		public static final int tv_disease_info_ms_value=0x7f0a0163;
		public static final int tv_disease_info_name=0x7f0a015c;
		public static final int tv_disease_info_name_value=0x7f0a015d;
		public static final int tv_disease_info_time=0x7f0a015f;
		public static final int tv_disease_info_time_value=0x7f0a0160;
		public static final int tv_disease_ms=0x7f0a05d5;
		public static final int tv_disease_name=0x7f0a05d4;
		public static final int tv_disease_ops=0x7f0a020d;
		public static final int tv_disease_ops2=0x7f0a020e;
		public static final int tv_disease_pic=0x7f0a0164;
		public static final int tv_disease_question=0x7f0a00fc;
		public static final int tv_disease_time=0x7f0a05d7;
		public static final int tv_disease_wz=0x7f0a0200;
		public static final int tv_doctor_content=0x7f0a017e;
		public static final int tv_doctor_name=0x7f0a016e;
		public static final int tv_doctor_num=0x7f0a05dd;
		public static final int tv_doctor_num_unit=0x7f0a05dc;
		public static final int tv_doctor_title=0x7f0a0071;
		public static final int tv_ecg_key=0x7f0a04c4;
		public static final int tv_ecg_value=0x7f0a04c5;
		public static final int tv_email=0x7f0a03ed;
		public static final int tv_emergency_detail=0x7f0a01a9;
		public static final int tv_encyclopedia_cause=0x7f0a0190;
		public static final int tv_encyclopedia_check=0x7f0a0198;
		public static final int tv_encyclopedia_complication=0x7f0a01a4;
		public static final int tv_encyclopedia_department=0x7f0a018b;
		public static final int tv_encyclopedia_diagnosis=0x7f0a019c;
		public static final int tv_encyclopedia_prevent=0x7f0a01a0;
		public static final int tv_encyclopedia_summary=0x7f0a0189;
		public static final int tv_encyclopedia_symptom=0x7f0a0194;
		public static final int tv_encyclopedia_treat=0x7f0a01a8;
		public static final int tv_endday=0x7f0a0331;
		public static final int tv_equ_name=0x7f0a0315;
		public static final int tv_expert_title=0x7f0a0596;
		public static final int tv_family_person=0x7f0a0381;
		public static final int tv_feedback=0x7f0a041e;
		public static final int tv_feeding_option=0x7f0a00d6;
    }
    public static final class string {
		public static final int feedback_more = 2131231083;
		public static final int feedback_send = 2131231084;
		public static final int feedback_title = 2131231085;
		public static final int feedback_text_size_err = 2131231088;
		public static final int feedback_success = 2131231087;
		public static final int feeding_option_hh = 2131231946;
		public static final int feeding_option_mr = 2131231945;
		public static final int feeding_option_nf = 2131231947;
		public static final int female = 2131231347;
		public static final int find_password_title = 2131230928;
		public static final int findpassword_error = 2131230939;
		public static final int findpassword_prompt_fail = 2131230890;
		public static final int findpassword_successed = 2131230938;
		public static final int fkzt = 2131231399;
		public static final int food_control = 2131232050;
		public static final int free_project = 2131230857;
		public static final int frequency_ension = 2131232084;
		public static final int function_in_development = 2131232116;
		public static final int gas_station = 2131232564;
		public static final int glutamyltranspetidase = 2131232069;
		public static final int go_appoint = 2131231265;
		public static final int goin = 2131230816;
		public static final int goto_perfect = 2131231696;
		public static final int grade = 2131231550;
		public static final int grade_success = 2131231559;
		public static final int gratification_assess = 2131232545;
		public static final int gratification_assess_bj = 2131232549;
		public static final int gratification_assess_hj = 2131232550;
		public static final int gratification_assess_tc = 2131232553;
		public static final int gratification_assess_td = 2131232551;
		public static final int gratification_assess_text = 2131232546;
		public static final int gratification_assess_zt = 2131232552;
		public static final int gratification_evaluate = 2131232554;
		public static final int gratification_hint = 2131232555;
		public static final int gratification_pic = 2131232556;
		public static final int gratification_pic_hint = 2131232557;
		public static final int gratification_please_access = 2131232548;
		public static final int gratification_please_complete = 2131232558;
		public static final int gratification_please_noaccess = 2131232547;
		public static final int gratification_toassess = 2131232544;
		public static final int gynecological_medicine = 2131231834;
		public static final int gynecological_medicine_title = 2131231839;
		public static final int has_abnormal_behavior = 2131231872;
		public static final int health = 2131231676;
		public static final int health_dictionary = 2131232192;
		public static final int health_info = 2131231675;
		public static final int health_information = 2131231689;
		public static final int health_knowledge = 2131231674;
		public static final int health_management = 2131232112;
		public static final int health_more = 2131231677;
		public static final int health_records = 2131231706;
		public static final int health_records_basis = 2131231707;
		public static final int health_records_basis_address = 2131231721;
		public static final int health_records_basis_address_is_full = 2131231785;
		public static final int health_records_basis_birth = 2131231724;
		public static final int health_records_basis_birth_hint = 2131231725;
		public static final int health_records_basis_blood = 2131231717;
		public static final int health_records_basis_dwell = 2131231737;
		public static final int health_records_basis_educational = 2131231730;
		public static final int health_records_basis_idcard = 2131231715;
		public static final int health_records_basis_idcard_hint = 2131231716;
		public static final int health_records_basis_is_notxg = 2131231782;
		public static final int health_records_basis_is_xg = 2131231781;
		public static final int health_records_basis_linkmanname = 2131231719;
		public static final int health_records_basis_linkmanphone = 2131231720;
		public static final int health_records_basis_llfs = 2131231710;
		public static final int health_records_basis_marital = 2131231728;
		public static final int health_records_basis_medical = 2131231731;
		public static final int health_records_basis_mobile = 2131231723;
		public static final int health_records_basis_name = 2131231712;
		public static final int health_records_basis_name_hint = 2131231713;
		public static final int health_records_basis_nation = 2131231727;
		public static final int health_records_basis_nationality = 2131231726;
		public static final int health_records_basis_nativeplace = 2131231733;
		public static final int health_records_basis_nativeplace_hint = 2131231734;
		public static final int health_records_basis_no_empty = 2131231784;
		public static final int health_records_basis_no_survey_save = 2131231783;
		public static final int health_records_basis_phone = 2131231722;
		public static final int health_records_basis_rhblood = 2131231718;
		public static final int health_records_basis_rkx = 2131231708;
		public static final int health_records_basis_sex = 2131231714;
		public static final int health_records_basis_swbs = 2131231711;
		public static final int health_records_basis_township = 2131231735;
		public static final int health_records_basis_village = 2131231736;
		public static final int health_records_basis_work = 2131231729;
		public static final int health_records_basis_workplace = 2131231732;
		public static final int health_records_basis_xzdq = 2131231778;
		public static final int health_records_basis_zjxg = 2131231709;
		public static final int health_records_check = 2131231756;
		public static final int health_records_check_add_dept = 2131231759;
		public static final int health_records_check_add_time = 2131231760;
		public static final int health_records_check_add_upload = 2131231766;
		public static final int health_records_check_add_xj = 2131231764;
		public static final int health_records_check_addrecord = 2131231757;
		public static final int health_records_check_address = 2131231758;
		public static final int health_records_check_address_null = 2131231761;
		public static final int health_records_check_dept_select = 2131231763;
		public static final int health_records_check_null_time = 2131231762;
		public static final int health_records_check_null_xj = 2131231765;
		public static final int health_records_check_xg = 2131231772;
		public static final int health_records_detection = 2131231767;
		public static final int health_records_detection_add_time = 2131231770;
		public static final int health_records_detection_add_upload = 2131231776;
		public static final int health_records_detection_add_xj = 2131231771;
		public static final int health_records_detection_addrecord = 2131231768;
		public static final int health_records_detection_address = 2131231769;
		public static final int health_records_detection_address_null = 2131231773;
		public static final int health_records_detection_cs = 2131231780;
		public static final int health_records_detection_null_time = 2131231774;
		public static final int health_records_detection_null_xj = 2131231775;
		public static final int health_records_detection_record = 2131231777;
		public static final int health_records_disease = 2131231738;
		public static final int health_records_disease_allergy_name = 2131231746;
		public static final int health_records_disease_allergy_sy = 2131231747;
		public static final int health_records_disease_allergy_tv = 2131231743;
		public static final int health_records_disease_family_tv = 2131231741;
		public static final int health_records_disease_familyyc_name = 2131231745;
		public static final int health_records_disease_familyyc_tv = 2131231742;
		public static final int health_records_disease_illness_tv = 2131231739;
		public static final int health_records_disease_myself = 2131231753;
		public static final int health_records_disease_ops_name = 2131231748;
		public static final int health_records_disease_ops_time = 2131231749;
		public static final int health_records_disease_ops_tv = 2131231744;
		public static final int health_records_disease_pic = 2131231754;
		public static final int health_records_disease_pic_hint = 2131231755;
		public static final int health_records_disease_xbs = 2131231740;
		public static final int health_records_disease_xbs_ms = 2131231752;
		public static final int health_records_disease_xbs_name = 2131231750;
		public static final int health_records_disease_xbs_time = 2131231751;
		public static final int health_records_home_page_null_wz = 2131231786;
		public static final int health_records_message_ts = 2131231779;
		public static final int health_subscription = 2131231690;
		public static final int health_tool = 2131231811;
		public static final int health_tools = 2131231673;
		public static final int healthrecords_avatar = 2131231705;
		public static final int healthrecords_title = 2131231697;
		public static final int healthy_community = 2131231672;
		public static final int height_chart_title = 2131231482;
		public static final int height_title = 2131231499;
		public static final int height_y_title = 2131231483;
		public static final int hello_world = 2131231545;
		public static final int hepatitis_tow = 2131232070;
		public static final int high_density_lipoprotein = 2131232063;
		public static final int home = 2131230946;
		public static final int home_address_book = 2131230941;
		public static final int home_application = 2131230945;
		public static final int home_else = 2131231810;
		public static final int home_message = 2131230940;
		public static final int home_more = 2131230947;
		public static final int home_my_doctor = 2131230942;
		public static final int home_page = 2131231681;
		public static final int home_service = 2131230948;
		public static final int hospita_sex = 2131232190;
		public static final int hospita_spirit = 2131232189;
		public static final int hospital = 2131231188;
		public static final int hospital_dictionary = 2131231827;
		public static final int hospital_introduction = 2131231287;
		public static final int hospital_name = 2131231195;
		public static final int hospital_search_hint = 2131231242;
		public static final int hospitalguide = 2131232191;
		public static final int hypertension_anneal_mode = 2131232035;
		public static final int hypertension_body_anneal = 2131232033;
		public static final int hypertension_body_anneal_hint = 2131232034;
		public static final int hypertension_clan = 2131231984;
		public static final int hypertension_clan_brosis = 2131231991;
		public static final int hypertension_clan_father = 2131231989;
		public static final int hypertension_clan_grandfather = 2131231987;
		public static final int hypertension_clan_grandmother = 2131231988;
		public static final int hypertension_clan_mother = 2131231990;
		public static final int hypertension_clan_relative = 2131231985;
		public static final int hypertension_diagnose_time = 2131232079;
		public static final int hypertension_disease = 2131232037;
		public static final int hypertension_drink_custom = 2131232020;
		public static final int hypertension_drink_description = 2131232024;
		public static final int hypertension_drink_frequency = 2131232026;
		public static final int hypertension_drink_quantity = 2131232027;
		public static final int hypertension_encyesis = 2131232006;
		public static final int hypertension_fewdrink = 2131232022;
		public static final int hypertension_food_control = 2131232049;
		public static final int hypertension_food_custom = 2131232009;
		public static final int hypertension_food_greasy = 2131232013;
		public static final int hypertension_food_insipidity = 2131232010;
		public static final int hypertension_food_salty = 2131232012;
		public static final int hypertension_food_sauce = 2131232014;
		public static final int hypertension_food_sweet = 2131232011;
		public static final int hypertension_glycuresis = 2131231997;
		public static final int hypertension_glycuresis_brosis = 2131231996;
		public static final int hypertension_glycuresis_father = 2131231994;
		public static final int hypertension_glycuresis_grandfather = 2131231992;
		public static final int hypertension_glycuresis_grandmother = 2131231993;
		public static final int hypertension_glycuresis_mother = 2131231995;
		public static final int hypertension_glycuresis_relative = 2131231986;
		public static final int hypertension_highest = 2131232007;
		public static final int hypertension_lifeway = 2131232032;
		public static final int hypertension_lifeway_custom = 2131232008;
		public static final int hypertension_medicine_basic_knowledge = 2131231923;
		public static final int hypertension_medicine_harm = 2131231925;
		public static final int hypertension_medicine_medication = 2131231927;
		public static final int hypertension_medicine_misunderstanding = 2131231930;
		public static final int hypertension_medicine_risk_factors = 2131231924;
		public static final int hypertension_medicine_risk_factors_complications = 2131231928;
		public static final int hypertension_medicine_special_groups = 2131231929;
		public static final int hypertension_medicine_way_life = 2131231926;
		public static final int hypertension_menses_condition = 2131232000;
		public static final int hypertension_nodrink = 2131232023;
		public static final int hypertension_nofeeding_question = 2131231983;
		public static final int hypertension_nosmoke = 2131232016;
		public static final int hypertension_nosodochium_nodiagnosis = 2131232003;
		public static final int hypertension_nosodochium_yesdiagnosis = 2131232002;
		public static final int hypertension_nothing = 2131231999;
		public static final int hypertension_possess = 2131231998;
		public static final int hypertension_quesion_important = 2131232088;
		public static final int hypertension_smoke_condition = 2131232018;
		public static final int hypertension_smoke_custom = 2131232015;
		public static final int hypertension_smoke_several = 2131232019;
		public static final int hypertension_work = 2131232028;
		public static final int hypertension_work_brains = 2131232029;
		public static final int hypertension_work_relaxed_strength = 2131232030;
		public static final int hypertension_work_weight_strength = 2131232031;
		public static final int hypertension_yesdrink = 2131232021;
		public static final int hypertension_yesfeeding_question = 2131231982;
		public static final int hypertension_yessmoke = 2131232017;
		public static final int hypertension_zone = 2131231837;
		public static final int i_want_consult = 2131231861;
		public static final int identification_constitution = 2131232132;
		public static final int identification_questionnaire = 2131232134;
		public static final int im_add = 2131231455;
		public static final int image_upload = 2131230834;
		public static final int immediately_use = 2131232195;
		public static final int in_frame_prompt = 2131232078;
		public static final int independence_remind = 2131230891;
		public static final int indoor_positioning = 2131232188;
		public static final int infancy_common_problem = 2131231856;
		public static final int information = 2131231194;
		public static final int input_content = 2131230853;
		public static final int inputcode = 2131230898;
		public static final int inputnumber = 2131230930;
		public static final int inputorgcode = 2131230931;
		public static final int insurance_card = 2131231212;
		public static final int intelligent_triage = 2131232126;
		public static final int introduction_ = 2131231292;
		public static final int is_sure_del = 2131231443;
		public static final int jmyy = 2131231360;
		public static final int jmyy_afternoon = 2131231432;
		public static final int jmyy_agree = 2131231375;
		public static final int jmyy_back = 2131231373;
		public static final int jmyy_cannot_early = 2131231426;
		public static final int jmyy_check_oneday = 2131231427;
		public static final int jmyy_confirm = 2131231381;
		public static final int jmyy_haveno_message = 2131231416;
		public static final int jmyy_haveno_tys = 2131231430;
		public static final int jmyy_jhjzrq = 2131231372;
		public static final int jmyy_morning = 2131231431;
		public static final int jmyy_mzzf = 2131231404;
		public static final int jmyy_next = 2131231374;
		public static final int jmyy_no_data = 2131231433;
		public static final int jmyy_not_friday = 2131231423;
		public static final int jmyy_not_monday = 2131231419;
		public static final int jmyy_not_statrday = 2131231424;
		public static final int jmyy_not_sunday = 2131231425;
		public static final int jmyy_not_thursday = 2131231422;
		public static final int jmyy_not_today = 2131231418;
		public static final int jmyy_not_tuesday = 2131231420;
		public static final int jmyy_not_wenday = 2131231421;
		public static final int jmyy_not_yyrq = 2131231417;
		public static final int jmyy_notfind_tys = 2131231428;
		public static final int jmyy_qdqxyy = 2131231452;
		public static final int jmyy_qxyy = 2131231415;
		public static final int jmyy_read_agree = 2131231414;
		public static final int jmyy_title = 2131231366;
		public static final int jmyy_wfk = 2131231406;
		public static final int jmyy_wjl = 2131231429;
		public static final int jmyy_wjz = 2131231405;
		public static final int jmyy_xz = 2131231368;
		public static final int jmyy_yfk = 2131231407;
		public static final int jmyy_ymmc = 2131231369;
		public static final int jmyy_yy_title = 2131231367;
		public static final int jmyy_yyrq = 2131231371;
		public static final int jmyy_yyrq_xz = 2131231382;
		public static final int jmyy_zc = 2131231370;
		public static final int job_brainwork = 2131231889;
		public static final int job_heavy_physical_labor = 2131231891;
		public static final int job_molderate_physical_labor = 2131231890;
		public static final int jzfy = 2131231392;
		public static final int jzfy_name = 2131231393;
		public static final int jzzt = 2131231400;
		public static final int know_disease = 2131231814;
		public static final int knowledge_disease_search = 2131231817;
		public static final int knowledge_disease_title = 2131231816;
		public static final int knowledge_search_empty = 2131231009;
		public static final int knowledge_search_network_error = 2131231013;
		public static final int knowledge_search_options_baidu = 2131231010;
		public static final int knowledge_search_options_handian = 2131231012;
		public static final int knowledge_search_options_youdao = 2131231011;
		public static final int knowledge_search_title = 2131231008;
		public static final int lab_checktime_title = 2131231170;
		public static final int lab_dh_title = 2131231164;
		public static final int lab_hint = 2131231182;
		public static final int lab_jkz_get = 2131231184;
		public static final int lab_lrname_title = 2131231169;
		public static final int lab_lrtype_title = 2131231171;
		public static final int lab_none_hint = 2131231183;
		public static final int lab_read = 2131231185;
		public static final int lab_read_hint_available = 2131231187;
		public static final int lab_read_hint_unavailable = 2131231186;
		public static final int label_last_time = 2131230838;
		public static final int label_update = 2131230837;
		public static final int laease_apply = 2131231567;
		public static final int laease_apply_info = 2131231568;
		public static final int laease_date = 2131231597;
		public static final int laease_day = 2131231588;
		public static final int laease_day_notnull = 2131231602;
		public static final int laease_dev_name = 2131231587;
		public static final int laease_dev_track = 2131231575;
		public static final int laease_family_bind = 2131231570;
		public static final int laease_relet_endday = 2131231590;
		public static final int laease_relet_startday = 2131231589;
		public static final int linecallnum_situation = 2131231167;
		public static final int liquor_description = 2131232025;
		public static final int lithic_acid = 2131232071;
		public static final int liver_function = 2131232055;
		public static final int load_more = 2131230814;
		public static final int loading = 2131230847;
		public static final int loading_prompt = 2131230815;
		public static final int loading_title = 2131230848;
		public static final int loading_wait = 2131230849;
		public static final int login_activate = 2131230864;
		public static final int login_false = 2131230887;
		public static final int login_forget_passcode = 2131230875;
		public static final int login_help = 2131230863;
		public static final int login_login = 2131230877;
		public static final int login_login_other = 2131230878;
		public static final int login_passcode_empty = 2131230884;
		public static final int login_passcode_error = 2131230881;
		public static final int login_passcode_forget = 2131230872;
		public static final int login_passcode_hint = 2131230871;
		public static final int login_school_code_empty = 2131230879;
		public static final int login_school_code_error = 2131230880;
		public static final int login_school_code_hint = 2131230868;
		public static final int login_school_code_search = 2131230869;
		public static final int login_title = 2131230865;
		public static final int login_title_t = 2131230866;
		public static final int login_title_t_yl = 2131230867;
		public static final int login_username_empty = 2131230883;
		public static final int login_username_hint = 2131230870;
		public static final int low_densith_lipoprotein = 2131232064;
		public static final int male = 2131231346;
		public static final int map_have_no_point = 2131232567;
		public static final int map_park = 2131232565;
		public static final int meal_project = 2131232198;
		public static final int measure_frequency = 2131232082;
		public static final int measure_frequency_nodiagnosis = 2131232080;
		public static final int measure_frequency_nodiagnosis_hint = 2131232081;
		public static final int measure_place = 2131232085;
		public static final int measure_place_enit = 2131232086;
		public static final int measure_situs = 2131232039;
		public static final int measure_time = 2131232038;
		public static final int medical_encyclopedia = 2131231653;
		public static final int medical_encyclopedia_cause = 2131231660;
		public static final int medical_encyclopedia_check = 2131231662;
		public static final int medical_encyclopedia_complication = 2131231665;
		public static final int medical_encyclopedia_department = 2131231658;
		public static final int medical_encyclopedia_diagnosis = 2131231663;
		public static final int medical_encyclopedia_disease = 2131231654;
		public static final int medical_encyclopedia_emergency = 2131231655;
		public static final int medical_encyclopedia_index = 2131231656;
		public static final int medical_encyclopedia_key = 2131231670;
		public static final int medical_encyclopedia_others = 2131231659;
		public static final int medical_encyclopedia_prevent = 2131231664;
		public static final int medical_encyclopedia_summary = 2131231657;
		public static final int medical_encyclopedia_symptom = 2131231661;
		public static final int medical_encyclopedia_treat = 2131231666;
		public static final int medical_no_data = 2131231671;
		public static final int medication_name = 2131232046;
		public static final int medicine_average_blopres = 2131232048;
		public static final int medicine_detail_information = 2131231887;
		public static final int medicine_discomfort_sensation = 2131232051;
		public static final int medicine_fuzzy_twomore = 2131231549;
		public static final int medicine_indication = 2131231555;
		public static final int medicine_name = 2131231553;
		public static final int medicine_name_notnull = 2131231642;
		public static final int medicine_name_sp = 2131231554;
		public static final int medicine_name_title = 2131231552;
		public static final int medicine_search_title = 2131231547;
		public static final int medicine_standard = 2131231558;
		public static final int medicine_time_dose = 2131232047;
		public static final int medicine_warn = 2131231627;
		public static final int medicinetake_name = 2131231639;
		public static final int medicinetake_person = 2131231638;
		public static final int medicinetake_personname_notnull = 2131231641;
		public static final int medicinetake_times = 2131231640;
		public static final int message_audio_content = 2131230951;
		public static final int message_empty = 2131230952;
		public static final int message_image_content = 2131230950;
		public static final int message_search_hint = 2131230953;
		public static final int message_title = 2131230949;
		public static final int mhcard_isexit = 2131231345;
		public static final int mini_agree = 2131230769;
		public static final int mini_app_error = 2131230747;
		public static final int mini_canel_install_msp = 2131230776;
		public static final int mini_canel_install_wallet = 2131230777;
		public static final int mini_car_default_use = 2131230773;
		public static final int mini_car_limit_phone = 2131230774;
		public static final int mini_card_no = 2131230753;
		public static final int mini_countdown_info = 2131230749;
		public static final int mini_date = 2131230763;
		public static final int mini_date_hint = 2131230764;
		public static final int mini_debug_app_error = 2131230748;
		public static final int mini_error_title_default = 2131230746;
		public static final int mini_format_error = 2131230750;
		public static final int mini_id_no = 2131230759;
		public static final int mini_loading = 2131230743;
		public static final int mini_loading_1 = 2131230742;
		public static final int mini_net_error = 2131230744;
		public static final int mini_page_add_hint = 2131230752;
		public static final int mini_page_add_tips = 2131230754;
		public static final int mini_page_add_title = 2131230751;
		public static final int mini_page_input_id_hint = 2131230760;
		public static final int mini_page_input_name_hint = 2131230758;
		public static final int mini_page_msg_check = 2131230761;
		public static final int mini_page_msg_choose_type = 2131230762;
		public static final int mini_page_msg_title = 2131230755;
		public static final int mini_page_name = 2131230757;
		public static final int mini_page_next = 2131230756;
		public static final int mini_password = 2131230771;
		public static final int mini_password_hint = 2131230775;
		public static final int mini_phone_no = 2131230767;
		public static final int mini_phone_no_hint = 2131230768;
		public static final int mini_quickpay_protocol = 2131230770;
		public static final int mini_redo = 2131230745;
		public static final int mini_safe_no = 2131230765;
		public static final int mini_safe_no_hint = 2131230766;
		public static final int mini_setting_credit_cards_tips = 2131230781;
        public static final int mini_str_null = 2131230785;

        public static final int mini_setting_pay_password = 2131230782;

        public static final int mini_setting_debit_cards_tips = 2131230780;

        public static final int mini_setting_default_tips = 2131230778;

        public static final int mini_setting_view_all_bankcard = 2131230779;

        public static final int mini_switch = 2131230772;

        public static final int mini_weakpassword_error_same = 2131230783;

        public static final int mini_weakpassword_error_serial = 2131230784;

        public static final int more_title = 2131231014;

        public static final int more_userinfo = 2131231015;

        public static final int more_help = 2131231016;

        public static final int more_feedback = 2131231017;

        public static final int more_about = 2131231018;

        public static final int more_check_update = 2131231019;

        public static final int more_purchase_inseltanddelete = 2131231020;

        public static final int more_version_name = 2131231021;

        public static final int more_no_new_version = 2131231022;

        public static final int more_exit = 2131231023;

        public static final int more_service_switch = 2131231024;

        public static final int more_update_err = 2131231025;

        public static final int more_logout_dialog_msg = 2131231026;

        public static final int more_ssl_version_prompt = 2131231027;

        public static final int more_constitution = 2131231028;

        public static final int more_attendance_manage = 2131231029;

        public static final int more_health_tool_number = 2131231031;

        public static final int more_attendance_card_self = 2131231032;

        public static final int more_realname_default = 2131231033;

        public static final int more_attendance_card_num = 2131231034;

        public static final int more_settings = 2131230921;

        public static final int most_concerned_about = 2131231875;

        public static final int mrs_five = 2131232098;

        public static final int mrs_four = 2131232097;

        public static final int mrs_one = 2131232094;

        public static final int mrs_there = 2131232096;

        public static final int mrs_tow = 2131232095;

        public static final int msg_alert_close = 2131230862;

        public static final int msg_alert_title = 2131230861;

        public static final int msp_action_settings = 2131230723;

        public static final int msp_app_name = 2131230721;

        public static final int msp_close = 2131230727;

        public static final int msp_error_title_default = 2131230722;

        public static final int msp_memo_app_cancel = 2131230729;

        public static final int msp_memo_repeat_pay = 2131230731;

        public static final int msp_memo_server_cancel = 2131230730;

        public static final int msp_memo_user_cancel = 2131230728;

        public static final int msp_mini_card_type_text = 2131230736;

        public static final int msp_mini_choose_identitify = 2131230735;

        public static final int msp_mini_read_protocal_title = 2131230734;

        public static final int msp_mini_safty_code_info = 2131230732;

        public static final int msp_mini_safty_code_title = 2131230733;

        public static final int msp_str_null = 2131230720;

        public static final int msp_xlistview_footer_hint_normal = 2131230726;

        public static final int msp_xlistview_header_hint_normal = 2131230724;

        public static final int msp_xlistview_header_last_time = 2131230725;

        public static final int my_care_hospital = 2131231684;

        public static final int my_order = 2131231103;

        public static final int myappointment = 2131231214;

        public static final int mz = 2131231411;

        public static final int nationwide = 2131231219;

        public static final int need_jd = 2131231357;

        public static final int need_sq = 2131231358;

        public static final int neterror = 2131230851;

        public static final int network_error = 2131230818;

        public static final int network_success = 2131230819;

        public static final int new_series = 2131231469;

        public static final int next = 2131230796;

        public static final int no = 2131230832;

        public static final int no_address = 2131231694;

        public static final int no_available_date = 2131231234;

        public static final int no_data = 2131230852;

        public static final int no_detection = 2131232060;

        public static final int no_eqr = 2131231600;

        public static final int no_extremely = 2131232058;

        public static final int no_find_Honsptil = 2131230791;

        public static final int no_health_card = 2131231693;

        public static final int no_input = 2131231797;

        public static final int no_more = 2131230844;

        public static final int no_more_hint = 2131232124;

        public static final int no_real_info = 2131231695;

        public static final int no_search_card = 2131231683;

        public static final int no_sign_person = 2131231692;

        public static final int no_thanks = 2131231179;

        public static final int no_yearling = 2131231944;

        public static final int no_yyjl = 2131231284;

        public static final int no_yyxh = 2131231283;

        public static final int nomedicant_remedy = 2131232044;

        public static final int none = 2131230820;

        public static final int normal_referencevalue = 2131231668;

        public static final int notice = 2131231362;

        public static final int notice_yytx = 2131231408;

        public static final int notification_content = 2131231150;

        public static final int notification_title = 2131231149;

        public static final int now_height = 2131231940;

        public static final int now_login = 2131231318;

        public static final int now_weight = 2131231939;

        public static final int null_doctor = 2131231260;

        public static final int null_schedules = 2131231261;

        public static final int once = 2131231632;

        public static final int one = 2131231678;

        public static final int operation = 2131231451;

        public static final int orgcode_hint = 2131230937;

        public static final int other_inspect = 2131232076;

        public static final int other_inspect_extremely = 2131232077;

        public static final int outpatient = 2131231240;

        public static final int outpatient_time = 2131231198;

        public static final int over = 2131230828;

        public static final int p2r_pull_label = 2131230786;

        public static final int p2r_refreshing_date = 2131230787;

        public static final int p2r_refreshing_label = 2131230788;

        public static final int p2r_release_label = 2131230789;

        public static final int parental_guidance = 2131231852;

        public static final int password_prompt_fail = 2131230889;

        public static final int password_prompt_success = 2131230888;

        public static final int patient_card_number = 2131231204;

        public static final int patient_card_type = 2131231203;

        public static final int pay_delay = 2131232206;

        public static final int pay_success_cantriage = 2131232205;

        public static final int pay_success_canuplab = 2131232204;

        public static final int pay_sure = 2131232202;

        public static final int pay_way = 2131232200;

        public static final int pay_way_select = 2131232207;

        public static final int perfect_failed = 2131231809;

        public static final int perfect_hint = 2131231805;

        public static final int perfect_idcard = 2131231278;

        public static final int perfect_mobile = 2131231280;

        public static final int perfect_name = 2131231277;

        public static final int perfect_name_first = 2131231806;

        public static final int perfect_success = 2131231808;

        public static final int perfect_ybcard = 2131231279;

        public static final int person_info_add_success = 2131231129;

        public static final int person_info_address = 2131231124;

        public static final int person_info_change_success = 2131231132;

        public static final int person_info_delete = 2131231116;

        public static final int person_info_delete_prompt = 2131231130;

        public static final int person_info_delete_success = 2131231131;

        public static final int person_info_email = 2131231122;

        public static final int person_info_home_page = 2131231123;

        public static final int person_info_idcard = 2131231128;

        public static final int person_info_mobile = 2131231118;

        public static final int person_info_mobile_prompt = 2131231127;

        public static final int person_info_msn = 2131231121;

        public static final int person_info_name = 2131231117;

        public static final int person_info_name_prompt = 2131231126;

        public static final int person_info_qq = 2131231120;

        public static final int person_info_remark = 2131231125;

        public static final int person_info_send_message = 2131231115;

        public static final int person_info_tel = 2131231119;

        public static final int person_info_title_add = 2131231113;

        public static final int person_info_title_edit = 2131231114;

        public static final int person_information_warn = 2131231812;

        public static final int personal = 2131232187;

        public static final int personal_information = 2131231350;

        public static final int phone_code = 2131230934;

        public static final int phone_error = 2131230936;

        public static final int phone_forget_password_hint = 2131230935;

        public static final int phone_hint = 2131230933;

        public static final int physical_condition_described = 2131231867;

        public static final int picky_eaters = 2131231950;

        public static final int picky_eaters_kinds = 2131231951;

        public static final int place = 2131230830;

        public static final int please_choose = 2131231611;

        public static final int please_enter = 2131230833;

        public static final int please_select = 2131230835;

        public static final int pm = 2131231251;

        public static final int postprandial_blood_suga = 2131232066;

        public static final int present = 2131231377;

        public static final int press_seconed = 2131230825;

        public static final int pressure_value_hint = 2131232042;

        public static final int previous = 2131231378;

        public static final int price = 2131231235;

        public static final int price_ = 2131231236;

        public static final int primarycare = 2131231206;

        public static final int primarycare_return = 2131231202;

        public static final int private_card = 2131231213;

        public static final int project_introduce = 2131231667;

        public static final int prompt = 2131230800;

        public static final int province = 2131231224;

        public static final int pt_labrecord = 2131231163;

        public static final int pull_down_for_refresh = 2131230836;

        public static final int pull_to_refresh_pull_label = 2131232568;

        public static final int pull_to_refresh_refreshing_label = 2131232570;

        public static final int pull_to_refresh_release_label = 2131232569;

        public static final int pull_to_refresh_tap_label = 2131232571;

        public static final int pull_up_for_more = 2131230839;

        public static final int query_one_stop = 2131231787;

        public static final int query_one_stop_balance = 2131231789;

        public static final int query_one_stop_detailed = 2131231792;

        public static final int query_one_stop_fee = 2131231788;

        public static final int query_one_stop_jj = 2131231791;

        public static final int query_one_stop_object = 2131231794;

        public static final int query_one_stop_scope = 2131231796;

        public static final int query_one_stop_ssfw = 2131231795;

        public static final int query_one_stop_sydx = 2131231793;

        public static final int query_one_stop_yuan = 2131231790;

        public static final int query_yy = 2131231387;

        public static final int query_yycg = 2131231388;

        public static final int query_yyxx = 2131231386;

        public static final int quesion_important = 2131231959;

        public static final int quesion_main = 2131231957;

        public static final int quesion_main_explain = 2131231958;

        public static final int question_sumbit_success = 2131231917;

        public static final int question_sumbit_success_new = 2131231918;

        public static final int questionnaire_begin = 2131232136;

        public static final int questionnaire_content = 2131232135;

        public static final int questionnaire_submit = 2131232137;

        public static final int queuing = 2131232185;

        public static final int queuing_up = 2131231682;

        public static final int rb_child_title = 2131231821;

        public static final int rb_common_title = 2131231825;

        public static final int rb_day = 2131231613;

        public static final int rb_elderly_title = 2131231822;

        public static final int rb_female_title = 2131231823;

        public static final int rb_laease_doing = 2131231564;

        public static final int rb_laease_histroy = 2131231565;

        public static final int rb_male_title = 2131231824;

        public static final int rb_month = 2131231614;

        public static final int rb_year = 2131231615;

        public static final int reacquire = 2131230902;

        public static final int read_apply = 2131231176;

        public static final int read_apply_content = 2131231178;

        public static final int recollections = 2131232186;

        public static final int recommend_dept = 2131232130;

        public static final int recommend_doctor = 2131232131;

        public static final int recover = 2131231576;

        public static final int recover_apply = 2131231579;

        public static final int recover_apply_info = 2131231582;

        public static final int recover_false = 2131231577;

        public static final int recover_success = 2131231578;

        public static final int red_yellow_lights = 2131232193;

        public static final int referring_confirm = 2131231980;

        public static final int refreshing = 2131230843;

        public static final int reg_blank = 2131231334;

        public static final int reg_brithday_null = 2131231344;

        public static final int reg_button_title = 2131231324;

        public static final int reg_idcard_Validate = 2131231342;

        public static final int reg_idcard_null = 2131231341;

        public static final int reg_mhjkwcard_notexit = 2131231336;

        public static final int reg_mhjkwcard_null = 2131231330;

        public static final int reg_name_null = 2131231340;

        public static final int reg_name_wrong = 2131231343;

        public static final int reg_psd_length = 2131231335;

        public static final int reg_psd_null = 2131231331;

        public static final int reg_reap_error = 2131231328;

        public static final int reg_tel_effective = 2131231339;

        public static final int reg_tel_null = 2131231338;

        public static final int reg_usname_length = 2131231332;

        public static final int reg_usname_null = 2131231329;

        public static final int reg_usname_regex = 2131231333;

        public static final int regist = 2131230874;

        public static final int regist_success = 2131231359;

        public static final int register = 2131231308;

        public static final int register_code = 2131231311;

        public static final int register_code_get = 2131231312;

        public static final int register_code_get_first = 2131231313;

        public static final int register_expenses = 2131231199;

        public static final int register_help = 2131231316;

        public static final int register_mobile = 2131231317;

        public static final int register_ylyd = 2131231315;

        public static final int registration_recollections = 2131231196;

        public static final int release_for_more = 2131230841;

        public static final int release_for_refresh = 2131230842;

        public static final int relet_apply = 2131231583;

        public static final int relet_false = 2131231586;

        public static final int relet_success = 2131231585;

        public static final int remedy_fashion = 2131232043;

        public static final int reminder = 2131231637;

        public static final int reminder_add = 2131231646;

        public static final int reminder_days = 2131231636;

        public static final int reminder_days_notnull = 2131231643;

        public static final int reminder_delete_sure = 2131231648;

        public static final int reminder_input_days = 2131231651;

        public static final int reminder_input_medicine = 2131231649;

        public static final int reminder_input_person = 2131231650;

        public static final int reminder_max_days = 2131231652;

        public static final int reminder_no_data = 2131231647;

        public static final int reminder_update = 2131231644;

        public static final int reminder_update_success = 2131231645;

        public static final int remove = 2131231445;

        public static final int renal_function = 2131232056;

        public static final int repeat = 2131231633;

        public static final int report_base = 2131231625;

        public static final int report_function_used = 2131231626;

        public static final int resend = 2131230805;

        public static final int resetpassworddesc = 2131230929;

        public static final int resoult_title = 2131231165;

        public static final int returns = 2131231207;

        public static final int route_bus = 2131232561;

        public static final int route_detailed = 2131232559;

        public static final int route_doctor = 2131231687;

        public static final int route_drive = 2131232562;

        public static final int route_go_here = 2131231688;

        public static final int route_walk = 2131232563;

        public static final int route_way = 2131232560;

        public static final int sas_four = 2131232093;

        public static final int sas_one = 2131232090;

        public static final int sas_there = 2131232092;

        public static final int sas_tow = 2131232091;

        public static final int scan = 2131230821;

        public static final int scan_false = 2131230826;

        public static final int school_code_check_prompt = 2131230924;

        public static final int school_code_filter = 2131230927;

        public static final int school_code_must_more_two_char = 2131230926;

        public static final int school_code_result_empty = 2131230925;

        public static final int school_code_search_hint = 2131230923;

        public static final int school_code_title = 2131230922;

        public static final int search = 2131230799;

        public static final int search_doctor = 2131231216;

        public static final int search_doctor_name = 2131231244;

        public static final int search_hospital = 2131231217;

        public static final int search_medicine = 2131231548;

        public static final int section = 2131231189;

        public static final int sel_jw_title = 2131231306;

        public static final int sel_sq_title = 2131231305;

        public static final int sel_zx_title = 2131231304;

        public static final int select_dept = 2131231228;

        public static final int select_deptl_first = 2131231232;

        public static final int select_doctor = 2131231229;

        public static final int select_doctor_first = 2131231233;

        public static final int select_hospital = 2131231227;

        public static final int select_hospital_first = 2131231231;

        public static final int select_medicine = 2131231629;

        public static final int select_patient_card = 2131231211;

        public static final int select_patient_card_number = 2131231208;

        public static final int select_patient_card_type = 2131231210;

        public static final int select_pic_camera = 2131231147;

        public static final int select_pic_img = 2131231148;

        public static final int select_primarycare_return = 2131231205;

        public static final int select_purchase = 2131232196;

        public static final int select_share = 2131232197;

        public static final int select_time = 2131231230;

        public static final int selecte = 2131230795;

        public static final int selected = 2131230794;

        public static final int self_testing = 2131232127;

        public static final int self_testing_result = 2131232128;

        public static final int selfhealth_survey = 2131231458;

        public static final int send_message_camera = 2131231136;

        public static final int send_message_empty_prompt = 2131231138;

        public static final int send_message_photoes = 2131231137;

        public static final int send_message_press_speak = 2131231134;

        public static final int send_message_record_during = 2131231142;

        public static final int send_message_record_release_cancel = 2131231140;

        public static final int send_message_record_small = 2131231141;

        public static final int send_message_record_up_cancel = 2131231139;

        public static final int send_message_release_over = 2131231135;

        public static final int send_message_send = 2131231133;

        public static final int send_message_text_size_err = 2131231143;

        public static final int separator = 2131231286;

        public static final int service_data_exception = 2131231159;

        public static final int service_empty = 2131230793;

        public static final int service_exception = 2131231158;

        public static final int service_term = 2131231314;

        public static final int set_secrecy = 2131231830;

        public static final int settings_title = 2131231813;

        public static final int sex = 2131231348;

        public static final int sleep_status = 2131231961;

        public static final int sleep_status_explain = 2131231962;

        public static final int special_disease = 2131231691;

        public static final int special_disease_res_list1 = 2131231876;

        public static final int special_disease_res_list2 = 2131231877;

        public static final int special_disease_zone = 2131231833;

        public static final int spo2 = 2131231490;

        public static final int spo2_chart_title = 2131231491;

        public static final int spo2_title = 2131231497;

        public static final int spo2_y_title = 2131231492;

        public static final int squrl_error = 2131230882;

        public static final int sqzx_title = 2131231337;

        public static final int status = 2131231285;

        public static final int step_chart_title = 2131231486;

        public static final int step_title = 2131231502;

        public static final int step_y_title = 2131231487;

        public static final int stock = 2131231551;

        public static final int string_cperson = 2131230822;

        public static final int string_doc_title = 2131231307;

        public static final int string_family_apply = 2131231436;

        public static final int string_jyjc = 2131231162;

        public static final int string_my_family = 2131231435;

        public static final int studentinfo_back = 2131231075;

        public static final int studentinfo_contact = 2131231079;

        public static final int studentinfo_name = 2131231078;

        public static final int studentinfo_sex = 2131231081;

        public static final int studentinfo_signature = 2131231082;

        public static final int studentinfo_sn = 2131231077;

        public static final int studentinfo_title = 2131231076;

        public static final int studentinfo_user_title = 2131231080;

        public static final int su_previous = 2131231379;

        public static final int submit = 2131231804;

        public static final int submitting_wait = 2131230850;

        public static final int subsidiary_illnesscase = 2131231831;

        public static final int subsidiary_imager = 2131231832;

        public static final int suishenlian_avg_score_good_school = 2131231003;

        public static final int suishenlian_avg_score_my_school = 2131231002;

        public static final int suishenlian_check = 2131230999;

        public static final int suishenlian_collection = 2131230995;

        public static final int suishenlian_collection_success = 2131230996;

        public static final int suishenlian_collections = 2131230980;

        public static final int suishenlian_delete_error = 2131230988;

        public static final int suishenlian_delete_success = 2131230987;

        public static final int suishenlian_detail = 2131231005;

        public static final int suishenlian_errors = 2131230979;

        public static final int suishenlian_exit_questions = 2131231006;

        public static final int suishenlian_mark = 2131230994;

        public static final int suishenlian_my_score = 2131231004;

        public static final int suishenlian_next_question = 2131230981;

        public static final int suishenlian_next_questions_error = 2131231007;

        public static final int suishenlian_noFill = 2131230986;

        public static final int suishenlian_null_answer = 2131230993;

        public static final int suishenlian_previous_question = 2131230982;

        public static final int suishenlian_question_prompt = 2131230984;

        public static final int suishenlian_question_prompt_answer = 2131230985;

        public static final int suishenlian_result_empty = 2131230983;

        public static final int suishenlian_rightanswer = 2131230992;

        public static final int suishenlian_score = 2131230977;

        public static final int suishenlian_submit = 2131230989;

        public static final int suishenlian_submit_confirm = 2131230990;

        public static final int suishenlian_submit_prompt = 2131230997;

        public static final int suishenlian_submit_prompt2 = 2131230998;

        public static final int suishenlian_test_report = 2131231001;

        public static final int suishenlian_test_report_detail = 2131231000;

        public static final int suishenlian_title = 2131230975;

        public static final int suishenlian_tools = 2131230976;

        public static final int suishenlian_uncomplete = 2131230978;

        public static final int suishenlian_youranswer = 2131230991;

        public static final int sumbit_repeat = 2131230856;

        public static final int survey_add = 2131231503;

        public static final int survey_add_success = 2131231539;

        public static final int survey_advice = 2131231541;

        public static final int survey_bg = 2131231507;

        public static final int survey_bg_notnull = 2131231519;

        public static final int survey_bg_range = 2131231520;

        public static final int survey_bmi = 2131231512;

        public static final int survey_bmi_notnull = 2131231529;

        public static final int survey_bmi_range = 2131231530;

        public static final int survey_bp_ss = 2131231508;

        public static final int survey_bp_ss_notnull = 2131231521;

        public static final int survey_bp_ss_range = 2131231523;

        public static final int survey_bp_ssy = 2131231510;

        public static final int survey_bp_sz = 2131231509;

        public static final int survey_bp_sz_notnull = 2131231522;

        public static final int survey_bp_sz_range = 2131231524;

        public static final int survey_bp_szy = 2131231511;

        public static final int survey_bw = 2131231505;

        public static final int survey_bw_notnull = 2131231525;

        public static final int survey_bw_range = 2131231526;

        public static final int survey_clrq = 2131231504;

        public static final int survey_ecg = 2131231506;

        public static final int survey_ecg_notnull = 2131231537;

        public static final int survey_ecg_range = 2131231538;

        public static final int survey_height = 2131231513;

        public static final int survey_height_notnull = 2131231527;

        public static final int survey_height_range = 2131231528;

        public static final int survey_rq = 2131231540;

        public static final int survey_rq_notnull = 2131231518;

        public static final int survey_save = 2131231517;

        public static final int survey_select = 2131231542;

        public static final int survey_spo2 = 2131231514;

        public static final int survey_spo2_notnull = 2131231533;

        public static final int survey_spo2_range = 2131231534;

        public static final int survey_step = 2131231515;

        public static final int survey_step_notnull = 2131231535;

        public static final int survey_step_range = 2131231536;

        public static final int survey_tape = 2131231516;

        public static final int survey_tape_notnull = 2131231531;

        public static final int survey_tape_range = 2131231532;

        public static final int suspected_food_allergy = 2131231953;

        public static final int suspected_food_kinds = 2131231954;

        public static final int symptoms_change_process = 2131231869;

        public static final int taboo = 2131231557;

        public static final int take_false = 2131231581;

        public static final int take_medicine_cycle = 2131231630;

        public static final int take_success = 2131231580;

        public static final int tape_chart_title = 2131231484;

        public static final int tape_title = 2131231500;

        public static final int upomp_bypay_pay_result_failinfo = 0x7f080687;
        public static final int upomp_bypay_pay_result_indentnum = 0x7f080683;
        public static final int upomp_bypay_pay_result_newpay = 0x7f0805ec;
        public static final int upomp_bypay_pay_result_paysucceed = 0x7f0805e9;
        public static final int upomp_bypay_pay_result_returnmerchant = 0x7f0805eb;
        public static final int upomp_bypay_pay_result_traderesult_maohao = 0x7f080685;
        public static final int upomp_bypay_pay_result_tradeturnover = 0x7f080686;
        public static final int upomp_bypay_payamount = 0x7f08061b;
        public static final int upomp_bypay_payfail = 0x7f0805ea;
        public static final int upomp_bypay_pin = 0x7f0806e7;
        public static final int upomp_bypay_please = 0x7f08060a;
        public static final int upomp_bypay_prompt = 0x7f0806d1;
        public static final int upomp_bypay_pswname = 0x7f080606;
        public static final int upomp_bypay_register = 0x7f080611;
        public static final int upomp_bypay_register_bind_card = 0x7f080604;
        public static final int upomp_bypay_register_box_hint = 0x7f0806e9;
        public static final int upomp_bypay_register_customquestion = 0x7f08068b;
        public static final int upomp_bypay_register_email = 0x7f080688;
        public static final int upomp_bypay_register_emailhint = 0x7f080689;
        public static final int upomp_bypay_register_hint = 0x7f0805f2;
        public static final int upomp_bypay_register_iagreewithuserdeal = 0x7f08068c;
        public static final int upomp_bypay_register_makesurepassword = 0x7f0805f4;
        public static final int upomp_bypay_register_password = 0x7f0805f3;
        public static final int upomp_bypay_register_setsecuritypromptquestion = 0x7f08068a;
        public static final int upomp_bypay_register_succeed = 0x7f0806ed;
        public static final int upomp_bypay_register_title_hint = 0x7f0806eb;
        public static final int upomp_bypay_register_win = 0x7f0805f6;
        public static final int upomp_bypay_register_win_hint = 0x7f0805f7;
        public static final int upomp_bypay_registeractivity_register = 0x7f080711;
        public static final int upomp_bypay_registeractivity_usernamerepeat = 0x7f08068e;
        public static final int upomp_bypay_registeractivity_yes = 0x7f08068d;
        public static final int upomp_bypay_removecard = 0x7f080622;
        public static final int upomp_bypay_retry = 0x7f0805e5;
        public static final int upomp_bypay_return = 0x7f0805e6;
        public static final int upomp_bypay_returnlist = 0x7f080620;
        public static final int upomp_bypay_safety_info = 0x7f0805e1;
        public static final int upomp_bypay_secondcardid = 0x7f080614;
        public static final int upomp_bypay_secondcardpsw = 0x7f0805e3;
        public static final int upomp_bypay_secondmobilenum = 0x7f08060f;
        public static final int upomp_bypay_secondshortmessagesecuritycode = 0x7f0805e2;
        public static final int upomp_bypay_securityissue = 0x7f0805f0;
        public static final int upomp_bypay_securityquestionanswer = 0x7f0805f1;
        public static final int upomp_bypay_selectcard = 0x7f080612;
        public static final int upomp_bypay_selectdate = 0x7f080618;
        public static final int upomp_bypay_selectfail = 0x7f080627;
        public static final int upomp_bypay_selectsucceed = 0x7f080626;
        public static final int upomp_bypay_sendMac = 0x7f08060b;
        public static final int upomp_bypay_sessionhint = 0x7f0805d4;
        public static final int upomp_bypay_sixtotwelve = 0x7f08060d;
        public static final int upomp_bypay_sixtotwenty = 0x7f08060c;
        public static final int upomp_bypay_splash_cn = 0x7f080715;
        public static final int upomp_bypay_splash_hint1 = 0x7f0805d5;
        public static final int upomp_bypay_splash_hint2 = 0x7f0805d6;
        public static final int upomp_bypay_splash_info = 0x7f080690;
        public static final int upomp_bypay_splash_loading = 0x7f0805e0;
        public static final int upomp_bypay_splash_version = 0x7f08068f;
        public static final int upomp_bypay_splashactivity_custom = 0x7f08069c;
        public static final int upomp_bypay_splashactivity_initfail = 0x7f080698;
        public static final int upomp_bypay_splashactivity_pay = 0x7f08069b;
        public static final int upomp_bypay_splashactivity_quit = 0x7f080699;
        public static final int upomp_bypay_splashactivity_rmb = 0x7f08069a;
        public static final int upomp_bypay_supportcard = 0x7f0805fb;
        public static final int upomp_bypay_symbol = 0x7f080717;
        public static final int upomp_bypay_tel = 0x7f0805db;
        public static final int upomp_bypay_twotosixteen = 0x7f08060e;
        public static final int upomp_bypay_updatelist = 0x7f080628;
        public static final int upomp_bypay_user_name = 0x7f0805dc;
        public static final int upomp_bypay_user_psw = 0x7f0805dd;
        public static final int upomp_bypay_username = 0x7f0805f5;
        public static final int upomp_bypay_utils_cardid = 0x7f0806f2;
        public static final int upomp_bypay_utils_cardidfail = 0x7f0806f3;
        public static final int upomp_bypay_utils_cardpsw = 0x7f0806bf;
        public static final int upomp_bypay_utils_cardpsw_hint = 0x7f0806c7;
        public static final int upomp_bypay_utils_cardpswfail = 0x7f0806c0;
        public static final int upomp_bypay_utils_change_tel_mac = 0x7f080712;
        public static final int upomp_bypay_utils_cvn2 = 0x7f0806c5;
        public static final int upomp_bypay_utils_cvn2_hint = 0x7f0806ee;
        public static final int upomp_bypay_utils_cvn2fail = 0x7f0806c6;
        public static final int upomp_bypay_utils_enterquit = 0x7f0806a1;
        public static final int upomp_bypay_utils_inputemail = 0x7f0806b5;
        public static final int upomp_bypay_utils_inputemailfail = 0x7f0806b6;
        public static final int upomp_bypay_utils_inputenternewpsw = 0x7f0806ad;
        public static final int upomp_bypay_utils_inputenternewpsw_hint = 0x7f0806ca;
        public static final int upomp_bypay_utils_inputenterpsw = 0x7f0806a8;
        public static final int upomp_bypay_utils_inputenterpsw_hint = 0x7f0806cc;
        public static final int upomp_bypay_utils_inputloginpsw = 0x7f0806a5;
        public static final int upomp_bypay_utils_inputloginpswinfo = 0x7f0806a6;
        public static final int upomp_bypay_utils_inputloginusername = 0x7f0806a2;
        public static final int upomp_bypay_utils_inputloginusernamefail = 0x7f0806a3;
        public static final int upomp_bypay_utils_inputmac = 0x7f0806b2;
        public static final int upomp_bypay_utils_inputmacfail = 0x7f080701;
        public static final int upomp_bypay_utils_inputnewpsw = 0x7f0806ab;
        public static final int upomp_bypay_utils_inputnewpsw_hint = 0x7f0806c9;
        public static final int upomp_bypay_utils_inputnewpswfail = 0x7f0806ac;
        public static final int upomp_bypay_utils_inputnewtel = 0x7f0806b0;
        public static final int upomp_bypay_utils_inputnewtelfail = 0x7f0806b1;
        public static final int upomp_bypay_utils_inputpsw = 0x7f08069f;
        public static final int upomp_bypay_utils_inputpsw_hint = 0x7f0806ef;
        public static final int upomp_bypay_utils_inputpswfail = 0x7f0806a7;
        public static final int upomp_bypay_utils_inputpswinfo = 0x7f0806a0;
        public static final int upomp_bypay_utils_inputtel = 0x7f0806ae;
        public static final int upomp_bypay_utils_inputtelfail = 0x7f0806af;
        public static final int upomp_bypay_utils_inputusername = 0x7f08069d;
        public static final int upomp_bypay_utils_inputusernamefail = 0x7f08069e;
        public static final int upomp_bypay_utils_inputusernameinfo = 0x7f0806a4;
        public static final int upomp_bypay_utils_inputwebvalidcode = 0x7f0806b3;
        public static final int upomp_bypay_utils_inputwebvalidcodefail = 0x7f0806b4;
        public static final int upomp_bypay_utils_myquestion = 0x7f0806bb;
        public static final int upomp_bypay_utils_myquestionfail = 0x7f0806bc;
        public static final int upomp_bypay_utils_question = 0x7f0806b9;
        public static final int upomp_bypay_utils_questionfail = 0x7f0806ba;
        public static final int upomp_bypay_utils_questionresult = 0x7f0806bd;
        public static final int upomp_bypay_utils_questionresultfail = 0x7f0806be;
        public static final int upomp_bypay_utils_twonewpswfail = 0x7f0806aa;
        public static final int upomp_bypay_utils_twopswfail = 0x7f0806a9;
        public static final int upomp_bypay_utils_valuecardid = 0x7f0806c1;
        public static final int upomp_bypay_utils_valuecardidfail = 0x7f0806c2;
        public static final int upomp_bypay_utils_valuecardpsw = 0x7f0806c3;
        public static final int upomp_bypay_utils_valuecardpsw_hint = 0x7f0806cb;
        public static final int upomp_bypay_utils_valuecardpswfail = 0x7f0806c4;
        public static final int upomp_bypay_utils_welcome = 0x7f0806b7;
        public static final int upomp_bypay_utils_welcomefail = 0x7f0806b8;
        public static final int upomp_bypay_valuecard = 0x7f0805fa;
        public static final int upomp_bypay_welcome = 0x7f0805ef;
        public static final int upomp_bypay_yuan = 0x7f0806d4;
        public static final int usea_nitrogen = 0x7f080548;
        public static final int user_appointed = 0x7f080220;
        public static final int user_less = 0x7f080279;
        public static final int user_name_exist = 0x7f080278;
        public static final int user_not_exist = 0x7f08008c;
        public static final int userinfo_avatar = 0x7f080150;
        public static final int userinfo_back = 0x7f08014e;
        public static final int userinfo_bind_phone = 0x7f080152;
        public static final int userinfo_bind_phone_1 = 0x7f080158;
        public static final int userinfo_bind_phone_2 = 0x7f080159;
        public static final int userinfo_name = 0x7f080151;
        public static final int userinfo_passcode = 0x7f080153;
        public static final int userinfo_passcode_default = 0x7f080154;
        public static final int userinfo_sex = 0x7f080156;
        public static final int userinfo_signature = 0x7f080157;
        public static final int userinfo_title = 0x7f08014f;
        public static final int vaccination = 0x7f08046d;
        public static final int verify_mobile_phone = 0x7f08009c;
        public static final int video_title = 0x7f0802e1;
        public static final int view_image_save_successed = 0x7f0801aa;
        public static final int view_image_sdcard_error = 0x7f0801a9;
        public static final int view_image_title = 0x7f0801a8;
        public static final int visit_man = 0x7f0801e0;
        public static final int volume_numb_foot = 0x7f0802da;
        public static final int volume_numb_head = 0x7f0802d9;
        public static final int weekly = 0x7f080553;
        public static final int whether_Urine_protein = 0x7f08054b;
        public static final int whether_detection = 0x7f080539;
        public static final int x = 0x7f0802ea;
        public static final int xzym = 0x7f080294;
        public static final int y = 0x7f0802eb;
        public static final int ydyl = 0x7f080571;
        public static final int yes = 0x7f08006f;
        public static final int yes_detection = 0x7f08053b;
        public static final int yes_yearling = 0x7f0804c7;
        public static final int yesmedicant_remedy = 0x7f08052d;
        public static final int ymsm_js_title = 0x7f0802b4;
        public static final int ymsm_title = 0x7f0802b5;
        public static final int yuan = 0x7f080205;
        public static final int yycg = 0x7f080297;
        public static final int yycx = 0x7f080299;
        public static final int yylx = 0x7f08029d;
        public static final int yylx_name = 0x7f08029f;
        public static final int yyqx_success = 0x7f0801c5;
        public static final int yyrq = 0x7f0802aa;
        public static final int yysj = 0x7f0802a6;
        public static final int yysj_name = 0x7f0802ab;
        public static final int yysjdxz = 0x7f0802a9;
        public static final int yysq = 0x7f0802a2;
        public static final int yysq_name = 0x7f0802a3;
        public static final int yyxh = 0x7f0802a4;
        public static final int yyxh_name = 0x7f0802a5;
        public static final int yyym = 0x7f08029e;
        public static final int zero = 0x7f08006d;
        public static final int zfb = 0x7f0802b2;
        public static final int zffs = 0x7f0802b1;
        public static final int zipcode = 0x7f080238;
    }
    public static final class style {
        public static final int Activity_MyDialog = 0x7f09008a;
        public static final int AnimBottom = 0x7f09002f;
        public static final int AppBaseTheme = 0x7f090012;
        public static final int AppManagerTab = 0x7f09004c;
        public static final int AppTheme = 0x7f090013;
        public static final int CustomDialog = 0x7f090087;
        public static final int CustomProgressDialog = 0x7f090088;
        public static final int Dialog = 0x7f090045;
        public static final int DialogStyleBottom = 0x7f090030;
        public static final int DialogWindowTitle = 0x7f090014;
        public static final int Divider_horizontal = 0x7f090035;
        public static final int Divider_horizontal_color = 0x7f090037;
        public static final int Divider_horizontal_color_white = 0x7f090038;
        public static final int Divider_horizontal_more = 0x7f090036;
        public static final int Divider_horizontal_one = 0x7f09003a;
        public static final int Divider_horizontal_three = 0x7f09003c;
        public static final int Divider_horizontal_three_color = 0x7f09003d;
        public static final int Divider_horizontal_two = 0x7f090039;
        public static final int Divider_horizontal_two_color = 0x7f09003b;
        public static final int Divider_vertical = 0x7f09003e;
        public static final int Divider_verticaltow = 0x7f09003f;
        public static final int GradeDialog = 0x7f09004a;
        public static final int MspAppBaseTheme = 0x7f090000;
        public static final int MspAppPayTheme = 0x7f090002;
        public static final int MspAppTheme = 0x7f090001;
        public static final int MspAppTranslucentBaseTheme = 0x7f09000a;
        public static final int My_Theme_Dialog_Alert = 0x7f09007f;
        public static final int ProgressDialog = 0x7f090003;
        public static final int TextLarge = 0x7f090004;
        public static final int TextMedium = 0x7f090005;
        public static final int TextSmall = 0x7f090006;
        public static final int Theme_UMDefault = 0x7f090096;
        public static final int Theme_UMDialog = 0x7f090095;
        public static final int appointment_main_iv_arrow = 0x7f090057;
        public static final int appointment_main_iv_select = 0x7f090054;
        public static final int appointment_main_rl_select = 0x7f090053;
        public static final int appointment_main_tv_select = 0x7f090055;
        public static final int appointment_main_tv_title = 0x7f090056;
        public static final int appointment_navigation_tv_n = 0x7f090058;
        public static final int appointment_navigation_tv_s = 0x7f090059;
        public static final int blend_theme_dialog = 0x7f090086;
        public static final int btn_app = 0x7f090052;
        public static final int btn_application_home_style = 0x7f090026;
        public static final int btn_application_style = 0x7f090041;
        public static final int btn_back2_style = 0x7f09001f;
        public static final int btn_back_style = 0x7f09001a;
        public static final int btn_common_style = 0x7f09004b;
        public static final int btn_delete_style = 0x7f090021;
        public static final int btn_doctor_appoint = 0x7f090032;
        public static final int btn_more_style = 0x7f09006f;
        public static final int btn_service_baidumap_style = 0x7f090031;
        public static final int btn_survey_save = 0x7f09001b;
        public static final int btn_tab_style = 0x7f090020;
        public static final int btn_title_style = 0x7f090017;
        public static final int btn_yhmy_list = 0x7f090043;
        public static final int btn_yhmy_style = 0x7f090042;
        public static final int chk_custom = 0x7f090040;
        public static final int classification_style = 0x7f09001c;
        public static final int classification_style1 = 0x7f09001d;
        public static final int classification_style2 = 0x7f09001e;
        public static final int dot_style = 0x7f090051;
        public static final int health_records_basis_rlyt = 0x7f090065;
        public static final int health_records_basis_tv1 = 0x7f090066;
        public static final int health_records_basis_tv2 = 0x7f090067;
        public static final int health_records_basis_tv3 = 0x7f090068;
        public static final int health_records_basis_tv4 = 0x7f090069;
        public static final int health_records_diease_btn_xzjb = 0x7f09005b;
        public static final int health_records_diease_pic_info = 0x7f09005e;
        public static final int health_records_diease_tv_info = 0x7f09005c;
        public static final int health_records_diease_tv_info_value = 0x7f09005d;
        public static final int health_records_home_tv_1 = 0x7f090061;
        public static final int health_records_home_tv_2 = 0x7f090062;
        public static final int health_records_home_tv_3 = 0x7f090063;
        public static final int health_records_iv = 0x7f09005a;
        public static final int health_records_iv_arrow = 0x7f090060;
        public static final int health_records_rl_bg = 0x7f090064;
        public static final int health_records_tv_title = 0x7f09005f;
        public static final int laease_btn_bule = 0x7f09004d;
        public static final int laease_btn_orange = 0x7f09004e;
        public static final int ll_doctor_appoint_btn = 0x7f090034;
        public static final int login_small_btn = 0x7f090022;
        public static final int medicine_warn_style = 0x7f090046;
        public static final int mini_Dialog = 0x7f09000c;
        public static final int mini_UITextField = 0x7f09000b;
        public static final int mini_progressBar_webview = 0x7f090007;
        public static final int mini_safty_dialog = 0x7f090009;
        public static final int mini_title_text_style = 0x7f090008;
        public static final int more_ll_record = 0x7f09006a;
        public static final int more_module_rl_bg = 0x7f09006b;
        public static final int more_rlyt_gjcard_number_record = 0x7f09006c;
        public static final int more_tv_record_num = 0x7f09006d;
        public static final int more_tv_record_title = 0x7f09006e;
        public static final int mydialogs = 0x7f090015;
        public static final int next_question = 0x7f090018;
        public static final int next_question2 = 0x7f090019;
        public static final int perfect_information_rl_bg = 0x7f090070;
        public static final int perfect_information_tv_content = 0x7f090072;
        public static final int perfect_information_tv_title = 0x7f090071;
        public static final int rb_disease_common = 0x7f090073;
        public static final int sdw_79351b = 0x7f090083;
        public static final int sdw_white = 0x7f090082;
        public static final int search_style_bg = 0x7f09004f;
        public static final int search_style_cont = 0x7f090050;
        public static final int survey_main_tab_btn = 0x7f09007e;
        public static final int text = 0x7f09008b;
        public static final int text_20 = 0x7f09000d;
        public static final int text_24 = 0x7f09000e;
        public static final int text_dark_gray_24 = 0x7f09000f;
        public static final int text_gray_20 = 0x7f090010;
        public static final int text_light_gray_20 = 0x7f090011;
        public static final int text_prompt = 0x7f090085;
        public static final int text_size16 = 0x7f090084;
        public static final int text_size18 = 0x7f090081;
        public static final int text_size20 = 0x7f090080;
        public static final int text_two = 0x7f09008c;
        public static final int tmp_rl_common01 = 0x7f09007a;
        public static final int tmp_tedit_common01 = 0x7f09007b;
        public static final int tmp_tv_common = 0x7f090074;
        public static final int tmp_tv_common01 = 0x7f090075;
        public static final int tmp_tv_common011 = 0x7f090076;
        public static final int tmp_tv_common02 = 0x7f090077;
        public static final int tmp_tv_common03 = 0x7f090078;
        public static final int tmp_tv_font01 = 0x7f090079;
        public static final int tv_about_icon_style = 0x7f09002a;
        public static final int tv_about_name_style = 0x7f09002b;
        public static final int tv_about_style = 0x7f090029;
        public static final int tv_applications_icon_style = 0x7f090027;
        public static final int tv_applications_name_style = 0x7f090028;
        public static final int tv_applications_style = 0x7f090025;
        public static final int tv_doctor_appoint_date = 0x7f090033;
        public static final int tv_medicine_info_content = 0x7f090049;
        public static final int tv_medicine_info_title = 0x7f090048;
        public static final int tv_medicine_warn_style = 0x7f090047;
        public static final int tv_more_icon_style = 0x7f09002c;
        public static final int tv_person_info_key_style = 0x7f09002e;
        public static final int tv_studentinfo_key_style = 0x7f090024;
        public static final int tv_survey_key_style = 0x7f090044;
        public static final int tv_title_style = 0x7f090016;
        public static final int tv_userinfo_key_style = 0x7f090023;
        public static final int tv_userinfo_value_style = 0x7f09002d;
        public static final int umeng_socialize_action_bar_item_im = 0x7f09008e;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f09008f;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f09008d;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f090093;
        public static final int umeng_socialize_dialog_animations = 0x7f090092;
        public static final int umeng_socialize_divider = 0x7f090097;
        public static final int umeng_socialize_edit_padding = 0x7f090099;
        public static final int umeng_socialize_list_item = 0x7f090098;
        public static final int umeng_socialize_popup_dialog = 0x7f090091;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f090090;
        public static final int umeng_socialize_shareboard_animation = 0x7f090094;
        public static final int upomp_bypay_MyDialog = 0x7f090089;
        public static final int ydyl_grid_btn = 0x7f09007c;
        public static final int ydyl_grid_btn2 = 0x7f09007d;
    }
    public static final class styleable {
        public static final int DynamicImageView_showProgressType = 0x00000000;
        public static final int FancyCoverFlow_actionDistance = 0x00000005;
        public static final int FancyCoverFlow_maxRotation = 0x00000003;
        public static final int FancyCoverFlow_scaleDownGravity = 0x00000004;
        public static final int FancyCoverFlow_unselectedAlpha = 0x00000000;
        public static final int FancyCoverFlow_unselectedSaturation = 0x00000001;
        public static final int FancyCoverFlow_unselectedScale = 0x00000002;
        public static final int Gallery_android_galleryItemBackground = 0x00000000;
        public static final int PagerSlidingTabStrip_pstsDividerColor = 0x00000002;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 0x00000005;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0x00000000;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 0x00000003;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 0x00000007;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 0x00000009;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 0x00000008;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 0x00000006;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 0x0000000a;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 0x00000001;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 0x00000004;
        public static final int labelInput_isPassword = 0x00000003;
        public static final int labelInput_labelName = 0x00000000;
        public static final int labelInput_maxInputLength = 0x00000004;
        public static final int labelInput_miniInputHint = 0x00000002;
        public static final int labelInput_rightIcon = 0x00000001;
        public static final int tableView_arrow_type = 0x00000003;
        public static final int tableView_change_backgroud = 0x0000000b;
        public static final int tableView_left_image = 0x00000006;
        public static final int tableView_left_imageHeight = 0x00000008;
        public static final int tableView_left_imageWidth = 0x00000007;
        public static final int tableView_left_largeSize = 0x00000009;
        public static final int tableView_left_text = 0x00000004;
        public static final int tableView_left_text_2 = 0x00000005;
        public static final int tableView_right_image = 0x0000000a;
        public static final int tableView_show_arrow = 0x00000002;
        public static final int tableView_tableStyle = 0x00000001;
        public static final int tableView_tableType = 0x00000000;
        public static final int[] DynamicImageView = {
            0x7f010011
        };
        public static final int[] FancyCoverFlow = {
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017
        };
        public static final int[] Gallery = {
            0x0101004c
        };
        public static final int[] PagerSlidingTabStrip = {
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
            0x7f010022
        };
        public static final int[] labelInput = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        public static final int[] tableView = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
    }
}
