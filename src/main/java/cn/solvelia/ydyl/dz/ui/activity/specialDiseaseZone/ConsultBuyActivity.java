/*
 * Shows the packages for one special-disease zone, lets the user tick items and change their
 * counts, then places an order and passes it on to payment. onCreate turns the diseaseType extra
 * into a category code and title, starts the package-list request and builds the list. Replies
 * come back through handleMessage: the list reply replaces PayEntitylist, sizes isCheckedBoo to
 * match and refreshes the adapter with that same list. The activity and adapter therefore share
 * the same PayEntity objects, and the buy button reads the counts set in the quantity dialog and
 * the ticks held in isCheckedBoo. A successful order opens PayDistributeActivity, and a RESULT_OK
 * from it closes this screen with RESULT_OK.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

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

/**
 * 项目购买
 */
public class ConsultBuyActivity extends BaseActivity {

	private static final String TAG = LogUtil
			.makeLogTag(ConsultBuyActivity.class);
	private ListViewNoScroll listView;
	private MyAdapter consultBuyAdapter;
	/**
	 * Holds the packages from the last successful load. The adapter is refreshed with this same
	 * list object, so index i here and position i in the adapter name the same entity.
	 */
	private List<PayEntity> PayEntitylist;
	/**
	 * Tick state per row, indexed like PayEntitylist. It is null until the first successful load
	 * allocates it all false; while PayEntitylist is the empty list set in initWidget, no loop
	 * indexes it.
	 */
	private boolean[] isCheckedBoo;
	private int mDiseaseType;
	/**
	 * Computed in submitApplyOrder just before it is put into the payment intent, then reset to
	 * 0.0.
	 */
	private Double total;

	private static final int CONSULT_PAY_DISTRIBUTE = 0;// 支付订单
	private String mOrderid; // 订单id
	private String mLabSubject;//支付主题
	private String mLabBody;//描述
	private String mLabPrice;//价格
	/**
	 * Category code sent as categoryitem. It stays null when diseaseType is not 1, 2 or 3.
	 */
	private String types;

	/**
	 * 数量修改对话框布局
	 */
	private View DialogView;
	/**
	 * Widgets of the shared quantity dialog, created once by getDialogView. Each row's count click
	 * rebinds the buttons to its own position.
	 */
	private TextView tv_num;
	private Button bt_inselt;
	private Button bt_delete;
	/**
	 * One builder is reused for every quantity dialog, and each click sets its title, content and
	 * buttons again before create.
	 */
	CommonDialog.Builder builder;
	CommonDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_buy);
		mBaseActivity = this;
		builder = new CommonDialog.Builder(mBaseActivity);
		// Inflated here so that tv_num, bt_inselt and bt_delete exist before any row can be
		// clicked.
		getDialogView();

		// A missing extra gives 0, which matches no case below and leaves types, the title and the
		// subject null.
		mDiseaseType = getIntent().getIntExtra("diseaseType", 0);
		switch (mDiseaseType) {
		case 1:// 儿童专区
			types ="4";
			mLabSubject = getString(R.string.consult_child);
			mLabBody = getString(R.string.consult_child);
			break;
		case 2: // 高血压专区
			types ="5";
			mLabSubject = getString(R.string.consult_hypertension);
			mLabBody = getString(R.string.consult_hypertension);
			break;
		case 3: // 中医专区
			types ="6";
			mLabSubject = getString(R.string.consult_traditional );
			mLabBody = getString(R.string.consult_traditional );
			break;
		}

		// The request is started with 1, the same value handleMessage uses to route the reply to
		// getApplyOrder.
		initData();
		initWidget();
	}

	/**
	 * 初始化控件
	 */
	private void initWidget() {
		// 标题显示
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mLabSubject);
		// 介绍部分提示内容显示
		TextView tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_hint.setText(getString(R.string.consult_tip_whole));

		// An empty placeholder, so the adapter and the buy-button loop have a list to walk before
		// data arrives.
		PayEntitylist = new ArrayList<PayEntity>();
		consultBuyAdapter = new MyAdapter(PayEntitylist, this);
		listView = (ListViewNoScroll) findViewById(R.id.list_arti);
		listView.setAdapter(consultBuyAdapter);

		// 确认购买监听
		Button btn_buy_sure = (Button) findViewById(R.id.btn_buy_sure);
		btn_buy_sure.setOnClickListener(mOnClickListener);
		// 返回
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
	}

	private void initData() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		map.put("categoryitem", types);

		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetCategoryDetails", map,
				1, 1, false)).start();

	}

	private void doApplyOrder() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		map.put("newsn", getCurrentPersonEntity().getSN());
		map.put("username", getCurrentPersonEntity().getUserName());
		map.put("token", getCurrentPersonEntity().getToken());

		map.put("cardlist", judge());

		// Started with 2, the value handleMessage routes to submitApplyOrder.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "ApplyPackageOrder", map,
				2, 1, false)).start();
	}

    /**
     * 拼接选中项目的卡号与数量
	 * @return 返回：形如 "卡号:数量;卡号:数量" 的字符串
     */
	private String judge(){
		String str ="";
		for(int i = 0;i<PayEntitylist.size();i++){
			if(isCheckedBoo[i]){
				// Appends "cardid:count;" for each ticked entry. For example, ticked cards 12 with
				// count 2 and 15 with count 1 give "12:2;15:1;" before the trim.
				str = str+PayEntitylist.get(i).getCardid()+":"+PayEntitylist.get(i).getClinum()+";";
			}
		}
		// Drops the trailing semicolon. At least one entry must be ticked, since an empty str
		// makes substring(0, -1) throw; the buy handler checks this before doApplyOrder.
		return str.substring(0,str.length()-1);
		
	}

    /**
     * 总计支付金额
     * @return 返回：总计金额
     */
	private Double total(){
		Float total = (float) 0;
		Double mul;
		Double sum=0.0;
		// Combines StringUtil.mul(price, count) for each ticked entry. Because sum starts at 0.0,
		// a ticked entry at index 0 is assigned directly and every later one is merged through
		// StringUtil.add.
		for(int i = 0;i<PayEntitylist.size();i++){
			if(isCheckedBoo[i]){
				mul = StringUtil.mul(PayEntitylist.get(i).getCardmoney(),PayEntitylist.get(i).getClinum());
				if(i==0){
					sum=mul;
					}else{
					sum = StringUtil.add(mul,sum);
					}
				} 
		}
		return sum;
	}
	
	private List<PayEntity> judges(){
		// Returns the ticked entities in list order, as the same objects, so they carry the counts
		// set in the dialog. Building an ArrayList is what makes the Serializable cast in
		// submitApplyOrder hold.
		List<PayEntity> listpay = new ArrayList<PayEntity>();
		for(int i = 0;i<PayEntitylist.size();i++){
			if(isCheckedBoo[i]){
				listpay.add(PayEntitylist.get(i)); 
				}
			}
		return listpay;
		}

    /**
     * 选择是否可支付
     * @return 返回：存在数量不为0的项目时为true
     */
	private boolean isCanPay() {
		// Scans every entry, ticked or not, and returns true as soon as any has a non-zero count.
		for (PayEntity item : PayEntitylist) {
			if (item.getClinum() != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			getApplyOrder(msg);
			break;
		case 2:
			submitApplyOrder(msg);
			break;
		}
	}

	private void submitApplyOrder(Message msg) {
		dismissLoadingView();
		// The "result" string is parsed as a JSON object whose success flag picks the branch; on
		// failure its msg is shown as a toast.
		JSONObject json = JSONObject.parseObject(msg.getData()
				.get("result").toString());
		if (json.getBooleanValue("success")) {
			JSONArray jsonids = JSON.parseArray(json.getString("data"));// 订单id
			// Only the first element of the data array supplies the order id.
			mOrderid = jsonids.getJSONObject(0).getString("id");

			total = total();
			Intent intent = new Intent(mBaseActivity,PayDistributeActivity.class);
			intent.putExtra("listobj", (Serializable) judges());
			intent.putExtra("totalnum", total);
			intent.putExtra("orderid", mOrderid);
			intent.putExtra("subject", mLabSubject);
			intent.putExtra("types", 2);
			// total is reassigned, not changed in place, so the extra keeps the computed value.
			total = 0.0;
			// Request code 0 lets onActivityResult recognise the payment screen's result.
			startActivityForResult(intent,CONSULT_PAY_DISTRIBUTE);
		} else {

			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}

	private void getApplyOrder(Message msg) {
		dismissLoadingView();
		JSONObject json = JSONObject.parseObject(msg.getData()
				.get("result").toString());
		if (json.getBooleanValue("success")) {
			// Replaces the list and allocates a fresh all-false tick array of the same size, so
			// earlier ticks are dropped. The adapter then receives this same list object.
			PayEntitylist = JSON.parseArray(json.getString("data"),PayEntity.class);
			isCheckedBoo = new boolean[PayEntitylist.size()];
			consultBuyAdapter.refresh(PayEntitylist);
		} else {
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}

	// class MyAdapter
	class MyAdapter extends BaseAdapter {

		private List<PayEntity> payEntitylists;
		private Context context;
		private int nums;

		public MyAdapter(List<PayEntity> payEntitylist, Context context) {
			this.payEntitylists = payEntitylist;
			this.context = context;

		}

		public void refresh(List<PayEntity> l) {
			// A null list is ignored and the current rows stay.
			if (l != null) {
				this.payEntitylists = l;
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
			ViewHolder holder;
			// Inflates pay_item only for a new row and caches its four views in a ViewHolder on
			// the tag; recycled rows reuse them.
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
			// 设置默认数量
			holder.num_content.setText(payEntitylists.get(position).getClinum()
					+ "");
			// A final copy, so the dialog's confirm listener can update this row's count text.
			final ViewHolder holder1 = holder;
			holder.num_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the single shared quantity dialog for this row. Both buttons are
					// rebound to this position on every click.
					builder.setTitle(R.string.more_purchase_inseltanddelete);

					tv_num.setText(payEntitylists.get(position).getClinum()
							+ "");

					bt_delete.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Counts are written straight to the entity as the buttons are
							// pressed, so confirm only redraws the row and cancel does not restore
							// the earlier count. Decrement runs only while the shown value is
							// above 1, so a count is never lowered below 1 here.
							if (Integer.valueOf(tv_num.getText().toString()) > 1) {
								int num = payEntitylists.get(position)
										.getClinum();
								num--;
								payEntitylists.get(position).setClinum(num);
								tv_num.setText(payEntitylists.get(position)
										.getClinum() + "");
							}
							// Reaching 1 disables the minus button and swaps its background; the
							// plus button enables it again.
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
							bt_delete.setClickable(true);
							bt_delete
									.setBackgroundResource(R.drawable.pay_num_delete_click);

							int num = payEntitylists.get(position).getClinum();
							num++;
							payEntitylists.get(position).setClinum(num);
							tv_num.setText(payEntitylists.get(position)
									.getClinum() + "");
						}
					});

					builder.setContentView(DialogView);
					builder.setPositiveButton(R.string.confirm,
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Clears the dialog's count text and copies the entity's count
									// to the row.
									tv_num.setText("");
									holder1.num_content
											.setText(payEntitylists.get(
													position).getClinum() + "");
									dialog.cancel();
								}
							});
					builder.setNegativeButton(R.string.cancel,
							new android.content.DialogInterface.OnClickListener() {
								@Override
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

							// Records ticks by position in the activity's isCheckedBoo, which
							// judge, total, judges and the buy handler read.
							isCheckedBoo[position] = isChecked;

						}
					});

			if (payEntitylists.size() > 0 && payEntitylists != null) {

				// The row's name, cycle and period count all come from the first element of the
				// entity's list, cast to PayListEntitiy.
				holder.cb_independence.setText(((PayListEntitiy) payEntitylists.get(position)
						.getList().get(0)).getItemname());

				int s = ((PayListEntitiy) payEntitylists.get(position).getList().get(0))
						.getCycle();
				// cycle picks the unit: 1 year, 2 month, 3 day, 4 times. A period count of 1 shows
				// just "/unit", otherwise the count is included; for example cycle 2 with num 3
				// and cardmoney 20 shows "20元 " and "/3月". Any other cycle leaves both texts as
				// they were, which on a recycled row is the previous item's text.
				switch (s) {

				case 1:

					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney() + "元 ");

					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
						holder.text_con.setText("/年");
					} else {

						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList()
										.get(0)).getNum() + "年");
					}
					break;

				case 2:

					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney() + "元 ");
					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
						holder.text_con.setText("/月");
					} else {

						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList()
										.get(0)).getNum() + "月");
					}
					break;

				case 3:
					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney() + "元");
					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
						holder.text_con.setText("/日");
					} else {

						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList()
										.get(0)).getNum() + "日");
					}
					break;
				case 4:
					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney() + "元");

					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
						holder.text_con.setText("/次");
					} else {

						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList()
										.get(0)).getNum() + "次");
					}
					break;
				}

			}
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CONSULT_PAY_DISTRIBUTE:
			// On a successful payment the result is passed back to the caller and this screen
			// closes; other results leave it open.
			if (resultCode == RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}
			break;

		default:
			break;
		}
	}

	// class ViewHolder
	public class ViewHolder {

		private CheckBox cb_independence;
		private TextView num_content;
		private TextView tv_number;
		private TextView text_con;

	}

	/**
	 * 获取修改购买数量的对话框布局
	 */
	public View getDialogView() {
		// Inflated only once; later calls return the same view, so the dialog always shows these
		// widgets.
		if (DialogView == null) {
			DialogView = LayoutInflater.from(this).inflate(
					R.layout.view_purchase_inseltanddelete, null);
			tv_num = (TextView) DialogView.findViewById(R.id.num_content);
			bt_inselt = (Button) DialogView.findViewById(R.id.num_inselt);
			bt_delete = (Button) DialogView.findViewById(R.id.num_delete);
		}
		return DialogView;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_buy_sure:// 确认购买
				// Buying needs at least one tick and then a true isCanPay; otherwise a toast
				// explains and no request is made. The tick check also keeps judge from getting an
				// empty selection.
				boolean temp = false;
				for (int i = 0; i < PayEntitylist.size(); i++) {
					if (isCheckedBoo[i]) {
						temp = true;
						break;
					}
				}
				if (temp) {
					if (isCanPay() == false) { // 判断选择购买类型
						NormalUtil.showToast(mBaseActivity,
								R.string.select_share);
						return;
					}

					doApplyOrder();// 申请订单
				} else {
					NormalUtil.showToast(mBaseActivity,
							R.string.select_purchase);
					return;
				}
				break;
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
		}
	};
}
