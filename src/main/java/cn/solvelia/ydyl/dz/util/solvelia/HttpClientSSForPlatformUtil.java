/*
 * Sends the same form POST and query-string GET requests as HttpClientForPlatformUtil, but treats
 * each 200 reply body as encoded text. The body is decoded with CryptoTools, the first 9
 * characters of the decoded text are dropped, and the rest is parsed as JSON. Results come back as
 * a JSON string with "success" and either "data" or "msg". Both request methods use this class's
 * own static client and connection pool, built at class load by getHttpClient; each attaches
 * caller headers through assembHead and aborts its request in finally to free the pooled
 * connection.
 */
package cn.solvelia.ydyl.dz.util.solvelia;

import android.content.Context;
import android.util.Log;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.network.http.CryptoTools;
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

/**
 * Http请求封装类，服务器返回内容先解密再解析
 */
public class HttpClientSSForPlatformUtil {

    /**
     * Read once at class load; when true, URLs, parameters (including device IDs) and the
     * still-encoded response bodies are logged.
     */
    private static Boolean isLogSS = Constants.HAVE_LOG;

    /**
     * This class's own client, separate from the one in HttpClientForPlatformUtil, so the two
     * pools never share connections.
     */
    private static HttpClient httpClientSS = getHttpClient();

    /**
     * Returns {"success":true,"data":...} when the decoded reply has code "0", and
     * {"success":false,"msg":...} otherwise. Failures after the network check, including decode
     * and parse failures, end in the service_exception message rather than an exception.
     */
    public static String doPost(Context context, String url, Map<String, String> paramsMap, Map<String, String> headers,
            Boolean isNeedHeadInfo)
    {

        JSONObject retObj = new JSONObject();
        // Without a network no request is built and the unavailable_network message is returned.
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
                    // The device fields go into the caller's own map, which keeps them afterwards;
                    // a null map is replaced so the fields are still sent.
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
                if (isLogSS) {
                    Log.d("plaform post url", url);
                }
                // 加载参数信息
                if (paramsMap != null && paramsMap.size() > 0) {
                    for (String key : paramsMap.keySet()) {
                        if (isLogSS) {
                            Log.d("plaform param", key + "=" + paramsMap.get(key));
                        }
                        // Each entry becomes one UTF-8 form field in map iteration order; with no
                        // entries an empty form body is posted.
                        params.add(new BasicNameValuePair(key, paramsMap.get(key)));
                    }

                }
                httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

                if (headers != null) {
                    // Replaces any headers already on the request with the caller's map converted
                    // by assembHead.
                    httpRequest.setHeaders(assembHead(headers));
                }
                HttpResponse httpResponse = httpClientSS.execute(httpRequest);
                // Only status 200 is decoded; any other code logs the status line and returns the
                // service_exception message.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    // 从消息实体中获得服务器端回应内容字符串
                    String strResponse = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                    if (isLogSS) {
                        Log.d("plaform response", strResponse);
                    }
                    // If decoding throws or the decoded text is shorter than 9 characters, the
                    // inner catch only prints the trace and json stays null. The json.getString
                    // call below then throws, and the outer catch returns the service_exception
                    // message.
                    StringBuffer sb = new StringBuffer();
                    JSONObject json = null;
                    try
                    {
                        //解密处理，跳过解密结果的前9个字符
                        sb.append(CryptoTools.getIntance().decode(strResponse));
                        // Example: decoded text of 9 leading characters followed by
                        // {"code":"0","data":"x"} parses to that object and yields success with
                        // data "x".
                        json = JSONObject.parseObject(sb.substring(9,
                                sb.length()));
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }
                   
                    // "code" is read as a string, so a numeric 0 also matches through fastjson's
                    // getString.
                    if ("0".equals(json.getString("code"))) {
                        retObj.put("success", true);
                        retObj.put("data", json.getString("data"));
                    }
                    else
                    {
                        retObj.put("success", false);
                        // A reply without a "header" object makes this throw, which the outer
                        // catch reports as service_exception.
                        retObj.put("msg", json.getJSONObject("header").getString("errreason"));
                    }
                } else {
                    if (isLogSS) {
                        Log.e("net_error", httpResponse.getStatusLine().toString());
                    }
                    retObj.put("success", false);
                    retObj.put("msg", context.getString(R.string.service_exception));
                }

            }
            catch (Exception e)
            {
                if (isLogSS && e.getMessage() != null) {
                    Log.e("net_error", e.getMessage().toString());
                }
                retObj.put("success", false);
                retObj.put("msg", context.getString(R.string.service_exception));
            } finally
            {
                // Abort in finally returns the connection to the pool on every path, including
                // exceptions.
                httpRequest.abort();
            }
        }
        return retObj.toJSONString();
    }

    /**
     * Appends the parameters as a query string, sends a GET, and decodes the 200 reply as doPost
     * does, but accepts more success shapes. The header-info step and URL building happen before
     * the try, so a null isNeedHeadInfo or a map that rejects put throws to the caller instead of
     * producing a failure result.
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
                // phonecode repeats the device ID sent as DevID, and devToken is always sent as an
                // empty value.
                paramsMap.put("phonecode",SystemInfoUtil.getDeviceId(context));
                
            }
            // 加载参数信息
            if (paramsMap != null && paramsMap.size() > 0) {
                url += "?";
                Set<String> key = paramsMap.keySet();
                for (Iterator<String> it = key.iterator(); it.hasNext();) {
                    String paramName = it.next();
                    if (isLogSS) {
                        Log.i("http get param", paramName + "=" + paramsMap.get(paramName));
                    }
                    try
                    {
                        // Values that StringUtil.isEmpty reports as empty become "name="; only
                        // values are URL-encoded, and names are appended as given.
                        url += paramName + "=" + (StringUtil.isEmpty(paramsMap.get(paramName))?"":URLEncoder.encode(paramsMap.get(paramName), "UTF-8"));
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }

                    // Separators go only between pairs, so the URL has no trailing "&".
                    if (it.hasNext()) {
                        url += "&";
                    }
                }
            }
            // 打印url
            if (isLogSS) {
                Log.e("plaform url", url);
            }

            HttpGet httpGet = new HttpGet(url);
            try
            {
                if (headers != null) {
                    httpGet.setHeaders(assembHead(headers));
                }
              
                HttpResponse httpResponse = httpClientSS.execute(httpGet);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    // 从消息实体中获得服务器端回应内容字符串
                    String strResponse = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                    if (isLogSS) {
                        Log.e("plaform response", strResponse);
                    }
                    // sb keeps the decoded text so the retCode branch below can return it without
                    // decoding again.
                    StringBuffer sb = new StringBuffer();
                    JSONObject json = null;
                    try
                    {
                        //解密处理，跳过解密结果的前9个字符
                        sb.append(CryptoTools.getIntance().decode(strResponse));
                        json = JSONObject.parseObject(sb.substring(9,
                                sb.length()));
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }
                   
                    // Checked in order: "weatherinfo" wins over everything; next, code "0" returns
                    // "data"; then any non-empty "retCode" returns the whole decoded text; only
                    // otherwise does header.errreason become the failure message.
                    if(null!= json.getString("weatherinfo")){
                        retObj.put("success", true);
                        retObj.put("data", json.getString("weatherinfo"));
                    }else if ("0".equals(json.getString("code"))) {
                        retObj.put("success", true);
                        retObj.put("data", json.getString("data"));
                    } else if (!StringUtil.isEmpty(json.getString("retCode")))
                    {   
                        retObj.put("success", true);
                        // This data is the decoded text after the 9-character skip, the same text
                        // that was parsed into json.
                        retObj.put("data", sb.substring(9, sb.length()));
                    }
                    else
                    {
                        retObj.put("success", false);
                        retObj.put("msg", json.getJSONObject("header").getString("errreason"));
                    }
                } else {
                    if (isLogSS) {
                        Log.e("net_error", httpResponse.getStatusLine().toString());
                    }
                    retObj.put("success", false);
                    retObj.put("msg", context.getString(R.string.service_exception));
                }
            }
            catch (Exception e)
            {
                // Exceptions are not logged here, unlike in doPost.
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
     * One BasicHeader per map entry in iteration order, in an array sized from headers.size(); a
     * null map throws, so both callers check for null first.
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
     * in httpClientSS is shared by the request methods. The timeouts are in milliseconds: 100 s to
     * connect, 1 s to wait for a pooled connection, and 200 s between reads.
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
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // Only http on port 80 and https on port 443 through the library's default SSL socket
        // factory are registered, so other schemes are rejected by this client.
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schReg);
        return new DefaultHttpClient(conMgr, httpParams);
    }

}
