/*
 * Lets the user pick a hospital from a list downloaded from the platform service, with a search
 * box that filters the list as the user types. initData starts a background request, and
 * handleMessage case 1 hands the reply to handleLoad, which replaces the full list and clears the
 * search cache. Text changes post a delayed MSG_SEARCH_TEXT_CHANGED message, and handleMessage
 * then swaps the adapter's list for a filtered or full one. Tapping a row stores the entity
 * through ShareUtil, then either returns RESULT_OK to LineCallNumberMainActivity or opens it, and
 * finishes.
 */
package cn.solvelia.ydyl.dz.ui.activity.linecallnumber;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.LineCallNumberHospitalEntity;
import cn.solvelia.ydyl.dz.manager.XxtUtil;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.ImageLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineCallNumberHospitalActivity extends BaseActivity {
	private final String TAG = LineCallNumberHospitalActivity.class.getSimpleName();
	private Button btn_back;
	private ListView callnumberlist;
	/**
	 * Full, unfiltered hospital list; starts empty and is replaced by the parsed reply in
	 * handleLoad. Every search filters from this list or from a cached subset of it.
	 */
	List<LineCallNumberHospitalEntity> callnumberHospital;
	private MyAdapter adapterLineCallNumber;
	private EditText et;
	private String strWhoStart;

	/**************** 搜索 ****************/
	private static final int MSG_SEARCH_TEXT_CHANGED = 2;/*搜索字段改变*/
	/**
	 * Cache of search results keyed by the trimmed query text, so repeating or extending a query
	 * reuses earlier work; emptied whenever a new hospital list arrives.
	 */
	private Map<String, List<LineCallNumberHospitalEntity>> mHospitalResult = new HashMap<String, List<LineCallNumberHospitalEntity>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(mBaseActivity, "ydyl_queuing");
		setContentView(R.layout.activity_line_callnumber_hospital);
		initWidget();
		initData();
	}

	/**
	 * widget init
	 */
	private void initWidget() {
		Intent intent = getIntent();
		// "linecallmain" means the main screen started this one for a result, which changes what a
		// row tap does.
		strWhoStart = intent.getStringExtra("whostart");
		callnumberlist = (ListView) findViewById(R.id.line_callnumber_list);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
		et = (EditText) findViewById(R.id.et_search);
		// The search box starts unfocusable so the soft keyboard does not open on entry;
		// mOnTouchListener makes it focusable again once the user touches it.
		et.setFocusableInTouchMode(false);
		et.setFocusable(false);
		callnumberHospital = new ArrayList<LineCallNumberHospitalEntity>();
		adapterLineCallNumber = new MyAdapter(callnumberHospital, LineCallNumberHospitalActivity.this);
		callnumberlist.setAdapter(adapterLineCallNumber);
		/******************* 触屏事件 **********************/
		callnumberlist.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				NormalUtil.hideSoftInput(mBaseActivity, et);
				et.setFocusableInTouchMode(false);
				et.setFocusable(false);
				// Returning false leaves the touch unconsumed, so the list still scrolls and
				// receives item clicks after the keyboard is hidden.
				return false;
			}
		});

		/***************** 搜索 ****************/
		View ibClear = findViewById(R.id.ib_search_clear);
		ibClear.setOnClickListener(mOnClickListener);
		// The clear button stays hidden until the box holds text; afterTextChanged toggles it.
		ibClear.setVisibility(View.INVISIBLE);
		EditText searchTV = (EditText) findViewById(R.id.et_search);
		searchTV.addTextChangedListener(mTextWatcher);
		searchTV.setOnTouchListener(mOnTouchListener);
		callnumberlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int position1 = position;/*item的位置*/
				if (position1 <= callnumberHospital.size()) {
					// The row comes from the adapter, not callnumberHospital, because the adapter
					// may hold a filtered list whose positions differ from the full list.
					LineCallNumberHospitalEntity departall = (LineCallNumberHospitalEntity) parent.getAdapter().getItem(position1);
					ShareUtil.setLineCallNumberHospital(LineCallNumberHospitalActivity.this, departall);
					if (strWhoStart != null && "linecallmain".equals(strWhoStart)) {
						// LineCallNumberMainActivity opened this screen with request code 191, and
						// on RESULT_OK it reruns initData to show the hospital just saved.
						LineCallNumberHospitalActivity.this.setResult(RESULT_OK);
						finish();/*结束该activity*/
					} else {
						Intent intent = new Intent(mBaseActivity, LineCallNumberMainActivity.class);
						startActivity(intent);
						finish();/*结束该activity*/
					}
				}
			}
		});
	}

	/**
	 * 得到数据
	 */
	private void initData() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "PDJHSearchHospital", map, 1,
				1, false)).start();

	}

	/******************** adapter ******************/
	class MyAdapter extends BaseAdapter {
		List<LineCallNumberHospitalEntity> mLineHospital;
		private Context mContext;
		private ImageLoader imageLoader;

		public MyAdapter(List<LineCallNumberHospitalEntity> callnumberHospital, Context context) {
			// Keeps a reference to the caller's list, not a copy; refresh swaps in another list
			// reference.
			mLineHospital = callnumberHospital;
			mContext = context;
		}

		public void refresh(List<LineCallNumberHospitalEntity> LineHospital) {
			mLineHospital = LineHospital;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mLineHospital.size();
		}

		@Override
		public Object getItem(int position) {
			return mLineHospital.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (imageLoader == null) {
				// Created on the first getView call and reused for every later row.
				imageLoader = new ImageLoader(LineCallNumberHospitalActivity.this);
			}
			ViewHolder holder;
			if (convertView == null) {
				// Inflates a new row only when no recycled view is offered; otherwise the
				// ViewHolder stored in the tag avoids repeated findViewById calls.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_line_callnumber_listitem, null);
				holder = new ViewHolder();
				holder.image_callnumber = (ImageView) convertView.findViewById(R.id.image_callnumber);
				holder.tv_callnumber_title = (TextView) convertView.findViewById(R.id.tv_callnumber_title);
				holder.tv_callnumber_hospitalrank = (TextView) convertView.findViewById(R.id.tv_callnumber_hospitalrank);
				holder.tv_callnumber_address = (TextView) convertView.findViewById(R.id.tv_callnumber_address);
				holder.emptyAddressView = (TextView) convertView.findViewById(R.id.txwsdss);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LineCallNumberHospitalEntity callnumber = mLineHospital.get(position);
			if (callnumber.getYljgdm() != null) {
				// The icon URL is built from the hospital code; for code "123" it is WEB_ADDRESS +
				// "/Images/TFHospital/images/hospital/H_123.png".
				String strurl = Constants.WEB_ADDRESS + "/Images/TFHospital/images/hospital/H_";
				imageLoader.DisplayImage(strurl + callnumber.getYljgdm() + ".png", holder.image_callnumber,
						1);
			} else {
				// Each null field is blanked here and below so that a recycled row does not keep
				// the previous hospital's image or text.
				holder.image_callnumber.setImageDrawable(null);
			}
			if (callnumber.getYljgmc() != null) {
				holder.tv_callnumber_title.setText(callnumber.getYljgmc());
			} else {
				holder.tv_callnumber_title.setText("");
			}
			if (callnumber.getHospitallevel() != null) {
				holder.tv_callnumber_hospitalrank.setText(callnumber.getHospitallevel());
			} else {
				holder.tv_callnumber_hospitalrank.setText("");
			}
			if (callnumber.getAddress() != null) {
				holder.tv_callnumber_address.setText(callnumber.getAddress());
				// The extra label is shown only when the hospital has an address, and hidden
				// otherwise.
				holder.emptyAddressView.setVisibility(View.VISIBLE);
			} else {
				holder.tv_callnumber_address.setText("");
				holder.emptyAddressView.setVisibility(View.GONE);
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image_callnumber;
			public TextView tv_callnumber_title;
			public TextView tv_callnumber_hospitalrank;
			public TextView tv_callnumber_address;
			private TextView emptyAddressView;

		}
	}

	/**
	 * 通道处理
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/** 获取数据 **/
		case 1:
			handleLoad(msg);
			break;
		/*搜索字段改变*/
		case MSG_SEARCH_TEXT_CHANGED: {
			// searchText is the normalised query used for filtering, while the cache below is
			// keyed by the raw trimmed text from getSearchString.
			String searchText = StringUtil.getPatterString(getSearchString());
			List<LineCallNumberHospitalEntity> hospitals;/*搜索结果*/
			if (!StringUtil.isEmpty(searchText)) {
				// Lookup order: exact cached query, then filter the cached result for the query
				// minus its last two characters, and only as a last resort filter the full list.
				hospitals = mHospitalResult.get(getSearchString());
				if (hospitals == null) {
					hospitals = mHospitalResult.get(getPreSearchString());
					if (hospitals != null) {
						hospitals = XxtUtil.filterHospital(hospitals, searchText);
					} else {
						hospitals = XxtUtil.filterHospital(callnumberHospital, searchText);
					}
					if (hospitals != null) {
						// Only a non-null result is cached, so a null filter result is recomputed
						// the next time the same text appears.
						mHospitalResult.put(getSearchString(), hospitals);
					}
				}
			} else {
				// An empty query restores the full list.
				hospitals = callnumberHospital;
			}
			adapterLineCallNumber.refresh(hospitals);
		}
			break;
		}

	}

	/*****************************************************************
	 *                     Custom Method
	 ***************************************************************/

	/**
	 * 获取搜索字段
	 * @return
	 */
	private String getSearchString() {
		EditText searchTV = (EditText) findViewById(R.id.et_search);
		return searchTV.getText().toString().trim();
	}

	/**
	 * 获取上次搜索字段
	 * @return
	 */
	private String getPreSearchString() {
		String str = getSearchString();
		// Drops the last two characters as the key of a shorter, earlier query; "abcd" gives "ab",
		// and any text of length two or less gives "".
		return str.length() > 2 ? str.subSequence(0, str.length() - 2).toString() : "";
	}

	/**
	 * load data
	 * 
	 * @param msg
	 */
	private void handleLoad(Message msg) {
		dismissLoadingView();
		// Expects the reply as a JSON string under "result" in the message bundle, with "success",
		// "data" and "msg" fields.
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		boolean success = retObj.getBooleanValue("success");
		if (success) {
			callnumberHospital = JSON.parseArray(retObj.getString("data"), LineCallNumberHospitalEntity.class);
			// Cached results were built from the old list, so they are dropped before the new list
			// is shown.
			mHospitalResult.clear();
			adapterLineCallNumber.refresh(callnumberHospital);
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}

	/**************************************************************
	 * 
	 * Click Listener
	 * 
	 *************************************************************/
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			/*清除搜索内容*/
			case R.id.ib_search_clear:
				clearSearch();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 清除搜索内容
	 */
	private void clearSearch() {
		EditText searchTV = (EditText) findViewById(R.id.et_search);
		// Setting empty text also fires mTextWatcher; removing pending messages first keeps only
		// one delayed search queued.
		searchTV.setText("");
		NormalUtil.showSoftInput(mBaseActivity, searchTV);
		mHandler.removeMessages(MSG_SEARCH_TEXT_CHANGED);
		mHandler.sendEmptyMessageDelayed(MSG_SEARCH_TEXT_CHANGED, 200);
	}

	/*搜索字段监听*/
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 输入内容改变
			mHandler.removeMessages(MSG_SEARCH_TEXT_CHANGED);
			// Debounce: each keystroke cancels the pending search and reposts it 200 ms later, so
			// typing "abc" quickly filters once, for "abc".
			mHandler.sendEmptyMessageDelayed(MSG_SEARCH_TEXT_CHANGED, 200);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 清除按钮显示/消失
			if (StringUtil.isEmpty(s.toString())) {
				// When the text becomes empty the clear button hides and a search is queued, which
				// restores the full list.
				findViewById(R.id.ib_search_clear).setVisibility(View.INVISIBLE);
				mHandler.removeMessages(MSG_SEARCH_TEXT_CHANGED);
				mHandler.sendEmptyMessageDelayed(MSG_SEARCH_TEXT_CHANGED, 200);
			}
			if (!StringUtil.isEmpty(s.toString())) {
				findViewById(R.id.ib_search_clear).setVisibility(View.VISIBLE);
			}
		}
	};

	/*搜索字段Touch监听*/
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.et_search:
				EditText et = (EditText) findViewById(R.id.et_search);
				// Re-enables focus that initWidget and the list touch listener disable; returning
				// false lets the EditText handle the touch itself and take focus.
				et.setFocusableInTouchMode(true);
				et.setFocusable(true);
				break;
			default:
				break;
			}
			return false;
		}
	};
}
