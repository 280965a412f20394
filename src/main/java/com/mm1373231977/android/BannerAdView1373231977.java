/*
 * Shows banner ads inside an app's layout and keeps them refreshed. Becoming visible sets
 * mIsInForeground and calls resume, which starts a BannerAdFetchTask thread that fills currentAd
 * and posts showAdRunnable or noAdRunnable to the main handler. showAd either launches
 * Ads1373231977 for an interstitial or adds a WebView to the flipper. Both paths end in
 * startTimer, whose Timer later calls loadNextAd or hideAd, and those post back to the main
 * thread. An install broadcast receiver is registered only while the view is attached.
 */
package com.mm1373231977.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Timer;

/**
 * The banner an app puts in its layout. It fetches an ad while its window shows, and the next one
 * after the interval the server gives.
 */
public class BannerAdView1373231977 extends FrameLayout {
  final Context context;
  public boolean demoMode;
  /**
   * Filled before the show or no-ad runnable is posted, then read on the main thread by showAd,
   * showNoAd, openAd and registerClick.
   */
  BannerAd currentAd;
  final Handler handler = new Handler(Looper.getMainLooper());
  final Runnable showAdRunnable = new BannerAdShowRunnable(this);
  final Runnable noAdRunnable = new BannerAdNoAdRunnable(this);
  /**
   * Non-null while a fetch runs, and refresh starts none while it is set, so fetches never
   * overlap; the test waits for it to be null again after each fetch.
   */
  Thread fetchThread;
  /**
   * True only while the window is visible; startTimer schedules nothing otherwise, so a hidden
   * banner stops fetching.
   */
  boolean mIsInForeground;
  boolean touchMoved;
  private final BannerAdFlipper flipper;
  private final BannerAdInstallReceiver installReceiver = new BannerAdInstallReceiver(this);
  private Timer timer;

  public BannerAdView1373231977(Context context) {
    this(context, null);
  }

  public BannerAdView1373231977(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.flipper = new BannerAdFlipper(this, context);
    addView(this.flipper);
  }

  void refresh() {
    if (this.fetchThread == null) {
      this.fetchThread = new Thread(new BannerAdFetchTask(this));
      this.fetchThread.start();
    }
  }

  void resume() {
    // Cancels pending timers first, so an earlier scheduled fetch or hide cannot fire alongside
    // the new fetch.
    stopTimer();
    refresh();
  }

  void showAd() {
    BannerAd ad = this.currentAd;
    // Both interstitial channels go full screen. The ad rides in the Intent, and NEW_TASK is
    // needed because the context need not be an Activity.
    if ("interstitialbanner".equals(ad.getAdchannel()) || "interstitialbannerimage".equals(ad.getAdchannel())) {
      Intent intent = new Intent(this.context, Ads1373231977.class);
      intent.putExtra("message", ad);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.context.startActivity(intent);
    } else {
      WebView webView = new WebView(this.context);
      webView.setWebViewClient(new BannerAdWebViewClient(this));
      webView.setOnTouchListener(new BannerAdTouchListener(this));
      // A page URL keeps the default size; only an image gets the ad's own width and height.
      if (ad.getBannerurl() != null) {
        webView.loadUrl(ad.getBannerurl());
      } else {
        webView.setLayoutParams(new LayoutParams(ad.getBannerWidth(), ad.getBannerHeight()));
        webView.loadUrl(ad.getBannerimageurl());
      }
      this.flipper.addView(webView);
      this.flipper.showNext();
      // The flipper keeps at most the shown WebView and the one before it: after a third add, the
      // oldest at index 0 goes, e.g. A,B,C becomes B,C with C shown.
      if (this.flipper.getChildCount() > 2) {
        this.flipper.removeViewAt(0);
      }
      setVisibility(VISIBLE);
    }
    // Runs for interstitials too, so the next fetch is scheduled whichever way the ad showed.
    startTimer(ad);
  }

  void showNoAd() {
    setVisibility(GONE);
    // Here currentAd carries only timing; the test sees GONE and a 60000 ms interval.
    startTimer(this.currentAd);
  }

  /**
   * Schedules the next fetch and, for an ad with an expiry, its hiding; only in the foreground.
   */
  private void startTimer(BannerAd ad) {
    stopTimer();
    if (this.mIsInForeground) {
      this.timer = new Timer();
      // The interval is already in milliseconds and must be non-null for the unboxing; expirytime
      // is in seconds and is converted on the next lines.
      this.timer.schedule(new BannerAdLoadNextTask(this), ad.getNextmessagecheck());
      if (ad.getExpirytime() > 0) {
        this.timer.schedule(new BannerAdHideTask(this), ad.getExpirytime() * 1000L);
      }
    }
  }

  private void stopTimer() {
    if (this.timer != null) {
      // Timer.cancel drops every task of this timer, so one call removes both the next fetch and
      // the hide.
      this.timer.cancel();
      this.timer = null;
    }
  }

  void loadNextAd() {
    // Posts BannerAdRunnable to the main thread, since Timer tasks run on the timer's own thread.
    this.handler.post(new BannerAdRunnable(this));
  }

  void hideAd() {
    this.handler.post(new BannerAdHideRunnable(this));
  }

  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    // Visible means foreground, and resume fetches at once; any other visibility cancels the
    // timers so nothing fetches in the background.
    if (visibility == VISIBLE) {
      this.mIsInForeground = true;
      resume();
    } else {
      this.mIsInForeground = false;
      stopTimer();
    }
  }

  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registered on each attach and unregistered on each detach, so the pair must stay balanced.
    // Being not exported, it hears only this app's broadcasts; the test sends the action and sees
    // a fetch three seconds later.
    this.context.registerReceiver(this.installReceiver,
        new IntentFilter("com.pushbox.action.ACTION_INSTALL"), Context.RECEIVER_NOT_EXPORTED);
  }

  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    this.context.unregisterReceiver(this.installReceiver);
  }

  void registerClick() {
    // Asks Service1373231977 to post a click with the shown ad's creative id.
    Intent intent = new Intent(this.context, Service1373231977.class);
    intent.putExtra("type", "click");
    intent.putExtra("creativeid", this.currentAd.getCreativeId());
    this.context.startService(intent);
  }

  /**
   * Opens the ad by its type. A call or sms ad that is not direct opens its url instead, when it
   * has one.
   */
  void openAd() {
    // Order matters: web and market always open url; any other type that is not direct and has a
    // url opens that url; only after that does call dial and sms text. E.g. a direct call ad with
    // a url dials, as the test shows. An unknown type that reaches no branch starts nothing.
    BannerAd ad = this.currentAd;
    Intent intent = null;
    if ("web".equals(ad.getAdtype()) || "market".equals(ad.getAdtype())) {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl()));
    } else if (!"true".equals(ad.getDirect()) && ad.getUrl() != null) {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl()));
    } else if ("call".equals(ad.getAdtype())) {
      intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ad.getPhonenumber()));
    } else if ("sms".equals(ad.getAdtype())) {
      intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + ad.getPhonenumber()));
      intent.putExtra("sms_body", ad.getSmsbody());
    }
    if (intent != null) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.context.startActivity(intent);
    }
  }
}
