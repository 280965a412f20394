/*
 * Runs each request on the wakeful intent service's worker. An Intent with a type only posts that
 * tracking or click with its creative id. Otherwise, unless the user opted out, it asks the server
 * for a push message and shows it as a notification. It then stores the host and opt-in dialog
 * settings the reply sends and sets an alarm that starts this service again. Each outcome goes to
 * the app's status listener through runnables posted to the main handler.
 */
package com.mm1373231977.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Checks for push ads and shows them as notifications; posts tracking and clicks.
 */
public class Service1373231977 extends WakefulIntentService1373231977 {
	public Service1373231977() {
		super("Service1373231977");
	}

	/**
	 * The value as a string; null when the key is absent or JSON null.
	 */
	static String getOptional(JSONObject jsonObject, String key) {
		// isNull is true for both a missing key and JSON null, so optString never sees them; a
		// number comes back as text, e.g. 26 gives "26".
		return jsonObject.isNull(key) ? null : jsonObject.optString(key);
	}

	/**
	 * Now plus the reply's nextmessagecheck seconds, or plus 60 seconds when it has none.
	 */
	static long getNextMessageCheckTime(JSONObject jsonObject, Context context) {
		// Any failure keeps 60, whether the key is missing or the value is not a number such as
		// "soon". E.g. 3600 gives now plus 3,600,000 ms.
		long seconds = 60L;
		try {
			seconds = Long.parseLong(jsonObject.get("nextmessagecheck").toString());
		} catch (Exception ignored) {
		}
		return System.currentTimeMillis() + seconds * 1000L;
	}

	protected void doWakefulWork(Intent intent) {
		String type = intent.getStringExtra("type");
		// Base pairs first; each extra pair is inserted before the last one, keeping setValues'
		// last pair at the end.
		List params = SetPreferences1373231977.setValues(this);
		// A typed request skips the opt-in check, the reply and the alarm: it posts once and
		// returns.
		if (type != null) {
			// tracking or click
			params.add(params.size() - 1, new BasicNameValuePair("action", type));
			params.add(params.size() - 1, new BasicNameValuePair("creativeid", intent.getStringExtra("creativeid")));
			HttpPostData1373231977.postData(params, this);
			return;
		}
		// An opted-out user gets no fetch and no new alarm, so the check loop stops until
		// restartAds opts in again.
		if (!SetPreferences1373231977.getOptin(this)) {
			return;
		}
		params.add(params.size() - 1, new BasicNameValuePair("action", "getmessage"));
		params.add(params.size() - 1, new BasicNameValuePair("adchannel", "push"));
		String key = intent.getStringExtra("key");
		if (key != null) {
			// The app's event pair rides along with the request as one more form field.
			params.add(params.size() - 1, new BasicNameValuePair(key, intent.getStringExtra("value")));
		}
		try {
			HttpEntity entity = HttpPostData1373231977.postData(params, this);
			// postData gives null when the post failed; that case has its own report and sets no
			// alarm.
			if (entity == null) {
				report(new ServiceAdPollRunnable(this));
				return;
			}
			String responseString = EntityUtils.toString(entity, "UTF-8");
			Constants.LogNetworkServer(responseString, this);
			// A plain text check before parsing: a reply lacking either word is reported without
			// changing stored settings or setting an alarm.
			if (!responseString.contains("nextmessagecheck") || !responseString.contains("host")) {
				report(new ServiceAdRetryRunnable(this));
				return;
			}
			JSONObject jsonObject = new JSONObject(responseString);
			try {
				// A messageid that is not a whole number is skipped, and the reply is still
				// handled.
				String strMessageId = getOptional(jsonObject, "messageid");
				if (strMessageId != null) {
					report(new ServiceAdServedRunnable(this, Long.parseLong(strMessageId)));
				}
			} catch (NumberFormatException ignored) {
			}
			// Anything but a push reply reports served false and shows nothing, but the host,
			// dialog settings and alarm below are still updated.
			if (!"push".equals(getOptional(jsonObject, "adchannel"))) {
				report(new ServiceAdServedFalseRunnable(this));
			} else {
				String text = getOptional(jsonObject, "text");
				showNotification(getOptional(jsonObject, "title"), text, getOptional(jsonObject, "url"));
				report(new ServiceAdNullCheckRunnable(this, text));
				String expirytime = getOptional(jsonObject, "expirytime");
				if (expirytime != null) {
					// Seconds become milliseconds, e.g. 120 becomes 120000; the cancel runs later
					// on the main handler.
					MiniMob1373231977.handler.postDelayed(new ServiceNotificationCancelRunnable(this),
							Long.parseLong(expirytime) * 1000L);
				}
			}
			// The text check above only looked for the word, so the key may still be absent or
			// null, and then the stored host stays.
			String hostname = getOptional(jsonObject, "host");
			if (hostname != null) {
				SetPreferences1373231977.setHost(hostname, this);
			}
			if ("true".equals(getOptional(jsonObject, "showoptindialog"))) {
				SetPreferences1373231977.setShowOptinDialog(this, true);
				String optInText = getOptional(jsonObject, "optindialogtext");
				if (optInText != null) {
					SetPreferences1373231977.setOptinDialogText(this, optInText);
				}
			}
			long nextCheck = getNextMessageCheckTime(jsonObject, this);
			// Stored and alarmed with the same time, so resettime shows when the next check is
			// due.
			SetPreferences1373231977.setResetTime(this, nextCheck);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// The same request code and Intent each time, so each reply's alarm replaces the one
			// before instead of adding another.
			alarmManager.set(AlarmManager.RTC_WAKEUP, nextCheck, PendingIntent.getService(this, 0,
					new Intent(this, Service1373231977.class), PendingIntent.FLAG_IMMUTABLE));
		} catch (Exception e) {
			// Any parse or network error after the post ends here with its own report, and no new
			// alarm is set.
			Constants.sendException(e);
			report(new ServiceAdFetchRunnable(this));
		}
	}

	/**
	 * Posts the report to the app's listener, when it has one.
	 */
	void report(Runnable runnable) {
		if (MiniMob1373231977.statusListener != null) {
			MiniMob1373231977.handler.post(runnable);
		}
	}

	void showNotification(String title, String text, String url) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating an existing channel again does not make a second one, so every notification can
		// call this.
		notificationManager.createNotificationChannel(
				new NotificationChannel("ads", "Ads", NotificationManager.IMPORTANCE_DEFAULT));
		// Tapping opens the reply's url, and auto-cancel removes the notification on that tap.
		PendingIntent open = PendingIntent.getActivity(this, 0,
				new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
				PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(this, "ads")
				.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title)
				.setContentText(text).setContentIntent(open).setAutoCancel(true).build();
		// A fixed id, so a new push ad replaces the previous notification instead of stacking.
		notificationManager.notify(998, notification);
	}
}
