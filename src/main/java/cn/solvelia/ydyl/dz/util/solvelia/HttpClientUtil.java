/*
 * Sends form POST and GET requests through one shared HTTP client and always returns a string: the
 * response body on status 200, or a small JSON error object carrying a localized message
 * otherwise. doPost and doGet block the calling thread and put openId and openKey from Constants
 * ahead of the caller's parameters. doGetTyjy does not add these; it runs the request on a
 * three-thread pool and passes the result back to a callback through a Handler. The static
 * httpClient is built once when the class loads, and that build also fills the static httpParams.
 */
package cn.solvelia.ydyl.dz.util.solvelia;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {

    /**
     * Set by getHttpClient and shared by the client and its connection manager: 10 s connect
     * timeout, 20 s read timeout, 8192-byte socket buffer, redirects followed.
     */
    private static HttpParams httpParams;                                                // 请求参数
    /**
     * Gates the debug and error logging in doPost and doGet; the Log.i call in doGetTyjy runs
     * regardless.
     */
    private static Boolean isLog = Constants.HAVE_LOG;
    /**
     * Only doGetTyjy uses this pool, so at most three of its requests run at once and later ones
     * wait in the queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Built once at class initialization and shared by all three request methods; the thread-safe
     * connection manager lets pool threads and blocking callers use it concurrently.
     */
    private static HttpClient httpClient = getHttpClient();

    /**
     * loginId is the full request URL. Returns the body on 200, otherwise JSON with success=false,
     * wserror=true and msg. It blocks until the response arrives or a timeout fires. A malformed
     * URL fails in the HttpPost constructor before the try, so that exception reaches the caller
     * instead of the error JSON.
     */
    public static String doPost(Context context, String loginId, Map<String, String> paramsMap, Map<String, String> headers) {
        HttpPost httpRequest = new HttpPost(loginId);
        String strResult;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // Every POST body starts with these two credentials, ahead of any caller parameters.
            params.add(new BasicNameValuePair("openId", Constants.OPEN_ID));
            params.add(new BasicNameValuePair("openKey", Constants.OPEN_KEY));

            // logType is chosen by URL substring, and insertRecord is tested first. For example, a
            // URL containing /si/jmyy/doinfo gets logType=2, and any URL matching neither path
            // gets no logType.
            if (loginId.contains("/si/appoint_regist/insertRecord")) {
                params.add(new BasicNameValuePair("logType", "1"));
            } else if (loginId.contains("/si/jmyy/doinfo")) {
                params.add(new BasicNameValuePair("logType", "2"));
            }

            if (isLog)
                Log.d("HttpForService post url", loginId);
            // Caller pairs are appended after the fixed ones. The list keeps duplicates, so a
            // caller key such as openId would appear twice in the body.
            if (paramsMap != null) {
                for (String key : paramsMap.keySet()) {
                    if (isLog)
                        Log.d("HttpForService request postParam", key + ":" + paramsMap.get(key));
                    params.add(new BasicNameValuePair(key, paramsMap.get(key)));
                }
            }
            // The whole list is percent-encoded as a UTF-8 form body here, so callers pass raw
            // values.
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // A null map sends no extra headers; otherwise one header is sent for each map entry.
            if (headers != null)
                httpRequest.setHeaders(assembHead(headers));

            HttpResponse httpResponse = httpClient.execute(httpRequest);
            // Redirects are followed before this check, so the final status is tested, and only
            // exactly 200 counts as success.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(httpResponse.getEntity());
            } else {
                if (isLog)
                    Log.e("net_error", httpResponse.getStatusLine().toString());
                JSONObject retObj = new JSONObject();
                retObj.put("success", false);
                retObj.put("wserror", true);
                retObj.put("msg", context.getString(R.string.service_exception));
                strResult = retObj.toJSONString();
            }
        } catch (Exception e) {
            JSONObject retObj = new JSONObject();
            retObj.put("success", false);
            retObj.put("wserror", true);
            retObj.put("msg", context.getString(R.string.service_exception));
            strResult = retObj.toJSONString();
        } finally {
            // Aborting in finally hands the connection back to the shared manager on every path,
            // including when the body was never read.
            httpRequest.abort();
        }
        if (isLog)
            Log.d("HttpForService post result", strResult);

        return strResult;
    }

    /**
     * Returns the body on 200, otherwise JSON with success=false and msg but no wserror key.
     * Parameters are concatenated raw into the URL, so values must already be URL-safe. A value
     * that makes the URL invalid throws from the HttpGet constructor, outside the try, and the
     * exception reaches the caller.
     */
    public static String doGet(Context context, String loginId, Map<String, String> paramsMap, Map<String, String> headers) {
        loginId = loginId + "?openId=" + Constants.OPEN_ID + "&openKey=" + Constants.OPEN_KEY;
        if (paramsMap != null) {
            for (String paramkey : paramsMap.keySet()) {
                loginId = loginId + "&" + paramkey + "=" + paramsMap.get(paramkey);
            }
        }
        if (isLog)
            Log.d("HttpForService get url", loginId);

        HttpGet httpGet = new HttpGet(loginId);
        if (headers != null)
            httpGet.setHeaders(assembHead(headers));

        String strResult;
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(httpResponse.getEntity());
            } else {
                if (isLog)
                    Log.e("net_error", httpResponse.getStatusLine().toString());
                JSONObject retObj = new JSONObject();
                retObj.put("success", false);
                retObj.put("msg", context.getString(R.string.service_exception));
                strResult = retObj.toJSONString();
            }
        } catch (Exception e) {
            if (isLog)
                Log.e("net_error", String.valueOf(e.getMessage()));
            JSONObject retObj = new JSONObject();
            retObj.put("success", false);
            retObj.put("msg", context.getString(R.string.service_exception));
            strResult = retObj.toJSONString();
        } finally {
            // Releases the connection back to the pool whether the request succeeded, returned
            // another status or threw.
            httpGet.abort();
        }
        if (isLog)
            Log.d("HttpForService get result", strResult);

        return strResult;
    }

    /**
     * Builds one BasicHeader per map entry in the map's iteration order; an empty map gives an
     * empty array. The map must be non-null, which is why both callers check for null first.
     */
    public static Header[] assembHead(Map<String, String> headers) {
        Header[] allHeader = new BasicHeader[headers.size()];
        int i = 0;
        for (String key : headers.keySet()) {
            allHeader[i] = new BasicHeader(key, headers.get(key));
            i++;
        }
        return allHeader;
    }

    /**
     * Each call builds a new client and replaces the static httpParams. Only the static
     * initializer of httpClient calls it in the code shown.
     */
    public static HttpClient getHttpClient() {
        // 设置http connection和Socket 参数
        httpParams = new BasicHttpParams();
        // 设置连接超时
        HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
        // 设置Socket超时
        HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
        // 设置Socket缓冲区大小
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        // 设置重定向
        HttpClientParams.setRedirecting(httpParams, true);
        // 设置user agent
        String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
        HttpProtocolParams.setUserAgent(httpParams, userAgent);
        // 设置http和https支持
        SchemeRegistry schReg = new SchemeRegistry();
        // The ports are the defaults used when a URL gives none: 80 for http and 443 for https.
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // A pooled, thread-safe manager is needed because one client instance serves the executor
        // threads and the blocking callers at the same time.
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schReg);

        return new DefaultHttpClient(conMgr, httpParams);
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one, such as the main thread, and the callback runs there. Errors use a
     * "state" key rather than "success". No openId or openKey is added.
     */
    public static void doGetTyjy(final Context context, String loginId, Map<String, String> paramsMap,
            final HttpCallBack httpCallBack) {
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj is always a String: either the response body or one of the JSON error
                // objects built below.
                httpCallBack.callBack((String) msg.obj);
            }
        };
        // 判断网络是否正常
        if (!SystemInfoUtil.isNetworkAvailable(context)) {
            JSONObject retObj = new JSONObject();
            retObj.put("state", false);
            retObj.put("msg", context.getString(R.string.unavailable_network));
            // Even when offline, the result goes through the Handler, so the callback never runs
            // inside this method's own call stack.
            mHandler.sendMessage(mHandler.obtainMessage(0, retObj.toJSONString()));

        } else {
            if (paramsMap != null) {
                // The loop leaves a trailing "&", which the substring below removes. Example:
                // {a=1,b=2} gives "u?a=1&b=2&", then "u?a=1&b=2". An empty map gives "u?", which
                // becomes "u".
                loginId = loginId + "?";
                for (String paramkey : paramsMap.keySet()) {
                    loginId = loginId + paramkey + "=" + paramsMap.get(paramkey) + "&";
                }
                // 去掉末尾多余的 "&" 或 "?"
                loginId = loginId.substring(0, loginId.length() - 1);
            }
            Log.i("info", "url...." + loginId);
            // Built on the caller's thread, so an invalid URL throws here before anything is
            // submitted.
            final HttpGet httpGet = new HttpGet(loginId);
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    String strResult = "";
                    try {
                        HttpResponse httpResponse = httpClient.execute(httpGet);

                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            strResult = EntityUtils.toString(httpResponse.getEntity());
                        } else {
                            JSONObject retObj = new JSONObject();
                            retObj.put("state", false);
                            retObj.put("msg", context.getString(R.string.service_exception));
                            strResult = retObj.toJSONString();
                        }
                    } catch (Exception e) {
                        JSONObject retObj = new JSONObject();
                        retObj.put("state", false);
                        retObj.put("msg", context.getString(R.string.service_exception));
                        strResult = retObj.toJSONString();
                    } finally {
                        httpGet.abort();  // 关闭HttpGet对象
                        // Sending in finally means the callback fires exactly once for each
                        // submitted request: on success, on another status, or on an exception.
                        mHandler.sendMessage(mHandler.obtainMessage(0, strResult));
                    }
                }
            });
        }
    }

    // 回调
    public interface HttpCallBack {
        /**
         * Receives either the raw response body or a JSON object with state=false and msg.
         */
        void callBack(String result);
    }

}
