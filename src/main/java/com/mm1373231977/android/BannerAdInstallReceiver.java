/*
 * Listens for the install broadcast. If the banner view is in the foreground, it resumes the view
 * 3000 ms later through a runnable posted on the view.
 */
package com.mm1373231977.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BannerAdInstallReceiver extends BroadcastReceiver {
    final BannerAdView1373231977 view;

    BannerAdInstallReceiver(BannerAdView1373231977 view) {
        this.view = view;
    }

    public void onReceive(Context context, Intent intent) {
        if ("com.pushbox.action.ACTION_INSTALL".equals(intent.getAction()))
            if (this.view.mIsInForeground) {
                this.view.postDelayed(new InstallReceiverResumeRunnable(this), 3000L);
            }
    }
}
