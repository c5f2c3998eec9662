/*
 * Shows a form for one check or detection record: the user fills in site, department, time and
 * description and adds up to five pictures, or the form loads one stored record for display. The
 * intent extra check_key (206 or 207) sets the labels and is_check, and check_type (208, 209 or
 * 210) decides which views react to touches. Values come back through onActivityResult from
 * CheckAndDieaseDetailActivity and SelectPicActivity, matched by request code, and each picked
 * picture is saved locally into one of listmap's five slots. Background threads do the multipart
 * upload and the picture downloads, and the download threads post messages that handleMessage
 * reads. Local pictures saved during the visit are deleted by returnOfDel when the user leaves by
 * the back key, or by the back button in modes 208 and 210.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord.check;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.HealthRecordCheckOne;
import cn.solvelia.ydyl.dz.ui.activity.SelectPicActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.HealthRecordDictionary;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.ViwepagerUtil;
import cn.solvelia.ydyl.dz.util.io.BitmapUtil;
import cn.solvelia.ydyl.dz.util.network.uploads.UploadPic;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckRecordInfoActivity extends BaseActivity {
    
    /**
     * The five picture views are also gathered into imageList in slot order, so index i in
     * imageList, listmap and the request codes all refer to the same picture.
     */
    private ImageView iv_check_pic_1, iv_check_pic_2, iv_check_pic_3, iv_check_pic_4, iv_check_pic_5;
    private LinearLayout llyt_check_pic_l, llyt_pic_2;
    private RelativeLayout rlyt_check_info_time, rlyt_check_info_dept;
    
    /**
     * check_key is 206 or 207 and selects the labels; check_type is 208, 209 or 210 and selects
     * behaviour; is_check is derived from check_key (0 for 206, 1 for 207, otherwise left at 0);
     * checkid is the parsed "id" extra.
     */
    private int check_key, check_type, is_check, checkid;
    private TextView tv_title, tv_check_info_name, tv_check_info_time, tv_check_info_ms, tv_check_pic,
            tv_check_info_name_value, tv_check_info_time_value, tv_check_info_ms_value, tv_check_info_dept_value;
    /**
     * deptcode stays null until a department result (request 213) arrives. url is the submit
     * endpoint built in initData. return_value_check holds the "value" extra of the latest
     * non-picture result.
     */
    private String deptcode, url, return_value_check, id;
    private Button btn_survey_save;
    /**
     * map_pic is rebuilt for each picture result and then stored into one listmap slot; deptmap is
     * read from the dictionary but nothing later uses it.
     */
    private Map<String, String> map_pic, deptmap;
    /**
     * Five slots, one per picture view, each a map with "name" and "path"; an empty name means no
     * picture in that slot.
     */
    private List<Map<String, String>> listmap;
    private List<ImageView> imageList;
    /**
     * imageStr collects the server image paths of a loaded record; imagedel collects the local
     * files saved during this visit so that returnOfDel can delete them.
     */
    private List<String> imageStr, imagedel;
    private ViwepagerUtil vUtil;
    /**
     * mHealthRecordCheckOne holds the record last written to the views; getCheckRecordofOneMessage
     * compares it by reference with the newly parsed mCheckOne.
     */
    private HealthRecordCheckOne mCheckOne, mHealthRecordCheckOne;
    private List<HealthRecordCheckOne> mListCheckOnes;
    private HealthRecordDictionary mDictionary;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_check_add);
        // initViews must run first, because initData and selectView use the views it looks up.
        initViews();
        initData();
    }
    
    private void initViews() {
        
        View v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);
        
        v = findViewById(R.id.rlyt_check_info_name);
        v.setOnClickListener(mOnClickListener);
        
        v = findViewById(R.id.rlyt_check_info_ms);
        v.setOnClickListener(mOnClickListener);
        
        btn_survey_save = (Button) findViewById(R.id.btn_survey_save);// 保存按钮
        btn_survey_save.setOnClickListener(mOnClickListener);
        
        rlyt_check_info_time = (RelativeLayout) findViewById(R.id.rlyt_check_info_time);// 日期时间
        
        iv_check_pic_1 = (ImageView) findViewById(R.id.iv_check_pic_1);// 上传图片1
        iv_check_pic_1.setOnClickListener(mOnClickListener);
        iv_check_pic_2 = (ImageView) findViewById(R.id.iv_check_pic_2);// 上传图片2
        iv_check_pic_2.setOnClickListener(mOnClickListener);
        iv_check_pic_3 = (ImageView) findViewById(R.id.iv_check_pic_3);// 上传图片3
        iv_check_pic_3.setOnClickListener(mOnClickListener);
        iv_check_pic_4 = (ImageView) findViewById(R.id.iv_check_pic_4);// 上传图片4
        iv_check_pic_4.setOnClickListener(mOnClickListener);
        iv_check_pic_5 = (ImageView) findViewById(R.id.iv_check_pic_5);// 上传图片5
        iv_check_pic_5.setOnClickListener(mOnClickListener);
        llyt_pic_2 = (LinearLayout) findViewById(R.id.llyt_pic_2);// 第二排
        
        rlyt_check_info_dept = (RelativeLayout) findViewById(R.id.rlyt_check_info_dept);// 科室选择
        rlyt_check_info_dept.setOnClickListener(mOnClickListener);
        
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_check_info_name = (TextView) findViewById(R.id.tv_check_info_name);// 检查地点(名字)
        tv_check_info_time = (TextView) findViewById(R.id.tv_check_info_time);// 检查时间(名字)
        tv_check_info_ms = (TextView) findViewById(R.id.tv_check_info_ms);// 检查描述(名字)
        tv_check_pic = (TextView) findViewById(R.id.tv_check_pic);// 检查图片上传(名字)
        
        tv_check_info_name_value = (TextView) findViewById(R.id.tv_check_info_name_value);// 检查地点(值)
        tv_check_info_time_value = (TextView) findViewById(R.id.tv_check_info_time_value);// 检查时间(值)
        tv_check_info_ms_value = (TextView) findViewById(R.id.tv_check_info_ms_value);// 检查描述(值)
        tv_check_info_dept_value = (TextView) findViewById(R.id.tv_check_info_dept_value);// 检查科室(值)
        llyt_check_pic_l = (LinearLayout) findViewById(R.id.llyt_check_pic_l);
    }
    
    /**
     * Reads the mode extras, prepares the picture slots and helpers, attaches the date picker and
     * then applies the mode through selectView, which needs check_key and check_type already read.
     */
    private void initData() {
        Intent intent = this.getIntent();
        check_key = intent.getIntExtra("check_key", -1);// 检查检验分类
        // The "id" extra arrives as a string and is parsed to an int; when it is absent checkid is
        // 0, and a non-numeric value makes parseInt throw.
        checkid = intent.getStringExtra("id") == null ? 0 : Integer.parseInt(intent.getStringExtra("id"));// id
        check_type = intent.getIntExtra("type", 0);// 列表传过来的状态
        
        listmap = new ArrayList<Map<String, String>>();
        // The add order fixes the slot index: handleMessage case 2 and the download loop address
        // the views by this index.
        imageList = new ArrayList<ImageView>();
        imageList.add(iv_check_pic_1);
        imageList.add(iv_check_pic_2);
        imageList.add(iv_check_pic_3);
        imageList.add(iv_check_pic_4);
        imageList.add(iv_check_pic_5);
        imageStr = new ArrayList<String>();
        imagedel = new ArrayList<String>();
        mCheckOne = new HealthRecordCheckOne();
        mListCheckOnes = new ArrayList<HealthRecordCheckOne>();
        mHealthRecordCheckOne = new HealthRecordCheckOne();
        vUtil = new ViwepagerUtil();
        mDictionary = new HealthRecordDictionary();
        deptmap = mDictionary.getCheckDept();
        
        id = "01";
        
        // Five placeholder entries with empty name and path are needed because onActivityResult
        // replaces slots with listmap.set and isshowpic5 reads slots 0 to 3; set on a missing
        // index would throw IndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            Map<String, String> tmap = new HashMap<String, String>();
            tmap.put("name", "");
            tmap.put("path", "");
            listmap.add(tmap);
        }
        
        url = new StringBuilder(Constants.HOST_TF_SERVICE).append("AddCheckPointRecord").toString();
        // The Calendar is taken once, so the date picker always opens on the date the screen was
        // created, not on a date chosen earlier.
        final Calendar c = Calendar.getInstance();
        rlyt_check_info_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The picker opens only in modes 208 and 210 and only on ACTION_DOWN, so one tap
                // opens one dialog. The listener returns false, so the touch still reaches other
                // handlers.
                switch (check_type) {
                    case 208:
                    case 210:
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            NormalUtil.hideSoftInput(mBaseActivity, tv_check_info_time_value);
                            // The dialog's result is written into tv_check_info_time_value through
                            // the listener that mDictionary.setTimeOfView returns.
                            new DatePickerDialog(mBaseActivity, mDictionary.setTimeOfView(tv_check_info_time_value),
                                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                        }
                        break;
                }
                return false;
            }
        });
        selectView();
    }
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // One detail intent is built for every click. Only the name, department and
            // description branches fill it in, and each of them passes the current text as "value"
            // and uses the "item" code as the request code, so onActivityResult can tell which
            // field the answer belongs to.
            Intent intent = new Intent(mBaseActivity, CheckAndDieaseDetailActivity.class);
            switch (v.getId()) {
                case R.id.btn_back:
                    // In modes 208 and 210 the back button goes through returnOfDel to delete
                    // pictures saved this visit. Mode 209 just finishes, because the picture views
                    // start no picker there and so imagedel stays empty.
                    switch (check_type) {
                        case 208:
                            CheckRecordInfoActivity.this.returnOfDel();
                            break;
                        case 209:
                            CheckRecordInfoActivity.this.finish();
                            break;
                        case 210:
                            CheckRecordInfoActivity.this.returnOfDel();
                            break;
                    }
                    break;
                case R.id.btn_survey_save:
                    // Saving first checks the required fields, and it submits only when check_type
                    // is 208; in the other modes the button does nothing after the check passes.
                    if (!hasEmpty()) {
                        switch (check_type) {
                            case 208:
                                submitadd();
                                break;
                        }
                    }
                    break;
                case R.id.rlyt_check_info_name:
                    switch (check_type) {
                        case 208:
                        case 210:
                            // is_check selects the item code: 211 for a check site (is_check 0)
                            // and 214 for a detection site (is_check 1).
                            switch (is_check) {
                                case 0:
                                    intent.putExtra("item", 211);
                                    intent.putExtra("value", tv_check_info_name_value.getText().toString());
                                    startActivityForResult(intent, 211);
                                    break;
                                case 1:
                                    intent.putExtra("item", 214);
                                    intent.putExtra("value", tv_check_info_name_value.getText().toString());
                                    startActivityForResult(intent, 214);
                                    break;
                            }
                            break;
                    }
                    break;
                case R.id.rlyt_check_info_dept:
                    switch (check_type) {
                        case 208:
                        case 210:
                            intent.putExtra("item", 213);
                            intent.putExtra("value", tv_check_info_dept_value.getText().toString());
                            startActivityForResult(intent, 213);
                            break;
                    }
                    break;
                case R.id.rlyt_check_info_ms:
                    switch (check_type) {
                        case 208:
                        case 210:
                            // Same split for the description: 212 when is_check is 0 and 215 when
                            // it is 1.
                            switch (is_check) {
                                case 0:
                                    intent.putExtra("item", 212);
                                    intent.putExtra("value", tv_check_info_ms_value.getText().toString());
                                    startActivityForResult(intent, 212);
                                    break;
                                case 1:
                                    intent.putExtra("item", 215);
                                    intent.putExtra("value", tv_check_info_ms_value.getText().toString());
                                    startActivityForResult(intent, 215);
                                    break;
                            }
                            break;
                    }
                    break;
                // Each picture view opens SelectPicActivity with its own request code: 20, 21, 22,
                // 24 and 25 for slots 0 to 4. onActivityResult maps these codes back to slots, so
                // they must stay in step.
                case R.id.iv_check_pic_1:
                    switch (check_type) {
                        case 208:
                        case 210:
                            Intent intent1 = new Intent(mBaseActivity, SelectPicActivity.class);
                            startActivityForResult(intent1, 20);
                            break;
                    }
                    
                    break;
                case R.id.iv_check_pic_2:
                    switch (check_type) {
                        case 208:
                        case 210:
                            Intent intent1 = new Intent(mBaseActivity, SelectPicActivity.class);
                            startActivityForResult(intent1, 21);
                            break;
                    }
                    break;
                case R.id.iv_check_pic_3:
                    switch (check_type) {
                        case 208:
                        case 210:
                            Intent intent1 = new Intent(mBaseActivity, SelectPicActivity.class);
                            startActivityForResult(intent1, 22);
                            break;
                    }
                    
                    break;
                case R.id.iv_check_pic_4:
                    switch (check_type) {
                        case 208:
                        case 210:
                            Intent intent1 = new Intent(mBaseActivity, SelectPicActivity.class);
                            startActivityForResult(intent1, 24);
                            break;
                    }
                    
                    break;
                case R.id.iv_check_pic_5:
                    switch (check_type) {
                        case 208:
                        case 210:
                            Intent intent1 = new Intent(mBaseActivity, SelectPicActivity.class);
                            startActivityForResult(intent1, 25);
                            break;
                    }
                    break;
            }
        }
        
        // Checks the required fields in a fixed order, shows a toast for the first empty or blank
        // one and returns true. For is_check 0 the department is required as well; for is_check 1
        // it is not checked. Any other is_check value passes.
        private boolean hasEmpty() {
            if (is_check == 0) {
                if (StringUtil.isTrimEmpty(tv_check_info_name_value.getText().toString())) {
                    NormalUtil.showToast(mBaseActivity, R.string.health_records_check_address_null);
                    return true;
                }
                if (StringUtil.isTrimEmpty(tv_check_info_dept_value.getText().toString())) {
                    NormalUtil.showToast(mBaseActivity, R.string.health_records_check_dept_select);
                    return true;
                }
                if (StringUtil.isTrimEmpty(tv_check_info_time_value.getText().toString())) {
                    NormalUtil.showToast(mBaseActivity, R.string.health_records_check_null_time);
                    return true;
                }
                if (StringUtil.isTrimEmpty(tv_check_info_ms_value.getText().toString())) {
                    NormalUtil.showToast(mBaseActivity, R.string.health_records_check_null_xj);
                    return true;
                }
            } else if (is_check == 1) {
                if (StringUtil.isTrimEmpty(tv_check_info_name_value.getText().toString())) {
                    NormalUtil.showToast(mBaseActivity, R.string.health_records_detection_address_null);
                    return true;
                }
                if (StringUtil.isTrimEmpty(tv_check_info_time_value.getText().toString())) {
                    NormalUtil.showToast(mBaseActivity, R.string.health_records_detection_null_time);
                    return true;
                }
                if (StringUtil.isTrimEmpty(tv_check_info_ms_value.getText().toString())) {
                    NormalUtil.showToast(mBaseActivity, R.string.health_records_detection_null_xj);
                    return true;
                }
            }
            return false;
        }
        
        /**
         * 提交添加
         */
        private void submitadd() {
            showLoadingView();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String up = null;
                    try {
                        Map<String, String> map = new HashMap<String, String>();
                        JSONObject oh = new JSONObject();
                        // jsonItem carries the sender SN, checktype as "0" or "1" from is_check,
                        // and the field texts. checkdept is deptcode, which is null if no
                        // department was picked.
                        oh.put("sendersn", getCurrentPersonEntity().getSN());
                        oh.put("checktype", new StringBuilder(String.valueOf(is_check)).toString());
                        oh.put("checksite", tv_check_info_name_value.getText().toString());
                        oh.put("checkdept", deptcode);
                        oh.put("checktime", tv_check_info_time_value.getText().toString());
                        oh.put("checknodulus", tv_check_info_ms_value.getText().toString());
                        
                        JSONObject tokenJSOn = new JSONObject();
                        // The token is sent wrapped in a JSON object, e.g. {"value":"<token>"},
                        // and not as a bare string.
                        tokenJSOn.put("value", getCurrentPersonEntity().getToken());
                        map.put("token", tokenJSOn.toJSONString());
                        map.put("jsonItem", oh.toJSONString());
                        Map<String, String> mapfile = new HashMap<String, String>();
                        JSONArray arr = new JSONArray();
                        // Each filled slot adds its file under the key "map" plus the slot number
                        // plus one. For example, with pictures only in slots 0 and 2 the files go
                        // as map1 and map3 and jsonFiles has two entries; empty slots are skipped
                        // without renumbering.
                        for (int i = 0; i < listmap.size(); i++) {
                            if (!StringUtil.isTrimEmpty(listmap.get(i).get("name"))) {
                                mapfile.put("map" + (i + 1), listmap.get(i).get("path"));
                                // The local path is stripped so jsonFiles lists only names. A copy
                                // is stripped, so listmap keeps the path for a later save, and the
                                // path is already in mapfile.
                                Map<String, String> entry = new HashMap<String, String>(listmap.get(i));
                                entry.remove("path");
                                arr.add(entry);
                            }
                        }
                        map.put("jsonFiles", arr.toJSONString());
                        // If building the request or formUpload throws, up stays null and the code
                        // below treats it as a failure.
                        up = UploadPic.formUpload(url, map, mapfile);
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 上传失败时 up 为空
                    JSONObject ret = null;
                    try {
                        // The parse has its own try, so a reply that is not JSON also ends as ret
                        // null and therefore as a failure.
                        ret = up == null ? null : JSONObject.parseObject(up);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Success means the reply's "code" string equals "0". setResult(RESULT_OK)
                    // lets the caller know a record was added; finish is called from this worker
                    // thread.
                    if (ret != null && "0".equals(ret.getString("code"))) {
                        mBaseActivity.setResult(RESULT_OK);
                        CheckRecordInfoActivity.this.finish();
                    } else {
                        // 子线程里不能弹 Toast，交给界面线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingView();
                                NormalUtil.showToast(mBaseActivity, "提交失败");
                            }
                        });
                    }
                }
            }).start();
        }
        
    };
    
    /**
     * Sets the labels for check (206) or detection (207) and derives is_check from check_key, then
     * applies the check_type behaviour. Any other check_key keeps the layout's labels and is_check
     * 0.
     */
    private void selectView() {
        
        switch (check_key) {
            case 206:
                tv_title.setText(R.string.health_records_check_addrecord);
                tv_check_info_name.setText(R.string.health_records_check_address);
                tv_check_info_time.setText(R.string.health_records_check_add_time);
                tv_check_info_ms.setText(R.string.health_records_check_add_xj);
                tv_check_pic.setText(R.string.health_records_check_add_upload);
                // Only the check variant makes the department row visible; the detection variant
                // leaves it as the layout defines it.
                rlyt_check_info_dept.setVisibility(View.VISIBLE);
                is_check = 0;
                break;
            case 207:
                tv_title.setText(R.string.health_records_detection_addrecord);
                tv_check_info_name.setText(R.string.health_records_detection_address);
                tv_check_info_time.setText(R.string.health_records_detection_add_time);
                tv_check_info_ms.setText(R.string.health_records_detection_add_xj);
                tv_check_pic.setText(R.string.health_records_detection_add_upload);
                is_check = 1;
                break;
        }
        selectHomePageStyle();
    }
    
    private void selectHomePageStyle() {
        // Only mode 209 changes anything: the save button text changes, the picture section is
        // hidden and a fetch of the one record starts on a new thread.
        switch (check_type) {
            case 209:
                btn_survey_save.setText(R.string.health_records_check_xg);
                // The picture section stays hidden until getCheckRecordofOneMessage finds at least
                // one image in the reply.
                llyt_check_pic_l.setVisibility(View.GONE);
                Map<String, String> map = new HashMap<String, String>();
                // The request sends the record id and labtype, which is is_check as "0" or "1", so
                // the server is asked for a check or a detection record to match the screen.
                map.put("id", new StringBuilder(String.valueOf(checkid)).toString());
                map.put("labtype", new StringBuilder(String.valueOf(is_check)).toString());
                new Thread(new HttpForPlatformRunnable(new StringBuilder(Constants.HOST_TF_SERVICE).append("GetOneLabRecordInfo").toString(), map, 1, 0, false)).start();
                break;
        }
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Case 1 treats the message as a record reply. Case 2 comes from the picture download
        // threads and shows the file saved at image_path in the view at image_position.
        switch (msg.what) {
            case 1:
                getCheckRecordofOneMessage(msg);
                break;
            case 2:
                Bundle nBundle = msg.getData();
                imageList.get(nBundle.getInt("image_position")).setImageBitmap(getLoacalBitmap(nBundle.getString("image_path")));
                break;
        }
    }
    
    /**
     * Parses the reply, fills the text views from the first record and shows its pictures. Each
     * picture comes from the local download folder when the file exists, and otherwise it is
     * downloaded on a background thread that reports back through message 2.
     */
    private void getCheckRecordofOneMessage(Message msg) {
        String result = msg.getData().get("result").toString();
        JSONObject retObj = JSON.parseObject(result);
        // 隐藏加载中圆环
        dismissLoadingView();
        // When success is false, the server's "msg" is shown as a toast.
        if (retObj.getBoolean("success")) {
            mListCheckOnes = JSON.parseArray(retObj.get("data").toString(), HealthRecordCheckOne.class);
            if (mListCheckOnes.size() > 0) {
                mCheckOne = mListCheckOnes.get(0);
                // Images are gathered only when the first record has one. Then every record with a
                // non-blank img adds it, so a reply of three records where the first and third
                // have images gives two entries; if only the second has one, none are gathered.
                if (!StringUtil.isTrimEmpty(mCheckOne.getImg())) {
                    for (HealthRecordCheckOne h : mListCheckOnes) {
                        if (!StringUtil.isTrimEmpty(h.getImg())) {
                            imageStr.add(h.getImg());
                        }
                    }
                }
                
                // This is a reference comparison. The first reply always passes, because
                // mHealthRecordCheckOne starts as a separate empty object; after that the record
                // last shown is remembered.
                if (mCheckOne != mHealthRecordCheckOne) {
                    mHealthRecordCheckOne = mCheckOne;
                    setTextViewValue(tv_check_info_name_value, mCheckOne.getChecksite());
                    // The stored time goes through mDictionary.changeTimeString before display.
                    // Blank values leave the view's text unchanged, because setTextViewValue skips
                    // them.
                    setTextViewValue(tv_check_info_time_value, mDictionary.changeTimeString(mCheckOne.getChecktime()));
                    setTextViewValue(tv_check_info_ms_value, mCheckOne.getChecknodulus());
                    if (check_key == 206) {
                        setTextViewValue(tv_check_info_dept_value, mCheckOne.getCheckdept());
                    }
                }
                
                if (imageStr.size() > 0) {
                    
                    llyt_check_pic_l.setVisibility(View.VISIBLE);
                    // The cache directory is created before any file in it is checked or written,
                    // so the downloads below have somewhere to save.
                    File f = new File(AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/download/check" + "/");
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    
                    // The views are addressed by index, one per image path, and each is made
                    // visible before its bitmap is set.
                    for (int i = 0; i < imageStr.size(); i++) {
                        imageList.get(i).setVisibility(View.VISIBLE);
                        final File imageFile = new File(AppInfoUtil.getAppFilePath(mBaseActivity) + "/ydyl/pub/images/download/check/"
                                + imageStr.get(i).substring(imageStr.get(i).lastIndexOf("/")));
                        // This local url shadows the field, so the submit endpoint kept in the
                        // field is not changed by the image downloads.
                        final String url = new StringBuilder(Constants.HOST_ADDRESS).append(imageStr.get(i)).toString();
                        if (!imageFile.exists()) {
                            final int imagePosition = i;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The download and save run off the main thread; the view is
                                    // then updated through a message delayed by 200 ms, not from
                                    // this thread.
                                    vUtil.saveMyBitmap(imageFile, vUtil.getBitmap(url));
                                    Message msg = new Message();
                                    Bundle b = new Bundle();
                                    b.putInt("image_position", imagePosition);
                                    b.putString("image_path", imageFile.getPath());
                                    msg.setData(b);
                                    msg.what = 2;
                                    mHandler.sendMessageDelayed(msg, 200);
                                }
                            }).start();
                        } else {
                            imageList.get(i).setImageBitmap(getLoacalBitmap(imageFile.getPath()));
                        }
                    }
                }
                
            }
        } else {
            NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
        }
    }
    
    /**
     * Writes str only when it is not blank, so empty server values keep whatever text the view
     * already has.
     */
    private void setTextViewValue(TextView tv, String str) {
        if (!StringUtil.isTrimEmpty(str)) {
            tv.setText(str);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. The first switch prepares the data: a picture result
        // saves the returned bitmap, and any other code reads the "value" extra. The second switch
        // applies that data to the view that matches the request code.
        if (resultCode == RESULT_OK) {
            String fileName = "";
            switch (requestCode) {
                case 20:
                case 21:
                case 22:
                case 24:
                case 25:
                    Bitmap bm = (Bitmap) data.getExtras().getParcelable("extra_photo_path");
                    // Each picture gets a file named by the current millisecond and is listed in
                    // imagedel so that leaving by back deletes it. For example, 12345 gives
                    // ".../check/12345.jpg" with name "/12345.jpg"; the name keeps its leading
                    // slash.
                    fileName = AppInfoUtil.getAppFilePath(mBaseActivity)
                            + "/ydyl/pub/images/download/check/" + System.currentTimeMillis() + ".jpg";
                    imagedel.add(fileName);
                    BitmapUtil.saveBitmapToFile(bm, fileName, 100);
                    // The bitmap is recycled once it is written to file; the views are then loaded
                    // from the saved file, not from this bitmap.
                    bm.recycle();
                    map_pic = new HashMap<String, String>();
                    map_pic.put("name", fileName.substring(fileName.lastIndexOf("/")));
                    map_pic.put("path", fileName);
                    break;
                default:
                    return_value_check = data.getStringExtra("value");
                    break;
            }
            switch (requestCode) {
                case 20:
                    // Filling a slot reveals the next picture view. From slot 4 (code 24) on, the
                    // fifth view appears only through isshowpic5, once slots 0 to 3 all hold a
                    // picture. Code 25 fills the last slot and reveals nothing more.
                    iv_check_pic_1.setImageBitmap(getLoacalBitmap(fileName));
                    listmap.set(0, map_pic);
                    iv_check_pic_2.setVisibility(View.VISIBLE);
                    isshowpic5();
                    break;
                
                case 21:
                    iv_check_pic_2.setImageBitmap(getLoacalBitmap(fileName));
                    listmap.set(1, map_pic);
                    iv_check_pic_3.setVisibility(View.VISIBLE);
                    isshowpic5();
                    break;
                
                case 22:
                    iv_check_pic_3.setImageBitmap(getLoacalBitmap(fileName));
                    listmap.set(2, map_pic);
                    iv_check_pic_4.setVisibility(View.VISIBLE);
                    isshowpic5();
                    break;
                
                case 24:
                    iv_check_pic_4.setImageBitmap(getLoacalBitmap(fileName));
                    listmap.set(3, map_pic);
                    isshowpic5();
                    break;
                
                case 25:
                    iv_check_pic_5.setImageBitmap(getLoacalBitmap(fileName));
                    listmap.set(4, map_pic);
                    break;
                
                case 211:
                case 214:
                    tv_check_info_name_value.setText(return_value_check);
                    break;
                
                case 212:
                case 215:
                    tv_check_info_ms_value.setText(return_value_check);
                    break;
                
                case 213:
                    // The department result carries both the shown text ("value") and the key
                    // ("currentkey"). The key goes into deptcode, which submitadd sends as
                    // checkdept.
                    tv_check_info_dept_value.setText(return_value_check);
                    deptcode = data.getStringExtra("currentkey");
                    break;
            }
        }
    }
    
    /**
     * Makes the second row and the fifth picture view visible only when slots 0 to 3 all have a
     * non-blank name; otherwise it changes nothing.
     */
    private void isshowpic5() {
        if (!StringUtil.isTrimEmpty(listmap.get(0).get("name")) && !StringUtil.isTrimEmpty(listmap.get(1).get("name"))
                && !StringUtil.isTrimEmpty(listmap.get(2).get("name")) && !StringUtil.isTrimEmpty(listmap.get(3).get("name"))) {
            llyt_pic_2.setVisibility(View.VISIBLE);
            iv_check_pic_5.setVisibility(View.VISIBLE);
        }
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also deletes this visit's saved pictures and finishes. The event is still
        // passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnOfDel();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void returnOfDel() {
        // Deletion runs only when at least one picture was saved during this visit. The activity
        // finishes either way.
        if (imagedel.size() > 0) {
            vUtil.deleteBitmapOfUrl(imagedel);
        }
        CheckRecordInfoActivity.this.finish();
    }
}
