/*
 * Base service that keeps the CPU awake while queued intents are handled. One shared,
 * reference-counted partial wake lock is created on first use. Each start command acquires it and
 * each handled intent releases it, so it stays held until the queue drains. Subclasses put their
 * work in doWakefulWork, and START_REDELIVER_INTENT asks for intents to be delivered again if the
 * process dies.
 */
package com.mm1373231977.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public abstract class WakefulIntentService1373231977 extends IntentService {
    static final String wakeLockTag = Constants.COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE;

    private static volatile PowerManager.WakeLock wakeLock = null;

    public WakefulIntentService1373231977(String name) {
        super(name);
        setIntentRedelivery(true);
    }

    /**
     * Synchronized so that concurrent callers cannot each create a lock and overwrite the shared
     * one.
     */
    private synchronized static PowerManager.WakeLock acquireWakeLock(Context ctxt) {
        if (wakeLock == null) {
            PowerManager pm =(PowerManager)ctxt.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
            wakeLock.setReferenceCounted(true);
        }

        return (wakeLock);
    }

    protected abstract void doWakefulWork(Intent intent);

    @Override
    final protected void onHandleIntent(Intent intent) {
        try {
            doWakefulWork(intent);
        } finally {
        	// The release is in finally so a job that throws still drops its count. The isHeld
        	// check skips the release when no count remains.
        	PowerManager.WakeLock lock = acquireWakeLock(getApplicationContext());
            
            if (lock.isHeld()) {
                lock.release();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	PowerManager.WakeLock lock = acquireWakeLock(getApplicationContext());
        
        // Every start adds a count, so each job's release in onHandleIntent leaves the lock held
        // for the jobs still queued.
        lock.acquire();

        super.onStartCommand(intent, flags, startId);
        
        return (START_REDELIVER_INTENT);
    }
}
