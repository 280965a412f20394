package com.mm1373231977.android;

/**
 * Posted with the parsed message id. For example, 39 reports false and 40 reports true.
 */
class ServiceAdServedRunnable implements Runnable { 
    final Service1373231977 service; 
    final long messageId; 
     
    ServiceAdServedRunnable(Service1373231977 service, long messageId) { 
        this.service = service; 
        this.messageId = messageId; 
    } 
     
    public void run() { 
        // message ids divisible by 13 are reported as not served
        MiniMob1373231977.statusListener.adServed(this.messageId%13 != 0L); 
    } 
}
