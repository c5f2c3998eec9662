/*
 * Lets a signed-in user activate an offline card by entering its card number and activation code.
 * Tapping complete checks both fields, then posts them with the current user's SN, name and token
 * to the ActivationData endpoint on a background thread. The reply comes back through
 * handleMessage under code 1. Depending on the returned status, the user goes to the home screen
 * or to a further activation screen, and the server message is shown as a toast.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class OfflineClipActiveActivty extends BaseActivity {
    private EditText etclip,etactive;

    /**
     * Set by clipActive when a request is sent and read again by active, which forwards both
     * values to the next screen for status 10000.
     */
    private String clipNum,activeNum ;
	/**
	 * One listener serves all four buttons; each clear button empties and refocuses its own input
	 * through clear.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_complete:
                    clipActive();
                    break;
                case R.id.button_clear1:
                    clear(R.id.et_clip_num);
                    break;
                case R.id.button_clear2:
                    clear(R.id.et_active_num);
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(mBaseActivity, "rlyt_offline_clip");

		setContentView(R.layout.activity_offline_clip_active);
		initViews();
	}
	
	private void initViews() {

        etclip=(EditText)findViewById(R.id.et_clip_num);
        etactive=(EditText)findViewById(R.id.et_active_num);
        View v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_complete);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.button_clear1);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.button_clear2);
        v.setOnClickListener(mOnClickListener);

	}

	/**
	 * Checks the card number before the activation code, so with both empty only the card-number
	 * hint is shown. The request goes out only when both trimmed values are non-empty, and the
	 * loading view opened here is closed in handleMessage.
	 */
	private void clipActive(){

        clipNum=etclip.getText().toString().trim();
        if (StringUtil.isEmpty(clipNum)) {
            NormalUtil.showToast(mBaseActivity, R.string.active_clip_num_import_hint);
		} else {
            activeNum=etactive.getText().toString().trim();
            if(StringUtil.isEmpty(activeNum)){
                NormalUtil.showToast(mBaseActivity, R.string.active_clip_active_num_import_hint);
            } else {
                showLoadingView();
                Map<String, String> map = new HashMap<String, String>();
                map.put("cardnumber", clipNum);
                map.put("activationcode", activeNum);
                map.put("usersn", getCurrentPersonEntity().getSN());
                map.put("username", getCurrentPersonEntity().getUserName());
                map.put("token", getCurrentPersonEntity().getToken());
                map.put("categorylist","");
                map.put("activationtype","1");
                // The reply is handled in handleMessage under message code 1.
                new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "ActivationData", map, 1, 1,false)).start();
            }
		}
	}

	public void clear(int viewId){
		EditText et = (EditText) findViewById(viewId);
		et.setText("");
		et.requestFocus();
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                dismissLoadingView();
                active(msg);
                break;
        }
    }
	
	/**
	 * If the outer success flag is false, the outer msg is shown. Otherwise the inner data
	 * object's success string picks the route: "1" reopens HomeActivity with CLEAR_TOP on tab 3,
	 * and "10000" opens IndependenceActivatingActivity with the entered card and code. Either
	 * route clears the code field, and the inner msg is shown for every inner status, including
	 * other codes.
	 */
	private void active(Message msg){
		JSONObject retObj = JSONObject.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {
            JSONObject json=JSONObject.parseObject(retObj.getString("data"));
			if(json.getString("success").equals("1")) {
                Intent intent = new Intent(mBaseActivity,HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("tab_num",3);
                startActivity(intent);
                etactive.setText("");

            }else if (json.getString("success").equals("10000")) {
				Intent intent = new Intent(mBaseActivity, IndependenceActivatingActivity.class);
                intent.putExtra("clipNum",clipNum);
                intent.putExtra("activeNum",activeNum);

				startActivity(intent);
                etactive.setText("");
			}
            NormalUtil.showToast(mBaseActivity, json.getString("msg"));

		} else {
            NormalUtil.showToast(mBaseActivity,retObj.getString("msg"));
		}
	}
	
}
