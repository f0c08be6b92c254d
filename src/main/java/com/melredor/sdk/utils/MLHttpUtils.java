/*
 * Talks to the ML server over HttpURLConnection. sendPost and httpGet form-encode parameters,
 * apply timeouts and read the body through readBody. Sign builds the MD5 signature over sorted
 * parameters and X-App- headers plus the app key. getHeaderParams builds those headers, so a
 * caller takes the headers, signs, adds X-App-Sign to the same map and posts.
 */
package com.melredor.sdk.utils;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKTools;
import com.melredor.sdk.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * HTTP to the ML server: form posts with X-App- headers, signed with the app key.
 */
public class MLHttpUtils {

	/**
	 * Applied separately to connecting and to reading, so one request can take up to about 30 s.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * Returns the reply's body, or "sdkerror1:" and the exception's message when the request fails.
	 */
	public static String sendPost(String url, Map<String, String> params, Map<String, String> headers) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					// Headers with null values are not sent, and Sign skips them as well, so the
					// signed set matches the set on the wire.
					if (header.getValue() != null) {
						conn.setRequestProperty(header.getKey(), header.getValue());
					}
				}
			}
			OutputStream out = conn.getOutputStream();
			// The body uses the map's iteration order. The signature sorts on its own, so the
			// server can check it whatever order the body has.
			out.write(encodeParams(params).getBytes("UTF-8"));
			out.close();
			// readBody returns the server's error body for a status of 400 or above, so an HTTP
			// error comes back as text rather than the sdkerror1: prefix.
			return readBody(conn);
		} catch (Exception e) {
			LogUtil.d("sendPost " + url + " failed: " + e);
			// The prefix marks a transport failure. A caller parsing the reply as JSON fails on
			// it.
			return "sdkerror1:" + e.getMessage();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Returns the reply's body, or "" when the request fails.
	 */
	public static String httpGet(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			String query = encodeParams(params);
			// No parameters means no '?'. {a=1} gives url?a=1.
			conn = (HttpURLConnection) new URL(query.length() == 0 ? url : url + "?" + query).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return readBody(conn);
		} catch (Exception e) {
			LogUtil.d("httpGet " + url + " failed: " + e);
			// Failure returns "", which cannot be told apart from an empty body.
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * MD5 of the sorted params, then the sorted X-App- headers that are sent (not null, not the sign
	 * itself), then the key:
	 * "a=1&b=2&X-App-OS=Android&...key".
	 */
	public static String Sign(Map<String, String> params, Map<String, String> headers, String key) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			// TreeMap sorts keys by String.compareTo, so uppercase sorts before lowercase ("Z"
			// before "a"), and a null key would throw. Values are signed raw, not URL-encoded, and
			// null becomes empty: {b=null, a=1} contributes "a=1&b=&".
			for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
				sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
			}
		}
		if (headers != null) {
			for (Map.Entry<String, String> e : new TreeMap<String, String>(headers).entrySet()) {
				// X-App-Sign is excluded, so the sign can be computed and then put into the same
				// map. Headers without the X-App- prefix are never signed.
				if (e.getKey().startsWith("X-App-") && !e.getKey().equals("X-App-Sign") && e.getValue() != null) {
					sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
				}
			}
		}
		// The key follows the last '&' directly, with no separator of its own.
		sb.append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x prints a negative byte as its unsigned value (-1 gives "ff"), so the result
				// is always 32 lowercase hex characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// The checked exceptions from MD5 or UTF-8 lookup are rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The X-App- headers that every request to the ML server carries.
	 */
	public static Map<String, String> getHeaderParams() {
		// Returns a new mutable map on each call, so a caller can add X-App-Sign. X-App-Time is
		// taken per call in milliseconds, so the signature differs between requests.
		MLSDK sdk = MLSDK.getInstance();
		Map<String, String> ext = new HashMap<String, String>();
		ext.put("X-App-OS", "Android");
		ext.put("X-App-PackId", sdk.getCurrChannelBid());
		ext.put("X-App-DeviceId", sdk.getImei(sdk.getContext()));
		ext.put("X-App-BId", MLSDKTools.getPackageName(sdk.getContext()));
		ext.put("X-App-Time", Long.toString(System.currentTimeMillis()));
		return ext;
	}

	private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// '&' goes before every pair except the first.
				if (sb.length() > 0) {
					sb.append('&');
				}
				// URLEncoder uses form encoding: a space becomes '+', and a null value is sent as
				// empty.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static String readBody(HttpURLConnection conn) throws Exception {
		// The error stream can be null, for instance when there is no body, and that case returns
		// "".
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns -1.
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		in.close();
		// The whole body is decoded once after all bytes are collected, so a multibyte UTF-8
		// character split across two buffers still decodes correctly.
		return out.toString("UTF-8");
	}
}
