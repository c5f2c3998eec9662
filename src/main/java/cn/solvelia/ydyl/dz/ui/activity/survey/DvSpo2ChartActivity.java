/*
 * Shows the current patient's blood oxygen readings as a pannable line chart and as a list,
 * switched by two tab buttons. onCreate styles the shared renderer, builds the chart view over the
 * shared dataset, wires the buttons, then calls loadDatas. loadDatas starts an HttpThread that
 * posts to the server and hands the raw reply to the handler as message 1. handleLoadBgsCycle then
 * parses the JSON, fills the list adapter, sets the x labels and visible window, rebuilds the
 * dataset and repaints. The handler repaints mChartView, so the view has to be built before any
 * reply arrives.
 */
package cn.solvelia.ydyl.dz.ui.activity.survey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import cn.solvelia.ydyl.dz.model.AppZjSpo2;
import cn.solvelia.ydyl.dz.ui.adapter.SurveySpo2Adapter;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.DateUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientUtil;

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

public class DvSpo2ChartActivity extends BaseActivity{

	/**
	 * Patient id of the current person, taken in onCreate and sent as the "logicid" request
	 * parameter.
	 */
	private String curtUsid;
	/**
	 * Set to an empty string in onCreate and sent unchanged as "cardid".
	 */
	private String curtCardid;
	
	private LinearLayout lr_bw;
	private LinearLayout lr_list;
	private LinearLayout chart;
	private Button btn_graph;
	private Button btn_data;
	private Button btn_app;
	private Button btn_back;
	private Button btn_survey_add;
	private ListView lv_survey_bg;
	private TextView tv_title;
	private SurveySpo2Adapter surveybgadapter;
	
	private GraphicalView mChartView;
	/**
	 * Dataset and renderer are shared by onCreate, setDataset and the handler; the chart view
	 * reads both on every repaint.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset(); 
    private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
	/**
	 * Set in onDestroy so that a reply arriving after teardown does not touch released views.
	 */
	private boolean destroyed;
    
    @SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (destroyed) {
				return;
			}
			// Runs before the switch, so the loading view is hidden on success, on failure and for
			// any other message code.
			dismissLoadingView();
			switch (msg.what) {
				case 1:
					handleLoadBgsCycle(msg);
					break;
			}
		}

		private void handleLoadBgsCycle(Message msg) {
			JSONObject retObj = JSONObject.parseObject(msg.getData().getString("result"));
			if (retObj.getBooleanValue("success")) {
				// May yield null when the field is absent; the adapter receives it as is, and the
				// chart code below checks for null and empty.
				List<AppZjSpo2> spo2datas = JSONObject.parseArray(retObj.getString("spo2datas"), AppZjSpo2.class);
				surveybgadapter = new SurveySpo2Adapter(DvSpo2ChartActivity.this,spo2datas);
				lv_survey_bg.setAdapter(surveybgadapter);
				// Records are laid out in reverse: the last list element goes to slot 1 and the
				// first to slot size, each labelled with its date as MM-dd.
				if(spo2datas != null && spo2datas.size() > 0){
					if(spo2datas.size()<=8){
						for (int j = 0; j < spo2datas.size(); j++) {
							String date = DateUtil.dateFormate(spo2datas.get(spo2datas.size() -1 - j).getMeterdate(),"MM-dd");
							mRenderer.addXTextLabel(j+1, date);
						}
						// Up to 8 records use a fixed window of eight slots. With 3 records, slots
						// 1..3 hold data, slots 4..8 stay empty, and panning is kept within 0..9.
						mRenderer.setXAxisMin(0.5);
						mRenderer.setXAxisMax(8.5);
						mRenderer.setPanLimits(new double[]{0, 9, 0, 200}); 	
					}else{
						for (int j = 0; j < spo2datas.size(); j++) {
							String date = DateUtil.dateFormate(spo2datas.get(spo2datas.size() -1 -j).getMeterdate(),"MM-dd");
							mRenderer.addXTextLabel(j+1, date);
						}
						// The window opens on the highest slots. For 12 records it spans 4.5..12.5,
						// and panning is limited to 0..13.
						mRenderer.setXAxisMin(spo2datas.size() - 7.5);
						mRenderer.setXAxisMax(spo2datas.size() + 0.5);
						mRenderer.setPanLimits(new double[]{0, spo2datas.size()+1, 0, 200}); 	
					}
					// Hides the numeric x labels so that only the date text labels added above are
					// drawn.
					mRenderer.setXLabels(0);
				}
				
				// setDataset adds a new series each time, so without this clear, every load would
				// stack another series onto the chart.
				mDataset.clear();
				setDataset(spo2datas);
				mChartView.repaint();
			} else {
				// A network error only shows a toast and leaves the previous chart untouched.
				if (retObj.getBooleanValue("wserror")) {
					Toast.makeText(DvSpo2ChartActivity.this, R.string.neterror,Toast.LENGTH_LONG).show();
				}else{
					// Any other failure redraws the chart with the single placeholder point that
					// setDataset adds for a null list.
					mDataset.clear();
					setDataset(null);
					mChartView.repaint();
					Toast.makeText(DvSpo2ChartActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dvspo2);
		curtUsid = getCurrentPersonEntity().getPatientid();
		curtCardid = "";		
		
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
		mRenderer.setYLabelsColor(0,Color.BLUE);
		mRenderer.setAxesColor(Color.BLUE);
		mRenderer.setZoomButtonsVisible(false);
		// Y range 70..100 set here is the one in effect, because setChartSettings ignores the
		// ranges passed to it.
		mRenderer.setYAxisMin(70);
		mRenderer.setYAxisMax(100);
		mRenderer.setZoomEnabled(false,false);
		mRenderer.setPanEnabled(true,false);
		// Only the null title, the y title and the two colors take effect; "Month" and the numeric
		// arguments are not used by setChartSettings.
		setChartSettings(mRenderer, null, "Month", getResources().getString(R.string.spo2_y_title), 0.5, 12.5, -10, 40, Color.rgb(0, 175, 228), Color.rgb(0, 175, 228));
		mRenderer.setMargins(new int[] {40, 40, 10, 0});
		
		// A new activity instance starts with a null mChartView, so onCreate always builds the
		// view in this branch.
		if (mChartView == null) {
			Log.i("chart", "null");
			LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
			mChartView = ChartFactory.getLineChartView(this, mDataset, mRenderer);
			mRenderer.setClickEnabled(true);
			// Tolerance around each point within which a tap selects it, read by
			// getCurrentSeriesAndPoint below.
			mRenderer.setSelectableBuffer(10);
			mChartView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
					if (seriesSelection != null) {
						// Shows the tapped point's y value with a percent sign appended.
						Toast.makeText(DvSpo2ChartActivity.this,seriesSelection.getValue() + "%", Toast.LENGTH_SHORT).show();
					}
				}
			});
			layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			setSeriesWidgetsEnabled(mDataset.getSeriesCount() > 0);
			// Installs the one series renderer that matches the one series setDataset adds.
			mChartViewPaint();
		}else{
			mChartView.repaint();
		}
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("血氧");
		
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
		
		// Must come after the findViewById calls, because loadDatas styles btn_graph and btn_data.
		loadDatas(curtUsid);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the monitoring screen, reusing it if it is already on the stack, and still passes
		// the key on to super, which handles back as usual.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, SelfHealthMonitoringActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Of its parameters, only title, yTitle, axesColor and labelsColor are applied to the
	 * renderer.
	 */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor,int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setYTitle(yTitle);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}

	/**
	 * Builds one series in the same reversed order as the labels: records [a, b, c] become points
	 * (1,c), (2,b), (3,a). A null or empty list gives one point at (0,0). Each value is parsed
	 * from getSpo2().toString(), so a non-numeric value throws NumberFormatException.
	 */
	private void setDataset(List<AppZjSpo2> spo2datas) {
		XYSeries series = new XYSeries("血氧");
		if(spo2datas != null && spo2datas.size() > 0){
			if(spo2datas.size()<=8){
				for (int j = 0; j < spo2datas.size(); j++) {
					series.add(j+1, Double.parseDouble(spo2datas.get(spo2datas.size() - 1 -j).getSpo2().toString()));
				}
			}else{
				for (int j = 0; j < spo2datas.size(); j++) {
					series.add(j+1, Double.parseDouble(spo2datas.get(spo2datas.size() - 1 -j).getSpo2().toString()));
				}
			}
		}else{
			series.add(0, 0);
		}
		mDataset.addSeries(series);
	}
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		// Drops replies that are still queued, and the destroyed flag covers one already being
		// dispatched.
		handler.removeCallbacksAndMessages(null);
		dismissLoadingView();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Clears existing renderers first, so repeated calls leave exactly one renderer, drawing
	 * filled circles in the same color as the axes.
	 */
	private void mChartViewPaint(){
		mRenderer.removeAllRenderers();
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.rgb(0, 175, 228));
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		mRenderer.addSeriesRenderer(r);
	}
	
	private void setSeriesWidgetsEnabled(boolean enabled) {
	}

	/** 页面按钮点击 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				Intent intent = new Intent(DvSpo2ChartActivity.this, SelfHealthMonitoringActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
				break;
			case R.id.btn_app:
				btnAppClick();
				break;
			case R.id.btn_graph:
				// Graph tab: shows the chart and lr_list and hides lr_bw and the list, which the
				// data tab below reverses.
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
				// Opens the add screen with type "spo2" so that it records a blood oxygen reading.
				Intent intent_add = new Intent(DvSpo2ChartActivity.this, SelfHealthSurveyAddActivity.class);  
				intent_add.putExtra("type", "spo2");
				startActivity(intent_add);
				break;
			}
		}
	};
	
	/**
	 * Shows the loading view, which the handler dismisses, marks the graph tab as pressed, and
	 * requests a week of data for logicid.
	 */
	private void loadDatas(String logicid) {
		showLoadingView();
		btn_graph.setTextColor(Color.DKGRAY);
		btn_graph.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
		btn_data.setTextColor(getResources().getColor(R.color.btn_survey_n));
		btn_data.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
		Map<String, String> map = new HashMap<String, String>();
		map.put("cycle", "week");
		map.put("logicid",  logicid);
		map.put("cardid", curtCardid);
		// Handle number 1 makes the reply arrive as message 1, which handleLoadBgsCycle processes.
		new Thread(new HttpThread("si/selfhealth/spo2", map,1)).start();
	}
	
	/**
	 * Performs one blocking request on a worker thread and hands the reply string to the
	 * activity's handler.
	 */
	class HttpThread implements Runnable {
		private String mWsdlUrl;
		private int mHttpType;
		private int mHandleNum;
		private Map<String, String> mParamsMap;

		public HttpThread(String wsdlUrl, Map<String, String> paramsMap,
				int handleNum) {
			this.mParamsMap = paramsMap;
			this.mWsdlUrl = wsdlUrl;
			this.mHandleNum = handleNum;
			// Fixed at 1, so run takes the POST branch.
			this.mHttpType = 1;
		}

		public void run() {
			String strResult = "";
			if (mHttpType == 0) {
				strResult = HttpClientUtil.doGet(mBaseActivity,
						Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap,
						null);
			} else {
				strResult = HttpClientUtil.doPost(mBaseActivity,
						Constants.CCBUSINESS_ADDRESS + mWsdlUrl,
						mParamsMap, null);
			}
			// A handle number of 0 would send the request without posting any reply.
			if (mHandleNum != 0) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("result", strResult);
				msg.setData(bundle);
				msg.what = mHandleNum;
				// The handler was created with the activity on the main thread, so handleMessage
				// runs there and can touch views.
				DvSpo2ChartActivity.this.handler.sendMessage(msg);
			}
		}
	}

}
