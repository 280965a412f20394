/*
 * Manual run with no assertions. It builds ExampleActivity, then for 40 rounds drains the main
 * looper, starts each recorded service through startCommand and prints each recorded screen. At
 * the end it prints the banner's current page and every notification posted. Because services go
 * through startCommand instead of onHandleIntent as in TestServer.runService, their work follows
 * the service's own start path.
 */
package com.mm1373231977.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.mm1373231977.android.Service1373231977;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs ExampleActivity against the ad server given as -Dadserver=host:port for some seconds and
 * prints what the screen and the SDK show. Robolectric records started services and screens
 * without running them: this run starts the services the way Android would.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// 40 rounds with a 200 ms sleep each give about 8 seconds of running.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent;
			// The loop runs until no recorded service is left, so services started during this
			// round are also run in it.
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				System.out.println("service started: " + intent.getExtras());
				Robolectric.buildService(Service1373231977.class, intent).create().startCommand(0, 1);
			}
			// Screens are only printed, never built, so a dialog such as the opt-in one is never
			// answered.
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				System.out.println("screen started: " + intent);
			}
			Thread.sleep(200);
		}
		// getCurrentView is null while the flipper has no pages; that case prints "nothing".
		WebView shown = (WebView) ((ViewFlipper) activity.banner.getChildAt(0)).getCurrentView();
		System.out.println("banner shows: " + (shown == null ? "nothing" : shadowOf(shown).getLastLoadedUrl()));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}
}
