/*
 * Shows a statistics report chosen by the "type" intent extra: "1" fills the base report labels
 * and "2" the function-usage labels. A ButtonClick listener handles navigation and the day, month
 * and year radio buttons; each of those buttons opens a picker that starts a LoadReport thread.
 * LoadReport posts the server reply to myHandler on the UI thread. There loadReport fills the
 * three totals from "statistic" and calls createTableRows to rebuild one table row per entry of
 * "statistics". type must be set in onCreate before initData or any click, since every later step
 * branches on it.
 */
package cn.solvelia.ydyl.dz.ui.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.StaService;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientUtil;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ReportDetailActivity extends BaseActivity {
	// 日志标记
	private static final String TAG = LogUtil.makeLogTag(ReportDetailActivity.class);
	/**
	 * This is the report kind from the intent extra; only "1" and "2" get labels and values, and
	 * any other value leaves the layout's labels and fills no cells.
	 */
	private String type;
	private TextView tv_title;
	private RadioButton rb_day;
	private RadioButton rb_month;
	private RadioButton rb_year;
	private TableLayout table_sat;
	private TextView tv_totle01;
	private TextView tv_totle02;
	private TextView tv_totle03;
	private TextView tv_name_one;
	private TextView tv_name_two;
	private TextView tv_name_three;
	/**
	 * These are the rows this activity added to table_sat, kept so the next result can remove
	 * exactly these and leave the layout's own rows in place.
	 */
	private List<TableRow> rows = new ArrayList<TableRow>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_detail);
		// mBaseActivity serves as the Context for LoadReport, the dialogs and myHandler, so it
		// must point at this activity before they run.
		mBaseActivity = this;
		type = getIntent().getStringExtra("type");

		initWidget();

		// 初始数据
		initData();

	}

	/**
	 * 初始化控件
	 */

	private void initWidget() {

		Button btn = (Button) findViewById(R.id.btn_back);
		// Each view gets its own ButtonClick instance; the class has no fields, so all instances
		// behave the same.
		btn.setOnClickListener(new ButtonClick());
		btn = (Button) findViewById(R.id.btn_app);
		btn.setOnClickListener(new ButtonClick());
		tv_title = (TextView) findViewById(R.id.tv_title);
		table_sat = (TableLayout) findViewById(R.id.table_sat);
		tv_totle01 = (TextView) findViewById(R.id.tv_totle_one);
		tv_totle02 = (TextView) findViewById(R.id.tv_totle_two);
		tv_totle03 = (TextView) findViewById(R.id.tv_totle_three);
		tv_name_one = (TextView) findViewById(R.id.tv_name_one);
		tv_name_two = (TextView) findViewById(R.id.tv_name_two);
		tv_name_three = (TextView) findViewById(R.id.tv_name_three);
		rb_day = (RadioButton) findViewById(R.id.rb_day);
		rb_day.setOnClickListener(new ButtonClick());
		// The day button starts checked to match the daily report that initData loads.
		rb_day.setChecked(true);
		rb_month = (RadioButton) findViewById(R.id.rb_month);
		rb_month.setOnClickListener(new ButtonClick());
		rb_year = (RadioButton) findViewById(R.id.rb_year);
		rb_year.setOnClickListener(new ButtonClick());

	}

	/**
	 * 初始数据
	 */
	private void initData() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		showLoadingView();
		if (type.equals("1")) {
			tv_title.setText(getResources().getString(R.string.report_base));
			tv_name_one.setText(getResources().getString(R.string.txt_registernum));
			tv_name_two.setText(getResources().getString(R.string.txt_activenum));
			tv_name_three.setText(getResources().getString(R.string.txt_servicenum));
		} else if (type.equals("2")) {
			tv_title.setText(getResources().getString(R.string.report_function_used));
			tv_name_one.setText(getResources().getString(R.string.txt_advisorynum));
			tv_name_two.setText(getResources().getString(R.string.txt_orertime));
			tv_name_three.setText(getResources().getString(R.string.txt_plannedimmunity));
		}

		// The first load is the daily report (datetype "1") for yesterday. On the 15th it requests
		// day 14, the top entry of the day picker; on the 1st it sends 0.
		new Thread(new LoadReport(type, "1", c.get(Calendar.DAY_OF_MONTH) - 1)).start();
	}

	/**
	 * For a period button this builds the choices from today's date and opens a single-choice
	 * dialog. A pick shows the loading view, starts LoadReport with that period code and value,
	 * and closes the dialog; cancel sends no request.
	 */
	class ButtonClick implements View.OnClickListener {
		public void onClick(View v) {
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			List<String> list = new ArrayList<String>();
			switch (v.getId()) {
			// 返回
			case R.id.btn_back:
				ReportDetailActivity.this.finish();
				break;
			case R.id.btn_app:
				// 返回首页
				btnAppClick();
				break;

			case R.id.rb_day:
				// Days run from yesterday down to 1, newest first: on the 15th the list is 14 to
				// 1, and on the 1st it is empty, so the dialog has no choices.
				for (int i = c.get(Calendar.DAY_OF_MONTH) - 1; i > 0; i--) {
					list.add(i + "");
				}
				final String[] dayArry = (String[]) list.toArray(new String[list.size()]);
				new AlertDialog.Builder(mBaseActivity)
						.setTitle(getResources().getString(R.string.rb_day))
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(dayArry, 0, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								showLoadingView();
								// which indexes the shown array, so dayArry[which] parsed as an
								// int is the chosen day sent as numb.
								new Thread(new LoadReport(type, "1", Integer.parseInt(dayArry[which]))).start();
								dialog.dismiss();
							}
						}).setNegativeButton(getResources().getString(R.string.cancel), null).show();
				break;
			case R.id.rb_month:
				// Calendar.MONTH is zero-based, so adding 1 gives the current month; in March the
				// choices are 3, 2, 1, including the month in progress.
				for (int i = c.get(Calendar.MONTH) + 1; i > 0; i--) {
					list.add(i + "");
				}
				final String[] monthArry = (String[]) list.toArray(new String[list.size()]);
				new AlertDialog.Builder(mBaseActivity)
						.setTitle(getResources().getString(R.string.rb_month))
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(monthArry, 0, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								showLoadingView();
								new Thread(new LoadReport(type, "2", Integer.parseInt(monthArry[which]))).start();
								dialog.dismiss();
							}
						}).setNegativeButton(getResources().getString(R.string.cancel), null).show();
				break;
			case R.id.rb_year:
				// This offers the current year and the four before it, newest first, five entries
				// in all.
				for (int i = c.get(Calendar.YEAR); i > c.get(Calendar.YEAR) - 5; i--) {
					list.add(i + "");
				}
				final String[] yearArry = (String[]) list.toArray(new String[list.size()]);
				new AlertDialog.Builder(mBaseActivity)
						.setTitle(getResources().getString(R.string.rb_year))
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(yearArry, 0, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								showLoadingView();
								new Thread(new LoadReport(type, "3", Integer.parseInt(yearArry[which]))).start();
								dialog.dismiss();
							}
						}).setNegativeButton(getResources().getString(R.string.cancel), null).show();
				break;
			}
		}

	}

	/**
	 * Fetches one report on a worker thread. The URL path is type/datetype/numb, where datetype
	 * "1" is day, "2" month and "3" year; for example, type 1 with month 3 gives
	 * si/report/info/1/2/3/. The reply string from doPost is passed to myHandler under "result"
	 * with what 1.
	 */
	class LoadReport implements Runnable {
		private String type;
		private String datetype;
		private int numb;

		public LoadReport(String type, String datetype, int numb) {
			this.type = type;
			this.datetype = datetype;
			this.numb = numb;
		}

		public void run() {
			String result = HttpClientUtil.doPost(mBaseActivity,
					Constants.CCBUSINESS_ADDRESS + "si/report/info/" + type + "/" + datetype + "/" + numb + "/", null,
					null);
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			msg.setData(bundle);
			msg.what = 1;
			// sendMessage queues the message on the handler's thread, so the view updates happen
			// on the UI thread rather than on this worker.
			myHandler.sendMessage(msg);
		}

	}

	/**
	 * This is created as a field initializer while the activity is built, so it binds to the main
	 * thread's Looper; messages whose what is not 1 are ignored.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadReport(msg);
				break;
			}
		}

		private void loadReport(Message msg) {
			// The loading view is hidden before parsing, so it goes away whether the request
			// succeeded or not.
			dismissLoadingView();
			JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
			if (retObj.getBooleanValue("success")) {
				// "statistic" holds the totals for the period and "statistics" holds the per-entry
				// list; the outer type field picks which three counters are shown.
				StaService service = JSON.parseObject(retObj.getString("statistic"), StaService.class);
				List<StaService> services = JSON.parseArray(retObj.getString("statistics"), StaService.class);
				if (type.equals("1")) {
					tv_totle01.setText("" + service.getRegisternum());
					tv_totle02.setText("" + service.getActivenum());
					tv_totle03.setText("" + service.getServicenum());
				} else if (type.equals("2")) {
					tv_totle01.setText("" + service.getAdvisorynum());
					tv_totle02.setText("" + service.getOrertime());
					tv_totle03.setText("" + service.getPlannedimmunity());
				}
				createTableRows(services);
			} else {
				// On failure, only a true wserror flag gives feedback, as a network error toast;
				// any other failure leaves the previous figures on screen.
				if (retObj.getBooleanValue("wserror")) {
					Toast.makeText(mBaseActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
				}
			}
		}

		// Rebuilds the table: it first removes every row added last time, then adds one row per
		// entry with a name cell and three counters in the same order as the totals.
		private void createTableRows(List<StaService> services) {
			// Removed rows are collected and dropped from rows after the loop, so the loop reads
			// an unchanged list.
			if (rows != null && rows.size() > 0) {
				List<TableRow> rowsTemp = new ArrayList<TableRow>();
				for (int i = 0; i < rows.size(); i++) {
					table_sat.removeView(rows.get(i));
					rowsTemp.add(rows.get(i));
				}
				rows.removeAll(rowsTemp);
			}
			// A null or empty list leaves only the layout's own rows in the table.
			if (services != null && services.size() > 0) {
				for (int i = 0; i < services.size(); i++) {
					TableRow row = new TableRow(mBaseActivity);
					TableLayout.LayoutParams layoutParam = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					row.setLayoutParams(layoutParam);
					row.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.size5), 0, getResources()
							.getDimensionPixelOffset(R.dimen.size5));
					// Even indices (the 1st, 3rd and later rows) get tab_row_odd, and odd indices
					// get tab_row_even.
					if (i % 2 == 0) {// 设置隔行变色
						row.setBackgroundColor(getResources().getColor(R.color.tab_row_odd));
					} else {
						row.setBackgroundColor(getResources().getColor(R.color.tab_row_even));
					}
					TextView textView = new TextView(mBaseActivity);
					String name = services.get(i).getName();
					// 名称最多显示前4个字
					textView.setText(name.substring(0, Math.min(4, name.length())));
					textView.setGravity(Gravity.CENTER_HORIZONTAL);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					textView.setTextColor(getResources().getColor(R.color.txt_color));
					row.addView(textView);

					textView = new TextView(mBaseActivity);
					// The column order follows the labels set in initData: registernum, activenum,
					// servicenum for type 1, and advisorynum, orertime, plannedimmunity for type
					// 2.
					if (type.equals("1")) {
						textView.setText(services.get(i).getRegisternum().toString());
					} else if (type.equals("2")) {
						textView.setText(services.get(i).getAdvisorynum().toString());
					}
					textView.setGravity(Gravity.CENTER_HORIZONTAL);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					textView.setTextColor(getResources().getColor(R.color.gray));
					row.addView(textView);

					textView = new TextView(mBaseActivity);
					if (type.equals("1")) {
						textView.setText(services.get(i).getActivenum().toString());
					} else if (type.equals("2")) {
						textView.setText(services.get(i).getOrertime().toString());
					}
					textView.setGravity(Gravity.CENTER_HORIZONTAL);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					textView.setTextColor(getResources().getColor(R.color.gray));
					row.addView(textView);

					textView = new TextView(mBaseActivity);
					if (type.equals("1")) {
						textView.setText(services.get(i).getServicenum().toString());
					} else if (type.equals("2")) {
						textView.setText(services.get(i).getPlannedimmunity().toString());
					}
					textView.setGravity(Gravity.CENTER_HORIZONTAL);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					textView.setTextColor(getResources().getColor(R.color.gray));
					row.addView(textView);

					// Tracking the row here is what lets the next call remove it.
					rows.add(row);
					table_sat.addView(row);
				}
			}
		}

	};
}
