// Stand-in for the navigation SDK's SWIG glue: the native vehicle types allowed on a road.
package com.elrorio.cpik.guidance;

public enum ESwigVehicleType {
    SwigVehicleType_None, SwigVehicleType_CommuterAll, SwigVehicleType_TruckAll, SwigVehicleType_Emergency,
    SwigVehicleType_Pedestrian;

    public final int swigValue() {
        return ordinal();
    }
}
