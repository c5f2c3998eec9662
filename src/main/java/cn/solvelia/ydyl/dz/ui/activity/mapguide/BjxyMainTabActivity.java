/*
 * Builds a two-tab screen in which each tab hosts its own activity: a hospital map first and a
 * hospital web view second. The tab classes and labels sit in parallel arrays read with the same
 * index. Each tab gets an inflated indicator showing its label and an intent carrying a
 * noActionBar flag. Only the first tab also gets the "hospitals" string forwarded from the intent
 * that launched this screen. The back button finishes the whole tab host, closing both tabs at
 * once.
 */
package cn.solvelia.ydyl.dz.ui.activity.mapguide;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.hospitalguide.ServiceHospitalWebviewActivity;

/**
 * 描述： 主页面底部 tab菜单选项卡
 */
public class BjxyMainTabActivity extends TabActivity {

    private Button btnBack;
    private TabHost tabHost;
    private String[] strs;
    private Class<?>[] clazzes;
    private int[] reses;
    protected LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjxy_main_tab);
        // The inflater is fetched before initView because the tab loop inflates one indicator
        // layout per tab.
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);    //获取Inflater实例
        initView();
    }

    private void initView() {

        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BjxyMainTabActivity.this.finish();
            }
        });

        // clazzes and strs are indexed together, so the loop runs clazzes.length times (2 here)
        // and strs needs at least as many entries; adding a tab means extending both arrays.
        clazzes = new Class[]{HospitalMapActivity.class,ServiceHospitalWebviewActivity.class};
        reses = new int[]{R.drawable.bg_tab_bjxy, R.drawable.bg_tab_bjxy, R.drawable.bg_tab_bjxy};

        strs = new String[]{"附近", "院内导航"};

        // 获去tabhost实例
        tabHost = getTabHost();
        // The host must be set up before the first addTab call in the loop below.
        tabHost.setup();

        for (int i = 0; i < clazzes.length; i++) {
            //实例化一个TabSpec(选项卡)
            FrameLayout fla = (FrameLayout) mLayoutInflater.inflate(R.layout.tab_bjxy_item, null);
            setTabContent(fla, strs[i]);

            // 创建intent指定activity
            Intent intent = new Intent(this, clazzes[i]);
            intent.putExtra("noActionBar",true);
            // Only tab 0 receives the hospitals extra, copied unchanged from this activity's own
            // launch intent, so it is null if the caller supplied none.
            if (i == 0){
                intent.putExtra("hospitals",getIntent().getStringExtra("hospitals"));
            }
            // 实例化tabspec，指定tab标题和对应的activity
            TabHost.TabSpec spec = tabHost.newTabSpec("tab_" + i)
                    .setIndicator(fla)
                    .setContent(intent);


            tabHost.addTab(spec);
        }

    }

    /**
     * The indicator layout must contain a TextView with id text, otherwise findViewById returns
     * null and setText throws.
     */
    private void setTabContent(FrameLayout frameLayout, String text) {
        TextView textView = (TextView) frameLayout.findViewById(R.id.text);
        textView.setText(text);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {

        }
    }


}
