/*
 * Checks the app's HTTP path and the Service tab against what the server holds. send registers a
 * receiver for the broadcast that BroadcastManager builds from action 3, starts the request
 * through HttpManager, and waits for the HttpResponse carried in the broadcast's extra.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.solvelia.ydyl.dz.data.entity.MessageListEntity;
import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.http.request.MessageRequest;
import cn.solvelia.ydyl.dz.http.response.MessageResponse;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpManager;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerTest extends AppRun {

	private final Application app = RuntimeEnvironment.getApplication();

	private HttpResponse send(HttpRequest request, HttpResponse response) {
		// A one-element array lets the receiver hand the reply to the test.
		final HttpResponse[] got = new HttpResponse[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got[0] = (HttpResponse) intent.getSerializableExtra(BroadcastManager.EXTRA_OBJECT);
			}
		}, new IntentFilter(BroadcastManager.getFullAction(app, 3)));
		HttpManager.startRequest(app, request, response);
		// The test fails if no reply arrives within the wait.
		assertTrue(Screens.waitFor(() -> got[0] != null));
		return got[0];
	}

	@Test
	public void httpManagerRepliesArriveWithTheServersReason() {
		HttpResponse messages = send(new MessageRequest(MessageListEntity.class, app), new MessageResponse());
		assertEquals(AsyncTask.TaskError.NONE, messages.getTaskError());
		// The reply arrives with code 1 and a reason text that is not empty.
		assertEquals(1, messages.getBaseEntity().getCode());
		assertFalse(messages.getBaseEntity().getErrReason().isEmpty());
	}

	@Test
	public void serviceTabShowsWhatTheServerComputedForTheUser() {
		signIn("13800000001", "123456");
		Intent intent = new Intent(app, HomeActivity.class).putExtra("tab_num", 2);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		// A constitution result computed by the server shows that the tab's data has loaded.
		assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("气虚质")));
		List<String> texts = Screens.texts(home);
		assertTrue(texts.toString(), texts.contains("市第一人民医院"));
		// the reminder card shows one of the user's reminders, with its own time
		boolean reminder = false;
		// Any one of the user's reminders passes the check.
		for (Object o : server.user("13800000001").getJSONArray("reminders")) {
			JSONObject r = (JSONObject) o;
			// Only the first five characters of the reminder's remindtime have to appear among the
			// texts.
			reminder |= texts.contains(r.getString("medname")) && texts.contains(r.getString("remindtime").substring(0, 5));
		}
		assertTrue(texts.toString(), reminder);
	}
}
