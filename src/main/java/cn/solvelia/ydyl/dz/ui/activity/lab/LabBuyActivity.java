/*
 * Shows a purchasable list of report-reading packages, lets the user tick rows and set a quantity
 * for each, and then submits an order and hands off to the payment screen. On start it fetches the
 * package list on a background thread. The reply comes back through handleMessage as message 1 and
 * fills the adapter. The buy button builds a "cardid:count;…" string and posts the order, and that
 * reply comes back as message 2. A successful order opens PayDistributeActivity with the checked
 * rows and their total. When that screen returns RESULT_OK, this activity passes RESULT_OK on and
 * closes.
 */
package cn.solvelia.ydyl.dz.ui.activity.lab;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.PayEntity;
import cn.solvelia.ydyl.dz.data.entity.PayListEntitiy;
import cn.solvelia.ydyl.dz.ui.activity.pay.PayDistributeActivity;
import cn.solvelia.ydyl.dz.ui.widget.ListViewNoScroll;
import cn.solvelia.ydyl.dz.ui.widget.common.CommonDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabBuyActivity extends BaseActivity {
	private static final String TAG = LogUtil.makeLogTag(LabBuyActivity.class);

	/**
	 * Rows shown by the list. getApplyOrder replaces this reference with the parsed server data
	 * and hands the same list to the adapter, so edits the adapter makes to counts are visible
	 * here.
	 */
	private List<PayEntity> PayEntitylist;
	private MyAdapter LabBuyadapter;
	private ListViewNoScroll listView;
	/**
	 * Checkbox state per row, index-aligned with PayEntitylist. It is null until the first list
	 * reply sizes it in getApplyOrder. Every loop that reads it runs over PayEntitylist.size(),
	 * which is 0 before then.
	 */
	private boolean[] isCheckedBoo;
	private String mLabSubject;
	private String mLabBody;
	private String mLabPrice;
	private String mOrderid;
	private TextView tv_num;
	private Button bt_inselt, bt_delete;
	private Double total;
	/**
	 * Request code for the payment screen, matched in onActivityResult.
	 */
	private static final int LAB_PAY_DISTRIBUTE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_buy);
		mBaseActivity = this;
		mLabSubject="报告解读";
		mLabBody="报告解读";
		builder = new CommonDialog.Builder(mBaseActivity);
		// Inflates the shared quantity dialog now, because tv_num, bt_inselt and bt_delete stay
		// null until this runs and every quantity tap uses them.
		getDialogView();
		// initWidget must create LabBuyadapter before initData starts the request, since the reply
		// calls LabBuyadapter.refresh.
		initWidget();
		initData();
	}

	private View DialogView;

	/**
	 * Inflates the dialog layout once and caches it, so every row's quantity tap reuses the same
	 * view and the same three widgets.
	 */
	public View getDialogView() {
		if (DialogView == null) {
			DialogView = LayoutInflater.from(this).inflate(
					R.layout.view_purchase_inseltanddelete, null);
			tv_num = (TextView) DialogView.findViewById(R.id.num_content);
			bt_inselt = (Button) DialogView.findViewById(R.id.num_inselt);
			bt_delete = (Button) DialogView.findViewById(R.id.num_delete);
		}
		return DialogView;
	}

	private void initData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("categoryitem", "2");
		// The third argument, 1, matches case 1 in handleMessage, which routes the reply to
		// getApplyOrder.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
				+ "GetCategoryDetails", map, 1, 1, false)).start();
	}

	private void initWidget() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.lab_read));
		TextView tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_hint.setText(getString(R.string.lab_read_hint_unavailable));
		PayEntitylist = new ArrayList<PayEntity>();
		LabBuyadapter = new MyAdapter(PayEntitylist, this);
		listView = (ListViewNoScroll) findViewById(R.id.list_arti);
		listView.setAdapter(LabBuyadapter);
		Button btn = (Button) findViewById(R.id.btn_buy_sure);
		btn.setOnClickListener(mOnClickListener);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_buy_sure:
				boolean temp = false;
				// The first check requires at least one ticked row. isCanPay then requires some
				// row with a nonzero count before the order is sent.
				for (int i = 0; i < PayEntitylist.size(); i++) {
					if (isCheckedBoo[i]) {
						temp = true;
						break;
					}
				}
				if (temp) {
					if (isCanPay()) {
						doApplyOrder();
					} else {
						NormalUtil.showToast(mBaseActivity,
								R.string.select_share);
					}
				} else {
					NormalUtil.showToast(mBaseActivity,
							R.string.select_purchase);
				}
				break;
			case R.id.btn_back:
				finish();
				break;
			}
		}
	};

	/**
	 * 判断是否有购买数量不为零的项目
	 */
	private boolean isCanPay() {
		boolean flag = false;
		// Looks at every row, ticked or not.
		for (PayEntity item : PayEntitylist) {
			if (item.getClinum() != 0) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	// 套餐购买提交订单接口
	private void doApplyOrder() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		map.put("newsn", getCurrentPersonEntity().getSN());
		map.put("username", getCurrentPersonEntity().getUserName());
		map.put("token", getCurrentPersonEntity().getToken());
		// A string such as "7:2;9:1", built from the ticked rows by judge().
		map.put("cardlist", judge());
		// A reply with what = 2 is handled by submitApplyOrder.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
				+ "ApplyPackageOrder", map, 2, 1, false)).start();
	}

	private String judge() {
		String str = "";
		for (int i = 0; i < PayEntitylist.size(); i++) {
			if (isCheckedBoo[i]) {
				str += PayEntitylist.get(i).getCardid() + ":"
						+ PayEntitylist.get(i).getClinum() + ";";
			}
		}
		// Drops the trailing ";". This needs at least one ticked row, which the buy-button handler
		// checks before doApplyOrder runs.
		str = str.substring(0, str.length() - 1);
		return str;
	}

	private Double total() {
		Double addmul = 0.0;
		Float cardmoney = 0.0F;
		// Sums cardmoney × clinum over the ticked rows, using StringUtil.mul for each product and
		// StringUtil.add to accumulate.
		for (int i = 0; i < PayEntitylist.size(); i++) {
			if (isCheckedBoo[i]) {
				Double mulmul = StringUtil.mul(PayEntitylist.get(i)
						.getCardmoney(), PayEntitylist.get(i).getClinum());
				// Index 0 is assigned directly. Any later ticked row is added to addmul, which
				// starts at 0.0 when row 0 is not ticked.
				if (i == 0) {
					addmul = mulmul;
				} else {
					addmul = StringUtil.add(mulmul, addmul);
				}
			}
		}
		return addmul;
	}

	/**
	 * Collects the ticked rows in list order. This is the list sent to the payment screen as
	 * "listobj".
	 */
	private List<PayEntity> judges() {
		List<PayEntity> listpay = new ArrayList<PayEntity>();
		for (int i = 0; i < PayEntitylist.size(); i++) {
			if (isCheckedBoo[i]) {
				listpay.add(PayEntitylist.get(i));
			}
		}
		return listpay;
	}

	class MyAdapter extends BaseAdapter {
		private List<PayEntity> payEntitylists;
		private Context context;

		public MyAdapter(List<PayEntity> payEntitylist, Context context) {
			payEntitylists = payEntitylist;
			this.context = context;
		}

		/**
		 * A null list is ignored, so the adapter keeps its previous rows.
		 */
		public void refresh(List<PayEntity> l) {
			if (l != null) {
				payEntitylists = l;
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return payEntitylists.size();
		}

		@Override
		public Object getItem(int position) {
			return payEntitylists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// Standard holder reuse: the views are looked up only when a row is first inflated,
			// and recycled rows read them back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.pay_item, null);
				holder = new ViewHolder();
				holder.cb_independence = (CheckBox) convertView
						.findViewById(R.id.cb_independence);
				holder.num_content = (TextView) convertView
						.findViewById(R.id.num_content);
				holder.tv_number = (TextView) convertView
						.findViewById(R.id.tv_number);
				holder.text_con = (TextView) convertView
						.findViewById(R.id.text_con);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.num_content.setText(payEntitylists.get(position)
					.getClinum() + "");
			final ViewHolder holderRef = holder;
			// All rows share one dialog and its buttons. The + and − listeners are rebound on each
			// tap so they act on this row's position.
			holder.num_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.setTitle(R.string.more_purchase_inseltanddelete);
					tv_num.setText(payEntitylists.get(position).getClinum()
							+ "");
					bt_delete.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Decreases the count only while it is above 1, writing straight to
							// the entity. For example, 3 becomes 2, and a count of 1 stays at 1.
							if (Integer.valueOf(tv_num.getText().toString()) > 1) {
								int num = payEntitylists.get(position)
										.getClinum();
								--num;
								payEntitylists.get(position).setClinum(num);
								tv_num.setText(payEntitylists.get(position)
										.getClinum() + "");

							}
							// Once the count reaches 1, − is disabled until + is pressed again.
							if (Integer.valueOf(tv_num.getText().toString()) == 1) {
								bt_delete.setClickable(false);
								bt_delete
										.setBackgroundResource(R.drawable.num_delete_no_down);
							}

						}
					});
					bt_inselt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int num;
							// Re-enables − after any increase, since the count is now at least 2.
							bt_delete.setClickable(true);
							bt_delete
									.setBackgroundResource(R.drawable.pay_num_delete_click);
							num = payEntitylists.get(position).getClinum();
							++num;
							payEntitylists.get(position).setClinum(num);
							tv_num.setText(payEntitylists.get(position)
									.getClinum() + "");
						}
					});
					// The dialog's count is already stored on the entity as + and − are pressed.
					// Confirm copies it to the row's label, and Cancel only closes the dialog.
					builder.setContentView(DialogView);
					builder.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									tv_num.setText("");
									holderRef.num_content
											.setText(payEntitylists
													.get(position).getClinum()
													+ "");
									dialog.cancel();
								}
							});
					builder.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					mDialog = builder.create();
					mDialog.show();
				}
			});

			holder.cb_independence
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Records the tick for this position. judge, total, judges and the buy
							// check all read this array.
							isCheckedBoo[position] = isChecked;
						}
					});
			// The labels come from the first element of the row's getList(), cast to
			// PayListEntitiy.
			if (payEntitylists.size() > 0 && payEntitylists != null) {
				holder.cb_independence.setText(((PayListEntitiy) payEntitylists
						.get(position).getList().get(0)).getItemname());
				// Cycle 1, 2, 3 or 4 picks the suffix 年, 月, 日 or 次. Any other value leaves
				// tv_number and text_con unchanged.
				switch (((PayListEntitiy) payEntitylists.get(position)
						.getList().get(0)).getCycle()) {
				case 1:
					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney()
							+ "元 ");
					// A num of 1 shows only the unit, as in "/年". Otherwise num goes before it, so
					// num 3 gives "/3年".
					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1)
						holder.text_con.setText("/年");
					else
						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList().get(0))
										.getNum() + "年");
					break;
				case 2:
					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney()
							+ "元 ");
					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1)
						holder.text_con.setText("/月");
					else
						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList().get(0))
										.getNum() + "月");
					break;
				case 3:
					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney()
							+ "元");
					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1)
						holder.text_con.setText("/日");
					else
						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList().get(0))
										.getNum() + "日");
					break;
				case 4:
					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney()
							+ "元");
					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1)
						holder.text_con.setText("/次");
					else
						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList().get(0))
										.getNum() + "次");
					break;
				}
			}

			return convertView;
		}
	}

	/**
	 * Holds one row's views so getView can avoid repeated findViewById calls on recycled rows.
	 */
	public class ViewHolder {
		private CheckBox cb_independence;
		private TextView tv_number, num_content, text_con;
	}

	/**
	 * The builder is created in onCreate and reconfigured on every quantity tap. mDialog holds the
	 * dialog most recently shown.
	 */
	CommonDialog mDialog;
	CommonDialog.Builder builder;

	@Override
	public void handleMessage(Message msg) {
		// Both branches parse msg.getData().get("result") as a JSON object carrying "success",
		// "data" and "msg".
		switch (msg.what) {
		case 1:
			getApplyOrder(msg);
			break;
		case 2:
			submitApplyOrder(msg);
			break;
		}
	}

	// 提交订单接口的结果处理
	private void submitApplyOrder(Message msg) {
		dismissLoadingView();
		JSONObject json = JSONObject.parseObject(msg.getData().get("result")
				.toString());
		if (json.getBooleanValue("success")) {
			JSONArray jsonids = JSON.parseArray(json.getString("data"));
			// "data" is a JSON array, and the order id is taken from its first element's "id".
			mOrderid = jsonids.getJSONObject(0).getString("id");
			total = total();
			Intent intent = new Intent(mBaseActivity,
					PayDistributeActivity.class);
			// The extras are the ticked rows, their total, the order id, the subject set in
			// onCreate, and types = 2.
			intent.putExtra("listobj", (Serializable) judges());
			intent.putExtra("totalnum", total);
			intent.putExtra("orderid", mOrderid);
			intent.putExtra("subject", mLabSubject);
			intent.putExtra("types", 2);
			// The intent already holds the Double that was put in it, so resetting the field here
			// does not change the extra.
			total = 0.0;
			startActivityForResult(intent, LAB_PAY_DISTRIBUTE);

		} else {
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}

	// 项目列表接口的结果处理
	private void getApplyOrder(Message msg) {
		dismissLoadingView();
		JSONObject json = JSONObject.parseObject(msg.getData().get("result")
				.toString());
		if (json.getBooleanValue("success")) {
			PayEntitylist = JSON.parseArray(json.getString("data"),
					PayEntity.class);
			// The checkbox array is rebuilt to match the new row count, which clears all ticks.
			isCheckedBoo = new boolean[PayEntitylist.size()];
			LabBuyadapter.refresh(PayEntitylist);
		} else {
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the payment screen closes this activity, and it passes RESULT_OK on
		// to the caller. Other results leave the user on this list.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case LAB_PAY_DISTRIBUTE:
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}
}
