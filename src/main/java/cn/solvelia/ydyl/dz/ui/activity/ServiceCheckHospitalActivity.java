/*
 * Lets the user pick a hospital from a server list, with live search, and returns the choice to
 * the caller. initWidget fetches all hospitals on a worker thread. handleMessage fills the adapter
 * from the reply on code SELECT_HOSPITAL_RUNNABLE. Each text change posts message 2, and
 * handleMessage filters the loaded list on it, caching results in mSearchResult by query text. A
 * tap saves the chosen hospital through ShareUtil and finishes with result code 1.
 */
package cn.solvelia.ydyl.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.LineCallNumberHospitalEntity;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentHospitalEntity;
import cn.solvelia.ydyl.dz.manager.XxtUtil;
import cn.solvelia.ydyl.dz.ui.adapter.AppointmentHospitalAdapter;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceCheckHospitalActivity extends BaseActivity {

	private static final String TAG = LogUtil.makeLogTag(ServiceCheckHospitalActivity.class);

	/**
	 * Tag carried by the hospital request, so its reply lands in the matching case of
	 * handleMessage; search requests use the literal 2.
	 */
	private static final int SELECT_HOSPITAL_RUNNABLE = 0x00000001;

	private ListView lv_hospital;
	private AppointmentHospitalAdapter hospitalAdapter;
	List<AppointmentHospitalEntity> list = null;

	private EditText mSechEdit;
	private ImageButton mClearSechBtn;

	/**
	 * Full list from the last successful reply. It starts empty, so search before the reply shows
	 * nothing.
	 */
	private List<AppointmentHospitalEntity> mHospitals;
	/**
	 * Filtered lists keyed by the trimmed raw query text, emptied whenever a new hospital list
	 * arrives so cached results never mix with an older list.
	 */
	private Map<String, List<AppointmentHospitalEntity>> mSearchResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_select_hospital);
		initWidget();
		initSech();
	}

	private void initSech() {
		mSechEdit.setCursorVisible(true);
		mSechEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Posts message 2 for each change; handleMessage reads the current text itself, so
				// the message carries no data.
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.sendToTarget();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// For non-empty text the button ends up VISIBLE because the second check runs
				// last. Message 2 is posted here a second time, so one keystroke filters twice.
				// Empty text hides the button.
				if (s.toString() != null && !"".equals(s.toString())) {
					mClearSechBtn.setVisibility(View.INVISIBLE);
					Message msg = mHandler.obtainMessage();
					msg.what = 2;
					msg.sendToTarget();
				}
				if (s.toString() != null && !"".equals(s.toString())) {
					mClearSechBtn.setVisibility(View.VISIBLE);
				} else {
					mClearSechBtn.setVisibility(View.INVISIBLE);
				}
			}
		});

		mClearSechBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearSearch();
			}
		});
	}

	private void clearSearch() {
		// Emptying the field fires the watcher, so the full list comes back through the
		// empty-query branch of handleMessage.
		mSechEdit.setText("");
	}

	private void initWidget() {
		mClearSechBtn = (ImageButton) findViewById(R.id.ib_search_clear);
		mSechEdit = (EditText) findViewById(R.id.et_search_hospital);
		mHospitals = new ArrayList<AppointmentHospitalEntity>();
		mSearchResult = new HashMap<String, List<AppointmentHospitalEntity>>();
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		lv_hospital = (ListView) findViewById(R.id.lv_hospital);
		hospitalAdapter = new AppointmentHospitalAdapter(mBaseActivity, mHospitals);
		// The adapter is built on the empty list; later lists reach it through refresh.
		lv_hospital.setAdapter(hospitalAdapter);
		lv_hospital.setOnItemClickListener(new mItemClickListener());
		// The loading view stays up until handleMessage runs for the reply.
		showLoadingView();
		new Thread(new BaseActivity.HttpForPlatformRunnableSS(Constants.HOST_TF_HOSPITAL + "GetAllHospital", null, SELECT_HOSPITAL_RUNNABLE, 0, false)).start();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void handleMessage(Message msg) {
		// Runs for every message, search requests included, so the spinner is dismissed on the
		// first keystroke even if the reply is still pending.
		dismissLoadingView();
		switch (msg.what) {

		case SELECT_HOSPITAL_RUNNABLE:
			// The worker's reply text sits in the data bundle under "result" and is expected as
			// JSON with success, data and msg fields.
			String result = msg.getData().get("result").toString();
			JSONObject json = JSON.parseObject(result);
			if (json.getBooleanValue("success")) {
				// Replaces the reference rather than filling the old list, so later searches
				// filter the new data.
				mHospitals = JSON.parseArray(json.getString("data"), AppointmentHospitalEntity.class);
				hospitalAdapter.refresh(mHospitals);
				mSearchResult.clear();
			} else {
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			}
			break;
		case 2:
			// The cache key is the trimmed raw text, while the filter uses the processed form from
			// getPatterString; two queries that differ only in what that call strips get separate
			// cache entries.
			String trim = mSechEdit.getText().toString().trim();
			trim = StringUtil.getPatterString(trim);
			List<AppointmentHospitalEntity> list;
			// 不为空时候才搜索
 
			if (!StringUtil.isEmpty(trim)) {
				// 先从缓存的搜索结果中查找
				list = mSearchResult.get(mSechEdit.getText().toString().trim());
				if (list == null) {
					list = mSearchResult.get(mSechEdit.getText().toString().trim());
					if (list != null) {
						list = XxtUtil.filterHospital1(list, trim);
					} else {
						list = XxtUtil.filterHospital1(mHospitals, trim);
					}
					// Only non-null results are cached, so a null from the filter is retried on
					// the next matching keystroke.
					if (list != null) {
						mSearchResult.put(mSechEdit.getText().toString().trim(), list);
					}
				}
			} else {
				// Empty or all-stripped query shows the whole list again.
				list = mHospitals;
			}

			hospitalAdapter.refresh(list);
			break;
		default:
			break;
		}
	}

	class mItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// position indexes the adapter's current contents, which may be a filtered list, not
			// mHospitals.
			AppointmentHospitalEntity getItem = (AppointmentHospitalEntity) hospitalAdapter.getItem(position);
			// Maps the appointment entity's id and name onto the yljgdm and yljgmc fields that the
			// stored hospital entity uses.
			LineCallNumberHospitalEntity item = new LineCallNumberHospitalEntity();
			item.setHospitallevel(getItem.getHospitallevel());
			item.setYljgdm(getItem.getHospitalid());
			item.setYljgmc(getItem.getHospitalname());
			ShareUtil.setServerHospital(ServiceCheckHospitalActivity.this, item);
			// The intent is not started here; it is handed back as result data with tab_num 4 for
			// the caller to read.
			Intent intent = new Intent(mBaseActivity, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tab_num", 4);
			setResult(1, intent);
			finish();
		}
	}

}
