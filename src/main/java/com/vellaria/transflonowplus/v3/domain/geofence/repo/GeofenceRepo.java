/*
 * Stores and queries geofences across two local stores, one for event fences and one for stop
 * fences, and forwards audit messages to a cloud helper. getAll merges both stores, and find and
 * filterNearBy build on it; filterByLoad and containsFencesForLoad look only at stop fences. Some
 * methods defer store work until subscription through fromCallable, while others call the store as
 * soon as the method runs and wrap the result in just.
 */
package com.vellaria.transflonowplus.v3.domain.geofence.repo;

import android.graphics.PointF;

import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v3.domain.common.model.EntityUtil;
import com.vellaria.transflonowplus.v3.domain.common.model.Location;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.BaseGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.EventGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.entity.StopGeofence;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.db.event.IEventGeofenceLocalStore;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.db.stops.IStopGeofenceLocalStore;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.remote.GeofenceAuditMessage;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.remote.IGeofenceCloudHelper;
import com.vellaria.transflonowplus.v3.domain.util.ListUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public class GeofenceRepo implements IGeofenceRepo {

  private final IEventGeofenceLocalStore eventFenceTable;
  private final IStopGeofenceLocalStore stopFenceTable;
  private final IGeofenceCloudHelper cloudHelper;

  public GeofenceRepo(IStopGeofenceLocalStore stopGeofenceTable,
      IEventGeofenceLocalStore eventGeofenceDbHelper, IGeofenceCloudHelper cloudHelper) {
    this.stopFenceTable = stopGeofenceTable;
    this.eventFenceTable = eventGeofenceDbHelper;
    this.cloudHelper = cloudHelper;
  }

  @Override
  public Single<Boolean> replaceEventFences(List<EventGeofence> eventGeofences) {
    // Runs at subscription: the event store is emptied and then refilled, so afterwards it holds
    // exactly the given list; stop fences are left alone.
    return Single.fromCallable(() -> {
      eventFenceTable.removeAllFences();
      eventFenceTable.saveEventFences(eventGeofences);
      return true;
    });
  }

  @Override
  public Single<List<EventGeofence>> addEventFences(List<EventGeofence> eventGeofences) {
    // The save happens when this method is called, not when the Single is subscribed, and the same
    // list is emitted back.
    eventFenceTable.saveEventFences(eventGeofences);
    return Single.just(eventGeofences);
  }

  @Override
  public Observable<List<StopGeofence>> addStopFences(List<StopGeofence> geofences) {
    // Deferred to subscription, unlike addEventFences, so each subscription saves the list again.
    return Observable.fromCallable(() -> {
      stopFenceTable.saveStopGeofences(geofences);
      return geofences;
    });
  }

  @Override
  public Single<Boolean> removeAll(int fenceType) {
    // 1 = event fences (clears stop fences as well), 2 = stop fences
    switch (fenceType) {
      case 1:
        eventFenceTable.removeAllFences();
        stopFenceTable.removeAllFences();
        break;
      case 2:
        stopFenceTable.removeAllFences();
        break;
    }
    // Emitted for every code, including 0 and unknown values where nothing was removed; the
    // removals run at call time, before any subscription.
    return Single.just(true);
  }

  @Override
  public Observable<List<String>> removeLoadFences(String loadId) {
    // The store call runs immediately, and the list it returns is emitted when subscribed.
    return Observable.just(stopFenceTable.removeLoadFences(loadId));
  }

  @Override
  public Observable<List<BaseGeofence>> getAll() {
    // Rebuilt from both stores on every subscription, stop fences joined with event fences.
    return Observable.fromCallable(
        () -> ListUtils.join(stopFenceTable.getAllFences(), eventFenceTable.getAllFences()));
  }

  @Override
  public <T extends BaseGeofence> Observable<T> find(String id) {
    // The cast to T is unchecked, so asking for the wrong subclass shows up as a
    // ClassCastException where the caller uses the result, not here.
    return getAll().map((list) -> (T) EntityUtil.find(id, list));
  }

  @Override
  public Observable<List<BaseGeofence>> filterNearBy(Location location, int radius) {
    Log.d("xxx", "filterNearBy " +location.getLat()+" "+location.getLng() );
    // Latitude goes in x and longitude in y, both narrowed to float, as is every corner point.
    PointF center = new PointF((float) location.getLat(), (float) location.getLng());
    // The box reaches 10% past the requested radius in each direction; for example, a radius of
    // 1000 gives 1100 meters.
    double halfMeterDiameter = radius * 1.1;
    PointF topRightLat = calculateDerivedPosition(center, halfMeterDiameter, 0);
    PointF topRightLng = calculateDerivedPosition(center, halfMeterDiameter, 90);
    PointF bottomLeftLat = calculateDerivedPosition(center, halfMeterDiameter, 180);
    PointF bottomLeftLng = calculateDerivedPosition(center, halfMeterDiameter, 270);
    // Flattens the merged list, keeps the fences whose center falls inside the box and collects
    // them back into one list, which may be empty.
    return getAll().flatMap(el -> Observable.fromIterable(el))
        .filter(x -> isInside(x, topRightLat, topRightLng, bottomLeftLat, bottomLeftLng))
        .toList().toObservable();
  }

  @Override
  public Observable<Boolean> sendAuditMessage(GeofenceAuditMessage message) {
    return cloudHelper.sendAudit(message);
  }

  @Override
  public Observable<List<StopGeofence>> filterByLoad(String loadId) {
    return Observable.fromCallable(() -> {
      List<StopGeofence> allFences = stopFenceTable.getAllFences();
      List<StopGeofence> fences = new ArrayList<>();
      for (StopGeofence stopGeofence : allFences) {
        if (stopGeofence.getLoadId().equals(loadId)) {
          fences.add(stopGeofence);
        }
      }
      return fences;
    });
  }

  @Override
  public Observable<Boolean> containsFencesForLoad(String loadId) {
    return filterByLoad(loadId).map(list -> !list.isEmpty());
  }


  /**
   * Tests whether the location of the supplied geofence lies within the bounds described by the
   * points at bearings 0, 90, 180 and 270 degrees.
   *
   * @param e a geofence
   * @param points a set of bounding box points
   * @return true if the geofence location is inside
   */
  private boolean isInside(BaseGeofence e, PointF... points) {
    double latitude = e.getLocation().getLat();
    double longitude = e.getLocation().getLng();
    // The comparisons are strict, so a center lying exactly on an edge is left out; points must
    // come in the order 0, 90, 180, 270 degrees, as filterNearBy passes them.
    double southLatitude = points[2].x;
    double northLatitude = points[0].x;
    if (latitude > southLatitude && latitude < northLatitude) {
      // points[3], at bearing 270, gives the lower longitude bound and points[1], at bearing 90,
      // gives the upper one.
      double eastLongitude = points[3].y;
      double westLongitude = points[1].y;
      if (longitude > eastLongitude && longitude < westLongitude) {
        return true;
      }
    }
    return false;
  }

  /**
   * generates a point on the surface of the earth at the given bearing and distance
   *
   * @param source point where bearing and distance are calculated
   * @param distance distance in meters
   * @param bearing bearing in degrees
   * @return pointF latitude/longitude
   */
  private PointF calculateDerivedPosition(PointF source, double distance, double bearing) {
    // Mean earth radius in meters, so distance must also be in meters.
    double EARTH_RADIUS = 6371000;
    double latA = Math.toRadians(source.x);
    double lonA = Math.toRadians(source.y);
    // For example, 1100 m / 6371000 m is about 0.000173 rad, about 0.0099 degrees.
    double angularDistance = distance / EARTH_RADIUS;
    double trueCourse = Math.toRadians(bearing);


    // At bearing 0, cos(trueCourse) is 1, so latitude grows by exactly the angular distance; at 90
    // or 270 degrees it stays close to the start.
    double lat = Math.asin(
        Math.sin(latA) * Math.cos(angularDistance) +
            Math.cos(latA) * Math.sin(angularDistance)
                * Math.cos(trueCourse));

    double dlon = Math.atan2(
        Math.sin(trueCourse) * Math.sin(angularDistance)
            * Math.cos(latA),
        Math.cos(angularDistance) - Math.sin(latA) * Math.sin(lat));

    // Shifting by pi, taking the remainder of 2*pi and shifting back wraps a longitude past 180
    // degrees to the negative side, so 180.005 becomes -179.995.
    double lon = ((lonA + dlon + Math.PI) % (Math.PI * 2)) - Math.PI;

    lat = Math.toDegrees(lat);
    lon = Math.toDegrees(lon);

    return new PointF((float) lat, (float) lon);
  }
}
