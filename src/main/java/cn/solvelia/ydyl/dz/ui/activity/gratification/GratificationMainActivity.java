/*
 * Shows a paged list of the user's service records and lets the user open each one to see an
 * evaluation result or fill in a satisfaction survey. queryRecord posts a request on a background
 * thread, and handleMessage passes the reply to acquireReserveList. That method appends the
 * records to subrecord_list, the same list the adapter renders. Dragging the list past its footer
 * asks for the next page. The "whostart" extra chooses the endpoint and the home tab that the back
 * button returns to.
 */
package cn.solvelia.ydyl.dz.ui.activity.gratification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.SubscribeRecordList;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GratificationMainActivity extends BaseActivity {

	private FooterListViewExt lve_sub_records;
	private TextView tv_please_assess;
	
	/**
	 * One-based page index sent as pageIndex; it only moves forward after a full page arrives.
	 */
	private Integer pageNumber ;
	private Integer pageSize;
	
	private List<SubscribeRecordList> subrecord_list;
	private SubscribeRecordAdapter madapter ;
	/**
	 * Tells the list widget whether more pages may exist; it is cleared once a short page arrives,
	 * which stops further load-more requests.
	 */
	private boolean hasFooter;
	private boolean isFirst;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(mBaseActivity, "gratifition");
		setContentView(R.layout.activity_gratifition_main);
		initWidget();
		initData();
	}

	private void initWidget() {
	
		View v = this.findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		lve_sub_records = (FooterListViewExt) findViewById(R.id.lve_sub_records);
		tv_please_assess = (TextView) this.findViewById(R.id.tv_please_assess);
	}

	private void initData() {
		pageNumber = 1;
		pageSize = 10;
		hasFooter = true;
		isFirst = true;
		// The adapter is given this same list instance, so records appended to it later show up
		// after a refresh.
		subrecord_list = new ArrayList<SubscribeRecordList>();
		madapter = new SubscribeRecordAdapter(mBaseActivity,subrecord_list);
		lve_sub_records.setAdapter(madapter);
		
		lve_sub_records.setOnTouchListener(new View.OnTouchListener() {
		
			public boolean onTouch(View view, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_MOVE:
					lve_sub_records.doActionMove(ev.getY(),hasFooter);
					break;
				case MotionEvent.ACTION_UP:
					// doActionUp returning 1 means the footer was pulled far enough to load the
					// next page; any other value only finishes the gesture.
					int top = lve_sub_records.doActionUp(hasFooter);
					switch (top) {
					case 1:
						isFirst = false;
						queryRecord();
						// The event is still passed to the list so normal scrolling and touch
						// handling continue.
						return lve_sub_records.onTouchEvent(ev);
					default:
						break;
					}
				}
				return lve_sub_records.onTouchEvent(ev);
			}
		});
		// Loads the first page as soon as the screen is set up.
		queryRecord();
	}
	

	/**
	 *加载服务记录
	 * */
	private void queryRecord() {

		showLoadingView();
		//按来源页面选择查询接口
		String strWhoStart = this.getIntent().getStringExtra("whostart");
		// When opened from ServiceActivity, the query is limited to one hospital by the "yljgdm"
		// extra and uses the hospital endpoint; otherwise the general reservation list endpoint is
		// used.
		if (strWhoStart != null && "ServiceActivity".equals(strWhoStart)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("strStuNumber", getCurrentPersonEntity().getStuNumber());
			map.put("hospitalid", this.getIntent().getExtras().getString("yljgdm"));
			map.put("pageIndex", pageNumber.toString());
			map.put("pageSize", pageSize.toString());
			map.put("token", getCurrentPersonEntity().getToken());
			// The network call runs off the UI thread; the argument 1 matches the case that
			// handleMessage routes to acquireReserveList.
			new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
					+ "GetSatisfactionHosReserveList", map, 1,
					0, false)).start();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("strStuNumber", getCurrentPersonEntity().getStuNumber());
			map.put("pageIndex", pageNumber.toString());
			map.put("pageSize", pageSize.toString());
			map.put("token", getCurrentPersonEntity().getToken());
			new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
					+ "GetTFReserveList", map, 1,
					0, false)).start();
		}
	}
		

	 @Override  
    public void handleMessage(Message msg) {  
        switch (msg.what) {  
	        //加载服务记录  
	        case 1:  
	               acquireReserveList(msg);
	            break;  
	            default:break;
	            }
		}
	
	/**
	 * 解析服务记录
	 * @param msg
	 */
	private void acquireReserveList(Message msg)
	{
		// The reply is a JSON string stored under "result"; its "success" field picks the branch
		// and "data" holds the record array.
		String result = msg.getData().get("result").toString();
		JSONObject json = JSON.parseObject(result);
		dismissLoadingView();
		if (json.getBoolean("success")) {
			List<SubscribeRecordList> list = JSON.parseArray(json.getString("data"),
					SubscribeRecordList.class);
			// A missing data array is treated as an empty page, so the size checks below still
			// work.
			if (list == null) {
				list = new ArrayList<SubscribeRecordList>();
			}
			
			// Pages accumulate, and refresh hands the adapter the same list it already holds, then
			// redraws.
			subrecord_list.addAll(list);
			madapter.refresh(subrecord_list);
			
			boolean flagItem = false;
			// The whole accumulated list decides the header text, not only the page just received.
			// Every record must carry a non-null appraiseflag, or trim() throws.
			for(SubscribeRecordList vSubscribeRecordList : subrecord_list)
			{
				if(!"0".equals(vSubscribeRecordList.getAppraiseflag().trim()))
				{
					flagItem = true;
					break;
				}
			}
			// The header asks for an evaluation when any loaded record has a flag other than "0",
			// the same value that makes a row show the to-evaluate label.
			if(flagItem)
			{
				tv_please_assess.setText(R.string.gratification_please_access);
			}
			else
			{
				tv_please_assess.setText(R.string.gratification_please_noaccess);
			}
			
			// The toast fires for any empty page, including a later page after earlier ones
			// loaded.
			if (list.size() == 0) {
				Toast.makeText(mBaseActivity, R.string.no_data,
						Toast.LENGTH_SHORT).show();
			}

			// With pageSize 10, a page of 10 advances pageNumber from 1 to 2 and keeps the footer;
			// a page of 7, or of 0, removes the footer and stops paging.
			if (list.size() < pageSize) {
				lve_sub_records.removeFooter();
				hasFooter = false;
			} else {
				pageNumber++;
			}
			
		}
		else
		{
			// On failure the server's message is shown; the list and pageNumber are left as they
			// were, so the next pull asks for the same page again.
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			return;
		}
		return;
	}
	
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				
				//判断返回时给的tab位置
				String strWhoStart = GratificationMainActivity.this.getIntent().getStringExtra("whostart");
				// Return tab depends on the caller: 4 when started from ServiceActivity, 3
				// otherwise; CLEAR_TOP plus finish leaves HomeActivity on top.
				if (strWhoStart != null && "ServiceActivity".equals(strWhoStart)) {
					Intent intents = new Intent(mBaseActivity, HomeActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intents.putExtra("tab_num", 4);
					startActivity(intents);
					GratificationMainActivity.this.finish();
				}
				else
				{
					Intent intents = new Intent(mBaseActivity, HomeActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intents.putExtra("tab_num", 3);
					startActivity(intents);
					GratificationMainActivity.this.finish();
				}
				break;
				default:break;
			}
        }
	};
	
	/**
	 * Holder的adapter.
	 */
	class SubscribeRecordAdapter extends BaseAdapter {
		Context context;
		List<SubscribeRecordList> list;
		LayoutInflater inflater;

		/**
		 * Keeps a reference to the caller's list rather than a copy, so changes made by the
		 * activity reach getCount and getView.
		 */
		public SubscribeRecordAdapter(Context context, List<SubscribeRecordList> list) {
			super();
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position,View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are inflated once and reused; the ViewHolder tag saves repeated findViewById
			// lookups when a row is rebound.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_gratification_subrecord, null);
				viewHolder = new ViewHolder();
				
				viewHolder.tv_hosptail_name = (TextView) convertView.findViewById(R.id.tv_record_hosptail_name);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.tv_hospital_depart_name = (TextView) convertView.findViewById(R.id.tv_hospital_depart_name);
				viewHolder.tv_hospital_doctor_name = (TextView) convertView.findViewById(R.id.tv_hospital_doctor_name);
				viewHolder.tv_isassess = (TextView) convertView.findViewById(R.id.tv_isassess);
				viewHolder.llyt_gratification_record = (LinearLayout) convertView.findViewById(R.id.llyt_gratification_record);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_hosptail_name.setText(list.get(position).getHospitalname());
			viewHolder.tv_time.setText(list.get(position).getSubmittime());
			viewHolder.tv_hospital_depart_name.setText(list.get(position).getDeptname());
			viewHolder.tv_hospital_doctor_name.setText(list.get(position).getDoctorname());
			
			// A flag of "0" after trimming means the record is already evaluated: the label reads
			// assess and a tap opens the result page; any other value gets the to-assess label and
			// opens the survey.
			final boolean flag = "0".equals(list.get(position).getAppraiseflag().trim()) ? true:false;
			if(flag)
			{
				viewHolder.tv_isassess.setText(R.string.gratification_assess);
				viewHolder.tv_isassess.setTextColor(convertView.getResources().getColor(R.color.gratification_assess_text));
				
			}
			else
			{
				viewHolder.tv_isassess.setText(R.string.gratification_toassess);
				viewHolder.tv_isassess.setTextColor(convertView.getResources().getColor(R.color.gratification_toassess_text));
				
			}
			
			/**
			 * 点击记录,跳转到评价结果或满意度调查页面.
			 */
			viewHolder.llyt_gratification_record.setOnClickListener(new View.OnClickListener() {

				// The listener is replaced on every bind, so a recycled row captures its current
				// position and flag, not those of the record it showed before.
				@Override
				public void onClick(View v) {
					if(flag)
					{
						Intent intent = new Intent(mBaseActivity, GratificationResultActivity.class);
						intent.putExtra("name", list.get(position).getHospitalname());
						intent.putExtra("id", list.get(position).getId());
						startActivity(intent);
						
					}
					else
					{
						Intent intent = new Intent(mBaseActivity, GratificationSurveyActivity.class);
						intent.putExtra("name", list.get(position).getHospitalname());
						intent.putExtra("id", list.get(position).getId());
						startActivity(intent);
					}
				}
			});

			return convertView;
		}

		/**
		 * A null list is ignored, leaving the current data in place.
		 */
		public void refresh(List<SubscribeRecordList> l) {
			if (l != null) {
				this.list = l;
				notifyDataSetChanged();
			}
		}

		/**
		 * Adds to the list shared with the activity, so the record also appears in subrecord_list.
		 */
		public void add(SubscribeRecordList sr) {
			this.list.add(sr);
			notifyDataSetChanged();
		}

		public void add(List<SubscribeRecordList> srlist) {
			list.addAll(srlist);
			notifyDataSetChanged();
		}

		public class ViewHolder {
			TextView tv_hosptail_name;
			TextView tv_time;
			TextView tv_hospital_depart_name;
			TextView tv_hospital_doctor_name;
			TextView tv_isassess;
			LinearLayout llyt_gratification_record;
			
		}
	}	
	
	/**
	 * The back key always returns to tab 3, whatever the "whostart" extra holds, and finishes this
	 * screen before reporting the key unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)   {    
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
		        Intent intents = new Intent(mBaseActivity, HomeActivity.class);
				intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intents.putExtra("tab_num", 3);
				startActivity(intents);
				GratificationMainActivity.this.finish();
				return false;
		    }
		    return super.onKeyDown(keyCode, event);   
	} 
}
