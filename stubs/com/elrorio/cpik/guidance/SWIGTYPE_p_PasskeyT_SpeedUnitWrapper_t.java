// Stand-in for the navigation SDK's SWIG glue: the opaque pointer to a Passkey<SpeedUnitWrapper>.
package com.elrorio.cpik.guidance;

public class SWIGTYPE_p_PasskeyT_SpeedUnitWrapper_t {
    private final transient long swigCPtr;

    protected SWIGTYPE_p_PasskeyT_SpeedUnitWrapper_t(long cPtr, boolean futureUse) {
        swigCPtr = cPtr;
    }

    protected static long getCPtr(SWIGTYPE_p_PasskeyT_SpeedUnitWrapper_t obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }
}
