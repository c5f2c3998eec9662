package cn.solvelia.ydyl.dz;

public final class R {
	public static final class drawable {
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

}
