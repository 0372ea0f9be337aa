/*
 * Runs blocking HTTP requests with Apache HttpClient and checks connectivity. processHttpRequest
 * adds form, charset and keep-alive headers, sets 10-second connect and read timeouts, and
 * executes the request on a fresh client. It returns null on any exception.
 * parserHttpResponseToString wraps it for a GET and turns the body into a String, again null on
 * any failure. isNetworkAvailable reads the active network from ConnectivityManager. RankTools
 * calls these from a worker thread.
 */
package com.galsator.smallapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	public static HttpResponse processHttpRequest(HttpRequestBase uriRequest) {
		HttpResponse httpResponse = null;
		if (uriRequest != null) {
			try {
				// A new client is built per call, so no connection or cookie state carries over
				// between requests.
				HttpClient httpClient = new DefaultHttpClient();
				// Both timeouts are in milliseconds (10000 = 10 s); a stalled connect or read
				// throws and is caught below.
				HttpConnectionParams.setConnectionTimeout(
						httpClient.getParams(), 10000);
				HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
				uriRequest.addHeader("Content-Type",
						"application/x-www-form-urlencoded");
				uriRequest.addHeader("Charset", "UTF-8");
				uriRequest.addHeader("Connection", "Keep-Alive");
				// Timeouts, unknown hosts and I/O errors all land in the catch, leaving
				// httpResponse null; a null uriRequest also returns null.
				httpResponse = httpClient.execute(uriRequest);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("com.smallapp.roateWords", "获取HttpResponse异常");
			}
		}

		return httpResponse;

	}

	/**
	 * GET请求URL获取返回内容
	 */
	public static String parserHttpResponseToString(String uri) {
		String httpResponeResult = null;
		HttpGet httpGet = new HttpGet(uri);
		HttpResponse reponse = processHttpRequest(httpGet);
		if (reponse != null) {
			HttpEntity entity = reponse.getEntity();
			if (entity != null) {
				try {
					// The bytes are decoded with the platform default charset, not the Charset
					// header. Any read error is swallowed, so the caller gets null rather than an
					// exception.
					httpResponeResult = new String(
							EntityUtils.toByteArray(entity));
		
				} catch (Exception e) {
				}
			}
		}
		return httpResponeResult;
	}
	
	
	/**
	 * 检查Internet Connection
	 * 
	 * @return connection true-->NetWork Status is valid false-->NetWork Status is invalid
	 */
	public static final boolean isNetworkAvailable(Context context)
	{
		boolean connection = false;

		if (context != null) {
			ConnectivityManager connec = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connec != null) {
				NetworkInfo networkInfo = connec.getActiveNetworkInfo();
				if (networkInfo != null) {
					// True only when the network is both connected and available; a null context,
					// manager or active network gives false.
					connection = networkInfo.isConnected()
							&& networkInfo.isAvailable();
				}
			}
		}

		return connection;
	}
}
