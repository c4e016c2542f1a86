/*
 * A geofence that reports kind code 0 and whose id always carries the "parent::" prefix, so
 * belongs can tell its ids apart from other fence ids.
 */
package com.vellaria.transflonowplus.v3.domain.geofence.entity;

import com.vellaria.transflonowplus.v3.domain.common.model.Location;

public class ParentGeofence extends BaseGeofence {
  public static final String ID_PREFIX = "parent::";


  public ParentGeofence(String id, int transitionType, float radius, Location location) {
    // An id "a" is stored as "parent::a"; an id that already has the prefix gets it a second time.
    super(ID_PREFIX + id, transitionType, radius, location);
  }

  public static boolean belongs(String id) {
    return id.startsWith(ID_PREFIX);
  }


  @Override
  public int getFenceType() {
    return 0;
  }
}
