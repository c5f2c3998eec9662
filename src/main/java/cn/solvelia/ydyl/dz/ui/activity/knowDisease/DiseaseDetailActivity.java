/*
 * Loads one disease by the "id" extra and shows its text sections as a list of titled blocks.
 * initData starts a single request. handleMessage parses the reply into diseaseEntity, builds the
 * section rows with getData, binds them to lv_detail and makes btn_app clickable. btn_app or the
 * options-menu key opens a drop-down popup listing the same section titles. Picking a title
 * scrolls lv_detail to that section and closes the popup. The popup is built on its first opening
 * from the loaded entity and reused after that.
 */
package cn.solvelia.ydyl.dz.ui.activity.knowDisease;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.DiseaseEntity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 疾病详情页面　
 */
public class DiseaseDetailActivity extends BaseActivity {

	/**
	 * Replaced in onCreate by the "id" extra and sent as the id parameter of the detail request.
	 */
	private String currentDiseaseId = "";
	private ListView lv_detail;
	private ListView lv_pop_list;
	/**
	 * Stays null until a successful reply is parsed; popAwindow returns early while it is null.
	 */
	private DiseaseEntity diseaseEntity;
	private Button btn_app;
	
	SimpleAdapter adapter = null;

	private RelativeLayout rl_head;

	/**
	 * Created lazily on the first popAwindow call and kept for later openings.
	 */
	private PopupWindow window;

	@Override
	public void handleMessage(Message msg) {
		dismissLoadingView();
		// btn_app becomes clickable on any message, including a failed reply; popAwindow still
		// does nothing until diseaseEntity is set.
		btn_app.setClickable(true);
		switch (msg.what) {
		case 1:
			// The reply is read and parsed only for what code 1, the only case handled.
			String result = msg.getData().get("result").toString();
			JSONObject json = JSON.parseObject(result);
			if (json.getBooleanValue("success")) {
				// A fresh entity is assigned before parsing, so if parsing throws, diseaseEntity
				// is non-null but lv_detail gets no adapter.
				diseaseEntity = new DiseaseEntity();
				try {
					diseaseEntity.parseEntity(json.getString("data"));
					// Each row map supplies "title" and "content", bound to tv_title and
					// tv_content in list_disease_detail.
					adapter = new SimpleAdapter(
							mBaseActivity,
							getData(diseaseEntity),
							R.layout.list_disease_detail,
							new String[] { "title", "content" },
							new int[] { R.id.tv_title, R.id.tv_content });
					lv_detail.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A failed reply shows the server's "msg" text and leaves the list empty.
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
			}
			break;
		default:
			break;
		}
	}

	private void popAwindow(View parent) {
		// Nothing to list until the detail has been loaded
		if (diseaseEntity == null) {
			return;
		}
		// The content view and its list are built once; later calls only show the existing window
		// again.
		if (window == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.pop_disease_detail, null);
			lv_pop_list = (ListView) v.findViewById(R.id.lv);
			 
			// The popup rows come from the same getData call as lv_detail, so row N in the popup
			// is section N in the detail list.
			SimpleAdapter popAdapter = new SimpleAdapter(mBaseActivity,
					getData(diseaseEntity), R.layout.list_disease_detail_pop,
					new String[] { "title" }, new int[] { R.id.tv_title });
			lv_pop_list.setAdapter(popAdapter);
			lv_pop_list.setItemsCanFocus(false);
			lv_pop_list.setOnItemClickListener(listClickListener);
			// The window is 320 pixels wide and as tall as its content.
			window = new PopupWindow(v, 320, ViewGroup.LayoutParams.WRAP_CONTENT);

		}
		// A background drawable, focus and outside touch together let a touch outside the popup,
		// or the back key, dismiss it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// Anchored directly below btn_app with no offset.
		window.showAsDropDown(findViewById(R.id.btn_app), 0, 0);
	}

	AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			 
			// Because both lists are built by getData from the same entity, the popup position is
			// also the section's index in lv_detail.
			lv_detail.setSelection(position);
			window.dismiss();
		}
	};

	/**
	 * Builds one row per non-empty field, in a fixed order from the overview to prevention, and
	 * skips empty fields. If only the cause and the treatment are filled, it returns two rows,
	 * "【病因】" then "【治疗】", and popup position 1 then scrolls to the treatment. If every field is
	 * empty, the list is empty.
	 */
	private List<? extends Map<String, ?>> getData(DiseaseEntity diseaseEntity) {
		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		if (StringUtil.isNotNull(diseaseEntity.getIntroduction())) {
			map = new HashMap<String, Object>();
			map.put("title", "【疾病概述】");
			// The content is prefixed with six spaces to indent the first line of each section.
			map.put("content", "      " + diseaseEntity.getIntroduction());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getEpidemiology())) {
			map = new HashMap<String, Object>();
			map.put("title", "【流行病学】");
			map.put("content", "      " + diseaseEntity.getEpidemiology());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getCause())) {
			map = new HashMap<String, Object>();
			map.put("title", "【病因】");
			map.put("content", "      " + diseaseEntity.getCause());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getPathogenesis())) {
			map = new HashMap<String, Object>();
			map.put("title", "【发病机制】");
			map.put("content", "      " + diseaseEntity.getPathogenesis());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getClinical())) {
			map = new HashMap<String, Object>();
			map.put("title", "【临床表现】");
			map.put("content", "      " + diseaseEntity.getClinical());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getComplication())) {
			map = new HashMap<String, Object>();
			map.put("title", "【并发症】");
			map.put("content", "      " + diseaseEntity.getComplication());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getLabcheck())) {
			map = new HashMap<String, Object>();
			map.put("title", "【实验室检查】");
			map.put("content", "      " + diseaseEntity.getLabcheck());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getOthercheck())) {
			map = new HashMap<String, Object>();
			map.put("title", "【其他辅助检查】");
			map.put("content", "      " + diseaseEntity.getOthercheck());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getDiagnosis())) {
			map = new HashMap<String, Object>();
			map.put("title", "【诊断】");
			map.put("content", "      " + diseaseEntity.getDiagnosis());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getDiffdiagnosis())) {
			map = new HashMap<String, Object>();
			map.put("title", "【鉴别诊断】");
			map.put("content", "      " + diseaseEntity.getDiffdiagnosis());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getTreatment())) {
			map = new HashMap<String, Object>();
			map.put("title", "【治疗】");
			map.put("content", "      " + diseaseEntity.getTreatment());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getPrognosis())) {
			map = new HashMap<String, Object>();
			map.put("title", "【预后】");
			map.put("content", "      " + diseaseEntity.getPrognosis());
			listItem.add(map);
		}
		if (StringUtil.isNotNull(diseaseEntity.getPrevention())) {
			map = new HashMap<String, Object>();
			map.put("title", "【预防】");
			map.put("content", "      " + diseaseEntity.getPrevention());
			listItem.add(map);
		}
		return listItem;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowdisease_diseasedetail);
		mBaseActivity = this;
		// Read before initData, which sends it as the id parameter.
		currentDiseaseId = getIntent().getStringExtra("id");
		initWidget();
		initData();
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// Unlike the list screens, this request is started without showing the loading view.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("id", currentDiseaseId);
		Thread thread = new Thread(new HttpForPlatformRunnable(
				Constants.HOST_TF_SERVICE+"GetDiseaseDetail", paramsMap,
				1, 0, false));
		thread.start();
	}

	/**
	 * 加载窗体
	 */
	private void initWidget() {
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);

		TextView tv_disease = (TextView) findViewById(R.id.tv_disease);
		// The header shows the disease title passed by the caller, before the detail arrives.
		tv_disease.setText(getIntent().getStringExtra("title"));

		btn_app = (Button) findViewById(R.id.btn_app);
		btn_app.setOnClickListener(mOnClickListener);
		// Kept unclickable until handleMessage runs, so the section popup cannot be requested
		// before any reply.
		btn_app.setClickable(false);

		lv_detail = (ListView) findViewById(R.id.lv_detail);

		rl_head = (RelativeLayout) findViewById(R.id.rl_head);

	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				DiseaseDetailActivity.this.finish();
				break;
			case R.id.btn_app:
				// Opens or reopens the section popup below btn_app.
				popAwindow(lv_detail);
				break;
			}
		}
	};

	public boolean onCreateOptionsMenu(Menu menu) {
		// The options-menu key opens the section popup instead, and returning false keeps the
		// system menu from showing.
		popAwindow(lv_detail);
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key finishes the activity and returns false; any other key falls through to
			// the default handling.
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
