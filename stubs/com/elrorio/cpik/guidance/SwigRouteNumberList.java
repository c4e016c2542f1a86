// Stand-in for the navigation SDK's SWIG glue: the native list of the route numbers of a road.
package com.elrorio.cpik.guidance;

import java.util.List;

public class SwigRouteNumberList extends SwigList<String> {
    public SwigRouteNumberList(List<String> items) {
        super(items);
    }
}
