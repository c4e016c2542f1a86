/*
 * Holds the data every geofence kind shares: an id passed on to Entity, a transition type, a
 * radius and a center location, all fixed at construction. Each subclass reports its kind through
 * getFenceType, and GeofenceRepo.removeAll takes the same kind codes.
 */
package com.vellaria.transflonowplus.v3.domain.geofence.entity;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;
import com.vellaria.transflonowplus.v3.domain.common.model.Location;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseGeofence extends Entity {
  private final float radius;
  private final Location location;
  private final int transitionType;


  public BaseGeofence(String id, int transitionType, float radius, Location location) {
    super(id);
    this.transitionType = transitionType;
    this.radius = radius;
    this.location = location;
  }

  public Location getLocation() {
    return location;
  }

  public float getRadius() {
    return radius;
  }

  public int getTransitionType() {
    return transitionType;
  }


  /**
   * Returns 0 for ParentGeofence, 1 for EventGeofence and 2 for StopGeofence.
   */
  public abstract int getFenceType();

  /**
   * Marks an int that holds one of the kind codes above. Source only, nothing checks it at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Type {}
}
