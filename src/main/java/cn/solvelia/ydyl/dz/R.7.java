package cn.solvelia.ydyl.dz;

public final class R {

    public static final class string {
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

    }

}
