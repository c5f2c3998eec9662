package cn.solvelia.ydyl.dz.host;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.LoginActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Starts the server stand-in on a free loopback port and points the app's hosts, and the two outside addresses it calls, at it. */
public abstract class AppRun {

	protected static StandInServer server;

	@BeforeClass
	public static void startServer() {
		if (server == null) {
			server = StandInServer.start(0);
			System.setProperty("ydyl.server", server.baseAddress());
			// the two outside addresses the code names go to their plain stand-ins
			System.setProperty("ydyl.ishwap", server.baseAddress() + "/ishwap/inet");
			System.setProperty("ydyl.sportshealth", server.baseAddress() + "/sports-health/ylIndex");
		}
	}

	/** Each test begins from the seed: what earlier tests sent is gone. */
	@Before
	public void resetServer() {
		server.reset();
	}

	/** Signs in through the app's login screen, as a user does; fails unless the app then holds the account. */
	public static void signIn(String username, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(username);
		((EditText) login.findViewById(R.id.et_passcode)).setText(password);
		login.findViewById(R.id.ib_login).performClick();
		if (!Screens.waitFor(() -> login.isFinishing() && GlobalManager.getSN(RuntimeEnvironment.getApplication()).length() > 0)) {
			throw new AssertionError("not signed in; the login screen shows " + Screens.texts(login));
		}
	}

	/** Activates, in the More tab as a user does, a card of this type that the server issued; fails unless Home comes back. */
	public static void activateCard(String cardtype) {
		JSONObject card = server.issueCard(cardtype);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab_num", 3)).setup().get();
		Activity more = home.getLocalActivityManager().getCurrentActivity();
		if (!Screens.waitFor(() -> more.findViewById(R.id.rlyt_offline_clip).isShown())) {
			throw new AssertionError("the More tab shows " + Screens.texts(more));
		}
		more.findViewById(R.id.rlyt_offline_clip).performClick();
		Activity clip = Screens.next(more);
		((EditText) clip.findViewById(R.id.et_clip_num)).setText(card.getString("cardnumber"));
		((EditText) clip.findViewById(R.id.et_active_num)).setText(card.getString("activationcode"));
		clip.findViewById(R.id.btn_complete).performClick();
		if (!(Screens.next(clip) instanceof HomeActivity)) {
			throw new AssertionError("the card was not activated; the screen shows " + Screens.texts(clip));
		}
	}
}
