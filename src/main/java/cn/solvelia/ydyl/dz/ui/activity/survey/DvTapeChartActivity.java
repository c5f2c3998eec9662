/*
 * Shows a user's waist measurements as a line chart and as a list, switched with two tab buttons.
 * onCreate sets up the shared renderer and dataset, builds the chart view, wires the buttons and
 * calls loadDatas. loadDatas starts an HttpThread that posts to the tape service on a background
 * thread. HttpThread sends the reply string to handler as message 1. handleLoadBgsCycle then fills
 * the list adapter, writes date labels and the axis window into mRenderer, rebuilds mDataset
 * through setDataset and repaints. The destroyed flag and onDestroy stop late replies from
 * touching the screen after the activity ends.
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
import cn.solvelia.ydyl.dz.model.AppZjTape;
import cn.solvelia.ydyl.dz.ui.adapter.SurveyTapeAdapter;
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
 * @description 自测仪表盘_腰围页面
 */
public class DvTapeChartActivity extends BaseActivity {
	
	private final static String TAG = LogUtil.makeLogTag(DvTapeChartActivity.class);
	
	private Button btn_back ;
 	private TextView tv_title ;
 	private Button btn_app ;
 	private Button btn_survey_add;
	//腰围数据的适配器
	private SurveyTapeAdapter surveybgadapter;
	private Button btn_graph;		//按钮：腰围统计
	private Button btn_data;	//按钮：腰围数据
	private LinearLayout chart;
	private LinearLayout lr_list;
	private LinearLayout lr_bw;
	private ListView lv_survey_bg;
	
	private String curtUsid ; 
	private String curtCardid ;
	
	private GraphicalView mChartView;
    /**
     * The chart view and every later reload share this dataset and renderer. Reloads change their
     * contents in place, so the view built in onCreate keeps drawing the current data.
     */
    private XYMultipleSeriesDataset mDataset=new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
	/**
	 * Set in onDestroy; handler checks it and drops a reply that arrives after the activity is
	 * gone.
	 */
	private boolean destroyed;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvtape);
        
        // Patient id of the current person; loadDatas sends it as logicid.
        curtUsid = getCurrentPersonEntity().getPatientid() ;
        curtCardid = "";
       
        mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.WHITE);
		mRenderer.setMarginsColor(Color.WHITE);
		mRenderer.setAxisTitleTextSize(25.0f);
	    mRenderer.setChartTitleTextSize(30.0f);
	    mRenderer.setLabelsTextSize(18.0f);
	    mRenderer.setLegendTextSize(22.0f);
	    mRenderer.setPointSize(7.0f);
	    mRenderer.setShowGrid(true);
	    
	    
	    mRenderer.setXLabelsColor(Color.BLUE);
	    mRenderer.setYLabelsColor(0, Color.BLUE);
	    
	    //更改坐标轴颜色
	    mRenderer.setAxesColor(Color.BLUE);
	    
	    mRenderer.setZoomButtonsVisible(false);
	    // The Y range stays 0 to 300. setChartSettings below receives minY and maxY but only
	    // applies the chart title, Y title and colors.
	    mRenderer.setYAxisMin(0D);		//Y轴开始值
	    mRenderer.setYAxisMax(300D);	//Y轴结束值
	    mRenderer.setZoomEnabled(false, false); //分别为x,y轴上是否启用缩放。
	    mRenderer.setPanEnabled(true, false);   //分别为x,y轴上进行拖动。
	    
	    double maxX;
	    double minX;
	    minX = 0.5d;
	    maxX = 12.5d;
	    double minY = -10d;
	    double maxY = 40d;
		setChartSettings(mRenderer, null, "Month",getResources().getString(R.string.tape_y_title), minX, maxX, minY,maxY, Color.rgb(0, 175, 228), Color.rgb(0, 175, 228));
	    
	    mRenderer.setMargins(new int[] { 40, 40, 10, 0});
        
        
	    if (mChartView == null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
			mChartView = ChartFactory.getLineChartView(this, mDataset, mRenderer);
			
			//enable the chart click events
			mRenderer.setClickEnabled(true);
			// A tap within 10 pixels of a point selects it. The listener below then shows that
			// point's value in a toast, so a value of 85.0 appears as "85.0cm".
			mRenderer.setSelectableBuffer(10);
			mChartView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();
					if (seriesSelection != null) {
						String clickText = seriesSelection.getValue()+"cm";
						Toast.makeText(DvTapeChartActivity.this, clickText, Toast.LENGTH_SHORT).show();
					}
					
				}
			});
			layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			setSeriesWidgetsEnabled(mDataset.getSeriesCount() > 0);
			// Adds the single series renderer that matches the one series setDataset puts into
			// mDataset.
			mChartViewPaint();
		} else {
			mChartView.repaint();
		}
        
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("腰围");
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mOnClickListener);
        
        btn_graph=(Button)findViewById(R.id.btn_graph);
        btn_graph.setOnClickListener(mOnClickListener);
        
        btn_data=(Button)findViewById(R.id.btn_data);
        btn_data.setOnClickListener(mOnClickListener);
        
        lv_survey_bg = (ListView) findViewById(R.id.lv_survey_bw);
        chart=(LinearLayout)findViewById(R.id.chart);
        lr_list=(LinearLayout)findViewById(R.id.lr_list);
        lr_bw=(LinearLayout)findViewById(R.id.lr_bw);
        btn_survey_add=(Button)findViewById(R.id.btn_survey_add);
        btn_survey_add.setOnClickListener(mOnClickListener);
        btn_app = (Button)findViewById(R.id.btn_app);
        btn_app.setOnClickListener(mOnClickListener);
        
        
        
     // 加载腰围数据
		loadDatas(curtUsid);
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back returns to the monitoring screen. CLEAR_TOP with SINGLE_TOP reuses an
				// instance of it already in the task instead of stacking a new one.
				Intent intent = new Intent(DvTapeChartActivity.this,SelfHealthMonitoringActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				break;
			default:
				break;
		}
    	return super.onKeyDown(keyCode, event);
	}
    /**
     * Writes only the chart title, Y axis title, axis color and label color into the renderer. The
     * X title and the min/max arguments are accepted but not applied.
     */
    protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
    	//有关对XYMultipleSeriesRenderer的常用设置
    	renderer.setChartTitle(title);
    	renderer.setYTitle(yTitle);
    	renderer.setAxesColor(axesColor);
    	renderer.setLabelsColor(labelsColor);
    }
    
    /**
	 * 设置数据源
	 * @param bgdatas
	 */
	private void setDataset(List<AppZjTape> bgdatas){
		// Builds one series with the list reversed. For records [a, b, c] it adds c at x=1, b at
		// x=2 and a at x=3, which lines up with the date labels handleLoadBgsCycle writes at the
		// same x positions. Each tape value is parsed with Double.parseDouble, so a non-numeric
		// value throws NumberFormatException.
		XYSeries series ;
			series = new XYSeries("腰围");
			if (bgdatas != null && bgdatas.size() > 0) {
				if (bgdatas.size() <= 8) {
					for(int i=0;i < bgdatas.size();i++){
						series.add(i+1, Double.parseDouble(bgdatas.get(bgdatas.size() - 1 - i).getTapes().toString()));
					}
				}else {
					for(int i=0;i < bgdatas.size();i++){
						series.add(i+1, Double.parseDouble(bgdatas.get(bgdatas.size() - 1 - i).getTapes().toString()));
					}
				}
			}else {
				// An empty or null list still gets one point at (0, 0), so the chart has a series
				// to draw.
				series.add(0, 0);
			}
		// Appends to mDataset; callers clear it first so only one series exists at a time.
		mDataset.addSeries(series);
	}
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages run on the main thread, where this handler was created, so the views can be
			// updated directly below.
			if (destroyed) {
				return;
			}
			// Hides the loading view that loadDatas showed, for any message.
			dismissLoadingView();
			switch (msg.what) {
				// 数据加载完毕
				case 1:
					handleLoadBgsCycle(msg);
					break;
				default:
					break;
			}
		}
	
		private void handleLoadBgsCycle(Message msg) {
			// 查询成功后的返回信息
			JSONObject retObj = JSONObject.parseObject(msg.getData().getString(
					"result"));
			// The reply is JSON with a success flag. On success, tapedatas holds the records as a
			// JSON array string.
			if (retObj.getBooleanValue("success")) {
				
				List<AppZjTape> bgdatas = JSONObject.parseArray(retObj.getString("tapedatas"),AppZjTape.class);
				surveybgadapter = new SurveyTapeAdapter(DvTapeChartActivity.this, bgdatas);
				lv_survey_bg.setAdapter(surveybgadapter);
				
				// Date labels (MM-dd) go at x=1..n in the same reversed order as setDataset. With
				// up to 8 records the window is fixed at 0.5 to 8.5, so five records fill the
				// first five of eight slots, and panning stays within 0 to 9.
				if (bgdatas != null && bgdatas.size() > 0) {
					if (bgdatas.size() <= 8) {
						for(int i=0;i < bgdatas.size();i++){
							String date = DateUtil.dateFormate(bgdatas.get(bgdatas.size() - 1 - i).getMeterdate(), "MM-dd");
							mRenderer.addXTextLabel(i+1, date);
						}
						mRenderer.setXAxisMin(0.5);
						mRenderer.setXAxisMax(8.5);
						mRenderer.setPanLimits(new double[] { 0, 9, 0, 200 });
					}else {
						for(int i=0;i < bgdatas.size();i++){
							String date = DateUtil.dateFormate(bgdatas.get(bgdatas.size() - 1 - i).getMeterdate(), "MM-dd");
							mRenderer.addXTextLabel(i+1, date);
						}
						// With more than 8 records the view opens at the right end. For 12 records
						// the axis runs from 4.5 to 12.5 and panning is limited to 0 to 13.
						mRenderer.setXAxisMin(bgdatas.size()-7.5);
						mRenderer.setXAxisMax(bgdatas.size()+0.5);
						mRenderer.setPanLimits(new double[] { -0, bgdatas.size()+1, 0, 200 });
					}
					// Turns off the numeric X labels so only the date text labels show.
					mRenderer.setXLabels(0);
				}
				//setDataset();方法中增加数据源
				mDataset.clear();
				setDataset(bgdatas);
				//重绘渐变图
				mChartView.repaint();
				
			} else {
				// wserror marks a failed request, and the chart is left as it was. Any other
				// failure counts as no data, and the chart is reset to the single (0, 0) point.
				if (retObj.getBooleanValue("wserror")) {
					Toast.makeText(DvTapeChartActivity.this,
							R.string.neterror, Toast.LENGTH_LONG).show();
				} else {
					mDataset.clear();
					setDataset(null);
					mChartView.repaint();
					Toast.makeText(DvTapeChartActivity.this, R.string.no_data,Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	/**
	 * 按钮点击事件
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.btn_back:
					Intent intent = new Intent(DvTapeChartActivity.this,SelfHealthMonitoringActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
					break;
				case R.id.btn_app:
					btnAppClick();
					break;
				case R.id.btn_graph:
					// Graph tab: highlight this button, dim the data button, show the chart area
					// and hide the list.
					btn_graph.setTextColor(Color.DKGRAY);
					btn_graph.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
					btn_data.setTextColor(getResources().getColor(R.color.btn_survey_n));
					btn_data.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
					
					chart.setVisibility((View.VISIBLE));
					lr_list.setVisibility(View.VISIBLE);
					lr_bw.setVisibility(View.GONE);
					lv_survey_bg.setVisibility(View.GONE);
					break;
				case R.id.btn_data:
					// Data tab: the reverse of the graph tab, showing the list and hiding the
					// chart.
					btn_data.setTextColor(Color.DKGRAY);
					btn_data.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
					btn_graph.setTextColor(getResources().getColor(R.color.btn_survey_n));
					btn_graph.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
					
					chart.setVisibility((View.GONE));
					lr_list.setVisibility(View.GONE);
					lr_bw.setVisibility(View.VISIBLE);
					lv_survey_bg.setVisibility(View.VISIBLE);
					break;	
				case R.id.btn_survey_add:
					Intent intent1=new Intent(DvTapeChartActivity.this,SelfHealthSurveyAddActivity.class);
					// Opens the add screen with type "tape". This chart is not reloaded on return,
					// because loadDatas is private and called only from onCreate.
					intent1.putExtra("type", "tape");
					startActivity(intent1);
					break;	
				default:
					break;
			}
		}
	};
	//慢线程
	class HttpThread implements Runnable {
	
		/** 请求参数 */
		private Map<String, String> mParamsMap;
	
		/** 服务地址 */
		private String mWsdlUrl;
	
		/** 处理编号 */
		private int mHandleNum;
	
		/** 请求类型 */
		private int mHttpType;
	
	/**
	 * 构造函数
	 * @param wsdlUrl wsdl地址
	 * @param paramsMap 请求参数
	 * @param handleNum 处理编号
	 */
	public HttpThread(String wsdlUrl, Map<String, String> paramsMap, int handleNum) {
		mParamsMap = paramsMap;
		mWsdlUrl = wsdlUrl;
		mHandleNum = handleNum;
		// 若不是查询类的接口,则默认为POST
		mHttpType = 1 ;
	}
	
	@Override
	public void run () {
		String result ;
		if (mHttpType == 0) {
			result = HttpClientUtil.doGet(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl,
					mParamsMap, null);
		} else {
			// The full URL is the service base address plus the relative path, e.g.
			// si/selfhealth/tape from loadDatas.
			result = HttpClientUtil.doPost(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl,
					mParamsMap, null);
		}
		
		// 请求结束返回的信息，并返回结果中处理结果数据
		if (mHandleNum != 0) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("result", result);
			msg.setData(b);
			
			msg.what = mHandleNum;
			handler.sendMessage(msg);
		}
	}
}
	@Override
	protected void onDestroy() {
		destroyed = true;
		// Drops any queued reply so handleMessage does not run against a finished activity.
		handler.removeCallbacksAndMessages(null);
		dismissLoadingView();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@SuppressWarnings("deprecation")
	private void mChartViewPaint() {
		
		// Clears old renderers first, so repeated calls leave exactly one to match the one series
		// in mDataset.
		mRenderer.removeAllRenderers();

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(Color.rgb(0, 175, 228));
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		mRenderer.addSeriesRenderer(r);

	}
	
	private void setSeriesWidgetsEnabled(boolean enabled) {
	}
	
	/**
	 * 加载变更数据
	 * @param logicid
	 */
	private void loadDatas(String logicid) {
		
		// handler dismisses this loading view when the reply arrives.
		showLoadingView();
		//默认显示
		btn_graph.setTextColor(Color.DKGRAY);
		btn_graph.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
		btn_data.setTextColor(getResources().getColor(R.color.btn_survey_n));
		btn_data.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
		Map<String, String> map = new HashMap<String, String>();
		// cycle is sent as week; cardid is the value set in onCreate.
		map.put("cycle", "week") ; 
		map.put("logicid", logicid) ;
		map.put("cardid", curtCardid) ;
		
		// The request runs off the main thread; handle number 1 routes the reply to
		// handleLoadBgsCycle.
		new Thread(new HttpThread("si/selfhealth/tape", map, 1)).start() ;
	}
}
