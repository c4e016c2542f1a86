// Stand-in for the navigation SDK's SWIG glue: the native list of the hazardous-material restrictions of a road.
package com.elrorio.cpik.guidance;

import java.util.List;

public class SwigHazmatList extends SwigList<SwigHazmatType> {
    public SwigHazmatList(List<SwigHazmatType> items) {
        super(items);
    }
}
