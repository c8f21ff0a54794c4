package com.umeng.message;

/** Stand-in for the push SDK's registration callback (the push service can't be had). */
public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
