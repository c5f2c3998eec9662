/*
 * Shows the current person's disease history, split into four sections: current illness, past
 * history, allergies and surgeries. onCreate builds the views, binds one empty adapter per
 * section, then starts a background request for the records. The reply comes back through
 * handleMessage. getDieaseListRecord sorts the records by their type code, and setPageUi either
 * fills and shows each section or hides it. The add button opens SelectDieaseActivity for a
 * result.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord.diease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.DiseaseMessageInfo;
import cn.solvelia.ydyl.dz.ui.widget.ListViewNoScroll;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DieaseHealthRecordActivoty extends BaseActivity {

	/**
	 * Holds the whole array from the last successful reply, before it is split into the four
	 * section lists.
	 */
	private List<DiseaseMessageInfo> mlist;
	private List<DiseaseMessageInfo> mlist_xb;		//现在
	private List<DiseaseMessageInfo> mlist_jz;		//既往
	private List<DiseaseMessageInfo> mlist_gm;		//过敏
	private List<DiseaseMessageInfo> mlist_ss;		//手术
	/**
	 * Each adapter feeds the list view of the same suffix, and each layout below wraps that list
	 * so the whole section can be hidden.
	 */
	private HealthRecordDieaseAdapter mAdapter_xb;
	private HealthRecordDieaseAdapter mAdapter_jz;
	private HealthRecordDieaseAdapter mAdapter_gm;
	private HealthRecordDieaseAdapter mAdapter_ss;
	private LinearLayout llyt_diease_xb;
	private LinearLayout llyt_diease_jz;
	private LinearLayout llyt_diease_gm;
	private LinearLayout llyt_diease_ss;
	private ListViewNoScroll lv_diease_xb;
	private ListViewNoScroll lv_diease_jz;
	private ListViewNoScroll lv_diease_gm;
	private ListViewNoScroll lv_diease_ss;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_record_diease_main);
		// initViews must run first, because initData sets adapters on the list views it looks up.
		initViews();
		initData();
	}
	
	private void initViews() {
		View v = findViewById(R.id.btn_diease_survey_add);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		llyt_diease_xb = (LinearLayout) findViewById(R.id.llyt_diease_xb);
		llyt_diease_jz = (LinearLayout) findViewById(R.id.llyt_diease_jz);
		llyt_diease_gm = (LinearLayout) findViewById(R.id.llyt_diease_gm);
		llyt_diease_ss = (LinearLayout) findViewById(R.id.llyt_diease_ss);
		lv_diease_xb = (ListViewNoScroll) findViewById(R.id.lv_diease_xb);
		lv_diease_jz = (ListViewNoScroll) findViewById(R.id.lv_diease_jz);
		lv_diease_gm = (ListViewNoScroll) findViewById(R.id.lv_diease_gm);
		lv_diease_ss = (ListViewNoScroll) findViewById(R.id.lv_diease_ss);
	}

	private void initData() {
		mlist = new ArrayList<>();
		mlist_xb = new ArrayList<>();
		mlist_jz = new ArrayList<>();
		mlist_gm = new ArrayList<>();
		mlist_ss = new ArrayList<>();
		// The adapters start on these empty lists, so each list renders zero rows until refresh
		// swaps in the server data.
		mAdapter_xb = new HealthRecordDieaseAdapter(mBaseActivity,mlist_xb);
		lv_diease_xb.setAdapter(mAdapter_xb);
		mAdapter_jz = new HealthRecordDieaseAdapter(mBaseActivity,mlist_jz);
		lv_diease_jz.setAdapter(mAdapter_jz);
		mAdapter_gm = new HealthRecordDieaseAdapter(mBaseActivity,mlist_gm);
		lv_diease_gm.setAdapter(mAdapter_gm);
		mAdapter_ss = new HealthRecordDieaseAdapter(mBaseActivity,mlist_ss);
		lv_diease_ss.setAdapter(mAdapter_ss);
		
		Map<String, String> map = new HashMap<String, String>();
		// The only request parameter is the current person's SN, sent as "sendersn".
		map.put("sendersn", getCurrentPersonEntity().getSN());
		new Thread(new HttpForPlatformRunnable(
				Constants.HOST_TF_SERVICE + "GetDiseaseRecordInfo", map, 1,
				0, false)).start();
		
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		// Message what 1 carries the disease-record reply; all other codes are ignored.
		switch (msg.what) {
		case 1:
			getDieaseListRecord(msg);
			break;
		default:
			break;
		}
	};
	
	private void getDieaseListRecord(android.os.Message msg) {
		// The reply text sits in the message Bundle under "result".
		String result = msg.getData().get("result").toString();
		JSONObject retObj = JSON.parseObject(result);
		dismissLoadingView();
		if (retObj.getBoolean("success")) {
			mlist = JSON.parseArray(retObj.getString("data"), DiseaseMessageInfo.class);
			// Records are sorted by diseasetype: "0" is current illness, "6" is past history, "5"
			// is allergy and "1" is surgery; any other code is dropped. For example, types 0, 5, 5
			// and 9 give one current-illness row, two allergy rows and nothing else.
			if (mlist.size() > 0) {
				List<DiseaseMessageInfo> mlist_1 = new ArrayList<>();	//现病史
				List<DiseaseMessageInfo> mlist_2 = new ArrayList<>();	//既往史
				List<DiseaseMessageInfo> mlist_3 = new ArrayList<>();	//过敏史
				List<DiseaseMessageInfo> mlist_4 = new ArrayList<>();	//手术史
				for (DiseaseMessageInfo d : mlist) {
					if (d.getDiseasetype().equals("0")) {
						mlist_1.add(d);
					}else if (d.getDiseasetype().equals("6")) {
						mlist_2.add(d);
					}else if (d.getDiseasetype().equals("5")) {
						mlist_3.add(d);
					}else if (d.getDiseasetype().equals("1")) {
						mlist_4.add(d);
					}
				}
				// The fields are pointed at the new lists rather than filled in place, so the
				// adapters only see the data through refresh in setPageUi.
				mlist_xb = mlist_1;
				mlist_jz = mlist_2;
				mlist_gm = mlist_3;
				mlist_ss = mlist_4;
				
			}else {
				// With no records, all four lists become null, so setPageUi hides every section
				// and never calls refresh.
				mlist_gm = null;
				mlist_jz = null;
				mlist_xb = null;
				mlist_ss = null;
			}
			setPageUi(mlist_xb, mAdapter_xb, llyt_diease_xb);
			setPageUi(mlist_jz, mAdapter_jz, llyt_diease_jz);
			setPageUi(mlist_gm, mAdapter_gm, llyt_diease_gm);
			setPageUi(mlist_ss, mAdapter_ss, llyt_diease_ss);
		}else {
			//当返回数据，为false时，弹出错误信息
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}


	/**
	 * refresh runs before the section is made visible, so a shown section never displays the old
	 * rows. A null or empty list only hides the section and leaves the adapter's list as it was.
	 */
	private void setPageUi(List<DiseaseMessageInfo> list, HealthRecordDieaseAdapter adapter, LinearLayout llyt) {
		if (list != null && list.size() > 0) {
			adapter.refresh(list);
			llyt.setVisibility(View.VISIBLE);
		}else {
			llyt.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_diease_survey_add:
				Intent intent = new Intent(mBaseActivity, SelectDieaseActivity.class);
				// Request code 205 marks the return from SelectDieaseActivity.
				startActivityForResult(intent, 205);
				break;
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Lists one section's records and lays out each row according to the record's diseasetype.
	 */
	class HealthRecordDieaseAdapter extends BaseAdapter {

		private Context context;

		private LayoutInflater inflater;

		/**
		 * Shares the caller's list instead of copying it, so the add methods also change that
		 * list.
		 */
		private List<DiseaseMessageInfo> list;

		public HealthRecordDieaseAdapter(Context context, List<DiseaseMessageInfo> list) {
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
			// The row position serves as the id, because the records supply no id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated only when there is no view to recycle. Its child views are
			// cached in a ViewHolder on the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_health_record_disease_info, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_disease_pis_is = (ImageView) convertView.findViewById(R.id.iv_disease_pis_is);
				viewHolder.tv_disease_name = (TextView) convertView.findViewById(R.id.tv_disease_name);
				viewHolder.tv_disease_time = (TextView) convertView.findViewById(R.id.tv_disease_time);
				viewHolder.tv_disease_fy = (TextView) convertView.findViewById(R.id.tv_disease_fy);
				viewHolder.tv_disease_ms = (TextView) convertView.findViewById(R.id.tv_disease_ms);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_disease_name.setText(list.get(position).getDiseasename());
			// The "0".equals form tolerates a null type, which then matches none of these branches
			// and shows only the name.
			if ("0".equals(list.get(position).getDiseasetype())) {
				// Current illness shows the icon, the description and the time.
				viewHolder.tv_disease_ms.setVisibility(View.VISIBLE);
				viewHolder.iv_disease_pis_is.setVisibility(View.VISIBLE);
				viewHolder.tv_disease_time.setVisibility(View.VISIBLE);
				viewHolder.tv_disease_ms.setText(list.get(position).getDiseasedescription());
				viewHolder.tv_disease_time.setText(list.get(position).getDiseasetime());
			}else if ("6".equals(list.get(position).getDiseasetype())) {
				// 既往史只显示名称
			}else if ("5".equals(list.get(position).getDiseasetype())) {
				// For an allergy, the description goes into the fy field and the time field shows
				// a fixed string resource instead of a date.
				viewHolder.tv_disease_fy.setVisibility(View.VISIBLE);
				viewHolder.tv_disease_time.setVisibility(View.VISIBLE);
				viewHolder.tv_disease_fy.setText(list.get(position).getDiseasedescription());
				viewHolder.tv_disease_time.setText(R.string.health_records_disease_allergy_sy);
			}else if ("1".equals(list.get(position).getDiseasetype())) {
				// A surgery shows only its time beside the name.
				viewHolder.tv_disease_time.setVisibility(View.VISIBLE);
				viewHolder.tv_disease_time.setText(list.get(position).getDiseasetime());
			}
			return convertView;
		}

		/**
		 * A null list is ignored, so the adapter keeps its previous rows.
		 */
		public void refresh(List<DiseaseMessageInfo> l) {
			if (l != null) {
				this.list = l;
				notifyDataSetChanged();
			}
		}

		/**
		 * Both add overloads append to whatever list refresh last installed, then redraw.
		 */
		public void add(DiseaseMessageInfo entity) {
			this.list.add(entity);
			notifyDataSetChanged();
		}

		public void add(ArrayList<DiseaseMessageInfo> entities) {
			this.list.addAll(entities);
			notifyDataSetChanged();
		}

		
		/**
		 * Caches one inflated row's child views so getView can find them from the tag.
		 */
		public class ViewHolder {
			ImageView iv_disease_pis_is;
			TextView tv_disease_name;
			TextView tv_disease_time;
			TextView tv_disease_fy;
			TextView tv_disease_ms;
		}
	}
	
}
