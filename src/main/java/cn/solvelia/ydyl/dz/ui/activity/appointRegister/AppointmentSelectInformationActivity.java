/*
 * Screen that confirms an appointment slot and submits the reservation for a chosen visitor.
 * initData fills the summary views from the "datas" extra and related extras. Tapping Rel_prima
 * calls findCardType, whose reply reaches handleMessage as code 3; handleLoad then builds the
 * PickDialog through showselectcardtype. Picking an entry stores the visitor's card fields and
 * shows the visitor rows, which the submit button requires. questionSubmit sends the encrypted
 * reservation, and its reply, code 1, opens AppointmentCenterActivity on success.
 */
package cn.solvelia.ydyl.dz.ui.activity.appointRegister;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.LineCallNumberHospitalEntity;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentResouceTemplateGroupEntity;
import cn.solvelia.ydyl.dz.model.AttendanceMessage;
import cn.solvelia.ydyl.dz.model.DoctorResourceModel;
import cn.solvelia.ydyl.dz.model.deptl2Model;
import cn.solvelia.ydyl.dz.model.hospitalModel;
import cn.solvelia.ydyl.dz.ui.activity.attendancecard.AttendanceCardAddActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialogListener;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.network.http.CryptoTools;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppointmentSelectInformationActivity extends BaseActivity{
    private final String TAG = "AppointmentSelectInformationActivity";
    private AppointmentResouceTemplateGroupEntity aTemplateGroupEntity;

    private RelativeLayout Rel_prima;
    private LinearLayout ll_idcard,ll_nocard;
    private TextView hospital_name, doctor_name,registration_recollections, outpatient_time, register_expenses,visit_name,visit_idcard,visit_card;
    private Button btn_submit, btn_back,btn_app;
    private ArrayList<String> list = new ArrayList<String>();
    private ArrayList<String> list2 = new ArrayList<String>();

    private String mHospitalId; // 医院Id
    private String mHospitalName; // 医院名称
    private String mTimeStart;
    private String mTime; // 出诊时间
    private String mDeptCode; // 科室Code
    private String mDeptL2Name; // 科室名称
    private String mDoctorId; // 医生Id
    private String mDoctorName; // 医生名称
    private String mTemplateId;
    private String mRegisterfee; // 挂号费
    private String mNumSourceId; // 号源Id

    /**
     * Cards returned by the server for the signed-in user; replaced on every load and read by
     * index from the picker's listener.
     */
    List<AttendanceMessage> cardtypes;
    /**
     * usename, idcards, notyoe, cardtye and ylMemberId hold the picked card's name, ID number,
     * card number, card type and member id, which questionSubmit sends.
     */
    private String mdate;
    private String usename;
    private String idcards;
    private String notyoe;
    /**
     * Sent as diagnoseflag when a card entry was picked; the no-card path sends 0 instead.
     */
    private String ret = "1";
    private String ylMemberId;
    private String cardtye = null;
    private PickDialog pickDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_appointment_information);
        initWidget();
        initData();
    }

    private void initWidget() {
        this.hospital_name = (TextView) findViewById(R.id.hospital_name);
        this.registration_recollections = (TextView)findViewById(R.id.registration_recollections);
        this.doctor_name = (TextView) findViewById(R.id.doctor_name);
        this.outpatient_time = (TextView) findViewById(R.id.outpatient_time);
        this.register_expenses = (TextView) findViewById(R.id.register_expenses);
        this.ll_nocard = (LinearLayout)findViewById(R.id.ll_nocard);
        this.ll_idcard = (LinearLayout)findViewById(R.id.ll_idcard);
        this.visit_name = (TextView)findViewById(R.id.visit_name);
        this.visit_card = (TextView)findViewById(R.id.visit_card);
        this.visit_idcard = (TextView)findViewById(R.id.idcard);
        this.Rel_prima = (RelativeLayout)findViewById(R.id.Rel_prima);
        this.Rel_prima.setOnClickListener(myOnClickListener);

        this.btn_submit = (Button) findViewById(R.id.btn_submit);
        this.btn_submit.setOnClickListener(myOnClickListener);
        this.btn_back = (Button) findViewById(R.id.btn_back);
        this.btn_back.setOnClickListener(myOnClickListener);
        this.btn_app=(Button)findViewById(R.id.btn_app);
        this.btn_app.setOnClickListener(myOnClickListener);

    }

    /**
     * True when a card entry was picked and false for the "无卡" entry; questionSubmit uses it to
     * choose which card fields to send.
     */
    boolean isnocard;
    /**
     * Set by showselectcardtype when any returned card matches the user's ID number or real name;
     * it decides whether the picker starts with a "无卡" entry, and so shifts the list indexes.
     */
    boolean falg = false;
    /**
     * Reads the slot from intent extras; if "datas" is missing, the fields stay null and the views
     * stay empty.
     */
    private void initData() {
        // Reads the signed-in person's entity; the value is not used here.
        getCurrentPersonEntity();
        Intent intent = getIntent();
        aTemplateGroupEntity = (AppointmentResouceTemplateGroupEntity) intent.getSerializableExtra("datas");
        if (aTemplateGroupEntity != null) {
            mNumSourceId = intent.getStringExtra("numSourceId"); // 号源ID
            mTimeStart = intent.getStringExtra("timeStart");
            mTime = intent.getStringExtra("time");
            hospitalModel hospital = aTemplateGroupEntity.getHospital();
            mHospitalId = hospital.getHospitalid();
            mHospitalName = hospital.getHospitalname();
            DoctorResourceModel doctor = aTemplateGroupEntity.getDoctor();
            mDoctorId = doctor.getDoctorid();
            mDoctorName = doctor.getName();
            mTemplateId = aTemplateGroupEntity.getTemplateid();
            mRegisterfee = aTemplateGroupEntity.getRegisterfee();
            deptl2Model dept2 = aTemplateGroupEntity.getDeptl2();
            mDeptL2Name = dept2.getDeptname();
            mDeptCode = dept2.getDeptcode();
            this.hospital_name.setText(mHospitalName);
            this.registration_recollections.setText(mDeptL2Name);
            this.doctor_name.setText(mDoctorName);
            this.outpatient_time.setText(mTime);
            // Strips a trailing "元" so the unit is not doubled on display and the bare amount is
            // what questionSubmit sends. For example, "10元" becomes "10" and shows as "10 元".
            if(mRegisterfee.substring(mRegisterfee.length()-1).trim().equals("元"))
                mRegisterfee = mRegisterfee.substring(0,mRegisterfee.length()-1);
            this.register_expenses.setText(mRegisterfee + " 元");
            // The plain colour background marks submit as not ready until a visitor is picked,
            // when it switches to btn_common.
            btn_submit.setBackgroundResource(R.color.btn_submit);
        }
    }
    // 选卡种类
    private void findCardType() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("newsn", getCurrentPersonEntity().getSN());
        map.put("token", getCurrentPersonEntity().getToken());
        new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetMedicalCardYLNew", map, 3, 0, false)).start();

    }
    /**
     * Parses the card-list reply. A null "data" becomes an empty list, so the picker still opens
     * with the no-card and add entries. A failed reply shows the server's "msg" and opens no
     * picker.
     */
    private void handleLoad(Message msg) {
        JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
        if (retObj.getBooleanValue("success")) {
            if (retObj.getString("data") != null) {
                Log.i("info", retObj.getString("data"));
                cardtypes = JSON.parseArray(retObj.getString("data"), AttendanceMessage.class);
                // Both branches open the picker; an empty list still offers "无卡" and "添加".
                if (cardtypes != null && cardtypes.size() > 0) {
                    showselectcardtype();
                } else {
                    showselectcardtype();
                }
            } else {
                cardtypes = new ArrayList<AttendanceMessage>();
                showselectcardtype();
            }
        } else {
            NormalUtil.showToast(mBaseActivity,retObj.getString("msg"));
        }
    }

    /**
     * Confirm dialog that offers to add a card. It uses request code 19, like the picker's add
     * entry, so onActivityResult reloads the list either way.
     */
    private void showLogoutDialog() {
        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(R.string.no_search_card);
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mBaseActivity,
                                AttendanceCardAddActivity.class);
                        startActivityForResult(intent,19);
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

        builder.create(0).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a card is added, the list is fetched again so the new card shows in the picker,
        // which is built anew so that its listener reads the new lists.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 19 is used by both places that open AttendanceCardAddActivity.
                case 19:
                    pickDialog = null;
                    findCardType();
                    break;
            }
        }
    }
    /**
     * Builds the picker rows from cardtypes. Six parallel lists are filled in the same order, so
     * one index picks matching card number, label, ID number, name, type and member id. Only list2
     * is shown, and its last row is always "添加".
     */
    private void showselectcardtype() {
        ArrayList<String> list = new ArrayList<String>();
        ArrayList<String> list2 = new ArrayList<String>();
        ArrayList<String> list3 = new ArrayList<String>();
        ArrayList<String> list4 = new ArrayList<String>();
        ArrayList<String> list5 = new ArrayList<String>();
        ArrayList<String> list6 = new ArrayList<String>();
        String  name=getCurrentPersonEntity().getRealName();
        String idcard=getCurrentPersonEntity().getIdCard();
        // Each card is compared by ID number or by user name, so a card for the same person under
        // another ID still counts as a match.
        for(int i=0;i<cardtypes.size();i++)
        {

            if(cardtypes.get(i).getIdcard().equals( idcard) || cardtypes.get(i).getUsername().equals(name))
            {
                falg = true;
            }
        }

        if(falg)
        {
            for(int i=0;i<cardtypes.size();i++)
            {
                list.add(cardtypes.get(i).getMedicalcardno());
                list2.add(cardtypes.get(i).getUsername()+":"+cardtypes.get(i).getMedicalcardno());
                list3.add(cardtypes.get(i).getIdcard());
                list4.add(cardtypes.get(i).getUsername());
                list5.add(cardtypes.get(i).getMedicalcardtye());
                list6.add(cardtypes.get(i).getYlmemberId());
            }
        }
        else {
            // With no matching card, the user's own no-card entry is put first, so every card row
            // in list2 sits one place after its data in the other lists.
            list2.add(name+":"+"无卡");
            for (int i = 0; i < cardtypes.size(); i++) {
                list.add(cardtypes.get(i).getMedicalcardno());
                list2.add(cardtypes.get(i).getUsername() + ":" + cardtypes.get(i).getMedicalcardno());
                list3.add(cardtypes.get(i).getIdcard());
                list4.add(cardtypes.get(i).getUsername());
                list5.add(cardtypes.get(i).getMedicalcardtye());
                list6.add(cardtypes.get(i).getYlmemberId());
            }
        }
        list2.add("添加");
        // The dialog and its listener are built anew on every load, so the listener reads the
        // lists that are displayed.
        pickDialog = null;
        if (pickDialog == null) {
            pickDialog = new PickDialog(mBaseActivity, getString(R.string.select_patient_card), new PickDialogListener() {

                @Override
                public void onRightBtnClick() {

                }

                @Override
                public void onListItemLongClick(int position, String string) {
                }

                @Override
                public void onListItemClick(int position, String string) {
                    // Rows before the last are visitors; the last row is "添加". For example, with
                    // two cards and no match, list2 is [no card, card0, card1, 添加], size 4.
                    // Position 3 adds a card, and position 2 reads index 1 of the data lists.
                    if (position < list2.size()-1) {

                        if(!falg)
                        {
                            // The "无卡" row fills the visitor views from the signed-in person and
                            // leaves the card fields as they were; questionSubmit ignores them
                            // because isnocard is false.
                            if(position == 0)
                            {
                                isnocard = false;
                                visit_name.setText(name);
                                visit_card.setText("无卡");
                                visit_idcard.setText(idcard);
                            }
                            else
                            {
                                isnocard = true;
                                // The index is reduced by one to skip the leading "无卡" row.
                                idcards = list3.get(position-1);
                                notyoe = list.get(position-1);
                                usename = list4.get(position-1);
                                cardtye = list5.get(position-1);
                                ylMemberId = list6.get(position-1);
                                visit_name.setText(usename);
                                visit_card.setText(notyoe);
                                visit_idcard.setText(idcards);
                            }
                        }
                        else {
                            isnocard = true;
                            idcards = list3.get(position);
                            notyoe = list.get(position);
                            usename = list4.get(position);
                            cardtye = list5.get(position);
                            ylMemberId = list6.get(position);
                            visit_name.setText(usename);
                            visit_card.setText(notyoe);
                            visit_idcard.setText(idcards);
                        }
                        // Making both rows visible is what the submit handler checks to accept a
                        // visitor.
                        ll_nocard.setVisibility(View.VISIBLE);
                        ll_idcard.setVisibility(View.VISIBLE);

                        btn_submit.setBackgroundResource(R.drawable.btn_common);

                    } else if (position == list2.size()-1) {
                        Intent intent = new Intent(mBaseActivity,
                                AttendanceCardAddActivity.class);
                        startActivityForResult(intent, 19);
                    }
                }

                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onCancel() {

                }

            });

        }
        // The dialog is shown before its rows are set, so initListViewData fills the list on a
        // dialog that is already showing.
        pickDialog.show();
        pickDialog.initListViewData(list2);
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_submit:
                    // Visibility of the two visitor rows is the only check that a visitor was
                    // chosen; if either is GONE, a toast asks the user to choose one.
                    if(ll_idcard.getVisibility() != View.GONE && ll_nocard.getVisibility() != View.GONE) {
                        questionSubmit();
                    }
                    else {
                        NormalUtil.showToast(mBaseActivity, "您未选择就诊人");
                    }

                    break;
                case R.id.btn_app:
                    btnAppClick();
                    break;
                case R.id.Rel_prima:

                    // The card request runs in the background, so the visibility below reflects
                    // any visitor picked earlier, not the picker that is about to open.
                    findCardType();
                    // A visitor name left from an earlier pick keeps the rows shown and submit
                    // enabled. An empty name hides the rows and greys submit until an entry is
                    // picked.
                    if(visit_name.getText().toString() != null && !visit_name.getText().toString().equals("")) {
                        ll_idcard.setVisibility(View.VISIBLE);
                        ll_nocard.setVisibility(View.VISIBLE);

                        btn_submit.setBackgroundResource(R.drawable.btn_common);
                    }
                    else {
                        ll_idcard.setVisibility(View.GONE);
                        ll_nocard.setVisibility(View.GONE);
                        btn_submit.setBackgroundResource(R.color.btn_submit);

                    }

                    break;
            }
        }
    };

    /**
     * Builds the reservation JSON from the signed-in person, the visitor views and the slot
     * fields, then encodes it and the token. The request goes out with code 1, which handleMessage
     * handles as the reservation reply.
     */
    private void questionSubmit() {

        JSONObject retObj2 = new JSONObject();
        PersonEntity pserson = getCurrentPersonEntity();
        retObj2.put("cellphone", pserson.getMobile()); // 用户电话
        // ID number and name come from the visitor views, so the no-card entry sends the signed-in
        // person's own details.
        retObj2.put("identitycardno",visit_idcard.getText().toString()); // 用户身份证
        retObj2.put("userid", pserson.getStuNumber()); // 用户Id
        retObj2.put("username", visit_name.getText().toString()); // 就诊人姓名
        retObj2.put("hospitalid", mHospitalId);
        retObj2.put("resourcetemplateid", mTemplateId);
        retObj2.put("orderTime", mTimeStart); // 出诊时间
        retObj2.put("numSourceId", mNumSourceId); // 号源Id
        retObj2.put("hosOrgCode", mHospitalId); // 机构Id
        retObj2.put("hosName", mHospitalName);
        retObj2.put("hosDeptCode", mDeptCode); // 科室Code
        retObj2.put("deptName", mDeptL2Name);
        retObj2.put("hosDoctCode", mDoctorId);
        retObj2.put("doctName", mDoctorName);
        retObj2.put("visitLevelCode", aTemplateGroupEntity.getVisitlevelcode()); // 挂号分类代码
        retObj2.put("visitLevel", aTemplateGroupEntity.getVisitlevel());
        retObj2.put("visitCost", mRegisterfee); // 挂号费
        retObj2.put("timeRange", aTemplateGroupEntity.getTimerange());
        Log.i("info", "cardtye....="+cardtye);
        // No card gives diagnoseflag 0, an empty card number, and single spaces for card type and
        // member id. A picked card sends flag "1" with its number, type and member id.
        if(!isnocard)
        {
            retObj2.put("medicinecardno",""); // 看病人的卡号No
            retObj2.put("diagnoseflag",0); // 0：无卡
            retObj2.put("medicinecardtype"," ");
            retObj2.put("memberid"," ");
        }
        else
        {
            retObj2.put("diagnoseflag",ret); // 1:有卡
            retObj2.put("medicinecardno",notyoe);
            retObj2.put("medicinecardtype",cardtye);
            retObj2.put("memberid",ylMemberId);
        }

        Map<String, String> map2 = new HashMap<String, String>();
        try {
            // Both values get the same fixed prefix before CryptoTools encodes them. If encoding
            // throws, the trace is printed and the request is still started with whatever entries
            // were added.
            map2.put("ReserveInfo", CryptoTools.getIntance().encode("taivexapp" + retObj2.toJSONString()));
            map2.put("token", CryptoTools.getIntance().encode("taivexapp" + getCurrentPersonEntity().getToken()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading view is closed at the start of handleMessage, whichever reply arrives.
        shownodisLoadingView();
        new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_HOSPITAL + "ReservationInfoSS", map2, 1,
                1, false)).start();
    }

    /**
     * Routes background replies by code. Code 1 is a reservation reply and code 3 is the card
     * list. Code 2 also clears the stored queue hospital and broadcasts "emptyService" before
     * reporting success.
     */
    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        dismissLoadingView();
        switch (msg.what) {
            case 1: {
                String result = bundle.get("result").toString();
                JSONObject json = JSON.parseObject(result);
                if (json.getBooleanValue("success")) {

                    NormalUtil.showToast(mBaseActivity, getString(R.string.appoint_success));
                    // On success, AppointmentCenterActivity opens with from_flag 2; this screen is
                    // not finished here.
                    Intent intent = new Intent(mBaseActivity,AppointmentCenterActivity.class); // 第一个参数 上下文
                    intent.putExtra("from_flag", 2);
                    startActivity(intent);
                } else {
                    NormalUtil.showToast(mBaseActivity, json.getString("msg"));
                }
                break;
            }
            case 2: {
                String result = bundle.get("result").toString();
                JSONObject json = JSON.parseObject(result);
                if (json.getBooleanValue("success")) {
                    // Blanks the stored hospital entry, and the "emptyService" broadcast tells any
                    // registered receiver about it.
                    emptyService();
                    Intent i = new Intent("emptyService");
                    sendBroadcast(i);

                    NormalUtil.showToast(mBaseActivity, getString(R.string.appoint_success));
                    Intent intent = new Intent(mBaseActivity,AppointmentCenterActivity.class); // 第一个参数 上下文
                    intent.putExtra("from_flag", 2);
                    startActivity(intent);
                } else {
                    NormalUtil.showToast(mBaseActivity, json.getString("msg"));
                }
                break;
            }
            case 3: {

                handleLoad(msg);
                break;
            }

        }
    }

    /**
     * Checks a card number against four forms: an uppercase letter plus 8 digits, 10 digits, 15
     * digits, or a letter, 7 digits and a letter. "A12345678" matches, while "12345" and
     * "a12345678" do not.
     */
    public static boolean isedit(String strEdit) {
        String regex = "^([A-Z][\\d]{8})$|^([\\d]{10})$|^([\\d]{15})$|^([A-Z][\\d]{7}[A-Z])$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(strEdit);
        boolean a = matcher.matches();
        return a;
    }

    /**
     * Overwrites the saved LineCallNumberHospitalEntity with empty code, name and level rather
     * than removing it.
     */
    private void emptyService(){
        LineCallNumberHospitalEntity item = new LineCallNumberHospitalEntity();
        item.setYljgdm("");
        item.setYljgmc("");
        item.setHospitallevel("");
        ShareUtil.setLineCallNumberHospital(this, item);
    }
}
