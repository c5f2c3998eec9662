/*
 * Shows the success screen after a payment, filling a hint line and a non-scrolling list from data
 * passed in the launching intent. The int extra "type" picks the branch: 1 reads the serializable
 * "listobj" extra as PayEntity items shown by MAdapter, and any other value, including a missing
 * extra, reads it as MyOrderEntity items shown by MyorderAdapter. In both branches the service
 * name in the hint comes from the first inner entry of the first element. Both buttons return
 * RESULT_OK and close the screen, so the caller gets the same result from either.
 */
package cn.solvelia.ydyl.dz.ui.activity.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.entity.MyOrderEntity;
import cn.solvelia.ydyl.dz.data.entity.MyOrderListEntity;
import cn.solvelia.ydyl.dz.data.entity.PayEntity;
import cn.solvelia.ydyl.dz.data.entity.PayListEntitiy;
import cn.solvelia.ydyl.dz.ui.widget.ListViewNoScroll;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PayAlreadyPurchaseActivity extends BaseActivity {
	private Button btn_buy_sure, btn_back;
	private ListViewNoScroll list_already_purchase;
	private TextView tv_hint;
	/**
	 * Holds the "type" extra; 1 selects the package-payment branch, and every other value,
	 * including the default -1, selects the order branch.
	 */
	private int type;
	private List<MyOrderEntity> orderEntitylist;
	private MyorderAdapter orderAdapter;
	private MAdapter payAlreadyAdapter;
	List<PayEntity> paylist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_already_purchase_success);
		initWidget();

	}
	private void initWidget(){
		btn_buy_sure = (Button) findViewById(R.id.btn_buy_sure);
		btn_buy_sure.setOnClickListener(mClickListener);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mClickListener);

		list_already_purchase = (ListViewNoScroll) findViewById(R.id.list_already_purchase);
		// -1 is returned when the caller sets no "type" extra, which sends the screen down the
		// order branch.
		type = getIntent().getIntExtra("type", -1);
		tv_hint = (TextView) findViewById(R.id.tv_hint);


		//套餐支付
		if (type == 1) {
			btn_buy_sure.setText("立即使用");
			// The empty list made here is replaced at once by the intent's list, so paylist is
			// whatever the caller passed.
			paylist = new ArrayList<PayEntity>();
			ArrayList<PayEntity> list = (ArrayList<PayEntity>) getIntent()
					.getSerializableExtra("listobj");
			paylist = list;
			// Precondition: the caller must pass a non-empty list whose first PayEntity has a
			// non-empty inner list starting with a PayListEntitiy, or this line throws before any
			// view is bound.
			String projectname = ((PayListEntitiy) paylist.get(0).getList().get(0)).getItemname();
			tv_hint.setText("恭喜您成功购买了“" + projectname + "”服务！点击“立即使用”可进入服务页面。");

			payAlreadyAdapter = new MAdapter(paylist, this);
			list_already_purchase.setAdapter(payAlreadyAdapter);

		} else {//普通支付
			orderEntitylist = new ArrayList<MyOrderEntity>();
			ArrayList<MyOrderEntity> list = (ArrayList<MyOrderEntity>) getIntent()
					.getSerializableExtra("listobj");
			orderEntitylist = list;
			// Same precondition as the package branch, but the first inner entry must be a
			// MyOrderListEntity, and the name shown comes from getPackagename.
			String projectname = ((MyOrderListEntity) orderEntitylist.get(0).getList().get(0)).getPackagename();
			btn_buy_sure.setText("返回订单页面");
			tv_hint.setText("恭喜您成功购买了“" + projectname + "”服务！您可立即前往相应页面使用该服务。");
			// Although the whole list is passed, MyorderAdapter keeps only its first
			// MyOrderEntity.
			orderAdapter = new MyorderAdapter(orderEntitylist,this);
			list_already_purchase.setAdapter(orderAdapter);
		}
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_buy_sure:
				// Both buttons return the same RESULT_OK, so the caller cannot tell which one was
				// pressed.
				PayAlreadyPurchaseActivity.this.setResult(RESULT_OK);
				PayAlreadyPurchaseActivity.this.finish();
				break;
			case R.id.btn_back:
				PayAlreadyPurchaseActivity.this.setResult(RESULT_OK);
				PayAlreadyPurchaseActivity.this.finish();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Builds one row per PayEntity; the name, billing cycle and period count come from the first
	 * inner entry only, while the share count and price come from the PayEntity itself.
	 */
	class MAdapter extends BaseAdapter {
		private Context mcontext;
		private List<PayEntity> payentitylist;
		public MAdapter(List<PayEntity> paylist,Context context) {
			payentitylist = paylist;
			mcontext = context;
		}

		@Override
		public int getCount() {
			return payentitylist.size();
		}

		@Override
		public Object getItem(int position) {
			return payentitylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when there is no view to reuse, and caches its four TextViews in
			// the view's tag so recycled rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mcontext).inflate(
						R.layout.activity_pay_distrbure_item, null);
				holder = new ViewHolder();
				holder.project_name_tow = (TextView) convertView
						.findViewById(R.id.project_name_tow);
				holder.project_share = (TextView) convertView
						.findViewById(R.id.project_share);
				holder.project_money = (TextView) convertView
						.findViewById(R.id.project_money);
				holder.project_number = (TextView) convertView
						.findViewById(R.id.project_number);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (payentitylist.size() > 0 && payentitylist != null) {
				holder.project_name_tow.setText(((PayListEntitiy) payentitylist.get(position).getList().get(0)).getItemname()); 
				holder.project_share.setText(payentitylist.get(position).getClinum()+ "份");
				int s = ((PayListEntitiy) payentitylist.get(position).getList().get(0)).getCycle();
				// Cycle codes 1 to 4 choose the unit suffix year, month, day or use; for example
				// cycle 2 with num 3 and card money 100 gives "100元 " and "/3月". Any other code
				// sets neither text, so a reused row keeps its previous values.
				switch (s) {
				case 1:
					// 按年
					holder.project_money.setText(payentitylist.get(position).getCardmoney() + "元 ");
					holder.project_number.setText("/"+ ((PayListEntitiy) payentitylist.get(position).getList().get(0)).getNum()+ "年");
					break;

				case 2:
					// 按月
					holder.project_money.setText(payentitylist.get(position).getCardmoney() + "元 ");
					holder.project_number.setText("/"+ ((PayListEntitiy) payentitylist.get(position).getList().get(0)).getNum()+ "月");
					break;

				case 3:
					// 按天
					holder.project_money.setText(payentitylist.get(position).getCardmoney() + "元");
					holder.project_number.setText("/"+ ((PayListEntitiy) payentitylist.get(position).getList().get(0)).getNum()+ "日");
					break;

				case 4:
					// 按次
					holder.project_money.setText(payentitylist.get(position).getCardmoney() + "元");
					holder.project_number.setText("/"+ ((PayListEntitiy) payentitylist.get(position).getList().get(0)).getNum()+ "次");
					break;

				default:
					break;
				}
			}

			return convertView;
		}

		/**
		 * Holds the row's TextViews once they are found, so getView binds data without searching
		 * the layout again.
		 */
		public class ViewHolder {
			private TextView project_name_tow, project_money,
					project_number;
			public TextView project_share;

		}
	}

	/**
	 * Shows the order lines of a single MyOrderEntity, one row for each entry in its inner list.
	 */
	class MyorderAdapter extends BaseAdapter {
		private Context mcontext;
		private MyOrderEntity orderEntitylists;

		public MyorderAdapter(List<MyOrderEntity> orderentityList,Context context) {
			mcontext = context;
			// Precondition: orderentityList must hold at least one element; only the first is kept
			// and any others are ignored.
			orderEntitylists  = orderentityList.get(0);
		}

		@Override
		public int getCount() {
			// Row count is the size of the first order's inner list, not the number of orders
			// passed in.
			return orderEntitylists.getList().size();
		}

		@Override
		public Object getItem(int position) {
			return orderEntitylists.getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Uses the same row layout and the same reuse of the tag-cached holder as MAdapter.
			if (convertView == null) {
				convertView = LayoutInflater.from(mcontext).inflate(
						R.layout.activity_pay_distrbure_item, null);
				holder = new ViewHolder();
				holder.project_name_tow = (TextView) convertView
						.findViewById(R.id.project_name_tow);
				holder.project_share = (TextView) convertView
						.findViewById(R.id.project_share);
				holder.project_money = (TextView) convertView
						.findViewById(R.id.project_money);
				holder.project_number = (TextView) convertView
						.findViewById(R.id.project_number);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (orderEntitylists.getList().size() > 0 && orderEntitylists != null) {
				holder.project_name_tow.setText(((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagename()); 
				holder.project_share.setText(((MyOrderListEntity) orderEntitylists.getList().get(position)).getOrderpackagenum()+ "份");
				// Packagecycle uses the same 1 to 4 codes, read from each order line rather than
				// from a shared first entry. Here all four cases put a space after 元, and any
				// other code leaves a reused row's old text.
				int s = ((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagecycle();
				switch (s) {
				case 1:
					// 按年
					holder.project_money.setText(((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackageprice() + "元 ");
					holder.project_number.setText("/"+ ((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()+ "年");
					break;

				case 2:
					// 按月
					holder.project_money.setText(((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackageprice() + "元 ");
					holder.project_number.setText("/"+ ((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()+ "月");
					break;

				case 3:
					// 按天
					holder.project_money.setText(((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackageprice() + "元 ");
					holder.project_number.setText("/"+ ((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()+ "日");
					break;

				case 4:
					// 按次
					holder.project_money.setText(((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackageprice() + "元 ");
					holder.project_number.setText("/"+ ((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()+ "次");
					break;

				default:
					break;
				}
			}

			return convertView;
		}

		/**
		 * Caches this adapter's row TextViews, in the same way as the ViewHolder in MAdapter.
		 */
		public class ViewHolder {
			private TextView project_name_tow, project_money,
					project_number;
			public TextView project_share;

		}
	}

}
