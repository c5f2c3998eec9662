/*
 * Lets a user fill in their address as a three-level cascade of pickers, each level loaded from
 * the server after the one above is chosen, then submits the choice to the user's profile.
 * onCreate loads the top-level list. Picking an entry in ActivateAddressActivity returns a
 * position to onActivityResult, which stores the choice and requests the next level, and
 * broadcastHttp fills that list and resets the lower levels. Completing posts the selection to
 * UpdatePatientBaseInfo, and on success a CheckToken call refreshes the stored account. An account
 * that already has an org code is shown its saved address instead.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.GradeEntity;
import cn.solvelia.ydyl.dz.data.entity.GradeListEntity;
import cn.solvelia.ydyl.dz.data.entity.JlassEntity;
import cn.solvelia.ydyl.dz.data.entity.JlassListEntity;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.data.entity.SchoolEntity;
import cn.solvelia.ydyl.dz.data.entity.SchoolListEntity;
import cn.solvelia.ydyl.dz.http.request.GradeRequest;
import cn.solvelia.ydyl.dz.http.request.JlassRequest;
import cn.solvelia.ydyl.dz.http.request.SchoolCodeRequest;
import cn.solvelia.ydyl.dz.http.response.GradeResponse;
import cn.solvelia.ydyl.dz.http.response.JlassResponse;
import cn.solvelia.ydyl.dz.http.response.SchoolCodeResponse;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerfectAddressActivity extends BaseActivity {

    ArrayAdapter<String> adapter = null;
    ArrayAdapter<String> provinceSunAdapter = null;
    ArrayAdapter<String> provinceJwAdapter = null;

    /**
     * Request codes for startActivityForResult; JD, SQ and JW tell onActivityResult which picker
     * level the result belongs to.
     */
    private static final int SEARCH_REQUEST_CODE = 0;
    private static final int JD_REQUEST_CODE = 1;
    private static final int SQ_REQUEST_CODE = 2;
    private static final int JW_REQUEST_CODE = 3;
    private static final int CAPTURE_BACK = 0x000000fa;

    private EditText edittext_reg_mhjkwcard;
    private Button btn_jd = null;
    private Button btn_sq = null;
    private Button btn_jw = null;
    private Button ib_complete = null;

    /**
     * Each name list is index-aligned with the code or id list below it. The picker returns a
     * position, and that same position reads both the shown name and the value sent to the server,
     * so each pair must be filled together.
     */
    private List<String> jdNameList = new ArrayList<>();
    private List<String> jdCodeList = new ArrayList<>();
    private List<String> sqNameList = new ArrayList<>();
    private List<String> sqCodeList = new ArrayList<>();
    private List<String> jwNameList = new ArrayList<>();
    private List<String> jwIdList = new ArrayList<>();

    /**
     * Current selection. orgCode comes from the first level and is sent as orgCode. classSN holds
     * a display name, not a code, and is sent as className. jwId is sent as classId. Completing
     * needs orgCode and classSN to be non-empty, while jwId may stay empty.
     */
    private String orgCode = "";
    private String classSN = "";
    private String jwId = "";

    public static final String EXTRA_SCHOOL_CODE = "extra_school_code";

    /**
     * A fresh Intent is built for each click. The three picker buttons pass type 1, 2 or 3 and the
     * matching name list to the same ActivateAddressActivity.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_jd:
                    intent.setClass(PerfectAddressActivity.this, ActivateAddressActivity.class);
                    intent.putExtra("type", 1);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) jdNameList);
                    startActivityForResult(intent, JD_REQUEST_CODE);
                    break;
                case R.id.btn_sq:
                    intent.setClass(PerfectAddressActivity.this, ActivateAddressActivity.class);
                    intent.putExtra("type", 2);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) sqNameList);
                    startActivityForResult(intent, SQ_REQUEST_CODE);
                    break;
                case R.id.btn_jw:
                    intent.setClass(PerfectAddressActivity.this, ActivateAddressActivity.class);
                    intent.putExtra("type", 3);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) jwNameList);
                    startActivityForResult(intent, JW_REQUEST_CODE);
                    break;
                // Submits only when the account has no org code yet and both orgCode and classSN
                // are set. Otherwise the tap does nothing and shows no message.
                case R.id.ib_complete:
                    if (getCurrentPersonEntity().getOrgCode() == null || getCurrentPersonEntity().getOrgCode().equals("")) {
                        if (!StringUtil.isEmpty(orgCode) && !StringUtil.isEmpty(classSN)) {
                            completeAddress();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_address);
        initViews();
        // Only warns when neither check passes; the school request below is still sent.
        if (!SystemInfoUtil.isNetworkAvailable(mBaseActivity) && !SystemInfoUtil.isWifiNetWork(mBaseActivity)) {
            NormalUtil.showToast(mBaseActivity, R.string.network_error);
        }
        showLoadingView();
        SchoolCodeRequest request = new SchoolCodeRequest(SchoolListEntity.class, "", 20, 1);
        request.setHostAddress(Constants.HOST_BSOFTNEW);
        SchoolCodeResponse response = new SchoolCodeResponse("");
        HttpManager.startRequest(mBaseActivity, request, response);

        // When the account already has an org code, its saved address is displayed and the
        // complete button is hidden.
        String orgcode = getCurrentPersonEntity().getOrgCode();
        if (!StringUtil.isEmpty(orgcode)) {
            showAddress();
            ib_complete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches on the response type, one branch per picker level. Each branch shows a toast for
     * a transport error or a nonzero entity code, and dismisses the loading view whatever the
     * outcome.
     */
    @Override
    protected void broadcastHttp(HttpResponse response) {
        if (response instanceof SchoolCodeResponse) {
            if (response.getTaskError() == AsyncTask.TaskError.NONE) {
                // 成功
                SchoolListEntity entity = (SchoolListEntity) response.getBaseEntity();
                if (entity.getCode() == 0) {
                    for (SchoolEntity schoolEntity : entity.getSchools()) {
                        jdNameList.add(schoolEntity.getName());
                        jdCodeList.add(schoolEntity.getOrgCode());
                    }
                    // A top-level list clears every selection and disables the two lower buttons
                    // until a first-level entry is picked. Entries are appended to the existing
                    // lists.
                    jwId = "";
                    orgCode = "";
                    classSN = "";
                    btn_sq.setEnabled(false);
                    btn_jw.setEnabled(false);
                } else {
                    NormalUtil.showToast(mBaseActivity, entity.getErrReason());
                }
            } else {
                NormalUtil.showToast(mBaseActivity, response.getTaskErrorMessage());
            }
            dismissLoadingView();
        } else if (response instanceof GradeResponse) {
            if (response.getTaskError() == AsyncTask.TaskError.NONE) {
                // 成功
                GradeListEntity entity = (GradeListEntity) response.getBaseEntity();
                if (entity.getCode() == 0) {
                    // Cleared first so that positions returned by the picker index this reply
                    // only.
                    sqNameList.clear();
                    sqCodeList.clear();
                    for (GradeEntity gradeEntity : entity.getGrades()) {
                        sqNameList.add(gradeEntity.getName());
                        sqCodeList.add(gradeEntity.getGradeSN());
                    }
                    // A new first-level choice invalidates the lower selections, so their values
                    // and button texts are wiped. The third button is shown but stays disabled
                    // until its list arrives.
                    jwId = "";
                    classSN = "";
                    btn_sq.setText("");
                    btn_jw.setText("");
                    btn_sq.setEnabled(true);
                    btn_jw.setVisibility(View.VISIBLE);
                    btn_jw.setEnabled(false);
                } else {
                    NormalUtil.showToast(mBaseActivity, entity.getErrReason());
                }
            } else {
                NormalUtil.showToast(mBaseActivity, response.getTaskErrorMessage());
            }
            dismissLoadingView();
        } else if (response instanceof JlassResponse) {
            if (response.getTaskError() == AsyncTask.TaskError.NONE) {
                // 成功
                JlassListEntity entity = (JlassListEntity) response.getBaseEntity();
                if (entity.getCode() == 0) {
                    jwNameList.clear();
                    jwIdList.clear();
                    for (JlassEntity jlassEntity : entity.getJlasses()) {
                        jwNameList.add(jlassEntity.getName());
                        jwIdList.add(jlassEntity.getClassId());
                    }
                    btn_jw.setText("");
                    // With entries, classSN is reset, so the user must pick a third-level entry,
                    // whose name then becomes the className. Example: picking grade "G1" sets
                    // classSN to "G1" in onActivityResult. A reply with two classes clears it back
                    // to empty, so complete does nothing until a class is chosen.
                    if (jwNameList.size() > 0) {
                        classSN = "";
                        jwId = "";
                        btn_jw.setVisibility(View.VISIBLE);
                        findViewById(R.id.divider_jw).setVisibility(View.VISIBLE);
                        btn_jw.setEnabled(true);
                    } else {
                        jwId = "";
                        btn_jw.setVisibility(View.GONE);
                        findViewById(R.id.divider_jw).setVisibility(View.GONE);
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

    private void initViews() {

        View v = findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);

        btn_jd = (Button) findViewById(R.id.btn_jd);
        btn_jd.setOnClickListener(mOnClickListener);
        btn_sq = (Button) findViewById(R.id.btn_sq);
        btn_sq.setOnClickListener(mOnClickListener);
        btn_jw = (Button) findViewById(R.id.btn_jw);
        btn_jw.setOnClickListener(mOnClickListener);
        ib_complete = (Button) findViewById(R.id.ib_complete);
        ib_complete.setOnClickListener(mOnClickListener);
    }

    /**
     * Requests the saved address under message code 1, and showAddressResult writes it onto the
     * buttons. No loading view is opened here.
     */
    private void showAddress() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", getCurrentPersonEntity().getToken());
        map.put("personid", getCurrentPersonEntity().getPatientid());

        new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "GetExistPatientAreaInfo", map,
                1, 0, false)).start();
    }

    /**
     * On success, the loading view opened here stays up until CheckTokenResponse dismisses it. The
     * failure paths in updateResult dismiss it themselves.
     */
    private void completeAddress() {
        showLoadingView();
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", getCurrentPersonEntity().getToken());
        map.put("orgCode", orgCode);
        map.put("classId", jwId);
        map.put("className", classSN);
        map.put("userid", getCurrentPersonEntity().getUserID());
        map.put("personid", getCurrentPersonEntity().getPatientid());
        map.put("isUpdateAreaList", "true");

        new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "UpdatePatientBaseInfo", map,
                99, 0, false)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SEARCH_REQUEST_CODE) {
            if (CAPTURE_BACK == resultCode) {
                String barcode = data.getStringExtra("FromCapture");
                edittext_reg_mhjkwcard.setText(barcode);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, R.string.scan_false, Toast.LENGTH_SHORT).show();
            }
        }
        // Only RESULT_OK picker results are acted on; cancelling a picker keeps the previous
        // selection.
        if (resultCode == RESULT_OK) {
            if (requestCode == JD_REQUEST_CODE) {
                // A missing position extra falls back to 0, the first entry.
                int position = data.getIntExtra("position", 0);
                String name = jdNameList.get(position);
                btn_jd.setText(name);
                // The stored org code keys the grade request, and its reply resets the lower
                // levels in broadcastHttp.
                orgCode = jdCodeList.get(position);
                showLoadingView();
                GradeRequest request = new GradeRequest(GradeListEntity.class, orgCode);
                request.setHostAddress(Constants.HOST_BSOFTNEW);
                GradeResponse response = new GradeResponse();
                HttpManager.startRequest(mBaseActivity, request, response);
            } else if (requestCode == SQ_REQUEST_CODE) {
                int position = data.getIntExtra("position", 0);
                String name = sqNameList.get(position);
                btn_sq.setText(name);
                // The second-level name is stored as classSN at once, so it stands as the
                // className if the next list comes back empty. The request is keyed by that
                // entry's code from the aligned list.
                classSN = name;
                showLoadingView();
                JlassRequest request = new JlassRequest(JlassListEntity.class, sqCodeList.get(position));
                request.setHostAddress(Constants.HOST_BSOFTNEW);
                JlassResponse response = new JlassResponse();
                HttpManager.startRequest(mBaseActivity, request, response);
            } else if (requestCode == JW_REQUEST_CODE) {
                int position = data.getIntExtra("position", 0);
                String name = jwNameList.get(position);
                // The third-level choice records its id and overwrites classSN with its name; no
                // further request follows.
                jwId = jwIdList.get(position);
                btn_jw.setText(name);
                classSN = name;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replies from the background requests arrive keyed by code: 1 for the saved address, 2 for
     * the token check and 99 for the update. Other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showAddressResult(msg);
                break;
            case 2:
                CheckTokenResponse(msg);
                break;
            case 99:
                updateResult(msg);
                break;

        }
    }

    /**
     * Runs after a successful update. On success it rebuilds a PersonEntity from the data field
     * and stores it with GlobalManager.setAccount; a failed check is silent apart from closing the
     * loading view.
     */
    private void CheckTokenResponse(Message msg) {
        dismissLoadingView();
        JSONObject retObj = JSONObject.parseObject(msg.getData().getString("result"));
        if (retObj.getBooleanValue("success")) {

            PersonEntity entity = JSONObject.parseObject(retObj.getString("data"), PersonEntity.class);

            // Positive when the server value is ahead of the device clock. For example, a server
            // value of 1,000,500 against a device value of 1,000,000 stores 500.
            long serverTimeInterval = entity.getServerCurTicks() - System.currentTimeMillis();
            ShareManager.setServerTimeInterval(mBaseActivity, serverTimeInterval);

            GlobalManager.setAccount(mBaseActivity, entity);
        }
    }

    /**
     * Two checks must pass: the outer success flag, then an issuccess string equal to "1". Only
     * then are the token check started and the success toast shown, with the loading view left
     * open. Every other outcome closes the view and shows a failure message.
     */
    private void updateResult(Message msg) {
        JSONObject retObj = JSONObject.parseObject(msg.getData().getString("result"));
        if (retObj.getBooleanValue("success")) {

            JSONObject json = JSONObject.parseObject(retObj.getString("data"));

            if ("1".equals(json.getString("issuccess"))) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Token", getCurrentPersonEntity().getToken());
                new Thread(new HttpForPlatformRunnable(Constants.HOST_BSOFTNEW + "CheckToken", map, 2,
                        0, true)).start();
                NormalUtil.showToast(mBaseActivity, getString(R.string.perfect_success));
            } else {
                dismissLoadingView();
                NormalUtil.showToast(mBaseActivity, getString(R.string.perfect_failed));
            }

        } else {
            dismissLoadingView();
            NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
        }
    }

    /**
     * Fills the three picker buttons with the saved names. The selection fields stay empty, so
     * these texts are for display only.
     */
    private void showAddressResult(Message msg) {
        JSONObject retObj = JSONObject.parseObject(msg.getData().getString("result"));

        if (retObj.getBooleanValue("success")) {

            JSONObject jsonResult = JSONObject.parseObject(retObj.getString("data"));

            btn_jd.setText(jsonResult.getString("hospitalname"));
            btn_sq.setText(jsonResult.getString("gradename"));
            btn_jw.setText(jsonResult.getString("name"));
        } else {
            NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
        }

    }

}
