package cn.solvelia.ydyl.dz;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the host's part. Starts the server stand-in, launches the launcher activity
 * under Robolectric, follows Splash, the boot pages on a first start and Home, and prints each
 * screen shown with its visible texts, then each of Home's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends AppRun {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartExample.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + Screens.texts(activity));
	}

	@Test
	public void start() {
		System.out.println("server stand-in at " + server.baseAddress());
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show(screen);
		while (!(screen instanceof HomeActivity)) {
			ViewPager pager = (ViewPager) screen.findViewById(R.id.vp);
			if (pager != null) {
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				Screens.waitFor(() -> true);
				show(screen);
				screen.findViewById(R.id.btn_start).performClick();
			}
			screen = Screens.next(screen);
			show(screen);
		}
		for (int button : new int[] { R.id.btn_message, R.id.btn_service, R.id.btn_more, R.id.btn_application }) {
			screen.findViewById(button).performClick();
			Activity home = screen;
			Screens.waitFor(() -> Screens.texts(home).size() > 4);
			show(screen);
		}
	}
}
