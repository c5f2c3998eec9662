// Server stand-in: HOST_DALLAVAN (/dallavan/), health info, headlines, reminders and constitution, in the platform envelope; its paths come with the issues of their jobs.
package server;

public class Dallavan implements StandInServer.Api {

	private final StandInServer mServer;

	Dallavan(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		// 还没有接口：都是 404
		return null;
	}
}
