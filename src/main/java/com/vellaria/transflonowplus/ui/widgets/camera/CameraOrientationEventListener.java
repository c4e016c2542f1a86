package com.vellaria.transflonowplus.ui.widgets.camera;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.vellaria.transflonowplus.util.Log;

/**
 * This listener helps to detect, when the user press button Take Photo,
 * in which orientation will be image best placed.
 */
public class CameraOrientationEventListener extends android.view.OrientationEventListener {

  private static final String TAG = Log.getNormalizedTag(CameraOrientationEventListener.class);
  private final Display mDisplay;
  /**
   * The value stays ORIENTATION_UNKNOWN until the first known reading.
   */
  private int mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
  private final OrientationCallback mCallback;

  public CameraOrientationEventListener(Context context, OrientationCallback callback) {
    super(context, SensorManager.SENSOR_DELAY_NORMAL);
    final WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    mDisplay = w.getDefaultDisplay();
    mCallback = callback;
  }

  @Override
  public void onOrientationChanged(int orientation) {
    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
      return;
    }
    int curOrientation = mOrientation;

    // When is mobile device in natural orientation
    if (mDisplay.getOrientation() == Surface.ROTATION_0) {
      // ORIENTATION_UNKNOWN (-1) returns early above and never reaches this branch.
      if (orientation >= 315 || orientation < 45) {
        if (curOrientation != 1) {
          curOrientation = 1;
        }
      } else if (orientation < 315 && orientation >= 225) {
        if (curOrientation != 3) {
          curOrientation = 3;
        }
      } else if (orientation < 225 && orientation >= 135) {
        if (curOrientation != 2) {
          curOrientation = 2;
        }
      } else if (orientation < 135 && orientation > 45) {
        if (curOrientation != 4) {
          curOrientation = 4;
        }
      }
    } else { // When is mobile device in landscape orientation
      if (orientation >= 315 || orientation < 45) {
        if (curOrientation != 3) {
          curOrientation = 3;
        }
      } else if (orientation < 315 && orientation >= 225) {
        if (curOrientation != 2) {
          curOrientation = 2;
        }
      } else if (orientation < 225 && orientation >= 135) {
        if (curOrientation != 4) {
          curOrientation = 4;
        }
      } else if (orientation < 135 && orientation > 45) {
        if (curOrientation != 1) {
          curOrientation = 1;
        }
      }
    }
    // The callback fires on every known reading, even when the code is unchanged.
    changeOrientation(curOrientation);
  }

  private void changeOrientation(int orientation) {
    mOrientation = orientation;
    if (mCallback != null) {
      mCallback.onOrientationChange(orientation);
    }
  }

  public interface OrientationCallback {
    void onOrientationChange(int orientation);
  }
}
