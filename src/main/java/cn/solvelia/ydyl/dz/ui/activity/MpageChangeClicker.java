/*
 * Tracks which page a ViewPager shows and updates four views handed in at construction. Pages 0
 * and 1 show ivIndex0, hide the start button and swap two backgrounds between ivIndex1 and
 * ivIndex2. Page 2 shows the start button and removes ivIndex0.
 */
package cn.solvelia.ydyl.dz.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.solvelia.ydyl.dz.R;

/**
 * 滑动监听类
 * 
 * 
 */
class MpageChangeClicker implements ViewPager.OnPageChangeListener {
    public MpageChangeClicker(View btnStart, View ivIndex0, View ivIndex1,
            View ivIndex2) {
        this.btnStart = btnStart;
        this.ivIndex0 = ivIndex0;
        this.ivIndex1 = ivIndex1;
        this.ivIndex2 = ivIndex2;
    }

    public View btnStart;
    public View ivIndex0;
    public View ivIndex1;
    public View ivIndex2;

    // 滑动到某个页面
    @Override
    public void onPageSelected(int arg0) {
        // Only indices 0, 1 and 2 are handled, and any other index leaves every view as it was.
        // Page 2 does not touch ivIndex1 or ivIndex2, so they keep the backgrounds from page 0 or
        // 1.
        if (arg0 == 0) {
            // 滑到第一个
            ivIndex0.setVisibility(View.VISIBLE);
            // INVISIBLE hides the button but keeps its layout space.
            btnStart.setVisibility(View.INVISIBLE);
            ivIndex1.setBackgroundResource(R.drawable.bg_bootpager_pager1);
            ivIndex2.setBackgroundResource(R.drawable.bg_bootpager_pager2);
        } else if (arg0 == 1) {
            // 第二个
            ivIndex0.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.INVISIBLE);
            ivIndex1.setBackgroundResource(R.drawable.bg_bootpager_pager2);
            ivIndex2.setBackgroundResource(R.drawable.bg_bootpager_pager1);
        } else if (arg0 == 2) {
            btnStart.setVisibility(View.VISIBLE);
            // GONE removes ivIndex0 from the layout, not just from view.
            ivIndex0.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
