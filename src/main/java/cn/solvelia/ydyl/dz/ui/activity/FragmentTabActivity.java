package cn.solvelia.ydyl.dz.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 首页标签页中运行 Fragment 的页面：HomeActivity 的标签以 Intent 启动页面，
 * 而应用、消息、服务三个标签是 Fragment，由本页按 Intent 的 action（Fragment 类名）加载。
 * 各标签的 action 不同，标签页管理器据此为每个标签启动各自的页面。
 */
public class FragmentTabActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_tab);
		if (savedInstanceState == null) {
			Fragment fragment = Fragment.instantiate(this, getIntent().getAction());
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_tab_content, fragment).commit();
		}
	}
}
