/*
 * Runs showAd on the main thread, since it adds views and starts activities after the fetch
 * thread's result.
 */
package com.mm1373231977.android;

/**
 * Posted by BannerAdFetchTask when view.currentAd holds an ad to show.
 */
class BannerAdShowRunnable implements Runnable {
  final BannerAdView1373231977 view;

  BannerAdShowRunnable(BannerAdView1373231977 view) {
    this.view = view;
  }

  public void run() {
    this.view.showAd();
  }
}
