/*
 * Wraps a native speed object reached through a JNI handle, built from miles or kilometres per
 * hour and read back in either unit. The handle and an ownership flag decide whether delete frees
 * the native object; after delete the handle is zero, and later unit calls pass that zero handle
 * on.
 */
package com.elrorio.cpik.guidance;

/**
 * @exclude
 */
class SpeedUnitNative {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected SpeedUnitNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SpeedUnitNative obj) {
    // A null wrapper maps to a zero handle.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Being synchronized and zeroing the handle mean repeated calls, including the one from
   * finalize, free native memory at most once, and only when this wrapper owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        guidance_moduleJNI.delete_SpeedUnitNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SpeedUnitNative() {
    this(guidance_moduleJNI.new_SpeedUnitNative(), true);
  }

  /**
   * The returned wrapper owns its native object, so delete or finalize frees it.
   */
  public static SpeedUnitNative FromMPH(double mph) {
    return new SpeedUnitNative(guidance_moduleJNI.SpeedUnitNative_FromMPH(mph), true);
  }

  public static SpeedUnitNative FromKPH(double kph) {
    return new SpeedUnitNative(guidance_moduleJNI.SpeedUnitNative_FromKPH(kph), true);
  }

  public int MPH() {
    return guidance_moduleJNI.SpeedUnitNative_MPH(swigCPtr, this);
  }

  public double MPHDouble() {
    return guidance_moduleJNI.SpeedUnitNative_MPHDouble(swigCPtr, this);
  }

  public int KPH() {
    return guidance_moduleJNI.SpeedUnitNative_KPH(swigCPtr, this);
  }

  public void SetInternalSpeed(double internalSpeed, SWIGTYPE_p_PasskeyT_SpeedUnitWrapper_t passkey) {
    guidance_moduleJNI.SpeedUnitNative_SetInternalSpeed(swigCPtr, this, internalSpeed, SWIGTYPE_p_PasskeyT_SpeedUnitWrapper_t.getCPtr(passkey));
  }

  public double GetInternalSpeed(SWIGTYPE_p_PasskeyT_SpeedUnitWrapper_t passkey) {
    return guidance_moduleJNI.SpeedUnitNative_GetInternalSpeed(swigCPtr, this, SWIGTYPE_p_PasskeyT_SpeedUnitWrapper_t.getCPtr(passkey));
  }

}
