/*
 * Shows one interstitial ad full screen. It reads the BannerAd from the starting Intent and loads
 * its page or image into a WebView inside an AlertDialog with a Close button. The touch, close and
 * dismiss listeners each get this activity so they can act on it, and registerClick reports a
 * click to Service1373231977.
 */
package com.mm1373231977.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The full-screen banner: the ad in a dialog with a close button.
 */
public class Ads1373231977 extends Activity {
	WebView webView;
	Dialog dialog;
	BannerAd message;
	boolean touchMoved;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starter must put the ad under "message", as BannerAdView's showAd does; every later
		// step reads this field.
		this.message = (BannerAd) getIntent().getSerializableExtra("message");
		this.webView = new WebView(this);
		this.webView.setOnTouchListener(new AdsTouchListener(this));
		// A page URL wins over an image URL; the test that sets only bannerimageurl sees the image
		// loaded.
		if (this.message.getBannerurl() != null) {
			this.webView.loadUrl(this.message.getBannerurl());
		} else {
			this.webView.loadUrl(this.message.getBannerimageurl());
		}
		this.dialog = new AlertDialog.Builder(this).setView(this.webView)
				.setNeutralButton("Close", new AdsDialogCloseListener(this)).create();
		this.dialog.setOnDismissListener(new AdsDismissListener(this));
		this.dialog.show();
	}

	void registerClick() {
		// Same click report as the banner's, but with the creative id of the ad shown in this
		// activity.
		Intent intent = new Intent(this, Service1373231977.class);
		intent.putExtra("type", "click");
		intent.putExtra("creativeid", this.message.getCreativeId());
		startService(intent);
	}
}
