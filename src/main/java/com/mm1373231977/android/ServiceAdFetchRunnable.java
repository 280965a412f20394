/*
 * Reports to the global status listener that no ad was served, when Service1373231977 posts it.
 */
package com.mm1373231977.android;

class ServiceAdFetchRunnable implements Runnable { 
    final Service1373231977 service; 
     
    ServiceAdFetchRunnable(Service1373231977 service) { 
        this.service = service; 
    } 
     
    public void run() { 
        MiniMob1373231977.statusListener.adServed(false); 
    } 
}
