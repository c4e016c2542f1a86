/*
 * Image button that cycles the camera flash through auto, on and off on each click, shows a
 * matching background and stores the choice in Chest so it outlives the view. A private click
 * listener advances the state first and then forwards the click to any listener set from outside,
 * so that listener sees the new state. getFlashMode turns the current state into the
 * Camera.Parameters flash mode string.
 */
package com.vellaria.transflonowplus.ui.widgets.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;

/**
 * This button represents camera flash state
 *
 */
public class CameraFlashButton extends ImageButton {
  private static final int MODE_FLASH_AUTO = 0x00;
  private static final int MODE_FLASH_ON   = 0x01;
  private static final int MODE_FLASH_OFF  = 0x02;

  private OnClickListener mListener;
  private int mCurrentFlashState;

  /**
   * Installed once in init; the overridden setOnClickListener only stores the outside listener, so
   * the state always rolls before that listener runs.
   */
  private final OnClickListener mLocalListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      rollState();
      if (mListener != null) {
        mListener.onClick(v);
      }
    }
  };

  public CameraFlashButton(Context context) {
    super(context);
    init();
  }

  public CameraFlashButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CameraFlashButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    setState(Chest.getInt(Chest.Configs.CAMERA_FLASH_STATE, MODE_FLASH_AUTO));
    super.setOnClickListener(mLocalListener);
  }

  private void rollState() {
    // Advancing past off wraps to auto: from state 2 the increment gives 3, which setState
    // replaces with 0.
    setState(++mCurrentFlashState);
  }

  // Will check, if incoming state out of range, will set it to FIRST state (MODE_FLASH_AUTO)
  private void setState(int state) {
    // Only values above off are wrapped; a negative stored value falls through to the default
    // branch and throws.
    if (state > MODE_FLASH_OFF) {
      state = MODE_FLASH_AUTO;
    }
    mCurrentFlashState = state;

    switch (mCurrentFlashState) {
      case MODE_FLASH_AUTO: {
        setBackgroundResource(R.drawable.button_camera_flash_auto);
        break;
      }
      case MODE_FLASH_ON: {
        setBackgroundResource(R.drawable.button_camera_flash_on);
        break;
      }
      case MODE_FLASH_OFF: {
        setBackgroundResource(R.drawable.button_camera_flash_off);
        break;
      }
      default: {
        throw new IllegalArgumentException("Unknown camera's flash state: " + mCurrentFlashState);
      }
    }
    // Every state change, including the initial load, is written back to Chest.
    Chest.putInt(Chest.Configs.CAMERA_FLASH_STATE, mCurrentFlashState);
  }

  public String getFlashMode() {
    switch (mCurrentFlashState) {
      case MODE_FLASH_AUTO: {
        return Camera.Parameters.FLASH_MODE_AUTO;
      }
      case MODE_FLASH_ON: {
        return Camera.Parameters.FLASH_MODE_ON;
      }
      case MODE_FLASH_OFF: {
        return Camera.Parameters.FLASH_MODE_OFF;
      }
      default: {
        throw new IllegalArgumentException("Unknown camera's flash state: " + mCurrentFlashState);
      }
    }
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    mListener = l;
  }

  public void removeOnClickListener() {
    mListener = null;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    super.onRestoreInstanceState(state);
    // Rereads the stored state after the superclass restores, so the button matches the last saved
    // choice.
    setState(Chest.getInt(Chest.Configs.CAMERA_FLASH_STATE, MODE_FLASH_AUTO));
  }
}
