// Stand-in for the push SDK's base intent service (the push service can't be had).
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * A pushed message reaches the service class set with PushAgent.setPushIntentServiceClass as an
 * Intent whose extra "body" holds the message JSON; the service hands it to onMessage on its worker thread.
 */
public abstract class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	/** Delivers a pushed message (its JSON) to the registered service class, as the push channel does. */
	public static boolean deliver(Context context, String messageJson) {
		Class<?> serviceClass = PushAgent.getPushIntentServiceClass();
		if (serviceClass == null) {
			return false;
		}
		Intent intent = new Intent(context, serviceClass);
		intent.putExtra("body", messageJson);
		return context.startService(intent) != null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && intent.hasExtra("body")) {
			onMessage(this, intent);
		}
	}

	protected void onMessage(Context context, Intent intent) {
	}
}
