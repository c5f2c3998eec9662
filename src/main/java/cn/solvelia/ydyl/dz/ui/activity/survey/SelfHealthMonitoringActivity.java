/*
 * Shows the current person's name and the latest self-test values, laid over a body picture scaled
 * to the screen width, and each tile opens its own chart screen. onCreate wires the tiles and
 * starts a background HttpForServiceRunnable for the lastdata service, with Handler_echarts_1 as
 * its handle number. handleMessage routes a message with that what to check, which fills the value
 * text views. BMI is computed here from height and weight, not read from the reply.
 */
package cn.solvelia.ydyl.dz.ui.activity.survey;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.HealthMonitoringEntity;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 自测健康和远程监控的二级页面
 */
public class SelfHealthMonitoringActivity extends BaseActivity {

	private final static String TAG = LogUtil.makeLogTag(SelfHealthMonitoringActivity.class);
	
	/** 页签: 标题 */
	private TextView tv_title ;
	private TextView tv_height_value;
	private TextView tv_bg_value;
	private TextView tv_tape_value;
	private TextView tv_bmi_value;
	private TextView tv_ecg_value;
	private TextView tv_bp_value;
	private TextView tv_bw_value;
	private TextView tv_survey_username;
	/**
	 * check replaces this with the parsed reply; it starts non-null so it is usable before any
	 * reply arrives.
	 */
	private HealthMonitoringEntity entity=new HealthMonitoringEntity();//仪表盘当前数据实体
	private String curtUsid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey_health_monitoring);
		curtUsid=getCurrentPersonEntity().getPatientid();
		//页面控件初始化
		initWidget();
		//页面控件数据绑定
    	initData();
	}
	/**
	 * 页面控件初始化
	 */
	private void initWidget() {
		
		View v;
		v = findViewById(R.id.btn_back);//返回按鈕
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.llyt_height);//身高
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.llyt_bg);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.llyt_tape);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.llyt_bmi);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.llyt_ecg);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.llyt_bp);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.llyt_bw);
		v.setOnClickListener(mOnClickListener);
		
		v = findViewById(R.id.llyt_health_monitoring);
		Drawable drawable = getResources().getDrawable(R.drawable.ic_health_monitoring_body); // 得到等比例的图片大小
		// Scales the body picture to the screen width while keeping its aspect ratio; the cast to
		// float avoids integer division. A 1080-pixel-wide screen and a 540 x 400 drawable give
		// 1080 / 540 = 2.0, so the height is 800.
		int height = (int)((float)getWindowManager().getDefaultDisplay().getWidth() / drawable.getMinimumWidth() * drawable.getMinimumHeight());
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height)); // 通过父容器大小设置显示图片大小
		
		tv_height_value = (TextView) findViewById(R.id.tv_height_value);
		tv_bg_value = (TextView) findViewById(R.id.tv_bg_value);
		tv_tape_value = (TextView) findViewById(R.id.tv_tape_value);
		tv_bmi_value = (TextView) findViewById(R.id.tv_bmi_value);
		tv_ecg_value = (TextView) findViewById(R.id.tv_ecg_value);
		tv_bp_value = (TextView) findViewById(R.id.tv_bp_value);
		tv_bw_value = (TextView) findViewById(R.id.tv_bw_value);
		tv_survey_username=(TextView) findViewById(R.id.tv_survey_username);
		
	}
	private void initData(){
		tv_survey_username.setText(getCurrentPersonEntity().getRealName());
		// 获取最近的自测数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("logicid", curtUsid) ;
		// cardid is sent as null; logicid is the patient id read in onCreate.
		map.put("cardid", null) ;
		
		// Runs the request on its own thread; Handler_echarts_1 is the number handleMessage
		// switches on to reach check.
		new Thread(new HttpForServiceRunnable(Constants.CCBUSINESS_ADDRESS + "si/selfhealth/lastdata", map, Handler_echarts_1, 0)).start() ;
	}
	
	
	/**
	 * 按钮点击事件
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_back:
				btnAppClick() ;
				break ;
			case R.id.llyt_height:
				Intent intent1 = new Intent(SelfHealthMonitoringActivity.this, DvHeightChartActivity.class) ;
				startActivity(intent1);
				break ; 
			case R.id.llyt_bg:
				Intent intent = new Intent(SelfHealthMonitoringActivity.this, DvBgChartActivity.class) ;
				startActivity(intent) ;
				break ;
			case R.id.llyt_tape:
				Intent intent2 = new Intent(SelfHealthMonitoringActivity.this, DvTapeChartActivity.class) ;
				startActivity(intent2);
				break;
			case R.id.llyt_ecg:
				Intent intent3 = new Intent(SelfHealthMonitoringActivity.this, DvEcgChartActivity.class) ;
				startActivity(intent3);
				break;
			case R.id.llyt_bp:
				Intent intent4 = new Intent(SelfHealthMonitoringActivity.this, DvBpChartActivity.class) ;
				startActivity(intent4);
				break;
			case R.id.llyt_bw:
				Intent intent5 = new Intent(SelfHealthMonitoringActivity.this, DvBwChartActivity.class) ;
				startActivity(intent5);
				break;	
			default :
				break ;
			}
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				btnAppClick() ;
				break;
			default:
				break;
		}
    	return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 类别：健康自测仪表盘最新数据 
	 */
	private static final int Handler_echarts_1 = 1 ;
	@Override
	public void handleMessage(Message msg) {
		// Hides the loading view for any message before routing it.
		dismissLoadingView();
		switch (msg.what) {
			case Handler_echarts_1:
				check(msg);
				break;
			default:
				break;
			}
	}
	private void check(Message msg){
		// The reply JSON carries a success flag. On success the same string is parsed again into
		// HealthMonitoringEntity; on failure no view changes.
		String result = msg.getData().get("result").toString() ;
		JSONObject jsonObj = JSON.parseObject(result) ;
		boolean isSuccess = jsonObj.getBoolean("success");
		if(isSuccess){
			entity=JSON.parseObject(result,HealthMonitoringEntity.class);
			// Each value is written only when present, so a missing field leaves its text view as
			// it was. Blood pressure needs both parts and shows as sbp/dbp, e.g. 120/80.
			if(entity.getDbp()!=null&&entity.getSbp()!=null){
				tv_bp_value.setText(String.valueOf(entity.getSbp())+"/"+String.valueOf(entity.getDbp()));
			}
			if(entity.getHeight()!=null){
				tv_height_value.setText(entity.getHeight());
			}
			if(entity.getDg()!=null){
				tv_bg_value.setText(entity.getDg());
			}
			if(entity.getHeight()!=null&&entity.getWeight()!=null){
				// BMI is weight divided by the square of height, with height given in centimetres.
				// Height 170 and weight 65 give 1.7 m, and 65 / 2.89 = 22.49. The #.00 pattern
				// always prints two decimals and drops a leading zero, so 0.5 would show as .50.
				DecimalFormat df=new DecimalFormat("#.00");
				Double height = Double.parseDouble(entity.getHeight()) / 100;//身高
				Double bmi = Double.parseDouble(entity.getWeight()) / (height * height);
				tv_bmi_value.setText(""+df.format(bmi));
			}
			if(entity.getWeight()!=null){
				tv_bw_value.setText(entity.getWeight());
			}
			if(entity.getTapes()!=null){
				tv_tape_value.setText(entity.getTapes());
			}
			if(entity.getHeartrate()!=null){
				tv_ecg_value.setText(entity.getHeartrate());
			}
		}
	}
}
