/*
 * Timer task that hides the banner view's ad when it fires, on the Timer's own thread.
 */
package com.mm1373231977.android;

import java.util.TimerTask;

class BannerAdHideTask extends TimerTask {
	private final BannerAdView1373231977 view;

	public BannerAdHideTask(BannerAdView1373231977 view) {
		this.view = view;
	}

	public void run() {
		this.view.hideAd();
	}
}
