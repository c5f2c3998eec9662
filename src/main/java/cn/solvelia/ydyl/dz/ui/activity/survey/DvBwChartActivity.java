/*
 * Shows one patient's weight readings as a pannable line chart, with a tab that switches to a
 * plain list. onCreate configures the shared renderer, builds the chart view over mDataset and
 * mRenderer, wires the buttons and starts loadDatas. The server reply comes back through
 * handleMessage into handleLoadBwsCycle, which fills the list adapter, the X date labels, the
 * visible window and the single series, then repaints. mDataset and mRenderer are created once and
 * reused for every load, so each load clears the dataset before adding its series. The add button
 * opens SelfHealthSurveyAddActivity with type bw.
 */
package cn.solvelia.ydyl.dz.ui.activity.survey;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.model.AppZjBw;
import cn.solvelia.ydyl.dz.ui.adapter.SurveyBwAdapter;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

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
 * 查看体重数据
 */
public class DvBwChartActivity extends BaseActivity {

	private Button btn_graph;
	private Button btn_data;
	private LinearLayout chart;
	private LinearLayout lr_list;
	private LinearLayout lr_bw;
	private ListView lv_survey_bw;

	/**
	 * Holds the same dataset and renderer objects, so handleLoadBwsCycle only changes them and
	 * calls repaint instead of rebuilding the view.
	 */
	private GraphicalView mChartView;
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

	private String curtUsid;
	private String curtCardid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dvbw);

		curtUsid = getCurrentPersonEntity().getPatientid();
		// Sent as the cardid parameter of every load and never changed here, so it is always
		// empty.
		curtCardid = "";

		// 图形的基本设置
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
		mRenderer.setZoomButtonsVisible(false);
		// Y is fixed at 0 to 300, and Y panning and zooming are off. Every weight the add form
		// accepts (at most 300 kg) therefore stays in view.
		mRenderer.setYAxisMin(0);
		mRenderer.setYAxisMax(300);
		mRenderer.setZoomEnabled(false, false);
		// X 轴可移动、Y 轴不可移动
		mRenderer.setPanEnabled(true, false);
		mRenderer.setChartTitle(null);
		mRenderer.setYTitle(getResources().getString(R.string.bw_y_title));
		mRenderer.setAxesColor(Color.rgb(0, 175, 228));
		mRenderer.setLabelsColor(Color.rgb(0, 175, 228));
		mRenderer.setMargins(new int[] { 40, 40, 10, 0 });

		chart = (LinearLayout) findViewById(R.id.chart);
		mChartView = ChartFactory.getLineChartView(this, mDataset, mRenderer);
		// Clicks must be enabled for the view to report getCurrentSeriesAndPoint. The buffer of 10
		// widens how far from a point a tap still selects it.
		mRenderer.setClickEnabled(true);
		mRenderer.setSelectableBuffer(10);
		mChartView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
				// Null when the tap is not near any point, so nothing is shown.
				if (seriesSelection != null) {
					Toast.makeText(DvBwChartActivity.this, seriesSelection.getValue() + "kg", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		chart.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Adds the one series renderer. Each series in mDataset is drawn with the renderer at the
		// same index, so this must exist before a repaint with data.
		mChartViewPaint();

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("体重");

		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_app);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_survey_add);
		v.setOnClickListener(mOnClickListener);
		btn_graph = (Button) findViewById(R.id.btn_graph);
		btn_graph.setOnClickListener(mOnClickListener);
		btn_data = (Button) findViewById(R.id.btn_data);
		btn_data.setOnClickListener(mOnClickListener);
		lv_survey_bw = (ListView) findViewById(R.id.lv_survey_bw);
		lr_list = (LinearLayout) findViewById(R.id.lr_list);
		lr_bw = (LinearLayout) findViewById(R.id.lr_bw);

		// The request starts last, after every view the reply handler touches has been looked up.
		loadDatas(curtUsid);
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading view is hidden for any message, including ones whose what is not handled.
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			handleLoadBwsCycle(msg);
			break;
		default:
			break;
		}
	}

	// 数据按时间倒序返回，下标 0 是最新一条，画图时倒过来
	private void handleLoadBwsCycle(Message msg) {
		// The result string is parsed as JSON. success picks the branch, and wserror is only
		// looked at when success is false.
		JSONObject retObj = JSONObject.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {
			List<AppZjBw> bwdatas = JSONObject.parseArray(retObj.getString("bwdatas"), AppZjBw.class);
			if (bwdatas != null) {
				lv_survey_bw.setAdapter(new SurveyBwAdapter(DvBwChartActivity.this, bwdatas));
			}
			if (bwdatas != null && bwdatas.size() > 0) {
				for (int i = 0; i < bwdatas.size(); i++) {
					// Index i + 1 gets the date of element size - 1 - i, so the oldest reading
					// sits at x = 1 and the newest at x = size. With 3 readings, x = 1 shows
					// element 2 and x = 3 shows element 0.
					String date = DateUtil.dateFormate(bwdatas.get(bwdatas.size() - 1 - i).getMeterdate(), "MM-dd");
					mRenderer.addXTextLabel(i + 1, date);
				}
				// 最多显示 8 条，多出的向左拖动查看
				if (bwdatas.size() <= 8) {
					mRenderer.setXAxisMin(0.5);
					mRenderer.setXAxisMax(8.5);
					mRenderer.setPanLimits(new double[] { 0, 9, 0, 300 });
				} else {
					mRenderer.setXAxisMin(bwdatas.size() - 7.5);
					mRenderer.setXAxisMax(bwdatas.size() + 0.5);
					mRenderer.setPanLimits(new double[] { 0, bwdatas.size() + 1, 0, 300 });
				}
				// Zero numeric X labels, so only the dated text labels added above appear.
				mRenderer.setXLabels(0);
			}
			// Clearing first keeps exactly one series in the dataset, matching the one renderer.
			// Without it, every reload would add another line.
			mDataset.clear();
			setDataset(bwdatas);
			mChartView.repaint();
		} else if (retObj.getBooleanValue("wserror")) {
			Toast.makeText(DvBwChartActivity.this, R.string.neterror, Toast.LENGTH_LONG).show();
		} else {
			// Any other failure draws the single placeholder point, so the previous line
			// disappears.
			mDataset.clear();
			setDataset(null);
			mChartView.repaint();
			Toast.makeText(DvBwChartActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 体重一条线；没有数据时放一个 (0, 0) 点
	 */
	private void setDataset(List<AppZjBw> bwdatas) {
		// The series title is the text the legend shows.
		XYSeries series = new XYSeries("体重");
		if (bwdatas != null && bwdatas.size() > 0) {
			for (int i = 0; i < bwdatas.size(); i++) {
				// Uses the same reversed order as the X labels, so each point sits over its date.
				// The text of getWeight must parse as a number, or parseDouble throws.
				series.add(i + 1, Double.parseDouble(bwdatas.get(bwdatas.size() - 1 - i).getWeight().toString()));
			}
		} else {
			series.add(0, 0);
		}
		mDataset.addSeries(series);
	}

	// 一个渲染器，对应 setDataset 的一条线
	private void mChartViewPaint() {
		// Removing first keeps the renderer count at one if this runs again.
		mRenderer.removeAllRenderers();
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.rgb(0, 175, 228));
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		mRenderer.addSeriesRenderer(r);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_app:
				btnAppClick();
				break;
			case R.id.btn_graph:
				showGraph(true);
				break;
			case R.id.btn_data:
				showGraph(false);
				break;
			case R.id.btn_survey_add:
				Intent intent = new Intent(DvBwChartActivity.this, SelfHealthSurveyAddActivity.class);
				intent.putExtra("type", "bw");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 图形、数据两个标签切换
	 */
	private void showGraph(boolean graph) {
		// on gets the pressed look and text colour; off gets the normal look.
		Button on = graph ? btn_graph : btn_data;
		Button off = graph ? btn_data : btn_graph;
		on.setTextColor(Color.DKGRAY);
		on.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
		off.setTextColor(getResources().getColor(R.color.btn_survey_n));
		off.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));

		// The graph tab shows chart and lr_list; the data tab shows lr_bw and the ListView
		// instead.
		chart.setVisibility(graph ? View.VISIBLE : View.GONE);
		lr_list.setVisibility(graph ? View.VISIBLE : View.GONE);
		lr_bw.setVisibility(graph ? View.GONE : View.VISIBLE);
		lv_survey_bw.setVisibility(graph ? View.GONE : View.VISIBLE);
	}

	private void loadDatas(String logicid) {
		showLoadingView();
		// Each load returns to the graph tab.
		showGraph(true);

		Map<String, String> map = new HashMap<String, String>();
		// Asks for the weekly cycle of the given patient. handleMessage acts only on what 1.
		map.put("cycle", ConstantsSurvey.CYCLE_WEEK);
		map.put("logicid", logicid);
		map.put("cardid", curtCardid);
		new Thread(new HttpForServiceRunnable(Constants.CCBUSINESS_ADDRESS + "si/selfhealth/bw", map, 1, 1)).start();
	}
}
