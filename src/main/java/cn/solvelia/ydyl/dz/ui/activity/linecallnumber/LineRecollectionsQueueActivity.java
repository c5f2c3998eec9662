/*
 * Shows the queue page for one department in a WebView. initData takes the hospital code from the
 * Intent's yljgdm extra when that is non-empty, and otherwise from the hospital stored through
 * ShareUtil. It then sends that code with the ksdm extra to the queuing endpoint on a new thread.
 * handleLoad parses the reply and passes its RDSURL to loadurl. The WebViewClient also routes
 * links followed inside the page through loadurl, so each navigation gets the same network and
 * tel: check. JavaScript alerts are shown as native dialogs.
 */
package cn.solvelia.ydyl.dz.ui.activity.linecallnumber;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.LineCallNumberHospitalEntity;
import cn.solvelia.ydyl.dz.data.entity.LineRecollectionsQueueEntity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;


public class LineRecollectionsQueueActivity extends BaseActivity {
    private static final String TAG = LogUtil.makeLogTag(LineRecollectionsQueueActivity.class);
    LineRecollectionsQueueEntity RecollectionsQueue;
    /**
     * Set to true once the WebChromeClient reports a load at 100 percent. It is not reset anywhere
     * in this class.
     */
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
                    // Sends the request again with the same extras, which reloads RDSURL if the
                    // reply still carries one.
                    initData();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_recollections_queue);
        initWidget();
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<String, String>();
        // Both branches send type PDS001 and the ksdm extra; they differ only in where yljgdm
        // comes from.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("yljgdm"))) {
            map.put("type", "PDS001");
            map.put("yljgdm", getIntent().getStringExtra("yljgdm"));
            map.put("ksdm", getIntent().getStringExtra("ksdm"));
        } else {
            // Reached when opened from the department list, which passes ksdm only.
            LineCallNumberHospitalEntity item = ShareUtil.getLineCallNumberHospital(this);
            String yljgdm = item.getYljgdm();
            String ksdm = getIntent().getStringExtra("ksdm");
            map.put("type", "PDS001");
            map.put("yljgdm", yljgdm);
            map.put("ksdm", ksdm);
        }
        showLoadingView();
        new Thread(new BaseActivity.HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "PDJHPrognosisQueuing",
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
        // Percentage scale that maps 320 CSS px to the screen width. For example, a 720 px screen
        // gives 720 / 320 * 100 = 225.
        float wb = width / 320F * 100F;
        int viewscala = (int) wb;
        webview.setInitialScale(viewscala);
        // Zoom stays available so the user can change the initial scale set above.
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadurl(view, url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    reg = true;
                }
                super.onProgressChanged(view, newProgress);

            }

            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
                // setCancelable(false) leaves OK as the only way to close the dialog, so
                // result.confirm runs and the page's alert call returns. Returning true tells
                // WebView the alert is handled here.
                new AlertDialog.Builder(mBaseActivity).setTitle("提醒").setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                }
                        ).setCancelable(false).create().show();
                return true;
            }
        });
    }


    @Override
    public void handleMessage(Message msg) {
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
        // A reply without success is treated as a failure, and its msg is shown in a toast.
        if (retObj.getBooleanValue("success")) {
            RecollectionsQueue = JSON
                    .parseObject(retObj.getString("data"), LineRecollectionsQueueEntity.class);
            // With no RDSURL nothing is loaded, and the WebView keeps its current page.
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
        // indexOf rather than a prefix test, so a tel: anywhere in the URL blocks the load just as
        // a missing network does.
        if (netstate && url.indexOf("tel:") < 0) {
            view.loadUrl(url);
        } else {
            NormalUtil.showToast(mBaseActivity, "请检查网络!");
        }
    }
}
