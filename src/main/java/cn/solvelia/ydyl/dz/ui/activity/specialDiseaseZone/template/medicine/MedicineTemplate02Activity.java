/*
 * Collects a cosmetology consultation (sex, birth year and month, a free-text description and up
 * to four photos) and posts it as one JSON payload. initWidget wires the widgets, and initData
 * seeds the ordered answer map. The sex radio group updates that map whenever it changes, while
 * the birth month and the description are copied in only when questionSubmit passes validation.
 * Each photo slot opens SelectPicActivity; onActivityResult saves the returned bitmap, starts its
 * upload and records a generated name that later goes into AllFileName. After the user confirms,
 * the request runs on a worker thread, and handleMessage routes the reply to
 * AddHairdressingResponse, which either leaves for TraditionalMedicineActivity or allows another
 * submit.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.medicine;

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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.TraditionalMedicineActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.io.BitmapUtil;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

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
 * 功能:中医美容
 */
public class MedicineTemplate02Activity extends BaseActivity {
    private TextView tv_prompt;
    /**
     * Text put into tv_prompt once in initWidget; nothing else changes it.
     */
    private String promptText = "点击上传图片";
    /**
     * Its trimmed text must be non-empty before questionSubmit will show the confirmation dialog.
     */
    private EditText et_cosmetology_detail_information;
    /**
     * 年份
     **/
    private int mYear;
    /**
     * 月份
     **/
    private int mMonth;
    /**
     * 性别选择
     **/
    private RadioGroup rg_sex;
    /**
     * 重复提交标记
     **/
    private boolean isSubmitting = false;

    /**
     * Holds the picked birth month as "yyyy-MM" text, which relativelyData parses and
     * questionSubmit stores in the map.
     */
    private TextView et_year_month;
    /*图片一公共用参数*/
    private ImageView image1;
    /**
     * Stays null until a photo for slot 1 comes back with RESULT_OK; the AllFileName chain reads
     * it, and choosing the slot again overwrites it.
     */
    private String imageName1;
    /**
     * Each slot has its own request code, passed to startActivityForResult and matched in
     * onActivityResult to decide which slot and name the result fills.
     */
    public static final int REQUEST_SELECT_PHOTO1 = 1;

    /*图片二公共用参数*/
    private ImageView image2;
    private String imageName2;
    public static final int REQUEST_SELECT_PHOTO2 = 2;

    /*图片三公共用参数*/
    private ImageView image3;
    private String imageName3;
    public static final int REQUEST_SELECT_PHOTO3 = 3;

    /*图片四公共用参数*/
    private ImageView image4;
    private String imageName4;
    public static final int REQUEST_SELECT_PHOTO4 = 4;
    // 存储用户填写的信息
    LinkedHashMap<String, ConsultDoctorEntity> map = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_template02);
        initWidget();
        initData();
    }

    /**
     * Inserting the keys here fixes the LinkedHashMap iteration order (sex, birth_year_month,
     * cosmetology_detail_information), which becomes the numbering 1, 2, 3 at submit, because
     * later puts replace values without moving keys. The two null placeholders are filled in
     * questionSubmit before the submit loop reads them. Sex starts as 男, so a user who never
     * touches the radio group still sends a value.
     */
    private void initData() {
        map.put("sex", new ConsultDoctorEntity("性别", "男"));
        map.put("birth_year_month", null);
        map.put("cosmetology_detail_information", null);
    }

    private void initWidget() {
        // Today's date seeds the picker's initial year, month and day each time the dialog opens.
        final Date date = new Date();
        final Calendar cd = Calendar.getInstance();
        cd.setTime(date);

        View v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_submit);
        v.setOnClickListener(mOnClickListener);

        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        tv_prompt.setText(promptText);

        image1= (ImageView) findViewById(R.id.image1);
        image1.setOnClickListener(mOnClickListener);

        image2= (ImageView) findViewById(R.id.image2);
        image2.setOnClickListener(mOnClickListener);

        image3= (ImageView) findViewById(R.id.image3);
        image3.setOnClickListener(mOnClickListener);

        image4= (ImageView) findViewById(R.id.image4);
        image4.setOnClickListener(mOnClickListener);

        et_year_month = (TextView) findViewById(R.id.et_year_month);
        et_year_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any soft keyboard so it does not cover the dialog.
                hideIM(v);
                CustomDatePickerDialog mDialog = new CustomDatePickerDialog(MedicineTemplate02Activity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so both branches add 1. A value of 2
                                // becomes mMonth 3 and is padded to "03", while 10 becomes "11".
                                // The text ends up as year, a dash and the two-digit month.
                                mYear = year;
                                mMonth = monthOfYear;
                                String mm;
                                if (monthOfYear < 9) {
                                    mMonth += 1;
                                    mm = "0" + mMonth;
                                } else {
                                    mMonth += 1;
                                    mm = String.valueOf(mMonth);
                                }
                                et_year_month.setText(mYear + "-" + mm);
                            }
                        },
                        cd.get(Calendar.YEAR),
                        cd.get(Calendar.MONTH),
                        cd.get(Calendar.DAY_OF_MONTH),
                        "请选择日期");

                mDialog.show();

                // 隐藏日期选择器中的"日"列,只保留年月
                DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
                // This depends on the platform picker's inner layout, where the third child of the
                // first nested group is the day column. The instanceof and null checks leave the
                // picker unchanged when the layout differs, instead of throwing.
                if (dp != null && dp.getChildAt(0) instanceof ViewGroup
                        && ((ViewGroup) dp.getChildAt(0)).getChildAt(0) instanceof ViewGroup
                        && ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2) != null) {
                    ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }
            }
        });

        et_cosmetology_detail_information = (EditText) findViewById(R.id.et_cosmetology_detail_information);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rg_sex.setOnCheckedChangeListener(onRadioGroupCheckedChangeListener);
        // On gaining focus, the field also hides the keyboard and calls the activity's showDialog
        // with id 0. This is separate from the click listener above.
        et_year_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideIM(v);
                    showDialog(0);
                }
            }
        });
    }

    /**
     * DatePickerDialog 的标题会随日期滚动而变化,所以写一个子类保持固定标题
     */
    public class CustomDatePickerDialog extends DatePickerDialog {
        /**
         * Kept so that onDateChanged can restore the fixed title after every scroll.
         */
        private String titleContent;

        public CustomDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, String title) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            this.titleContent = title;
            this.setTitle(titleContent);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            // The superclass rewrites the title to the current date, so the fixed title is set
            // again right after it.
            super.onDateChanged(view, year, month, day);
            setTitle(titleContent);

        }
    }

    /**
     * 遍历查找对话框中的DatePicker
     **/
    private DatePicker findDatePicker(ViewGroup group) {
        // Searches depth-first and returns the first DatePicker found. It returns null for a null
        // group or when no picker exists anywhere below it.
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
     * This only has an effect when the view is attached to a window (non-null token). Any
     * exception is swallowed, so a failure just leaves the keyboard open.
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

    // 对性别是选择进行监听
    private RadioGroup.OnCheckedChangeListener onRadioGroupCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Replaces the sex entry in place, so its position in the map stays first. Any other
            // checked id leaves the current value unchanged.
            switch (checkedId) {
                case R.id.rb_male:
                    map.put("sex", new ConsultDoctorEntity("性别", "男"));
                    break;
                case R.id.rb_female:
                    map.put("sex", new ConsultDoctorEntity("性别", "女"));
                    break;
                default:
                    break;
            }
        }
    };


    // 提交信息正确性判断
    private boolean relativelyData() {
        // Parses the text as year and month, which gives the first day of that month, and then
        // compares it with now. Text that does not parse returns false.
        String et_time = et_year_month.getText().toString();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM");
        Date time;
        try {
            time = sDateFormat.parse(et_time);
            long date = new Date().getTime();
            long dateSpan = date - time.getTime();
            // A zero or positive span means the month is not in the future. The current month
            // parses to its first day, so it passes.
            if (dateSpan >= 0)
                return true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks the birth month for emptiness, then for validity, then checks the description. The
     * first failure shows its toast and stops. Only when all three pass does the confirmation
     * dialog appear, and nothing is sent before its positive button.
     */
    private void questionSubmit() {

        // 对提问的每一条进行判断是否为空
        if (et_year_month.getText().toString().trim().equals("")) {
            NormalUtil.showToast(mBaseActivity, "请填写出生年月");
        } else if (!relativelyData()) {
            NormalUtil.showToast(mBaseActivity, "您填写的出生日期有误，请重新输入");
        } else {
            // Stored before the description check, so a later failure leaves it in the map; the
            // next attempt overwrites it.
            map.put("birth_year_month", new ConsultDoctorEntity("出生年月", et_year_month.getText().toString()));

            if (et_cosmetology_detail_information.getText().toString().trim().equals("")) {
                NormalUtil.showToast(mBaseActivity, "请填写咨询问题请详细描述");
            } else {
                map.put("cosmetology_detail_information", new ConsultDoctorEntity("咨询问题请详细描述", et_cosmetology_detail_information.getText().toString()));

                CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage(R.string.referring_confirm);
                builder.setPositiveButton(R.string.confirm_address,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Walks the map in insertion order and numbers the entries from 1.
                                // Every value is non-null here because both placeholders were just
                                // filled.
                                List<ConsultDoctorQuestionEntity> questionEntities = new ArrayList<>();
                                int k = 1;
                                for (Iterator<Map.Entry<String, ConsultDoctorEntity>> i = map.entrySet().iterator(); i.hasNext(); ) {
                                    Map.Entry<String, ConsultDoctorEntity> entry = i.next();
                                    ConsultDoctorEntity doctorEntity = entry.getValue();
                                    questionEntities.add(new ConsultDoctorQuestionEntity(doctorEntity.getContent(), String.valueOf(k),
                                            doctorEntity.getTitle()));
                                    k++;
                                }
                                JSONObject object = new JSONObject();
                                object.put("problemlist", questionEntities);
                                object.put("ConsulationSource", "3");
                                object.put("Messagetype", "1");
                                // Patientid comes from the account held by GlobalManager, and the
                                // token is read from the current person entity a few lines below.
                                object.put("Patientid", GlobalManager.getAccount(mBaseActivity).getPatientid());
                                object.put("SourceType", "5");

                                // Only consecutive names starting at slot 1 are joined. With names
                                // set for slots 1, 2 and 4 but not 3, AllFileName becomes
                                // "name1,name2". With no slot 1 name it is null. Slots normally
                                // appear one after another, so gaps are unusual.
                                if (imageName1 != null) {
                                    if (imageName2 != null) {
                                        if (imageName3 != null) {
                                            if (imageName4 != null) {
                                                object.put("AllFileName", imageName1 + "," + imageName2 + "," + imageName3 + "," + imageName4);
                                            } else
                                                object.put("AllFileName", imageName1 + "," + imageName2 + "," + imageName3);
                                        } else
                                            object.put("AllFileName", imageName1 + "," + imageName2);
                                    } else
                                        object.put("AllFileName", imageName1);
                                } else
                                    object.put("AllFileName", null);
                                // A local HashMap of form parameters that shadows the field map;
                                // the answers already sit inside the JSON string.
                                Map<String, String> map = new HashMap<>();
                                map.put("AddCategoryInfomation", object.toString());
                                map.put("token", getCurrentPersonEntity().getToken());
                                // isSubmitting is set before the thread starts, so any press of
                                // submit from now until a failure reply only shows the repeat
                                // notice.
                                shownodisLoadingView();
                                isSubmitting = true;
                                new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "AddNewCategoryInfomation", map, 1, 1, true)).start();

                                dialog.dismiss();

                            }
                        });
                builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes the dialog without sending anything. isSubmitting is
                                // unchanged, so the user can submit again.
                                dialog.cancel();
                                dialog.dismiss();
                            }
                        });
                builder.create(0).show();
            }
        }


    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Back finishes the activity. Submit goes through the isSubmitting gate. Each image
            // view starts SelectPicActivity with its own request code.
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_submit:
                    // While isSubmitting is true, a press only shows the repeat notice and
                    // submits nothing.
                    if (isSubmitting) {
                        isSubmitting = true;
                        NormalUtil.showToast(mBaseActivity, getResources().getString(R.string.sumbit_repeat));
                    } else {
                        questionSubmit();
                    }
                    break;
                case R.id.image1:
                    Intent intent = new Intent(mBaseActivity, SelectPicActivity.class);
                    startActivityForResult(intent, REQUEST_SELECT_PHOTO1);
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
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any result other than RESULT_OK is ignored, which leaves the slot's image and name as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PHOTO1) {
                //选取图片
                Bitmap bm = (Bitmap) intent.getExtras().getParcelable(
                        "extra_photo_path");

                // The bitmap is written under the app file path, with the current millisecond
                // count as the file name.
                String fileName = AppInfoUtil.getAppFilePath(mBaseActivity)
                        + "/ydyl/pub/images/camera/"
                        + System.currentTimeMillis()
                        + ".jpg";
                // The file is saved at JPEG quality 100 before the upload request is built from
                // its path.
                BitmapUtil.saveBitmapToFile(bm, fileName, 100);
                int i = fileName.length();
                String msLength = Integer.toString(i);
                // This timestamp is read separately from the one in the file name, so the two can
                // differ. The upload and AllFileName both use this value.
                imageName1 = String.valueOf(System.currentTimeMillis())+"1";
                UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength,imageName1);
                UpdateUserLogoResponse response = new UpdateUserLogoResponse();
                // The upload starts here. Its outcome is not checked in this activity, and
                // imageName1 is kept either way.
                HttpManager.startRequest(mBaseActivity, request, response);
                image1.setImageBitmap(bm);



                // The next slot is revealed only when a bitmap actually arrived, so slots open one
                // at a time from 1 to 4.
                if(bm!=null){
                    image2.setVisibility(View.VISIBLE);
                }



            }
            if (requestCode == REQUEST_SELECT_PHOTO2) {
                //选取图片
                Bitmap bm = (Bitmap) intent.getExtras().getParcelable(
                        "extra_photo_path");

                String fileName = AppInfoUtil.getAppFilePath(mBaseActivity)
                        + "/ydyl/pub/images/camera/"
                        + System.currentTimeMillis()
                        + ".jpg";
                BitmapUtil.saveBitmapToFile(bm, fileName, 100);

                int i = fileName.length();
                String msLength = Integer.toString(i);
                imageName2 = String.valueOf(System.currentTimeMillis())+"1";
                // 上传图片
                UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength,imageName2);
                UpdateUserLogoResponse response = new UpdateUserLogoResponse();
                HttpManager.startRequest(mBaseActivity, request, response);
                image2.setImageBitmap(bm);

	            if(bm!=null){
                    image3.setVisibility(View.VISIBLE);
                }

            }
            if (requestCode == REQUEST_SELECT_PHOTO3) {
                //选取图片
                Bitmap bm = (Bitmap) intent.getExtras().getParcelable(
                        "extra_photo_path");

                String fileName = AppInfoUtil.getAppFilePath(mBaseActivity)
                        + "/ydyl/pub/images/camera/"
                        + System.currentTimeMillis()
                        + ".jpg";
                BitmapUtil.saveBitmapToFile(bm, fileName, 100);

                int i = fileName.length();
                String msLength = Integer.toString(i);
                imageName3 = String.valueOf(System.currentTimeMillis())+"1";
                UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength,imageName3);
                UpdateUserLogoResponse response = new UpdateUserLogoResponse();
                HttpManager.startRequest(mBaseActivity, request, response);
                image3.setImageBitmap(bm);
	            if(bm!=null){
                    image4.setVisibility(View.VISIBLE);
                }
            }
            // As the last slot, a result here reveals no further image view.
            if (requestCode == REQUEST_SELECT_PHOTO4) {
                //选取图片
                Bitmap bm = (Bitmap) intent.getExtras().getParcelable(
                        "extra_photo_path");

                String fileName = AppInfoUtil.getAppFilePath(mBaseActivity)
                        + "/ydyl/pub/images/camera/"
                        + System.currentTimeMillis()
                        + ".jpg";
                BitmapUtil.saveBitmapToFile(bm, fileName, 100);

                int i = fileName.length();
                String msLength = Integer.toString(i);
                imageName4 = String.valueOf(System.currentTimeMillis())+"1";
                UpdateConsultRequest request = new UpdateConsultRequest(BaseEntity.class, mBaseActivity, fileName, msLength,imageName4);
                UpdateUserLogoResponse response = new UpdateUserLogoResponse();
                HttpManager.startRequest(mBaseActivity, request, response);
                image4.setImageBitmap(bm);

            }
        }
    }




    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dismissLoadingView();
        switch (msg.what) {
            case 1:
                AddHairdressingResponse(msg);
                break;
        }
    }

    /**
     * Reads the "result" string from the message data as JSON. Success shows a toast, returns to
     * TraditionalMedicineActivity and finishes. Anything else allows submitting again and shows
     * the server's msg.
     */
    private void AddHairdressingResponse(Message msg) {
        dismissLoadingView();
        JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
        if (resultJson.getBooleanValue("success")) {
            Toast.makeText(mBaseActivity, getResources().getString(R.string.question_sumbit_success_new), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(mBaseActivity, TraditionalMedicineActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing TraditionalMedicineActivity in the task
            // and removes the activities above it, and finish also closes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // This is the only place the flag goes back to false, which lets the user correct the
            // form and press submit again.
            isSubmitting = false;
            NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
        }
    }
}
