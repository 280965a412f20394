/*
 * Keeps the SDK's state in one private SharedPreferences file and builds the base pairs that every
 * server post starts from. Each setter commits at once, so the value is written before the call
 * returns. Each getter supplies the default the SDK relies on before the first write.
 */
package com.mm1373231977.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The SDK's settings, kept in one SharedPreferences file.
 */
public class SetPreferences1373231977 {
	static SharedPreferences preferences(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences("com.mm1373231977.android", Context.MODE_PRIVATE);
	}

	/**
	 * Callers insert their own pairs before the last one, which stays last.
	 */
	public static List setValues(Context context) {
		// A fresh list per call, so callers can add pairs without touching another post's list.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("packagename", context.getPackageName()));
		params.add(new BasicNameValuePair("deviceid",
				Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
		params.add(new BasicNameValuePair("model", Build.MODEL));
		params.add(new BasicNameValuePair("osversion", Build.VERSION.RELEASE));
		// Last pair: every shown caller inserts at size() - 1, so sdkid stays at the end of the
		// form.
		params.add(new BasicNameValuePair("sdkid", "1373231977"));
		return params;
	}

	public static void setHost(String host, Context context) {
		preferences(context).edit().putString("host", host).commit();
	}

	public static String getHost(Context context) {
		// Falls back to DEFAULT_HOST until setHost stores a reply's host.
		return preferences(context).getString("host", Constants.DEFAULT_HOST);
	}

	public static void setShowOptinDialog(Context context, boolean show) {
		preferences(context).edit().putBoolean("showoptindialog", show).commit();
	}

	public static boolean getShowOptinDialog(Context context) {
		return preferences(context).getBoolean("showoptindialog", false);
	}

	public static void setOptinDialogText(Context context, String text) {
		preferences(context).edit().putString("optindialogtext", text).commit();
	}

	public static String getOptinDialogText(Context context) {
		// Null until the service stores a text, so the dialog's text view then gets null.
		return preferences(context).getString("optindialogtext", null);
	}

	public static void setResetTime(Context context, long time) {
		preferences(context).edit().putLong("resettime", time).commit();
	}

	public static long getResetTime(Context context) {
		// 0 until the service stores its first check time.
		return preferences(context).getLong("resettime", 0L);
	}

	static void setInstalled(Context context, boolean installed) {
		preferences(context).edit().putBoolean("installed", installed).commit();
	}

	static boolean getInstalled(Context context) {
		return preferences(context).getBoolean("installed", false);
	}

	static void setOptin(Context context, boolean optIn) {
		preferences(context).edit().putBoolean("optin", optIn).commit();
	}

	static boolean getOptin(Context context) {
		// Defaults to true: a user counts as opted in until restartAds stores false, so the
		// service fetches from its first run.
		return preferences(context).getBoolean("optin", true);
	}
}
