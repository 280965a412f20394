/*
 * Robolectric tests of the opt-in dialog activity: which text it shows, what each button posts to
 * TestServer, and that both buttons close it even when offline. setUp marks the SDK installed, so
 * starting it posts no install and the only form a test sees is the button's. The helpers open the
 * activity, reach the dialog's views by position, and click one. Each click then drains the main
 * looper so the click's work has run before the asserts.
 */
package com.mm1373231977.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptinActivityTest {
	TestServer server;

	@Before
	public void setUp() throws Exception {
		server = new TestServer();
		SetPreferences1373231977.setInstalled(server.context, true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	OptinActivity1373231977 open() {
		return Robolectric.buildActivity(OptinActivity1373231977.class).setup().get();
	}

	/**
	 * The dialog's text, opt-in button and opt-out button, in that order.
	 */
	ViewGroup dialogViews(OptinActivity1373231977 activity) {
		// The index passed to click refers to this group's children, so changing the dialog's
		// child order breaks every test here.
		return (ViewGroup) ((ViewGroup) activity.dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	void click(OptinActivity1373231977 activity, int button) {
		dialogViews(activity).getChildAt(button).performClick();
		// Runs whatever the click posted to the main looper before the test inspects the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTheStoredTextAndOptInStartsAdsAgain() throws Exception {
		SetPreferences1373231977.setShowOptinDialog(server.context, true);
		SetPreferences1373231977.setOptinDialogText(server.context, "Get offers?");
		// With showOptinDialog stored true, starting the SDK starts this activity. The test builds
		// it from that recorded intent so it gets the same extras.
		new MiniMob1373231977(server.context);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OptinActivity1373231977.class.getName(), started.getComponent().getClassName());
		// Discards the service the SDK start itself began, so the service read after the click is
		// the one opt-in starts.
		TestServer.nextStartedService();
		OptinActivity1373231977 activity = Robolectric.buildActivity(OptinActivity1373231977.class, started).setup().get();
		assertEquals("Get offers?", ((TextView) dialogViews(activity).getChildAt(0)).getText().toString());

		click(activity, 1);
		assertEquals("optin", server.take().get("action"));
		assertTrue(activity.isFinishing());
		// Opt-in must start a plain check with no type extra and clear showOptinDialog, so a later
		// start does not show the dialog again.
		assertNull(TestServer.nextStartedService().getStringExtra("type"));
		assertTrue(!SetPreferences1373231977.getShowOptinDialog(server.context));
	}

	@Test
	public void optOutIsSentAndStopsTheChecks() throws Exception {
		OptinActivity1373231977 activity = open();
		click(activity, 2);
		assertEquals("optout", server.take().get("action"));
		assertTrue(activity.isFinishing());
		// After opt-out, a check run by hand must post nothing within one second.
		TestServer.runService(new Intent(server.context, Service1373231977.class));
		assertNull(server.posts.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void offlineNeitherButtonPostsButBothClose() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) server.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for no connection. Neither click may post, but each
		// activity must still finish.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		OptinActivity1373231977 optIn = open();
		click(optIn, 1);
		OptinActivity1373231977 optOut = open();
		click(optOut, 2);
		assertTrue(optIn.isFinishing());
		assertTrue(optOut.isFinishing());
		assertNull(server.posts.poll(1, TimeUnit.SECONDS));
	}
}
