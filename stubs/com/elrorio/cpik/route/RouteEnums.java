// Stand-in for the navigation SDK: the routing options.
package com.elrorio.cpik.route;

public class RouteEnums {
    public enum VehicleType { AUTO, TRUCK_LIGHT_DUTY, TRUCK_MEDIUM_DUTY, TRUCK_HEAVY_DUTY }

    /** NEW_CURRENT_DESTINATION replaces the trip with the stops given; AFTER_FINAL_DESTINATION appends them. */
    public enum AddStopPurpose { NEW_CURRENT_DESTINATION, AFTER_FINAL_DESTINATION }

    public enum RoutePreviewMode { NO_PREVIEW, PREVIEW_TRIP_MAP }
}
