/*
 * Shows the categories that can be activated on a card and lets the user tick up to a server-given
 * number of them before activating. initData fetches the category list on a background thread, and
 * the reply arrives through handleMessage in handle. handle fills the list, reads the allowed
 * count into avaSum and sizes isCheckedBoo and boxList to the list. Each row's checkbox listener
 * updates isCheckedBoo and checkedNum, and it locks the unticked boxes once the limit is reached.
 * The activate button sends the joined selection built by judge; handlemag then shows the result
 * and either opens the home screen or closes this one.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.IndependenceActivatingEntity;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndependenceActivatingActivity extends BaseActivity {
	private ListView Independencelist;
	/**
	 * Backs the adapter and is replaced as a whole by refresh. Index i in this list matches
	 * isCheckedBoo[i] and boxList[i].
	 */
	List<IndependenceActivatingEntity> Independenceentitiy;
	private TextView tv_content;
	/**
	 * Holds each row's checkbox by position, so the listener can lock or unlock rows other than
	 * the one that was tapped.
	 */
	private CheckBox[] boxList;
	/** 初始化选项 */
	private MAdapter IndependenceAdapter;
	private Button btn_app;// 激活按钮
	private Button btn_back;

	private String activeNum;
	private String clipNum;
	
	private String selectedText;// 已经选择的项
	private boolean[] isCheckedBoo;// 记录选中状态
	private int avaSum;// 可独立激活的项数
	private int checkedNum;// 被选中个数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_independence_activating);
		// 初始化
		initWidget();
		// 获取传值
		initData();
	}

	/** 获取传值 */
	private void initData() {
		// Resets the counters before loading. avaSum stays 0 until handle parses itemnum from the
		// reply.
		avaSum=0;
		checkedNum=0;
		Intent intent = getIntent();
		clipNum = intent.getStringExtra("clipNum");
		activeNum = intent.getStringExtra("activeNum");// 立卷号和激活码
		// 获取列表
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		// The list request sends only clipNum, under the key cardnumber. activeNum is kept for the
		// activation request.
		map.put("cardnumber", clipNum);
		// Runs the HTTP call off the UI thread; its reply is delivered to handleMessage.
		Thread httpForPlatformRunnable = new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
				+ "GetGetCategoryByCardID", map, 1, 1, false));
		httpForPlatformRunnable.start();
	}

	/** 初始化 */
	private void initWidget() {
		selectedText = "";
		tv_content = (TextView) findViewById(R.id.tv_content);
		Independencelist = (ListView) findViewById(R.id.listView);
		Independenceentitiy = new ArrayList<IndependenceActivatingEntity>();
		/** 初始化适配器 */
		IndependenceAdapter = new MAdapter(IndependenceActivatingActivity.this);
		Independencelist.setAdapter(IndependenceAdapter);

		btn_app = (Button) findViewById(R.id.btn_app);
		btn_app.setOnClickListener(mClickListener);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mClickListener);
		
	}

	/** 拼接选中的项，格式为 项:数量，以分号分隔 */
	private String judge() {
		List<String> myList = new ArrayList<String>();
		selectedText = "";
		for (int i = 0; i < Independenceentitiy.size(); i++) {
			if (isCheckedBoo[i] == true) {
				selectedText += Independenceentitiy.get(i).getItem() + ":"
						+ Independenceentitiy.get(i).getNum() + ";";
			}
		}
		// With nothing ticked, the empty string is returned as is, because substring(0, -1) would
		// throw.
		if (selectedText.length() == 0) {
			return selectedText;
		}
		return selectedText.substring(0, selectedText.length() - 1);
	}
	
	

	/** listView适配器类 */
	class MAdapter extends BaseAdapter {
		private Context mcontext;
		public MAdapter(Context context){
			mcontext =context;
		}
		/**
		 * Replaces the outer activity's list rather than keeping a copy of its own, so every
		 * adapter method reads the list that handle stored.
		 */
		public void refresh(List<IndependenceActivatingEntity> listActivating) {
			Independenceentitiy = listActivating;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return Independenceentitiy.size();
		}

		@Override
		public Object getItem(int position) {
			return Independenceentitiy.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			// ListView的优化重用
			if (convertView == null) {
				convertView = LayoutInflater.from(mcontext).inflate(
						R.layout.activity_independence_activating_item, null);
				holder = new ViewHolder();
				holder.cb_independence = (CheckBox) convertView
						.findViewById(R.id.cb_independence);
				holder.tv_number = (TextView) convertView
						.findViewById(R.id.tv_number);
				holder.text_con = (TextView) convertView
						.findViewById(R.id.text_con);
				holder.relate = (RelativeLayout) convertView
						.findViewById(R.id.reaive);
				convertView.setTag(holder);
				boxList[position] = holder.cb_independence;
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 监听checkBox并根据原来的状态来设置新的状态
			holder.cb_independence
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							isCheckedBoo[position] = isChecked;
							if (isChecked) {
								checkedNum += 1;//checkBox被选中个数加一。
								// Example: with avaSum 2, ticking a second box makes checkedNum 2,
								// and every box still unticked becomes unclickable, so no more
								// than two can be chosen.
								if (checkedNum>=avaSum) {
									for (int i = 0; i < Independenceentitiy.size(); i++) {
										if (isCheckedBoo[i] == false) {
											boxList[i].setClickable(false);
										}
									}
								} 
							} else {
								// Unticking while exactly at the limit unlocks all boxes before
								// the count drops. Below the limit, no box was locked, so there is
								// nothing to undo.
								if (checkedNum==avaSum) {
									for (int i = 0; i < Independenceentitiy.size(); i++) {
										boxList[i].setClickable(true);
									}
								}
								checkedNum -= 1;//checkBox被选中个数减一。
							}
						}
					});
			if (Independenceentitiy.size() > 0 && Independenceentitiy != null) {
				holder.cb_independence.setText(Independenceentitiy.get(position)
						.getItemname());
				// cycle chooses the unit shown after the number: 1 year, 2 month, 3 day, 4 times.
				// Any other value sets neither the number nor the unit text.
				int cycle = Independenceentitiy.get(position).getCycle();
				switch (cycle) {
				case 1:
					holder.tv_number.setText(Independenceentitiy.get(position)
							.getNum());// 设置数字
					holder.text_con.setText(" 年");
					break;
				case 2:
					holder.tv_number.setText(Independenceentitiy.get(position)
							.getNum());// 设置数字
					holder.text_con.setText(" 月");
					break;
				case 3:
					holder.tv_number.setText(Independenceentitiy.get(position)
							.getNum());// 设置数字
					holder.text_con.setText(" 日");
					break;
				case 4:
					holder.tv_number.setText(Independenceentitiy.get(position)
							.getNum());// 设置数字
					holder.text_con.setText(" 次");
					break;
				}
			}

			return convertView;
		}
	}

	/**
	 * Caches a row's child views; it is stored as the row's tag by getView.
	 */
	public class ViewHolder {
		public TextView tv_number;
		public CheckBox cb_independence;
		private RelativeLayout relate;
		private TextView text_con;

	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:

				finish();
				break;
			// 激活按钮点击事件......
			case R.id.btn_app:
				showLoadingView();
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("cardnumber", clipNum);
				map2.put("activationcode", activeNum);
				// The user's id, name and token come from the currently signed-in person entity
				// and are sent with the card number and activation code.
				map2.put("usersn", getCurrentPersonEntity().getPatientid());
				map2.put("username", getCurrentPersonEntity().getUserName());
				map2.put("token", getCurrentPersonEntity().getToken());
				// categorylist carries the item:num pairs joined by judge, and activationtype is
				// sent as the fixed value "2".
				map2.put("categorylist", judge());
				map2.put("activationtype", "2");
				Thread httpForPlatformRunnable = new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
						+ "ActivationData", map2, 2, 1, false));
				httpForPlatformRunnable.start();
				break;
			}
		}
	};

	/**
	 * 数据的获取
	 */
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case (1):
			handle(msg);
			break;

		case (2):
			handlemag(msg);
			break;
		}

	}

	/**
	 * Handles the activation reply. If the outer success flag is false, the outer msg is shown and
	 * the screen stays open. Otherwise the inner data object is parsed: "1" shows its msg and
	 * opens HomeActivity, and any other value shows its msg and closes this screen.
	 */
	private void handlemag(Message msg) {
		dismissLoadingView();
		String resultStr = msg.getData().getString("result");
		JSONObject retObj = JSONObject.parseObject(resultStr);
		boolean retResult = retObj.getBooleanValue("success");
		if (retResult) {
			JSONObject json = JSONObject.parseObject(retObj.getString("data"));// 获取内容
			// 判断是否激活成功
			// 0 未激活成功 1 激活成功
			if (json.getString("success").equals("1")) {
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
				Intent intent = new Intent(mBaseActivity, HomeActivity.class);
				// CLEAR_TOP closes any activities stacked above an existing HomeActivity, and
				// tab_num 3 is passed along to it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("tab_num", 3);
				startActivity(intent);
			} else {
				NormalUtil.showToast(mBaseActivity, json.getString("msg"));
				finish();
			}
		} else {
			NormalUtil.showToast(mBaseActivity, retObj.getString("msg"));
		}
	}

	/** 获取 并从新加载 */
	private void handle(Message msg) {
		dismissLoadingView();
		String resultStr = msg.getData().getString("result");
		JSONObject retObj = JSONObject.parseObject(resultStr);
		boolean retResult = retObj.getBooleanValue("success");
		if (retResult) {
			JSONObject json = JSONObject.parseObject(retObj.getString("data"));// 获取内容
			tv_content.setText(getString(R.string.independence_remind) + json.getString("itemnum")+" 项");
			Independenceentitiy = JSON.parseArray(json.getString("list"),
					IndependenceActivatingEntity.class);
			IndependenceAdapter.refresh(Independenceentitiy);
			
			// itemnum arrives as a string and is parsed into avaSum, the upper bound on ticked
			// boxes; a non-numeric value throws NumberFormatException.
			avaSum = Integer.parseInt(json.getString("itemnum"));// 获取独立激活项数 
			isCheckedBoo = new boolean[Independenceentitiy.size()];
			boxList = new CheckBox[Independenceentitiy.size()];
			
			for (int i = 0; i < Independenceentitiy.size(); i++) {
				isCheckedBoo[i]=false;
			}
		}

	}
	
	

}
