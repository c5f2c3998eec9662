package cn.solvelia.ydyl.dz.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for tab activities. Robolectric replaces TabHost and TabActivity with recorders that
 * never show a tab's content, and it cannot run LocalActivityManager. These shadows let the real
 * TabHost run, and start each embedded activity the way a device's LocalActivityManager does: created,
 * started and resumed, its window's decor view handed to the TabHost.
 */
public class TabHostShadows {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
		@RealObject
		private TabActivity realTabActivity;

		@Implementation
		@Override
		protected Activity getCurrentActivity() {
			return realTabActivity.getLocalActivityManager().getCurrentActivity();
		}
	}

	/**
	 * Keeps one activity per id, as a device does: the same intent (Intent.filterEquals) shows the
	 * running activity again, another intent destroys it and starts the new one.
	 */
	@Implements(LocalActivityManager.class)
	public static class EmbeddingLocalActivityManager {
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			ActivityController<? extends Activity> controller = started.get(id);
			if (controller != null && !controller.getIntent().filterEquals(intent)) {
				controller.pause().stop().destroy();
				controller = null;
			}
			if (controller == null) {
				try {
					Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
					controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				started.put(id, controller);
			}
			current = controller.get();
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> controller = started.get(id);
			return controller == null ? null : controller.get();
		}
	}
}
