/*
 * Issues uncached Volley GET requests through one static RequestQueue and passes the string body
 * or the error to a RequestListener, which Volley calls on the main thread. encode escapes URLs
 * before they are sent, both here and in UploadUtil.
 */
package com.lanvania.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;

/**
 * Volley GET 请求封装，结果在主线程回调
 */
public class IRequest {
	/**
	 * Shared by all calls, and rebuilt when a call arrives with a different application context.
	 */
	private static RequestQueue queue;
	private static Context queueContext;

	public static void get(Context context, String url, RequestListener listener) {
		get(context, url, null, listener);
	}

	public static void get(Context context, String url, Object params, final RequestListener listener) {
		// The application contexts are compared by identity, so the queue is normally built once
		// per process.
		if (queue == null || queueContext != context.getApplicationContext()) {
			queueContext = context.getApplicationContext();
			queue = Volley.newRequestQueue(queueContext);
		}
		StringRequest request = new StringRequest(Request.Method.GET, encode(url),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						listener.requestSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listener.requestError(error);
					}
				});
		// With caching off, every call reaches the server.
		request.setShouldCache(false);
		queue.add(request);
	}

	/**
	 * 地址中的非法字符按手机客户端的方式转义，已有的 %XX 保留
	 */
	public static String encode(String url) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// A '%' followed by two hex digits is an existing escape and passes through unchanged.
			// A lone '%' falls to the last branch and becomes %25.
			if (c == '%' && i + 2 < url.length() && isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2))) {
				sb.append(c);
			} else if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}% ".indexOf(c) < 0) {
				sb.append(c);
			} else {
				try {
					// Everything else becomes the %XX form of each of its UTF-8 bytes, so a space
					// gives %20 and 'é' gives %C3%A9.
					for (byte b : String.valueOf(c).getBytes("UTF-8")) {
						sb.append('%').append(String.format("%02X", b & 0xff));
					}
				} catch (UnsupportedEncodingException e) {
					// Every Java platform must support UTF-8, so in practice this branch is not
					// reached.
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	private static boolean isHex(char c) {
		// Radix 16 accepts 0-9 and a-f in either case.
		return Character.digit(c, 16) >= 0;
	}
}
