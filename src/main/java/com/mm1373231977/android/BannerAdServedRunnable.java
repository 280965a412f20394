package com.mm1373231977.android;

/**
 * Reports through MiniMob1373231977.handler rather than on the fetching thread.
 */
class BannerAdServedRunnable implements Runnable { 
    final BannerAdFetchTask task; 
    final long messageId; 
     
    BannerAdServedRunnable(BannerAdFetchTask task, long messageId) { 
        this.task = task; 
        this.messageId = messageId; 
    } 
     
    public void run() { 
        MiniMob1373231977.statusListener.adServed(true); 
    } 
}
