package com.vellaria.transflonowplus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.v3.framework.ui.service.TransfloService;

/**
 * Receives the geofence transitions Play services reports (GeofenceClient's pending intent) and
 * hands them, with their event data, to TransfloService.
 */
public class GeofenceTransitionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent transition = new Intent(intent);
        transition.setAction(TransfloService.FENCE_TRIGGERED);
        TransfloService.start(context, transition);
    }
}
