/*
 * Schedules one run of closeApp at the next local midnight on the main thread's Handler. closeApp
 * finishes and removes each of the app's tasks, then stops the service. Each start replaces any
 * pending run, and onDestroy drops it.
 */
package com.dalreria.Utility;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Calendar;

/**
 * Started by the splash. At the next midnight it closes every task of the app, so that the day's
 * markets are loaded afresh, then stops itself.
 */
public class MidnightCloseService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable closeApp = new Runnable() {
        @Override
        public void run() {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                task.finishAndRemoveTask();
            }
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Calendar midnight = Calendar.getInstance();
        // This gives tomorrow's date with the time cleared, so a start at 23:15 yields a delay of
        // 45 minutes.
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        handler.removeCallbacks(closeApp);
        handler.postDelayed(closeApp, midnight.getTimeInMillis() - System.currentTimeMillis());
        // If the process is killed, the service is not recreated, and the pending close is lost
        // until the service is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(closeApp);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
