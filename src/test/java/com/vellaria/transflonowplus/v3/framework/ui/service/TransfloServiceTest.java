package com.vellaria.transflonowplus.v3.framework.ui.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.receivers.GeofenceTransitionReceiver;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class TransfloServiceTest extends AppTest {

    static void dump(String table) {
        SQLiteDatabase db = Database.getDatabase(com.vellaria.transflonowplus.TransFloApp.instance).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT * FROM " + table, null)) {
            while (c.moveToNext()) {
                StringBuilder b = new StringBuilder(table + ": ");
                for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(' ');
                System.out.println(b);
            }
        }
    }

    @Test
    public void explore() throws Throwable {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location("gps");
        here.setLatitude(41.809); here.setLongitude(-87.708); here.setTime(System.currentTimeMillis());
        com.vellaria.transflonowplus.data.Chest.putLastKnowLocation(here);
        registerDriver();
        settle();
        dump("event_geofences");
        Activity d = launch(LoadInfoActivity.class, new Intent(app, LoadInfoActivity.class).putExtra("load_id", 7002L)).get();
        settle();
        dump("stop_geofences");
        String id;
        SQLiteDatabase db = Database.getDatabase(app).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT requestId FROM stop_geofences WHERE stopId = '70021' AND stopFenceType = 0", null)) {
            c.moveToFirst();
            id = c.getString(0);
        }
        Geofence fence = new Geofence.Builder().setRequestId(id).setCircularRegion(41.809, -87.708, 457)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).setExpirationDuration(Geofence.NEVER_EXPIRE).build();
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) fence));
        Intent event = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list)
                .putExtra("com.google.android.location.intent.extra.triggering_location", here);
        new GeofenceTransitionReceiver().onReceive(app, event);
        Intent started;
        do started = shadowOf(app).getNextStartedService();
        while (started != null && (started.getComponent() == null || !started.getComponent().getClassName().equals(TransfloService.class.getName())));
        System.out.println("SERVICE " + started);
        TransfloService service = Robolectric.buildService(TransfloService.class, started).create().startCommand(0, 1).get();
        settleUntil(() -> shadowOf(service).isStoppedBySelf());
        System.out.println("STOPPED " + shadowOf(service).isStoppedBySelf());
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) System.out.println("NOTE " + n.extras);
        System.out.println("SERVER " + com.vellaria.transflonowplus.processor.net.LoadsApi.getDeliveryById(app, 7002));
    }
}
