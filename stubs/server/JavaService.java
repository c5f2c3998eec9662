// Server stand-in: JAVA_SERVICE_ADDRESS (/javaservice/router), the pay gateway (HttpClientForJavaServiceUtil); its method taivex.pay.order.pay is answered in Packages.
package server;

public class JavaService implements StandInServer.Api {

	private final StandInServer mServer;

	JavaService(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		switch (r.path) {
		case "router":
			return new Packages(mServer).router(r);
		default:
			return null;
		}
	}
}
