/*
 * Sends a URL-encoded form POST through a new DefaultHttpClient on each call, with a 10 s connect
 * timeout and a 20 s read timeout. Only status 200 returns the body, decoded as UTF-8. Any other
 * status or any exception is logged and gives null. The client and its connection manager exist
 * for a single call.
 */
package com.dallavan.push.client.auth;

import android.util.Log;

import com.dallavan.push.client.LogUtil;

import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Client for the push auth server: a form POST per call.
 */
public class AppHttpClient {

	private static final String LOGTAG = LogUtil.makeLogTag(AppHttpClient.class);

	/**
	 * POSTs the pairs as a UTF-8 form to url. Returns the reply body on HTTP 200, otherwise null.
	 */
	public String executeHttpRequests(String url, NameValuePair... params) {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		HttpPost post = new HttpPost(url);
		try {
			// With no pairs the body is an empty form; pairs are sent in the order given, and
			// duplicates are kept.
			post.setEntity(new UrlEncodedFormEntity(Arrays.asList(params), "UTF-8"));
			HttpResponse response = client.execute(post);
			int status = response.getStatusLine().getStatusCode();
			if (status == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			// Non-200 replies fall through to the null return, so callers cannot tell a refused
			// request from a network failure.
			Log.e(LOGTAG, url + " -> HTTP " + status);
		} catch (Exception e) {
			Log.e(LOGTAG, url, e);
		} finally {
			// Abort and shutdown run on every path, including after the body was read, so nothing
			// stays open between calls.
			post.abort();
			client.getConnectionManager().shutdown();
		}
		return null;
	}
}
