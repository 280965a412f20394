/*
 * Robolectric tests of starting the SDK with MiniMob1373231977. The first start must post exactly
 * one install form to TestServer and store what the reply carries. An event pair must ride along
 * on the next message check. Each test builds a fresh TestServer in setUp and stops it in
 * tearDown, so no port or status listener carries over between tests.
 */
package com.mm1373231977.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiniMobTest {
	TestServer server;

	@Before
	public void setUp() throws Exception {
		server = new TestServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void firstStartPingsTheInstallOnce() throws Exception {
		Application app = (Application) server.context;
		server.reply = "{\"nextmessagecheck\":30,\"host\":\"localhost:" + server.server.getAddress().getPort() + "\"}";
		new MiniMob1373231977(app);
		Map<String, String> install = server.take();
		// Key order matters here as well as the keys, and TestServer keeps it by collecting pairs
		// into a LinkedHashMap.
		assertEquals(Arrays.asList("packagename", "deviceid", "model", "osversion", "action", "sdkid"),
				new ArrayList<>(install.keySet()));
		assertEquals("install", install.get("action"));
		// Lets the install work run on the main looper for up to 10 seconds before the stored
		// preferences are read.
		TestServer.await(() -> !MiniMob1373231977.conversionTrackingStarted);
		assertTrue(SetPreferences1373231977.getInstalled(app));
		assertEquals("localhost:" + server.server.getAddress().getPort(), SetPreferences1373231977.getHost(app));
		// A nextmessagecheck of 30 gives now + 30000 ms; the 5000 ms tolerance covers the time
		// since the reply.
		assertEquals(System.currentTimeMillis() + 30000L, SetPreferences1373231977.getResetTime(app), 5000L);
		assertEquals("com.pushbox.action.ACTION_INSTALL", shadowOf(app).getBroadcastIntents().get(0).getAction());
		// Consumes the first start's service, so the one read after the second start belongs to
		// that start.
		TestServer.nextStartedService();

		new MiniMob1373231977(app);
		TestServer.nextStartedService();
		// With installed already stored, the second start still starts a service but must post no
		// second install within one second.
		assertNull(server.posts.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void eventRequestPostsItsPairWithTheCheck() throws Exception {
		SetPreferences1373231977.setInstalled(server.context, true);
		MiniMob1373231977 mob = new MiniMob1373231977(server.context);
		// Installed is preset, so this start skips the install, and the service it starts has no
		// key extra.
		assertNull(TestServer.nextStartedService().getStringExtra("key"));
		mob.event("level", "3");
		Intent check = TestServer.nextStartedService();
		// Robolectric only records started services, so the check is run by hand; its post must
		// carry the level pair given to event.
		TestServer.runService(check);
		Map<String, String> post = server.take();
		assertEquals("getmessage", post.get("action"));
		assertEquals("push", post.get("adchannel"));
		assertEquals("3", post.get("level"));
	}
}
