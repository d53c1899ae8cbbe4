/*
 * Keeps a process-wide clock in a static Calendar that a Timer advances once a second from
 * onCreate, read through getCurrentDate, and exposes the running Application and an isActive flag
 * as static fields.
 */
package com.alrino.blinkrestaurant;

import android.app.Application;
import android.content.Context;

import com.alrino.blinkrestaurant.api.ContextHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static boolean isActive;

    /**
     * Starts at the device time when the class loads; after that it moves only by the timer's
     * one-second steps and never re-reads the system clock.
     */
    public static Calendar calendar = Calendar.getInstance(Locale.US);

    public static Timer timer = new Timer();

    /**
     * Being static synchronized, this locks MyApplication.class, the same monitor the timer task
     * takes, so a read never sees the Calendar mid-update.
     */
    public static synchronized Date getCurrentDate() {
        return calendar.getTime();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ContextHelper.init(this);
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Advances the app clock by one second every second
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (MyApplication.class) {
                    calendar.add(Calendar.SECOND, 1);
                }
            }
        }, 0, 1000);
    }
}
