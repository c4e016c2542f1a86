/*
 * Receives each autofocus result from the camera, reports the focus state to an AutoFocusListener,
 * and turns the result into one of three listener calls: success, retry or failure. On retry the
 * listener is handed this same handler, so if it starts the next focus pass with it, one counter
 * tracks failures across passes. getAutoFocusHandler picks the subclass, and the subclass decides
 * only whether success asks the listener to capture an image.
 */
package com.vellaria.transflonowplus.ui.widgets.camera;

import android.hardware.Camera;

import com.vellaria.transflonowplus.util.Log;

/**
 * AutoFocus Callback handler.
 *
 */
public abstract class AutoFocusHandler implements Camera.AutoFocusCallback {

  private static final String TAG = Log.getNormalizedTag(AutoFocusHandler.class);

  private static final int MAX_FOCUS_ATTEMPTS = 16;
  protected final AutoFocusListener mListener;
  private int mFocusAttempts = 0;

  private AutoFocusHandler(AutoFocusListener listener) {
    mListener = listener;
  }

  /**
   * Returns a new handler on each call, so each one starts with zero failed attempts.
   */
  protected static AutoFocusHandler getAutoFocusHandler(
    boolean needToCaptureImage,
    AutoFocusListener listener) {
    return needToCaptureImage ? new TakePhotoRequestAutoFocusHandler(listener)
                              : new ForceFocusRequestAutoFocusHandler(listener);
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    Log.i(TAG, "Auto focus success: " + success);
    mListener.changeFocusViewState(success);
    if (success) {
      onFocusedSuccessfully();
    } else {
      // The count is compared before it grows: failures one to sixteen see 0 to 15 and retry,
      // while the seventeenth sees 16, resets the count and reports failure.
      if (mFocusAttempts++ < MAX_FOCUS_ATTEMPTS) {
        tryToFocusOneMoreTime();
      } else {
        mFocusAttempts = 0;
        cannotFocusOnImage();
      }
    }
  }

  protected void onFocusedSuccessfully() {
    mListener.onAutoFocusSuccessfully(false);
  }

  private void tryToFocusOneMoreTime() {
    mListener.onAutoFocusNeedToTryOneMoreTime(this);
  }

  private void cannotFocusOnImage() {
    mListener.onAutoFocusFail();
  }

  interface AutoFocusListener {
    void changeFocusViewState(boolean isFocused);
    void onAutoFocusSuccessfully(boolean needToCaptureImage);
    void onAutoFocusFail();
    void onAutoFocusNeedToTryOneMoreTime(AutoFocusHandler handler);
  }

  static class ForceFocusRequestAutoFocusHandler extends AutoFocusHandler {

    private ForceFocusRequestAutoFocusHandler(AutoFocusListener listener) {
      super(listener);
    }

    @Override
    protected void onFocusedSuccessfully() {
      mListener.onAutoFocusSuccessfully(false);
    }
  }

  static class TakePhotoRequestAutoFocusHandler extends AutoFocusHandler{

    private TakePhotoRequestAutoFocusHandler(AutoFocusListener listener) {
      super(listener);
    }

    @Override
    protected void onFocusedSuccessfully() {
      mListener.onAutoFocusSuccessfully(true);
    }
  }
}
