/*
 * Configures Camera.Parameters for photo capture. It picks the largest picture size, then a
 * preview size that fits it, and sets the focus mode, JPEG format and JPEG quality. The picture
 * size must be applied before the preview search because that search reads it back from the
 * parameters.
 */
package com.vellaria.transflonowplus.ui.widgets.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;

import java.util.List;

/**
 * This class allows change some properties of Camera.Parameters
 * like flash mode, auto focus, and etc...
 */
public class CameraParamsHelper {

  private static final String TAG = Log.getNormalizedTag(CameraParamsHelper.class);

  protected static void updateCameraParams(Camera.Parameters params) {
    List<String> FocusModes = params.getSupportedFocusModes();
    applyBestPictureSizeTo(params);
    Camera.Size previewSize = calculateBestPreviewSize(params.getSupportedPreviewSizes(),
                                                       params.getPictureSize().width,
                                                       params.getPictureSize().height);
    params.setPreviewSize(previewSize.width, previewSize.height);
    if (FocusModes != null && FocusModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
      params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    }
    Log.i(TAG, "Focus mode set to: " + params.getFocusMode());
    params.setPictureFormat(ImageFormat.JPEG);
    // Compression is scaled to the 0 to 100 JPEG range and truncated by the cast, so 0.5 becomes
    // 50.
    params.setJpegQuality((int)(BehaviorHelper.getPhotoJpegCompression() * 100));
  }

  private static void applyBestPictureSizeTo(Camera.Parameters params) {
    List<Camera.Size> supportedPictureSize = params.getSupportedPictureSizes();

    if (supportedPictureSize != null) {
      Camera.Size bestPictureSize = supportedPictureSize.get(0);

      for (Camera.Size size : supportedPictureSize) {
        // The strict comparison keeps the first of several sizes with equal area; a null list
        // leaves the picture size unchanged.
        if (size.width * size.height > bestPictureSize.width * bestPictureSize.height) {
          bestPictureSize = size;
        }
      }
      Log.i(TAG, "Best picture size found: [w: " + bestPictureSize.width + ", h: " + bestPictureSize.height + "]");
      params.setPictureSize(bestPictureSize.width, bestPictureSize.height);
    }
  }

  static public Camera.Size calculateBestPreviewSize(List<Camera.Size> sizes, int pictureWidth, int pictureHeight) {
    Camera.Size bestSize = null;
    double pictureRatio = (double) pictureWidth / pictureHeight;
    final double ASPECT_TOLERANCE = 0.1;
    double minDiff = Double.MAX_VALUE;

    // A null list returns null before any search.
    if (sizes == null) return null;

    for (Camera.Size size : sizes) {
      Log.d(TAG, "Preview Size = " + size.width + ";" + size.height);
      // The first pass keeps only sizes whose width/height ratio is within 0.1 of the picture's
      // and picks the one whose height is closest. For a 4000x3000 picture (ratio 1.33), 1920x1080
      // (1.78) is skipped and 1440x1080 (1.33) is kept.
      if (Math.abs((double) size.width / size.height - pictureRatio) > ASPECT_TOLERANCE) {
        continue;
      }

      if (Math.abs(size.height - pictureHeight) < minDiff) {
        bestSize = size;
        minDiff = Math.abs(size.height - pictureHeight);
      }
    }

    // If no size matched the ratio, the second pass ignores the ratio and takes the closest height
    // alone.
    if (bestSize == null) {
      minDiff = Double.MAX_VALUE;
      for (Camera.Size size : sizes) {
        if (Math.abs(size.height - pictureHeight) < minDiff) {
          bestSize = size;
          minDiff = Math.abs(size.height - pictureHeight);
        }
      }
    }
    Log.i(TAG, "Preview size found: [w: " + bestSize.width + ", h: " + bestSize.height + "]");
    return bestSize;
  }
}
