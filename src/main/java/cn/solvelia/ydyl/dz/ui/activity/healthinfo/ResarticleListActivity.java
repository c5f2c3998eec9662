/*
 * Shows health-information articles grouped by category in swipeable tabs. On creation it logs an
 * analytics event, wires the back button and starts a background request for the category list.
 * The reply comes back through handleMessage, which builds one JkzxFragment per tab and hands them
 * to a FragmentPagerAdapter bound to the tab strip. The fields fragmentlist, mResarticles and
 * title are shared between the reply handler and the adapter, so the adapter must only be created
 * after both lists are filled.
 */
package cn.solvelia.ydyl.dz.ui.activity.healthinfo;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.TbInformationDetailsEntity;
import cn.solvelia.ydyl.dz.ui.fragment.JkzxFragment;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.astuetz.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResarticleListActivity extends BaseActivity {
	private List<String> title = new ArrayList<String>();
	private ArrayList<JkzxFragment> fragmentlist;
	private ViewPager mViewPager;
	PagerSlidingTabStrip tabs;
	List<TbInformationDetailsEntity> mResarticles;
	Button btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//umeng事件统计
    	MobclickAgent.onEvent(mBaseActivity, "health_information");
		setContentView(R.layout.activity_resarticle_list);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// 返回界面
		btn = (Button) findViewById(R.id.btn_back);
		btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		initDate();
	}
	
	// 获取健康资讯的tab标签名
	private void initDate() {
		// The loading view stays up until handlenavigate dismisses it. The 1 passed to the
		// runnable here is the same number handleMessage matches.
		showLoadingView();
		new Thread(new BaseActivity.HttpForPlatformRunnable(
				Constants.HOST_DALLAVAN + "GetHeathInformationcategoryListNew", null,
				1, 0, false))
				.start();

	}

	@Override
	public void handleMessage(Message msg) {
		// Only message code 1 is acted on; any other code is ignored.
		switch (msg.what) {
		case 1:
			handlenavigate(msg);
			break;
		}
	}

	private void handlenavigate(Message msg) {
		dismissLoadingView();
		// The reply text is read from the "result" key of the message data. Only a reply whose
		// "success" field is true builds the tabs; otherwise the screen stays without pages.
		JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
		if (retObj.getBooleanValue("success")) {

			// Each parsed entity describes one category. A null list leaves the pager without an
			// adapter.
			mResarticles = JSON.parseArray(retObj.getString("data"),
					TbInformationDetailsEntity.class);
			if (mResarticles != null) {
				// Page order is fixed: index 0 is the "全部" tab and index i+1 is category i, so
				// three categories give four pages.
				fragmentlist = new ArrayList<JkzxFragment>();
				// “全部”标签，id固定
				JkzxFragment jkzxFragment = new JkzxFragment();
				Bundle mBundle = new Bundle();
				mBundle.putString("id", Constants.rtid);
				mBundle.putString("title", "全部");
				// Only the "全部" tab receives the whole category list; each per-category tab gets
				// just its own id, title and image.
				mBundle.putSerializable("mResarticles",
						(Serializable) mResarticles);
				jkzxFragment.setArguments(mBundle);
				fragmentlist.add(jkzxFragment);
				for (int i = 0; i < mResarticles.size(); i++) {
					JkzxFragment jkzxFragment1 = new JkzxFragment();
					Bundle mBundle1 = new Bundle();
					mBundle1.putString("id", mResarticles.get(i).getId());
					mBundle1.putString("title", mResarticles.get(i).getTitle());
					mBundle1.putString("image", mResarticles.get(i).getImage());	
					jkzxFragment1.setArguments(mBundle1);
					fragmentlist.add(jkzxFragment1);
				}
				// The adapter reads fragmentlist and mResarticles directly, so it is set only
				// after both are filled. tabs.setViewPager then pulls the tab labels from
				// getPageTitle.
				mViewPager.setAdapter(new ViewPageAdapter(
						getSupportFragmentManager()));
				tabs.setViewPager(mViewPager);
				setColor();
			}
			dismissLoadingView();
		}
	}

	  @SuppressLint("InlinedApi") 
	  public void setColor() { 
		  tabs.setBackgroundColor(getResources().getColor(R.color.white)); 
		  tabs.setTextSize(16);
		  tabs.setIndicatorColorResource(android.R.color.holo_blue_light); 
		  tabs.setTextColorResource(R.color.black); 
		  tabs.setIndicatorHeight(10);
		  tabs.setUnderlineColorResource(android.R.color.holo_blue_light); 
		  tabs.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);		  
		  tabs.setUnderlineHeight(2);
		  tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	  } 
	  
	/**
	 * Pages come straight from fragmentlist. instantiateItem shows each fragment and destroyItem
	 * only hides it without calling super, so pages scrolled away keep their fragment attached.
	 */
	class ViewPageAdapter extends FragmentPagerAdapter {
		private FragmentManager fManager;

		public ViewPageAdapter(FragmentManager fm) {
			super(fm);
			fManager = fm;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentlist.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Each call appends "全部" and then every category title to title. Because the first
			// block is appended in page order, title.get(position) returns the right label; for
			// example, position 2 gives category 1's title.
			title.add("全部");
			for (int i = 0; i < mResarticles.size(); i++) {
				title.add(mResarticles.get(i).getTitle());
			}

			return title.get(position);
		}

		@Override
		public int getCount() {
			return fragmentlist.size();
		}

		@Override
		public Fragment instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			Fragment fragment = (Fragment) super.instantiateItem(container,
					position);
			fManager.beginTransaction().show(fragment).commit();
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Fragment fragment = fragmentlist.get(position);
			fManager.beginTransaction().hide(fragment).commit();
		}

	}

}
