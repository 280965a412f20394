/*
 * Reports to the global status listener that an ad was served exactly when the value given at
 * construction is non-null.
 */
package com.mm1373231977.android;

class ServiceAdNullCheckRunnable implements Runnable { 
    final Service1373231977 service; 
    final String value; 
     
    ServiceAdNullCheckRunnable(Service1373231977 service, String value) { 
        this.service = service; 
        this.value = value; 
    } 
     
    public void run() { 
        MiniMob1373231977.statusListener.adServed(this.value!=null); 
    } 
}
