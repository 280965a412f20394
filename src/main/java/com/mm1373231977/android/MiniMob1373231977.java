/*
 * Starts the SDK from the app. The constructor keeps the application context, sends an install
 * ping once, shows the opt-in dialog when the server asked for one, and runs a start task on its
 * own thread. Events and ad requests go to Service1373231977, and restartAds records the user's
 * opt-in choice. The statics are shared by the banner, the service and the dialogs.
 */
package com.mm1373231977.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The SDK's entry point: the app makes one at start.
 */
public class MiniMob1373231977 {
	public static StatusListener1373231977 statusListener;
	static Handler handler;
	static Context context;
	/**
	 * Guards against a second install ping in this process before the installed flag is stored.
	 */
	static boolean conversionTrackingStarted;

	static {
		// Made here, since the banner and the service post to it even when the app made no MiniMob.
		handler = new Handler(Looper.getMainLooper());
	}

	public MiniMob1373231977(Context context) {
		// Keeps the application context, so the static never holds the caller's Activity.
		MiniMob1373231977.context = context.getApplicationContext();
		if (!SetPreferences1373231977.getInstalled(context) && !conversionTrackingStarted) {
			conversionTrackingStarted = true;
			new Thread(new InstallPingRunnable()).start();
		}
		if (SetPreferences1373231977.getShowOptinDialog(context)) {
			Intent intent = new Intent(context, OptinActivity1373231977.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		new Thread(new MiniMobStartRunnable(this)).start();
	}

	/**
	 * Asks for a push ad for an event of the app; the server gets key=value with the request.
	 */
	public void event(String key, String value) {
		new Thread(new MiniMobEventRunnable(this, key, value)).start();
	}

	public void requestAdNow() {
		// With a null key the service adds no extra pair.
		requestAd(null, null);
	}

	public void requestAd(String key, String value) {
		// Uses the static context, so a MiniMob must have been constructed first.
		Intent intent = new Intent(context, Service1373231977.class);
		intent.putExtra("key", key);
		intent.putExtra("value", value);
		context.startService(intent);
	}

	static void markInstalled(Context context) {
		SetPreferences1373231977.setInstalled(context, true);
	}

	/**
	 * Stores the user's opt-in choice and tells the server the action, when there is one.
	 */
	static void restartAds(Context context, boolean optIn, String action) {
		SetPreferences1373231977.setOptin(context, optIn);
		SetPreferences1373231977.setShowOptinDialog(context, false);
		if (action != null) {
			List params = SetPreferences1373231977.setValues(context);
			// Inserted before the last pair, which setValues keeps last.
			params.add(params.size() - 1, new BasicNameValuePair("action", action));
			new SubmitDataTask1373231977(context, null).execute(params);
		}
		// Opting in starts a fetch at once; opting out only stores the flag, and the service then
		// skips getmessage.
		if (optIn) {
			context.startService(new Intent(context, Service1373231977.class));
		}
	}
}
