/*
 * Shows a person's height history as a line chart and as a list, with buttons that switch between
 * the two views. onCreate sets up the shared chart renderer and view, wires the buttons, then
 * calls loadDatas, which starts an HttpThread to POST the query off the main thread. The reply
 * comes back through handler as message 1. handleLoadBgsCycle then parses the JSON, fills the list
 * adapter, sets the X labels and visible window on mRenderer, and rebuilds mDataset. mDataset and
 * mRenderer are the same objects the chart view was built with, so a repaint shows each change.
 * The destroyed flag stops late replies from touching the views.
 */
package cn.solvelia.ydyl.dz.ui.activity.survey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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
import cn.solvelia.ydyl.dz.model.AppZjHeight;
import cn.solvelia.ydyl.dz.ui.adapter.SurveyHeightAdapter;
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

public class DvHeightChartActivity extends BaseActivity {

    private static final String TAG = LogUtil.makeLogTag(DvHeightChartActivity.class);
    private GraphicalView mChartView;
    private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
    private Button btn_back,btn_graph,btn_data,btn_app,btn_survey_add;
    private ListView lv_survey_bg;
    private SurveyHeightAdapter surveybgadapter;
    private TextView tv_title; 
    private LinearLayout chart,lr_list,lr_bw;
    private String curtUsid,curtCardid;
    /**
     * Set in onDestroy and checked first in handleMessage, so a reply that arrives after teardown
     * is dropped.
     */
    private boolean destroyed;
    
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            // The loading view is dismissed for every message, before the switch, even one whose
            // what has no case.
            dismissLoadingView();
            switch (msg.what) {
            case 1:
                handleLoadBgsCycle(msg);
                break;
            }
        }
        
        private void handleLoadBgsCycle(Message msg) {
            JSONObject retObj = JSONObject.parseObject(msg.getData().getString("result"));
            boolean success = retObj.getBooleanValue("success");
            if (success) {
            	// The list is given to the adapter in the order received, but the chart plots it
            	// reversed: position i+1 takes element size-1-i.
            	List<AppZjHeight> bgdatas = JSONObject.parseArray(retObj.getString("heightdatas"),AppZjHeight.class);
            	surveybgadapter = new SurveyHeightAdapter(DvHeightChartActivity.this,bgdatas);
            	lv_survey_bg.setAdapter(surveybgadapter);
            	if (bgdatas != null && bgdatas.size() > 0) {
            		if (bgdatas.size() <= 8) {
            			for (int i = 0; i < bgdatas.size(); i++) {
            				// With three entries [a, b, c], x=1 gets c's date, x=2 gets b's and
            				// x=3 gets a's, matching the points setDataset adds at the same
            				// positions.
            				String date = DateUtil.dateFormate(bgdatas.get(bgdatas.size()-1-i).getMeterdate(),"MM-dd");
	        				mRenderer.addXTextLabel(i+1, date);
	        			}
	        			// With eight or fewer entries the window is fixed at 0.5 to 8.5, so slots
	        			// 1 to 8 show with half a unit of padding. Five entries fill x=1..5 and
	        			// leave 6..8 empty. Panning is held between 0 and 9.
	        			mRenderer.setXAxisMin(0.5);
	       				mRenderer.setXAxisMax(8.5);
	       				/* 限定X轴左右平移的范围 */
	       				 mRenderer.setPanLimits(new double[] {
								0,
								9,
								0, 200 });
           			 }else {
            			for (int i = 0; i < bgdatas.size(); i++) {
            				String date = DateUtil.dateFormate(bgdatas.get(bgdatas.size()-1-i).getMeterdate(),"MM-dd");
	        				mRenderer.addXTextLabel(i+1, date);
	        			}
           				// With more than 8 entries the window opens on the right end. For 12
           				// entries it spans 4.5 to 12.5, so x=5..12 show, and panning may reach from
           				// 0 to 13.
           				mRenderer.setXAxisMin(bgdatas.size()-7.5);
           				mRenderer.setXAxisMax(bgdatas.size()+0.5);
           				/* 限定X轴左右平移的范围 */
           				 mRenderer.setPanLimits(new double[] {
								0,
								bgdatas.size()+1,
								0, 200 });
           			}
            		// Zero numeric X labels leaves only the MM-dd text labels added above on the
            		// axis.
            		mRenderer.setXLabels(0);
            	}
            	
            	// setDataset appends a new series, so the old one must be cleared first or each
            	// reload would stack another line.
            	mDataset.clear();
            	setDataset(bgdatas);
            	mChartView.repaint();
                
            }else {
                    // A wserror reply only shows the network toast and leaves the chart as it was.
                    // Any other failure resets the chart to the placeholder point and shows the
                    // no-data toast.
                    boolean flag = retObj.getBooleanValue("wserror");
                    if (flag) {
                        Toast.makeText(DvHeightChartActivity.this, R.string.neterror, Toast.LENGTH_LONG).show();
                    } else {
                        mDataset.clear();
		            	setDataset(null);
		            	mChartView.repaint();
                        Toast.makeText(DvHeightChartActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
                    }
                }
        }
    };
    
   
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvheight);
        // The patient id becomes the logicid of the request sent at the end of onCreate.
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
		mRenderer.setYLabels(6);
		mRenderer.setXLabels(4);
		mRenderer.setDisplayChartValues(true);
		mRenderer.setXLabelsAlign(Paint.Align.RIGHT);
        mRenderer.setShowGrid(true);
        mRenderer.setXLabelsColor(Color.BLUE);
        mRenderer.setYLabelsColor(0,Color.BLUE);
        mRenderer.setAxesColor(Color.BLUE);
        mRenderer.setZoomButtonsVisible(false);
        mRenderer.setYAxisMin(0);
        mRenderer.setYAxisMax(300);
        // Zoom is off and only horizontal panning is allowed, bounded by the pan limits the
        // handler sets once data arrives.
        mRenderer.setZoomEnabled(false, false);
        mRenderer.setPanEnabled(true, false);
        // The axes color replaces the blue one set above. The X title and axis ranges passed here
        // have no effect.
        setChartSettings(mRenderer, null, "Month", getResources().getString(R.string.height_y_title), 0.5, 12.5, -10, 40,Color.rgb(0, 175, 228), Color.rgb(0, 175, 228));
        mRenderer.setMargins(new int[] {40,40,10,0 });
        if (mChartView == null) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
            // The view draws straight from mDataset and mRenderer, so later changes to them appear
            // after repaint.
            mChartView = ChartFactory.getLineChartView(this, mDataset, mRenderer);
            mRenderer.setClickEnabled(true);
            // A tap within this buffer of a point makes getCurrentSeriesAndPoint return it. A tap
            // elsewhere returns null and shows nothing.
            mRenderer.setSelectableBuffer(10); 
            // 点击数据点时提示该点的身高值
            mChartView.setOnClickListener(new View.OnClickListener() {  
                
                public void onClick(View v) {  
                    SeriesSelection seriesSelection = mChartView.getCurrentSeriesAndPoint();  
                    if (seriesSelection != null) {  
                         Toast.makeText(DvHeightChartActivity.this, seriesSelection.getValue() + "cm", Toast.LENGTH_SHORT).show(); 
                    }  
                }  
            });
            layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            setSeriesWidgetsEnabled(mDataset.getSeriesCount() > 0);
            // Adds the one series renderer that pairs with the single series setDataset puts into
            // mDataset.
            mChartViewPaint();
        } else {
            mChartView.repaint();
        }
        
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("身高");
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mOnClickListener);
        btn_graph=(Button)findViewById(R.id.btn_graph);
        btn_graph.setOnClickListener(mOnClickListener);
        btn_data=(Button)findViewById(R.id.btn_data);
        btn_data.setOnClickListener(mOnClickListener);
        lv_survey_bg = (ListView) findViewById(R.id.lv_survey_bw);
        chart = (LinearLayout) findViewById(R.id.chart);
        lr_list = (LinearLayout) findViewById(R.id.lr_list);
        lr_bw = (LinearLayout) findViewById(R.id.lr_bw);
        btn_survey_add=(Button)findViewById(R.id.btn_survey_add);
        btn_survey_add.setOnClickListener(mOnClickListener);
        btn_app=(Button)findViewById(R.id.btn_app);
        btn_app.setOnClickListener(mOnClickListener);
        // Runs last because loadDatas styles btn_graph and btn_data, which are only looked up just
        // above.
        loadDatas(curtUsid);
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// CLEAR_TOP with SINGLE_TOP brings back an existing monitoring screen instead of
			// stacking a new one. The super call then still handles Back and finishes this
			// activity.
			Intent intent = new Intent(DvHeightChartActivity.this, SelfHealthMonitoringActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Sets the chart title, Y axis title, axes color and labels color.
     * 
     * @param renderer the renderer to set the properties to
     * @param title the chart title
     * @param xTitle the title for the X axis (unused)
     * @param yTitle the title for the Y axis
     * @param xMin the minimum value on the X axis (unused)
     * @param xMax the maximum value on the X axis (unused)
     * @param yMin the minimum value on the Y axis (unused)
     * @param yMax the maximum value on the Y axis (unused)
     * @param axesColor the axes color
     * @param labelsColor the labels color
     */
    protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax,
            int axesColor, int labelsColor) {
        renderer.setChartTitle(title);
        renderer.setYTitle(yTitle);
        renderer.setAxesColor(axesColor);
        renderer.setLabelsColor(labelsColor);
    }
    
    private void setSeriesWidgetsEnabled(boolean enabled) {
    }
    
    private void setDataset(List<AppZjHeight> bgdatas) {
        XYSeries currentSeries = new XYSeries("身高");
        // Both branches add the same points. Each height is parsed from its toString, so a value
        // that is not a number throws NumberFormatException.
        if (bgdatas != null && bgdatas.size()>0) {
        	if (bgdatas.size() <= 8) {
            	for (int i = 0; i < bgdatas.size(); i++) {
            		currentSeries.add(i+1, Double.parseDouble(bgdatas.get(bgdatas.size()-1-i).getHeight().toString()));
            	}
           } else {
           		for (int i = 0; i < bgdatas.size(); i++) {
           			currentSeries.add(i+1, Double.parseDouble(bgdatas.get(bgdatas.size()-1-i).getHeight().toString()));
           		}
           }
        } else {
        	// Null or empty data still yields one series with a single point at (0,0), so the
        	// chart keeps one series to match its one renderer.
        	currentSeries.add(0, 0);
        }
        
        mDataset.addSeries(currentSeries);
    }
    
    @Override
    protected void onDestroy() {
        // The flag is set before pending messages are removed. A reply posted after the removal
        // still meets the destroyed check.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        dismissLoadingView();
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    private void mChartViewPaint(){
        // Clearing first keeps exactly one series renderer, even if this is called again.
        mRenderer.removeAllRenderers();
        XYSeriesRenderer renderer = new XYSeriesRenderer();
        renderer.setColor(Color.rgb(0, 175, 228));
        renderer.setPointStyle(PointStyle.CIRCLE);
        renderer.setFillPoints(true);
        mRenderer.addSeriesRenderer(renderer);
}
    
    /**
     * Assigned when the activity is constructed, so it is already non-null when onCreate registers
     * it on the buttons.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_back:
                Intent intent = new Intent(DvHeightChartActivity.this, SelfHealthMonitoringActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Unlike the Back key path, this button finishes the activity itself after
                // starting the monitoring screen.
                finish();
                break;
            case R.id.btn_app:
                btnAppClick();
                break;
            // The graph tab shows the chart and lr_list and hides lr_bw and the list view, and
            // styles itself as pressed. The data tab does the reverse.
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
                Intent addintent = new Intent(DvHeightChartActivity.this, SelfHealthSurveyAddActivity.class);
                // The type extra tells the add screen which kind of measurement to record.
                addintent.putExtra("type","height");
                startActivity(addintent);
              break;
            }
        };
    };
    
    
    private void loadDatas(String logicid) {
        showPd();
        // The graph tab is styled as selected before the reply arrives. Visibility is left to the
        // layout until a tab is clicked.
        btn_graph.setTextColor(Color.DKGRAY);
        btn_graph.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
        btn_data.setTextColor(getResources().getColor(R.color.btn_survey_n));
        btn_data.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
        Map<String, String> map = new HashMap<String, String>();
        map.put("cycle", "week");
        map.put("logicid", logicid);
        map.put("cardid", null);
        // Handle number 1 routes the reply to the handler's case 1, and so to handleLoadBgsCycle.
        new Thread(new HttpThread("si/selfhealth/height",map, 1)).start();
    }
    private void showPd() {
        showLoadingView();
    }
    
    /**
     * Runs the HTTP call on its own thread and hands the raw response string to handler under the
     * key "result". As an inner class it reaches handler and mBaseActivity through the enclosing
     * activity.
     */
    class HttpThread implements Runnable {
        private Map<String, String> mParamsMap;
        private String              mWsdlUrl;
        private int                 mHandleNum;
        private int                 mHttpType;
        
        public HttpThread(String wsdlUrl, Map<String, String> paramsMap, int handleNum) {
            mParamsMap = paramsMap;
            mWsdlUrl = wsdlUrl;
            mHandleNum = handleNum;
            // Fixed at 1 here, so run always takes the doPost branch.
            mHttpType = 1; // 0:doGet 1:doPost
        }
        
        @Override
        public void run() {
            String result = null;
            if (mHttpType == 0) {
                result = HttpClientUtil.doGet(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap, null);
            } else {
                result = HttpClientUtil.doPost(mBaseActivity, Constants.CCBUSINESS_ADDRESS + mWsdlUrl, mParamsMap, null);
            }
            // A handle number of 0 means fire-and-forget: the response is discarded and no message
            // is sent.
            if (mHandleNum != 0) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                msg.setData(bundle);
                msg.what = mHandleNum;
                // sendMessage queues the message onto the main looper, so handleMessage runs on
                // the UI thread, not on this worker thread.
                handler.sendMessage(msg);
            }
        }
    }
}
