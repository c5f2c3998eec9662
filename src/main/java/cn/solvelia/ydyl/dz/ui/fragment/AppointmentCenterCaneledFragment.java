/*
 * Shows a user's appointment records in a paged list, fetching pages from the hospital service and
 * letting rows open evaluation screens or cancel a booking. onActivityCreated attaches the
 * adapter, requests page 1 and installs the touch listener, and later pages are requested when a
 * finger lifts at the list footer. Each request packs userid, pagesize and pageindex into JSON,
 * prefixes and encodes it, and sends it on a new thread; handleMessage routes the replies by
 * message code. pageindexCanCanel and hasCanCanelFooter are shared by the first-page, next-page
 * and cancel paths, and a successful cancel resets both and reloads from page 1.
 */
package cn.solvelia.ydyl.dz.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentReservationEntity;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.gratification.GratificationResultActivity;
import cn.solvelia.ydyl.dz.ui.activity.gratification.GratificationSurveyActivity;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.http.CryptoTools;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits getCurrentPersonEntity, showLoadingView, dismissLoadingView and the handleMessage hook
 * that it overrides below.
 */
public class AppointmentCenterCaneledFragment extends FragmentUtil{
    private FooterListViewExt footerListViewExtViewCanCanel;
    /**
     * Holds every record loaded so far. The first-page reply replaces it, and each later page
     * appends to it before the adapter is refilled from it.
     */
    private List<AppointmentReservationEntity> mCanCanelList = new ArrayList<AppointmentReservationEntity>();
    private AppointmentExpandableListViewAdapter mCanCanelAdapter;
    /**
     * Id of the record most recently opened in the evaluation survey, set just before that screen
     * starts.
     */
    private String pingjiaid;
    protected static final int NO_HANDLE_NUM = 0;
    public static final int FROM_INTENT_HEALTHRECORD = 1; // 从我的健康档案跳转至我的预约过来的
    public static final int FROM_INTENT_APPOINT = 2; // 从我的预约页面跳转过来的

    /**
     * Rows asked for per page. This is also the test for more data: a reply with at least this
     * many rows means another page may exist.
     */
    private int pagesize=20;
    /**
     * One-based index of the next page to request. It moves forward only after a full page
     * arrives.
     */
    private int pageindexCanCanel=1;
    /**
     * Whether the list still offers loading more at its footer. It is passed to doActionUp and
     * doActionMove, and cleared once a short page arrives.
     */
    private boolean hasCanCanelFooter = true;
    private RelativeLayout rl_empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The null root means the container's layout parameters are not applied to the inflated
        // view.
        View rootView = inflater.inflate(R.layout.appointment_center_fragment, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up here because onActivityCreated, which runs later, uses them at
        // once.
        footerListViewExtViewCanCanel = (FooterListViewExt)view.findViewById(R.id.listViewCanCanel);
        rl_empty = (RelativeLayout)view.findViewById(R.id.rl_empty);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter needs the activity context, so it is built here rather than in
        // onViewCreated.
        mCanCanelAdapter = new AppointmentExpandableListViewAdapter(getActivity());
        footerListViewExtViewCanCanel.setAdapter(mCanCanelAdapter);
        // 获取已取消预约信息
        initData2();
        // The listener is set after the first request, so every later page is loaded only through
        // touch.
        initCanCanelListView();
    }


 // 已取消预约
    @SuppressLint("ClickableViewAccessibility")
    private void initCanCanelListView(){
        footerListViewExtViewCanCanel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The footer flag goes to doActionUp, and only a result of 1 sends a request
                    // for the next page.
                    switch (footerListViewExtViewCanCanel.doActionUp(hasCanCanelFooter)) {
                    case 1:
                        // 加载下一页
                        Map<String, String> map = new HashMap<String, String>();
                        JSONObject json = new JSONObject();

                        // This is the same body as in initData2, but it uses the current page
                        // index, which has already advanced. For example, after page 1 returned 20
                        // rows, this asks for page 2.
                        json.put("userid", getCurrentPersonEntity().getStuNumber());
                        json.put("pagesize", pagesize);
                        json.put("pageindex", pageindexCanCanel);
                        // If encoding fails, the error is only printed and the request still goes
                        // out without the UserReservation entry.
                        try {
                            map.put("UserReservation", CryptoTools.getIntance().encode(
                                    "YOUR_SECRET_PREFIX" + json.toJSONString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The code 5 routes the reply to getCaneledRecordindex. Unlike initData2,
                        // no loading view is shown here.
                        new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_HOSPITAL + "GetUserReservationCanceledSSNew", map,
                                5, 1, false)).start();

                        break;
                    default:
                        break;
                    }
                    // The event is still passed to the list's own handler, so normal scrolling and
                    // item clicks keep working.
                    return footerListViewExtViewCanCanel.onTouchEvent(event);
                case MotionEvent.ACTION_MOVE:
                    // The finger's y position lets the list follow the footer pull while the
                    // finger moves.
                    footerListViewExtViewCanCanel.doActionMove(event.getY(), hasCanCanelFooter);
                    break;
                default:
                    break;
                }
                return footerListViewExtViewCanCanel.onTouchEvent(event);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading view is dismissed before dispatching, whatever the code is, including codes
        // no case handles.
        dismissLoadingView();

        // 2 is a cancel result, 4 is the first page and 5 is a later page. All expect a "result"
        // string in the data bundle holding JSON with success, data and msg.
        switch (msg.what) {
        case 4:
            getCaneledRecords(msg);
            break;
        case 5:
            getCaneledRecordindex(msg);
            break;
        case 2:
            JSONObject cancelJson = JSON.parseObject(msg.getData().get("result").toString());
            if (cancelJson.getBooleanValue("success")) {
                Toast.makeText(getActivity(), R.string.cancel_success, Toast.LENGTH_SHORT).show();
                // On success the paging state goes back to page 1 and the adapter is emptied
                // before initData2. Its code 4 reply then fills a blank list instead of adding to
                // the old rows.
                pageindexCanCanel = 1;
                hasCanCanelFooter = true;
                mCanCanelAdapter.clear();
                initData2();
            } else {
                NormalUtil.showToast(getActivity(), cancelJson.getString("msg"));
            }
            break;

        default:
            break;
        }

    }

    /**
     * Handles a page after the first. New rows are appended, and the footer is kept or turned off
     * depending on the page size.
     */
    private void getCaneledRecordindex(Message msg){
        JSONObject json = JSON.parseObject(msg.getData().get("result").toString());

        if (json.getBooleanValue("success")) {
            // The parsed list can be null, so both checks below test for that.
            List<AppointmentReservationEntity> Lists = JSON.parseArray(
                    json.getString("data"), AppointmentReservationEntity.class);

            hasCanCanelFooter = true;
            if(Lists != null && Lists.size() > 0){
                // The adapter is cleared and refilled from the whole list, so it shows all loaded
                // pages in order.
                mCanCanelList.addAll(Lists);
                mCanCanelAdapter.clear();
                mCanCanelAdapter.addAll(mCanCanelList);
            }

            // For example, 20 rows move the index from 2 to 3. Seven rows, or none, turn off the
            // footer and show the "no more" toast.
            if(Lists != null && Lists.size() >= pagesize){
                pageindexCanCanel++;
            }else{
                hasCanCanelFooter = false;
                Toast.makeText(getActivity(), R.string.no_more, Toast.LENGTH_SHORT).show();
                footerListViewExtViewCanCanel.stopLoad();
            }
            footerListViewExtViewCanCanel.stopLoad();
        } else {
            // A failed reply keeps the current rows and shows the server's msg text.
            footerListViewExtViewCanCanel.stopLoad();
            NormalUtil.showToast(getActivity(), (json.getString("msg")));
        }
    }

    // 已取消预约信息
    private void getCaneledRecords(Message msg){
        JSONObject json = JSONObject.parseObject(msg.getData().get("result").toString());
        if (json.getBooleanValue("success")) {
            // The first page replaces the whole list. A null result becomes an empty list, so the
            // size checks below cannot fail.
            mCanCanelList = JSON.parseArray(json.getString("data"), AppointmentReservationEntity.class);
            if (mCanCanelList == null) {
                mCanCanelList = new ArrayList<AppointmentReservationEntity>();
            }

            // The adapter is not cleared here. It is empty on the first load, and the cancel path
            // clears it before reloading.
            mCanCanelAdapter.addAll(mCanCanelList);

            // For example, 20 rows move the index from 1 to 2. Twelve rows turn the footer off, so
            // no further page is requested.
            if (mCanCanelList != null && mCanCanelList.size() >= pagesize) {
                pageindexCanCanel++;
            } else {
                hasCanCanelFooter = false;
            }
            // The empty placeholder is switched only from the first page's result.
            if(mCanCanelList.size()>0){
            	rl_empty.setVisibility(View.INVISIBLE);
            }else{
            	rl_empty.setVisibility(View.VISIBLE);
            }
            footerListViewExtViewCanCanel.stopLoad();
        } else {

            footerListViewExtViewCanCanel.stopLoad();
            NormalUtil.showToast(getActivity(), (json.getString("msg")));
        }
    }


    // 初始化数据
    private void initData2() {
        // The loading view shown here is hidden in handleMessage when any reply arrives.
        showLoadingView();
        Map<String, String> map1 = new HashMap<String, String>();
        JSONObject json1 = new JSONObject();
        // userid is the current person's student number, and the page index is whatever value
        // pageindexCanCanel holds now.
        json1.put("userid", getCurrentPersonEntity().getStuNumber());
        json1.put("pagesize", pagesize);
        json1.put("pageindex", pageindexCanCanel);
        try {
            map1.put("UserReservation", CryptoTools.getIntance().encode(
                    "YOUR_SECRET_PREFIX" + json1.toJSONString()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The code 4 routes the reply to getCaneledRecords.
        new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_HOSPITAL + "GetUserReservationCanceledSSNew", map1, 4, 1, false)).start();
    }

    /**
     * Back key: with extras and a from_flag of 2, it opens HomeActivity on tab 3 and finishes.
     * With extras but another flag, nothing happens. Without extras, it finishes. It returns false
     * for the back key and passes other keys to the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = getActivity().getIntent();
            if (i.getExtras() != null) {
                // A missing from_flag reads as 0, which matches neither origin constant.
                int from = i.getExtras().getInt("from_flag");
                if (FROM_INTENT_APPOINT==from) {    // 返回首页并切换到指定标签页
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("tab_num", 3);
                    // CLEAR_TOP reuses an existing HomeActivity and removes the activities above
                    // it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }
            } else {
                getActivity().finish();
            }
            return false;
        }
        return super.getActivity().onKeyDown(keyCode, event);
    }

    /**
     * Binds each record to a row whose label, arrow and click action depend on cancelflag and
     * appraiseflag.
     */
    class AppointmentExpandableListViewAdapter extends ArrayAdapter<AppointmentReservationEntity> {

        public AppointmentExpandableListViewAdapter(Context context) {
            // The resource id is 0 because getView inflates the row layout itself.
            super(context, 0);
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildViewHolder viewHolder;

            // Rows are recycled. A new row caches its child views in a ChildViewHolder kept as the
            // tag.
            if (convertView == null) {

                viewHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.activity_appointment_center_item, null);
                viewHolder.username = (TextView) convertView.findViewById(R.id.username);
                viewHolder.cancel = (TextView) convertView.findViewById(R.id.cancel);
                // The label's original background is saved once, before any state sets it to null,
                // so the cancelable state can restore it on a recycled row.
                viewHolder.cancelBackground = viewHolder.cancel.getBackground();
                viewHolder.apponitment_date = (TextView) convertView.findViewById(R.id.apponitment_date);
                viewHolder.hospitel_name = (TextView) convertView.findViewById(R.id.hospitel_name);
                viewHolder.card_number = (TextView) convertView.findViewById(R.id.card_number);
                viewHolder.apponitment_doctor = (TextView) convertView.findViewById(R.id.apponitment_doctor);
                viewHolder.re_btn = (LinearLayout) convertView.findViewById(R.id.re_btn);
                viewHolder.tv_image = (TextView)convertView.findViewById(R.id.tv_image);

                convertView.setTag(viewHolder);

            } else {

                viewHolder = (ChildViewHolder) convertView.getTag();
            }

            final AppointmentReservationEntity item = (AppointmentReservationEntity)getItem(position);
            // getMedicinecardno must not be null here, because trim is called on it. A blank value
            // shows the "none" text.
            if(!StringUtil.isEmpty(item.getMedicinecardno().trim())){
            	viewHolder.card_number.setText("卡号："+item.getMedicinecardno());
            }else{
            	viewHolder.card_number.setText("卡号 ： 无");
            }
            viewHolder.username.setText(item.getUsername());
            viewHolder.hospitel_name.setText(item.getHospitalname());

            viewHolder.apponitment_doctor.setText(item.getDeptname() + "/" + item.getDoctorname());

            String dateTime = item.getScheduledate();
            viewHolder.apponitment_date.setText(dateTime);
            // 根据预约状态显示
            if (item.getCancelflag().equalsIgnoreCase("0")) {// 已取消 状态

                viewHolder.cancel.setVisibility(View.VISIBLE);
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable.
                if(Build.VERSION.SDK_INT < 16){
                	viewHolder.cancel.setBackgroundDrawable(null);
                }else{
                    viewHolder.cancel.setBackground(null);
                }
                viewHolder.tv_image.setVisibility(View.GONE);
                viewHolder.cancel.setText("已取消");
                viewHolder.cancel.setTextColor(getResources().getColor(R.color.yuyue_quxiao));
                viewHolder.re_btn.setClickable(false);
            } else if (item.getCancelflag().equalsIgnoreCase("2")) {
                if (item.getAppraiseflag().equalsIgnoreCase("1")) {// 未评价
                    viewHolder.cancel.setVisibility(View.VISIBLE);
                    viewHolder.tv_image.setVisibility(View.VISIBLE);
                    viewHolder.cancel.setText("待评价");
                    viewHolder.cancel.setTextColor(getResources().getColor(R.color.daipingjia));
                    viewHolder.re_btn.setClickable(true);
                    // A new listener is set on each bind, and it captures the final item, so a
                    // click acts on the record now shown in this row.
                    viewHolder.re_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), GratificationSurveyActivity.class);
                            intent.putExtra("name", item.getHospitalname());
                            intent.putExtra("id", item.getId());
                            pingjiaid = item.getId();
                            // The survey starts for a result with request code 0.
                            startActivityForResult(intent, 0);

                        }
                    });

                } else if (item.getAppraiseflag().equalsIgnoreCase("0")) {// 已评价
                    viewHolder.cancel.setVisibility(View.VISIBLE);
                    viewHolder.cancel.setText("查看评价");
                    viewHolder.tv_image.setVisibility(View.VISIBLE);
                    viewHolder.cancel.setTextColor(getResources().getColor(R.color.chakanpj));
                    viewHolder.re_btn.setClickable(true);
                    viewHolder.re_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), GratificationResultActivity.class);
                            intent.putExtra("name", item.getHospitalname());
                            intent.putExtra("id", item.getId());
                            startActivity(intent);

                        }
                    });

                } else if (item.getAppraiseflag().equalsIgnoreCase("2")) {
                    // appraiseflag "2" shows a blank label with no background and no arrow, and
                    // the row is not clickable.
                    viewHolder.cancel.setVisibility(View.VISIBLE);
                    if(Build.VERSION.SDK_INT < 16){
                    	viewHolder.cancel.setBackgroundDrawable(null);
                    }else{
                        viewHolder.cancel.setBackground(null);
                    }
                    viewHolder.cancel.setText("");
                    viewHolder.tv_image.setVisibility(View.GONE);
                    viewHolder.re_btn.setClickable(false);

                }
            } else if (item.getCancelflag().equalsIgnoreCase("1")) {// 正常，允许取消
                viewHolder.cancel.setText("取消预约");
                viewHolder.tv_image.setVisibility(View.VISIBLE);
                viewHolder.cancel.setTextColor(getResources().getColor(R.color.caancel));
                // This brings back the background saved at inflation, which another state may have
                // removed from this recycled row.
                viewHolder.cancel.setBackgroundDrawable(viewHolder.cancelBackground);
                viewHolder.cancel.setVisibility(View.VISIBLE);
                viewHolder.re_btn.setClickable(true);
                viewHolder.re_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Cancelling asks for confirmation first. Only the positive button sends
                        // the request.
                        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(getActivity());
                        builder.setTitle("提示");
                        builder.setMessage(R.string.appointment_cancel_alert);
                        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoadingView();
                                Map<String, String> map = new HashMap<String, String>();
                                JSONObject json = new JSONObject();

                                // The payload carries the record's own identifiers, so the server
                                // can match the exact booking.
                                json.put("userid", getCurrentPersonEntity().getStuNumber());
                                json.put("username", item.getUsername());
                                json.put("hospitalid", item.getHospitalid());
                                json.put("resourceid", item.getResourceid());
                                json.put("id", item.getId());
                                json.put("orderid", item.getOrderid());
                                json.put("takepassword", item.getTakepassword());
                                try {
                                    // The session token is encoded separately with the same
                                    // prefix, alongside the payload.
                                    map.put("token", CryptoTools.getIntance().encode("YOUR_SECRET_PREFIX" + getCurrentPersonEntity().getToken()));
                                    map.put("UserCancelReserve", CryptoTools.getIntance().encode(
                                            "YOUR_SECRET_PREFIX" + json.toJSONString()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The code 2 reply reaches handleMessage. On success it resets
                                // paging and reloads page 1.
                                new Thread(new HttpForPlatformRunnableSS(Constants.HOST_TF_HOSPITAL + "CancelReserveSSNew", map,
                                        2, 1, false)).start();

                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.create(0).show();
                    }
                });
            } else if (item.getCancelflag().equalsIgnoreCase("3")) {

                // The suspended state hides the label, though it still sets its text and colour.
                viewHolder.cancel.setVisibility(View.GONE);
                if(Build.VERSION.SDK_INT<16){
                	viewHolder.cancel.setBackgroundDrawable(null);
                }else{
                	 viewHolder.cancel.setBackground(null);
                }
                viewHolder.tv_image.setVisibility(View.GONE);
                viewHolder.cancel.setText("停诊");

                viewHolder.cancel.setTextColor(getResources().getColor(R.color.yuyue_quxiao));
                viewHolder.re_btn.setClickable(false);

            }
            return convertView;
        }

    }

    /**
     * Caches a row's child views so recycled rows skip repeated findViewById calls.
     * cancelBackground keeps the label's original drawable.
     */
    public class ChildViewHolder {
        TextView username;
        TextView hospitel_name;
        TextView apponitment_date;
        TextView apponitment_doctor;
        TextView cancel;
        TextView card_number;
        LinearLayout re_btn;
        TextView tv_image;
        Drawable cancelBackground;
    }
}
