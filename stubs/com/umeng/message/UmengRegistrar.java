package com.umeng.message;

import android.content.Context;

/** Stand-in for the push SDK's registrar: the device token the stand-in PushAgent handed out. */
public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return PushAgent.getInstance(context).getRegistrationId();
	}
}
