/*
 * Acts as the health-management hub. On creation it inflates the layout, stretches the banner to
 * the screen width while keeping the drawable's aspect ratio, and hooks the back button and four
 * entry buttons to one listener that dispatches on view id. Self-monitoring is the only entry
 * gated on login; without a login it opens the registration screen for a result instead. The
 * on-screen back button defers to the base class's btnAppClick, whereas the hardware back key
 * simply finishes.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthManagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthKnowledge.HealthKnowledgeMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthTools.HealthToolsMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.HealthRecordMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.survey.SelfHealthMonitoringActivity;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

public class HealthManagementMainActivity extends BaseActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_health_management_main);
        
        initWidget();
    }
    
    private void initWidget() {
    	// 绑定控件
    	View btn_back = findViewById(R.id.btn_back);
    	btn_back.setOnClickListener(mOnClickListener);

    	View btn_health_monitoring = findViewById(R.id.btn_health_monitoring);
    	btn_health_monitoring.setOnClickListener(mOnClickListener);
    	View btn_health_tools = findViewById(R.id.btn_health_tools);
    	btn_health_tools.setOnClickListener(mOnClickListener);
    	View btn_health_dictionary = findViewById(R.id.btn_health_dictionary);
    	btn_health_dictionary.setOnClickListener(mOnClickListener);
    	View btn_health_records = findViewById(R.id.btn_health_records);
    	btn_health_records.setOnClickListener(mOnClickListener);
    	
    	// 设置头图大小
    	View iv_banner = findViewById(R.id.iv_banner);
    	// The banner height is the screen width times the drawable's height-to-width ratio; e.g. a
    	// 1080 px screen and a 720×240 drawable give 1080 / 720 = 1.5, times 240 = 360 px.
    	Drawable img = getResources().getDrawable(R.drawable.ic_health_management_banner);
    	int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    	// The float cast keeps the fraction; with integer division 1080 / 720 would become 1 and
    	// the height only 240.
    	int imgHeight = (int)(((float)screenWidth / img.getMinimumWidth()) * img.getMinimumHeight());
    	// These params only fit a LinearLayout parent; moving the banner into another container
    	// type means using that container's LayoutParams class.
    	android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
    	iv_banner.setLayoutParams(layoutParams);
    }
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch(id) {
			case R.id.btn_back:			// 返回
				btnAppClick();
				break;
			case R.id.btn_health_monitoring:			// 自我健康监测
				// isLoginOfApp comes from the base class; request code 14 is what the registration
				// result carries back to onActivityResult.
				if(isLoginOfApp()) {
					Intent intent = new Intent(mBaseActivity, SelfHealthMonitoringActivity.class);
			    	startActivity(intent);
				} else {
					Intent tolinkintent = new Intent(mBaseActivity, InscriptionRegistryActivity.class);
					startActivityForResult(tolinkintent, 14);
				}
				break;
			case R.id.btn_health_tools:			// 健康工具
				Intent intent2 = new Intent(mBaseActivity, HealthToolsMainActivity.class);
		    	startActivity(intent2);
				break;
			case R.id.btn_health_dictionary:			// 健康知识库
				Intent intent3 = new Intent(mBaseActivity, HealthKnowledgeMainActivity.class);
		    	startActivity(intent3);
				break;
			case R.id.btn_health_records:			// 我的健康档案
				Intent intent4 = new Intent(mBaseActivity, HealthRecordMainActivity.class);
		    	startActivity(intent4);
				break;
			}
		}
	};
	
	/**
	 * Builds a prompt dialog showing meg; its positive button, labelled with goto_perfect, starts
	 * the given activity class, while the cancel button gets no listener.
	 */
	private void showHintDialog(String meg, final Class mclass) {
		android.content.DialogInterface.OnClickListener bttonlLstener = new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(mBaseActivity, mclass);
				startActivity(i);
			}
		};
		CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
		builder.setTitle(R.string.prompt);
		builder.setMessage(meg);
		builder.setPositiveButton(getString(R.string.goto_perfect),
				bttonlLstener);
		builder.setNegativeButton(R.string.cancel, null);
		CustomNewDialog dialog = builder.create(0);
		dialog.show();
	}
	
    /**
     * 手机物理按键回调监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	finish();
            break;
        default:
            break;
        }

        // After finish(), the key event still goes to the base class and its return value is
        // passed on.
        return super.onKeyDown(keyCode, event);
    }
}
