/*
 * Shows the medicine reminders for the SN from GlobalManager in a list, loading them from the
 * platform and falling back to the local medicine table when the request fails or returns an empty
 * data object. initData starts a background request whose reply reaches handleMessage, and
 * addFamily then fills drugreminds and sets the adapter. Tapping a row or the add button opens
 * MedicineWarnAddActivity for a result, and a RESULT_OK return reloads the list. A row's delete
 * button stores currentPosition and taskid before sending a delete request, whose reply cancels
 * that reminder's alarms, deletes its local row and drops it from drugreminds.
 */
package cn.solvelia.ydyl.dz.ui.activity.medicinewarn;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.database.DataHelpMedicine;
import cn.solvelia.ydyl.dz.data.entity.MedicineEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.model.DrugRemind;
import cn.solvelia.ydyl.dz.model.DrugRemindtime;
import cn.solvelia.ydyl.dz.service.AlarmReceiver;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;
import cn.solvelia.ydyl.dz.util.solvelia.MyApp;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicineWarnMainActivity extends BaseActivity {
	private final static String TAG = LogUtil.makeLogTag(MedicineWarnMainActivity.class);

	private RelativeLayout sms_rl_empty;

	private MedicineWarnMainAdapter medicinewarnmainadapter;
	private Button btn_add;
	private ListView lv_medicine_warn;

	/**
	 * Backing list shared with the adapter: addFamily passes this same object to
	 * MedicineWarnMainAdapter, so removing from it and calling notifyDataSetChanged updates the
	 * visible rows. Row clicks index into it by position.
	 */
	private List<DrugRemind> drugreminds;

	/**
	 * Position of the row whose delete was last confirmed. It is set in the adapter's click
	 * handler and read by deleteremindertime. It stays -1 until a delete button is pressed.
	 */
	private int currentPosition = -1;

	private NotificationManager notificationManager;

	private MediaPlayer mMediaPlayer;

	/**
	 * One entity instance reused for every server row inserted in addFamily; each loop pass
	 * overwrites all its fields before the insert call.
	 */
	private MedicineEntity medicine = new MedicineEntity();

	DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Id of the reminder being deleted, kept as a string. It is set when the delete is confirmed
	 * and parsed with Integer.valueOf in deleteremindertime, both to find the local row and to
	 * build alarm request codes.
	 */
	private String taskid;

	/**
	 * Back returns RESULT_OK before finishing. Add opens the editor with add=newadd and request
	 * code 1, so onActivityResult can reload the list when it returns.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_back:
					setResult(Activity.RESULT_OK);
					finish();
					break;
				case R.id.btn_add:
					// 点击了新增用药
					Intent intent = new Intent(MedicineWarnMainActivity.this, MedicineWarnAddActivity.class);
					intent.putExtra("add", "newadd");
					startActivityForResult(intent, 1);
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MobclickAgent.onEvent(mBaseActivity, "health_medicine");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicinewarn_main);
		initWidget();
		// initWidget must run first so the list and empty views exist by the time the reply
		// reaches addFamily.
		initData();
	}

	/**
	 * Shows the loading view and fetches the reminders off the UI thread. The third runnable
	 * argument, 1, matches the handleMessage case that calls addFamily, which dismisses the
	 * loading view.
	 */
	private void initData() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		map.put("sn", GlobalManager.getSN(mBaseActivity));
		map.put("Token", GlobalManager.getToken(mBaseActivity));
		new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN + "GetDrugRemindBySN", map, 1, 0, false)).start();
	}

	/**
	 * Silences any reminder still going off: it cancels notification id 0 and stops the app-wide
	 * MediaPlayer if one exists, then wires the buttons and the list.
	 */
	private void initWidget() {
		// 取消提醒的通知
		notificationManager = (NotificationManager) mBaseActivity.getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(0);
		// 取消提醒的音乐
		if (MyApp.getInstance().getMediaPlayer() != null) {
			mMediaPlayer = MyApp.getInstance().getMediaPlayer();
			mMediaPlayer.stop();
		}
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_add);
		v.setOnClickListener(mOnClickListener);
		sms_rl_empty = (RelativeLayout) findViewById(R.id.sms_rl_empty);
		lv_medicine_warn = (ListView) findViewById(R.id.lv_medicine_warn);
		// 点击事件提示修改用药提醒
		lv_medicine_warn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(MedicineWarnMainActivity.this, MedicineWarnAddActivity.class);
				JSONObject jsonObject = new JSONObject();
				// The tapped DrugRemind is sent as a JSON string under the data extra, with no add
				// extra, unlike the add button's add=newadd.
				jsonObject.put("drugreminds", drugreminds.get(position));
				intent.putExtra("data", jsonObject.toJSONString());
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK reloads from the server whatever the requestCode is; other result codes
		// leave the list unchanged.
		if (resultCode == Activity.RESULT_OK) {
			// 刷新列表
			initData();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Dispatches on the code given to HttpForPlatformRunnable: 1 for the list fetch and 4 for
		// the delete request.
		switch (msg.what) {
			case 1:
				addFamily(msg);
				break;
			case 4:
				deleteremindertime(msg);// 删除用药提醒的接口
				break;
			default:
				break;
		}
	}

	/**
	 * Handles the delete reply. Both branches of the success check do the same local cleanup, so
	 * the alarms, the local row and the list entry are removed whether or not the server reports
	 * success.
	 */
	private void deleteremindertime(Message msg) {
		dismissLoadingView();
		Bundle b = msg.getData();
		String result = b.get("result").toString();
		JSONObject json = JSONObject.parseObject(result);
		if (json.getBooleanValue("success")) {
			// 删除闹钟

			DataHelpMedicine mHelpMedicine = DataHelpMedicine.getInstance(mBaseActivity);
			mHelpMedicine.open();
			// Looks up the local row by the numeric taskid; its remindtime string holds the alarm
			// times to cancel.
			MedicineEntity mEntitie = mHelpMedicine.selectmedicinedataid(Integer.valueOf(taskid));

			Log.i("tag", Integer.valueOf(taskid) + "");

			// 删除这个数据的提醒时间
			String remindtimess = mEntitie.getRemindtime();// 获取提醒时间

			char cr[] = remindtimess.toCharArray();

			// A remindtime longer than eight characters is split on commas. For example,
			// "08:00,20:00," (12 chars) gives two times, while "08:00," (6 chars) goes to the else
			// branch as one string, which parse reads from its start.
			if (cr.length > 8) {
				String str[] = remindtimess.split(",");
				// 删除多个闹钟
				for (int i = 0; i < str.length; i++) {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					try {
						Date date = sdf.parse(str[i]);
						Log.i("dates", date + "");
						// Request code = epoch millis of the parsed time of day (on the epoch day,
						// default time zone) cut to int, plus the task id. In UTC, "08:00" gives
						// 28,800,000, so task 12 gives 28,800,012. cancel only matches a
						// PendingIntent with that same request code and an AlarmReceiver intent.
						int alarmids = Long.valueOf(date.getTime()).intValue() + Integer.valueOf(taskid).intValue();// taskid编号+时间戳，第一个闹钟，
						Log.i("alarmids", "hehehehehehe" + alarmids);
						Intent intent = new Intent(mBaseActivity, AlarmReceiver.class);
						PendingIntent sender = PendingIntent.getBroadcast(mBaseActivity, alarmids, intent, 0);// 闹钟请求码需要
						AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
						am.cancel(sender);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} else {
				String str[] = new String[1];
				String localRemindTime = remindtimess;
				str[0] = localRemindTime;
				// 删除1个闹钟
				for (int i = 0; i < str.length; i++) {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					try {
						Date date = sdf.parse(str[i]);
						Log.i("dates", date + "");
						int alarmids = Long.valueOf(date.getTime()).intValue() + Integer.valueOf(taskid).intValue();// taskid编号+时间戳，第一个闹钟，
						Log.i("alarmids", "nidaye" + alarmids);
						Intent intent = new Intent(mBaseActivity, AlarmReceiver.class);
						PendingIntent sender = PendingIntent.getBroadcast(mBaseActivity, alarmids, intent, 0);// 闹钟请求码需要
						AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
						am.cancel(sender);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}

			// The local row is deleted only after the loop, because the loop reads its times from
			// that row.
			mHelpMedicine.deletemedicinebyid(Integer.valueOf(taskid));
			mHelpMedicine.close();

			// Removes the entry captured when its delete button was pressed; the adapter shares
			// this list, so the refresh shows it gone.
			drugreminds.remove(currentPosition);
			medicinewarnmainadapter.notifyDataSetChanged();
		} else {
			DataHelpMedicine mHelpMedicine = DataHelpMedicine.getInstance(mBaseActivity);
			mHelpMedicine.open();
			MedicineEntity mEntitie = mHelpMedicine.selectmedicinedataid(Integer.valueOf(taskid));

			Log.i("tag", Integer.valueOf(taskid) + "");

			// 删除这个数据的提醒时间
			String remindtimess = mEntitie.getRemindtime();// 获取提醒时间
			char cr[] = remindtimess.toCharArray();
			if (cr.length > 8) {
				String str[] = remindtimess.split(",");
				// 删除多个闹钟
				for (int i = 0; i < str.length; i++) {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					try {
						// Uses the same request-code formula as the success branch, so the same
						// pending alarms are matched.
						int alarmids = Long.valueOf(sdf.parse(str[i]).getTime()).intValue() + Integer.valueOf(taskid).intValue();
						Intent intent = new Intent(mBaseActivity, AlarmReceiver.class);
						PendingIntent sender = PendingIntent.getBroadcast(mBaseActivity, alarmids, intent, 0);// 闹钟请求码需要
						AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
						am.cancel(sender);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} else {
				String str[] = new String[1];
				String localRemindTime = remindtimess;
				str[0] = localRemindTime;
				// 删除1个闹钟
				for (int i = 0; i < str.length; i++) {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					try {
						int alarmids = Long.valueOf(sdf.parse(str[i]).getTime()).intValue() + Integer.valueOf(taskid).intValue();// taskid编号+时间戳，第一个闹钟，
						Log.i("alarmids", "nidaye" + alarmids);
						Intent intent = new Intent(mBaseActivity, AlarmReceiver.class);
						PendingIntent sender = PendingIntent.getBroadcast(mBaseActivity, alarmids, intent, 0);// 闹钟请求码需要
						AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
						am.cancel(sender);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
			mHelpMedicine.deletemedicinebyid(Integer.valueOf(taskid));
			mHelpMedicine.close();

			drugreminds.remove(currentPosition);
			medicinewarnmainadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Handles the list reply. On failure, or when data is the string {}, it rebuilds the list from
	 * local rows and toasts the server's msg. Otherwise it parses data into DrugRemind objects,
	 * replaces the local rows with them and shows them.
	 */
	private void addFamily(Message msg) {
		dismissLoadingView();
		String result = msg.getData().get("result").toString();
		JSONObject json = JSONObject.parseObject(result);
		if (!json.getBooleanValue("success") || "{}".equals(json.getString("data"))) {
			DataHelpMedicine mHelpMedicine = DataHelpMedicine.getInstance(mBaseActivity);
			mHelpMedicine.open();

			// 从本地数据库拿出数据
			final List<MedicineEntity> mEntities = mHelpMedicine.selectmedicinesn(getCurrentPersonEntity().getSN());
			// Each local row becomes one entry of drugreminds. A row that throws is logged and
			// keeps the fields set before it. With no local rows, no adapter is set and the empty
			// view is left as is.
			drugreminds = new ArrayList<DrugRemind>();
			for (int i = 0; i < mEntities.size(); i++) {
				drugreminds.add(new DrugRemind());
				try {
					drugreminds.get(i).setSn(mEntities.get(i).getSn());
					drugreminds.get(i).setDays(Integer.valueOf(mEntities.get(i).getDays()));
					drugreminds.get(i).setTaskid(mEntities.get(i).getDataid());
					drugreminds.get(i).setDelflag(mEntities.get(i).getDelflag());
					drugreminds.get(i).setTimes(Integer.valueOf(mEntities.get(i).getTimes()));
					drugreminds.get(i).setFrequency(mEntities.get(i).getFrequency());
					drugreminds.get(i).setInputuser(mEntities.get(i).getInputuser());
					drugreminds.get(i).setIsremind(mEntities.get(i).getIsremind());
					drugreminds.get(i).setMedname(mEntities.get(i).getMedname());
					drugreminds.get(i).setRepeat(mEntities.get(i).getRepeat());
					drugreminds.get(i).setInputdate(mEntities.get(i).getInputdate());
					drugreminds.get(i).setLastmodifydate(mEntities.get(i).getLastmodifydate());
					drugreminds.get(i).setEnddate(mEntities.get(i).getEnddate());
				} catch (Exception e) {
					e.printStackTrace();
				}

				medicinewarnmainadapter = new MedicineWarnMainAdapter(this, drugreminds);
				lv_medicine_warn.setAdapter(medicinewarnmainadapter);
				sms_rl_empty.setVisibility(View.INVISIBLE);
			}
			mHelpMedicine.close();
			// The server's msg is toasted in this fallback path even though the list came from
			// local storage.
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			return;
		} else {
			// A null parse result becomes an empty list, so the adapter below always receives a
			// list.
			List<DrugRemind> list = JSONObject.parseArray(json.getString("data"), DrugRemind.class);
			drugreminds = list != null ? list : new ArrayList<DrugRemind>();// 请求回来的数据是数据
			if (drugreminds.size() > 0 && drugreminds != null) {
				DataHelpMedicine mHelpMedicine = DataHelpMedicine.getInstance(mBaseActivity);

				mHelpMedicine.open();

				// Runs once, before the insert loop, so what it removes cannot include the rows
				// inserted below.
				mHelpMedicine.deletemedicine();

				// 等到提醒的时间数组
				for (int i = 0; i < drugreminds.size(); i++) {
					// Joins each DrugRemindtime's remindtime with a trailing comma. For example,
					// 08:00 and 20:00 give "08:00,20:00,", which is stored as the row's remindtime
					// and later split on commas by deleteremindertime; split drops the final empty
					// piece.
					StringBuilder remindtime = new StringBuilder();

					for (int j = 0; j < drugreminds.get(i).getArraydrugremindtime().size(); j++) {
						remindtime.append(((DrugRemindtime) drugreminds.get(i).getArraydrugremindtime().get(j)).getRemindtime() + ",");

					}
					remindtime.substring(0, Math.max(remindtime.length() - 1, 0));

					// 插入新得数据
					medicine.setDataid(drugreminds.get(i).getTaskid());// id
					medicine.setDays(drugreminds.get(i).getDays() + "");
					medicine.setBegindate(drugreminds.get(i).getBegindate());
					medicine.setDelflag(drugreminds.get(i).getDelflag());
					medicine.setEnddate(drugreminds.get(i).getEnddate());
					medicine.setFrequency(drugreminds.get(i).getFrequency());
					medicine.setInputuser(drugreminds.get(i).getInputuser());
					medicine.setInputdate(drugreminds.get(i).getInputdate());
					medicine.setIsremind(drugreminds.get(i).getIsremind());
					medicine.setMedname(drugreminds.get(i).getMedname());
					medicine.setLastmodifydate(drugreminds.get(i).getLastmodifydate());
					medicine.setTimes(drugreminds.get(i).getTimes() + "");
					medicine.setSn(drugreminds.get(i).getSn());
					medicine.setRepeat(drugreminds.get(i).getRepeat());
					medicine.setRemindtime(remindtime.toString());
					mHelpMedicine.instretmedicine(medicine);

				}
				mHelpMedicine.close();
			}
			
			// The adapter is built even for an empty list, and the empty view is hidden in either
			// case.
			medicinewarnmainadapter = new MedicineWarnMainAdapter(this, drugreminds);
			lv_medicine_warn.setAdapter(medicinewarnmainadapter);
			sms_rl_empty.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * 用药提醒列表适配器
	 */
	class MedicineWarnMainAdapter extends BaseAdapter {

		Context context;

		/**
		 * This is the same list object addFamily passes in, so changes made through drugreminds
		 * appear here after notifyDataSetChanged.
		 */
		public List<DrugRemind> list;

		LayoutInflater inflater;

		public MedicineWarnMainAdapter(Context context, List<DrugRemind> list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView through its ViewHolder tag. The delete listener is set again on every
		 * bind, so it always captures the position being shown.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_medicinewarn_main_list, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_reminder_personname = (TextView) convertView.findViewById(R.id.tv_reminder_personname);
				viewHolder.tv_reminder_medicine = (TextView) convertView.findViewById(R.id.tv_reminder_medicine);
				viewHolder.tv_reminder_frequency = (TextView) convertView.findViewById(R.id.tv_reminder_frequency);
				viewHolder.btn_reminder_delete = (TextView) convertView.findViewById(R.id.btn_reminder_delete);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_reminder_personname.setText(list.get(position).getInputuser());
			viewHolder.tv_reminder_medicine.setText(list.get(position).getMedname());
			viewHolder.tv_reminder_frequency.setText(list.get(position).getFrequency());
			// 删除
			viewHolder.btn_reminder_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Stored before the dialog opens so that deleteremindertime knows which entry
					// to drop when the reply arrives.
					currentPosition = position;
					CustomNewDialog.Builder builder = new CustomNewDialog.Builder(MedicineWarnMainActivity.this);
					builder.setTitle("提示");
					builder.setMessage(R.string.reminder_delete_sure);
					builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							showLoadingView();
							Map<String, String> map = new HashMap<String, String>();
							// The server receives the task id under id and the token under a
							// lowercase token key; taskid is kept for the local cleanup after the
							// reply.
							map.put("id", list.get(position).getTaskid().toString());
							taskid = list.get(position).getTaskid().toString();
							map.put("token", GlobalManager.getToken(mBaseActivity));
							// The third argument, 4, matches the handleMessage case that calls
							// deleteremindertime.
							new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN + "NewDeleteDrugRemind", map, 4, 0, false)).start();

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
			return convertView;
		}

		/**
		 * 刷新数据
		 * 
		 * @param l
		 */
		public void refresh(List<DrugRemind> l) {
			// A null or empty argument clears the current list in place. When the adapter came
			// from addFamily, that list is also drugreminds.
			if (l != null && l.size() > 0) {
				list = l;
			} else {
				list.clear();
			}
			notifyDataSetChanged();
		}

		/**
		 * 新增数据
		 * 
		 * @param doc
		 */
		public void add(DrugRemind doc) {
			list.add(doc);
			notifyDataSetChanged();
		}

		/**
		 * 新增一组数据
		 * 
		 * @param docs
		 */
		public void add(List<DrugRemind> docs) {
			list.addAll(docs);
			notifyDataSetChanged();
		}

		public class ViewHolder {
			TextView tv_reminder_personname;
			TextView tv_reminder_medicine;
			TextView tv_reminder_frequency;
			TextView btn_reminder_delete;
		}
	}
}
