/*
 * Posted by hideAd through the view's main-looper handler, since the expiry timer fires on its own
 * thread.
 */
package com.mm1373231977.android;

import android.view.View;

/**
 * Hides the banner on the UI thread once its ad expired.
 */
class BannerAdHideRunnable implements Runnable {
  final BannerAdView1373231977 view;

  BannerAdHideRunnable(BannerAdView1373231977 view) {
    this.view = view;
  }

  public void run() {
    this.view.setVisibility(View.GONE);
  }
}
