/*
 * Shows a menu of three consultation types and opens MedicineTemplate01Activity,
 * MedicineTemplate02Activity or MedicineTemplate03Activity for the tapped row, while the back
 * button closes the menu. Each time onCreate runs, it logs a Umeng analytics event before
 * inflating the layout and wiring one shared click listener.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.medicine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 功能:中医列表选择
 */
public class MedicineTemplateListActivity extends BaseActivity {

    private TextView tv_medicine_1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(mBaseActivity,"traditional_medicine_consult");
        setContentView(R.layout.activity_medicine_templatelist);
        initWidget();
    }
    /**
     * Empty, and onCreate never calls it.
     */
    private void initData(){
    }

    private void initWidget(){
    View v=findViewById(R.id.btn_back);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.rl_traditional_medicine_diet);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.rl_traditional_medicine_cosmetology);
        v.setOnClickListener(mOnClickListener);

        v = findViewById(R.id.rl_traditional_medicine_disease);
        v.setOnClickListener(mOnClickListener);
    }

    /**
     * Opening a row does not finish this activity, so pressing back in the chosen form returns to
     * this menu.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.rl_traditional_medicine_diet:
                    Intent intent = new Intent(mBaseActivity, MedicineTemplate01Activity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_traditional_medicine_cosmetology:
                    Intent intent2 = new Intent(mBaseActivity, MedicineTemplate02Activity.class);
                    startActivity(intent2);
                    break;
                case R.id.rl_traditional_medicine_disease:
                    Intent intent3 = new Intent(mBaseActivity, MedicineTemplate03Activity.class);
                    startActivity(intent3);
                    break;

            }
        }
    };
}
