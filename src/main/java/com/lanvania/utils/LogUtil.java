/*
 * Writes error-level log lines only while the shared, changeable DEBUG flag is true.
 */
package com.lanvania.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
	public static boolean DEBUG = true;

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, msg);
		}
	}
}
