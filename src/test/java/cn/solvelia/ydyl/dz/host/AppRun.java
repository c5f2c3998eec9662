package cn.solvelia.ydyl.dz.host;

import org.junit.BeforeClass;

import server.StandInServer;

/** Starts the server stand-in on a free loopback port and points the app's hosts at it. */
public abstract class AppRun {

	protected static StandInServer server;

	@BeforeClass
	public static void startServer() {
		if (server == null) {
			server = StandInServer.start(0);
			System.setProperty("ydyl.server", server.baseAddress());
		}
	}
}
