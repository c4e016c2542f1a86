/*
 * Turns a camera2 Image into JPEG bytes. JPEG frames are copied straight from their single plane.
 * YUV_420_888 frames are converted pixel by pixel to ARGB, rotated by the given number of degrees
 * and compressed at quality 100. Any other format makes imageToByteArray return null. Two further
 * helpers pack the Y and VU planes into an NV21 array and compress such an array through YuvImage.
 */
package com.vellaria.transflodocscan.util;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import androidx.core.math.MathUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ImageUtils {

	public static byte[] imageToByteArray(final Image image, final int rotate) {
		byte[] byteArray = null;

		if (image.getFormat() == ImageFormat.JPEG) {
			ByteBuffer buffer = image.getPlanes()[0].getBuffer();
			// The copy covers the buffer's full capacity, and no rotation is applied to JPEG
			// frames.
			byteArray = new byte[buffer.capacity()];
			buffer.get(byteArray);
		} else if (image.getFormat() == ImageFormat.YUV_420_888) {
			byteArray = yuv420ToBitmap(image, rotate);
		}

		return byteArray;
	}

	private static byte[] yuv420ToBitmap(Image image, int rotate) {
		byte[] bitmap = null;

		if (image.getFormat() == ImageFormat.YUV_420_888) {
			int width = image.getWidth();
			int height = image.getHeight();

			int[] pixels = new int[width * height];

			// Get the Y, U, and V planes
			ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
			yBuffer.position(0);
			ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
			uBuffer.position(0);
			ByteBuffer vBuffer = image.getPlanes()[2].getBuffer();
			vBuffer.position(0);

			// Get the strides and pixel strides
			int yRowStride = image.getPlanes()[0].getRowStride();
			int yPixelStride = image.getPlanes()[0].getPixelStride();
			// The V plane is also read with plane 1's row and pixel strides.
			int uvRowStride = image.getPlanes()[1].getRowStride();
			int uvPixelStride = image.getPlanes()[1].getPixelStride();

			// Convert the YUV to RGB
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int Y = (yBuffer.get(y * yRowStride + x * yPixelStride) & 0xFF);
					// Chroma is shared by each 2x2 pixel block: pixel (5,3) reads chroma row 1,
					// column 2. Subtracting 128 centers U and V on zero.
					int U = (uBuffer.get(y / 2 * uvRowStride + x / 2 * uvPixelStride) & 0xFF) - 128;
					int V = (vBuffer.get(y / 2 * uvRowStride + x / 2 * uvPixelStride) & 0xFF) - 128;

					// Clamping keeps each channel in 0..255. With Y=128 and U=V=0, all three
					// channels come out as 128, a mid gray.
					int R = MathUtils.clamp((int) (Y + 1.370705f * V), 0, 255);
					int G = MathUtils.clamp((int) (Y - (0.698001f * V) - (0.337633f * U)), 0, 255);
					int B = MathUtils.clamp((int) (Y + 1.732446f * U), 0, 255);

					// Packs opaque alpha, then red, green and blue, into one ARGB_8888 int.
					pixels[y * width + x] = 0xff000000 | ((R & 0xFF) << 16) | ((G & 0xFF) << 8) | (B & 0xFF);
				}
			}

			// Create a bitmap from the RGB pixel array
			Bitmap bitmapArray = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);

			Matrix matrix = new Matrix();
			matrix.postRotate(rotate);
			// createBitmap adjusts the bounds to fit the matrix, so a 90 degree rotation swaps
			// width and height.
			Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapArray, 0, 0, bitmapArray.getWidth(), bitmapArray.getHeight(), matrix, false);

			// Now compress the image to JPEG
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
			bitmap = byteArrayOutputStream.toByteArray();
		} else {
			throw new IllegalArgumentException("Invalid image format");
		}

		return bitmap;
	}

	private static byte[] YUV_420_888toNV21(Image image) {
		ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
		ByteBuffer vuBuffer = image.getPlanes()[2].getBuffer(); // Get the V buffer (NV21 format)

		int ySize = yBuffer.remaining();
		int vuSize = vuBuffer.remaining();

		// The result is the Y block followed by plane 2's bytes, both read from each buffer's
		// current position by remaining().
		byte[] nv21 = new byte[ySize + vuSize];

		// Copy Y plane data
		yBuffer.get(nv21, 0, ySize);

		// Copy VU plane data for an NV21 format image
		vuBuffer.get(nv21, ySize, vuSize);

		return nv21;
	}

	/**
	 * Because the strides argument is null, YuvImage expects rows packed at width bytes. The whole
	 * frame is compressed at quality 100.
	 */
	private static byte[] NV21toJPEG(byte[] nv21, int width, int height) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
		yuv.compressToJpeg(new Rect(0, 0, width, height), 100, byteArrayOutputStream);

		return byteArrayOutputStream.toByteArray();
	}
}
