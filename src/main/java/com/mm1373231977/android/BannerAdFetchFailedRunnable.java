/*
 * Tells the status listener that no ad was served. It is posted when the fetch throws an
 * exception.
 */
package com.mm1373231977.android;

class BannerAdFetchFailedRunnable implements Runnable { 
    final BannerAdFetchTask task; 
     
    BannerAdFetchFailedRunnable(BannerAdFetchTask task) { 
        this.task = task; 
    } 
     
    public void run() { 
        MiniMob1373231977.statusListener.adServed(false); 
    } 
}
