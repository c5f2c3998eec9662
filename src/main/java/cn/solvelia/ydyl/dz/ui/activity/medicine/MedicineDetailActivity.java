/*
 * Shows the details of one medicine, chosen by the "miid" intent extra, and lets the user submit a
 * star grade for it. On creation it binds the views, shows a loading view and runs an HttpThread
 * on a plain worker thread that POSTs to the detail endpoint. The thread hands the raw response
 * string to myHandler, using the request's handle number as the message code. The handler
 * dismisses the loading view, then either fills the text fields and star images from the parsed
 * medicine (code 1) or toasts the result of a grade submission (code 2).
 */
package cn.solvelia.ydyl.dz.ui.activity.medicine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.ViewMedicDetail;
import cn.solvelia.ydyl.dz.ui.widget.GradeDialog;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientUtil;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicineDetailActivity extends BaseActivity {

    private final static String TAG = LogUtil.makeLogTag(MedicineDetailActivity.class);

    private TextView tv_title;
    private TextView tv_medicine_name;
    private TextView tv_medicine_manufacturer;
    private TextView tv_medicine_name_content;
    private TextView tv_medicine_indication;
    private TextView tv_medicine_standard;
    private TextView tv_adr;
    private TextView tv_taboo;
    private TextView tv_stock_org;

    /**
     * Set once in initData from the intent and reused by the grade submission; it stays null if
     * the extra was not supplied.
     */
    private String miid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_detail);

        initWidget();
        initData();
    }

    private void initWidget() {
        View v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_grade);
        v.setOnClickListener(mOnClickListener);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_medicine_name = (TextView) findViewById(R.id.tv_medicine_name);
        tv_medicine_manufacturer = (TextView) findViewById(R.id.tv_medicine_manufacturer);
        tv_medicine_name_content = (TextView) findViewById(R.id.tv_medicine_name_content);
        tv_medicine_indication = (TextView) findViewById(R.id.tv_medicine_indication);
        tv_medicine_standard = (TextView) findViewById(R.id.tv_medicine_standard);
        tv_adr = (TextView) findViewById(R.id.tv_adr);
        tv_taboo = (TextView) findViewById(R.id.tv_taboo);
        tv_stock_org = (TextView) findViewById(R.id.tv_stock_org);
    }

    private void initData() {
        miid = getIntent().getStringExtra("miid");
        final Map<String, String> map = new HashMap<String, String>();
        map.put("miid", miid);


        showLoadingView();
        // The map-taking constructor selects POST, and handle number 1 routes the reply to
        // getMedicDetail.
        new Thread(new HttpThread("si/medicine/getMedicDetail", map, 1)).start();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_grade: {
                    GradeDialog.Builder builder = new GradeDialog.Builder(MedicineDetailActivity.this);

                    //设置确定按钮及提交动作(注:不点击该按钮则不提交)
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The chosen grade is read from a static field on GradeDialog,
                                    // which is reset to 0 right after it is copied.
                                    final int temp = GradeDialog.iGrade;
                                    GradeDialog.iGrade = 0;
                                    final Map<String, String> map = new HashMap<String, String>();

                                    // handleNum 2 posts the result back to myHandler case 2,
                                    // which shows the outcome once the request has finished.
                                    map.put("miid", miid);
                                    // The grade travels as a decimal string, e.g. 4 becomes "4".
                                    map.put("grade", temp + "");
                                    new Thread(new HttpThread("si/medicine/setGrade", map, 2)).start();
                                }
                            });

                    //创建并显示自定义评分提交对话框
                    builder.create().show();
                }
                break;
            }
        }
    };

    /**
     * The constructor picks the request method: the two-argument form sets type 0 (GET, no
     * parameters) and the map form sets type 1 (POST). A handle number of 0 means the response is
     * discarded rather than posted back.
     */
    class HttpThread implements Runnable {
        private Map<String, String> mParamsMap;
        private String mWsdlUrl;
        private int mHandleNum;
        private int mHttpType;

        /**
         * mParamsMap stays null here and is passed unchanged to doGet.
         */
        public HttpThread(String wsdlUrl, int handleNum) {
            mWsdlUrl = wsdlUrl;
            mHandleNum = handleNum;
            mHttpType = 0;
        }

        public HttpThread(String wsdlUrl, Map<String, String> paramsMap, int handleNum) {
            mParamsMap = paramsMap;
            mWsdlUrl = wsdlUrl;
            mHandleNum = handleNum;
            mHttpType = 1;
        }

        @Override
        public void run() {
            // Whatever doGet or doPost returns, including null, goes into the bundle unchanged.
            String result = "";
            if (mHttpType == 0) {
                result = HttpClientUtil.doGet(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap, null);
            } else {
                result = HttpClientUtil.doPost(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap, null);
            }
            // handleNum为0时不回传结果
            if (mHandleNum != 0) {
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("result", result);
                msg.setData(b);
                msg.what = mHandleNum;
                // The message crosses to the handler's thread; the views are only touched there,
                // never on this worker thread.
                myHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Built with the no-argument constructor during activity construction, so it binds to the main
     * looper and handleMessage runs on the UI thread. msg.what equals the handle number given to
     * HttpThread.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading view is dismissed for every message, including grade replies.
            dismissLoadingView();
            switch (msg.what) {
                case 1:
                    //获取药品详情
                    getMedicDetail(msg);
                    break;
                case 2:
                    if (parseSuccess(msg) != null) {
                        Toast.makeText(MedicineDetailActivity.this, R.string.grade_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MedicineDetailActivity.this, "评分提交失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        // Returns the parsed object only when the body is non-null, parses, and has a "success"
        // field equal to true. A null body, a missing or false flag, or any parse exception all
        // give null, which callers treat as failure.
        private JSONObject parseSuccess(Message msg) {
            String result = msg.getData().getString("result");
            if (result == null) {
                return null;
            }
            try {
                JSONObject json = JSON.parseObject(result);
                // Boolean.TRUE.equals also covers getBoolean returning null when the key is
                // absent.
                if (json != null && Boolean.TRUE.equals(json.getBoolean("success"))) {
                    return json;
                }
            } catch (Exception e) {
                // malformed body is treated as failure
            }
            return null;
        }

        private void getMedicDetail(Message msg) {
            JSONObject json = parseSuccess(msg);

            if (json != null) {
                //成功获得药品详情
                ViewMedicDetail medic;
                try {
                    // The medic field is read as a JSON string and parsed a second time into
                    // ViewMedicDetail. If that parse fails or yields null, the method returns
                    // without touching any view, so the layout's defaults remain.
                    medic = JSON.parseObject(json.getString("medic"), ViewMedicDetail.class);
                } catch (Exception e) {
                    return;
                }
                if (medic == null) {
                    return;
                }

                tv_title.setText(medic.getYpmc());
                tv_medicine_name.setText(medic.getYpmc());
                tv_medicine_manufacturer.setText(medic.getSccj());
                tv_stock_org.setText(medic.getOrgName());

                // The common-name line is added only when getYpmcSp is non-null and non-empty,
                // giving two lines of text instead of one.
                String strMedicName = "药品名称：" + medic.getYpmc();
                if (medic.getYpmcSp() != null && !medic.getYpmcSp().isEmpty()) {
                    strMedicName += "\n常用名：" + medic.getYpmcSp();
                }
                tv_medicine_name_content.setText(strMedicName);
                tv_medicine_indication.setText(medic.getSyz());
                tv_medicine_standard.setText(medic.getYpgg());
                tv_adr.setText(medic.getBlfy());
                tv_taboo.setText(medic.getJj());

                BigDecimal grade = medic.getGrade();
                if (grade != null) {
                    // 评分按0.5取整：iLeft为整星数，iRight为是否有半星
                    int temNum = Math.round((float) (grade.floatValue() / 0.5));
                    int iLeft = (int) (temNum * 0.5);
                    List<ImageView> list = new ArrayList<ImageView>();
                    list.add((ImageView) findViewById(R.id.iv_grade1));
                    list.add((ImageView) findViewById(R.id.iv_grade2));
                    list.add((ImageView) findViewById(R.id.iv_grade3));
                    list.add((ImageView) findViewById(R.id.iv_grade4));
                    list.add((ImageView) findViewById(R.id.iv_grade5));

                    // For a negative grade, temNum is negative, so iLeft is at most 0 and iRight
                    // is 0 or -1. No star changes in that case.
                    final int iRight = temNum % 2;

                    // For grades from 0 to 5, temNum is at most 10, so iLeft is at most 5. An odd
                    // temNum keeps iLeft at most 4, so both loops stay within the five views.
                    // Stars beyond those set here keep the drawable from the layout.
                    for (int i = 0; i < iLeft; i++) {
                        list.get(i).setImageDrawable(
                                getApplicationContext().getResources().getDrawable(
                                        R.drawable.ic_grade_star_all));
                    }

                    if (iRight == 1) {
                        //set halfStar
                        list.get(iLeft).setImageDrawable(
                                getApplicationContext().getResources().getDrawable(
                                        R.drawable.ic_grade_star_half));

                    }
                }
            }
        }
    };

}
