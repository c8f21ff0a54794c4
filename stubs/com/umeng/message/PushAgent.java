package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the push SDK's agent (the push service can't be had): enable() registers this
 * device with a token of its own and hands it to the callback; the service class set here is the
 * one a delivered message goes to.
 */
public class PushAgent {
	private static PushAgent instance;
	private static Class<?> pushIntentServiceClass;
	private final Context context;
	private String registrationId = "";

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void enable(final IUmengRegisterCallback callback) {
		if (registrationId.isEmpty()) {
			registrationId = UUID.randomUUID().toString().replace("-", "");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onRegistered(registrationId);
			}
		});
	}

	public void setNotificationPlaySound(int mode) {
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
		pushIntentServiceClass = serviceClass;
	}

	public static Class<?> getPushIntentServiceClass() {
		return pushIntentServiceClass;
	}

	public String getRegistrationId() {
		return registrationId;
	}
}
