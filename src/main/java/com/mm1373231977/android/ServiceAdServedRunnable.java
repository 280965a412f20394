package com.mm1373231977.android;

/**
 * Posted with the parsed message id; a served message always reports true.
 */
class ServiceAdServedRunnable implements Runnable { 
    final Service1373231977 service; 
    final long messageId; 
     
    ServiceAdServedRunnable(Service1373231977 service, long messageId) { 
        this.service = service; 
        this.messageId = messageId; 
    } 
     
    public void run() { 
        MiniMob1373231977.statusListener.adServed(true); 
    } 
}
