/*
 * Drives the banner end to end under Robolectric against a local TestServer. Each test sets a JSON
 * reply, puts a fresh banner in an activity and waits for the fetch. It then checks what the
 * banner loaded, which service and activity Intents were started, and what the status listener
 * heard. Touch tests send down, move and up, and a tap differs from a drag only by how far the
 * move goes. The last two tests start the full-screen banner straight from an Intent.
 */
package com.mm1373231977.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {
	TestServer server;
	ActivityController<Activity> controller;
	Activity activity;
	BannerAdView1373231977 view;
	/**
	 * Collects every adServed value, in the order the reports arrive.
	 */
	final List<Boolean> heard = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = new TestServer();
		controller = Robolectric.buildActivity(Activity.class).setup();
		activity = controller.get();
		// Static, so it outlives the test; each setUp replaces it.
		MiniMob1373231977.statusListener = heard::add;
	}

	@After
	public void tearDown() {
		// Stepping the activity down detaches the banner, which unregisters its receiver before
		// the server stops.
		controller.pause().stop().destroy();
		server.stop();
	}

	/**
	 * Puts a banner on screen with the server answering the ad, and waits for its fetch. The ad's
	 * keys come last, so that they override the others.
	 */
	void fetch(String ad) throws Exception {
		// The host points back at this server, so later posts come here too; an interval of 3600
		// seconds keeps a second fetch from starting mid-test.
		server.reply = "{\"messageid\":26,\"nextmessagecheck\":3600,\"host\":\"" + server.host() + "\"," + ad + "}";
		view = new BannerAdView1373231977(activity);
		activity.setContentView(view);
		// Runs the queued main-looper work, so the visibility change reaches the banner and its
		// fetch starts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("getmessage", server.take().get("action"));
		// The fetch runs on a real thread outside the looper, so this waits until that thread is
		// gone and a report was heard.
		TestServer.await(() -> view.fetchThread == null && !heard.isEmpty());
	}

	WebView shownWebView() {
		// The flipper is the banner's only child, added in its constructor, and its current view
		// is the last WebView shown.
		return (WebView) ((ViewFlipper) view.getChildAt(0)).getCurrentView();
	}

	void touch(View target, float moveToX) {
		// Down at x 10, then a move to moveToX: 100 is a 90-pixel drag, while 12 is a 2-pixel move
		// that counts as a tap.
		target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, moveToX, 10, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, moveToX, 10, 0));
	}

	@Test
	public void bannerShowsItsUrlAndATapNotADragOpensIt() throws Exception {
		fetch("\"adchannel\":\"banner\",\"adtype\":\"web\",\"creativeid\":\"7\",\"bannerurl\":\"http://ads.test/b.html\","
				+ "\"url\":\"http://ads.test/offer\"");
		assertEquals("http://ads.test/b.html", shadowOf(shownWebView()).getLastLoadedUrl());
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(Arrays.asList(true), heard);
		// The shown ad starts a tracking request, which the test consumes before looking for a
		// click.
		assertEquals("tracking", TestServer.nextStartedService().getStringExtra("type"));

		touch(shownWebView(), 100);
		// The drag started nothing: no click report and no opened url.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(shadowOf(activity).getNextStartedService());
		// A tap both reports the click with creative id 7 and opens the web ad's url.
		touch(shownWebView(), 12);
		Intent click = TestServer.nextStartedService();
		assertEquals("click", click.getStringExtra("type"));
		assertEquals("7", click.getStringExtra("creativeid"));
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://ads.test/offer", open.getDataString());
	}

	@Test
	public void directCallAdDials() throws Exception {
		// direct "true" makes openAd dial even though url is set.
		fetch("\"adchannel\":\"banner\",\"adtype\":\"call\",\"bannerurl\":\"http://ads.test/b.html\",\"phonenumber\":\"555\","
				+ "\"direct\":\"true\",\"url\":\"http://ads.test/offer\"");
		view.openAd();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, open.getAction());
		assertEquals("tel:555", open.getDataString());
	}

	@Test
	public void installBroadcastFetchesAgainThreeSecondsLater() throws Exception {
		fetch("\"adchannel\":\"banner\",\"bannerurl\":\"http://ads.test/b.html\"");
		// The receiver is not exported, so the broadcast comes from this app's own context.
		server.context.sendBroadcast(new Intent("com.pushbox.action.ACTION_INSTALL"));
		// At 2.9 seconds nothing has been posted; the last 100 ms reach the three-second mark, and
		// a new getmessage arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertTrue(server.posts.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("getmessage", server.take().get("action"));
	}

	@Test
	public void imageBannerLoadsItsImageAtItsSize() throws Exception {
		fetch("\"adchannel\":\"bannerimage\",\"bannerimageurl\":\"http://ads.test/b.png\",\"bannerwidth\":320,\"bannerheight\":50,"
				+ "\"nextmessagecheck\":\"soon\"");
		assertEquals("http://ads.test/b.png", shadowOf(shownWebView()).getLastLoadedUrl());
		assertEquals(320, shownWebView().getLayoutParams().width);
		assertEquals(50, shownWebView().getLayoutParams().height);
		assertEquals(60000L, (long) view.currentAd.getNextmessagecheck());
	}

	@Test
	public void noAdHidesTheBanner() throws Exception {
		fetch("\"adchannel\":\"none\",\"nextmessagecheck\":\"soon\"");
		assertEquals(View.GONE, view.getVisibility());
		assertEquals(60000L, (long) view.currentAd.getNextmessagecheck());
		// This one reply makes the listener hear two reports, true and then false.
		assertEquals(Arrays.asList(true, false), heard);
	}

	@Test
	public void interstitialOpensTheFullScreenBannerWhoseTapClicks() throws Exception {
		fetch("\"adchannel\":\"interstitialbanner\",\"adtype\":\"web\",\"creativeid\":\"9\",\"bannerurl\":\"http://ads.test/i.html\"");
		// Discards the tracking request that the shown interstitial starts.
		TestServer.nextStartedService();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The started Intent carries the ad, so building the activity from it repeats what the
		// real launch would do.
		Ads1373231977 ads = Robolectric.buildActivity(Ads1373231977.class, started).setup().get();
		assertTrue(ads.dialog.isShowing());
		assertEquals("http://ads.test/i.html", shadowOf(ads.webView).getLastLoadedUrl());

		// A tap inside the full-screen banner reports a click with creative id 9 and finishes the
		// activity.
		touch(ads.webView, 12);
		assertEquals("9", TestServer.nextStartedService().getStringExtra("creativeid"));
		assertTrue(ads.isFinishing());
	}

	@Test
	public void closeButtonFinishesTheFullScreenBannerWithoutAClick() {
		// Only an image URL is set, so onCreate takes its else branch and loads the image.
		BannerAd ad = new BannerAd();
		ad.setBannerimageurl("http://ads.test/i.png");
		Intent intent = new Intent(activity, Ads1373231977.class).putExtra("message", ad);
		Ads1373231977 ads = Robolectric.buildActivity(Ads1373231977.class, intent).setup().get();
		assertEquals("http://ads.test/i.png", shadowOf(ads.webView).getLastLoadedUrl());
		((AlertDialog) ads.dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Runs the dismiss work queued on the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ads.isFinishing());
		assertNull(shadowOf(ads).getNextStartedService());
	}
}
