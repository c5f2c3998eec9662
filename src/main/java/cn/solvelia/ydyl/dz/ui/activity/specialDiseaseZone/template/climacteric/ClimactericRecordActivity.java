/*
 * Only inflates the history layout. It binds no views, loads no data and sets no listeners of its
 * own.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.climacteric;

import android.os.Bundle;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

public class ClimactericRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_climacteric_history);

    }
}
