/*
 * Drives a username-and-password login screen, from checking the input to saving the logged-in
 * account. A button tap or the keyboard action on the password field calls loginYL, which checks
 * the fields and starts a login request on a background thread. Messages with what 1 reach
 * handleMessage and then login, which parses the JSON reply and, for user type 2, saves the
 * account, the server time offset and the push client id, then finishes. broadcastHttp handles a
 * LoginResponse path with the same account steps. Two inner listeners show each field's clear
 * button only while that field has text.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.http.response.LoginResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginYLActivity extends BaseActivity {

    /**
     * Set by loginYL and read again by login when a reply is handled, so a second login tap before
     * then replaces the values login will use.
     */
    private String UserName;
    private String Password;

    /**
     * One listener serves all four buttons and dispatches on view id; each clear button empties
     * its paired field.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.button_clear2:
                    clear(R.id.et_username);
                    break;
                case R.id.button_clear3:
                    clear(R.id.et_passcode);
                    break;
                case R.id.btn_login_yl:
                    loginYL();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_yl);
        MobclickAgent.onEvent(mBaseActivity, "YLlogin");
        initViews();
        // The toast shows only when both network checks fail; the form stays usable either way.
        if (!SystemInfoUtil.isNetworkAvailable(mBaseActivity) && !SystemInfoUtil.isWifiNetWork(mBaseActivity)) {
            NormalUtil.showToast(mBaseActivity, R.string.network_error);
        }
    }

    private void initViews() {
        View v = findViewById(R.id.btn_login_yl);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.button_clear2);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.button_clear3);
        v.setOnClickListener(mOnClickListener);

        EditText et = (EditText) findViewById(R.id.et_username);
        // Passing false turns off the length toast on blur, so these listeners only toggle
        // clear-button visibility.
        et.setOnFocusChangeListener(new LoginOnFocusChangeListener(R.id.button_clear2, false));
        et.addTextChangedListener(new LoginTextWatcher(R.id.button_clear2));

        et = (EditText) findViewById(R.id.et_passcode);
        et.setOnFocusChangeListener(new LoginOnFocusChangeListener(R.id.button_clear3, false));
        et.addTextChangedListener(new LoginTextWatcher(R.id.button_clear3));
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The Next action on the password field submits the login; returning true marks
                // the action as handled.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    loginYL();
                    handled = true;
                }
                return handled;
            }
        });

    }

    /**
     * Checks run in order: empty username, empty password, then a password under 6 characters, and
     * the first failure shows its toast and stops. Both values are trimmed first, so a password of
     * "12345 " becomes 5 characters and is rejected.
     */
    private void loginYL() {
        EditText et = (EditText) findViewById(R.id.et_username);
        UserName = et.getText().toString().trim();
        if (StringUtil.isEmpty(UserName)) {
            NormalUtil.showToast(mBaseActivity, R.string.login_username_empty);
        } else {
            et = (EditText) findViewById(R.id.et_passcode);
            Password = et.getText().toString().trim();
            if (StringUtil.isEmpty(Password)) {
                NormalUtil.showToast(mBaseActivity, R.string.login_passcode_empty);
            } else if (Password.length() < 6) {
                NormalUtil.showToast(mBaseActivity, R.string.login_passcode_error);
            } else {
                // The loading view shown here is dismissed at the start of login.
                showLoadingView();
                Map<String, String> map = new HashMap<String, String>();
                map.put("logintype", "2");//登录类型
                map.put("loginModule", "1");//登录模块
                map.put("username", UserName); //用户名
                map.put("password", Password);//密码
                // The request runs on a new thread so the UI thread is not blocked while it waits.
                new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "OtherLoginNew", map, 1, 0, true))
                        .start();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 1 is handled here; any other message is ignored.
        switch (msg.what) {
            case 1:
                login(msg);
                break;
        }
    }

    /**
     * Reads the "result" string as JSON. If success is false, the server's "msg" is shown.
     * Otherwise "data" is parsed into a PersonEntity, and only user type 2 is accepted. The
     * password is saved before the user type is checked, so it is stored even when the type is
     * rejected.
     */
    private void login(Message msg) {
        dismissLoadingView();
        JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
        if (retObj.getBooleanValue("success")) {
            PersonEntity entity = JSON.parseObject(retObj.getString("data"), PersonEntity.class);
            ShareUtil.setPassWord(mBaseActivity, Password);//保存密码
            if (entity.getUserType() == 2) {//判断用户类型
                startBSPushService(UserName);
                // The offset is the server time minus local time: server ticks 1000500 and local
                // 1000000 give 500, a positive value meaning the server is ahead.
                long serverTimeInterval = entity.getServerCurTicks() - System.currentTimeMillis();//服务器与本地时间差
                ShareManager.setServerTimeInterval(mBaseActivity, serverTimeInterval);
                GlobalManager.setAccount(mBaseActivity, entity);
                // The result is set before finish so the calling activity receives RESULT_OK, and
                // the broadcast with this action tells other components that a login happened.
                this.setResult(RESULT_OK);
                Intent a = new Intent("shy.luo.broadcast.COUNTER_ACTION");
                sendBroadcast(a);//发送广播
                finish();
            } else {
                NormalUtil.showToast(mBaseActivity, getString(R.string.login_false));
            }
        } else {
            NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
        }
    }

    /**
     * Setting empty text fires LoginTextWatcher, which hides the clear button; the field then
     * takes focus for new input.
     */
    public void clear(int viewId) {
        EditText et = (EditText) findViewById(viewId);
        et.setText("");
        et.requestFocus();
    }

    /**
     * Acts only on LoginResponse and shows, in order, a task error message, a non-zero code's
     * error reason, or a user-type rejection. Unlike login, it registers push with the entity's SN
     * instead of the typed username and does not save the password or send the broadcast. The
     * loading view is dismissed in every LoginResponse branch.
     */
    @Override
    protected void broadcastHttp(HttpResponse response) {

        if (response instanceof LoginResponse) {
            if (response.getTaskError() == AsyncTask.TaskError.NONE) {
                PersonEntity entity = (PersonEntity) response.getBaseEntity();
                if (entity.getCode() == 0) {
                    if (entity.getUserType() == 2) {
                        // 记录服务器与本地时间差
                        long serverTimeInterval = entity.getServerCurTicks() - System.currentTimeMillis();
                        ShareManager.setServerTimeInterval(mBaseActivity, serverTimeInterval);
                        GlobalManager.setAccount(mBaseActivity, entity);
                        this.setResult(RESULT_OK);
                        startBSPushService(entity.getSN());
                        finish();
                    } else {
                        NormalUtil.showToast(mBaseActivity, R.string.login_false);
                    }
                } else {
                    NormalUtil.showToast(mBaseActivity, entity.getErrReason());
                }

            } else {
                NormalUtil.showToast(mBaseActivity, response.getTaskErrorMessage());
            }
            dismissLoadingView();
        }

    }

    /**
     * Builds the push registration for the given SN, using the stored client id when there is one.
     * Otherwise it restarts and initializes the push service and reads its client id. Device token
     * and Token are sent empty, along with the device id.
     */
    private void startBSPushService(String mSN) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("newsn", mSN);
        if (StringUtil.isEmpty(ShareUtil.getCID(mBaseActivity))) {
            PushManager.getInstance().stopService(mBaseActivity);
            PushManager.getInstance().initialize(mBaseActivity);
            map.put("clientid", PushManager.getInstance().getClientid(mBaseActivity));
        } else {
            map.put("clientid", ShareUtil.getCID(mBaseActivity));
        }
        map.put("phonetype", "1");
        map.put("devtoken", "");
        map.put("Token", "");
        map.put("phonecode", SystemInfoUtil.getDeviceId(mBaseActivity));
        // Registration runs on its own thread and nothing here waits for its result.
        new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "AddUserCID", map, 15, 1, false)).start();
    }

    /**
     * The clear button is shown only while the field has focus and holds text, and is hidden
     * otherwise.
     */
    public class LoginOnFocusChangeListener implements View.OnFocusChangeListener {
        private int mClearBtnId;
        private boolean mShowToast;

        public LoginOnFocusChangeListener(int clearBtnId, boolean showToast) {
            this.mClearBtnId = clearBtnId;
            this.mShowToast = showToast;
        }

        public void onFocusChange(View v, boolean hasFocus) {
            Button bt = (Button) findViewById(mClearBtnId);
            EditText et = (EditText) v;
            if (hasFocus && !StringUtil.isEmpty(et.getText().toString())) {
                bt.setVisibility(View.VISIBLE);
            } else {
                // This toast shows only when mShowToast is set and focus is lost. A length of 4 or
                // 6 triggers it, and exactly 5 does not.
                if (mShowToast && !hasFocus) {
                    if (et.getText().toString().length() != 5) {
                        NormalUtil.showToast(mBaseActivity, R.string.login_school_code_error);
                    }
                }
                bt.setVisibility(View.INVISIBLE);
            }
        }

    }

    public class LoginTextWatcher implements TextWatcher {
        private int mClearBtnId;

        public LoginTextWatcher(int clearBtnId) {
            this.mClearBtnId = clearBtnId;
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Called on every edit: the first typed character shows the clear button, and deleting the
         * last one hides it again.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            View v = findViewById(mClearBtnId);
            if (!StringUtil.isEmpty(s.toString())) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

}
