// Stand-in for the maker's utility framework (not served by any registry): HTTP GET/POST over HttpURLConnection.
package com.base.common.net;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ByteArrayEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class HttpHelper {

	public static HttpEntity get(String uri) {
		return get(uri, null);
	}

	public static HttpEntity get(String uri, Header[] headers) {
		return request(uri, headers, null);
	}

	public static HttpEntity post(String uri, Header[] headers, List<NameValuePair> pairs) {
		StringBuilder body = new StringBuilder();
		for (NameValuePair pair : pairs) {
			if (body.length() > 0) {
				body.append('&');
			}
			String value = pair.getValue() == null ? "" : pair.getValue();
			body.append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		}
		return request(uri, headers, body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static HttpEntity request(String uri, Header[] headers, byte[] body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			if (headers != null) {
				for (Header header : headers) {
					conn.setRequestProperty(header.getName(), header.getValue());
				}
			}
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
			}
			try (InputStream in = conn.getInputStream()) {
				return new ByteArrayEntity(in.readAllBytes());
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
