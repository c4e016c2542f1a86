/*
 * A geofence for one stop of a load, carrying the stop and load ids, a stop-level type code and a
 * FenceMessageSummary. The message, event and auto-handling getters read straight through to that
 * summary, so it must be non-null for them and for toString to work.
 */
package com.vellaria.transflonowplus.v3.domain.geofence.entity;

import com.vellaria.transflonowplus.v3.domain.common.model.Location;

public class StopGeofence extends BaseGeofence {

  /**
   * Kept apart from getFenceType, which always returns 2; only getStopFenceType exposes this
   * value.
   */
  private final int type;
  private final FenceMessageSummary messageSummary;
  private final String stopId;
  private final String loadId;

  public StopGeofence(String id, int transitionType, float radius, Location location,
      int type, String stopId, String loadId,
      FenceMessageSummary messageSummary) {
    super(id, transitionType, radius, location);
    this.type = type;
    this.stopId = stopId;
    this.loadId = loadId;
    this.messageSummary = messageSummary;
  }

  public String getStopId() {
    return stopId;
  }

  public String getLoadId() {
    return loadId;
  }

  public int getStopFenceType() {
    return type;
  }

  public String getMessage() {
    return messageSummary.getMessage();
  }

  public String getEvent() {
    return messageSummary.getEvent();
  }

  public boolean autoHandling() {
    return messageSummary.isAutoHandling();
  }

  @Override
  public String toString() {
    return "type: " + type + "\n" +
        "stopId: " + stopId + "\n" +
        "loadId: " + loadId + "\n" +
        "messageSummary: " + messageSummary.toString() + "\n";
  }

  @Override
  public int getFenceType() {
    // Matches the stop-fence case in GeofenceRepo.removeAll.
    return 2;
  }
}
