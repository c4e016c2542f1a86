package com.vellaria.transflonowplus.data.model.helpers.geofence;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.data.model.geofence.PolygonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeoLocationHelper {
  private static GeoLocationHelper mInstance = null;

  public static GeoLocationHelper getInstance() {
    if(mInstance == null) {
      mInstance = new GeoLocationHelper();
    }

    return mInstance;
  }

  /**
   * Converts the location and every polygon point to LatLng, then runs the crossing test. An empty
   * list yields no edges and so counts as outside.
   */
  public boolean isPointInPolygon(Location loc, List<PolygonPoint> internal) {
    LatLng tap = new LatLng(loc.getLatitude(), loc.getLongitude());

    // Convert the polygon points to LatLng vertices
    ArrayList<LatLng> newPoly = new ArrayList<> ();

    for(PolygonPoint pg : internal) {
      newPoly.add(new LatLng(pg.getLat(), pg.getLog()));
    }

    return isPointInPolygon(tap, newPoly);
  }

  /**
   * Only consecutive pairs are tested, so the edge from the last vertex back to the first counts
   * only when the list repeats the first point at its end. Fewer than two vertices gives zero
   * crossings, so outside.
   */
  private boolean isPointInPolygon(LatLng tap, ArrayList<LatLng> vertices) {
    int intersectCount = 0;
    for(int j = 0; j < vertices.size() -1; j++) {
      if(rayCastIntersect(tap, vertices.get(j), vertices.get(j+1))) {
        intersectCount++;
      }
    }

    return (( intersectCount % 2) == 1); // odd = inside, even = outside;
  }

  /**
   * Casts a ray from the point toward increasing longitude. Example: edge (lat 0, lon 0)-(lat 2,
   * lon 2) and point (lat 1, lon 0) give m = 1, bee = 0, x = 1 > 0, so one crossing.
   */
  private boolean rayCastIntersect(LatLng tap, LatLng vertA, LatLng vertB) {
    double aY = vertA.latitude;
    double bY = vertB.latitude;
    double aX = vertA.longitude;
    double bX = vertB.longitude;
    double pY = tap.latitude;
    double pX = tap.longitude;

    if ((aY > pY && bY > pY) || (aY < pY && bY < pY)
        || (aX < pX && bX < pX)) {
      return false; // a and b can't both be above or below pt.y, and a or
      // b must be east of pt.x
    }

    if (aX == bX) { return aX > pX; } // vertical edge: crossing is at its longitude
    double m = (aY - bY) / (aX - bX); // Rise over run
    double bee = (-aX) * m + aY; // y = mx + b
    double x = (pY - bee) / m;

    return x > pX;
  }
}
