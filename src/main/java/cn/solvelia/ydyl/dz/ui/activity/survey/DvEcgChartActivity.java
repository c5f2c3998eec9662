/*
 * Shows the current patient's heart-rate readings as a line chart or as a list, switched by the
 * graph and data buttons. onCreate configures the shared renderer, builds the chart view and wires
 * the buttons, then calls loadDatas. loadDatas posts a request on a background HttpThread, which
 * sends the raw result back to handler as message 1. The handler parses it, fills the list
 * adapter, sets the date labels and the visible X window on mRenderer, and rebuilds the one series
 * in mDataset before repainting. The destroyed flag and onDestroy stop late responses from
 * touching the screen.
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
import cn.solvelia.ydyl.dz.model.AppZjEcg;
import cn.solvelia.ydyl.dz.ui.adapter.SurveyEcgAdapter;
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

public class DvEcgChartActivity extends BaseActivity {

	private static final String TAG = LogUtil
			.makeLogTag(DvEcgChartActivity.class);
	private Button btn_back, btn_app, btn_graph, btn_data, btn_survey_add;
	private TextView tv_title;
	/**
	 * curtUsid is the current person's patient id and is sent as logicid; curtCardid is set to an
	 * empty string and is sent as cardid.
	 */
	private String curtUsid, curtCardid;

	private ListView lv_survey_bg;
	private LinearLayout chart;
	private LinearLayout lr_list;
	private LinearLayout lr_bw;
	private SurveyEcgAdapter surveybgadapter;
	/**
	 * Read by mChartView on every repaint; each response clears it and adds exactly one series, so
	 * earlier points never remain.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();// 显示的数据
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();// 渲染
	/**
	 * Built once in onCreate before loadDatas runs, so the handler can call repaint on it without
	 * a null check.
	 */
	private GraphicalView mChartView;
	/**
	 * Set in onDestroy and checked first in handleMessage, so a response that arrives late does
	 * not touch views that are gone.
	 */
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dvecg);
		curtUsid = getCurrentPersonEntity().getPatientid();
		curtCardid = "";

		// 以下显示图形的基本设置
		this.mRenderer.setApplyBackgroundColor(true);// 设置是否显示背景色
		this.mRenderer.setBackgroundColor(Color.WHITE);// 设置背景颜色
		this.mRenderer.setMarginsColor(Color.WHITE);// 设置四周背景颜色
		this.mRenderer.setAxisTitleTextSize(25);
		this.mRenderer.setChartTitleTextSize(30);
		this.mRenderer.setLabelsTextSize(18);
		this.mRenderer.setLegendTextSize(22);
		this.mRenderer.setPointSize(7);// 设置小圆点的显示效果
		this.mRenderer.setShowGrid(true);// 显示网格
		this.mRenderer.setXLabelsColor(Color.BLUE);// X 轴标签颜色
		this.mRenderer.setYLabelsColor(0, Color.BLUE);// Y 轴标签颜色
		this.mRenderer.setAxesColor(Color.BLUE);
		this.mRenderer.setZoomButtonsVisible(false); // 隐藏缩放按钮
		// The Y range is fixed at 0 to 200 here, and the handler's pan limits use the same 0 to
		// 200 band.
		this.mRenderer.setYAxisMin(0);
		this.mRenderer.setYAxisMax(200);
		this.mRenderer.setZoomEnabled(false, false);// X 轴、 Y 轴均不可缩放
		this.mRenderer.setPanEnabled(true, false);// X 轴可移动、 Y 轴不可移动
		// Only the chart title, Y title and colours are applied by setChartSettings; the visible X
		// range is set later in handleLoadBgsCycle.
		setChartSettings(this.mRenderer, null, "Month",
				getResources().getString(R.string.ecg_y_title), 0.5, 12.5,
				-10, 40, Color.rgb(0, 175, 228), Color.rgb(0, 175, 228));
		this.mRenderer.setMargins(new int[] { 40, 40, 10, 0 });
		// 将图形显示到界面上
		if (mChartView == null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
			mChartView = ChartFactory.getLineChartView(this, mDataset,
					mRenderer);// 首次渲染图形
			// Clicks count within a 10-pixel buffer of a point, so a tap near a point selects it
			// and shows its value as a toast ending in 次.
			mRenderer.setClickEnabled(true);// 点击图形的相应区域显示效果
			mRenderer.setSelectableBuffer(10);
			mChartView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SeriesSelection seriesSelection = mChartView
							.getCurrentSeriesAndPoint();
					// This is null when the tap is not close enough to any point.
					if (seriesSelection != null) {
						Toast.makeText(
								DvEcgChartActivity.this,
								new StringBuilder()
										.append(seriesSelection.getValue())
										.append("次").toString(), Toast.LENGTH_SHORT)
								.show();
					}

				}
			});
			// 把整个渲染图形添加到 LinearLayout 布局中
			layout.addView(mChartView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			setSeriesWidgetsEnabled(mDataset.getSeriesCount() > 0);
			// Registers the one series renderer; achartengine pairs renderers with series by
			// index, so this must stay one-to-one with the series setDataset adds.
			mChartViewPaint();
		} else {
			mChartView.repaint();// 重绘
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("心率");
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
		btn_app.setOnClickListener(mOnClickListener);

		// Called last because it styles btn_graph and btn_data, which are only looked up just
		// above.
		loadDatas(curtUsid);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(DvEcgChartActivity.this,
					SelfHealthMonitoringActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The X and Y range arguments are not used here; only the title, Y title, axes colour and
	 * labels colour reach the renderer.
	 */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer,
			String title, String xTitle, String yTitle, double xMin,
			double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setYTitle(yTitle);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}

	/**
	 * 设置图形数据
	 */
	private void setDataset(List<AppZjEcg> bgdatas) {
		// Both branches give the same result: the list is read in reverse, so its last element
		// sits at x=1 and its first at x=size. With entries [a,b,c], c goes to 1, b to 2 and a to
		// 3. These positions match the date labels set in handleLoadBgsCycle.
		XYSeries series = new XYSeries("心率");
		if (bgdatas != null && bgdatas.size() > 0) {
			if (bgdatas.size() <= 8) {
				for (int i = 0; i < bgdatas.size(); i++) {
					series.add(
							i + 1,
							Double.parseDouble(bgdatas
									.get(bgdatas.size() - 1 - i)
									.getHeartrate().toString()));
				}
			} else {
				for (int i = 0; i < bgdatas.size(); i++) {
					series.add(
							i + 1,
							Double.parseDouble(bgdatas
									.get(bgdatas.size() - 1 - i)
									.getHeartrate().toString()));
				}
			}
		} else {// 未获取到数据时显示
			// A single point at (0,0) keeps the series from being empty when there is no data.
			series.add(0, 0);
		}
		mDataset.addSeries(series);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Drops any queued message so that no response is handled after teardown.
		handler.removeCallbacksAndMessages(null);
		dismissLoadingView();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 画图
	 */
	private void mChartViewPaint() {

		// Clearing first keeps exactly one renderer for the single series, however often this
		// runs.
		mRenderer.removeAllRenderers();
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.rgb(0, 175, 228));// 数据点的颜色
		r.setPointStyle(PointStyle.CIRCLE);// 数据点的显示样式
		r.setFillPoints(true);

		mRenderer.addSeriesRenderer(r);
	}

	/**
	 * 设置系列控件是否可见
	 */
	private void setSeriesWidgetsEnabled(boolean enabled) {
	}

	// 事件
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				Intent intent;
				intent = new Intent(DvEcgChartActivity.this,
						SelfHealthMonitoringActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				// Unlike the back key, this button also finishes this screen right after starting
				// the monitoring screen.
				finish();
				break;
			case R.id.btn_app:
				btnAppClick();
				break;
			case R.id.btn_graph:
				// The graph tab shows the chart and lr_list and hides lr_bw and the list view;
				// btn_data does the reverse.
				btn_graph.setTextColor(Color.DKGRAY);
				btn_graph.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_survey_main_press));
				btn_data.setTextColor(getResources().getColor(
						R.color.btn_survey_n));
				btn_data.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_survey_main_unpress));
				chart.setVisibility(View.VISIBLE);
				lr_list.setVisibility(View.VISIBLE);
				lr_bw.setVisibility(View.GONE);
				lv_survey_bg.setVisibility(View.GONE);
				break;
			case R.id.btn_data:
				btn_data.setTextColor(Color.DKGRAY);
				btn_data.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_survey_main_press));
				btn_graph.setTextColor(getResources().getColor(
						R.color.btn_survey_n));
				btn_graph.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_survey_main_unpress));
				chart.setVisibility(View.GONE);
				lr_list.setVisibility(View.GONE);
				lr_bw.setVisibility(View.VISIBLE);
				lv_survey_bg.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_survey_add:
				intent = new Intent(DvEcgChartActivity.this,
						SelfHealthSurveyAddActivity.class);
				// The "ecg" type is passed so the add screen knows which kind of reading is being
				// entered.
				intent.putExtra("type", "ecg");
				startActivity(intent);
				break;
			}
		}
	};

	private void loadDatas(String logicid) {
		showLoadingView();
		btn_graph.setTextColor(Color.DKGRAY);
		btn_graph.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_survey_main_press));
		btn_data.setTextColor(getResources().getColor(R.color.btn_survey_n));
		btn_data.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_survey_main_unpress));
		Map<String, String> map_params = new HashMap<String, String>();
		// Asks for one week of data; the message number 1 given to HttpThread routes the reply to
		// handleLoadBgsCycle.
		map_params.put("cycle", "week");
		map_params.put("logicid", logicid);
		map_params.put("cardid", curtCardid);
		new Thread(new HttpThread("si/selfhealth/ecg", map_params, 1)).start();
	}

	// 消息处理
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (destroyed) {
				return;
			}
			// Runs before the switch, so any message ends the loading view, even one with an
			// unknown code.
			dismissLoadingView();
			switch (msg.what) {
			case 1:
				handleLoadBgsCycle(msg);
				break;
			default:
				break;
			}
		}

		// 加载心率数据
		private void handleLoadBgsCycle(Message msg) {
			JSONObject retObj = JSONObject.parseObject(msg.getData().getString(
					"result"));
			if (retObj.getBooleanValue("success")) {
				List<AppZjEcg> bgdatas = JSONObject.parseArray(
						retObj.getString("ecgdatas"), AppZjEcg.class);
				surveybgadapter = new SurveyEcgAdapter(DvEcgChartActivity.this,
						bgdatas);
				lv_survey_bg.setAdapter(surveybgadapter);

				// Date labels use the same reversed order as setDataset, so each label sits over
				// its point. With 8 or fewer entries the window is fixed at 0.5 to 8.5: for
				// example, 5 entries leave slots 6 to 8 empty, and panning is limited to 0 to 9.
				if (bgdatas != null && bgdatas.size() > 0) {
					if (bgdatas.size() <= 8) {
						for (int i = 0; i < bgdatas.size(); i++) { // 设置显示Label
							String date = DateUtil.dateFormate(bgdatas.get(
									bgdatas.size() - 1 - i).getMeterdate(),
									"MM-dd");
							mRenderer.addXTextLabel(i + 1, date);
						}
						mRenderer.setXAxisMin(0.5);
						mRenderer.setXAxisMax(8.5);
						mRenderer.setPanLimits(new double[] { 0, 9, 0, 200 });
					} else {
						for (int i = 0; i < bgdatas.size(); i++) { // 设置显示Label
							String date = DateUtil.dateFormate(bgdatas.get(
									bgdatas.size() - 1 - i).getMeterdate(),
									"MM-dd");
							mRenderer.addXTextLabel(i + 1, date);
						}
						// Shows about the last eight points: with 12 entries the view spans 4.5 to
						// 12.5 and can be panned back over 0 to 13.
						mRenderer.setXAxisMin(bgdatas.size() - 7.5);
						mRenderer.setXAxisMax(bgdatas.size() + 0.5);
						mRenderer.setPanLimits(new double[] { 0,
								bgdatas.size() + 1, 0, 200 });
					}
					// Turns off the numeric X labels, so only the MM-dd text labels added above
					// are drawn.
					mRenderer.setXLabels(0);
				}

				// Without this clear, every load would add another series next to the old ones.
				mDataset.clear();
				setDataset(bgdatas);
				mChartView.repaint();

			} else {
				// On wserror only a network toast appears and the chart keeps what it showed
				// before. On any other failure the chart is reset to the placeholder point and a
				// no-data toast appears.
				if (retObj.getBooleanValue("wserror")) {
					Toast.makeText(DvEcgChartActivity.this,
							R.string.neterror, Toast.LENGTH_LONG).show();
				} else {
					mDataset.clear();
					setDataset(null);
					mChartView.repaint();
					Toast.makeText(DvEcgChartActivity.this,
							R.string.no_data, Toast.LENGTH_SHORT).show();
				}
			}

		}
	};

	/**
	 * Runs one HTTP call off the UI thread and hands the raw response string to handler under the
	 * "result" key.
	 */
	class HttpThread implements Runnable {
		// 参数MAP
		private Map<String, String> mParamsMap;
		// http请求地址
		private String mWsdlUrl;
		private int mHttpType;// 0--get 1--post
		// 处理结果的消息编号，0 表示不发送消息
		private int mHandleNum;

		public HttpThread(String wsdlUrl, Map<String, String> paramsMap,
				int handleNum) {
			this.mParamsMap = paramsMap;
			this.mWsdlUrl = wsdlUrl;
			this.mHandleNum = handleNum;
			// This is the only place that sets mHttpType, so run always takes the doPost branch.
			this.mHttpType = 1;
		}

		@Override
		public void run() {
			String result;
			if (mHttpType == 0) {
				result = HttpClientUtil.doGet(mBaseActivity,
						Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap,
						null);
			} else {
				result = HttpClientUtil.doPost(mBaseActivity,
						Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap,
						null);
			}
			if (mHandleNum != 0) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				msg.setData(bundle);
				msg.what = mHandleNum;
				// handler was created with the no-argument constructor while the activity was
				// being built on the main thread. Its handleMessage therefore runs on the UI
				// thread, where the views can be changed.
				handler.sendMessage(msg);
			}
		}
	}
}
