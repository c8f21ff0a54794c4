/*
 * Lazily creates and caches one private SharedPreferences store and one editor for app-wide use
 * through static getters.
 */
package com.lanvania.utils;

import android.content.SharedPreferences;

import com.lanvania.application.App;

/**
 * 默认的SharedPreferences工具类 不想使用默认的 自己创建SharedPreferences即可
 */
public class SharedPreferencesHelper {
	public static final String APP_SHARD = "underwritingcard";
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor mEditor;

	public static SharedPreferences getSharedPreferences() {
		if (mSharedPreferences == null) {
			mSharedPreferences = App.getContext().getSharedPreferences(APP_SHARD, App.getContext().MODE_PRIVATE);
		}
		return mSharedPreferences;
	}

	public static SharedPreferences.Editor getEditor() {
		if (mEditor == null) {
			// The same Editor instance is returned on every call, so edits made by different
			// callers share one pending batch until it is committed or applied.
			mEditor = getSharedPreferences().edit();
		}
		return mEditor;
	}

}
