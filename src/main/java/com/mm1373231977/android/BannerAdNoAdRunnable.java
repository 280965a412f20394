/*
 * Runs showNoAd on the main thread, which hides the banner and schedules the next fetch from
 * currentAd.
 */
package com.mm1373231977.android;

/**
 * Posted by BannerAdFetchTask when there is no ad; view.currentAd holds the next interval.
 */
class BannerAdNoAdRunnable implements Runnable {
  final BannerAdView1373231977 view;

  BannerAdNoAdRunnable(BannerAdView1373231977 view) {
    this.view = view;
  }

  public void run() {
    this.view.showNoAd();
  }
}
