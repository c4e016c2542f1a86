// Stand-in for the navigation SDK's SWIG glue: the native road classes.
package com.elrorio.cpik.guidance;

public enum ESwigRoadClass {
    SwigRoadClass_CLOSED, SwigRoadClass_INTERSTATE, SwigRoadClass_DIVIDED_HIGHWAY, SwigRoadClass_PRIMARY,
    SwigRoadClass_FERRY, SwigRoadClass_SECONDARY, SwigRoadClass_RAMP, SwigRoadClass_LOCAL,
    SwigRoadClass_SUBLOCAL, SwigRoadClass_PATHWAY, SwigRoadClass_NONE;

    public final int swigValue() {
        return ordinal();
    }
}
