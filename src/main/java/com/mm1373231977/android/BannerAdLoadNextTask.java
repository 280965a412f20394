/*
 * Timer task that asks the banner view to load its next ad when it fires.
 */
package com.mm1373231977.android;

import java.util.TimerTask;

class BannerAdLoadNextTask extends TimerTask {
	private final BannerAdView1373231977 view;

	public BannerAdLoadNextTask(BannerAdView1373231977 view) {
		this.view = view;
	}

	public void run() {
		this.view.loadNextAd();
	}
}
