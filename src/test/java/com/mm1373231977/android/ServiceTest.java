/*
 * Robolectric tests of Service1373231977 against TestServer. A push reply must become notification
 * 998 and schedule the next alarm. Failed checks must report not served. A click must post its
 * creative. The wake lock must outlast every queued start. setUp routes each served flag the SDK
 * reports into heard, and TestServer.stop clears that static listener again. Tests idle the main
 * looper before reading heard.
 */
package com.mm1373231977.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	TestServer server;
	NotificationManager notifications;
	/**
	 * One entry per adServed call, in call order.
	 */
	final List<Boolean> heard = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = new TestServer();
		notifications = (NotificationManager) server.context.getSystemService(Context.NOTIFICATION_SERVICE);
		MiniMob1373231977.statusListener = heard::add;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	Intent check() {
		return new Intent(server.context, Service1373231977.class);
	}

	@Test
	public void pushReplyBecomesANotificationAndSetsTheNextCheck() throws Exception {
		server.reply = "{\"adchannel\":\"push\",\"title\":\"Offer\",\"text\":\"Tap for the offer\",\"url\":\"http://ads.test/p\","
				+ "\"messageid\":26,\"nextmessagecheck\":120,\"host\":\"" + server.host() + "\"}";
		// A nextmessagecheck of 120 seconds should store a reset time of now + 120000 ms and
		// schedule the alarm for exactly that time.
		TestServer.runService(check());
		Map<String, String> post = server.take();
		assertEquals("getmessage", post.get("action"));
		assertEquals("push", post.get("adchannel"));
		Notification notification = shadowOf(notifications).getNotification(998);
		assertEquals("Tap for the offer", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		long resetTime = SetPreferences1373231977.getResetTime(server.context);
		assertEquals(System.currentTimeMillis() + 120000L, resetTime, 5000L);
		AlarmManager alarms = (AlarmManager) server.context.getSystemService(Context.ALARM_SERVICE);
		assertEquals(resetTime, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
		shadowOf(Looper.getMainLooper()).idle();
		// A single served push is expected to report true twice.
		assertEquals(Arrays.asList(true, true), heard);
	}

	@Test
	public void failedChecksReportNotServedAndShowNothing() throws Exception {
		// There are three failing checks: a reply with neither nextmessagecheck nor host, a reply
		// missing its closing brace, and no server at all. Each must report false once and leave
		// no notification.
		server.reply = "{\"adchannel\":\"push\",\"text\":\"no keys\"}";
		TestServer.runService(check());
		server.reply = "{\"adchannel\":\"push\",\"text\":\"nextmessagecheck and host, but not JSON\"";
		TestServer.runService(check());
		// stop(0) closes the port, so the third check's connection fails.
		server.server.stop(0);
		TestServer.runService(check());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(false, false, false), heard);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void clickPostsItsCreative() throws Exception {
		// A click start passes its creativeid extra through unchanged as the posted creativeid.
		TestServer.runService(check().putExtra("type", "click").putExtra("creativeid", "7"));
		Map<String, String> post = server.take();
		assertEquals("click", post.get("action"));
		assertEquals("7", post.get("creativeid"));
	}

	@Test
	public void wakeLockIsHeldUntilEveryStartedJobIsDone() throws Exception {
		ServiceController<Service1373231977> controller = Robolectric.buildService(Service1373231977.class,
				check().putExtra("type", "tracking")).create();
		// Pausing the service's job looper queues both starts, so the test can run them one at a
		// time.
		Looper jobs = ReflectionHelpers.getField(controller.get(), "mServiceLooper");
		shadowOf(jobs).pause();
		controller.startCommand(0, 1).startCommand(0, 2);
		// wakeLock is static, so all starts of the service share this one lock.
		PowerManager.WakeLock lock = ReflectionHelpers.getStaticField(WakefulIntentService1373231977.class, "wakeLock");
		shadowOf(jobs).runOneTask();
		// After the first of two queued jobs the lock must still be held, and after the second it
		// must be released.
		assertTrue(lock.isHeld());
		shadowOf(jobs).runOneTask();
		assertFalse(lock.isHeld());
		assertEquals("tracking", server.take().get("action"));
	}
}
