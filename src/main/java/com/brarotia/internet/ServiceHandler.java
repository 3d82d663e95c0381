/*
 * Makes plain HTTP calls and checks the device's network state. makeServiceCall builds a
 * URL-encoded form from the pairs, then either appends it to the URL for GET or writes it as the
 * body for POST. It returns the response body decoded as UTF-8. Failures come back as text
 * starting with "!Error!" rather than as exceptions, so callers must check the returned text.
 */
package com.brarotia.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain HTTP calls to the content server and the device's network state.
 */
public class ServiceHandler {
	/**
	 * Any other method value sends a plain GET with the params dropped.
	 */
	public static final int GET = 1;
	public static final int POST = 2;
	private final Context context;

	public ServiceHandler(Context context) {
		this.context = context;
	}

	public boolean isOnline() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False when there is no active network as well as when it is not connected.
		return info != null && info.isConnected();
	}

	public String makeServiceCall(String url, int method) {
		return makeServiceCall(url, method, null);
	}

	/**
	 * GET (1) sends the params in the query, POST (2) as a form. Returns the body, or a text
	 * holding "!Error!" when the call fails.
	 */
	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		// Every failure, including a malformed URL or an unreachable server, ends in the catch
		// below.
		try {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (NameValuePair pair : params) {
					// Pairs are joined with "&" and encoded as UTF-8; for example, BID and "a b"
					// give "BID=a+b".
					form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
							.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			if (method == GET && form.length() > 0) {
				// For example, "x.php?action=1" gets "&BID=7", while "x.php" gets "?BID=7".
				url += (url.contains("?") ? "&" : "?") + form;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (method == POST) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// Only 200 counts as success; for example, a missing page gives "!Error! HTTP 404".
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "!Error! HTTP " + connection.getResponseCode();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads in 8 KB chunks until the stream ends (-1).
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			connection.disconnect();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Carries the exception's class and message after the marker.
			return "!Error! " + e;
		}
	}
}
