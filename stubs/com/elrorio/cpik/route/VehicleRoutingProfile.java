// Stand-in for the navigation SDK: a named vehicle profile for routing.
package com.elrorio.cpik.route;

import com.elrorio.cpik.CopilotException;

public class VehicleRoutingProfile {
    private final String name;
    private final RouteEnums.VehicleType vehicleType;

    private VehicleRoutingProfile(String name, RouteEnums.VehicleType vehicleType) {
        this.name = name;
        this.vehicleType = vehicleType;
    }

    public static VehicleRoutingProfile createNewProfile(String name, RouteEnums.VehicleType vehicleType) throws CopilotException {
        if (name == null || name.trim().isEmpty() || vehicleType == null) {
            throw new CopilotException("A profile needs a name and a vehicle type");
        }
        return new VehicleRoutingProfile(name, vehicleType);
    }

    @Override
    public String toString() {
        return name + " (" + vehicleType + ")";
    }
}
