/*
 * Lets the user edit one basic-profile field, chosen by the "item" extra, and return the new value
 * to the caller. init maps the item code to a title, an optional dictionary map and a display mode
 * in choose, and setShowWidget uses that mode to show a text box, a sorted dictionary list, or a
 * province list. Text and dictionary edits finish with "value", a "flag" telling whether it
 * changed and, for list picks, "currentkey". Province picks open BasisRecordCityActivity, and its
 * result is forwarded unchanged. initViews must run before initDatas because the display setup
 * uses the looked-up views.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord.basis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.HealthRecordDictionary;
import cn.solvelia.ydyl.dz.ui.adapter.DictionaryShowAdapter;
import cn.solvelia.ydyl.dz.ui.widget.ListViewNoScroll;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasisRecordImportActivity extends BaseActivity {
	/**
	 * Field code from the "item" extra; -1 when absent, which hits init's default case and leaves
	 * choose at 0, so no input widget is shown.
	 */
	private int item;
	private Button btn_submit;
	private EditText et_content;
	private ListViewNoScroll lv_dictionary;
	private TextView tv_title, tv_dictionary_checked;
	/**
	 * value is the incoming field text, shown for editing and compared with the result to set
	 * "flag"; countycode is read only for item 320.
	 */
	private String value, countycode;
	/**
	 * Display mode read by setShowWidget: 1 text box, 2 dictionary list that finishes on a pick, 4
	 * province list that opens the city screen; 3 is handled like 4 but init never sets it.
	 */
	private int choose;
	private List<String> mList;
	private DictionaryShowAdapter mAdapter;
	private HealthRecordDictionary mDictionary;
	private String title;
	private Map<String, String> map;// 字典集表
	private LinearLayout llyt_basis_one_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basisrecord_import);
		initViews();
		initDatas();
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(mOnClickListener);
		et_content = (EditText) findViewById(R.id.et_content);
		et_content.setOnClickListener(mOnClickListener);
		lv_dictionary = (ListViewNoScroll) findViewById(R.id.lv_dictionary);
		tv_dictionary_checked = (TextView) findViewById(R.id.tv_dictionary_checked);
		tv_title = (TextView) findViewById(R.id.tv_title);
		llyt_basis_one_detail = (LinearLayout) findViewById(R.id.llyt_basis_one_detail);

	}

	/**
	 * 初始化数据源
	 */
	private void initDatas() {
		mDictionary = new HealthRecordDictionary();
		mList = new ArrayList<String>();
		// Starts empty so text-only items never leave map null; list items replace it with a
		// dictionary in init.
		map = new HashMap<String, String>();
		mAdapter = new DictionaryShowAdapter(mBaseActivity, mList);
		lv_dictionary.setAdapter(mAdapter);
		Intent intent = getIntent();
		item = intent.getIntExtra("item", -1);
		value = intent.getStringExtra("value");
		// Only the township field needs the county code, because its options are that county's
		// streets.
		if (item == 320) {
			countycode = intent.getStringExtra("countycode");
		}
		// Reset so an item code with no case leaves every input hidden.
		choose = 0;
		init(item);
	}

	/**
	 * 点击事件处理
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.btn_back:
				finish();
				break;
			// 更新
			case R.id.btn_submit:
				submit();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 提交更新
	 */
	private void submit() {
		// Returns the trimmed text, so for example " B " with an original "A" sends value "B" and
		// flag true, since isEqual reports them different.
		Intent intent = new Intent();
		String str = et_content.getText().toString().trim();
		intent.putExtra("value", str);
		boolean flag = false;
		if (!mDictionary.isEqual(str, value)) {
			flag = true;
		}
		intent.putExtra("flag", flag);
		mBaseActivity.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	// 完善基本资料
	private void init(int k) {
		switch (k) {
		// 手机号
		case 307:
			title = getResources().getString(
					R.string.health_records_basis_mobile);
			choose = 1;
			break;
		// 工作单位
		case 315:
			title = getResources().getString(
					R.string.health_records_basis_workplace);
			choose = 1;
			break;
		// 血型
		case 304:
			title = getResources()
					.getString(R.string.health_records_basis_blood);
			map = mDictionary.getBloodDictonary();
			choose = 2;
			break;
		case 324:
			title = getResources().getString(
					R.string.health_records_basis_rhblood);
			map = mDictionary.getRHBloodDictonary();
			choose = 2;
			break;
		// 联系人姓名
		case 322:
			title = getResources().getString(
					R.string.health_records_basis_linkmanname);
			choose = 1;
			break;
		// 联系人电话
		case 323:
			title = getResources().getString(
					R.string.health_records_basis_linkmanphone);
			choose = 1;
			break;
		// 居住地区
		case 319:
			title = getResources()
					.getString(R.string.health_records_basis_xzdq);
			map = mDictionary.getProvince(mBaseActivity);
			choose = 4;
			break;
		// 乡镇街道
		case 320:
			title = getResources().getString(
					R.string.health_records_basis_township);
			// A county with no street entries falls back to free text rather than showing an empty
			// list.
			map = mDictionary.getStreetMap(mBaseActivity, countycode);
			if (map.size() > 0) {
				choose = 2;
			} else {
				choose = 1;
			}
			break;
		// 村
		case 321:
			title = getResources().getString(
					R.string.health_records_basis_village);
			choose = 1;
			break;
		// 默认
		default:
			break;
		}
		setShowWidget(choose);
	}

	/**
	 * 根据展示方式设置控件：1 文本框，2 字典列表，3/4 省份列表
	 */
	private void setShowWidget(int i) {
		tv_title.setText(title);
		switch (i) {
		case 1:
			llyt_basis_one_detail.setBackgroundResource(R.color.bg_activity);
			et_content.setVisibility(View.VISIBLE);
			et_content
					.setHint(getResources().getString(R.string.perfect_hint)
							+ title);
			btn_submit.setVisibility(View.VISIBLE);
			et_content.setText(value);
			break;
		case 2:
			// The current value is echoed above the list only when it is non-empty.
			if (null != value && value.length() > 0) {
				tv_dictionary_checked.setVisibility(View.VISIBLE);
				tv_dictionary_checked.setText(value);
				tv_dictionary_checked.setOnClickListener(mOnClickListener);
			}
			lv_dictionary.setVisibility(View.VISIBLE);
			// Keys are sorted as strings, so keys "2","1","10" list their values in the order 1,
			// 10, 2 rather than HashMap order. mList is the adapter's list, so filling it and then
			// calling refresh updates the display.
			List<String> keyList = new ArrayList<String>();
			keyList.addAll(map.keySet());
			Collections.sort(keyList);
			for (String key : keyList) {
				mList.add(map.get(key));
			}
			mAdapter.refresh(mList);
			lv_dictionary
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View v,
								int i, long l) {
							Intent intent = new Intent();
							// The key is found by reverse lookup of the picked text through
							// getKeyOfValue, so values must be unique in the map for the key to be
							// the right one.
							intent.putExtra("value", mList.get(i));
							intent.putExtra("currentkey", mDictionary
									.getKeyOfValue(map, mList.get(i)));
							intent.putExtra("flag", !mDictionary.isEqual(value,
									mList.get(i)));
							mBaseActivity.setResult(Activity.RESULT_OK, intent);
							finish();
						}
					});
			break;
		case 3:
		case 4:
			lv_dictionary.setVisibility(View.VISIBLE);
			List<String> keyLists = new ArrayList<String>();
			keyLists.addAll(map.keySet());
			Collections.sort(keyLists);
			for (String key : keyLists) {
				mList.add(map.get(key));
			}
			mAdapter.refresh(mList);
			lv_dictionary
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View v,
								int i, long l) {
							// A province pick does not finish here; the province key goes out as
							// "pid", and the city choice comes back through onActivityResult under
							// request 325.
							Intent intent = new Intent(mBaseActivity,
									BasisRecordCityActivity.class);
							intent.putExtra("value", mList.get(i));
							intent.putExtra("pid", mDictionary.getKeyOfValue(
									map, mList.get(i)));
							startActivityForResult(intent, 325);
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled city pick keeps this screen open so another province can be chosen.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// 返回选择的城市数据
		case 325:
			// Only value and currentkey are copied from the city screen; this path sets no "flag".
			Intent intent = new Intent();
			intent.putExtra("value", data.getStringExtra("value"));
			intent.putExtra("currentkey", data.getStringExtra("currentkey"));
			mBaseActivity.setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

}
