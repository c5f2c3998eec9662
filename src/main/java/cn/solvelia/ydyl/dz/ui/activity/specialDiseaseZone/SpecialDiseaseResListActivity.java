/*
 * Shows a two-tab view of special-disease resources for the id and title passed in the starting
 * intent. onCreate wires the widgets, starts a background request for the first page of 20 items
 * and sets up the pager listener. The reply reaches handleMessage and then getData, which parses
 * the categories and resources. When there are at least two categories, getData labels the two
 * radio buttons with the first two category titles and builds one fragment per tab. Both fragments
 * receive the same lists and differ only in class and in the "id" argument. The radio buttons and
 * the pager are kept in step: tapping a button moves the pager, and swiping re-styles the buttons.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.SpecialDiseaseCategoryEntity;
import cn.solvelia.ydyl.dz.data.entity.SpecialDiseaseResEntity;
import cn.solvelia.ydyl.dz.ui.fragment.SpecialDiseaseResListFragment;
import cn.solvelia.ydyl.dz.ui.fragment.SpecialDiseaseResListFragmenttow;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialDiseaseResListActivity extends BaseActivity {

	private TextView tv_title;
	private TextView tv_article_title,tv_article_content;
	private LinearLayout llyt_single;
	private RadioButton btn_res_list1,btn_res_list2;
	private ViewPager mViewPager;
	/**
	 * Filled by initFragment in tab order, so index 0 backs btn_res_list1 and index 1 backs
	 * btn_res_list2; the adapter reads this same list.
	 */
	private ArrayList<Fragment> appFragments;

	/**
	 * Both lists are set by getData and put into each fragment's arguments bundle, so they must be
	 * assigned before initFragment runs.
	 */
	private List<SpecialDiseaseResEntity> resList;
	private List<SpecialDiseaseCategoryEntity> categorylist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_disease_reslist);
		initWidget();
		initData();
		// The pager gets its adapter only later, in getData, once the categories have arrived;
		// until then it shows no pages.
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Applies the same styling as the click handler, so a tap and a swipe leave the
				// two buttons in the same state.
				switch (position) {
				case 0:
					btn_res_list1.setTextColor(getResources().getColor(R.color.btn_survey_n));
					btn_res_list1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
					
					btn_res_list2.setTextColor(Color.DKGRAY);
					btn_res_list2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
					break;
				case 1:
					btn_res_list2.setTextColor(getResources().getColor(R.color.btn_survey_n));
					btn_res_list2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
					
					btn_res_list1.setTextColor(Color.DKGRAY);
					btn_res_list1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
					break;
				default:
					break;
				}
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
	 * Must run after getData has set categorylist and resList. Fragment0 gets id "0" and fragment1
	 * gets id "1"; apart from that, both bundles carry the same two lists.
	 */
	private void initFragment() {
		appFragments = new ArrayList<Fragment>();
		SpecialDiseaseResListFragment fragment0 = new SpecialDiseaseResListFragment();
		Bundle mBundle1 = new Bundle();
		mBundle1.putSerializable("categorylist", (Serializable)categorylist);
		mBundle1.putSerializable("resList", (Serializable)resList);
		mBundle1.putString("id", "0");
		fragment0.setArguments(mBundle1);
		appFragments.add(fragment0);
		SpecialDiseaseResListFragmenttow fragment1 = new SpecialDiseaseResListFragmenttow();
		Bundle mBundle = new Bundle();
		mBundle.putString("id", "1");
		mBundle.putSerializable("categorylist", (Serializable)categorylist);
		mBundle.putSerializable("resList", (Serializable)resList);
		fragment1.setArguments(mBundle);
		appFragments.add(fragment1);
	}

	private void initWidget() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_app);
		v.setOnClickListener(mOnClickListener);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_article_title = (TextView) findViewById(R.id.tv_article_title);
		tv_article_content = (TextView) findViewById(R.id.tv_article_content);
		
		btn_res_list1 = (RadioButton) findViewById(R.id.btn_res_list1);
		btn_res_list1.setOnClickListener(mOnClickListener);

		btn_res_list2 = (RadioButton) findViewById(R.id.btn_res_list2);
		btn_res_list2.setOnClickListener(mOnClickListener);

		// Starts with the first button styled as selected, which matches the pager's initial page
		// 0.
		btn_res_list1.setTextColor(getResources().getColor(R.color.btn_survey_n));
		btn_res_list1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
		btn_res_list2.setTextColor(Color.DKGRAY);
		btn_res_list2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
	}

	private void initData() {
		Intent intent = getIntent();
		// The intent's "id" becomes sourceID, and the first page of 20 items is requested.
		String sid = intent.getStringExtra("id");
		String title = intent.getStringExtra("title");
		tv_title.setText(title);
		showLoadingView();

		Map<String, String> map = new HashMap<String, String>();
		map.put("sourceID", sid);
		map.put("pageIndex", "1");
		map.put("pageSize", "20");

		// The request uses 1, the case that handleMessage passes to getData.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetDefaultInformationDetailsList", map, 1, 0, false)).start();
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_app:
				btnAppClick();
				break;
			case R.id.btn_res_list1:
				btn_res_list1.setTextColor(getResources().getColor(R.color.btn_survey_n));
				btn_res_list1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
				btn_res_list2.setTextColor(Color.DKGRAY);
				btn_res_list2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
				// When the page actually changes, setCurrentItem also fires onPageSelected, which
				// re-applies the same styling.
				mViewPager.setCurrentItem(0);
				break;
			case R.id.btn_res_list2:
				btn_res_list2.setTextColor(getResources().getColor(R.color.btn_survey_n));
				btn_res_list2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_press));
				btn_res_list1.setTextColor(Color.DKGRAY);
				btn_res_list1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_survey_main_unpress));
				mViewPager.setCurrentItem(1);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// The loading view is dismissed for every message before dispatch, including what values
		// that are not handled here.
		dismissLoadingView();
		switch (msg.what) {
		case 1:
			getData(msg);
			break;

		default:
			break;
		}
	}

	/**
	 * Reads data.menulist as categories and data.titlelist as resources. Tab labels, fragments and
	 * adapter are set only with at least two categories. With zero or one, a no-data toast shows.
	 */
	private void getData(Message msg) {
		Bundle data = msg.getData();
		String result = data.getString("result");
		// The "result" string holds the whole reply; "data" is parsed again as a nested JSON
		// object.
		JSONObject resultJson = JSON.parseObject(result);
		if (resultJson.getBooleanValue("success"))
		{
			JSONObject object = JSON.parseObject(resultJson.getString("data"));
			categorylist = JSONArray.parseArray(object.getString("menulist"), SpecialDiseaseCategoryEntity.class);
			if (categorylist == null) categorylist = new ArrayList<SpecialDiseaseCategoryEntity>();
			resList = JSONArray.parseArray(object.getString("titlelist"), SpecialDiseaseResEntity.class);
			if(categorylist.size() > 1){
				btn_res_list1.setText(categorylist.get(0).getTitle());
				btn_res_list2.setText(categorylist.get(1).getTitle());
				initFragment();
				// The adapter wraps the appFragments list that initFragment has just rebuilt.
				mViewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager(),appFragments));
			}else{
				Toast.makeText(mBaseActivity, R.string.no_data, Toast.LENGTH_SHORT).show();
			}
			// Logs the category count on both branches, including zero when menulist was absent.
			Log.i("categorylist", categorylist.size() + "");
		}else{
			// On failure the server's "msg" is shown, and the lists and pager are left as they
			// were.
			NormalUtil.showToast(mBaseActivity, resultJson.getString("msg"));
		}
	}
	
	/**
	 * Pager adapter over a fixed fragment list; its count is the list size, so it shows two pages
	 * after initFragment.
	 */
	class ViewPageAdapter extends FragmentPagerAdapter
    {
        private FragmentManager fManager;
        private ArrayList<Fragment> list;

        public ViewPageAdapter(FragmentManager fm,ArrayList<Fragment> list)
        {
            super(fm);
            this.fManager = fm;
            this.list = list;
        }

        @Override
        public Fragment getItem(int i)
        {
            return list.get(i);
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        /**
         * The superclass adds or reattaches the fragment for this position; it is then shown
         * explicitly, which undoes any earlier hide from destroyItem.
         */
        public Fragment instantiateItem(ViewGroup container, int position)
        {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fManager.beginTransaction().show(fragment).commit();
            return fragment;
        }

        /**
         * Hides the fragment instead of handing it to the superclass, so it stays in the fragment
         * manager and the same instance is shown again when instantiateItem runs.
         */
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            Fragment fragment = list.get(position);  
            fManager.beginTransaction().hide(fragment).commit(); 
        }

    }


}
