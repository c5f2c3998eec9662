// Server stand-in: JAVA_SERVICE_ADDRESS (/javaservice/router), the pay gateway (HttpClientForJavaServiceUtil); its paths come with the issues of their jobs.
package server;

public class JavaService implements StandInServer.Api {

	private final StandInServer mServer;

	JavaService(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		// 还没有接口：都是 404
		return null;
	}
}
