/*
 * Every started HttpTask is kept in the shared set sTasks until its run ends, which is what lets
 * destory reach it. A task's run calls request, which creates the entity, POSTs a form or a file,
 * parses the reply and stores the outcome in the response; run then saves the data and sends the
 * broadcast. destory cancels and forgets every task still in the set, and run checks isCancelled
 * between its steps.
 */
package cn.solvelia.ydyl.dz.util.network.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.BroadcastManager;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;
import cn.solvelia.ydyl.dz.util.thread.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 接口请求管理：startRequest 在后台线程发出请求，把回复解析成 mBaseEntityClass 的实例，
 * 调用 response.saveDataToDB，再发广播 3（BroadcastManager.EXTRA_OBJECT 为 response）。
 * destory 取消还没完成的请求，被取消的请求不再保存也不发广播。
 */
public class HttpManager {

	private static final String TAG = LogUtil.makeLogTag(HttpManager.class);

	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	// 未完成的请求
	private static final Set<HttpTask> sTasks = new HashSet<HttpTask>();

	public static void startRequest(Context context, HttpRequest request, HttpResponse response) {
		Context appContext = context.getApplicationContext();
		// The application context outlives any screen, so a task that finishes late does not hold
		// an Activity; the given context is used only when none is returned.
		HttpTask task = new HttpTask(appContext != null ? appContext : context, request, response);
		synchronized (sTasks) {
			// Added before execute so destory can reach a task even if it has not begun running.
			sTasks.add(task);
		}
		task.execute();
	}

	public static void destory() {
		synchronized (sTasks) {
			for (HttpTask task : sTasks) {
				task.cancel();
			}
			// run also removes the task in its finally block; removing an absent task has no
			// effect.
			sTasks.clear();
		}
	}

	private static class HttpTask extends AsyncTask {
		private final Context mContext;
		private final HttpRequest mRequest;
		private final HttpResponse mResponse;

		HttpTask(Context context, HttpRequest request, HttpResponse response) {
			mContext = context;
			mRequest = request;
			mResponse = response;
		}

		@Override
		public void run() {
			try {
				// Cancellation is checked before the request, after it and after saving; a request
				// already in flight still completes and fills mResponse.
				if (isCancelled()) {
					return;
				}
				request();
				if (isCancelled()) {
					return;
				}
				try {
					// Save errors are only logged; the broadcast still goes out with the result
					// from request.
					mResponse.saveDataToDB(mContext);
				} catch (Exception e) {
					Log.e(TAG, "saveDataToDB " + mRequest.mUrl, e);
				}
				if (isCancelled()) {
					return;
				}
				Intent intent = new Intent(BroadcastManager.getFullAction(mContext, BroadcastManager.ACTION_HTTP_REQUEST));
				intent.putExtra(BroadcastManager.EXTRA_OBJECT, mResponse);
				mContext.sendBroadcast(intent);
			} finally {
				// Runs on every exit, including the early returns, so finished tasks never stay in
				// sTasks.
				synchronized (sTasks) {
					sTasks.remove(this);
				}
			}
		}

		private void request() {
			BaseEntity entity;
			try {
				// The entity class needs an accessible no-argument constructor; if creating it
				// fails the response gets a null entity and a DATA error.
				entity = mRequest.mBaseEntityClass.getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				Log.e(TAG, "entity " + mRequest.mBaseEntityClass, e);
				mResponse.setResult(null, TaskError.DATA, mContext.getString(R.string.service_exception));
				return;
			}
			// Without a network the created, still empty entity is returned with a NETWORK error
			// and nothing is sent.
			if (!SystemInfoUtil.isNetworkAvailable(mContext)) {
				mResponse.setResult(entity, TaskError.NETWORK, mContext.getString(R.string.unavailable_network));
				return;
			}
			String url = mRequest.mHostAddress + mRequest.mUrl;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				if (mRequest.mHttpMethod == HttpRequest.METHOD_UPLOAD) {
					writeFile(conn, mRequest.mParams.get("filename"));
				} else {
					writeForm(conn);
				}
				int status = conn.getResponseCode();
				// Any status other than 200 is a SERVER error and the body is not read.
				if (status != HttpURLConnection.HTTP_OK) {
					Log.e(TAG, url + " -> HTTP " + status);
					mResponse.setResult(entity, TaskError.SERVER, mContext.getString(R.string.service_exception));
					return;
				}
				String reply = readAll(conn.getInputStream());
				// A reply that is not valid envelope JSON, or lacks Code, throws JSONException and
				// becomes a DATA error; connection and stream failures become SERVER errors.
				entity.parseReply(reply);
				mResponse.setResult(entity, TaskError.NONE, "");
			} catch (JSONException e) {
				Log.e(TAG, url, e);
				mResponse.setResult(entity, TaskError.DATA, mContext.getString(R.string.service_exception));
			} catch (IOException e) {
				Log.e(TAG, url, e);
				mResponse.setResult(entity, TaskError.SERVER, mContext.getString(R.string.service_exception));
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		// 表单 POST，需要时加上设备信息
		private void writeForm(HttpURLConnection conn) throws IOException {
			// A copy, so the device fields added below never end up in the request's own map.
			Map<String, String> params = new HashMap<String, String>(mRequest.mParams);
			if (mRequest.mNeedHeadInfo) {
				params.put("OS", "2");
				params.put("ClientVer", AppInfoUtil.getVersionName(mContext));
				params.put("DevID", SystemInfoUtil.getDeviceId(mContext));
				params.put("DevVer", android.os.Build.VERSION.RELEASE);
				params.put("DevType", android.os.Build.MODEL);
			}
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null value is sent as an empty string rather than the text null.
				String value = e.getValue() == null ? "" : e.getValue();
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			byte[] body = sb.toString().getBytes("UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length streaming sends Content-Length and streams the body without buffering
			// it inside the connection.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		}

		// 上传：文件内容即请求体
		private void writeFile(HttpURLConnection conn, String path) throws IOException {
			// A missing filename parameter becomes an IOException, so request reports it as a
			// SERVER error.
			if (path == null) {
				throw new IOException("no filename");
			}
			File file = new File(path);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			// If the file is missing, length returns 0 and the FileInputStream below throws
			// FileNotFoundException, again an IOException.
			conn.setFixedLengthStreamingMode(file.length());
			InputStream in = new FileInputStream(file);
			try {
				OutputStream out = conn.getOutputStream();
				try {
					byte[] buf = new byte[8192];
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		}

		private String readAll(InputStream in) throws IOException {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) != -1) {
					bos.write(buf, 0, len);
				}
				return bos.toString("UTF-8");
			} finally {
				in.close();
			}
		}
	}
}
