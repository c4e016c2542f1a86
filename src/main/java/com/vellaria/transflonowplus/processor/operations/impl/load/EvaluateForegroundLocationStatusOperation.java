package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.services.foreground.managers.LocationPriority;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.event.EventGeofenceSqlHelper;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.stop.StopFencesSqlHelper;

/**
 * Decides whether the foreground service must track the location: while the driver's loads have
 * stop geofences (tracked at the load-fence interval), else while event geofences exist (at the
 * event-fence interval), otherwise not at all.
 */
public class EvaluateForegroundLocationStatusOperation extends Operation<LocationPriority> {

    public EvaluateForegroundLocationStatusOperation(Context context) {
        super(context);
    }

    @Override
    protected LocationPriority doWork() throws JustThrowable {
        if (!new StopFencesSqlHelper().getAllFences().isEmpty()) {
            return new LocationPriority(true, LocationPriority.TrackingType.LOAD_FENCES);
        }
        if (!new EventGeofenceSqlHelper().getAllFences().isEmpty()) {
            return new LocationPriority(true, LocationPriority.TrackingType.EVENT_FENCES);
        }
        return new LocationPriority(false, LocationPriority.TrackingType.NONE);
    }
}
