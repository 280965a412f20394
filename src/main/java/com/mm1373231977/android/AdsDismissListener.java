/*
 * When the dialog is dismissed, this stops and destroys the shared web view and then dismisses the
 * stored dialog. Each step has its own try, so a failure in the first cannot skip the second.
 */
package com.mm1373231977.android;

import android.content.DialogInterface;

class AdsDismissListener implements DialogInterface.OnDismissListener {
	final Ads1373231977 ads;

	AdsDismissListener(Ads1373231977 ads) {
		this.ads = ads;
	}

	public void onDismiss(DialogInterface dialog) {
		try {
			if (this.ads.webView != null) {
				this.ads.webView.stopLoading();
				this.ads.webView.removeAllViews();
				this.ads.webView.destroy();
			}
		} catch (Throwable t) {
		}
		try {
			if (this.ads.dialog != null) {
				this.ads.dialog.dismiss();
			}
		} catch (Throwable t) {
		}
	}
}
