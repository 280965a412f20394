/*
 * Holds the SDK's shared names and small helpers: logging under one tag, and a check for an
 * active, connected network.
 */
package com.mm1373231977.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class Constants {
	static final String COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE = "com.mm1373231977.android:WakefulIntentService";
	static final String TAG = "MiniMob1373231977";

	/**
	 * Used until a server reply or the app stores another host.
	 */
	static final String DEFAULT_HOST = "localhost:8080";

	/**
	 * Only logs the reply at debug level; the context argument is not used here.
	 */
	static void LogNetworkServer(String reply, Context context) {
		android.util.Log.d(TAG, "Server reply: " + reply);
	}

	static void sendException(Exception e) {
		android.util.Log.e(TAG, "Error", e);
	}

	static void Log(String message, Exception e) {
		android.util.Log.e(TAG, message, e);
	}

	static boolean checkInternetConnection(Context context) {
		// True only when an active network exists and reports itself connected; no active network
		// gives false.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
