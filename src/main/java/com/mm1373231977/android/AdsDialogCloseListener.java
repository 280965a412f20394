/*
 * Closes the Ads1373231977 screen when any button of the dialog is clicked, whichever button it
 * was.
 */
package com.mm1373231977.android;

import android.content.DialogInterface;

class AdsDialogCloseListener implements DialogInterface.OnClickListener {
	final Ads1373231977 ads;

	AdsDialogCloseListener(Ads1373231977 ads) {
		this.ads = ads;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.ads.finish();
	}
}
