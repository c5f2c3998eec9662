/*
 * Lets the user buy artificial triage packages: it fetches the package list from the server, shows
 * each package as a row with a checkbox and an editable quantity, submits the selected packages as
 * an order, and then opens PayDistributeActivity with the selection and its total. Selection lives
 * in isCheckedBoo, a boolean array parallel to PayEntitylist, while quantities are written
 * straight onto each PayEntity. Both network calls run on background threads, and their results
 * come back through handleMessage: what 1 is the package list and what 2 is the order result, the
 * same numbers passed to the runnables.
 */
package cn.solvelia.ydyl.dz.ui.activity.artificialTriage;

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
 * 人工导诊购买页
 *
 */
public class ArtificialTriageBuyActivity extends BaseActivity {
	private static final String TAG = LogUtil
			.makeLogTag(ArtificialTriageBuyActivity.class);

	
	/************view************/
	private Button bt_inselt;
	private Button bt_delete;
	/*-----------view------------*/
	
	
	/************attr************/
	private List<PayEntity> PayEntitylist;//套餐集合
	private boolean []isCheckedBoo;//复选框
	private ListViewNoScroll listView;
	private MyAdapter Resarticles;
	private String mOrderid;//订单编号
	private String mLabSubject;//科目
	JSONObject retObj;
	CommonDialog mDialog;
	CommonDialog.Builder builder;
	private Double total;//总金额
	private View DialogView;//dialog中view
	/*-----------attr------------*/
	
	/************const***********/
	private static final int ACTIVITY_PAY_DISTRIBUTE = 0;
	private TextView tv_num;
	private TextView tv_hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The quantity dialog's view is inflated here, before setContentView, so its widget fields
		// exist before any row can open the dialog.
		builder = new CommonDialog.Builder(mBaseActivity);
		getDialogView();
		setContentView(R.layout.activity_project_buy_artificial_triage);
		mBaseActivity = this;
		// Must be set before initWidget, which copies it into the title bar.
		mLabSubject = getString(R.string.artificial_triage);
		initWidget();
		initData();
	}
	/**
	 * Inflates the dialog layout only on the first call and caches it. So tv_num, bt_inselt and
	 * bt_delete are single widgets shared by every row's dialog, and each row rebinds their
	 * listeners to its own position whenever it opens the dialog.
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

	
	
	/**
	 * 请求套餐信息
	 */
	private void initData() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		// Fixed category parameter for this package type; the response is handled by
		// getApplyOrder.
		map.put("categoryitem", "1");
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
				+ "GetCategoryDetails", map, 1, 1, false))
				.start();
	}
	
    private  void initWidget(){
    	//标题
    	TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mLabSubject);
		//套餐内容
		PayEntitylist = new ArrayList<PayEntity>();
		// The adapter starts with an empty list; getApplyOrder later swaps in the server list
		// through refresh.
		Resarticles = new MyAdapter(PayEntitylist, this);
		listView = (ListViewNoScroll) findViewById(R.id.list_arti);
		listView.setAdapter(Resarticles);
       
		
		//提示
        tv_hint = ((TextView) findViewById(R.id.tv_hint));
        tv_hint.setText(getString(R.string.artificial_triage_hint));
		
		//购买
		Button btn_buy_sure = (Button) findViewById(R.id.btn_buy_sure);
		btn_buy_sure.setOnClickListener(mOnClickListener);
		//返回
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
			
		     
    }
	/**
	 * Returns true once any package in the whole list, selected or not, has a quantity other than
	 * zero.
	 */
	private boolean isCanPay() {
		boolean z = false;
		for (PayEntity payEntitlys : PayEntitylist) {		
			if (payEntitlys.getClinum() != 0) {
				z = true;
				break;
			}
		}
		return z;
	}
	/**
	 * 按钮监听
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_buy_sure:		
						// First requires at least one checked row; only then does isCanPay check
						// quantities. Each failed check shows its own toast.
						boolean temp = false;
						for (int i=0;i<PayEntitylist.size();i++) {
							if (isCheckedBoo[i] == true) {//可见已选中
								 temp = true;
								break;
							}
						}
						if (temp) {
							if (!isCanPay()) {
								NormalUtil.showToast(mBaseActivity,
										R.string.select_share);
							} else {
								doApplyOrder();
							}
						} else {
							NormalUtil.showToast(mBaseActivity,
									R.string.select_purchase);				
			}	
			
			break;
		}
	}
		
	};
	
	/**
	 * 提交申请单
	 */
	private void doApplyOrder() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		// The logged-in person's serial number, user name and token identify the buyer; cardlist
		// carries the selection built by judge.
		map.put("newsn", getCurrentPersonEntity().getSN());
		map.put("username", getCurrentPersonEntity().getUserName());
		map.put("token", getCurrentPersonEntity().getToken());
		map.put("cardlist", judge());
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
				+ "ApplyPackageOrder", map, 2, 1, false))
				.start();
	}
	 /**
     * 拼接选中套餐的卡号和数量
     * @return 
     */
    private String judge(){
    	// Builds "cardid:quantity;" for each checked row and cuts off the final separator. For
    	// example, card A1 with quantity 2 and card B2 with quantity 1 give "A1:2;B2:1".
    	String str ="";
    	for(int i=0;i<PayEntitylist.size();i++){
    		if(isCheckedBoo[i]){
    			str +=PayEntitylist.get(i).getCardid()+ ":" + PayEntitylist.get(i).getClinum()+";";
    		}
    	}
    	return str.substring(0, str.length()-1);
    }
    
    /**
     * 计算总价
     * @return 共需花费
     */
    private Double total(){
    	// Each checked row contributes cardmoney times clinum through StringUtil.mul, and the
    	// products are summed with StringUtil.add. For example, 30 × 2 plus 15 × 1 gives 75.
    	Float num = 0.0f;
    	Double  total = 0.0d;
    	Double sum = 0.0d;
    	for(int i=0;i<PayEntitylist.size();i++){
    		if(isCheckedBoo[i]){
    			sum = StringUtil.mul(PayEntitylist.get(i).getCardmoney(),PayEntitylist.get(i).getClinum());
    			if (i == 0) {
    				total = sum;
				} else {
					total = StringUtil.add(sum, total);
				}
    		}
    	}
    	return total;
    }

    /**
     * 判断是否被选中
     * @return
     */
    private List<PayEntity> judges() {
    	// Collects the checked PayEntity objects in list order; this list is sent to the payment
    	// screen as an extra.
    	List<PayEntity> listpay = new ArrayList<PayEntity>();
		for (int i = 0; i < PayEntitylist.size(); i++) {
			if (isCheckedBoo[i]) {
				listpay.add(PayEntitylist.get(i));
			}
		}
		return listpay;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			getApplyOrder(msg);
			break;
		case 2:
			// 提交申请单结果
			submitApplyOrder(msg);
			break;
		default:
			break;
		}
	}
	/**
	 * 提交订单
	 * @param msg
	 */
	private void submitApplyOrder(Message msg) {
		dismissLoadingView();
		JSONObject json = JSONObject
				.parseObject(msg.getData().get("result").toString());
		// On success, the order id is taken from the first object of the "data" array; otherwise
		// the server's "msg" text is shown as a toast.
		if (json.getBooleanValue("success")) {
			JSONArray jsonids = JSON.parseArray(json.getString("data"));
			mOrderid = jsonids.getJSONObject(0).getString("id");
			total = total();
			Intent intent = new Intent(mBaseActivity,PayDistributeActivity.class);
			intent.putExtra("listobj", (Serializable)judges());
			intent.putExtra("totalnum", total);
			intent.putExtra("orderid", mOrderid);
			intent.putExtra("subject", mLabSubject);
			// The total is placed in the intent first; the field is then reset to 0.0 so no
			// earlier amount is carried into a later order.
			intent.putExtra("types", 2);
			total = 0.0;
			startActivityForResult(intent, ACTIVITY_PAY_DISTRIBUTE);	
		} else {
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}
	}
	/**
	 * 处理套餐列表结果
	 * @param msg
	 */
	private void getApplyOrder(Message msg) {
		dismissLoadingView();
		JSONObject json = JSONObject
				.parseObject(msg.getData().get("result").toString());

		if (json.getBooleanValue("success")) {

			// Replaces the whole list with the server data and allocates a fresh all-false
			// selection array of the same size, so every checkbox state starts unselected after a
			// load.
			PayEntitylist = JSON.parseArray(json.getString("data"),
					PayEntity.class);
			isCheckedBoo = new boolean[PayEntitylist.size()];
			Resarticles.refresh(PayEntitylist);
		} else {
			NormalUtil.showToast(mBaseActivity, json.getString("msg"));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A RESULT_OK from the payment screen is passed on to this activity's caller and closes
		// this screen. Any other result leaves the user here with the current selection.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITY_PAY_DISTRIBUTE:
			if (resultCode == RESULT_OK) {
				total = 0.0;
				setResult(RESULT_OK);
				finish();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 处理view
	 * 
	 */
	class MyAdapter extends BaseAdapter {
		/**
		 * The adapter keeps its own list reference, which refresh replaces; the activity's
		 * PayEntitylist points to that same list after each load.
		 */
		private Context context;
		private List<PayEntity> payEntitylists;
		public MyAdapter(List<PayEntity> payEntitylist, Context context) {
			this.payEntitylists = payEntitylist;
			this.context = context;

		}
		public void refresh(List<PayEntity> l) {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The usual ViewHolder pattern: views are looked up once per inflated row and reused
			// from the tag on recycled rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.pay_item, null);
				holder = new ViewHolder();
				holder.cb_independence = ((CheckBox) convertView
						.findViewById(R.id.cb_independence));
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
			// The final copy lets the dialog's confirm button update this row's quantity text.
			final ViewHolder holder1 = holder;
			// 点击弹出dialog
			holder.num_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					builder.setTitle(R.string.more_purchase_inseltanddelete);
					// The shared dialog shows this row's current quantity before it opens.
					tv_num.setText(payEntitylists.get(position).getClinum()
							+ "");
					bt_delete.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Decrements only while the shown count is above 1. When it reaches 1,
							// the delete button is disabled and greyed, so the minimum through
							// this dialog is 1.
							if (Integer.valueOf(tv_num.getText().toString()) > 1) {

								int num = payEntitylists.get(position).getClinum();
								payEntitylists.get(position).setClinum(--num);
								tv_num.setText(payEntitylists.get(position)
										.getClinum() + "");
							}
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

							// Incrementing always re-enables the delete button, since the count is
							// then at least 2.
							bt_delete.setClickable(true);
							bt_delete
									.setBackgroundResource(R.drawable.pay_num_delete_click);

							int num = payEntitylists.get(position).getClinum();
							payEntitylists.get(position).setClinum(++num);
							tv_num.setText(payEntitylists.get(position)
									.getClinum() + "");

						}
					});

					// The plus and minus buttons write onto the entity as they are pressed.
					// Confirm only clears the dialog text and copies the count into the row, while
					// cancel just dismisses, so changes made in the dialog remain on the entity
					// either way.
					builder.setContentView(DialogView);
					builder.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									tv_num.setText("");
									holder1.num_content
											.setText(payEntitylists.get(
													position).getClinum()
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
			
			// 复选改变
			holder.cb_independence
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Records the check state by row position in the activity's parallel
							// array, which judge, judges and total all read.
							isCheckedBoo[position] = isChecked;

						}
					});
			// 赋值
			if (payEntitylists.size() > 0 && payEntitylists != null) {
				// The label, cycle and period length all come from the first PayListEntitiy in the
				// package's sub-list.
				holder.cb_independence.setText(((PayListEntitiy) payEntitylists.get(position)
						.getList().get(0)).getItemname());
				int s = ((PayListEntitiy) payEntitylists.get(position).getList().get(0))
						.getCycle();
				// Cycle 1 is years, 2 months, 3 days and 4 uses. The unit has no count when num is
				// 1 ("/年"); otherwise the count comes first, e.g. cycle 2 with num 3 gives "/3月".
				// Any other cycle leaves the price and unit text unchanged.
				switch (s) {
				case 1:
					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney()
							+ "元 ");
					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
						holder.text_con.setText("/" + "年");
					} else {
						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList().get(0))
										.getNum() + "年");
					}
					break;
				case 2:
					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney()
							+ "元 ");
					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
						holder.text_con.setText("/" + "月");
					} else {
						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList().get(0))
										.getNum() + "月");
					}
					break;
				case 3:
					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney()
							+ "元");
					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
						holder.text_con.setText("/" + "日");
					} else {
						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList().get(0))
										.getNum() + "日");
					}
					break;
				case 4:
					holder.tv_number.setText(payEntitylists.get(position)
							.getCardmoney()
							+ "元");
					if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
						holder.text_con.setText("/" + "次");
					} else {
						holder.text_con.setText("/"
								+ ((PayListEntitiy) payEntitylists.get(position).getList().get(0))
										.getNum() + "次");
					}

					break;

				default:
					break;
				}

			}
			return convertView;
		}
	}

	/**
	 * Caches the four row widgets that getView fills for each package.
	 */
	public class ViewHolder {
		private CheckBox cb_independence;
		private TextView num_content;
		private TextView tv_number;
		private TextView text_con;
	}
}
