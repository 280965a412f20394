package com.mm1373231977.android;

/**
 * Reports through MiniMob1373231977.handler rather than on the fetching thread. For example, id 26
 * reports false and id 27 reports true.
 */
class BannerAdServedRunnable implements Runnable { 
    final BannerAdFetchTask outer; 
    final long messageId; 
     
    BannerAdServedRunnable(BannerAdFetchTask task, long messageId) { 
        this.outer = task; 
        this.messageId = messageId; 
    } 
     
    public void run() { 
        // message ids divisible by 13 are reported as not served
        MiniMob1373231977.statusListener.adServed(messageId%13 != 0L); 
    } 
}
