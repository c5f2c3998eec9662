/*
 * Fetches a person's step counts from a server and shows them either as a horizontally pannable
 * line chart or as a list, with two buttons switching between the views. onCreate styles the
 * shared achartengine renderer, embeds the chart view, wires the buttons and then calls loadDatas,
 * which POSTs a weekly query on a background thread. The reply reaches the handler as message 1 on
 * the main thread. There it fills the list adapter, sets date labels and the visible X window on
 * the renderer, and rebuilds the single series. onDestroy sets a flag and drops queued messages,
 * so replies that arrive after teardown change nothing.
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
import cn.solvelia.ydyl.dz.model.AppZjStep;
import cn.solvelia.ydyl.dz.ui.adapter.SurveyStepAdapter;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientUtil;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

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
 * 自测 运动 图形、列表切换
 */
public class DvStepChartActivity extends BaseActivity {

	private static final String TAG = LogUtil.makeLogTag(DvStepChartActivity.class);
	// 视图控件
	private Button btn_back, btn_data, btn_graph, btn_app, btn_survey_add;
	private TextView tv_title;
	private LinearLayout chart, lr_list, lr_bw;
	private ListView lv_survey_bg;

	// 图形报表
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	/**
	 * Shared by onCreate (styling), mChartViewPaint (series colour) and the handler (X window,
	 * date labels); mDataset above holds the one series that setDataset builds.
	 */
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
	// 显示图表可自由触摸
	private GraphicalView mChartView;

	// 数据
	private String curtUsid, curtCardid;
	private SurveyStepAdapter surveybgadapter;
	/**
	 * Set in onDestroy and checked first in handleMessage, because the request thread can still
	 * post a reply after the activity is gone.
	 */
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dvstep);

		// The patient id is sent as logicid, and the empty card id is sent as cardid in loadDatas.
		curtUsid = getCurrentPersonEntity().getPatientid();
		curtCardid = "";

		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.WHITE);
		/** 图表边距的背景色 */
		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setAxisTitleTextSize(25);
		mRenderer.setChartTitleTextSize(30f);
		mRenderer.setLabelsTextSize(18);
		mRenderer.setLegendTextSize(22f);
		mRenderer.setPointSize(7f);
		mRenderer.setShowGrid(true);
		mRenderer.setXLabelsColor(Color.BLUE);
		mRenderer.setYLabelsColor(0, Color.BLUE);
		mRenderer.setAxesColor(Color.BLUE);
		mRenderer.setZoomButtonsVisible(false);

		// Y starts at zero, zoom is off and only horizontal panning is allowed, so with more than
		// eight days the user drags sideways to reach older points.
		mRenderer.setYAxisMin(0.0);
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setPanEnabled(true, false);
		double xscosbpmax = 40d, xscosbpmin = (-10);
		String xcosbpTitle = "Month", ycosbpTitle = getResources().getString(R.string.step_y_title);
		double xMax = 12.5d;
		// Only the title, Y title and colours are applied here; the visible X range and X labels
		// are set in the handler once data arrives.
		setChartSettings(mRenderer, null, xcosbpTitle, ycosbpTitle, 0.5, xMax, xscosbpmin, xscosbpmax,
				Color.rgb(0, 175, 228), Color.rgb(0, 175, 228));
		// achartengine reads margins in the order top, left, bottom, right.
		mRenderer.setMargins(new int[] { 40, 40, 10, 0 });
		if (mChartView == null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
			mChartView = ChartFactory.getLineChartView(this, mDataset, mRenderer);
			mRenderer.setClickEnabled(true);
			// A tap within 10 pixels of a point selects it, and the click listener then toasts
			// that point's Y value followed by "步".
			mRenderer.setSelectableBuffer(10);
			mChartView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// This is null when the tap is not near a point, so no toast is shown.
					SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
					if (seriesSelection != null) {
						Toast.makeText(DvStepChartActivity.this,
								new StringBuilder(String.valueOf(seriesSelection.getValue())).append("步").toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			setSeriesWidgetsEnabled(mDataset.getSeriesCount() > 0);
			// achartengine pairs series renderers with dataset series by index, so this one
			// renderer serves the single series that setDataset adds.
			mChartViewPaint();
		} else {
			mChartView.repaint();
		}
		// 实例化控件
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("运动指数");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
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
		// These lookups must come before loadDatas below, because it restyles btn_graph and
		// btn_data.
		btn_app.setOnClickListener(mOnClickListener);
		// 调用接口
		loadDatas(curtUsid);
	}

	/** 页面点击事件 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回自测监控页面
			case R.id.btn_back:
				Intent intent = new Intent(DvStepChartActivity.this, SelfHealthMonitoringActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses an existing monitoring activity in the task and
				// removes the activities above it; finish then closes this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				DvStepChartActivity.this.startActivity(intent);
				finish();
				break;
			// 应用按钮
			case R.id.btn_app:
				btnAppClick();
				break;
			// 图形模式
			case R.id.btn_graph:
				btn_graph.setTextColor(Color.DKGRAY);
				btn_graph.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
				btn_data.setTextColor(getResources().getColor(R.color.btn_survey_n));
				btn_data.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
				// Graph mode and list mode set the same four views to opposite visibilities, so a
				// change to one case must be mirrored in the other.
				chart.setVisibility(View.VISIBLE);
				lr_list.setVisibility(View.VISIBLE);
				lr_bw.setVisibility(View.GONE);
				lv_survey_bg.setVisibility(View.GONE);
				break;
			// 列表模式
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
			// 继续自测数据
			case R.id.btn_survey_add:
				// 跳转页面数据上传
				Intent intent2 = new Intent(DvStepChartActivity.this, SelfHealthSurveyAddActivity.class);
				// The data is loaded only in onCreate, so returning here from the add screen does
				// not refresh the chart or the list.
				intent2.putExtra("type", "step");
				DvStepChartActivity.this.startActivity(intent2);
				break;
			default:
				break;
			}
		}
	};

	// back
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退回到自测监控页面
			Intent intent = new Intent(DvStepChartActivity.this, SelfHealthMonitoringActivity.class);
			// The key event still goes on to super, which by default finishes this activity after
			// the monitoring screen is started.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			DvStepChartActivity.this.startActivity(intent);

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Of the arguments, only title, yTitle, axesColor and labelsColor are written to the renderer.
	 */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle,
			double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setYTitle(yTitle);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}

	// 设置xy轴的数据
	private void setDataset(List<AppZjStep> bgdatas) {
		// 显示数据
		XYSeries series = new XYSeries("运动指数");
		if (null != bgdatas && bgdatas.size() > 0) {
			if (bgdatas.size() <= 8) {
				for (int i = 0; i < bgdatas.size(); i++) {
					// Rows are plotted in reverse order: with rows [a, b, c], c goes to x=1, b to
					// x=2 and a to x=3. The handler's date labels use the same i+1 mapping. A null
					// or non-numeric steps value throws here.
					double addy = Double.parseDouble(bgdatas.get(bgdatas.size() - 1 - i).getSteps().toString());
					series.add(i + 1, addy);
				}
			} else {
				for (int i = 0; i < bgdatas.size(); i++) {
					double addy = Double.parseDouble(bgdatas.get(bgdatas.size() - 1 - i).getSteps().toString());
					series.add(i + 1, addy);
				}
			}
		} else {
			// With no data, a single point at (0,0) keeps the series non-empty.
			series.add(0, 0);
		}
		// Callers clear mDataset first, so it holds only this series.
		mDataset.addSeries(series);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Drops any message still queued; a reply posted later is rejected by the destroyed check.
		handler.removeCallbacksAndMessages(null);
		dismissLoadingView();
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	private void mChartViewPaint() {
		// Clearing first keeps exactly one series renderer, however often this runs.
		mRenderer.removeAllRenderers();
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.rgb(0, 175, 228));
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		mRenderer.addSeriesRenderer(r);
	}

	private void setSeriesWidgetsEnabled(boolean enabled) {

	}

	// ======================网络请求======================
	/** handler处理列表 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (destroyed) {
				return;
			}
			// The loading view is dismissed for every message, whatever its what value.
			dismissLoadingView();
			switch (msg.what) {
			// 查询步数
			case 1:
				handleLoadBgsCycle(msg);
				break;
			default:
				break;
			}
		}

		/** 查询步数 */
		private void handleLoadBgsCycle(Message msg) {
			String ret = msg.getData().getString("result");
			JSONObject retObj = JSONObject.parseObject(ret);
			// The reply must be a JSON object. success selects the data path; on failure, wserror
			// tells a network error apart from an empty result.
			if (retObj.getBooleanValue("success")) {
				List<AppZjStep> bgdatas = JSONObject.parseArray(retObj.getString("stepdatas"), AppZjStep.class);
				surveybgadapter = new SurveyStepAdapter(DvStepChartActivity.this, bgdatas);
				lv_survey_bg.setAdapter(surveybgadapter);
				if (null != bgdatas && bgdatas.size() > 0) {
					// With eight rows or fewer, the window is fixed at 0.5 to 8.5, so three rows
					// fill x=1..3 and leave the right side empty. Panning is limited to 0..9 on X.
					if (8 >= bgdatas.size()) {
						for (int i = 0; i < bgdatas.size(); i++) {
							String date = DateUtil.dateFormate(bgdatas.get(bgdatas.size() - 1 - i).getMeterdate(),
									"MM-dd");
							mRenderer.addXTextLabel(i + 1, date);
						}
						mRenderer.setXAxisMin(0.5);
						mRenderer.setXAxisMax(8 + 0.5);
						mRenderer.setPanLimits(new double[] { 0, (8 + 1), 0, 200 });
					} else {
						for (int i = 0; i < bgdatas.size(); i++) {
							String date = DateUtil.dateFormate(bgdatas.get(bgdatas.size() - 1 - i).getMeterdate(),
									"MM-dd");
							mRenderer.addXTextLabel(i + 1, date);
						}
						// More than eight rows: the initial window ends at the newest end. With 12
						// rows it spans 4.5 to 12.5, and panning is limited to 0..13.
						mRenderer.setXAxisMin(bgdatas.size() - 7.5);
						mRenderer.setXAxisMax(bgdatas.size() + 0.5);
						mRenderer.setPanLimits(new double[] { 0, bgdatas.size() + 1, 0, 200 });
					}
					// Zero numeric X labels leaves only the MM-dd text labels added above.
					mRenderer.setXLabels(0);
				}
				// Clearing before setDataset means a reload replaces the series instead of adding
				// a second one.
				mDataset.clear();
				setDataset(bgdatas);
				mChartView.repaint();
			} else {
				// On a network error the chart keeps its previous contents; otherwise it is reset
				// to the placeholder point and "no data" is shown.
				if (retObj.getBooleanValue("wserror")) {
					Toast.makeText(DvStepChartActivity.this, R.string.neterror, Toast.LENGTH_LONG).show();
				} else {
					mDataset.clear();
					setDataset(null);
					mChartView.repaint();
					Toast.makeText(DvStepChartActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	

	/**
	 * Runs one request off the UI thread and hands the raw result string to the handler under
	 * "result", with what set to mHandleNum.
	 */
	class HttpThread implements Runnable {
		private String mWsdlUrl;
		private int mHandleNum;
		private Map<String, String> mParamsMap;
		private int mHttpType;// 0Get,1Post

		public HttpThread(String wsdlUrl, Map<String, String> paramsMap, int handleNum) {
			this.mParamsMap = paramsMap;
			this.mWsdlUrl = wsdlUrl;
			this.mHandleNum = handleNum;
			// The type is fixed at 1 in this constructor, so run always takes the POST branch.
			this.mHttpType = 1;
		}

		public void run() {
			String result = null;

			if (mHttpType == 0) {
				// The request URL is the base address followed by the relative path, for example
				// "si/selfhealth/step".
				result = HttpClientUtil.doGet(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap,
						null);
			} else {
				result = HttpClientUtil.doPost(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap,
						null);
			}
			// A handle number of 0 means the result is discarded and no message is sent.
			if (mHandleNum != 0) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("result", result);
				msg.setData(b);
				msg.what = mHandleNum;
				// The handler was created while the activity was constructed on the main thread,
				// so handleMessage runs there and may touch views.
				handler.sendMessage(msg);
			}
		}
	}

	private void loadDatas(String logicid) {
		// Restores the graph button's pressed look but leaves view visibility alone; the chart
		// stays visible from the layout's initial state.
		showLoadingView();

		btn_graph.setTextColor(Color.DKGRAY);
		btn_graph.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
		btn_data.setTextColor(getResources().getColor(R.color.btn_survey_n));
		btn_data.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
		Map<String, String> map = new HashMap<String, String>();
		// Asks for a week of step data for the current patient.
		map.put("cycle", "week");
		map.put("logicid", logicid);
		map.put("cardid", curtCardid);

		// A plain thread with no cancellation; the destroyed flag is the only guard once it
		// finishes.
		new Thread(new HttpThread("si/selfhealth/step", map, 1)).start();
	}
}
