/*
 * Cancels the notification with id 998 that was posted without a tag. Any failure, such as a
 * missing notification service, is reported instead of rethrown.
 */
package com.mm1373231977.android;

import android.app.NotificationManager;
import android.content.Context;

class ServiceNotificationCancelRunnable implements Runnable { 
    final Service1373231977 service; 
     
    ServiceNotificationCancelRunnable(Service1373231977 service) { 
        this.service = service; 
    } 
     
    public void run() { 
        try{ 
            NotificationManager notificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE); 
            notificationManager.cancel(998); 
        }catch(Exception e){ 
            Constants.sendException(e); 
        } 
    } 
}
