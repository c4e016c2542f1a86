// Stand-in for the navigation SDK's SWIG glue: the native list of the vehicle types allowed on a road.
package com.elrorio.cpik.guidance;

import java.util.List;

public class SwigVehicleList extends SwigList<ESwigVehicleType> {
    public SwigVehicleList(List<ESwigVehicleType> items) {
        super(items);
    }
}
