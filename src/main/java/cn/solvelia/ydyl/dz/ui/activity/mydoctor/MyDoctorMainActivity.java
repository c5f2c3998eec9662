/*
 * Lists one entry per consultation source the patient has used, each with an unread count.
 * initData sends one request per source key in sorted order, and the message what is the key's
 * index plus one. handleMessage fills the found slot for that index and counts down pending; only
 * when every reply has arrived does it rebuild doctors from the non-null slots and hand the list
 * to the adapter. Tapping an entry opens that source's question list, and a RESULT_OK return
 * reloads everything.
 */
package cn.solvelia.ydyl.dz.ui.activity.mydoctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.CategoryListContent;
import cn.solvelia.ydyl.dz.data.entity.MyDoctor;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.QuestionListActivity;
import cn.solvelia.ydyl.dz.ui.adapter.MyDoctorMainAdapter;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的专家：咨询过的专家（按咨询来源），显示各自未读回复数
 */
public class MyDoctorMainActivity extends BaseActivity {

	/**
	 * Request code for QuestionListActivity; onActivityResult reloads only for this code with
	 * RESULT_OK.
	 */
	private static final int REQUEST_QUESTION_LIST = 1;

	private MyDoctorMainAdapter adapter;
	private List<MyDoctor> doctors = new ArrayList<MyDoctor>();
	// 咨询来源，下标+1 即请求的 what
	private String[] sources;
	/**
	 * Slots parallel to sources, so the list order follows the sorted keys and not the order
	 * replies arrive; a null slot means no entry.
	 */
	private MyDoctor[] found;
	/**
	 * Replies still outstanding; it is decremented for failures too, so an error cannot keep the
	 * loading view up.
	 */
	private int pending;
	/**
	 * Limits a load to one error toast and suppresses the empty-list toast after an error.
	 */
	private boolean failToasted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydoctor_main);
		initWidget();
		initData();
	}

	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);

		ListView lv_mydoctor = (ListView) findViewById(R.id.lv_mydoctor);
		adapter = new MyDoctorMainAdapter(this);
		adapter.setDiseaseList(doctors);
		lv_mydoctor.setAdapter(adapter);
		lv_mydoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// doctors is replaced only when all replies are in, so the position indexes the
				// list the adapter was last given.
				MyDoctor doctor = doctors.get(position);
				Intent intent = new Intent(mBaseActivity, QuestionListActivity.class);
				intent.putExtra("title", doctor.getName());
				intent.putExtra("consulationSource", doctor.getConsulationSource());
				// 有 whostart 时列表返回 RESULT_OK，回来刷新未读数
				intent.putExtra("whostart", "MyDoctorMainActivity");
				startActivityForResult(intent, REQUEST_QUESTION_LIST);
			}
		});
	}

	/**
	 * 每个咨询来源取一次咨询列表
	 */
	private void initData() {
		sources = Constants.QUESTION_SOURCE_TYPE.keySet().toArray(new String[0]);
		// Sorting fixes each key's index, because keySet order is not defined and the index is
		// used to match replies.
		Arrays.sort(sources);
		found = new MyDoctor[sources.length];
		// Resetting here starts a fresh round on each reload.
		pending = sources.length;
		failToasted = false;
		showLoadingView();
		for (int i = 0; i < sources.length; i++) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("patientid", getCurrentPersonEntity().getPatientid());
			paramsMap.put("ConsulationSource", sources[i]);
			new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetNewCategoryListContent",
					paramsMap, i + 1, 0, false)).start();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int index = msg.what - 1;
		// Messages whose what does not map to a source index are ignored and do not change
		// pending.
		if (sources == null || index < 0 || index >= sources.length) {
			return;
		}
		getCategoryListContent(index, msg);
		pending--;
		if (pending == 0) {
			dismissLoadingView();
			// A new list is built instead of clearing the old one, then passed to the adapter.
			doctors = new ArrayList<MyDoctor>();
			for (MyDoctor doctor : found) {
				if (doctor != null) {
					doctors.add(doctor);
				}
			}
			adapter.setDiseaseList(doctors);
			// The no-data toast appears only when every source came back empty without an error.
			if (doctors.size() == 0 && !failToasted) {
				NormalUtil.showToast(mBaseActivity, R.string.no_data);
			}
		}
	}

	/**
	 * 有咨询记录的来源算一位专家，readstate 为 "true" 的记一条未读
	 */
	private void getCategoryListContent(int index, Message msg) {
		JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
		if (!resultJson.getBooleanValue("success")) {
			// 三个请求同时失败时只提示一次
			if (!failToasted) {
				failToasted = true;
				NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
			}
			return;
		}
		// A successful reply with no records leaves the slot null, so that source gets no entry.
		List<CategoryListContent> list = JSON.parseArray(resultJson.getString("data"), CategoryListContent.class);
		if (list == null || list.size() == 0) {
			return;
		}
		int unread = 0;
		for (CategoryListContent content : list) {
			// Example: readstates "true", "false", "true" give an unread count of "2".
			if ("true".equals(content.getReadstate())) {
				unread++;
			}
		}
		MyDoctor doctor = new MyDoctor();
		// The display name is the value stored under the source key in QUESTION_SOURCE_TYPE.
		doctor.setName(Constants.QUESTION_SOURCE_TYPE.get(sources[index]));
		doctor.setUnread(String.valueOf(unread));
		doctor.setConsulationSource(sources[index]);
		found[index] = doctor;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_QUESTION_LIST) {
			initData();
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
		}
	};
}
