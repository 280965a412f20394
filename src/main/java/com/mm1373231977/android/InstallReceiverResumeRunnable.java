/*
 * Resumes the banner view that owns the receiver. The receiver posts it with a delay after an
 * install broadcast.
 */
package com.mm1373231977.android;

class InstallReceiverResumeRunnable implements Runnable {
    final BannerAdInstallReceiver receiver;

    InstallReceiverResumeRunnable(BannerAdInstallReceiver receiver) {
        this.receiver = receiver;
    }

    public void run() {
        this.receiver.view.resume();
    }
}
