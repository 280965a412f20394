/*
 * Runnable that refreshes the banner view on whichever thread runs it.
 */
package com.mm1373231977.android;

class BannerAdRunnable implements Runnable {
  final BannerAdView1373231977 view;
  
  BannerAdRunnable(BannerAdView1373231977 view) {
    this.view = view;
  }
  
  public void run() {
    this.view.refresh();
  }
}
