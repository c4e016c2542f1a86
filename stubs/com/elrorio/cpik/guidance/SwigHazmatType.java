// Stand-in for the navigation SDK's SWIG glue: the native hazardous-material types.
package com.elrorio.cpik.guidance;

public enum SwigHazmatType {
    HazType_General, HazType_Explosive, HazType_Inhalant, HazType_Radioactive, HazType_Caustic,
    HazType_Flammable, HazType_Harmful2Water;

    public final int swigValue() {
        return ordinal();
    }
}
