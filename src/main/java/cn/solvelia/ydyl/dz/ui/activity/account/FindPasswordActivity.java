/*
 * Lets the user ask for a password reset by entering an organization code and a phone number. The
 * inputs are checked on the device first, then a request is sent through HttpManager. The reply
 * comes back in broadcastHttp, which either shows a toast or opens a confirmation dialog that
 * closes the screen. A school code passed in the launching intent pre-fills the organization field
 * and moves focus to the phone field.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.http.request.FindPasswordRequest;
import cn.solvelia.ydyl.dz.http.response.FindPasswordResponse;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {

    /**
     * Intent extra key read in initDatas; when its value is non-empty, initViews fills the
     * organization-code field with it and gives focus to the phone field.
     */
    public static final String EXTRA_CODE = "extra_code";

    private String mSchoolCode;


    /**
     * Shared by the back button and the submit button; it dispatches on the clicked view's id, and
     * any other id is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.ib_accesspw:
                    findPassword();
                    break;
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);

        // initDatas must run before initViews, because initViews reads mSchoolCode to decide
        // whether to pre-fill the form.
        initDatas();
        initViews();
    }

    private void initDatas() {
        mSchoolCode = getIntent().getStringExtra(EXTRA_CODE);
    }

    private void initViews() {
        View v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.ib_accesspw);
        v.setOnClickListener(mOnClickListener);

        if (!StringUtil.isEmpty(mSchoolCode)) {
            EditText edt_orgcode = (EditText) findViewById(R.id.edt_orgcode);
            edt_orgcode.setText(mSchoolCode);

            EditText edt_phone = (EditText) findViewById(R.id.edt_phone);
            edt_phone.requestFocus();
        }

    }

    /**
     * Checks in a fixed order: empty organization code, then empty phone, then phone format. The
     * first failure shows a toast and returns, so no loading view is shown and no request is sent.
     * Only input that passes all three checks starts the asynchronous request, whose result
     * arrives later in broadcastHttp.
     */
    private void findPassword() {
        //组织大学
        EditText et = (EditText) findViewById(R.id.edt_orgcode);
        String orgcode = et.getText().toString().trim();

        if (StringUtil.isEmpty(orgcode)) {
            NormalUtil.showToast(mBaseActivity, R.string.orgcode_hint);
        } else {
            //电话号码
            EditText et1 = (EditText) findViewById(R.id.edt_phone);
            String phone = et1.getText().toString().trim();

            if (StringUtil.isEmpty(phone)) {
                NormalUtil.showToast(mBaseActivity, R.string.phone_hint);
            } else if (!StringUtil.isMobilPhoneNumber(mBaseActivity, phone)) {
                NormalUtil.showToast(mBaseActivity, R.string.phone_error);
            } else {

                showLoadingView();

                // The reply is parsed as a BaseEntity, and the new FindPasswordResponse instance
                // is how broadcastHttp recognises this call's result.
                FindPasswordRequest request = new FindPasswordRequest(BaseEntity.class, orgcode, phone);
                FindPasswordResponse response = new FindPasswordResponse();
                HttpManager.startRequest(mBaseActivity, request, response);
            }
        }
    }

    /**
     * Results of other request types are ignored here; only a FindPasswordResponse is handled.
     */
    @Override
    protected void broadcastHttp(HttpResponse response) {

        if (response instanceof FindPasswordResponse) {

            // A task error shows the task's own message. Otherwise the server code decides: 0
            // opens the success dialog, and any other value shows the generic failure toast.
            if (response.getTaskError() == AsyncTask.TaskError.NONE) {

                BaseEntity entity = response.getBaseEntity();

                if (entity.getCode() == 0) {
                    showPromptDialog();
                } else {
                    NormalUtil.showToast(mBaseActivity, R.string.findpassword_error);
                }
            } else {
                NormalUtil.showToast(mBaseActivity, response.getTaskErrorMessage());
            }

            // Reached on every outcome of this response, so the loading view shown in findPassword
            // is always dismissed.
            dismissLoadingView();
        }
    }

    private void showPromptDialog() {

        // Confirming the dialog closes this activity and returns the user to the previous screen.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };

        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
        builder.setTitle(R.string.msg_alert_title);
        builder.setMessage(R.string.findpassword_successed);
        builder.setPositiveButton(R.string.confirm, listener);
        builder.create(0).show();
    }

}
