package cn.solvelia.ydyl.dz.host;

import android.app.Activity;
import android.widget.EditText;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.ui.activity.account.LoginActivity;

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
}
