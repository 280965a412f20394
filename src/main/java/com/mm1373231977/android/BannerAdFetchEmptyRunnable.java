/*
 * Tells the status listener that no ad was served. It is posted when the reply names an
 * unsupported channel.
 */
package com.mm1373231977.android;

class BannerAdFetchEmptyRunnable implements Runnable { 
    final BannerAdFetchTask task; 

    BannerAdFetchEmptyRunnable(BannerAdFetchTask task) { 
        this.task = task; 
    } 

    public void run() { 
        MiniMob1373231977.statusListener.adServed(false); 
    } 
}
