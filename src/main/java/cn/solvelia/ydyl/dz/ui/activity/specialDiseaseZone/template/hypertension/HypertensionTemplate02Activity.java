/*
 * Collects a hypertension questionnaire on one screen, turns the answers into a numbered list of
 * title/answer pairs, and posts it with up to four uploaded photo names as a new consultation.
 * Radio listeners show or hide follow-up blocks and write fixed answers into a shared ordered map
 * as the user taps. Checkbox listeners keep lists of ticked labels, and free-text fields are read
 * only at submit time. Submitting runs checkEmpty, which stops at the first missing required
 * answer, then questionSubmit folds the visible fields into the map and asks for confirmation.
 * Confirming sends the request on a background thread; handleMessage clears the in-flight flag and
 * either opens the medicine screen or shows the server's message.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.hypertension;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.ConsultDoctorEntity;
import cn.solvelia.ydyl.dz.data.entity.ConsultDoctorQuestionEntity;
import cn.solvelia.ydyl.dz.http.request.UpdateConsultRequest;
import cn.solvelia.ydyl.dz.http.response.UpdateUserLogoResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.ui.activity.SelectPicActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.HypertensionMedicineActivity;
import cn.solvelia.ydyl.dz.ui.adapter.ConsultDoctorItemAdapter;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.io.BitmapUtil;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on members inherited from BaseActivity: mBaseActivity, mHandler, the loading-view
 * helpers, getCurrentPersonEntity and the handleMessage hook that receives the submission reply.
 * All listeners are field initialisers that read the widget fields, so they only work after
 * initWidget has looked the views up.
 */
public class HypertensionTemplate02Activity extends BaseActivity {

	private static final int DATE_DIALOG_ID = 1;
	/**
	 * Today's date, set in onCreate; cd supplies the initial year, month and day shown by both
	 * date picker dialogs each time one opens.
	 */
	private Date date;
	private Calendar cd;
	/**
	 * onActivityResult matches these codes to decide which image view to fill and which imageName
	 * field receives the server name; codes 1 to 4 map to slots 1 to 4.
	 */
	public static final int REQUEST_SELECT_PHOTO1 = 1;// 拍照回调Flag
	public static final int REQUEST_SELECT_PHOTO2 = 2;// 拍照回调Flag
	public static final int REQUEST_SELECT_PHOTO3 = 3;// 拍照回调Flag
	public static final int REQUEST_SELECT_PHOTO4 = 4;// 拍照回调Flag

	private TextView tv_prompt2;
	private String text2 = "点击上传图片";
	/**
	 * Free-text answers are read only in checkEmpty and questionSubmit. A blank one either becomes
	 * an entry with an empty answer or is skipped, depending on whether its block is visible.
	 */
	private EditText et_body_anneal,
					 et_anneal_mode,
					 et_measure_place,
					 et_quesion_important,
					 et_medication_name,
					 et_time_dose,
					 et_smoke_condition,
					 et_smoke_several,
					 et_drink_description,
					 et_drink_quantity,
					 et_drink_frequency,
					 et_ension_highest,
					 et_highest,
					 et_weekly,
					 et_frequency_ension,
					 et_food_control,
					 et_average_blopres;
	private EditText et_cholesterol,et_triglyceride,et_high_density_lipoprotein,et_low_densith_lipoprotein;//血脂
	private EditText et_fasting_blood_glucose,et_postprandial_blood_suga;//血糖
	private EditText et_alanine_aminotransferase,et_aspartic_aminotransferase,et_glutamyltranspetidase,et_hepatitis_tow;//肝功能
	private EditText et_lithic_acid,et_usea_nitrogen,et_creatinine;//肾功能
	private EditText et_Urine_protein;//尿蛋白
	private EditText et_other_inspect;
	/**
	 * Both are filled only by the date pickers, as "yyyy-MM" text; relativelyData parses
	 * et_year_month with that same pattern.
	 */
	private TextView  et_year_month, et_diagnose_time;
	/**
	 * Year and 1-based month last picked in either date dialog; both dialogs overwrite the same
	 * pair, so these hold whichever pick came last.
	 */
	private int mYear, mMonth;
	/**
	 * Every group shares onRadioGroupCheckedChangeListener, which switches on the checked button
	 * id alone, so a button id must stay unique across all groups.
	 */
	private RadioGroup rg_sex, rg_clan, rg_encyesis, rg_glycuresis,rg_condition,
					   rg_smoke_custom,rg_discomfort_sensation,rg_drink_custom,rg_work,rg_remedy_fashion,
					   rg_lifeway,rg_blood_fat,rg_blood_sugar,rg_liver_function,rg_renal_function,
					   rg_Urine_protein,rg_whether_Urine_protein;
	private Spinner spinner;
	/**
	 * Ticks add or remove a label in clanlist, glycuresislist or food_customlist through one
	 * shared listener that keys on the view id.
	 */
	private CheckBox cb_grandfather, cb_grandmother, cb_mother, cb_father, cb_brosis,
					 cb_gl_grandfather, cb_gl_grandmother, cb_gl_mother, cb_gl_father, cb_gl_brosis,
					 cb_insipidity, cb_sweet, cb_salty, cb_greasy, cb_sauce;

	private RadioButton rb_encyesis_possess, rb_encyesis_nothing,
						rb_condition_normal,rb_condition_climacterium,rb_condition_pausimenia;

	/**
	 * Follow-up blocks whose visibility is toggled by the radio listener. checkEmpty and
	 * questionSubmit read that visibility to decide whether the fields inside are required, read
	 * or dropped.
	 */
	private LinearLayout llayout_menses_condition, llayout_menses_encyesis,
						llayout_drink_description, llayout_drink_frequency, llayout_drink_quantity,
						llayout_menses_relative,llayout_menses_glycuresis,llayout_smoke_custom,
						llayout_smoke_several,llayout_menses_highest,llayout_food_control,
						llayout_menses_medication,llayout_average_blopres,llayout_discomfort_sensation,
						llayout_blood_fat,llayout_blood_sugar,llayout_liver_function,llayout_renal_function,
						llayout_whether_Urine_protein;
	private ImageView image1, image2,image3,image4;
	/**
	 * Labels of ticked relatives and foods, in the order they were ticked. questionSubmit joins
	 * each list with 、 to form one answer.
	 */
	private List<String> clanlist = new ArrayList<String>();
	private List<String> glycuresislist = new ArrayList<String>();
	private List<String> food_customlist = new ArrayList<String>();
	/**
	 * Two collapsible sections; tapping tv_lifeway_custom or tv_disease toggles its own section
	 * and always closes the other.
	 */
	private LinearLayout hypertension_lifeway_custom,li_disease;
	private TextView tv_lifeway_custom, tv_disease;
	private static final String[] mhypertension = {"选择/关闭类别", "生活方式", "疾病相关"};
	private ArrayAdapter<String> arrayadapter;
	/**
	 * True from the moment the confirm button starts a request until handleMessage gets any reply.
	 * The submit button and the confirm button both check it, so a second request cannot start
	 * meanwhile.
	 */
	private boolean isSubmitting = false;

	private ConsultDoctorItemAdapter adapter;
	private LinearLayout llyt_scrollView;
	private ScrollView mScrollView;
	/**
	 * Server names of the uploaded photos, one per slot, null until that slot's picture returns.
	 * The confirm step joins them into AllFileName.
	 */
	private String imageName1;
	private String imageName2;
	private String imageName3;
	private String imageName4;
	private List<ConsultDoctorEntity> consultList;
	/**
	 * Answers keyed by question id. Insertion order fixes both the order and the numbering of the
	 * questions sent, and putting an existing key replaces its value without moving it. A removed
	 * key that is put again moves to the end. A null value is skipped, while an entity whose
	 * content is null is still sent.
	 */
	LinkedHashMap<String, ConsultDoctorEntity> map = new LinkedHashMap<String, ConsultDoctorEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initWidget, because findViewById finds nothing until a
		// content view exists.
		setContentView(R.layout.activity_hypertension_teplate02);
		// Listeners and helper calls pass mBaseActivity as their context, so it is set before any
		// view can deliver an event.
		mBaseActivity = this;
		// initBaseData runs first so every key takes its slot in the intended order before a
		// listener or questionSubmit writes to it.
		initBaseData();
		initWidget();
		// cd is read only when a date dialog opens, so setting it after the widgets are wired is
		// early enough.
		date = new Date();
		cd = Calendar.getInstance();
		cd.setTime(date);

	}

	/**
	 * Seeds map with every question key in the order questions are numbered. Keys with a default
	 * answer, such as sex set to 男 and the two family-history questions set to the nothing string,
	 * get full entities. Keys holding null are skipped unless a later step fills them. Entities
	 * with a title but null content are sent as empty answers if nothing replaces them.
	 */
	private void initBaseData() {
        map.put("sex", new ConsultDoctorEntity("性别","男"));
        map.put("birth_year_month", null);
        map.put("hypertension_menses_condition", null);
        map.put("hypertension_encyesis", null);
        map.put("hypertension_highest", null);
        map.put("hypertension_clan", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_clan), getResources().getString(R.string.hypertension_nothing)));
        map.put("hypertension_glycuresis", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_glycuresis), getResources().getString(R.string.hypertension_nothing)));
        map.put("hypertension_quesion_important", null);
        map.put("hypertension_food_custom", null);
        map.put("hypertension_smoke_custom", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_smoke_custom), null));
        map.put("hypertension_drink_custom", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_drink_custom), null));
        map.put("hypertension_drink_description", null);
        map.put("hypertension_drink_frequency", null);
        map.put("hypertension_drink_quantity", null);
        map.put("hypertension_work", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_work), null));
        map.put("hypertension_lifeway", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_lifeway), null));
        map.put("hypertension_body_anneal", null);
        map.put("hypertension_anneal_mode", null);
        map.put("hypertension_diagnose_time", null);
        map.put("ension_highest", null);
        map.put("measure_frequency", null);
        map.put("measure_place", null);
        map.put("blood_fat", new ConsultDoctorEntity(getResources().getString(R.string.blood_fat), null));
        map.put("blood_sugar", new ConsultDoctorEntity(getResources().getString(R.string.blood_sugar), null));
        map.put("liver_function", new ConsultDoctorEntity(getResources().getString(R.string.liver_function), null));
        map.put("renal_function", new ConsultDoctorEntity(getResources().getString(R.string.renal_function), null));
        map.put("Urine_protein", new ConsultDoctorEntity(getResources().getString(R.string.Urine_protein), null));
        map.put("other_inspect", null);
        map.put("remedy_fashion", new ConsultDoctorEntity(getResources().getString(R.string.remedy_fashion), null));
        map.put("hypertension_food_control", null);
        map.put("medication_name", null);
        map.put("medicine_time_dose", null);
        map.put("medicine_average_blopres", null);
        map.put("medicine_discomfort_sensation", new ConsultDoctorEntity(getResources().getString(R.string.medicine_discomfort_sensation), null));
        // The key already exists from the earlier put, so this put leaves its slot right after
        // hypertension_glycuresis and only resets the value to null.
        map.put("hypertension_quesion_important", null);
	}

	private void initWidget() {
		// These locals shadow the date and cd fields; the date dialogs read the fields, not these.
		Date date = new Date();
		Calendar cd = Calendar.getInstance();
		cd.setTime(date);
		tv_prompt2 = (TextView) findViewById(R.id.tv_prompt2);
		tv_prompt2.setText(text2);
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_submit);
		v.setOnClickListener(mOnClickListener);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(
				R.string.hypertension_yesfeeding_question));
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		rg_sex.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_encyesis = (RadioGroup) findViewById(R.id.rg_encyesis);
		rg_encyesis
				.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_clan = (RadioGroup) findViewById(R.id.rg_clan);
		rg_clan.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_condition = (RadioGroup) findViewById(R.id.rg_condition);
		rg_condition
				.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_glycuresis = (RadioGroup) findViewById(R.id.rg_glycuresis);
		rg_glycuresis
				.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_smoke_custom = (RadioGroup) findViewById(R.id.rg_smoke_custom);
		rg_smoke_custom
				.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_drink_custom = (RadioGroup) findViewById(R.id.rg_drink_custom);
		rg_drink_custom
				.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_work = (RadioGroup) findViewById(R.id.rg_work);
		rg_work.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_lifeway = (RadioGroup) findViewById(R.id.rg_lifeway);
		rg_lifeway.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_discomfort_sensation = (RadioGroup) findViewById(R.id.rg_discomfort_sensation);
		rg_discomfort_sensation.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_remedy_fashion = (RadioGroup) findViewById(R.id.rg_remedy_fashion);
		rg_remedy_fashion.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_blood_fat = (RadioGroup) findViewById(R.id.rg_blood_fat);
		rg_blood_fat.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_blood_sugar = (RadioGroup) findViewById(R.id.rg_blood_sugar);
		rg_blood_sugar.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_liver_function = (RadioGroup) findViewById(R.id.rg_liver_function);
		rg_liver_function.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_renal_function = (RadioGroup) findViewById(R.id.rg_renal_function);
		rg_renal_function.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_Urine_protein = (RadioGroup) findViewById(R.id.rg_Urine_protein);
		rg_Urine_protein.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rg_whether_Urine_protein = (RadioGroup) findViewById(R.id.rg_whether_Urine_protein);
		rg_whether_Urine_protein.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
		rb_condition_normal = (RadioButton) findViewById(R.id.rb_condition_normal);
		rb_condition_climacterium = (RadioButton) findViewById(R.id.rb_condition_climacterium);
		rb_condition_pausimenia = (RadioButton) findViewById(R.id.rb_condition_pausimenia);
		rb_encyesis_possess = (RadioButton) findViewById(R.id.rb_encyesis_possess);
		rb_encyesis_nothing = (RadioButton) findViewById(R.id.rb_encyesis_nothing);

		cb_insipidity = (CheckBox) findViewById(R.id.cb_insipidity);
		cb_insipidity.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_grandfather = (CheckBox) findViewById(R.id.cb_grandfather);
		cb_grandfather.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_grandmother = (CheckBox) findViewById(R.id.cb_grandmother);
		cb_grandmother.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_father = (CheckBox) findViewById(R.id.cb_father);
		cb_father.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_mother = (CheckBox) findViewById(R.id.cb_mother);
		cb_mother.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_brosis = (CheckBox) findViewById(R.id.cb_brosis);
		cb_brosis.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_gl_grandfather = (CheckBox) findViewById(R.id.cb_gl_grandfather);
		cb_gl_grandfather.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_gl_grandmother = (CheckBox) findViewById(R.id.cb_gl_grandmother);
		cb_gl_grandmother.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_gl_father = (CheckBox) findViewById(R.id.cb_gl_father);
		cb_gl_father.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_gl_mother = (CheckBox) findViewById(R.id.cb_gl_mother);
		cb_gl_mother.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_gl_brosis = (CheckBox) findViewById(R.id.cb_gl_brosis);
		cb_gl_brosis.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_sweet = (CheckBox) findViewById(R.id.cb_sweet);
		cb_sweet.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_salty = (CheckBox) findViewById(R.id.cb_salty);
		cb_salty.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_greasy = (CheckBox) findViewById(R.id.cb_greasy);
		cb_greasy.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);
		cb_sauce = (CheckBox) findViewById(R.id.cb_sauce);
		cb_sauce.setOnCheckedChangeListener(onCheckBoxCheckedChangeListener);

		// The birth month opens a picker on click through CustomDatePickerDialog. On gaining focus
		// it hides the keyboard and goes through showDialog(0) instead.
		et_year_month = (TextView) findViewById(R.id.et_year_month);
		et_year_month.setOnClickListener(mOnClickListener);
		et_year_month
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus == true) {
							hideIM(v);
							showDialog(0);
						}
					}
				});
		et_highest = (EditText) findViewById(R.id.et_highest);
		et_smoke_condition = (EditText) findViewById(R.id.et_smoke_condition);
		et_smoke_several = (EditText) findViewById(R.id.et_smoke_several);
		et_drink_description = (EditText) findViewById(R.id.et_drink_description);
		et_drink_quantity = (EditText) findViewById(R.id.et_drink_quantity);
		et_drink_frequency = (EditText) findViewById(R.id.et_drink_frequency);
		et_weekly = (EditText) findViewById(R.id.et_weekly);
		et_frequency_ension = (EditText) findViewById(R.id.et_frequency_ension);
		et_body_anneal = (EditText) findViewById(R.id.et_body_anneal);
		et_anneal_mode = (EditText) findViewById(R.id.et_anneal_mode);
		et_quesion_important = (EditText) findViewById(R.id.et_quesion_important);
		et_medication_name = (EditText) findViewById(R.id.et_medication_name);
		et_time_dose = (EditText) findViewById(R.id.et_time_dose);
		// The diagnosis month is reached only by click and uses the same picker setup as the birth
		// month, writing into this view instead.
		et_diagnose_time = (TextView) findViewById(R.id.et_diagnose_time);
		et_diagnose_time.setOnClickListener(mOnClickListener);
		et_ension_highest = (EditText) findViewById(R.id.et_ension_highest);
		et_measure_place = (EditText) findViewById(R.id.et_measure_place);
		et_food_control = (EditText) findViewById(R.id.et_food_control);
		et_average_blopres = (EditText) findViewById(R.id.et_average_blopres);
		
		et_cholesterol = (EditText) findViewById(R.id.et_cholesterol);
		et_triglyceride = (EditText) findViewById(R.id.et_triglyceride);
		et_high_density_lipoprotein = (EditText) findViewById(R.id.et_high_density_lipoprotein);	
		et_low_densith_lipoprotein = (EditText) findViewById(R.id.et_low_densith_lipoprotein);	
		
		et_fasting_blood_glucose = (EditText) findViewById(R.id.et_fasting_blood_glucose);
		et_postprandial_blood_suga = (EditText) findViewById(R.id.et_postprandial_blood_suga);
		
		et_alanine_aminotransferase = (EditText) findViewById(R.id.et_alanine_aminotransferase);
		et_aspartic_aminotransferase = (EditText) findViewById(R.id.et_aspartic_aminotransferase);
		et_glutamyltranspetidase = (EditText) findViewById(R.id.et_glutamyltranspetidase);
		et_hepatitis_tow = (EditText) findViewById(R.id.et_hepatitis_tow);
		
		et_lithic_acid = (EditText) findViewById(R.id.et_lithic_acid);
		et_usea_nitrogen = (EditText) findViewById(R.id.et_usea_nitrogen);
		et_creatinine = (EditText) findViewById(R.id.et_creatinine);
		
	
		et_other_inspect = (EditText) findViewById(R.id.et_other_inspect);
		llayout_drink_description = (LinearLayout) findViewById(R.id.llayout_drink_description);
		llayout_drink_frequency = (LinearLayout) findViewById(R.id.llayout_drink_frequency);
		llayout_drink_quantity = (LinearLayout) findViewById(R.id.llayout_drink_quantity);
		llayout_smoke_custom = (LinearLayout) findViewById(R.id.llayout_smoke_custom);
		llayout_smoke_several = (LinearLayout) findViewById(R.id.llayout_smoke_several);
		llayout_menses_condition = (LinearLayout) findViewById(R.id.llayout_menses_condition);
		llayout_menses_relative = (LinearLayout) findViewById(R.id.llayout_menses_relative);
		llayout_menses_glycuresis = (LinearLayout) findViewById(R.id.llayout_menses_glycuresis);
		llayout_menses_encyesis = (LinearLayout) findViewById(R.id.llayout_menses_encyesis);
		llayout_menses_highest = (LinearLayout) findViewById(R.id.llayout_menses_highest);
		llayout_food_control = (LinearLayout) findViewById(R.id.llayout_food_control);
		// The diet-control block starts visible; picking a treatment option in rg_remedy_fashion
		// later swaps it with the medication blocks.
		llayout_food_control.setVisibility(View.VISIBLE);
		
		llayout_menses_medication = (LinearLayout) findViewById(R.id.llayout_menses_medication);
		llayout_average_blopres = (LinearLayout) findViewById(R.id.llayout_average_blopres);
		llayout_discomfort_sensation = (LinearLayout) findViewById(R.id.llayout_discomfort_sensation);
		llayout_blood_fat = (LinearLayout) findViewById(R.id.llayout_blood_fat);
		llayout_blood_sugar = (LinearLayout) findViewById(R.id.llayout_blood_sugar);
		llayout_liver_function = (LinearLayout) findViewById(R.id.llayout_liver_function);
		llayout_renal_function = (LinearLayout) findViewById(R.id.llayout_renal_function);
		llayout_whether_Urine_protein = (LinearLayout) findViewById(R.id.llayout_whether_Urine_protein);
		hypertension_lifeway_custom = (LinearLayout) findViewById(R.id.hypertension_lifeway_custom);
		li_disease = (LinearLayout) findViewById(R.id.li_disease);
		image1 = (ImageView) findViewById(R.id.image1);
		image1.setOnClickListener(mOnClickListener);
		image2 = (ImageView) findViewById(R.id.image2);
		image2.setOnClickListener(mOnClickListener);
		image3 = (ImageView) findViewById(R.id.image3);
		image3.setOnClickListener(mOnClickListener);
		image4 = (ImageView) findViewById(R.id.image4);
		image4.setOnClickListener(mOnClickListener);
		tv_lifeway_custom = (TextView) findViewById(R.id.tv_lifeway_custom);
		tv_lifeway_custom.setOnClickListener(mOnClickListener);
		tv_disease = (TextView) findViewById(R.id.tv_disease);
		tv_disease.setOnClickListener(mOnClickListener);

		// llyt_scrollView is the content inside mScrollView; mScrollToBottom scrolls by the
		// difference between their heights.
		llyt_scrollView = (LinearLayout) findViewById(R.id.llyt_scrollView);
		mScrollView = (ScrollView) findViewById(R.id.mScrollView);

	}

	/**
	 * Hides the soft keyboard of the window that holds the given view. A view that is not attached
	 * has no window token and is left alone. Any exception from the input service is swallowed, so
	 * the date dialog that follows still opens.
	 */
	private void hideIM(View edt) {
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			IBinder windowToken = edt.getWindowToken();
			if (windowToken != null) {
				im.hideSoftInputFromWindow(windowToken, 0);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Depth-first search of a view tree that returns the first DatePicker found. Each child is
	 * tested before the search descends into it. Returns null when group is null or holds no
	 * DatePicker.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * Runs checkEmpty, which returns true when an answer is missing, then overwrites map entries
	 * from the visible fields and shows a confirmation dialog; nothing is sent until its positive
	 * button is pressed. map is a field, so entries written on an earlier attempt stay unless
	 * overwritten or removed here.
	 */
	private void questionSubmit() {
		if (!checkEmpty()) {
			// Both pregnancy-related blocks are hidden only after male is chosen, so their two
			// entries leave the payload then. Choosing female later and answering puts them back,
			// at the end of the map order.
			if (llayout_menses_highest.getVisibility() == View.GONE) {
				if (llayout_menses_encyesis.getVisibility() == View.GONE){
					map.remove("hypertension_menses_condition");
					map.remove("hypertension_encyesis");
				}
			}
			// checkEmpty has already required a yyyy-MM value that is not in the future.
			map.put("birth_year_month", new ConsultDoctorEntity("出生年月",et_year_month.getText().toString()));

            // A visible, filled block writes the value and a hidden block drops the key. A visible
            // but blank block cannot reach here, because checkEmpty rejects it.
            if (llayout_menses_highest.getVisibility() == View.VISIBLE && !et_highest.getText().toString().trim().equals("")) {
            	map.put("hypertension_highest", new ConsultDoctorEntity("最高时血压平均值",et_highest.getText().toString()));
			} else if (llayout_menses_highest.getVisibility() == View.GONE) {
				map.remove("hypertension_highest");
			}
			// Runs when the relatives block is visible, and checkEmpty has then already required
			// at least one ticked relative. The joined text is therefore non-empty before its
			// trailing 、 is cut. Example: labels A and B give "A、B、", cut to "A、B", then sent
			// after the possess label and " ; ".
			if ((clanlist != null || clanlist.size() > 0) && llayout_menses_relative.getVisibility() == View.VISIBLE) {
				String clan = "";
				for (String str : clanlist) {
					clan += str + "、";
				}
				clan = clan.substring(0, clan.length() - 1);
				map.put("hypertension_clan", new ConsultDoctorEntity("是否有高血压家族史", getResources().getString(R.string.hypertension_possess) + " ; " + clan));
			}
			// Same scheme as the family-history answer, for the diabetes relatives. When the block
			// is hidden, the entry stays as last set by the radio listener or initBaseData.
			if ((glycuresislist != null || glycuresislist.size() > 0) && llayout_menses_glycuresis.getVisibility() == View.VISIBLE) {
			    String glycuresis = "";
				for (String str : glycuresislist) {
					glycuresis += str + "、";
				}
				glycuresis = glycuresis.substring(0, glycuresis.length() - 1);
				map.put("hypertension_glycuresis", new ConsultDoctorEntity("是否有II型糖尿病史", getResources().getString(R.string.hypertension_possess) + " ; " + glycuresis));
			} else if (llayout_menses_glycuresis.getVisibility() != View.VISIBLE) {
				;
			}
			// Written when either smoking field is filled inside its visible block, and a blank
			// partner field leaves an empty number in the text. Example: 10 years and 20 a day
			// give the yes-smoke label followed by ;烟龄10年,每天20支. If both fields are blank, the
			// entry keeps whatever the radio listener or initBaseData set.
			if ((llayout_smoke_custom.getVisibility() == View.VISIBLE && !et_smoke_condition.getText().toString().trim().equals(""))
                || (llayout_smoke_several.getVisibility() == View.VISIBLE && !et_smoke_several.getText().toString().trim().equals(""))) {
                	map.put("hypertension_smoke_custom", new ConsultDoctorEntity("吸烟习惯",(getResources().getString(R.string.hypertension_yessmoke) + ";烟龄" + et_smoke_several.getText().toString() + "年,每天"
                            + et_smoke_condition.getText().toString() + "支")));
			}
			// A filled kind of drink is written. Otherwise, once the drinking blocks are hidden,
			// all three drinking questions are reset to empty answers, so values written on an
			// earlier attempt do not survive a switch to not drinking.
			if (llayout_drink_description.getVisibility() == View.VISIBLE && !et_drink_description.getText().toString().trim().equals("")) {
				map.put("hypertension_drink_description", new ConsultDoctorEntity("所饮酒的种类",et_drink_description.getText().toString()));
			} else if ((llayout_drink_frequency.getVisibility() == View.GONE)
					&& (llayout_drink_quantity.getVisibility() == View.GONE)) {
				map.put("hypertension_drink_description", new ConsultDoctorEntity("所饮酒的种类",null));
				map.put("hypertension_drink_frequency", new ConsultDoctorEntity("每月饮酒的次数",null));
				map.put("hypertension_drink_quantity", new ConsultDoctorEntity("每次饮酒的数量",null));
			}
			// Example: a frequency of 4 is sent as 4次.
			if (llayout_drink_frequency.getVisibility() == View.VISIBLE && !et_drink_frequency.getText().toString().trim().equals("")) {
				map.put("hypertension_drink_frequency", new ConsultDoctorEntity("每月饮酒的次数",et_drink_frequency.getText().toString() + "次"));
			}
			if (llayout_drink_quantity.getVisibility() == View.VISIBLE && !et_drink_quantity.getText().toString().trim().equals("")) {
				map.put("hypertension_drink_quantity", new ConsultDoctorEntity("每次饮酒的数量和单位(瓶/两)",et_drink_quantity.getText().toString()));
			}
			// Diet habits join the ticked labels in tick order, so labels A and B give A、B. With
			// nothing ticked, the question is still sent with an empty answer.
			if (food_customlist != null && food_customlist.size() != 0) {
				String food = "";
				for (String str : food_customlist) {
					food += str + "、";
				}
				food = food.substring(0, food.length() - 1);
				map.put("hypertension_food_custom", new ConsultDoctorEntity("饮食习惯",food));
			} else {
				map.put("hypertension_food_custom", new ConsultDoctorEntity("饮食习惯",null));
			}
			// These four are always overwritten with the raw text, even when blank, which replaces
			// the null-content placeholders checkEmpty just put with empty strings.
			map.put("hypertension_body_anneal", new ConsultDoctorEntity("身体锻炼情况(每周几次，每次几分钟)",et_body_anneal.getText().toString()));
			map.put("hypertension_anneal_mode", new ConsultDoctorEntity("锻炼方式",et_anneal_mode.getText().toString()));
			map.put("hypertension_diagnose_time", new ConsultDoctorEntity("确诊时间",et_diagnose_time.getText().toString()));
			map.put("ension_highest", new ConsultDoctorEntity("最高时血压值(舒张压/收缩压)",et_ension_highest.getText().toString()));
			// Frequency combines whichever of the weekly count and the average are given; when both
			// are blank the null-content entry placed by checkEmpty stays. Example: 3 and 130/85
			// give "周测量数:3次；平均血压值:130/85".
			if(!et_weekly.getText().toString().trim().equals("") || !et_frequency_ension.getText().toString().trim().equals("")){
				map.put("measure_frequency", new ConsultDoctorEntity("目前测量血压的频率",
						(et_weekly.getText().toString().trim().equals("") ? "" : "周测量数:" + et_weekly.getText().toString() + "次；")
						+ (et_frequency_ension.getText().toString().trim().equals("") ? "" : "平均血压值:" + et_frequency_ension.getText().toString())));
			}
			// Overwritten with the raw text like the four above, blank or not.
			map.put("measure_place", new ConsultDoctorEntity("测量血压的地点",et_measure_place.getText().toString()));
			// Diet-only treatment and the medication fields set each other's questions to empty
			// answers. The medication checks run after this one, so any filled medication field
			// clears a diet answer written here. Which group is visible follows the
			// rg_remedy_fashion choice.
			if (llayout_food_control.getVisibility() == View.VISIBLE && !et_food_control.getText().toString().trim().equals("")){
				map.put("hypertension_food_control", new ConsultDoctorEntity("根据哪种方式进行治疗",et_food_control.getText().toString()));
				map.put("medication_name", new ConsultDoctorEntity("药物名称",null));
				map.put("medicine_time_dose", new ConsultDoctorEntity("每日服药时间和剂量",null));
				map.put("medicine_average_blopres", new ConsultDoctorEntity("服药后平均血压(舒张压和收缩压)",null));
			}
			if (llayout_menses_medication.getVisibility() == View.VISIBLE && !et_medication_name.getText().toString().trim().equals("")) {
				map.put("medication_name", new ConsultDoctorEntity("药物名称",et_medication_name.getText().toString()));
				map.put("hypertension_food_control", new ConsultDoctorEntity("根据哪种方式进行治疗",null));
			}
			if (llayout_menses_medication.getVisibility() == View.VISIBLE && !et_time_dose.getText().toString().trim().equals("")) {
				map.put("medicine_time_dose", new ConsultDoctorEntity("每日服药时间和剂量",et_time_dose.getText().toString()));
				map.put("hypertension_food_control", new ConsultDoctorEntity("根据哪种方式进行治疗",null));
			}
			// The average after medication lives in its own block but clears the diet answer the
			// same way as the medication fields.
			if (llayout_average_blopres.getVisibility() == View.VISIBLE && !et_average_blopres.getText().toString().trim().equals("")) {
				map.put("medicine_average_blopres", new ConsultDoctorEntity("服药后平均血压(舒张压和收缩压)",et_average_blopres.getText().toString()));
				map.put("hypertension_food_control", new ConsultDoctorEntity("根据哪种方式进行治疗",null));
			}
			// Each lab block lists only the filled values, each ending in "; ". Example:
			// cholesterol 5.2 and triglyceride 1.8 give "胆固醇(TC):5.2; 甘油三酯(TG):1.8; ". A block
			// answered "not tested" keeps that answer; any other hidden or entirely blank block is
			// sent as no abnormality.
			if (llayout_blood_fat.getVisibility() == View.VISIBLE && (StringUtil.isNotNull(et_cholesterol.getText().toString())
					|| StringUtil.isNotNull(et_high_density_lipoprotein.getText().toString())
					|| StringUtil.isNotNull(et_low_densith_lipoprotein.getText().toString())
					|| StringUtil.isNotNull(et_triglyceride.getText().toString()))) {
				String StrBloodFat = "";
				if (StringUtil.isNotNull(et_cholesterol.getText().toString()))
					StrBloodFat += "胆固醇(TC):" + et_cholesterol.getText().toString() + "; ";
				if (StringUtil.isNotNull(et_triglyceride.getText().toString()))
					StrBloodFat += "甘油三酯(TG):" + et_triglyceride.getText().toString() + "; ";
				if (StringUtil.isNotNull(et_high_density_lipoprotein.getText().toString()))
					StrBloodFat += "高密度脂蛋白(HDL-C):" + et_high_density_lipoprotein.getText().toString() + "; ";
				if (StringUtil.isNotNull(et_low_densith_lipoprotein.getText().toString()))
					StrBloodFat += "低密度脂蛋白(LDL-C):" + et_low_densith_lipoprotein.getText().toString() + "; ";
				map.put("blood_fat", new ConsultDoctorEntity("实验结果:血脂",StrBloodFat));
			} else if (rg_blood_fat.getCheckedRadioButtonId() != R.id.rb_blood_fat_no) {
				map.put("blood_fat", new ConsultDoctorEntity("实验结果:血脂", "无异常"));
			}
			if (llayout_blood_sugar.getVisibility() == View.VISIBLE && (StringUtil.isNotNull(et_fasting_blood_glucose.getText().toString())
					|| StringUtil.isNotNull(et_postprandial_blood_suga.getText().toString()))) {
				String strBloodSugar = "";
				if (StringUtil.isNotNull(et_fasting_blood_glucose.getText().toString()))
					strBloodSugar += "空腹血糖(FG):" + et_fasting_blood_glucose.getText().toString() + "; ";
				if (StringUtil.isNotNull(et_postprandial_blood_suga.getText().toString()))
					strBloodSugar += "餐后2小时血糖:" + et_postprandial_blood_suga.getText().toString() + "; ";
				map.put("blood_sugar", new ConsultDoctorEntity("实验结果:血糖",strBloodSugar));
			} else if (rg_blood_sugar.getCheckedRadioButtonId() != R.id.rb_blood_sugar_no) {
				map.put("blood_sugar", new ConsultDoctorEntity("实验结果:血糖",getResources().getString(R.string.no_extremely)));
			}
			if (llayout_liver_function.getVisibility() == View.VISIBLE && (StringUtil.isNotNull(et_alanine_aminotransferase.getText().toString())
					|| StringUtil.isNotNull(et_aspartic_aminotransferase.getText().toString())
					|| StringUtil.isNotNull(et_glutamyltranspetidase.getText().toString())
					|| StringUtil.isNotNull(et_hepatitis_tow.getText().toString().trim()))) {
				String strLiverFunction = "";
				if (StringUtil.isNotNull(et_alanine_aminotransferase.getText().toString()))
					strLiverFunction += "丙氨酸转氨酶(ALT):" + et_alanine_aminotransferase.getText().toString() + "; ";
				if (StringUtil.isNotNull(et_aspartic_aminotransferase.getText().toString()))
					strLiverFunction += "门冬氨酸转氨酶(AST):" + et_aspartic_aminotransferase.getText().toString() + "; ";
				if (StringUtil.isNotNull(et_glutamyltranspetidase.getText().toString()))
					strLiverFunction += "谷氨酰转肽酶(GGT):" + et_glutamyltranspetidase.getText().toString() + "; ";
				if (StringUtil.isNotNull(et_hepatitis_tow.getText().toString()))
					strLiverFunction += "乙肝二对半:" + et_hepatitis_tow.getText().toString() + "; ";
				map.put("liver_function", new ConsultDoctorEntity("实验结果:肝功能",strLiverFunction));
			} else if (rg_liver_function.getCheckedRadioButtonId() != R.id.rb_liver_function_no) {
				map.put("liver_function", new ConsultDoctorEntity("实验结果:肝功能",getResources().getString(R.string.no_extremely)));
			}
			
			if (llayout_renal_function.getVisibility() == View.VISIBLE && (StringUtil.isNotNull(et_lithic_acid.getText().toString())
						|| StringUtil.isNotNull(et_usea_nitrogen.getText().toString())
						|| StringUtil.isNotNull(et_creatinine.getText().toString()))) {
					String strRenalFunction = "";
					if (StringUtil.isNotNull(et_lithic_acid.getText().toString()))
						strRenalFunction += "尿酸（UA）:" + et_lithic_acid.getText().toString() + "; ";
					if (StringUtil.isNotNull(et_usea_nitrogen.getText().toString()))
						strRenalFunction += "尿素氮（BUN）:" + et_usea_nitrogen.getText().toString() + "; ";
					if (StringUtil.isNotNull(et_creatinine.getText().toString()))
						strRenalFunction += "肌酐（CREA）:" + et_creatinine.getText().toString() + "; ";
					map.put("renal_function", new ConsultDoctorEntity("实验结果:肾功能",strRenalFunction));
				} else if (rg_renal_function.getCheckedRadioButtonId() != R.id.rb_renal_function_no) {
					map.put("renal_function", new ConsultDoctorEntity("实验结果:肾功能",getResources().getString(R.string.no_extremely)));
				}

			// A blank other-inspection field is sent as the no-abnormality string rather than as
			// an empty answer.
			if (!StringUtil.isNotNull(et_other_inspect.getText().toString())) {
				map.put("other_inspect", new ConsultDoctorEntity("其他检查项目（如心电图、心超，颈动脉超声等）是否有异常",getResources().getString(R.string.no_extremely)));
			} else {
				map.put("other_inspect", new ConsultDoctorEntity("其他检查项目（如心电图、心超，颈动脉超声等）是否有异常",et_other_inspect.getText().toString()));
			}
			// checkEmpty has already required this field to be non-blank.
			map.put("hypertension_quesion_important", new ConsultDoctorEntity("最为担心的问题",et_quesion_important.getText().toString()));			
			// Each press of the submit button rebuilds the entries above and opens a fresh dialog;
			// only its positive button sends.
			final CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(R.string.referring_confirm);
			builder.setPositiveButton(R.string.confirm_address,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Blocks a second request while the first is in flight; the flag is cleared
					// only when handleMessage receives a reply.
					if (isSubmitting) {
						dialog.dismiss();
						return;
					}
					isSubmitting = true;
					// Walks map in insertion order, skipping null values and numbering the rest
					// from 1 as strings. Example: if sex and birth_year_month are the first two
					// non-null entries, they become questions "1" and "2". A null entry between
					// them takes no number, so numbers stay consecutive.
					List<ConsultDoctorQuestionEntity> questionEntities = new ArrayList<ConsultDoctorQuestionEntity>();
					Iterator<Map.Entry<String, ConsultDoctorEntity>> i = map.entrySet().iterator();
					Map.Entry<String, ConsultDoctorEntity> entry;
					ConsultDoctorQuestionEntity entity;
					int k = 1;
					while (i.hasNext()) {
						entry = (Map.Entry<String, ConsultDoctorEntity>) i.next();
						if (entry.getValue() != null) {
							ConsultDoctorEntity doctorEntity = (ConsultDoctorEntity)entry.getValue();
							// The entity takes the content, the number and the title, in that
							// order.
							entity = new ConsultDoctorQuestionEntity(doctorEntity.getContent(), k + "",doctorEntity.getTitle());
							questionEntities.add(entity);
							k++;
						}
					}

					// The fixed source and type codes are sent as strings; Patientid comes from
					// the stored account.
					JSONObject object = new JSONObject();
					object.put("problemlist", questionEntities);
					object.put("ConsulationSource", "2");
					object.put("Messagetype", "1");
					object.put("Patientid", GlobalManager.getAccount(mBaseActivity).getPatientid());
					object.put("SourceType", "7");

					// 是否图片传全部是空或者只传第一张照片那就传imagename1,否则传全部的照片名称
					if (imageName1 != null) {
						// Example: names in slots 1 and 2 give "n1,n2". A name in slot 3 with slot
						// 2 empty still gives just "n1", and an empty slot 1 sends null whatever
						// the other slots hold.
						if (imageName2 != null) {
							if (imageName3 != null) {
								if (imageName4 != null) {
									object.put("AllFileName", imageName1 + "," + imageName2 + "," + imageName3 + "," + imageName4);
								} else {
									object.put("AllFileName", imageName1 + "," + imageName2+ "," + imageName3);
								}
							} else {
								object.put("AllFileName", imageName1 + "," + imageName2);
							}
						} else {
							object.put("AllFileName", imageName1);
						}
					} else {
						object.put("AllFileName", null);
					}

					// This local map shadows the answers field: from here on, map holds only the
					// form parameters, which are the JSON text and the user's token.
					Map<String, String> map = new HashMap<String, String>();
					map.put("AddCategoryInfomation", object.toString());
					map.put("token", getCurrentPersonEntity().getToken());
					// The loading view stays up until handleMessage dismisses it. handleMessage
					// treats message 1 as this request's reply.
					shownodisLoadingView();
					new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "AddNewCategoryInfomation", map, 1,1, true)).start();
					dialog.dismiss();
				}	
			});
			// Cancelling leaves isSubmitting untouched, so the user can press submit again and get
			// a new dialog.
			builder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					dialog.cancel();
					dialog.dismiss();
				}
			});
			builder.create(0).show();
		}
	}

	/**
	 * Returns true when the birth text parses as yyyy-MM and the start of that month is not after
	 * now. Example: 1980-05 parses to the first instant of May 1980 in the default time zone; now
	 * minus that is positive, so the result is true. The current month passes because its first
	 * day has already begun. A later month gives a negative difference and false, and text that
	 * does not parse is logged and also gives false.
	 */
	private boolean relativelyData() {
		String et_time = et_year_month.getText().toString();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM");
		try {
			Date time = sDateFormat.parse(et_time);
			Date date = new Date();
			long a = date.getTime();
			long b = time.getTime();
			long time1 = a - b;
			if (time1 >= 0) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true when the form cannot be sent and false when it can. Checks run in order, and
	 * only the first failure shows a toast. Once the earlier required answers are present, it puts
	 * empty-answer entries for blank optional fields before the final check on the concern field,
	 * so those entries are written even when that check then fails.
	 */
	private boolean checkEmpty() {
		boolean res = true;
		if (et_year_month.getText().toString().trim().equals("")) {
			NormalUtil.showToast(mBaseActivity, "请填写出生年月");
		} else if (!relativelyData()) {
			NormalUtil.showToast(mBaseActivity, "您填写的出生日期有误，请重新输入");
		} else if (llayout_menses_highest.getVisibility() == View.VISIBLE && et_highest.getText().toString().trim().equals("")) {
			NormalUtil.showToast(mBaseActivity, "请填写最高时血压平均值");
		} else if ((clanlist == null || clanlist.size() == 0) && llayout_menses_relative.getVisibility() == View.VISIBLE) {
			NormalUtil.showToast(mBaseActivity, "请填写高血压家族史选择亲人（可多选）");
		} else if ((glycuresislist == null || glycuresislist.size() == 0) && llayout_menses_glycuresis.getVisibility() == View.VISIBLE) {
			NormalUtil.showToast(mBaseActivity, "请填写 糖尿病史选择亲人（可多选）");
		} else {
			// Only one smoking placeholder is added: the per-day one when that field is blank,
			// otherwise the years one when that is blank. These two keys and frequency_ension are
			// not seeded by initBaseData, so they join the end of map and are sent with empty
			// answers on every later submission.
			if (et_smoke_condition.getText().toString().trim().equals("")) {
				map.put("hypertension_smoke_condition", new ConsultDoctorEntity("一天吸烟多少支", null));
			} else if (et_smoke_several.getText().toString().trim().equals("")) {
				map.put("hypertension_smoke_several", new ConsultDoctorEntity("吸烟多少年了", null));
			}
			if (et_drink_description.getText().toString().trim().equals("")) {
				map.put("hypertension_drink_description", new ConsultDoctorEntity("饮酒的种类", null));
			}
			if (et_drink_frequency.getText().toString().trim().equals("")) {
				map.put("hypertension_drink_frequency", new ConsultDoctorEntity("每月饮酒的次数", null));
			}
			if (et_drink_quantity.getText().toString().trim().equals("")) {
				map.put("hypertension_drink_quantity", new ConsultDoctorEntity("每次饮酒的数量和单位(瓶/两)", null));
			}
			if (et_body_anneal.getText().toString().trim().equals("")) {
				map.put("hypertension_body_anneal", new ConsultDoctorEntity("身体锻炼情况(每周几次，每次几分钟)", null));
			}
			if (et_anneal_mode.getText().toString().trim().equals("")) {
				map.put("hypertension_anneal_mode", new ConsultDoctorEntity("锻炼方式", null));
			}
			// measure_frequency gets a placeholder when the weekly count is blank, and
			// questionSubmit overwrites it whenever either frequency field is filled.
			if (et_weekly.getText().toString().trim().equals("")) {
				map.put("measure_frequency", new ConsultDoctorEntity("目前测量血压的频率 ", null));
			}
			if (et_frequency_ension.getText().toString().trim().equals("")) {
				map.put("frequency_ension", new ConsultDoctorEntity("平均血压值 ", null));
			}
			if (et_diagnose_time.getText().toString().trim().equals("")) {
				map.put("hypertension_diagnose_time", new ConsultDoctorEntity("确诊时间", null));
			}
			if (et_ension_highest.getText().toString().trim().equals("")) {
				map.put("ension_highest", new ConsultDoctorEntity("最高时血压值(舒张压/收缩压)", null));
			}
			if (et_measure_place.getText().toString().trim().equals("")) {
				map.put("measure_place", new ConsultDoctorEntity("测量血压的地点", null));
			}
			if (et_food_control.getText().toString().trim().equals("")) {
				map.put("hypertension_food_control", new ConsultDoctorEntity("根据哪种方式进行治疗", null));
			}
			if (et_medication_name.getText().toString().trim().equals("")) {
				map.put("medication_name", new ConsultDoctorEntity("药物名称", null));
			}
			if (et_time_dose.getText().toString().trim().equals("")) {
				map.put("medicine_time_dose", new ConsultDoctorEntity("每日服药时间和剂量", null));
			}
			if (et_average_blopres.getText().toString().trim().equals("")) {
				map.put("medicine_average_blopres", new ConsultDoctorEntity("服药后平均血压(舒张压和收缩压)", null));
			}
			// The concern field is the last required answer; only a filled one lets res become
			// false.
			if (et_quesion_important.getText().toString().trim().equals("")) {
				NormalUtil.showToast(mBaseActivity, "请填写最为担心的问题");
			} else {
				res = false;
			}
		}
		return res;
	}

	/**
	 * Routes by view id. A tick appends the label and an untick removes its first occurrence, so
	 * each list mirrors the ticked boxes in tick order. Example: ticking father, then mother, then
	 * unticking father leaves only the mother label in clanlist.
	 */
	private CompoundButton.OnCheckedChangeListener onCheckBoxCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.cb_grandfather:
				if (cb_grandfather.isChecked()) {
					clanlist.add(getResources().getString(R.string.hypertension_clan_grandfather));
				} else if (!cb_grandfather.isChecked()) {
					clanlist.remove(getResources().getString(R.string.hypertension_clan_grandfather));
				}
				break;
			case R.id.cb_grandmother:
				if (cb_grandmother.isChecked()) {
					clanlist.add(getResources().getString(R.string.hypertension_clan_grandmother));
				} else if (!cb_grandmother.isChecked()) {
					clanlist.remove(getResources().getString(R.string.hypertension_clan_grandmother));
				}
				break;
			case R.id.cb_father:
				if (cb_father.isChecked()) {
					clanlist.add(getResources().getString(R.string.hypertension_clan_father));
				} else if (!cb_father.isChecked()) {
					clanlist.remove(getResources().getString(R.string.hypertension_clan_father));
				}
				break;
			case R.id.cb_mother:
				if (cb_mother.isChecked()) {
					clanlist.add(getResources().getString(R.string.hypertension_clan_mother));
				} else if (!cb_mother.isChecked()) {
					clanlist.remove(getResources().getString(R.string.hypertension_clan_mother));
				}
				break;
			case R.id.cb_brosis:
				if (cb_brosis.isChecked()) {
					clanlist.add(getResources().getString(R.string.hypertension_clan_brosis));
				} else if (!cb_brosis.isChecked()) {
					clanlist.remove(getResources().getString(R.string.hypertension_clan_brosis));
				}
				break;
			case R.id.cb_gl_grandfather:
				if (cb_gl_grandfather.isChecked()) {
					glycuresislist.add(getResources().getString(R.string.hypertension_glycuresis_grandfather));
				} else if (!cb_gl_grandfather.isChecked()) {
					glycuresislist.remove(getResources().getString(R.string.hypertension_glycuresis_grandfather));
				}
				break;
			case R.id.cb_gl_grandmother:
				if (cb_gl_grandmother.isChecked()) {
					glycuresislist.add(getResources().getString(R.string.hypertension_glycuresis_grandmother));
				} else if (!cb_gl_grandmother.isChecked()) {
					glycuresislist.remove(getResources().getString(R.string.hypertension_glycuresis_grandmother));
				}
				break;
			case R.id.cb_gl_father:
				if (cb_gl_father.isChecked()) {
					glycuresislist.add(getResources().getString(R.string.hypertension_glycuresis_father));
				} else if (!cb_gl_father.isChecked()) {
					glycuresislist.remove(getResources().getString(R.string.hypertension_glycuresis_father));
				}
				break;
			case R.id.cb_gl_mother:
				if (cb_gl_mother.isChecked()) {
					glycuresislist.add(getResources().getString(R.string.hypertension_glycuresis_mother));
				} else if (!cb_gl_mother.isChecked()) {
					glycuresislist.remove(getResources().getString(R.string.hypertension_glycuresis_mother));
				}
				break;
			case R.id.cb_gl_brosis:
				if (cb_gl_brosis.isChecked()) {
					glycuresislist.add(getResources().getString(R.string.hypertension_glycuresis_brosis));
				} else if (!cb_gl_brosis.isChecked()) {
					glycuresislist.remove(getResources().getString(R.string.hypertension_glycuresis_brosis));
				}
				break;
			case R.id.cb_insipidity:
				if (cb_insipidity.isChecked()) {
					food_customlist.add(getResources().getString(R.string.hypertension_food_insipidity));
				} else if (!cb_insipidity.isChecked()) {
					food_customlist.remove(getResources().getString(R.string.hypertension_food_insipidity));
				}
				break;
			case R.id.cb_sweet:
				if (cb_sweet.isChecked()) {
					food_customlist.add(getResources().getString(R.string.hypertension_food_sweet));
				} else if (!cb_sweet.isChecked()) {
					food_customlist.remove(getResources().getString(R.string.hypertension_food_sweet));
				}
				break;
			case R.id.cb_salty:
				if (cb_salty.isChecked()) {
					food_customlist.add(getResources().getString(R.string.hypertension_food_salty));
				} else if (!cb_salty.isChecked()) {
					food_customlist.remove(getResources().getString(R.string.hypertension_food_salty));
				}
				break;
			case R.id.cb_greasy:
				if (cb_greasy.isChecked()) {
					food_customlist.add(getResources().getString(R.string.hypertension_food_greasy));
				} else if (!cb_greasy.isChecked()) {
					food_customlist.remove(getResources().getString(R.string.hypertension_food_greasy));
				}
				break;
			case R.id.cb_sauce:
				if (cb_sauce.isChecked()) {
					food_customlist.add(getResources().getString(R.string.hypertension_food_sauce));
				} else if (!cb_sauce.isChecked()) {
					food_customlist.remove(getResources().getString(R.string.hypertension_food_sauce));
				}
				break;
			default:
				break;
			}
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches by view id; an id with no case does nothing.
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_submit:
				// While a request is in flight, a press only shows the repeat-submit toast and
				// never reaches questionSubmit.
				if (isSubmitting) {
					isSubmitting = true;
					NormalUtil.showToast(mBaseActivity,getResources().getString(R.string.sumbit_repeat));
					return;
				} else {
					questionSubmit();
				}
				break;
			case R.id.et_year_month:
				hideIM(v);
				// The dialog opens on today's date taken from cd and is titled with a fixed
				// prompt.
				CustomDatePickerDialog mDialog = new CustomDatePickerDialog(
						HypertensionTemplate02Activity.this, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								mYear = year;
								mMonth = monthOfYear;
								String mm;
								// monthOfYear is 0-based, so 0 to 8 become months 01 to 09 with a
								// leading zero and 9 to 11 become 10 to 12. Example: year 1980
								// with monthOfYear 4 gives 1980-05, and monthOfYear 10 gives
								// 1980-11.
								if (monthOfYear < 9) {
									mMonth = monthOfYear + 1;
									mm = "0" + mMonth;
								} else {
									mMonth = monthOfYear + 1;
									mm = String.valueOf(mMonth);
								}
								et_year_month.setText(mYear + "-" + mm);
							}
						}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH), "请选择日期");
				mDialog.show();
				// Searches the shown dialog's window for its DatePicker, starting from the decor
				// view.
				DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
				// The nested checks make the column hiding a no-op when the picker's view tree
				// does not have this shape.
				if (dp != null && dp.getChildAt(0) instanceof ViewGroup
						&& ((ViewGroup) dp.getChildAt(0)).getChildAt(0) instanceof ViewGroup
						&& ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2) != null) {
					// 隐藏日期选择器中的"日"列
					ViewGroup pickerContainer = (ViewGroup) dp.getChildAt(0);
					ViewGroup llayout = (ViewGroup) pickerContainer.getChildAt(0);
					llayout.getChildAt(2).setVisibility(View.GONE);
				}
				break;
			case R.id.image1:
				Intent intent1 = new Intent(mBaseActivity, SelectPicActivity.class);
				startActivityForResult(intent1, REQUEST_SELECT_PHOTO1);
				break;
			case R.id.image2:
				Intent intent2 = new Intent(mBaseActivity, SelectPicActivity.class);
				startActivityForResult(intent2, REQUEST_SELECT_PHOTO2);
				break;
			case R.id.image3:
				Intent intent3 = new Intent(mBaseActivity, SelectPicActivity.class);
				startActivityForResult(intent3, REQUEST_SELECT_PHOTO3);
				break;
			case R.id.image4:
				Intent intent4 = new Intent(mBaseActivity, SelectPicActivity.class);
				startActivityForResult(intent4, REQUEST_SELECT_PHOTO4);
				break;
			case R.id.tv_lifeway_custom:
				// Toggles the lifestyle section, always closes the disease section, then scrolls
				// so the opened content comes into view.
				hypertension_lifeway_custom.setVisibility(hypertension_lifeway_custom.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
				li_disease.setVisibility(View.GONE);
				Scrollbottom();
				break;
			case R.id.tv_disease:
				// Toggles the disease section and always closes the lifestyle section; no
				// scrolling follows.
				li_disease.setVisibility(li_disease.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
				hypertension_lifeway_custom.setVisibility(View.GONE);
				break;
			case R.id.et_diagnose_time:
				hideIM(v);
				// Same picker setup as the birth month, with the same fixed title and today's
				// start date, but the result goes into et_diagnose_time; both dialogs share mYear
				// and mMonth.
				CustomDatePickerDialog mDialog1 = new CustomDatePickerDialog(
						HypertensionTemplate02Activity.this, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								mYear = year;
								mMonth = monthOfYear;
								String mm;
								// Same 0-based conversion as the birth picker: monthOfYear 4 gives
								// 05, 11 gives 12.
								if (monthOfYear < 9) {
									mMonth = monthOfYear + 1;
									mm = "0" + mMonth;
								} else {
									mMonth = monthOfYear + 1;
									mm = String.valueOf(mMonth);
								}
								et_diagnose_time.setText(mYear + "-" + mm);
							}
						}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH), "请选择日期");
				mDialog1.show();
				DatePicker dp1 = findDatePicker((ViewGroup) mDialog1.getWindow().getDecorView());
				// Hides the same third column as the birth picker, only when the tree has that
				// shape.
				if (dp1 != null && dp1.getChildAt(0) instanceof ViewGroup
						&& ((ViewGroup) dp1.getChildAt(0)).getChildAt(0) instanceof ViewGroup
						&& ((ViewGroup) ((ViewGroup) dp1.getChildAt(0)).getChildAt(0)).getChildAt(2) != null) {
					ViewGroup pickerContainer = (ViewGroup) dp1.getChildAt(0);
					ViewGroup llayout = (ViewGroup) pickerContainer.getChildAt(0);
					llayout.getChildAt(2).setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	/**
	 * DatePickerDialog that keeps a fixed title. It sets the given title at creation and again
	 * after every date change, because the base onDateChanged may replace the title with the
	 * chosen date.
	 */
	public class CustomDatePickerDialog extends DatePickerDialog {
		private String titleContent;
		public CustomDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth,
				String title) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			titleContent = title;
			this.setTitle(titleContent);
		}
		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			this.setTitle(titleContent);
		}
	}

	/**
	 * Switches on the newly checked button id across all groups; an id with no case does nothing.
	 * Each case writes a fixed answer into map, changes which follow-up blocks are visible, or
	 * both. Blocks shown here make their fields required or read in checkEmpty and questionSubmit.
	 */
	private RadioGroup.OnCheckedChangeListener onRadioGroupCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int radioButton) {
			switch (radioButton) {
			// Choosing male hides all three pregnancy-related blocks, which makes questionSubmit
			// drop those two entries. Choosing female shows two of them and leaves the
			// highest-pressure block hidden until pregnancy is answered yes.
			case R.id.rb_male:
				map.put("sex", new ConsultDoctorEntity("性别","男"));
				llayout_menses_condition.setVisibility(View.GONE);
				llayout_menses_encyesis.setVisibility(View.GONE);
				llayout_menses_highest.setVisibility(View.GONE);
				break;
			case R.id.rb_female:
				map.put("sex", new ConsultDoctorEntity("性别","女"));
				llayout_menses_condition.setVisibility(View.VISIBLE);
				llayout_menses_encyesis.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_condition_normal:
				map.put("hypertension_menses_condition", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_menses_condition) ,getResources().getString(R.string.condition_normal)));
				break;
			case R.id.rb_condition_climacterium:
				map.put("hypertension_menses_condition", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_menses_condition) ,getResources().getString(R.string.condition_climacterium)));
				break;
			case R.id.rb_condition_pausimenia:
				map.put("hypertension_menses_condition", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_menses_condition) ,getResources().getString(R.string.condition_pausimenia)));
				break;
			// A yes reveals the highest-pressure block, which checkEmpty then requires to be
			// filled; a no hides it again.
			case R.id.rb_encyesis_possess:
				map.put("hypertension_encyesis", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_encyesis) ,getResources().getString(R.string.hypertension_possess)));
				llayout_menses_highest.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_encyesis_nothing:
				map.put("hypertension_encyesis" , new ConsultDoctorEntity(getResources().getString(R.string.hypertension_encyesis) ,getResources().getString(R.string.hypertension_nothing)));
				llayout_menses_highest.setVisibility(View.GONE);
				break;
			// Yes only reveals the relatives list, and questionSubmit builds the answer from the
			// ticked relatives. No resets the entry and hides the list; ticked labels stay in
			// clanlist but are ignored while the block is hidden.
			case R.id.rb_clan_possess:
				llayout_menses_relative.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_clan_nothing:
				map.put("hypertension_clan", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_clan) ,getResources().getString(R.string.hypertension_nothing)));
				llayout_menses_relative.setVisibility(View.GONE);
				break;
			// Diabetes history follows the same pattern, using glycuresislist.
			case R.id.rb_glycuresis_possess:
				llayout_menses_glycuresis.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_glycuresis_nothing:
				map.put("hypertension_glycuresis", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_glycuresis) ,getResources().getString(R.string.hypertension_nothing)));
				llayout_menses_glycuresis.setVisibility(View.GONE);
				break;
			// Yes reveals both smoking fields without writing an answer; questionSubmit writes one
			// only when a field is filled.
			case R.id.rb_yessmoke:
				llayout_smoke_custom.setVisibility(View.VISIBLE);
				llayout_smoke_several.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_nosmoke:
				map.put("hypertension_smoke_custom", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_smoke_custom) ,getResources().getString(R.string.hypertension_nosmoke)));
				llayout_smoke_custom.setVisibility(View.GONE);
				llayout_smoke_several.setVisibility(View.GONE);
				break;
			// Regular and occasional drinking both reveal the three drinking fields and differ
			// only in the recorded answer.
			case R.id.rb_yesdrink:
					map.put("hypertension_drink_custom", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_drink_custom) ,getResources().getString(R.string.hypertension_yesdrink)));
					llayout_drink_description.setVisibility(View.VISIBLE);
					llayout_drink_frequency.setVisibility(View.VISIBLE);
					llayout_drink_quantity.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_fewdrink:
				map.put("hypertension_drink_custom", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_drink_custom) ,getResources().getString(R.string.hypertension_fewdrink)));
				llayout_drink_description.setVisibility(View.VISIBLE);
				llayout_drink_frequency.setVisibility(View.VISIBLE);
				llayout_drink_quantity.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_nodrink:
				map.put("hypertension_drink_custom", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_drink_custom) ,getResources().getString(R.string.hypertension_nodrink)));
				llayout_drink_description.setVisibility(View.GONE);
				llayout_drink_frequency.setVisibility(View.GONE);
				llayout_drink_quantity.setVisibility(View.GONE);
				break;
			case R.id.rb_brains:
				map.put("hypertension_work", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_work) ,getResources().getString(R.string.hypertension_work_brains)));
				break;
			case R.id.rb_relaxed_strength:
				map.put("hypertension_work", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_work) ,getResources().getString(R.string.hypertension_work_relaxed_strength)));
				break;
			case R.id.rb_weight_strength:
				map.put("hypertension_work", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_work) ,getResources().getString(R.string.hypertension_work_weight_strength)));
				break;
			case R.id.rb_lp:
				map.put("hypertension_lifeway", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_lifeway) ,getResources().getString(R.string.hypertension_possess)));
				break;
			case R.id.rb_ln:
				map.put("hypertension_lifeway", new ConsultDoctorEntity(getResources().getString(R.string.hypertension_lifeway) ,getResources().getString(R.string.hypertension_nothing)));
				break;
			// Each lab yes reveals its value fields without changing the entry. Each no records
			// the not-tested string, which questionSubmit keeps, because its no-abnormality
			// fallback skips when that button is checked.
			case R.id.rb_blood_fat_yes:
				llayout_blood_fat.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_blood_fat_no:
				map.put("blood_fat", new ConsultDoctorEntity(getResources().getString(R.string.blood_fat) ,getResources().getString(R.string.no_detection)));
				llayout_blood_fat.setVisibility(View.GONE);
				break;
			case R.id.rb_blood_sugar_yes:
				llayout_blood_sugar.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_blood_sugar_no:
				map.put("blood_sugar", new ConsultDoctorEntity(getResources().getString(R.string.blood_sugar) ,getResources().getString(R.string.no_detection)));
				llayout_blood_sugar.setVisibility(View.GONE);
				break;
			case R.id.rb_liver_function_yes:
				llayout_liver_function.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_liver_function_no:
				map.put("liver_function", new ConsultDoctorEntity(getResources().getString(R.string.liver_function) ,getResources().getString(R.string.no_detection)));
				llayout_liver_function.setVisibility(View.GONE);
				break;
			case R.id.rb_renal_function_yes:
				llayout_renal_function.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_renal_function_no:
				map.put("renal_function", new ConsultDoctorEntity(getResources().getString(R.string.renal_function) ,getResources().getString(R.string.no_detection)));
				llayout_renal_function.setVisibility(View.GONE);
				break;
			// Yes presets the answer to the nothing string until the follow-up group records a
			// positive or negative result.
			case R.id.rb_Urine_protein_yes:
				llayout_whether_Urine_protein.setVisibility(View.VISIBLE);
				map.put("Urine_protein", new ConsultDoctorEntity(getResources().getString(R.string.Urine_protein) ,getResources().getString(R.string.hypertension_nothing)));
				break;
			case R.id.rb_Urine_protein_no:
				map.put("Urine_protein", new ConsultDoctorEntity(getResources().getString(R.string.Urine_protein) ,getResources().getString(R.string.no_detection)));
				llayout_whether_Urine_protein.setVisibility(View.GONE);
				break;
			case R.id.rb_yes_whether_Urine_protein:
				map.put("Urine_protein", new ConsultDoctorEntity(getResources().getString(R.string.Urine_protein) ,getResources().getString(R.string.hypertension_possess)));
				break;
			case R.id.rb_no_whether_Urine_protein:
				map.put("Urine_protein", new ConsultDoctorEntity(getResources().getString(R.string.Urine_protein) ,getResources().getString(R.string.hypertension_nothing)));
				break;
			// The two treatment options show mutually exclusive blocks: either the medication
			// fields plus the side-effect question, or the diet-control field.
			case R.id.rb_fashion_yesmedicant:
				map.put("remedy_fashion", new ConsultDoctorEntity(getResources().getString(R.string.remedy_fashion) ,getResources().getString(R.string.yesmedicant_remedy)));
				llayout_menses_medication.setVisibility(View.VISIBLE);
				llayout_average_blopres.setVisibility(View.VISIBLE);
				llayout_discomfort_sensation.setVisibility(View.VISIBLE);
				llayout_food_control.setVisibility(View.GONE);
				break;
			case R.id.rb_fashion_nomedicant:
				map.put("remedy_fashion", new ConsultDoctorEntity(getResources().getString(R.string.remedy_fashion) ,getResources().getString(R.string.nomedicant_remedy)));
				llayout_food_control.setVisibility(View.VISIBLE);
				llayout_menses_medication.setVisibility(View.GONE);
				llayout_average_blopres.setVisibility(View.GONE);
				llayout_discomfort_sensation.setVisibility(View.GONE);
				break;
			case R.id.rb_sensation_possess:
				map.put("medicine_discomfort_sensation", new ConsultDoctorEntity(getResources().getString(R.string.medicine_discomfort_sensation) ,getResources().getString(R.string.hypertension_possess)));
				break;
			case R.id.rb_sensation_nothing:
				map.put("medicine_discomfort_sensation", new ConsultDoctorEntity(getResources().getString(R.string.medicine_discomfort_sensation) ,getResources().getString(R.string.hypertension_nothing)));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Every reply clears the loading view and the in-flight flag before dispatching, so after a
	 * failed reply the user can submit again.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dismissLoadingView();
		isSubmitting = false;
		switch (msg.what) {
		case 1:
			AddBabeAskInfomationResponse(msg);
			break;
		}
	}

	/**
	 * Parses the reply's result string as JSON. If success is true, it shows the success toast,
	 * starts HypertensionMedicineActivity with FLAG_ACTIVITY_CLEAR_TOP so activities above an
	 * existing instance of it are closed, and finishes this screen. Otherwise the server's msg
	 * text is shown and the form stays as filled.
	 */
	private void AddBabeAskInfomationResponse(Message msg) {
		dismissLoadingView();
		JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
		boolean success = resultJson.getBooleanValue("success");
		if (success) {
			Toast.makeText(mBaseActivity,getResources().getString(R.string.question_sumbit_success_new), Toast.LENGTH_LONG).show();
			Intent intent = new Intent(mBaseActivity, HypertensionMedicineActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			String msgs = resultJson.getString("msg");
			NormalUtil.showToast(mBaseActivity, msgs);
		}
	}

	/**
	 * Scrolls the form to its bottom in two posted steps: an offset scroll through mHandler, then
	 * a fullScroll on the ScrollView. Both run after the click handler returns rather than
	 * immediately.
	 */
	private void Scrollbottom() {
		mHandler.post(mScrollToBottom);
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Scrolls by the content height minus the viewport height. Example: content 2400 px in a 1600
	 * px viewport scrolls to y = 800. When the content fits, the offset is zero or negative and no
	 * scroll happens.
	 */
	private Runnable mScrollToBottom = new Runnable() {
		@Override
		public void run() {
			int off = llyt_scrollView.getMeasuredHeight()
					- mScrollView.getHeight();
			if (off > 0) {
				mScrollView.scrollTo(0, off);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled picker leaves that slot's picture and name as
		// they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_SELECT_PHOTO1) {
				// The picker returns the bitmap itself under this extra key.
				Bitmap bm = (Bitmap) data.getExtras().getParcelable("extra_photo_path");
				// Saved at full JPEG quality under a millisecond timestamp name. msLength is the
				// character count of this path string, not the size of the file.
				String fileName = AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/camera/" + System.currentTimeMillis() + ".jpg";
				BitmapUtil.saveBitmapToFile(bm, fileName, 100);
				int i = fileName.length();
				String msLength = Integer.toString(i);
				// The server name reads the clock again and appends the digit 1, so it need not
				// match the file's timestamp; it is what AllFileName sends later.
				imageName1 = System.currentTimeMillis() + "1";
				UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength, imageName1);
				UpdateUserLogoResponse response = new UpdateUserLogoResponse();
				// The upload starts as soon as the picture returns, independently of the
				// questionnaire submission.
				HttpManager.startRequest(mBaseActivity, request, response);
				image1.setImageBitmap(bm);
				// A non-null picture reveals the next slot, so slots normally fill in order, as
				// AllFileName's gap-free join expects.
				if (bm != null) {
					image2.setVisibility(View.VISIBLE);
				}
			}
			// Slot 2 repeats the slot 1 steps: save, name, upload, show, and reveal slot 3.
			if (requestCode == REQUEST_SELECT_PHOTO2) {
				Bitmap bm = (Bitmap) data.getExtras().getParcelable("extra_photo_path");
				String fileName = AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/camera/" + System.currentTimeMillis() + ".jpg";
				BitmapUtil.saveBitmapToFile(bm, fileName, 100);
				int i = fileName.length();
				String msLength = Integer.toString(i);
				imageName2 = System.currentTimeMillis() + "1";
				UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName,
						msLength, imageName2);
				UpdateUserLogoResponse response = new UpdateUserLogoResponse();
				HttpManager.startRequest(mBaseActivity, request, response);
				image2.setImageBitmap(bm);
				if (bm != null) {
					image3.setVisibility(View.VISIBLE);
				}
			}
			// Slot 3 repeats the same steps and reveals slot 4.
			if (requestCode == REQUEST_SELECT_PHOTO3) {
				Bitmap bm = (Bitmap) data.getExtras().getParcelable("extra_photo_path");
				String fileName = AppInfoUtil.getAppFilePath(mBaseActivity)+ "/ydyl/pub/images/camera/" + System.currentTimeMillis() + ".jpg";
				BitmapUtil.saveBitmapToFile(bm, fileName, 100);
				int i = fileName.length();
				String msLength = Integer.toString(i);
				imageName3 = System.currentTimeMillis() + "1";
				UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength, imageName3);
				UpdateUserLogoResponse response = new UpdateUserLogoResponse();
				HttpManager.startRequest(mBaseActivity, request, response);
				image3.setImageBitmap(bm);
				if (bm != null) {
					image4.setVisibility(View.VISIBLE);
				}
			}
			// Slot 4 repeats the steps; there is no further slot to reveal.
			if (requestCode == REQUEST_SELECT_PHOTO4) {
				Bitmap bm = (Bitmap) data.getExtras().getParcelable("extra_photo_path");
				String fileName = AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/camera/" + System.currentTimeMillis() + ".jpg";
				BitmapUtil.saveBitmapToFile(bm, fileName, 100);
				int i = fileName.length();
				String msLength = Integer.toString(i);
				imageName4 = System.currentTimeMillis() + "1";
				UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength, imageName4);
				UpdateUserLogoResponse response = new UpdateUserLogoResponse();
				HttpManager.startRequest(mBaseActivity, request, response);
				image4.setImageBitmap(bm);
			}
		}
	}
}
