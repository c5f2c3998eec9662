/*
 * Sends GET or POST requests through one shared Apache HttpClient and reports the outcome as a
 * JSON string. doPost and doGet build the request, execute sends it and turns a 200 reply into
 * success or failure by looking for error_response, and error turns exceptions raised inside the
 * request into a failure result; each request is aborted afterwards to release its connection.
 */
package cn.solvelia.ydyl.dz.util.solvelia;

import android.content.Context;
import android.util.Log;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Java 服务（网关，参数 method 指定接口）的请求封装，返回 JSON 字符串 {success, data | msg}。
 * 服务器回复为 JSON：成功时整个回复即数据，如
 * {"taivex_pay_order_pay_response":{...},"additional_response":{...}}，原样放进 data；
 * 失败时回复 {"error_response":{"msg":"原因"}}，msg 取其中的 msg。
 * HTTP 状态不是 200 或出错时 msg 为 service_exception。
 */
public class HttpClientForJavaServiceUtil {

    /**
     * Read once when the class loads; when true, parameters, URLs and replies are written to the
     * debug log, parameter values included.
     */
    private static Boolean isLog = Constants.HAVE_LOG;

    /**
     * Created when the class loads and shared by all calls; its thread-safe connection manager
     * lets calls on different threads run at once.
     */
    private static HttpClient httpClient = getHttpClient();

    public static String doPost(Context context, String url, Map<String, String> paramsMap, Map<String, String> headers) {
        HttpPost httpRequest = new HttpPost(url);
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // A null map sends an empty form body.
            if (paramsMap != null) {
                for (String key : paramsMap.keySet()) {
                    if (isLog) {
                        Log.d("javaservice param", key + "=" + paramsMap.get(key));
                    }
                    params.add(new BasicNameValuePair(key, paramsMap.get(key)));
                }
            }
            // Keys and values are form-encoded as UTF-8.
            httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            return execute(context, httpRequest, headers);
        } catch (Exception e) {
            // Covers failures from building the entity, the network and reply parsing, which all
            // become the same service_exception message.
            return error(context, e);
        } finally {
            // Runs after execute has either read the reply into a string or skipped it on a
            // non-200 status; aborting then releases the connection without losing data.
            httpRequest.abort();
        }
    }

    public static String doGet(Context context, String url, Map<String, String> paramsMap, Map<String, String> headers) {
        StringBuilder sb = new StringBuilder(url);
        HttpGet httpGet = null;
        try {
            // 参数值按 UTF-8 编码
            if (paramsMap != null && paramsMap.size() > 0) {
                // Appends with & when the URL already has a query: "a?x=1" with k = "a b" gives
                // "a?x=1&k=a+b".
                sb.append(url.contains("?") ? "&" : "?");
                boolean first = true;
                for (String key : paramsMap.keySet()) {
                    if (!first) {
                        sb.append("&");
                    }
                    first = false;
                    String value = paramsMap.get(key);
                    // Only values are encoded; keys go in as given, and a null value becomes "k=".
                    sb.append(key).append("=").append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
                }
            }
            httpGet = new HttpGet(sb.toString());
            return execute(context, httpGet, headers);
        } catch (Exception e) {
            return error(context, e);
        } finally {
            if (httpGet != null) {
                httpGet.abort();
            }
        }
    }

    private static String execute(Context context, HttpRequestBase request, Map<String, String> headers) throws Exception {
        if (isLog) {
            Log.d("javaservice url", request.getURI().toString());
        }
        if (headers != null) {
            // setHeaders replaces any headers already on the request with these.
            request.setHeaders(assembHead(headers));
        }
        JSONObject retObj = new JSONObject();
        HttpResponse httpResponse = httpClient.execute(request);
        // Only exactly 200 is read; other statuses give the generic message.
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            String strResponse = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
            if (isLog) {
                Log.d("javaservice response", strResponse);
            }
            // A reply that fastjson cannot turn into an object ends in an exception, which the
            // caller turns into the generic error.
            JSONObject json = JSONObject.parseObject(strResponse);
            JSONObject error = json.getJSONObject("error_response");
            if (error == null) {
                retObj.put("success", true);
                // data is stored as text, so the output carries it as an escaped JSON string and
                // callers parse it a second time.
                retObj.put("data", strResponse);
            } else {
                retObj.put("success", false);
                // If error_response has no msg, msg is null.
                retObj.put("msg", error.getString("msg"));
            }
        } else {
            if (isLog) {
                Log.e("net_error", httpResponse.getStatusLine().toString());
            }
            retObj.put("success", false);
            retObj.put("msg", context.getString(R.string.service_exception));
        }
        return retObj.toJSONString();
    }

    private static String error(Context context, Exception e) {
        // Exceptions without a message are not logged.
        if (isLog && e.getMessage() != null) {
            Log.e("net_error", e.getMessage());
        }
        JSONObject retObj = new JSONObject();
        retObj.put("success", false);
        retObj.put("msg", context.getString(R.string.service_exception));
        return retObj.toJSONString();
    }

    private static Header[] assembHead(Map<String, String> headers) {
        // One header per map key, in the map's iteration order.
        Header[] allHeader = new BasicHeader[headers.size()];
        int i = 0;
        for (String key : headers.keySet()) {
            allHeader[i] = new BasicHeader(key, headers.get(key));
            i++;
        }
        return allHeader;
    }

    /**
     * 连接超时 10 s，读取超时 20 s。
     */
    private static HttpClient getHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        // Redirects are followed by the client.
        HttpClientParams.setRedirecting(httpParams, true);
        String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
        HttpProtocolParams.setUserAgent(httpParams, userAgent);

        // Plain sockets on port 80 and SSL sockets on 443 using the library's default socket
        // factories; the connection manager below pools connections for the shared client.
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schReg);
        return new DefaultHttpClient(conMgr, httpParams);
    }
}
