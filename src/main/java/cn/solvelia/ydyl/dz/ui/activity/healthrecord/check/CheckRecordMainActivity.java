/*
 * Shows the current person's lab records as either checks or tests, chosen by the "check_key"
 * extra. initData starts a request for the person's records on a new thread, and handleMessage
 * routes what 1 to getCheckRecordMessage. That method parses the JSON reply, keeps records whose
 * labtype matches check_key, and refreshes the adapter. Rows show an icon, the site and the date.
 * The add button and row taps open CheckRecordInfoActivity with type 208 for a new record or 209
 * with the record id.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.HealthRecordCheck;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckRecordMainActivity extends BaseActivity {

	private TextView tv_title;
	private FooterListViewExt lve_records_check;
	private HealthRecordCheckAdapter mAdapter;
	/**
	 * 206 means checks and 207 means tests, per the switch notes; any other value, such as the
	 * default -1, leaves the title unset and adds no rows.
	 */
	private int check_key;
	private List<HealthRecordCheck> mlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_check_main);
		initViews();
		initData();
	}
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_record_check_add:
				Intent intent = new Intent(mBaseActivity,
						CheckRecordInfoActivity.class);
				// New records use type and request code 208; existing rows use 209 and also pass
				// their id.
				intent.putExtra("check_key", check_key);
				intent.putExtra("type", 208);
				startActivityForResult(intent, 208);
				break;
			default:
				break;
			}
		}

	};
	private void initViews() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);

		v=findViewById(R.id.btn_record_check_add);
		v.setOnClickListener(mOnClickListener);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lve_records_check = (FooterListViewExt) findViewById(R.id.lve_records_check);
		lve_records_check.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				Intent intent = new Intent(mBaseActivity,
						CheckRecordInfoActivity.class);
				intent.putExtra("check_key", check_key);
				// position indexes mlist, the same list the adapter was built on, so rows and
				// records line up.
				intent.putExtra("id", mlist.get(position).getId());
				intent.putExtra("type", 209);
				startActivityForResult(intent, 209);
			}
		});
	}

	private void initData() {
		check_key = getIntent().getIntExtra("check_key", -1);
		mlist = new ArrayList<HealthRecordCheck>();
		mAdapter = new HealthRecordCheckAdapter(mBaseActivity, mlist);
		lve_records_check.setAdapter(mAdapter);
		selectView();
		// The loading view is shown before the request and dismissed once the reply is handled in
		// getCheckRecordMessage.
		shownodisLoadingView();

		Map<String, String> map = new HashMap<String, String>();
		// The service is queried by the current person's SN under the "newsn" parameter.
		map.put("newsn", getCurrentPersonEntity().getSN());
		new Thread(
				new HttpForPlatformRunnable(
						Constants.HOST_TF_SERVICE + "GetLabRecordInfo", map,
						1, 0, false)).start();
	}

	private void selectView() {
		switch (check_key) {
		// 检查
		case 206:
			tv_title.setText(R.string.health_records_check);
			break;
		// 检验
		case 207:
			tv_title.setText(R.string.health_records_detection_record);
			break;
		default:
			break;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			getCheckRecordMessage(msg);
			break;

		default:
			break;
		}
	}

	private void getCheckRecordMessage(Message msg) {
		// The reply text is read from the "result" entry of the message bundle. It is then treated
		// as JSON with "success", "data" and "msg" fields.
		String result = msg.getData().get("result").toString();
		JSONObject retObj = JSON.parseObject(result);
		dismissLoadingView();
		if (retObj.getBoolean("success")) {
			List<HealthRecordCheck> mHealthRecordChecks = JSON.parseArray(
					retObj.getString("data"), HealthRecordCheck.class);
			if (mHealthRecordChecks.size() > 0) {
				// Filtering keeps labtype "0" for checks and "1" for tests. For example, records
				// typed 0, 1, 0 under 206 give two rows.
				if (check_key == 206) {
					for (HealthRecordCheck h : mHealthRecordChecks) {
						if (h.getLabtype().equals("0")) {
							mlist.add(h);
						}
					}
				} else if (check_key == 207) {
					for (HealthRecordCheck h : mHealthRecordChecks) {
						if (h.getLabtype().equals("1")) {
							mlist.add(h);
						}
					}
				}
				mAdapter.refresh(mlist);
			}
		} else {
			// On failure, the server's "msg" text is shown as a toast and the list stays as it
			// was.
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}

	}

	class HealthRecordCheckAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<HealthRecordCheck> list;

		public HealthRecordCheckAdapter(Context context,
				List<HealthRecordCheck> list) {
			super();
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * 条目数量
		 */
		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * 当前的实例
		 */
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * 当前实例的ID
		 */
		@Override
		public long getItemId(int position) {
			// The item id is simply the row position.
			return position;
		}

		/**
		 * 获取实例化视图
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			// Views are inflated once and their children cached in a ViewHolder tag, so recycled
			// rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_health_record_check, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_health_record_check_fh = (ImageView) convertView
						.findViewById(R.id.iv_health_record_check_fh);
				viewHolder.tv_health_record_check_hosptail = (TextView) convertView
						.findViewById(R.id.tv_health_record_check_hosptail);
				viewHolder.tv_health_record_check_time = (TextView) convertView
						.findViewById(R.id.tv_health_record_check_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Labtype "1" gets the inspection icon, and every other labtype gets the test icon.
			if (list.get(position).getLabtype().equals("1")) {
				viewHolder.iv_health_record_check_fh
						.setImageResource(R.drawable.ic_health_record_check_inspection);
			} else {
				viewHolder.iv_health_record_check_fh
						.setImageResource(R.drawable.ic_health_record_check_test);
			}

			viewHolder.tv_health_record_check_hosptail.setText(list
					.get(position).getChecksite());
			// 去掉时间部分，只显示日期
			String checktime = list.get(position).getChecktime();
			// Only a midnight time is cut, at its last occurrence. For example, "X 00:00:00" shows
			// as "X " with the trailing space kept, while any other time is shown in full.
			int timeIndex = checktime.lastIndexOf("00:00:00");
			viewHolder.tv_health_record_check_time.setText(timeIndex >= 0
					? checktime.substring(0, timeIndex) : checktime);
			return convertView;
		}

		public void refresh(List<HealthRecordCheck> l) {
			// A null list is ignored, so the adapter keeps its previous rows.
			if (l != null) {
				list = l;
				notifyDataSetChanged();
			}
		}

		public class ViewHolder {
			ImageView iv_health_record_check_fh;
			TextView tv_health_record_check_hosptail, tv_health_record_check_time;
		}

		/**
		 * Appends to the shared list in place, so the activity's mlist grows too.
		 */
		public void add(HealthRecordCheck entity) {
			list.add(entity);

			notifyDataSetChanged();
		}

		public void add(ArrayList<HealthRecordCheck> entities) {
			list.addAll(entities);

			notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled child screens are ignored, and successful ones currently change nothing here.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 208:
			break;
		case 209:
			break;
		default:
			break;
		}
	}
}
