// Server stand-in: one HTTP server on loopback that answers every host of the app (Constants) under one base address.
package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StandInServer {

	/** 一个主机(路径前缀)的接口：认识的路径返回回复，不认识的返回 null(404) */
	interface Api {
		Reply handle(Request r);
	}

	private final HttpServer mServer;
	private final ExecutorService mExecutor;
	// 状态只在持有 lock 时读写，一次一个请求
	private final Object lock = new Object();
	volatile Seed seed;
	volatile State state;
	final Accounts accounts = new Accounts(this);
	private final Map<String, Api> mHosts = new HashMap<String, Api>();

	private StandInServer(HttpServer server, Seed seed) {
		mServer = server;
		this.seed = seed;
		this.state = new State(seed);
		mExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stand-in-server");
				t.setDaemon(true);
				return t;
			}
		});
		Wcf wcf = new Wcf(this);
		mHosts.put("wcf", wcf);
		mHosts.put("wcf1", wcf);
		mHosts.put("wcf2", wcf);
		mHosts.put("wcf3", wcf);
		mHosts.put("wcf4", wcf);
		mHosts.put("bsoftnew", new Bsoftnew(this));
		mHosts.put("dallavan", new Dallavan(this));
		mHosts.put("tfhospital", new TfHospital(this));
		mHosts.put("tfservice", new TfService(this));
		mHosts.put("triage", new Triage(this));
		mHosts.put("ccbusiness", new Ccbusiness(this));
		mHosts.put("javaservice", new JavaService(this));
		Web web = new Web(this);
		mHosts.put("web", web);
		mHosts.put("images", web);
		mHosts.put("viwepager", web);
		mHosts.put("ishwap", r -> accounts.gateway(r));
		mHosts.put("apk", r -> accounts.apk(r));
		mHosts.put("sports-health", r -> new Zones(this).sportsHealth(r));
	}

	/** 在 127.0.0.1 的 port 端口启动，0 为任一空闲端口；种子从工作目录下的 stubs/server/seed.json 读 */
	public static StandInServer start(int port) {
		try {
			Seed seed = Seed.load();
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			final StandInServer s = new StandInServer(http, seed);
			http.createContext("/", exchange -> s.serve(exchange));
			http.setExecutor(s.mExecutor);
			http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return mServer.getAddress().getPort();
	}

	/** 给系统属性 ydyl.server 的值，如 http://127.0.0.1:8080 */
	public String baseAddress() {
		return "http://127.0.0.1:" + port();
	}

	/** 回到种子文件里的初始状态(测试在每个用例前调用) */
	public void reset() {
		synchronized (lock) {
			try {
				seed = Seed.load();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			state = new State(seed);
		}
	}

	public void stop() {
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	/** 最近一次"发"给这个手机号的短信验证码，没发过为 null */
	public String lastCheckCode(String mobile) {
		synchronized (lock) {
			return state.lastCheckCode(mobile);
		}
	}

	/** 仅供测试：发一张种子里这类(cardtype)的服务卡，返回 {cardnumber, activationcode} */
	public JSONObject issueCard(String cardtype) {
		synchronized (lock) {
			JSONObject card = state.issueCard(seed.find("services.cards", "cardtype", cardtype));
			JSONObject o = new JSONObject(true);
			o.put("cardnumber", card.getString("cardnumber"));
			o.put("activationcode", card.getString("activationcode"));
			return o;
		}
	}

	/** 这个手机号的账户与保存的内容(副本)，没有这个用户为 null */
	public JSONObject user(String mobile) {
		synchronized (lock) {
			User u = state.findByMobile(mobile);
			return u == null ? null : u.toJson();
		}
	}

	/** 推送：sender 发给这个手机号用户一条文字消息(存下)，返回推送客户端广播给应用的内容(Messages) */
	public String pushMessage(String mobile, String senderSn, String senderName, String content) {
		synchronized (lock) {
			return new Messages(this).pushMessage(mobile, senderSn, senderName, content);
		}
	}

	/** 推送：这个手机号用户的咨询有未读回复，返回推送内容 */
	public String pushConsultation(String mobile, String consultationId) {
		synchronized (lock) {
			return new Messages(this).pushConsultation(mobile, consultationId);
		}
	}

	/** 这个手机号用户在别的设备上登录，返回原设备收到的推送内容 */
	public String signInElsewhere(String mobile, String phonecode) {
		synchronized (lock) {
			return new Messages(this).signInElsewhere(mobile, phonecode);
		}
	}

	/** 这个手机号用户能看到的站内消息(副本)，没有这个用户为 null */
	public com.alibaba.fastjson.JSONArray messages(String mobile) {
		synchronized (lock) {
			return new Messages(this).of(mobile);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		String fullPath = exchange.getRequestURI().getPath();
		try {
			String p = fullPath.startsWith("/") ? fullPath.substring(1) : fullPath;
			int slash = p.indexOf('/');
			String host = slash < 0 ? p : p.substring(0, slash);
			String rest = slash < 0 ? "" : p.substring(slash + 1);
			Request r = new Request(exchange.getRequestMethod(), host, rest, exchange.getRequestURI().getRawQuery(),
					exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
			Api api = mHosts.get(host);
			reply = null;
			if (api != null) {
				// 状态只在这里改，一次一个请求
				synchronized (lock) {
					reply = api.handle(r);
				}
			}
			if (reply == null) {
				reply = Reply.notFound(fullPath);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = Reply.text(500, "text/plain; charset=UTF-8", "Server error: " + e + "\n");
		}
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		OutputStream out = exchange.getResponseBody();
		try {
			out.write(reply.body);
		} finally {
			out.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		return bos.toByteArray();
	}

	/** 启动：参数为端口(默认 8080)，打印基地址；应用用 -Dydyl.server=<基地址> 指向它 */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StandInServer s = start(port);
		System.out.println(s.baseAddress());
		// 处理请求的线程是守护线程，主线程在这里等着
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
			s.stop();
		}
	}
}
