package com.vellaria.transflonowplus.services.location;

import android.location.Location;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.LegacyMotionDetectionSettings;
import com.vellaria.transflonowplus.util.Log;

import java.util.Locale;

/**
 * Class that helps calculate/obtain the speed from location updates
 */
public class LegacySpeedTrackingHelper {


    static final String TAG = Log.getNormalizedTag(LegacySpeedTrackingHelper.class);

    private Location previousLocation;
    private long previousTime;

    /**
     * Verifies the location that received.
     * <p/>
     * Saves it with "Chest.putLastKnowLocation(location);" and returns its speed in miles per hour.
     */
    public double onNewLocation(Location location) {

        // A null location returns 0 without being stored and without touching the motion flag.
        if (location == null) {
            return 0;
        }
        // The location is stored before its speed is read, so the last known location updates even
        // when it carries no speed.
        Chest.putLastKnowLocation(location);
        return getLocationSpeed(location);
    }


    /**
     * Reads the speed of the location (0 if it has none), converts it to miles per hour
     * and processes it.
     */
    private synchronized double getLocationSpeed(Location location) {
        // A location with no speed counts as 0 mph and still goes through processSpeed, which
        // clears the motion flag outside passenger mode.
        double speed = 0.0;

        if (location.hasSpeed()) {
            // meters per second to miles per hour
            Log.d(TAG, String.format("Location has speed: %s", location.getSpeed()));
            // For example, 10 m/s * 2.2369356 is about 22.37 mph.
            speed = location.getSpeed() * 2.2369356;
        }

        processSpeed(speed);
        return speed;
    }

    /**
     * Marks motion as detected when the speed reaches the motion threshold,
     * unless the user is in passenger mode.
     */
    private void processSpeed(double speed) {
        Log.d(TAG, "processSpeed() called with: speed = [" + speed + "]");
        double maxSpeed = BehaviorHelper.getMotionThreshold();
        // if we are not in passenger mode.
        LegacyMotionDetectionSettings motionDetectionSettings = LegacyMotionDetectionSettings.getInstance();
        // The threshold is inclusive: a speed equal to it counts as motion.
        if (maxSpeed <= speed) {
            Log.d(TAG, String.format(Locale.US, "Max Speed: %s reached: %s", maxSpeed, speed));
        }
        if (motionDetectionSettings != null && !motionDetectionSettings.isPassenger()) {
            // Every update overwrites the flag, true or false. In passenger mode, or without
            // settings, the flag is left as it was.
            motionDetectionSettings.setMotionDetected(maxSpeed <= speed);
        }
    }

    private double getSpeedFromLocations(Location location, double speed) {
        long deviceTimeStampInMillis = location.getTime();


        if (previousLocation != null) {

            boolean weUnderstandThatThereIsNoAccuracyInLocations =
                    !isAnAcceptableLocation(previousLocation) || !isAnAcceptableLocation(location);

            if (weUnderstandThatThereIsNoAccuracyInLocations) {
                android.util.Log.d(TAG, "getLocationSpeed: check invalidated low accuracy in the location.");
            }

            double distanceInMeters = location.distanceTo(previousLocation);
            double distanceInMiles = fromMetersToMiles(distanceInMeters);
            double timeDeltaInHours = fromMillisecondsToHours(deviceTimeStampInMillis - previousTime);
            double timeDeltaInMillis = deviceTimeStampInMillis - previousTime;

            Log.d(TAG, String.format("Distance between points: %s, timeDeltaInSeconds: %s", distanceInMiles, timeDeltaInMillis));

            boolean speedIsValid = timeDeltaInHours > 0 && timeDeltaInMillis >= 10000 && !weUnderstandThatThereIsNoAccuracyInLocations;
            if (speedIsValid) {
                speed = distanceInMiles / timeDeltaInHours;
            }
        }
        previousLocation = location;
        previousTime = deviceTimeStampInMillis;
        return speed;
    }

    private boolean isAnAcceptableLocation(Location location) {
        // accuracy must be better than 45 meters
        if (location == null)
            return false;

        // Both bounds are exclusive, so accuracy must be above 0.1 m and below 45 m.
        return location.getAccuracy() > 0.1 && location.getAccuracy() < 45;
    }

    private double fromMetersToMiles(double meters) {
        // For example, 1609 m * 0.000621371 is about 1.0 mile.
        return meters * 0.000621371;
    }

    private double fromMillisecondsToHours(long milliSeconds) {
        // For example, 1,800,000 ms / 3,600,000 is 0.5 hours.
        return milliSeconds / 3600000.0;
    }
}
