// Stand-in for the navigation SDK's native guidance library (the SWIG JNI entry points that
// SpeedUnitNative calls). No native code: the "native" speed objects live in a handle table
// here, each holding its speed in metres per second.
package com.elrorio.cpik.guidance;

import java.util.HashMap;
import java.util.Map;

class guidance_moduleJNI {
    private static final double MPS_PER_MPH = 0.44704;
    private static final double MPS_PER_KPH = 1 / 3.6;

    private static final Map<Long, double[]> speeds = new HashMap<>();
    private static long nextHandle = 1;

    private static synchronized long allocate(double metresPerSecond) {
        long handle = nextHandle++;
        speeds.put(handle, new double[]{metresPerSecond});
        return handle;
    }

    /** A deleted or unknown handle is a dangling pointer: it fails instead of reading garbage. */
    private static synchronized double[] speed(long handle) {
        double[] speed = speeds.get(handle);
        if (speed == null) throw new NullPointerException("SpeedUnitNative: no native object at " + handle);
        return speed;
    }

    static long new_SpeedUnitNative() {
        return allocate(0);
    }

    static synchronized void delete_SpeedUnitNative(long handle) {
        speeds.remove(handle);
    }

    static long SpeedUnitNative_FromMPH(double mph) {
        return allocate(mph * MPS_PER_MPH);
    }

    static long SpeedUnitNative_FromKPH(double kph) {
        return allocate(kph * MPS_PER_KPH);
    }

    static int SpeedUnitNative_MPH(long handle, SpeedUnitNative self) {
        return (int) Math.round(SpeedUnitNative_MPHDouble(handle, self));
    }

    static double SpeedUnitNative_MPHDouble(long handle, SpeedUnitNative self) {
        return speed(handle)[0] / MPS_PER_MPH;
    }

    static int SpeedUnitNative_KPH(long handle, SpeedUnitNative self) {
        return (int) Math.round(speed(handle)[0] / MPS_PER_KPH);
    }

    static void SpeedUnitNative_SetInternalSpeed(long handle, SpeedUnitNative self, double internalSpeed, long passkey) {
        speed(handle)[0] = internalSpeed;
    }

    static double SpeedUnitNative_GetInternalSpeed(long handle, SpeedUnitNative self, long passkey) {
        return speed(handle)[0];
    }
}
