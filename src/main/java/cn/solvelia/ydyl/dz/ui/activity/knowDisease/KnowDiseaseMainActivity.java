/*
 * Menu screen for disease knowledge, where one shared click listener sends each of four panels to
 * its own activity and the back button closes this one. initWidget binds the back button and the
 * four panels to that listener. onKeyDown finishes the activity on the back key.
 */
package cn.solvelia.ydyl.dz.ui.activity.knowDisease;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 疾病知识
 * 
 */
public class KnowDiseaseMainActivity extends BaseActivity {
    private RelativeLayout rl_search;
    private RelativeLayout rl_common_diseases;
    private RelativeLayout rl_classification_departments;
    private RelativeLayout rl_disease_library;
    /* LISTENER START */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; each panel starts a new activity on top and
            // does not finish this one, so returning from it lands back on this menu.
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.rl_search:
                    Intent intent = new Intent(mBaseActivity, DiseaseSearchActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_common_diseases:
                    Intent commondisease = new Intent(mBaseActivity, DiseaseCommonActivity.class);
                    startActivity(commondisease);
                    break;
                case R.id.rl_classification_departments:
                    Intent departmentsIntent = new Intent(mBaseActivity, DiseaseDepartmentsActivity.class);
                    startActivity(departmentsIntent);
                    break;
                case R.id.rl_disease_library:
                    Intent diseaseLibrary = new Intent(mBaseActivity, DiseaseLibraryActivity.class);
                    startActivity(diseaseLibrary);
                    break;
            }
        }
    };
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowdisease_main);
        // The layout must be set first, because initWidget finds the button and the panels in it.
        initWidget();
    }
    
    /* LISTENER END */
    /* METHOD START */
    
    private void initWidget() {
        // Every view bound below shares mOnClickListener; adding a panel needs both a binding here
        // and a matching case in its switch.
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mOnClickListener);
        
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(mOnClickListener);
        
        rl_common_diseases = (RelativeLayout) findViewById(R.id.rl_common_diseases);
        rl_common_diseases.setOnClickListener(mOnClickListener);
        
        rl_classification_departments = (RelativeLayout) findViewById(R.id.rl_classification_departments);
        rl_classification_departments.setOnClickListener(mOnClickListener);
        
        rl_disease_library = (RelativeLayout) findViewById(R.id.rl_disease_library);
        rl_disease_library.setOnClickListener(mOnClickListener);
    }
    
    // 捕捉返回事件按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean reval = false;
        // Finishes on back and returns false, so the event is reported as unhandled; every other
        // key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        } else {
            reval = super.onKeyDown(keyCode, event);
        }
        
        return reval;
    }
    
}
