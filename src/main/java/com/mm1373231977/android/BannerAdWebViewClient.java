/*
 * Web view client that claims every link navigation, so the banner's web view never loads a new
 * page itself.
 */
package com.mm1373231977.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerAdWebViewClient extends WebViewClient {
  final BannerAdView1373231977 view;
  
  BannerAdWebViewClient(BannerAdView1373231977 view) {
    this.view = view;
  }
  
  public boolean shouldOverrideUrlLoading(WebView webView, String url) {
    return true;
  }
}
