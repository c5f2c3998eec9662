/*
 * Shows a patient's own queue status in a WebView for the hospital stored through ShareUtil.
 * initData builds a request from that hospital's yljgdm and the card type and number from the
 * starting Intent, shows the loading view and runs the platform request on a new thread. The reply
 * is handled in handleLoad, which parses it and, if it carries an RDSURL, passes that to loadurl
 * for display. The refresh button repeats initData, so each tap sends a new request and may reload
 * the page.
 */
package cn.solvelia.ydyl.dz.ui.activity.linecallnumber;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.LineCallNumberHospitalEntity;
import cn.solvelia.ydyl.dz.data.entity.LineRecollectionsQueueEntity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;


public class LineCallnumberPersonalActivity extends BaseActivity {
    private static final String TAG = LogUtil.makeLogTag(LineCallnumberPersonalActivity.class);
    /**
     * Holds the last parsed reply; it is replaced on each successful load.
     */
    LineRecollectionsQueueEntity RecollectionsQueue;
    boolean reg = false;
    private WebView webview;
    private Button btn_back, btn_refurbish;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_refurbish:
                    // Re-runs the same request with the same Intent extras, and the loading view
                    // shows again until the reply is handled.
                    initData();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_allnumber_personal);
        initWidget();
        initData();
    }

    private void initData() {
        LineCallNumberHospitalEntity item = ShareUtil.getLineCallNumberHospital(this);
        String yljgdm = item.getYljgdm();
        Intent intent = getIntent();
        String medicalcardno = intent.getStringExtra("medicalcardno");
        String medicalcardtye = intent.getStringExtra("medicalcardtye");
        Map<String, String> map = new HashMap<String, String>();
        // The card values come straight from the Intent extras, so a missing extra puts a null
        // value into the map.
        map.put("type", "PDS002");
        map.put("yljgdm", yljgdm);
        map.put("klx", medicalcardtye);
        map.put("kh", medicalcardno);
        // Shown before the thread starts; handleLoad dismisses it whether the reply succeeds or
        // not.
        showLoadingView();
        new Thread(new BaseActivity.HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "PDJHPrognosisQueuingTwo",
                map, 1,
                1, false)).start();
    }

    private void initWidget() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mOnClickListener);
        btn_refurbish = (Button) findViewById(R.id.btn_refurbish);
        btn_refurbish.setOnClickListener(mOnClickListener);
        webview = (WebView) findViewById(R.id.webview);
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float width = (float) metrics.widthPixels;
        // setInitialScale takes a percentage, so 320 CSS px fill the screen width. For example, a
        // 1080 px wide screen gives 1080 / 320 * 100 = 337.5, truncated to 337.
        float wb = width / 320F * 100F;
        int viewscala = (int) wb;
        webview.setInitialScale(viewscala);

    }


    @Override
    public void handleMessage(Message msg) {
        // Only messages with what 1 reach handleLoad, and any other code is ignored.
        switch (msg.what) {
            case 1:
                handleLoad(msg);
                break;
            default:
                break;
        }
    }

    private void handleLoad(Message msg) {
        dismissLoadingView();
        String content = msg.getData().getString("result");
        JSONObject retObj = JSON.parseObject(content);
        // getBooleanValue yields false when success is absent, so such a reply takes the toast
        // path with the server's msg.
        if (retObj.getBooleanValue("success")) {
            RecollectionsQueue = JSON
                    .parseObject(retObj.getString("data"), LineRecollectionsQueueEntity.class);
            // With no RDSURL nothing is loaded, and the WebView keeps whatever it showed before.
            if (RecollectionsQueue.getRDSURL() != null) {
                loadurl(webview, RecollectionsQueue.getRDSURL());
            }
        } else {
            NormalUtil.showToast(mBaseActivity,
                    retObj.getString("msg"));
        }
    }

    public void loadurl(WebView view, String url) {
        boolean netstate = SystemInfoUtil
                .isNetworkAvailable(mBaseActivity);
        // A URL containing tel: anywhere is not loaded and gets the same toast as having no
        // network.
        if (netstate && url.indexOf("tel:") < 0) {
            view.loadUrl(url);
        } else {
            NormalUtil.showToast(mBaseActivity, "请检查网络!");
        }
    }
}
