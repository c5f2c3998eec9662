/*
 * Edits one field of a check, test or disease-history record, chosen by the "item" extra, and
 * returns it to the caller. It uses the same layout as basic-profile editing. initshow sets the
 * title and hint from string resources with their last character removed, and sets choose. Choose
 * 1 gives a text box with a submit button. Choose 2, used only for the department field, gives a
 * sorted dictionary list. Both paths finish with "value" and a "flag" saying whether it differs
 * from the incoming value, and list picks also send "currentkey".
 */
package cn.solvelia.ydyl.dz.ui.activity.healthrecord.check;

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

public class CheckAndDieaseDetailActivity extends BaseActivity {

	private Button btn_submit;
	private EditText et_content;
	private ListViewNoScroll lv_dictionary;
	private TextView tv_title;
	private String value;
	private int choose;
	private List<String> mList;
	private DictionaryShowAdapter mAdapter;
	private LinearLayout llyt_basis_one_detail;
	private HealthRecordDictionary mDictionary;
	/**
	 * Starts as an empty map and is replaced only for the dictionary-backed department item.
	 */
	private Map<String, String> map;
	/**
	 * Field code from the "item" extra; defaults to 0, which matches no case, so choose stays 0
	 * and nothing is shown.
	 */
	private int select_item;
	
	private TextView tv_dictionary_checked;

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
		map = new HashMap<String, String>();
		mList = new ArrayList<String>();
		mAdapter = new DictionaryShowAdapter(mBaseActivity, mList);
		lv_dictionary.setAdapter(mAdapter);
		Intent intent = getIntent();
		select_item = intent.getIntExtra("item", 0);
		value = intent.getStringExtra("value");
		// 初始化界面展示
		initshow();
	}

	/**
	 * 初始化展示
	 */
	private void initshow() {
		switch (select_item) {
		
		case 223:
			tv_title.setText(getStringOfLast(R.string.health_records_disease_allergy_name));
			et_content.setHint(getStringOfHint(R.string.health_records_disease_allergy_name));
			choose = 1;
			break;
		case 224:
			tv_title.setText(getStringOfLast(R.string.health_records_disease_allergy_sy));
			et_content.setHint(getStringOfHint(R.string.health_records_disease_allergy_sy));
			choose = 1;
			break;
		case 221:
			tv_title.setText(getStringOfLast(R.string.health_records_disease_familyyc_name));
			et_content.setHint(getStringOfHint(R.string.health_records_disease_familyyc_name));
			choose = 1;
			break;
		case 222:
			tv_title.setText(getStringOfLast(R.string.health_records_disease_ops_name));
			et_content.setHint(getStringOfHint(R.string.health_records_disease_ops_name));
			choose = 1;
			break;
		case 219:
			tv_title.setText(getStringOfLast(R.string.health_records_disease_xbs_name));
			et_content.setHint(getStringOfHint(R.string.health_records_disease_xbs_name));
			choose = 1;
			break;
		case 220:
			tv_title.setText(getStringOfLast(R.string.health_records_disease_xbs_ms));
			et_content.setHint(getStringOfHint(R.string.health_records_disease_xbs_ms));
			choose = 1;
			break;
		case 211:
			tv_title.setText(getStringOfLast(R.string.health_records_check_address));
			et_content.setHint(getStringOfHint(R.string.health_records_check_address));
			choose = 1;
			break;
		case 214:
			tv_title.setText(getStringOfLast(R.string.health_records_detection_address));
			et_content.setHint(getStringOfHint(R.string.health_records_detection_address));
			choose = 1;
			break;
		// The department field is the only dictionary list here, so it sets no hint; the text box
		// stays hidden.
		case 213:
			tv_title.setText(getStringOfLast(R.string.health_records_check_add_dept));
			map = mDictionary.getCheckDept();
			choose = 2;
			break;
		case 212:
			tv_title.setText(getStringOfLast(R.string.health_records_check_add_xj));
			et_content.setHint(getStringOfHint(R.string.health_records_check_add_xj));
			choose = 1;
			break;
		case 215:
			tv_title.setText(getStringOfLast(R.string.health_records_detection_add_xj));
			et_content.setHint(getStringOfHint(R.string.health_records_detection_add_xj));
			choose = 1;
			break;
		default:
			break;
		}
		setShowWidget(choose);

	}

	/**
	 * 获取标题
	 * 
	 * @param rid
	 * @return
	 */
	private String getStringOfLast(int rid) {
		// Drops the last character, which the inline note calls the colon, so a resource "Site:"
		// gives "Site". Every resource passed here must be non-empty, or substring's end index
		// becomes -1.
		String str = getResources().getString(rid);
		return str.substring(0, str.length() - 1);// 获取不带冒号的字符串
	}

	/**
	 * 获取默认提示值
	 * 
	 * @param rid
	 * @return
	 */
	private String getStringOfHint(int rid) {
		// The hint is the perfect_hint prefix followed by the colon-less label, built the same way
		// as the title.
		String str = getStringOfLast(rid);
		return getResources().getString(R.string.perfect_hint) + str;
	}

	/**
	 * 根据展示方式设置控件
	 * 
	 * @param c
	 */
	private void setShowWidget(int c) {
		switch (c) {
		// 使用文本框
		case 1:
			llyt_basis_one_detail.setBackgroundResource(R.color.bg_activity);
			et_content.setVisibility(View.VISIBLE);
			btn_submit.setVisibility(View.VISIBLE);
			// Pre-fills the box with the incoming value so the user edits it rather than retyping
			// it.
			et_content.setText(value);
			break;
		// 使用ListView展现字典信息
		case 2:
			lv_dictionary.setVisibility(View.VISIBLE);
			// String-sorted keys fix the row order; the values are appended to the adapter's own
			// mList before refresh.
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
							intent.putExtra("value", mList.get(i));
							// The key is recovered from the picked text by reverse lookup, so
							// duplicate values in the map would be ambiguous.
							intent.putExtra("currentkey", mDictionary
									.getKeyOfValue(map, mList.get(i)));
							// Flag is true when isEqual reports that the pick differs from the
							// value this screen was opened with.
							intent.putExtra("flag", !mDictionary.isEqual(value,
									mList.get(i)));
							mBaseActivity.setResult(Activity.RESULT_OK, intent);
							finish();
						}
					});
			break;
		default:
			break;
		}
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
		Intent intent = new Intent();
		// Trimming means input made only of spaces returns an empty string as "value".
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

	/**
	 * 获取资源文件的String类型
	 * 
	 * @param rid
	 *            资源id
	 * @return
	 */
	private String getStringOfRid(int rid) {
		String str = getResources().getString(rid);
		return str;
	}

}
