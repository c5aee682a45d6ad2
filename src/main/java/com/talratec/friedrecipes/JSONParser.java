package com.talratec.friedrecipes;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends params to url, as a query string for GET or a form body for POST.
 */
public class JSONParser {

	// the reply as JSON; a failed request or a reply that is not JSON gives an empty object
	public JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) {
		String json = makeRawHttpRequest(url, method, params);
		try {
			return new JSONObject(json == null ? "" : json);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
			return new JSONObject();
		}
	}

	// the raw reply, or null when the request fails
	public String makeRawHttpRequest(String url, String method,
			List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair pair : params) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			boolean post = method.equals("POST");
			if (!post && query.length() > 0) {
				url += "?" + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setRequestMethod(method);
				if (post) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(query.toString().getBytes("UTF-8"));
					out.close();
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int length;
				while ((length = in.read(buffer)) > 0) {
					reply.write(buffer, 0, length);
				}
				in.close();
				return reply.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			Log.e("JSON Parser", "Request failed " + e.toString());
			return null;
		}
	}
}
