// Stand-in for the push SDK's message statistics (the push service can't be had): it logs them.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
	private static final String TAG = "UTrack";
	private static UTrack instance;

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void trackMsgClick(UMessage msg) {
		Log.i(TAG, "click " + msg.msg_id);
	}

	public void trackMsgDismissed(UMessage msg) {
		Log.i(TAG, "dismissed " + msg.msg_id);
	}
}
