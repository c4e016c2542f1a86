/*
 * A geofence tied to an event id that reports kind code 1; GeofenceRepo keeps these in its event
 * fence store.
 */
package com.vellaria.transflonowplus.v3.domain.geofence.entity;

import com.vellaria.transflonowplus.v3.domain.common.model.Location;

public class EventGeofence extends BaseGeofence {

  private final String eventId;

  public EventGeofence(String id, int transitionType, float radius, Location location,
      String eventId) {
    super(id, transitionType, radius, location);

    this.eventId = eventId;
  }

  public String getEventId() {
    return eventId;
  }

  @Override
  public int getFenceType() {
    // Code 1 is also the value GeofenceRepo.removeAll uses to clear event fences.
    return 1;
  }
}
