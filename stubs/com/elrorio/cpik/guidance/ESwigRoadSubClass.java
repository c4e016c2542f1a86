// Stand-in for the navigation SDK's SWIG glue: the native road sub-classes.
package com.elrorio.cpik.guidance;

public enum ESwigRoadSubClass {
    SwigRoadSubClass_NONE, SwigRoadSubClass_ROUNDABOUT, SwigRoadSubClass_BRIDGE, SwigRoadSubClass_TUNNEL;

    public final int swigValue() {
        return ordinal();
    }
}
