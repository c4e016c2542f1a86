/*
 * Builds a JPEG thumbnail for an image file off the main thread and returns its file Uri, or null
 * when saving fails. doInBackground reads the image size first and picks a power-of-two sample
 * size against a dimension resource. It then decodes at that size in RGB_565 and rotates by the
 * EXIF orientation. Finally it passes the bitmap through the correctThumbColor hook and writes it
 * into the external photo directory.
 */
package com.vellaria.transflonowplus.util.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StorageUtil;

import java.io.File;
import java.io.IOException;

public class CreateThumbAsyncTask extends AsyncTask<String, Void, Uri> {

	private static final String TAG = Log.getNormalizedTag(CreateThumbAsyncTask.class);

	/**
	 * Must be set before execute, since doInBackground reads resources and the storage directory
	 * through it.
	 */
	protected Context mContext;

	@Override
	protected Uri doInBackground(String... params) {
		String file = params[0];

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);

		int height = opts.outHeight;
		int width = opts.outWidth;

		int size = mContext.getResources()
		                   .getDimensionPixelSize(R.dimen.list_preferred_height_xlarge);

		int scale = 1;
		// Example with size 200 and a 4000 by 3000 image: halves 2000 and 1500 stay above 200 at
		// scale 1, 2 and 4, but at 8 the height half gives 187, so scale is 8 and the decode is
		// about 500 by 375. Images already within size keep scale 1.
		if (height > size || width > size) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			while (halfHeight / scale > size && halfWidth / scale > size) {
				scale *= 2;
			}
		}

		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		// RGB_565 uses two bytes per pixel and drops alpha.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;

		File f = new File(file);

		//Check orientation with Exif
		String exif;
		try {
			exif = getBitmapOrientation(f.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
			exif = null;
		}

		// An unreadable EXIF header gives null and so no rotation.
		float degree = getDegree(exif);

		Bitmap bmp = BitmapFactory.decodeFile(file, opts);

		if (bmp != null && degree != 0) {
			bmp = rotateBitmap(bmp, degree);
		}

		bmp = correctThumbColor(bmp);
		File thumbsDir = StorageUtil.getExternalPhotoDir(mContext);
		// For example IMG_1.jpg becomes IMG_1.jpg_thumb.jpg inside that directory.
		File thumbName = new File(thumbsDir, f.getName() + "_thumb.jpg");
		try {
			StorageUtil.persistBitmapToFile(bmp, thumbName);
		} catch (JustThrowable justThrowable) {
			justThrowable.printStackTrace();
			return null;
		}

		return Uri.fromFile(thumbName);
	}

	/**
	 * Hook for subclasses; here the bitmap is returned unchanged, null included.
	 */
	protected Bitmap correctThumbColor(Bitmap original) {
		return original;
	}

	public String getBitmapOrientation(String imagePath) throws IOException {
		ExifInterface ei;
		ei = new ExifInterface(imagePath);
		final String attribute = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
		Log.d(TAG, "Picture orientation = " + attribute);
		return attribute;
	}

	/**
	 * Maps orientation values 8, 3 and 6 to 270, 180 and 90 degrees; null or any other value gives
	 * 0, which means no rotation.
	 */
	public float getDegree(String exif) {
		float degree = 0.0f;
		if (exif == null) {
			return degree;
		}
		switch (exif) {
			case "8":
				degree = 270;
				break;
			case "3":
				degree = 180;
				break;
			case "6":
				degree = 90;
				break;

		}

		return degree;
	}

	private Bitmap rotateBitmap(Bitmap bmp, float rotate) {
		Matrix matrix;

		if (rotate != 0) {
			matrix = new Matrix();
			matrix.preRotate(rotate);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		}

		return bmp;
	}
}
