/*
 * Holds process-wide passenger and motion state in a lazily created singleton and turns motion
 * changes into an app broadcast. setPassenger(true) stamps a start time and arms a daemon timer
 * that clears the flag once BehaviorHelper's motion timeout has passed. isPassenger also checks
 * that time window itself, so it reads false as soon as the window ends, even before the timer
 * fires. setMotionDetected stores the flag and broadcasts it, but only after setApplicationContext
 * has supplied a context and only while the user does not count as a passenger.
 */
package com.vellaria.transflonowplus.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This is quick singleton class that contains the global settings for our motion detection timer. It also
 * handles timer events so that we don't have to create "global" timers anywhere else.
 */
public class LegacyMotionDetectionSettings {
    private static final String TAG = Log.getNormalizedTag(LegacyMotionDetectionSettings.class);

    private static final int MILLISECONDS_IN_A_DAY = 24 * 60 * 60 * 1000;

    private boolean      passenger;
    private Date         passengerSelectionStartTime;
    private boolean      motionDetected;
    private boolean      askLocationServices = true;
    private Timer        mTimer;
    private Context      context;

    private static LegacyMotionDetectionSettings instance;

    private LegacyMotionDetectionSettings() {
        // Runs before any caller can see the instance, so the start time is never null when
        // isPassengerSelectionRecent reads it.
        reset();
    }

    public static LegacyMotionDetectionSettings getInstance() {
        if (instance == null) {
            instance = new LegacyMotionDetectionSettings();
        }

        return instance;
    }

    public synchronized void reset() {
        passenger            = false;
        motionDetected       = false;

        passengerSelectionStartTime = getNowMinusOneDay();
    }

    private Date getNowMinusOneDay() {
        // A start time one day in the past keeps an old passenger selection from counting as recent.
        Date d = new Date();
        d.setTime(d.getTime() - MILLISECONDS_IN_A_DAY);
        return d;
    }

    public int getPassengerAllowedTimeInMilliseconds() {
        return BehaviorHelper.getMotionTimeoutMillis();
    }

    private boolean isPassengerSelectionRecent() {
        Date today = new Date();
        // True while the start time lies within the last timeout period. With a 600000 ms timeout
        // and a start 300000 ms ago, now minus 600000 is still before the start, so the result is
        // true. After reset the start is a day back, so the result is false unless the timeout
        // exceeds a day.
        return today.getTime() - getPassengerAllowedTimeInMilliseconds() < passengerSelectionStartTime.getTime();
    }

    public synchronized boolean isPassenger() {
        return passenger && isPassengerSelectionRecent();
    }

    public synchronized void setPassenger(boolean isPassenger) {
        this.passenger = isPassenger;

        if (isPassenger) {
            passengerSelectionStartTime = new Date();

            // Cancelling the earlier timer makes each new selection restart the full timeout
            // instead of ending at the old deadline.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
            }

            Log.i(TAG, "I'm a passenger!");

            final Timer timer = new Timer("PassengerTimer", true);
            mTimer = timer;
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (LegacyMotionDetectionSettings.this) {
                        // A task whose timer has since been replaced returns here, so it cannot
                        // clear a newer selection.
                        if (mTimer != timer) {
                            return;
                        }

                        Log.i(TAG, "Passenger status was cleared.");

                        // The monitor is reentrant, so calling the synchronized setter while
                        // already holding this lock does not block.
                        setPassenger(false);
                    }
                }
            }, new Date(passengerSelectionStartTime.getTime() + BehaviorHelper.getMotionTimeoutMillis()));
        } else {
            Log.i(TAG, "I'm not a passenger! :(");
            passengerSelectionStartTime = getNowMinusOneDay();
        }
    }

    public boolean isMotionDetected() {
        return motionDetected;
    }

    public void setMotionDetected(boolean motionDetected) {
        this.motionDetected = motionDetected;

        checkMotionDetected();
    }

    public void setApplicationContext(Application applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    private void checkMotionDetected() {
        // Nothing is sent until setApplicationContext has run, and passengers never get a
        // broadcast.
        if (context != null && !isPassenger()) {
            Intent intent = new Intent(
                "com.vellaria.transflonowplus.hirschbach.cloudlogistics::activity_recognized_action");
            intent.putExtra("com.vellaria.transflonowplus.hirschbach.cloudlogistics::speed_is_more_then_max_extra",
                isMotionDetected());
            context.sendBroadcast(intent);
        }
    }

    public boolean isMotionDetectionEnabled() {
        return BehaviorHelper.isMotionSafeguardEnabled();
    }
}
