/*
 * Static helpers that check connectivity, turn a separated version or date string into an int,
 * split a URL's query into a map, and take the last path segment of a URL.
 */
package com.lanvania.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络与地址工具
 */
public class NetworkUtils {

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service is treated the same as having no network.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 去掉分隔符后转为整数，如 "1.0.2" 为 102，"2016-01-05" 为 20160105
	 */
	public static int cutStringToInt(String str, String separator) {
		String digits = str.replace(separator, "").trim();
		try {
			// Any remaining text that is not a plain int, or that exceeds int range, yields 0.
			return Integer.parseInt(digits);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 解析地址中的参数
	 */
	public static Map<String, String> URLRequest(String url) {
		Map<String, String> map = new HashMap<String, String>();
		if (url == null) {
			return map;
		}
		int start = url.indexOf('?');
		// Without '?', the whole string is parsed as the query. Pairs lacking '=' or with an empty
		// name are skipped, a repeated name keeps its last value, and values are not
		// percent-decoded; for example, "a?x=1&y=&z" gives {x=1, y=}.
		String query = start >= 0 ? url.substring(start + 1) : url;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}

	/**
	 * 地址中最后一个 / 之后的文件名
	 */
	public static String getFileName(String url) {
		// With no '/', lastIndexOf gives -1, so the whole string comes back. Any query string
		// stays attached to the name.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
