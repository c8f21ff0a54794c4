/*
 * An Application subclass created before any screen. It keeps the application context in a static
 * field and configures the global ImageLoader that the adapters obtain through
 * ImageLoader.getInstance().
 */
package com.lanvania.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存全局Context并初始化图片加载器
 */
public class App extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static Context getContext() {
		// Returns null until onCreate has run.
		return context;
	}

	/**
	 * 获取应用版本名
	 */
	public static String getAppVersionName(Context context) {
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// An empty string stands for an unknown version when the package lookup fails.
			return "";
		}
	}
}
