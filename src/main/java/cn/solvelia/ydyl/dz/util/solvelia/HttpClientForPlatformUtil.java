/*
 * Sends form-encoded POST and query-string GET requests to a platform server and reduces each
 * reply to a small JSON string holding "success" plus either "data" or "msg". Both request methods
 * share one pooled client, built once by getHttpClient when the class loads. Each can add device
 * and app fields to the caller's parameter map, attaches caller headers through assembHead, and
 * aborts its request in a finally block. A 200 reply is parsed with fastjson, and its "code" field
 * (and, for GET, a few other fields) decides success; any other status, a caught exception or no
 * network yields a localized error message instead.
 */
package cn.solvelia.ydyl.dz.util.solvelia;

import android.content.Context;
import android.util.Log;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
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

public class HttpClientForPlatformUtil {

    /**
     * Read once from Constants at class load; when true, URLs, parameters (including the device
     * ID) and response bodies are written to the Android log.
     */
    private static Boolean isLog = Constants.HAVE_LOG;

    /**
     * One client, and so one thread-safe connection pool, is created when the class loads and used
     * by every doPost and doGet call.
     */
    private static HttpClient httpClient = getHttpClient();

    /**
     * Returns {"success":true,"data":...} when the server answers 200 with code "0", and
     * {"success":false,"msg":...} otherwise. Failures after the network check, including a null
     * isNeedHeadInfo, are caught and reported as the service_exception message rather than thrown.
     */
    public static String doPost(Context context, String url, Map<String, String> paramsMap, Map<String, String> headers,
            Boolean isNeedHeadInfo)
    {

        JSONObject retObj = new JSONObject();
        // Checked before any request object is built, so without a network nothing is sent and the
        // unavailable_network message is returned at once.
        if (!SystemInfoUtil.isNetworkAvailable(context)) {
            retObj.put("success", false);
            retObj.put("msg", context.getString(R.string.unavailable_network));

        } else
        {
            HttpPost httpRequest = new HttpPost(url);
            try
            {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // 加载头信息
                if (isNeedHeadInfo) {
                    // The device fields are put into the map the caller passed, so the caller's
                    // map keeps them after the call; a null map is replaced by a new one so these
                    // fields are still sent.
                    if (paramsMap == null) {
                        paramsMap = new HashMap<String, String>();
                    }
                    paramsMap.put("OS", "2");
                    paramsMap.put("ClientVer", AppInfoUtil.getVersionName(context));
                    paramsMap.put("DevID", SystemInfoUtil.getDeviceId(context));
                    paramsMap.put("DevVer", android.os.Build.VERSION.RELEASE);
                    paramsMap.put("DevType", android.os.Build.MODEL);
                }
                // 打印url
                if (isLog) {
                    Log.d("plaform post url", url);
                }
                // 加载参数信息
                if (paramsMap != null && paramsMap.size() > 0) {
                    for (String key : paramsMap.keySet()) {
                        if (isLog) {
                            Log.d("plaform param", key + "=" + paramsMap.get(key));
                        }
                        // Each map entry becomes one form field in the map's own iteration order;
                        // with no entries the list stays empty and an empty form body is posted.
                        params.add(new BasicNameValuePair(key, paramsMap.get(key)));
                    }

                }
                // Fields are percent-encoded as UTF-8 into an application/x-www-form-urlencoded
                // body.
                httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

                if (headers != null) {
                    // setHeaders replaces any headers already on the request with the assembled
                    // array.
                    httpRequest.setHeaders(assembHead(headers));
                }
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                // Only status 200 counts; any other code, including other 2xx codes such as 204,
                // goes to the error branch.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    // 从消息实体中获得服务器端回应内容字符串
                    String strResponse = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                    if (isLog) {
                        Log.d("plaform response", strResponse);
                    }
                    JSONObject json = JSONObject.parseObject(strResponse);
                    // Success needs "code" to read as the string "0"; a numeric 0 also matches
                    // because fastjson's getString turns it into "0".
                    if ("0".equals(json.getString("code"))) {
                        retObj.put("success", true);
                        retObj.put("data", json.getString("data"));
                    }
                    else
                    {
                        retObj.put("success", false);
                        // A reply without a "header" object makes getJSONObject return null, so
                        // this call throws and the catch below turns it into the service_exception
                        // message.
                        retObj.put("msg", json.getJSONObject("header").getString("errreason"));
                    }
                } else {
                    if (isLog) {
                        Log.e("net_error", httpResponse.getStatusLine().toString());
                    }
                    retObj.put("success", false);
                    retObj.put("msg", context.getString(R.string.service_exception));
                }

            }
            catch (Exception e)
            {
                // Exceptions without a message are not logged, but every caught exception still
                // produces the service_exception result.
                if (isLog && e.getMessage() != null) {
                    Log.e("net_error", e.getMessage().toString());
                }
                retObj.put("success", false);
                retObj.put("msg", context.getString(R.string.service_exception));
            } finally
            {
                // Aborting in finally releases the pooled connection on every path, success, error
                // status or exception, so the shared pool does not run out of connections.
                httpRequest.abort();
            }
        }
        return retObj.toJSONString();
    }

    /**
     * Builds a query string from the parameter map, sends a GET, and accepts more success shapes
     * than doPost, checked in a fixed order. Unlike doPost, the header-info step and URL building
     * run before the try, so a null isNeedHeadInfo or a map that rejects put throws to the caller
     * instead of producing a failure result.
     */
    public static String doGet(Context context, String url, Map<String, String> paramsMap, Map<String, String> headers,
            Boolean isNeedHeadInfo)
    {
        JSONObject retObj = new JSONObject();
        if (!SystemInfoUtil.isNetworkAvailable(context)) {
            retObj.put("success", false);
            retObj.put("msg", context.getString(R.string.unavailable_network));
        } else {
            // 加载头信息
            if (isNeedHeadInfo) {
                if (paramsMap == null) {
                    paramsMap = new HashMap<String, String>();
                }
                paramsMap.put("OS", "2");
                paramsMap.put("ClientVer", AppInfoUtil.getVersionName(context));
                paramsMap.put("DevID", SystemInfoUtil.getDeviceId(context));
                paramsMap.put("DevVer", android.os.Build.VERSION.RELEASE);
                paramsMap.put("DevType", android.os.Build.MODEL);
                
                //平台接口参数
                paramsMap.put("devToken","");
                // phonecode repeats the value sent as DevID, and devToken above is always sent as
                // an empty value.
                paramsMap.put("phonecode",SystemInfoUtil.getDeviceId(context));
                
            }
            // 加载参数信息
            if (paramsMap != null && paramsMap.size() > 0) {
                url += "?";
                Set<String> key = paramsMap.keySet();
                for (Iterator<String> it = key.iterator(); it.hasNext();) {
                    String paramName = it.next();
                    if (isLog) {
                        Log.i("http get param", paramName + "=" + paramsMap.get(paramName));
                    }
                    try
                    {
                        // Values that StringUtil.isEmpty reports as empty are sent as "name=" with
                        // nothing after; only values are URL-encoded, and names are appended as
                        // given.
                        url += paramName + "=" + (StringUtil.isEmpty(paramsMap.get(paramName))?"":URLEncoder.encode(paramsMap.get(paramName), "UTF-8"));
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }

                    // The "&" goes only between pairs, so the URL never ends with a separator.
                    if (it.hasNext()) {
                        url += "&";
                    }
                }
            }
            // 打印url
            if (isLog) {
                Log.e("plaform url", url);
            }

            HttpGet httpGet = new HttpGet(url);
            try
            {
                if (headers != null) {
                    httpGet.setHeaders(assembHead(headers));
                }
              
                HttpResponse httpResponse = httpClient.execute(httpGet);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    // 从消息实体中获得服务器端回应内容字符串
                    String strResponse = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                    if (isLog) {
                        Log.e("plaform response", strResponse);
                    }
                    JSONObject json = JSONObject.parseObject(strResponse);
                    // Order matters: a "weatherinfo" field wins even if "code" is present; next,
                    // code "0" returns "data"; then any non-empty "retCode" returns the whole raw
                    // body; only otherwise is header.errreason used as the failure message.
                    if(null!= json.getString("weatherinfo")){
                        retObj.put("success", true);
                        retObj.put("data", json.getString("weatherinfo"));
                    }else if ("0".equals(json.getString("code"))) {
                        retObj.put("success", true);
                        retObj.put("data", json.getString("data"));
                    } else if (!StringUtil.isEmpty(json.getString("retCode")))
                    {   
                        retObj.put("success", true);
                        // Here data is the full response text rather than one field of it, so
                        // callers must parse it themselves.
                        retObj.put("data", strResponse);
                    }
                    else
                    {
                        retObj.put("success", false);
                        retObj.put("msg", json.getJSONObject("header").getString("errreason"));
                    }
                } else {
                    if (isLog) {
                        Log.e("net_error", httpResponse.getStatusLine().toString());
                    }
                    retObj.put("success", false);
                    retObj.put("msg", context.getString(R.string.service_exception));
                }
            }
            catch (Exception e)
            {
                // Unlike doPost, caught exceptions are not logged here.
                retObj.put("success", false);
                retObj.put("msg", context.getString(R.string.service_exception));
            } finally
            {
                httpGet.abort();
            }
        }
        return retObj.toJSONString();
    }

    /**
     * Builds one BasicHeader per map entry in the map's iteration order into an array sized from
     * headers.size(), so the map must not change while this runs. A null map throws, which is why
     * both callers check for null first.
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
     * Each call builds a new client over its own ThreadSafeClientConnManager, so only the instance
     * held in the static field is shared, and calling this again creates a separate pool. The
     * timeouts are in milliseconds: 100 s to connect, 1 s to wait for a free pooled connection,
     * and 200 s between reads.
     */
    public synchronized static HttpClient getHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        // 设定超时
        HttpConnectionParams.setConnectionTimeout(httpParams, 100000);
        // 设定连接管理器的超时(httpClient用connection pool管理connection)
        ConnManagerParams.setTimeout(httpParams, 1000);
        // 设定读取数据超时
        HttpConnectionParams.setSoTimeout(httpParams, 200000);
        // 设定buffer
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        // 是否支持reDirect
        HttpClientParams.setRedirecting(httpParams, true);
        // 设定UserAgent
        String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
        HttpProtocolParams.setUserAgent(httpParams, userAgent);

        SchemeRegistry schReg = new SchemeRegistry();
        // Only http on port 80 and https on port 443 through the library's default SSL socket
        // factory are registered, so URLs with other schemes are rejected by this client.
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schReg);
        return new DefaultHttpClient(conMgr, httpParams);
    }

}
