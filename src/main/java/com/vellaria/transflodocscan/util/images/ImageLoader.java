/*
 * Decodes images from content or file Uri strings into RGB_565 bitmaps and rescales them. The
 * sized loader reads the bounds first to choose a sample size, decodes the reduced image from a
 * second stream, then resizes it to the requested size. The other loader decodes at full size and
 * resizes to a zoom size derived from the screen and the image's aspect ratio.
 */
package com.vellaria.transflodocscan.util.images;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.vellaria.transflodocscan.util.BitmapUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {
	
	public static Bitmap loadFromUri(final Context c, String imagePath, int reqWidth
			, int reqHeight) throws IOException {

		BufferedInputStream bis = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		// RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888; turning
		// inScaled off keeps the decoded size independent of screen density.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		// Any other path leaves the stream null, and the method returns null without reading
		// anything.
		if(imagePath.startsWith(ContentResolver.SCHEME_CONTENT) || 
				imagePath.startsWith(ContentResolver.SCHEME_FILE)) {
			bis = new BufferedInputStream(c.getContentResolver().openInputStream(Uri.parse(imagePath)), 16384); 
		}
		
		Bitmap bitmap = null;
		if(bis != null) {
			options.inSampleSize = computeSampleSize(bis, reqWidth, reqHeight);
			bis.close();
			// the bounds pass consumed the stream, so open it again for decoding
			bis = new BufferedInputStream(c.getContentResolver().openInputStream(Uri.parse(imagePath)), 16384);
			
			options.inDither = false;
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			
			try {
				bitmap = BitmapFactory.decodeStream(bis, null, options);
			} finally {
				bis.close();
			}
			if(bitmap != null){
				// Sampling only shrinks by whole factors, so the result is resized to the exact
				// requested size.
				bitmap = BitmapUtils.resizeBitmap(bitmap, reqWidth, reqHeight);
			}
		}
		
		return bitmap;
	}

	private static int computeSampleSize(InputStream is, int reqWidth, int reqHeight){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, options);

		// Example: 4000x3000 bounds with a 1000x1000 request give 4.0 and 3.0; the larger is 4, so
		// inSampleSize is 4.
		double widthSample = (double) options.outWidth / reqWidth;
		double heightSample = (double) options.outHeight / reqHeight;

		double scaleSample = Math.max(widthSample, heightSample);

		// Rounding up favours the smaller image: 2500 wide for a 1000 request gives 2.5, which
		// becomes 3.
		return (int)Math.ceil(scaleSample);
	}

	public static Bitmap loadFromUri(final Context c, String imagePath) throws IOException{

		BufferedInputStream bis = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Unlike the sized loader, this one opens any scheme the resolver accepts and decodes at
		// full resolution.
		bis = new BufferedInputStream(c.getContentResolver().openInputStream(Uri.parse(imagePath)), 16384);
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;

		options.inDither = false;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(bis, null, options);
		} finally {
			bis.close();
		}
		if(bitmap != null) {
			ZoomSize size = getZoomSize(c, bitmap);

			bitmap = BitmapUtils.resizeBitmap(bitmap, size.width, size.height);
		}

		return bitmap;
	}

	private static class ZoomSize {
		public final int width;
		public final int height;

		private ZoomSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * Twice the screen size along the image's shorter side, keeping the image aspect ratio
	 */
	private static final ZoomSize getZoomSize(Context c, Bitmap bmp) {
		int zoomWidth;
		int zoomHeight;
		DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
		int imageWidth = bmp.getWidth();
		int imageHeight = bmp.getHeight();

		// Example: a 4000x3000 image on a screen 1920 pixels high gives height 3840 and width 3840
		// times 4000/3000, which is 5120.
		if (imageWidth > imageHeight) {
			zoomHeight = displayMetrics.heightPixels * 2;
			zoomWidth = (int) (zoomHeight * ((float) imageWidth / imageHeight));

		} else {
			zoomWidth = displayMetrics.widthPixels * 2;
			zoomHeight = (int) (zoomWidth * ((float) imageHeight / imageWidth));
		}

		return new ZoomSize(zoomWidth, zoomHeight);
	}


}
