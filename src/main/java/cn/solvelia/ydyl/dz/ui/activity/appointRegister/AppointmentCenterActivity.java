/*
 * Shows the current user's appointment reservations in a paged list split across two radio tabs,
 * and lets the user cancel a reservation. Each request runs an HttpForPlatformRunnable on a new
 * thread with a request code, and handleMessage sends the result on by that code: 1 loads the
 * first page, 3 appends the next page after a pull-up on the footer list, and 2 reports a cancel,
 * which on success resets paging and reloads. Every page's items are sorted by their cancellable
 * flag into mList or mList2, and the adapter is refilled from whichever list matches the checked
 * tab. pageindex and hasFooter carry paging state between the first load, each pull-up request and
 * the list's touch handling.
 */
package cn.solvelia.ydyl.dz.ui.activity.appointRegister;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentReservationEntity;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentCenterActivity extends BaseActivity {
	/**
	 * Same value as the literal 2 that the back handlers compare against the from_flag extra to
	 * decide whether to return to HomeActivity instead of just finishing.
	 */
	public static final int FROM_INTENT_APPOINT = 2;
	public static final int FROM_INTENT_HEALTHRECORD = 1;
	private static final String TAG = LogUtil
			.makeLogTag(AppointmentCenterActivity.class);
	/**
	 * Holds the raw reservations of the most recent first-page load; getRecords replaces it, while
	 * next-page loads parse into a local list instead.
	 */
	private List<AppointmentReservationEntity> List;
	private AppointmentExpandableListViewAdapter mAdapter;
	private FooterListViewExt footerListViewExtView;
	private RelativeLayout rl_empty;
	/**
	 * mList gets items whose cancellable field equals "true" ignoring case and is shown under
	 * radio_yyrecord; mList2 gets every other item and is shown under radio_canceled. Both keep
	 * growing across pages until getRecords clears them.
	 */
	private List<AppointmentReservationEntity> mList;
	private List<AppointmentReservationEntity> mList2;
	/**
	 * pagesize is sent with each request and is also the threshold for deciding whether another
	 * page may exist; pageindex starts at 1 and only advances after a full page arrives.
	 */
	private int pagesize = 20;
	private int pageindex = 1;
	RadioButton radio_yyrecord;
	RadioButton radio_canceled;
	/**
	 * Passed to the list's move and up handling; set to false once a page comes back with fewer
	 * than pagesize items.
	 */
	private boolean hasFooter = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_center);
		initWidget();
		initData();
	}

	/**
	 * Requests the page at the current pageindex with result code 1. It runs on create and again
	 * after a successful cancel, which first resets pageindex to 1.
	 */
	private void initData() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("userid", getCurrentPersonEntity().getStuNumber());
		json.put("pagesize", pagesize);
		json.put("pageindex", pageindex);
		map.put("UserReservation", json.toJSONString());
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_HOSPITAL
				+ "GetUserReservation", map, 1, 1, false)).start();
	}

	/**
	 * Must run before initData, because the result handlers write into mList, mList2, mAdapter and
	 * the radio buttons created here.
	 */
	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		mList = new ArrayList<AppointmentReservationEntity>();
		mList2 = new ArrayList<AppointmentReservationEntity>();
		footerListViewExtView = (FooterListViewExt) findViewById(R.id.listView);
		mAdapter = new AppointmentExpandableListViewAdapter(this);
		footerListViewExtView.setAdapter(mAdapter);
		// Move events are forwarded to the list; on release, a doActionUp result of 1 sends a
		// next-page request with code 3 for the current pageindex. Every path ends in the list's
		// own onTouchEvent so normal scrolling still works.
		footerListViewExtView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					footerListViewExtView.doActionMove(event.getY(), hasFooter);
					break;
				case MotionEvent.ACTION_UP:
					int relsut = footerListViewExtView.doActionUp(hasFooter);
					switch (relsut) {
					case 1:
						Map<String, String> map = new HashMap<String, String>();
						JSONObject json = new JSONObject();
						json.put("userid", getCurrentPersonEntity()
								.getStuNumber());
						json.put("pagesize", pagesize);
						json.put("pageindex", pageindex);
						map.put("UserReservation", json.toJSONString());
						new Thread(new HttpForPlatformRunnable(
								Constants.HOST_TF_HOSPITAL
										+ "GetUserReservation", map, 3, 1, false))
								.start();
						return footerListViewExtView.onTouchEvent(event);
					}
					break;
				}
				return footerListViewExtView.onTouchEvent(event);
			}
		});
		rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
		RadioGroup rg = (RadioGroup) findViewById(R.id.radiogroup);
		rg.setOnCheckedChangeListener(mOnCheckedChangeListener);
		radio_yyrecord = (RadioButton) findViewById(R.id.radio_yyrecord);
		radio_canceled = (RadioButton) findViewById(R.id.radio_canceled);
	}

	private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The list is hidden while it is refilled, and the empty placeholder is shown only
			// when the newly selected tab's list has no items.
			footerListViewExtView.setVisibility(View.GONE);
			switch (checkedId) {
			case R.id.radio_yyrecord:
				if (mList.size() > 0) {
					rl_empty.setVisibility(View.INVISIBLE);
				} else {
					rl_empty.setVisibility(View.VISIBLE);
				}
				footerListViewExtView.setVisibility(View.VISIBLE);
				// Clearing before addAll keeps the adapter holding just the chosen tab's items,
				// never a mix of both lists.
				mAdapter.clear();
				mAdapter.addAll(mList);
				break;
			case R.id.radio_canceled:
				if (mList2.size() > 0) {
					rl_empty.setVisibility(View.INVISIBLE);
				} else {
					rl_empty.setVisibility(View.VISIBLE);
				}
				footerListViewExtView.setVisibility(View.VISIBLE);
				mAdapter.clear();
				mAdapter.addAll(mList2);
				break;
			}
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// With no extras, or any from_flag other than 2 (getInt yields 0 when the key is
				// absent), the activity just finishes; with 2 it opens HomeActivity on tab 3,
				// clearing activities above it.
				if(getIntent().getExtras() != null) {
					if (2 == getIntent().getExtras().getInt("from_flag")) {
						Intent intent = new Intent(AppointmentCenterActivity.this, HomeActivity.class);
						intent.putExtra("tab_num", 3);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					} else {
						finish();
					}
				}
				else {
					finish();
				}
				break;
			case R.id.btn_cancel:
				new CustomNewDialog.Builder(AppointmentCenterActivity.this)
						.setMessage(R.string.appointment_cancel_alert)
						.setTitle(R.string.prompt)
						.setPositiveButton(R.string.confirm,
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										showLoadingView();
									}
								})
						.setNegativeButton(R.string.cancel, null)
						.create(0).show();
				break;
			}
		}
	};

	@Override
	public void handleMessage(Message msg) {
		// The loading view is dismissed for every result before dispatch, including unknown codes.
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			// 获取就诊记录
			getRecords(msg);
			break;
		case 2:
			// 取消预约
			doCancel(msg);
			break;
		case 3:
			// 获取就诊记录
			getRecordindex(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Appends a further page without clearing, so earlier pages stay in both lists. With pagesize
	 * 20, a page of 20 items moves pageindex from 1 to 2; a page of 7 sets hasFooter false and
	 * shows the no_more toast. A missing data object skips straight to stopLoad, and a failed
	 * response shows the server's msg.
	 */
	private void getRecordindex(Message msg) {
		JSONObject json = JSONObject.parseObject(msg.getData().get("result")
				.toString());
		if (json.getBooleanValue("success")) {
			JSONObject jsonResult = JSON.parseObject(json.getString("data"));
			if (jsonResult != null) {
				List<AppointmentReservationEntity> list=JSONArray.parseArray(jsonResult.getString("reservations"),AppointmentReservationEntity.class);
				hasFooter=true;
				if (list!=null&&list.size()>0) {
					for (AppointmentReservationEntity item: list) {
						if (item.getCancellable().equalsIgnoreCase("true")) {
							mList.add(item);
						}else {
							mList2.add(item);
						}
					}
					if (radio_canceled.isChecked()) {
						mAdapter.clear();
						mAdapter.addAll(mList2);
					}else {
						mAdapter.clear();
						mAdapter.addAll(mList);
					}
				}
				if (list!=null&&list.size() >= pagesize) {
					pageindex++;
				}else {
					hasFooter=false;
					Toast.makeText(AppointmentCenterActivity.this, R.string.no_more, Toast.LENGTH_SHORT).show();
					footerListViewExtView.stopLoad();
				}
			}
			footerListViewExtView.stopLoad();
		}else{
			footerListViewExtView.stopLoad();
			NormalUtil.showToast(mBaseActivity,json.getString("msg"));
		}
	}

	/**
	 * Clearing both lists first makes this a full reload rather than an append; the adapter is
	 * refilled only when the page has items, otherwise it keeps whatever it held.
	 */
	private void getRecords(Message msg) {
		mList.clear();
		mList2.clear();
		JSONObject json = JSONObject.parseObject(msg.getData().get("result")
				.toString());
		if (json.getBooleanValue("success")) {
			JSONObject jsonResult = JSON.parseObject(json.getString("data"));
			if (jsonResult != null) {
				// Stored in the field, unlike the next-page path, so it reflects only the first
				// page.
				List=JSONArray.parseArray(jsonResult.getString("reservations"),AppointmentReservationEntity.class);
				hasFooter=true;
				if (List!=null&&List.size()>0) {
					for (AppointmentReservationEntity item: List) {
						if (item.getCancellable().equalsIgnoreCase("true")) {
							mList.add(item);
						}else {
							mList2.add(item);
						}
					}
					if (radio_canceled.isChecked()) {
						mAdapter.clear();
						mAdapter.addAll(mList2);
					}else {
						mAdapter.clear();
						mAdapter.addAll(mList);
					}
				}
				if (List!=null&&List.size() >= pagesize) {
					pageindex++;
				}else {
					hasFooter=false;
				}
			}
			// Always returns to the first tab after a reload. If that tab was already checked no
			// change event fires, and the adapter filled above is what shows, so the empty view is
			// set here.
			radio_yyrecord.setChecked(true);
			rl_empty.setVisibility(mList.size() > 0 ? View.INVISIBLE : View.VISIBLE);
			footerListViewExtView.stopLoad();
		}else{
			footerListViewExtView.stopLoad();
			NormalUtil.showToast(mBaseActivity,json.getString("msg"));
		}
	}

	/**
	 * On success the adapter is emptied and pageindex reset to 1 before initData, so the reload
	 * fetches page 1 and getRecords rebuilds both lists from scratch; on failure the list is left
	 * as it was.
	 */
	private void doCancel(Message msg) {
		String result = msg.getData().get("result").toString();
		JSONObject json = JSONObject.parseObject(result);
		if (json.getBoolean("success")) {
			Toast.makeText(AppointmentCenterActivity.this,
					R.string.cancel_success, Toast.LENGTH_SHORT).show();
			mAdapter.clear();
			pageindex = 1;
			initData();
		}else{
			NormalUtil.showToast(mBaseActivity,json.getString("msg"));
		}
	}

	// 预约记录列表适配器
	class AppointmentExpandableListViewAdapter extends
			ArrayAdapter<AppointmentReservationEntity> {

		/**
		 * Resource id 0 is passed because getView inflates its own row layout instead of relying
		 * on the ArrayAdapter default.
		 */
		public AppointmentExpandableListViewAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row looks up its child views once and stores them in the
			// tag, and a reused row reads them back.
			ChildViewHolder viewHolder = null;

			if (convertView == null) {
				viewHolder = new ChildViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.activity_appointment_center_item, null);
				viewHolder.username = (TextView) convertView
						.findViewById(R.id.username);
				viewHolder.cancel = (TextView) convertView
						.findViewById(R.id.cancel);
				viewHolder.apponitment_date = (TextView) convertView
						.findViewById(R.id.apponitment_date);
				viewHolder.apponitment_time = (TextView) convertView
						.findViewById(R.id.apponitment_time);
				viewHolder.recollections_name = (TextView) convertView
						.findViewById(R.id.recollections_name);
				viewHolder.hospitel_name = (TextView) convertView
						.findViewById(R.id.hospitel_name);
				viewHolder.image_chufuzhen = (ImageView) convertView
						.findViewById(R.id.image_chufuzhen);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ChildViewHolder) convertView.getTag();
			}
			final AppointmentReservationEntity item = getItem(position);
			viewHolder.username.setText(item.getResourcetemplate().getDoctor()
					.getDoctorName());
			viewHolder.hospitel_name.setText(item.getResourcetemplate()
					.getHospital().getHospitalName());
			viewHolder.recollections_name.setText(item.getResourcetemplate()
					.getDeptl2().getDeptname());
			String strBegintime = item.getResourcetemplate().getTimestart();
			String strEndtime = item.getResourcetemplate().getTimeend();
			// Start and end times are expected as "yyyy/MM/dd HH:mm"; for start 08:30 and end
			// 09:00 the time row shows "08:30-09:00" and the date row the start date as
			// yyyy-MM-dd. A parse failure is only printed, and the Date stays null.
			DateFormat dfdate = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			Date dateBegin = null;
			Date dateEnd = null;
			try {
				dateBegin = dfdate.parse(strBegintime);
				dateEnd = dfdate.parse(strEndtime);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			viewHolder.apponitment_date.setText(DateUtil.dateFormate(dateBegin,
					"yyyy-MM-dd"));
			viewHolder.apponitment_time.setText(DateUtil.dateFormate(dateBegin,
					"HH:mm") + "-" + DateUtil.dateFormate(dateEnd, "HH:mm"));
			// An empty or one-character medicine card number selects the
			// appointment_center_chuzhen background; any longer value selects
			// appointment_center_fuzhen.
			if (item.getMedicinecardno().equals("")||item.getMedicinecardno().length()<=1) {
				viewHolder.image_chufuzhen
						.setBackgroundResource(R.drawable.appointment_center_chuzhen);
			}else {
				viewHolder.image_chufuzhen
						.setBackgroundResource(R.drawable.appointment_center_fuzhen);
			}
			// The cancel link shows only for cancellable items. Its listener is set again on every
			// bind and captures the final item, so a recycled row always cancels the reservation
			// it currently displays.
			if (!item.getCancellable().equalsIgnoreCase("true")) {
				viewHolder.cancel.setVisibility(View.GONE);
			}else {
				viewHolder.cancel.setVisibility(View.VISIBLE);
				viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						CustomNewDialog.Builder builder = new CustomNewDialog.Builder(
								AppointmentCenterActivity.this);
						builder.setTitle("提示");
						builder.setMessage(R.string.appointment_cancel_alert);
						builder.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										showLoadingView();
										// The cancel body carries user id, username, hospital id
										// and resource id as JSON under UserCancelReserve, with
										// the token as its own map entry; the result comes back
										// with code 2 and is handled by doCancel.
										Map<String, String> map = new HashMap<String, String>();
										/**
										 * 用户ID   		    userid
										 * 用户姓名   		    username 
										 * 号源ID   		    resourceid
										 * 医院ID     		    hospitalid 
										 */
										JSONObject json = new JSONObject();
										json.put("userid", getCurrentPersonEntity().getStuNumber());
										json.put("username", item.getUsername());
										json.put("hospitalid",item.getResourcetemplate().getHospital().getHospitalId());
										json.put("resourceid", item.getResourceid());
										map.put("token",getCurrentPersonEntity().getToken());
										map.put("UserCancelReserve",json.toJSONString());
										new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_HOSPITAL+ "CancelReserve", map, 2, 1, false)).start();
										dialog.dismiss();
									}
								});
						builder.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create(0).show();
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so getView can rebind recycled rows without searching the layout
	 * again.
	 */
	public class ChildViewHolder {
		TextView username;
		TextView cancel;
		TextView apponitment_date;
		TextView apponitment_time;
		TextView recollections_name;
		TextView hospitel_name;
		ImageView image_chufuzhen;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same from_flag rule as btn_back and returns false without
		// calling super; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(getIntent().getExtras() != null) {
				if (2 == getIntent().getExtras().getInt("from_flag")) {
					Intent intent = new Intent(AppointmentCenterActivity.this, HomeActivity.class);
					intent.putExtra("tab_num", 3);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			}
			else {
				finish();
			}
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
