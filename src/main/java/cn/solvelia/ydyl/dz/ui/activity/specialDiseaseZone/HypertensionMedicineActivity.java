/*
 * Hypertension zone home screen. Each topic button logs an analytics event and opens
 * SpecialDiseaseResListActivity with a fixed category id and a title string. The consult button
 * first requires login, then asks the server whether this patient may use hypertension
 * consultation (order item 5). The reply reaches getUserStatus through handleMessage, which either
 * opens ConsultBuyActivity or goes on to showPrompt. Coming back from the purchase screen with
 * RESULT_OK runs the same server check again. The banner is stretched to full screen width while
 * keeping the aspect ratio of a reference drawable.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.hypertension.HypertensionClassifyActivity;
import cn.solvelia.ydyl.dz.ui.widget.HintDialog;
import cn.solvelia.ydyl.dz.util.ImageLoader2;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 高血压专区主页面
 *
 */
public class HypertensionMedicineActivity extends BaseActivity {

    /**
     * Request code for ConsultBuyActivity; onActivityResult matches on it to re-run the access
     * check after a purchase.
     */
    private final static int ACTIVITY_CONSULT_BUY = 0;

    private ImageView iv_banner;

    /**
     * Preferences file "mainviwepager", read once in initWidget to find stored banner image
     * entries.
     */
    private SharedPreferences sharedata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics event is sent before the layout is set, so every visit is counted,
        // including ones that fail later in setup.
        MobclickAgent.onEvent(mBaseActivity, "special_hypertension");
        setContentView(R.layout.activity_hypertension_medicine_main);
        initWidget();
    }

    // 初始化控件
    private void initWidget() {
        View v;
        v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_consult);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_basic_knowledge);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_risk_factors);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_harm);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_way_life);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_medication);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_risk_factors_complications);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_special_groups);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_misunderstanding);
        v.setOnClickListener(mOnClickListener);

        // 广告轮播
        v = findViewById(R.id.iv_banner);
        v.setOnClickListener(mOnClickListener);

        iv_banner = (ImageView) findViewById(R.id.iv_banner);

        // The stored value is a comma-separated list; in each entry the first character is a type
        // and the rest is the image path.
        sharedata = getSharedPreferences("mainviwepager", 0);
        String mainviwepager = sharedata.getString("mainimage", null);

        // Null or empty means no banner entries were saved, so the loop is skipped entirely.
        if (mainviwepager != null && mainviwepager.length() != 0) {
            String[] text = mainviwepager.split(",");
            for (String str : text) {
                // Only type "2" entries belong to the disease zone; an entry "2/img/a.png" loads
                // "/img/a.png". Each entry must hold at least one character, because substring(0,
                // 1) throws on an empty string.
                if (str.substring(0, 1).equals("2")) { // 当前类型为2的时候显示在疾病专区上的
                    ImageLoader2 imageloder = ImageLoader2.getInstance();
                    imageloder.loadNativeImage(str.substring(1), new ImageLoader2.NativeImageCallBack() {

                        @Override
                        public void onImageLoader(Bitmap bitmap, String path) {

                        }
                    });
                }
            }

        }

        // 设置广告高度
        Drawable drawable = getResources().getDrawable(R.drawable.ic_health_management_banner);
        // Scales the reference drawable's height by screenWidth / drawableWidth. For example, a
        // 1080-pixel-wide screen and a 720x240 drawable give 1080 / 720 = 1.5, so the height is
        // 1.5 * 240 = 360. The float cast keeps the ratio from being truncated to an integer.
        int height = (int) (((float) (getWindowManager().getDefaultDisplay().getWidth()) / drawable.getMinimumWidth()) * (drawable
                .getMinimumHeight()));
        // Here v still refers to the iv_banner view assigned last, so it is the banner that gets
        // the full-width, computed-height layout.
        v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    // 按钮点击响应
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_consult:
                // 判断是否登录，没有登录去注册或者登录，如果登录则判断是否可用
                if (isLoginOfApp()) {
                    doGetOrderUseInfo();
                } else {
                    intent = new Intent(mBaseActivity, InscriptionRegistryActivity.class);
                    startActivityForResult(intent, 14);
                }
                break;
            case R.id.btn_basic_knowledge: // 基础知识
                MobclickAgent.onEvent(mBaseActivity, "hypertension_basic_knowledge");
                // The id is an opaque category key passed to SpecialDiseaseResListActivity, which
                // uses it together with the title. Every topic case below follows the same
                // pattern, changing only the event name, id and title string.
                String id = "311AF38B-63EC-47E2-9AF0-A885E339A14D";
                String title = getString(R.string.hypertension_medicine_basic_knowledge);
                intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.btn_risk_factors: // 高血压危险因素
                MobclickAgent.onEvent(mBaseActivity, "hypertension_risk_factors");
                id = "5E172352-C491-47A7-8BC3-AD521D918D00";
                title = getString(R.string.hypertension_medicine_risk_factors);
                intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.btn_harm: // 高血压的危害
                MobclickAgent.onEvent(mBaseActivity, "hypertension_harm");
                id = "D9CC839E-5A0A-469C-9F30-321133B76864";
                title = getString(R.string.hypertension_medicine_harm);
                intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.btn_way_life: // 生活方式
                MobclickAgent.onEvent(mBaseActivity, "hypertension_way_life");
                id = "2A2C63F7-EE32-4120-94BC-3C235E9072B4";
                title = getString(R.string.hypertension_medicine_way_life);
                intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.btn_medication: // 高血压降压法
                MobclickAgent.onEvent(mBaseActivity, "hypertension_medication");
                id = "65415799-CDB1-48FA-8E0F-2F08258C1C37";
                title = getString(R.string.hypertension_medicine_medication);
                intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.btn_risk_factors_complications: // 并发症
                MobclickAgent.onEvent(mBaseActivity, "hypertension_complications");
                id = "62770C2D-CDDD-4C68-9C95-4A75A4750E40";
                title = getString(R.string.hypertension_medicine_risk_factors_complications);
                intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.btn_special_groups: // 特殊人群
                MobclickAgent.onEvent(mBaseActivity, "hypertension_groups");
                id = "B4F8E373-3C1E-4327-A121-045F2827A911";
                title = getString(R.string.hypertension_medicine_special_groups);
                intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.btn_misunderstanding: // 常见误区
                MobclickAgent.onEvent(mBaseActivity, "hypertension_misunderstanding");
                id = "293FABD4-2CCE-422C-811B-4E1A0EF05E80";
                title = getString(R.string.hypertension_medicine_misunderstanding);
                intent = new Intent(mBaseActivity, SpecialDiseaseResListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            default:
                break;
            }

        }
    };

    // 判断是否能够进入高血压咨询
    private void doGetOrderUseInfo() {
        // The loading view stays up until getUserStatus dismisses it when the reply arrives.
        showLoadingView();
        Map<String, String> map = new HashMap<String, String>();
        // orderitem=5「高血压咨询」
        map.put("orderitem", "5");
        // Requires a logged-in user, because getCurrentPersonEntity() supplies the patient id; the
        // consult button only calls this after isLoginOfApp() is true.
        map.put("patientid", getCurrentPersonEntity().getPatientid());

        // The request runs on a new thread. handleMessage treats message what 1 as its reply.
        new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "GetOrderUseInfo", map, 1, 1, false))
                .start();
    }

    /**
     * 重写BaseActivity的handle处理网络请求返回消息 只需处理code与BaseActivity不同的情况即可
     *
     * @param msg 消息
     */
    @Override
    public void handleMessage(Message msg) {
        // Only what 1 is acted on here; any other message code passes through this override
        // without effect.
        switch (msg.what) {
        case 1:
            getUserStatus(msg);
            break;
        }
    }

    // 获取用户是否可以进入
    private void getUserStatus(Message msg) {
        dismissLoadingView();
        // Expects the "result" bundle entry to be a JSON string. The outer "success" reports
        // whether the request worked. "data" is itself a JSON string carrying its own "success"
        // field.
        JSONObject json = JSONObject.parseObject(msg.getData().get("result").toString());
        if (json.getBooleanValue("success")) {
            // A "data.success" of "0" opens the purchase screen for disease type 2. Any other
            // value lets the user continue to the consultation flow through showPrompt.
            if ("0".equals(JSON.parseObject(json.getString("data")).getString("success"))) {
                Intent intent = new Intent(mBaseActivity, ConsultBuyActivity.class);
                intent.putExtra("diseaseType", 2);
                startActivityForResult(intent, ACTIVITY_CONSULT_BUY);
            } else {
                showPrompt();
            }
        } else {
            // On request failure, the server's "msg" text is shown as a toast and no navigation
            // happens.
            NormalUtil.showToast(mBaseActivity, json.getString("msg"));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. Only a successful return from ConsultBuyActivity triggers
        // a fresh access check, which can then reach showPrompt.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case ACTIVITY_CONSULT_BUY:
                doGetOrderUseInfo();
                break;

            default:
                break;
            }
        }

    }

    /**
     * 显示高血压挂号流程
     */
    private void showPrompt() {
        SharedPreferences share = getSharedPreferences("prompt_flag", 0);
        // The flag under key "4" defaults to true, so the explanatory dialog appears until that
        // preference is stored as false. Once it is false, the user goes straight to
        // HypertensionClassifyActivity.
        boolean promptFlag = share.getBoolean("4", true);
        if (promptFlag) {
            // The same key "4" is handed to HintDialog.Builder, tying the dialog to the preference
            // read above.
            HintDialog.Builder builder = new HintDialog.Builder(mBaseActivity, "4");
            builder.setTitle(R.string.prompt);
            builder.setMessage(R.string.consult_tip_pop);
            builder.setPositiveButton(R.string.jmyy_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The confirm button logs the same event and opens the same screen as the
                    // no-dialog branch, so both paths count consultations the same way.
                    MobclickAgent.onEvent(mBaseActivity, "hypertension_consult");
                    Intent intent = new Intent(mBaseActivity, HypertensionClassifyActivity.class);
                    startActivity(intent);
                }
            });

            HintDialog nDialog = builder.create();
            // The dialog must be shown before its window attributes are changed. Integer division
            // happens first: a width of 1080 gives 1080 / 7 = 154, and 154 * 6 = 924.
            nDialog.show();
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = nDialog.getWindow().getAttributes();
            lp.width = (int) display.getWidth() / 7 * 6; // 设置宽度
            nDialog.getWindow().setAttributes(lp);
        } else {
            MobclickAgent.onEvent(mBaseActivity, "hypertension_consult");
            Intent intent = new Intent(mBaseActivity, HypertensionClassifyActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed to the superclass for its
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
