// Server stand-in: HOST_TF_HOSPITAL (/tfhospital/), appointments, in the platform and encrypted platform envelopes; its paths come with the issues of their jobs.
package server;

public class TfHospital implements StandInServer.Api {

	private final StandInServer mServer;

	TfHospital(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		// 还没有接口：都是 404
		return null;
	}
}
