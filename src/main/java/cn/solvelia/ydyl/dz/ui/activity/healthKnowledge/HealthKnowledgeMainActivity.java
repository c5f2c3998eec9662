/*
 * Shows the health-knowledge menu. It records an analytics event, inflates its layout and hooks
 * three views to one shared click listener that dispatches on the view id. The back button and the
 * hardware back key close the screen, while the two rows open the article list and the dictionary
 * screen.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthKnowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.healthinfo.ResarticleListActivity;
import cn.solvelia.ydyl.dz.ui.activity.hospitaldictionary.CommunityprofileMainActivity;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.umeng.analytics.MobclickAgent;

public class HealthKnowledgeMainActivity extends BaseActivity {
	private static final String TAG = LogUtil.makeLogTag(HealthKnowledgeMainActivity.class);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Fires once per creation, so re-creating the screen, for example on rotation, counts the
    	// "health_dictionary" event again.
    	MobclickAgent.onEvent(mBaseActivity, "health_dictionary");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_health_knowledge_main);
        
        // Must follow setContentView, since findViewById returns null until the layout is
        // inflated.
        initWidget();
    }
    
    private void initWidget() {
    	// 绑定控件
    	View btn_back = findViewById(R.id.btn_back);
    	btn_back.setOnClickListener(mOnClickListener);

    	View rl_health_information = findViewById(R.id.rl_health_information);
    	rl_health_information.setOnClickListener(mOnClickListener);
    	View rl_hospital_dictionary = findViewById(R.id.rl_hospital_dictionary);
    	rl_hospital_dictionary.setOnClickListener(mOnClickListener);
    }
    
    /**
     * Field initializers run at construction, before onCreate, so the listener already exists when
     * initWidget attaches it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch(id) {
			case R.id.btn_back:			// 返回
				finish();
				break;
			case R.id.rl_health_information:			// 健康知识库
				Intent intent = new Intent(mBaseActivity, ResarticleListActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_hospital_dictionary:			// 健康词典
				Intent intent2 = new Intent(mBaseActivity, CommunityprofileMainActivity.class);
		    	startActivity(intent2);
				break;
			}
		}
	};
	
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

        // After finish(), the key event is still handed to the base class and its return value is
        // passed on.
        return super.onKeyDown(keyCode, event);
    }
}
