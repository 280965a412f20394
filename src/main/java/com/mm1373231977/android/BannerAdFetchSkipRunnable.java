/*
 * Tells the status listener that no ad was served. It is posted when the HTTP post returns no
 * entity.
 */
package com.mm1373231977.android;

class BannerAdFetchSkipRunnable implements Runnable { 
    final BannerAdFetchTask task; 
     
    BannerAdFetchSkipRunnable(BannerAdFetchTask task) { 
        this.task = task; 
    } 
     
    public void run() { 
        MiniMob1373231977.statusListener.adServed(false); 
    } 
}
