/*
 * Tells the status listener that no ad was served. It is posted when a fetch reply lacks the
 * expected keys.
 */
package com.mm1373231977.android;

class BannerAdFetchDefaultRunnable implements Runnable { 
    final BannerAdFetchTask task; 
     
    BannerAdFetchDefaultRunnable(BannerAdFetchTask task) { 
        this.task = task; 
    } 
     
    public void run() { 
        MiniMob1373231977.statusListener.adServed(false); 
    } 
}
