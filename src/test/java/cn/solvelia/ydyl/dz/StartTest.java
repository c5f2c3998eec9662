/*
 * Checks the start flow, in which the first Splash leads to the boot pages and the next one leads
 * straight to Home. It also checks that each of Home's four tab buttons shows only its own tab and
 * is marked selected.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.BootPagerActivity;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

	@Test
	public void firstStartShowsBootPagesAndSecondStartGoesHome() {
		// On a first start, the screen after Splash is the boot pager.
		Activity boot = Screens.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
		assertEquals(BootPagerActivity.class, boot.getClass());
		((ViewPager) boot.findViewById(R.id.vp)).setCurrentItem(2);
		Screens.waitFor(() -> boot.findViewById(R.id.btn_start).isShown());
		boot.findViewById(R.id.btn_start).performClick();
		assertEquals(HomeActivity.class, Screens.next(boot).getClass());

		// A second Splash in the same test goes to Home, so the first run's state carries over
		// between starts.
		Activity again = Screens.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
		assertEquals(HomeActivity.class, again.getClass());
	}

	private static boolean shows(HomeActivity home, int id) {
		View view = home.getTabHost().getCurrentView().findViewById(id);
		// A view counts only when it is in the current tab's content and is shown.
		return view != null && view.isShown();
	}

	@Test
	public void homeShowsEachOfItsFourTabs() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] buttons = { R.id.btn_application, R.id.btn_message, R.id.btn_service, R.id.btn_more };
		int[] screens = { R.id.btn_appoint_register, R.id.lv_message, R.id.lin_service_wanri, R.id.btn_settings };
		// Clicks the tabs from the last button to the first. For each tab, only its own marker
		// view may show, which is the i == j check below.
		for (int i = buttons.length - 1; i >= 0; i--) {
			home.findViewById(buttons[i]).performClick();
			int screen = screens[i];
			Screens.waitFor(() -> shows(home, screen));
			for (int j = 0; j < screens.length; j++) {
				assertEquals("tab " + i + ", screen " + j, i == j, shows(home, screens[j]));
			}
			// The clicked button is marked selected.
			assertTrue(home.findViewById(buttons[i]).isSelected());
		}
	}
}
