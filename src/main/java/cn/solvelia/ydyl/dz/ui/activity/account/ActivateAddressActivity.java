/*
 * Shows a list of address names passed in by the caller and returns the tapped entry's position as
 * the activity result. The "type" extra picks the title for street, community or
 * neighbourhood-committee level, and the "list" extra fills the list. The caller must resolve the
 * returned position against its own copy of that list.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.List;

/**
 * 身份激活地址
 *
 */
public class ActivateAddressActivity extends BaseActivity {
	
	/**
	 * These three codes double as the values of the "type" extra; any other value, including the
	 * default 0, leaves the title empty.
	 */
	private final static int JD_REQUEST_CODE = 1;// 街道地址
	private final static int SQ_REQUEST_CODE = 2;// 社区地址
	private final static int JW_REQUEST_CODE = 3;// 居委地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activate_address);

		initWidget();
	}


	/** 控件初始化 **/
	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		Intent intent = getIntent();
		List<String> zxNameList = intent.getStringArrayListExtra("list");
		int type = intent.getIntExtra("type", 0);
		
		v = findViewById(R.id.tv_title);
		String sTitle = "";
		switch (type) {
		case JD_REQUEST_CODE:
			sTitle = getResources().getString(R.string.activate_jd);
			break;
		case SQ_REQUEST_CODE:
			sTitle = getResources().getString(R.string.activate_sq);
			break;
		case JW_REQUEST_CODE:
			sTitle = getResources().getString(R.string.activate_jw);
			break;
		}
		((TextView)v).setText(sTitle);
		
		ListView lv = (ListView) findViewById(R.id.lv_address);
		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.item_activate_address, R.id.tv_address, zxNameList));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Only the index is returned, so position 2 means the third name in the list the
				// caller passed in.
				intent.putExtra("position", position);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/** 点击监听 **/
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// The back button reports RESULT_CANCELED, so the caller receives no position.
				Intent intent = new Intent(ActivateAddressActivity.this, ActivateActivity.class);
				setResult(RESULT_CANCELED, intent);
				finish();
				break;
			}
		}
	};
}
