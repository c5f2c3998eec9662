/*
 * Shows a patient's blood glucose readings as a line chart and as a list, and toggles between the
 * two views. onCreate sets up the shared renderer and dataset, adds the chart view, wires the
 * buttons and then calls loadDatas. loadDatas posts a request on a background thread through
 * HttpThread. The JSON reply comes back to the main-thread handler with what = 1.
 * handleLoadBgsCycle then fills the list adapter, the date labels, the visible x window, the
 * advice text and the plotted series. The destroyed flag and onDestroy keep late replies from
 * touching a finished activity.
 */
package cn.solvelia.ydyl.dz.ui.activity.survey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.model.AppZjBg;
import cn.solvelia.ydyl.dz.ui.adapter.SurveyBgAdapter;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientUtil;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;
import cn.solvelia.ydyl.dz.util.solvelia.WarningsTldUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 查看血糖数据
 */
public class DvBgChartActivity extends BaseActivity {

	private static final String TAG = LogUtil.makeLogTag(DvBgChartActivity.class);

	private Button btn_back;
	private Button btn_graph;
	private Button btn_data;
	private Button btn_app;

	private Button btn_survey_add;
	private TextView tv_survey_advice;
	private TextView tv_title;
	private LinearLayout lr_bw;
	private LinearLayout lr_list;
	private ListView lv_survey_bg;

	private GraphicalView mChartView;
	private LinearLayout chart;
	/**
	 * Shared by the chart view and the handler: each load clears and refills mDataset and adds
	 * labels and axis bounds to mRenderer, then the view is repainted.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

	private SurveyBgAdapter surveybgadapter;

	private String curtUsid;
	private String curtCardid;
	/**
	 * Set in onDestroy so a reply that is already queued or arrives later is dropped rather than
	 * applied to released views.
	 */
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dvbg);

		curtUsid = GlobalManager.getAccount(mBaseActivity).getPatientid();
		// Sent as the cardid request parameter in loadDatas.
		curtCardid = "";

		// graphics
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.WHITE);
		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setAxisTitleTextSize(25);
		mRenderer.setChartTitleTextSize(30);
		mRenderer.setLabelsTextSize(18);
		mRenderer.setLegendTextSize(22);
		mRenderer.setPointSize(7f);
		mRenderer.setShowGrid(true);
		mRenderer.setXLabelsColor(Color.BLUE);
		mRenderer.setYLabelsColor(0, Color.BLUE);
		mRenderer.setAxesColor(Color.BLUE);
		mRenderer.setZoomButtonsVisible(false);
		mRenderer.setYAxisMin(0);
		mRenderer.setYAxisMax(30);
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setPanEnabled(true, false);

		setChartSettings(mRenderer, null, "Month", getResources().getString(R.string.bg_y_title), 0.5, 12.5, -10, 40,
				Color.rgb(0, 175, 228), Color.rgb(0, 175, 228));
		// achartengine orders the margins as top, left, bottom, right.
		mRenderer.setMargins(new int[] { 40, 40, 10, 0 });

		if (mChartView == null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
			// The view draws whatever mDataset and mRenderer hold at each repaint, so later
			// changes to them need only a repaint() call.
			mChartView = ChartFactory.getLineChartView(this, mDataset, mRenderer);
			mRenderer.setClickEnabled(true);
			// A tap within this many pixels of a point counts as selecting it, which the click
			// listener below reads.
			mRenderer.setSelectableBuffer(10);
			mChartView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Null when the last tap hit no point; otherwise the toast shows the point's y
					// value, for example "6.2mmol/l".
					SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
					if (seriesSelection != null) {
						Toast.makeText(
								DvBgChartActivity.this,
								new StringBuilder().append(String.valueOf(seriesSelection.getValue())).append("mmol/l")
										.toString(), Toast.LENGTH_SHORT).show();
					}
				}
			});
			layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			boolean enabled = mDataset.getSeriesCount() > 0;
			setSeriesWidgetsEnabled(enabled);
			// Adds the single series renderer; it pairs by position with the single series each
			// load adds, so renderers and series must stay one to one.
			mChartViewPaint();
		} else {
			mChartView.repaint();
		}

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("血糖");

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);

		tv_survey_advice = (TextView) findViewById(R.id.tv_survey_advice);

		btn_graph = (Button) findViewById(R.id.btn_graph);
		btn_graph.setOnClickListener(mOnClickListener);
		btn_data = (Button) findViewById(R.id.btn_data);
		btn_data.setOnClickListener(mOnClickListener);
		lv_survey_bg = (ListView) findViewById(R.id.lv_survey_bw);

		chart = (LinearLayout) findViewById(R.id.chart);
		lr_list = (LinearLayout) findViewById(R.id.lr_list);
		lr_bw = (LinearLayout) findViewById(R.id.lr_bw);

		btn_survey_add = (Button) findViewById(R.id.btn_survey_add);
		btn_survey_add.setOnClickListener(mOnClickListener);
		btn_app = (Button) findViewById(R.id.btn_app);
		btn_app.setOnClickListener(mOnClickListener);

		// Called after the buttons are bound because loadDatas restyles btn_graph and btn_data.
		loadDatas(curtUsid);
	}

	/**
	 * Built on the main thread during construction, so handleMessage runs on the UI thread and may
	 * touch views; HttpThread posts its replies here.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (destroyed) {
				return;
			}

			// 关闭对话框
			dismissLoadingView();
			switch (msg.what) {
			case 1:
				handleLoadBgsCycle(msg);
				break;
			default:
				break;
			}
		}

		private void handleLoadBgsCycle(Message msg) {
			// The reply carries "success", the reading array "dvbgdatas" and, on failure,
			// "wserror".
			JSONObject retObj = JSONObject.parseObject(msg.getData().getString("result"));
			if (retObj.getBooleanValue("success")) {
				List<AppZjBg> bgdatas = JSONObject.parseArray(retObj.getString("dvbgdatas"), AppZjBg.class);
				surveybgadapter = new SurveyBgAdapter(DvBgChartActivity.this, bgdatas);
				lv_survey_bg.setAdapter(surveybgadapter);

				if (bgdatas != null && bgdatas.size() > 0) {
					String date;
					// Labels run x = 1..n in reverse list order; with 3 readings, element 2 sits
					// at x = 1 and element 0 at x = 3, inside the fixed 0.5..8.5 window with
					// panning bounded to 0..9.
					if (bgdatas.size() <= 8) {
						for (int i = 0; i < bgdatas.size(); i++) {
							date = DateUtil.dateFormate(bgdatas.get(bgdatas.size() - 1 - i).getMeterdate(), "MM-dd");
							mRenderer.addXTextLabel(i + 1, date);
						}

						mRenderer.setXAxisMin(0.5);
						mRenderer.setXAxisMax(8.5);
						mRenderer.setPanLimits(new double[] { 0, 9, 0, 200 });
					} else {
						for (int i = 0; i < bgdatas.size(); i++) {
							date = DateUtil.dateFormate(bgdatas.get(bgdatas.size() - 1 - i).getMeterdate(), "MM-dd");
							mRenderer.addXTextLabel(i + 1, date);
						}

						// With more than 8 readings, only the latest ones are in view and the rest
						// are reached by panning. For 20 readings the window is 12.5..20.5 and
						// panning is bounded to 0..21.
						mRenderer.setXAxisMin(bgdatas.size() - 7.5);
						mRenderer.setXAxisMax(bgdatas.size() + 0.5);
						mRenderer.setPanLimits(new double[] { 0, bgdatas.size() + 1, 0, 200 });
					}
					// Turns off numeric x labels so only the date text labels are drawn.
					mRenderer.setXLabels(0);

					// Element 0 is the point plotted at the right end; its value drives the advice
					// text.
					AppZjBg appzjbg = bgdatas.get(0);
					tv_survey_advice.setText(WarningsTldUtils.bg(Double.parseDouble(appzjbg.getBg().toString())));
				}

				// Cleared first so the dataset holds exactly one series, matching the one
				// renderer.
				mDataset.clear();
				setDataset(bgdatas);
				mChartView.repaint();
			} else {
				// A network failure leaves the chart as it was; any other failure resets it to the
				// placeholder point.
				if (retObj.getBooleanValue("wserror")) {
					Toast.makeText(DvBgChartActivity.this, R.string.neterror, Toast.LENGTH_LONG).show();
				} else {
					mDataset.clear();
					setDataset(null);
					mChartView.repaint();
					Toast.makeText(DvBgChartActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// CLEAR_TOP with SINGLE_TOP returns to an existing monitoring screen instead of
				// stacking a new one, and finish removes this one.
				Intent intent = new Intent(DvBgChartActivity.this, SelfHealthMonitoringActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
				break;
			case R.id.btn_app:
				btnAppClick();
				break;
			case R.id.btn_graph:
				btn_graph.setTextColor(Color.DKGRAY);
				btn_graph.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
				btn_data.setTextColor(getResources().getColor(R.color.btn_survey_n));
				btn_data.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));

				chart.setVisibility(View.VISIBLE);
				lr_list.setVisibility(View.VISIBLE);
				lr_bw.setVisibility(View.GONE);
				lv_survey_bg.setVisibility(View.GONE);
				break;
			case R.id.btn_data:
				btn_data.setTextColor(Color.DKGRAY);
				btn_data.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
				btn_graph.setTextColor(getResources().getColor(R.color.btn_survey_n));
				btn_graph.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));

				chart.setVisibility(View.GONE);
				lr_list.setVisibility(View.GONE);
				lr_bw.setVisibility(View.VISIBLE);
				lv_survey_bg.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_survey_add:
				intent = new Intent(DvBgChartActivity.this, SelfHealthSurveyAddActivity.class);
				intent.putExtra("type", "bg");
				startActivity(intent);
				break;
			}
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same navigation as the back button, but without finish(); the super call below still
			// gets the key and runs the default handling.
			Intent intent = new Intent(DvBgChartActivity.this, SelfHealthMonitoringActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置图表标题、Y轴标题及颜色
	 */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle,
			double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setYTitle(yTitle);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}

	/**
	 * 设置图表数据集
	 */
	private void setDataset(List<AppZjBg> bgdatas) {
		// Maps the list in reverse: x = i + 1 and y = bg of element size-1-i, so [7.1, 5.4]
		// becomes (1, 5.4), (2, 7.1). A null or empty list gives the single point (0, 0), so the
		// chart still has a series.
		XYSeries series = new XYSeries("血糖");

		if (bgdatas != null && bgdatas.size() > 0) {
			if (bgdatas.size() <= 8) {
				for (int i = 0; i < bgdatas.size(); i++) {
					series.add((int) (i + 1),
							Double.parseDouble(bgdatas.get(bgdatas.size() - 1 - i).getBg().toString()));
				}
			} else {
				for (int i = 0; i < bgdatas.size(); i++) {
					series.add((int) (i + 1),
							Double.parseDouble(bgdatas.get(bgdatas.size() - 1 - i).getBg().toString()));
				}
			}
		} else {
			series.add(0.0, 0.00);
		}

		// Appends rather than replaces; callers clear mDataset first.
		mDataset.addSeries(series);

	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Drops replies already queued; the destroyed flag covers any posted after this point.
		handler.removeCallbacksAndMessages(null);
		dismissLoadingView();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Runs off the main thread. It prefixes Constants.CCBUSINESS_ADDRESS to the relative path,
	 * sends the request and passes the raw reply string, which can be null, to the handler under
	 * "result".
	 */
	class HttpThread implements Runnable {
		private String mWsdlUrl;
		private Map<String, String> mParamsMap;
		private int mHandleNum;
		private int mHttpType;

		public HttpThread(String wsdlUrl, Map<String, String> paramsMap, int handleNum) {
			this.mParamsMap = paramsMap;
			this.mWsdlUrl = wsdlUrl;
			this.mHandleNum = handleNum;
			// 0 selects GET and any other value POST; set to 1 here, so run() posts.
			this.mHttpType = 1;
		}

		@Override
		public void run() {
			String result = null;
			if (mHttpType == 0) {
				result = HttpClientUtil.doGet(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap,
						null);
			} else {
				result = HttpClientUtil.doPost(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap, null);
			}

			// A handle number of 0 means no reply message is sent.
			if (mHandleNum != 0) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				msg.setData(bundle);
				msg.what = mHandleNum;
				handler.sendMessage(msg);
			}

		}

	}

	private void setSeriesWidgetsEnabled(boolean enabled) {
	}

	private void mChartViewPaint() {
		// Clearing first means a repeated call still leaves exactly one series renderer.
		mRenderer.removeAllRenderers();

		XYSeriesRenderer mCurrentRenderer = new XYSeriesRenderer();
		mCurrentRenderer.setColor(Color.rgb(0, 175, 228));
		mCurrentRenderer.setPointStyle(PointStyle.CIRCLE);
		mCurrentRenderer.setFillPoints(true);
		mRenderer.addSeriesRenderer(mCurrentRenderer);
	}

	private void loadDatas(String logicid) {
		showLoadingView();

		// Marks the graph tab as selected while the data loads.
		btn_graph.setTextColor(Color.DKGRAY);
		btn_graph.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
		btn_data.setTextColor(getResources().getColor(R.color.btn_survey_n));
		btn_data.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));

		Map<String, String> map = new HashMap<String, String>();
		// Asks for a weekly cycle, with the patient id as logicid and the card id.
		map.put("cycle", "week");
		map.put("logicid", logicid);
		map.put("cardid", curtCardid);
		// Handle number 1 sends the reply to handleLoadBgsCycle.
		new Thread(new HttpThread("si/selfhealth/bg", map, 1)).start();
	}
}
