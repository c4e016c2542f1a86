/*
 * Registers and removes geofences with the Play Services geofencing client, sending every
 * transition to GeofenceTransitionReceiver through broadcast PendingIntents. add sorts the app's
 * fences by fence type into parent, event, enter-stop and exit-stop groups, converts them to Play
 * Services Geofences and sends each non-empty group as its own request. Each group's PendingIntent
 * is keyed by a request code per fence type, and removal by type rebuilds that same PendingIntent
 * so Play Services drops every fence tied to it. Results of add and remove calls are only logged,
 * so callers get no success or failure signal.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.geofence;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.receivers.GeofenceTransitionReceiver;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.BaseGeofence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofenceClient implements IGeofenceClient {

    private static final String TAG = "xxx " + GeofenceClient.class.getSimpleName();

    /**
     * The intents themselves are identical, so only these request codes keep the three
     * PendingIntents apart: fence type 0 uses 4100, type 2 uses 4101 and type 1 uses 4102.
     */
    public static final int PARENT_FENCE_REQUEST_CODE = 4100;
    public static final int STOP_FENCE_REQUEST_CODE = 4101;
    public static final int EVENT_FENCE_REQUEST_CODE = 4102;

    // Maps the app's transition types (0, 1) to Play Services transition types
    private static final Map<Integer, Integer> transitionMap;

    static {
        transitionMap = new HashMap<>();

        transitionMap.put(0,
            Geofence.GEOFENCE_TRANSITION_ENTER);
        transitionMap.put(1,
            Geofence.GEOFENCE_TRANSITION_EXIT);
    }

    private final GeofencingClient geofencingClient;

    /**
     * Binds the client to the application context in TransFloApp.instance, which must already be
     * set when this constructor runs.
     */
    public GeofenceClient() {
        this.geofencingClient = LocationServices.getGeofencingClient(TransFloApp.instance);
    }

    /**
     * Logs one summary line per fence before grouping them; fence types other than 0, 1 and 2 are
     * skipped without error.
     */
    @Override
    public <T extends BaseGeofence> void add(List<T> sources) {

        for (T g : sources) {

            String fenceSummary = g.getId() + " "
                + g.getLocation().getLat() + " "
                + g.getLocation().getLng() + " "
                + g.getRadius() + " "
                + g.getTransitionType();

            Log.d(TAG, fenceSummary);
        }

        List<Geofence> enterStopFences = new ArrayList<>();
        List<Geofence> exitStopFences = new ArrayList<>();
        List<Geofence> eventFences = new ArrayList<>();
        List<Geofence> parentFences = new ArrayList<>();

        for (T source : sources) {
            switch(source.getFenceType()) {
                case 1:
                    eventFences.add(convertFence(source));
                    break;
                case 2:
                    // A request carries one initial-trigger setting, so stop fences are split by
                    // transition; for example, transition type 1 maps to EXIT and the fence goes
                    // to exitStopFences.
                    if (transitionMap.get(source.getTransitionType()) ==
                        Geofence.GEOFENCE_TRANSITION_ENTER) {

                        enterStopFences.add(convertFence(source));
                    } else {
                        exitStopFences.add(convertFence(source));
                    }
                    break;
                case 0:
                    parentFences.add(convertFence(source));
                    break;
                default:
                    break;
            }
        }

        // With INITIAL_TRIGGER_ENTER, event and enter-stop fences fire at once if the device is
        // already inside. Passing -1 leaves the builder's default.
        addFences(getIntent(EVENT_FENCE_REQUEST_CODE), createRequest(eventFences, GeofencingRequest.INITIAL_TRIGGER_ENTER));
        addFences(getIntent(STOP_FENCE_REQUEST_CODE), createRequest(enterStopFences, GeofencingRequest.INITIAL_TRIGGER_ENTER));
        // Exit-stop fences reuse the STOP request code, so both stop groups share one
        // PendingIntent and removing type 2 clears them together.
        addFences(getIntent(STOP_FENCE_REQUEST_CODE), createRequest(exitStopFences, -1));
        addFences(getIntent(PARENT_FENCE_REQUEST_CODE), createRequest(parentFences, -1));
    }

    /**
     * The request id is the source id, which remove(List) later matches; Play Services may delay
     * reporting a transition by up to 2500 ms.
     */
    private Geofence convertFence(BaseGeofence source) {

        return new Geofence.Builder()
            .setRequestId(source.getId())
            .setCircularRegion(
                source.getLocation().getLat(),
                source.getLocation().getLng(),
                source.getRadius())
            .setTransitionTypes(transitionMap.get(source.getTransitionType()))
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setNotificationResponsiveness(2500)
            .build();
    }

    /**
     * A null request from an empty group means nothing is registered. The call is asynchronous, so
     * add returns before registration finishes.
     */
    private void addFences(PendingIntent pendingIntent, GeofencingRequest request) {

        if (request == null) return;

        geofencingClient.addGeofences(request, pendingIntent)
            .addOnSuccessListener(aVoid -> {
                Log.d(TAG, "addGeofences success:" + pendingIntent.toString());
            })
            .addOnFailureListener(e -> {
                Log.d(TAG, "addGeofences failed:" + e);
            });
    }

    /**
     * Returns null for an empty list, which addFences treats as nothing to register.
     */
    private GeofencingRequest createRequest(List<Geofence> fences, int initialTrigger) {

        if (fences.isEmpty()) return null;

        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        if (initialTrigger != -1) {
            builder.setInitialTrigger(initialTrigger);
        }
        builder.addGeofences(fences);
        return builder.build();
    }

    /**
     * Removes fences by the request ids set in convertFence; an empty list returns at once without
     * calling the client.
     */
    @Override
    public void remove(List<String> fenceIds) {

        if (fenceIds.isEmpty()) return;

        geofencingClient.removeGeofences(fenceIds)
            .addOnSuccessListener(aVoid -> {
                Log.d(TAG, "remove geofences success:");
            })
            .addOnFailureListener(e -> {
                Log.d(TAG, "remove geofences failed:" + e);
            });
    }

    @Override
    public void removeAll() {
        removeAllByType(0);
        removeAllByType(1);
        removeAllByType(2);
    }

    /**
     * Passes the fence type straight through, so a type outside 0 to 2 throws
     * IllegalArgumentException from getPendingIntentByType.
     */
    @Override
    public void remove(int fenceType) {
        removeAllByType(fenceType);
    }

    private void removeAllByType(int type){
        geofencingClient.removeGeofences(getPendingIntentByType(type))
            .addOnSuccessListener(aVoid -> {
                Log.d(TAG, "removeAllByType success:" + type);
            })
            .addOnFailureListener(e -> {
                Log.d(TAG, "removeAllByType failed:" + e);
            });
    }

    private PendingIntent getPendingIntentByType(int type) {
        switch (type) {
            case 0:
                return getIntent(PARENT_FENCE_REQUEST_CODE);
            case 1:
                return getIntent(EVENT_FENCE_REQUEST_CODE);
            case 2:
                return getIntent(STOP_FENCE_REQUEST_CODE);
            default:
                throw new IllegalArgumentException("Type not supported: " + type);
        }
    }

    /**
     * An equal intent with the same request code yields the same PendingIntent, which is what lets
     * removal by type match fences added earlier. FLAG_UPDATE_CURRENT keeps that existing
     * PendingIntent and replaces its extras.
     */
    private PendingIntent getIntent(int requestCode) {

        Intent intent = new Intent(TransFloApp.instance, GeofenceTransitionReceiver.class);

        // From Android 12 a mutability flag is required, and geofencing needs FLAG_MUTABLE so Play
        // Services can add the transition details to the intent it sends.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? PendingIntent.getBroadcast(TransFloApp.instance, requestCode, intent,
            PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
            : PendingIntent.getBroadcast(TransFloApp.instance, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
