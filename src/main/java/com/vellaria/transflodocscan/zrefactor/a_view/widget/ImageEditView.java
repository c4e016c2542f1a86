/*
 * Shows a document photo and lets the user drag four corner handles that mark a crop quadrilateral
 * over it. The corners live in positionArray as fractions of the on-screen image rectangle, so
 * they stay valid when the view is resized. Loading a picture rotates it by its EXIF orientation
 * first. A touch picks the nearest handle, each move shifts that corner by the finger's delta, and
 * any move that would break the shape is undone. Drawing rebuilds the darkened outer region, the
 * crop outline, the dashed grid lines and the handle bounds from the corners and the cached image
 * rectangle. An optional zoom window follows the dragged corner.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.images.ImageLoader;

import java.io.File;
import java.io.IOException;

public class ImageEditView extends AppCompatImageView {

	/**
	 * EXIF rotation in degrees (0, 90, 180 or 270) applied to the last image loaded by
	 * setImageFromUrl.
	 */
	private int     degree;
	/**
	 * Screen rectangle the scaled image covers. Drawing skips the overlay until getImageRect has
	 * filled this, which happens in setOffsetPoints or on the first drag.
	 */
	private Rect    imgRect;
	private Paint   inlinePaint;
	private Paint   shadowPaint;
	private Path    shadowPath;
	private Path    cropPath;
	/**
	 * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, so only moves inside a gesture
	 * shift a corner.
	 */
	private boolean onPress      = false;
	private float   onDownX;
	private float   onDownY;
	/**
	 * Index into positionArray of the corner being dragged, or -1 when none has been picked.
	 */
	private int     nearestPoint = -1;
	/**
	 * Display density scale factor, used to turn the dp sizes of handles and strokes into pixels.
	 */
	private float   cachedDPI    = 1f;

	/**
	 * Corners as fractions of imgRect in the order top-left, top-right, bottom-right, bottom-left,
	 * so indices 0 and 2 and indices 1 and 3 form the diagonals. Each value is kept in 0..1 by
	 * scrollHandle.
	 */
	private float[][]  positionArray = {
			{0.1f, 0.1f},
			{0.9f, 0.1f},
			{0.9f, 0.9f},
			{0.1f, 0.9f},
	};
	private Drawable[] cursors       = new Drawable[4];
	/**
	 * Reused rectangles for the handle bounds, so each frame avoids allocating new ones.
	 */
	private Rect[]     cursorsRect   = new Rect[4];

	private ZoomWindowImage zoomView;

	/**
	 * Constructor
	 */
	public ImageEditView(@NonNull final Context context) {

		super(context);

		this.initialize(context);
	}

	/**
	 * Constructor
	 */
	public ImageEditView(@NonNull final Context context, final AttributeSet attrs) {

		super(context, attrs);

		this.initialize(context);
	}

	/**
	 * Constructor
	 */
	public ImageEditView(@NonNull final Context context, final AttributeSet attrs, final int defStyleAttr) {

		super(context, attrs, defStyleAttr);

		this.initialize(context);
	}

	public void initialize(@NonNull final Context context) {

		// Density is read before the paints are built because the stroke widths below scale with
		// it.
		this.cachedDPI = context.getResources().getDisplayMetrics().density;

		this.cursors[0] = context.getResources().getDrawable(R.drawable.marker_edit_photo);
		this.cursors[1] = context.getResources().getDrawable(R.drawable.marker_edit_photo);
		this.cursors[2] = context.getResources().getDrawable(R.drawable.marker_edit_photo);
		this.cursors[3] = context.getResources().getDrawable(R.drawable.marker_edit_photo);

		this.cursorsRect[0] = new Rect();
		this.cursorsRect[1] = new Rect();
		this.cursorsRect[2] = new Rect();
		this.cursorsRect[3] = new Rect();

		this.inlinePaint = new Paint();
		this.inlinePaint.setColor(0xFFA0A0A0);
		this.inlinePaint.setStrokeWidth(1.0f * this.cachedDPI);
		this.inlinePaint.setStyle(Paint.Style.STROKE);
		this.inlinePaint.setPathEffect(new DashPathEffect(new float[] {20, 10}, 0));

		this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.shadowPaint.setStrokeWidth(2.0f * this.cachedDPI);

		this.shadowPath = new Path();

		this.cropPath = new Path();
	}

	public void setZoomWindowImage(final ZoomWindowImage zoomWindowImage) {

		this.zoomView = zoomWindowImage;
	}

	public void setImageFromUrl(String uri) {

		try {
			if (uri != null) {

				final Context        context    = this.getContext();
				final DisplayMetrics metrics    = context.getResources().getDisplayMetrics();
				// Uses the shorter screen side as both bounds. For example, a 1080x2340 screen
				// asks the loader for 1080x1080.
				final int            dimens     = metrics.widthPixels >= metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
				// The argument is a file system path, which is turned into a file URI for the
				// loader.
				final Bitmap         newBitmap  = ImageLoader.loadFromUri(context, Uri.fromFile(new File(uri)).toString(), dimens, dimens);

				// Orientation is read from the same file, so the displayed bitmap matches how the
				// camera meant it to be seen.
				this.degree = this.getBitmapOrientation(uri);

				this.setImageBitmap(this.rotateBitmap(newBitmap, this.degree));
			}
		} catch (Exception e) {
			// Any failure is only logged, and the view keeps whatever image it already showed.
			e.printStackTrace();
		}
	}

	private int getBitmapOrientation(final String inputPath) {

		try {
			final ExifInterface exif = new ExifInterface(inputPath);
			return (this.getDegree(exif.getAttribute(ExifInterface.TAG_ORIENTATION)));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// An unreadable file counts as unrotated.
		return 0;
	}

	private int getDegree(@Nullable String orientation) {

		// Switching on a null String would throw, so null and empty both map to the empty case and
		// end at 0.
		if (TextUtils.isEmpty(orientation)) {
			orientation = "";
		}

		// Standard EXIF orientation codes: 3 means rotate 180, 6 means rotate 90 clockwise, 8
		// means rotate 270. Flip codes and unknown values give 0.
		switch (orientation) {

			case "3":
				return 180;
			case "6":
				return 90;
			case "8":
				return 270;
		}

		return 0;
	}

	private Bitmap rotateBitmap(Bitmap bitmap, final float rotationAngleDegree) {

		// With no rotation the same bitmap instance is returned. Otherwise a new bitmap is created
		// and the bitmap filter is turned on for smoother rotated pixels.
		if (rotationAngleDegree != 0) {
			final Matrix matrix = new Matrix();
			matrix.preRotate(rotationAngleDegree);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}

		return bitmap;
	}

	public float[] getOffsetPointsLine() {

		// Flat x,y pairs ordered top-left, top-right, bottom-left, bottom-right, which differs
		// from the clockwise order of positionArray. setOffsetPoints reads the same order back.
		return new float[]{
				this.positionArray[0][0], this.positionArray[0][1],
				this.positionArray[1][0], this.positionArray[1][1],
				this.positionArray[3][0], this.positionArray[3][1],
				this.positionArray[2][0], this.positionArray[2][1],
		};
	}

	public void setOffsetPoints(final float[] offsetPoints) {

		// Maps the flat order back to clockwise order: pair 3 (indices 6,7) becomes corner 2 and
		// pair 2 (indices 4,5) becomes corner 3.
		final float[][] temPosArray = {
				{offsetPoints[0], offsetPoints[1]},
				{offsetPoints[2], offsetPoints[3]},
				{offsetPoints[6], offsetPoints[7]},
				{offsetPoints[4], offsetPoints[5]},
		};

		// Points whose diagonals do not cross are ignored, and the previous corners stay.
		if (this.isConvexQuadrilateral(temPosArray)) {
			this.positionArray = temPosArray;
		}

		this.postInvalidate();

		// Forces a fresh image rectangle, because the image matrix may have changed since the last
		// calculation.
		this.imgRect = this.getImageRect(true);
	}

	@Override
	public void drawableStateChanged() {

		super.drawableStateChanged();

		if (this.getDrawable() != null) {
			// Keeps the zoom window showing the same drawable as this view.
			this.zoomView.setImageDrawable(this.getDrawable());
		}
	}

	@Override
	public void draw(final Canvas canvas) {

		super.draw(canvas);

		if (this.imgRect == null) {
			return;
		}

		// Must run before the paths are drawn and before drawCursors, since it rebuilds both paths
		// and sets every handle's bounds.
		this.adjustPath();

		this.shadowPaint.setColor(0x99000000);
		this.shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawPath(this.shadowPath, this.shadowPaint);

		this.shadowPaint.setColor(0xFFA0A0A0);
		this.shadowPaint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(this.cropPath, this.shadowPaint);

		// shadowPath is reused as a scratch path for the grid lines because it has already been
		// drawn. adjustPath rebuilds it on the next frame.
		this.drawInline(this.shadowPath, canvas);

		this.drawCursors(canvas);
	}

	/**
	 * Draws six dashed lines, three joining points at 1/4, 1/2 and 3/4 along edge 0-1 to matching
	 * points on edge 3-2, and three joining edge 0-3 to edge 1-2. With the default corners the
	 * first line runs at x = 0.1 + 0.25 * 0.8 = 0.3 of the width, from y 0.1 to y 0.9.
	 */
	private void drawInline(final Path path, final Canvas canvas) {

		final float[][] posXY = this.positionArray;

		path.reset();
		final float inline11X = this.imgRect.left + (posXY[0][0] + 0.25f * (posXY[1][0] - posXY[0][0])) * this.imgRect.width();
		final float inline11Y = this.imgRect.top + (posXY[0][1] + 0.25f * (posXY[1][1] - posXY[0][1])) * this.imgRect.height();
		path.moveTo(inline11X, inline11Y);
		final float inline12X = this.imgRect.left + (posXY[3][0] + 0.25f * (posXY[2][0] - posXY[3][0])) * this.imgRect.width();
		final float inline12Y = this.imgRect.top + (posXY[3][1] + 0.25f * (posXY[2][1] - posXY[3][1])) * this.imgRect.height();
		path.lineTo(inline12X, inline12Y);
		canvas.drawPath(path, this.inlinePaint);

		path.reset();
		final float inline21X = this.imgRect.left + (posXY[0][0] + 0.5f * (posXY[1][0] - posXY[0][0])) * this.imgRect.width();
		final float inline21Y = this.imgRect.top + (posXY[0][1] + 0.5f * (posXY[1][1] - posXY[0][1])) * this.imgRect.height();
		path.moveTo(inline21X, inline21Y);
		final float inline22X = this.imgRect.left + (posXY[3][0] + 0.5f * (posXY[2][0] - posXY[3][0])) * this.imgRect.width();
		final float inline22Y = this.imgRect.top + (posXY[3][1] + 0.5f * (posXY[2][1] - posXY[3][1])) * this.imgRect.height();
		path.lineTo(inline22X, inline22Y);
		canvas.drawPath(path, this.inlinePaint);

		path.reset();
		final float inline31X = this.imgRect.left + (posXY[0][0] + 0.75f * (posXY[1][0] - posXY[0][0])) * this.imgRect.width();
		final float inline31Y = this.imgRect.top + (posXY[0][1] + 0.75f * (posXY[1][1] - posXY[0][1])) * this.imgRect.height();
		path.moveTo(inline31X, inline31Y);
		final float inline32X = this.imgRect.left + (posXY[3][0] + 0.75f * (posXY[2][0] - posXY[3][0])) * this.imgRect.width();
		final float inline32Y = this.imgRect.top + (posXY[3][1] + 0.75f * (posXY[2][1] - posXY[3][1])) * this.imgRect.height();
		path.lineTo(inline32X, inline32Y);
		canvas.drawPath(path, this.inlinePaint);

		path.reset();
		final float inline41X = this.imgRect.left + (posXY[0][0] + 0.25f * (posXY[3][0] - posXY[0][0])) * this.imgRect.width();
		final float inline41Y = this.imgRect.top + (posXY[0][1] + 0.25f * (posXY[3][1] - posXY[0][1])) * this.imgRect.height();
		path.moveTo(inline41X, inline41Y);
		final float inline42X = this.imgRect.left + (posXY[1][0] + 0.25f * (posXY[2][0] - posXY[1][0])) * this.imgRect.width();
		final float inline42Y = this.imgRect.top + (posXY[1][1] + 0.25f * (posXY[2][1] - posXY[1][1])) * this.imgRect.height();
		path.lineTo(inline42X, inline42Y);
		canvas.drawPath(path, this.inlinePaint);

		path.reset();
		final float inline51X = this.imgRect.left + (posXY[0][0] + 0.5f * (posXY[3][0] - posXY[0][0])) * this.imgRect.width();
		final float inline51Y = this.imgRect.top + (posXY[0][1] + 0.5f * (posXY[3][1] - posXY[0][1])) * this.imgRect.height();
		path.moveTo(inline51X, inline51Y);
		final float inline52X = this.imgRect.left + (posXY[1][0] + 0.5f * (posXY[2][0] - posXY[1][0])) * this.imgRect.width();
		final float inline52Y = this.imgRect.top + (posXY[1][1] + 0.5f * (posXY[2][1] - posXY[1][1])) * this.imgRect.height();
		path.lineTo(inline52X, inline52Y);
		canvas.drawPath(path, this.inlinePaint);

		path.reset();
		final float inline61X = this.imgRect.left + (posXY[0][0] + 0.75f * (posXY[3][0] - posXY[0][0])) * this.imgRect.width();
		final float inline61Y = this.imgRect.top + (posXY[0][1] + 0.75f * (posXY[3][1] - posXY[0][1])) * this.imgRect.height();
		path.moveTo(inline61X, inline61Y);
		final float inline62X = this.imgRect.left + (posXY[1][0] + 0.75f * (posXY[2][0] - posXY[1][0])) * this.imgRect.width();
		final float inline62Y = this.imgRect.top + (posXY[1][1] + 0.75f * (posXY[2][1] - posXY[1][1])) * this.imgRect.height();
		path.lineTo(inline62X, inline62Y);
		canvas.drawPath(path, this.inlinePaint);
	}

	private void drawCursors(final Canvas canvas) {

		for (final Drawable drawable : this.cursors) {
			// Each drawable uses the bounds set in invalidateCursor during adjustPath.
			drawable.draw(canvas);
		}
	}

	private Rect getImageRect(final boolean recalculate) {

		final Drawable image  = this.getDrawable();

		// The cached rectangle is returned unless a fresh calculation is asked for.
		if (this.imgRect != null && !recalculate) {
			return this.imgRect;
		}


		if (this.isInEditMode() || image == null) {
			// In the layout editor, or with no drawable, an empty rectangle is returned and
			// nothing is cached.
			return new Rect(0, 0, 0, 0);
		} else {
			this.imgRect = new Rect();
			final Matrix imageMatirx = this.getImageMatrix();
			final float[] values     = new float[9];
			imageMatirx.getValues(values);
			// Takes the translation from matrix entries 2 and 5 and applies the X scale from entry
			// 0 to both sides. For example, translation 40,0, scale 0.5, a 1000x1600 image and no
			// padding give (40, 0, 540, 800).
			this.imgRect.set(
					(int) (values[2]) + this.getPaddingLeft(),
					(int) (values[5]) + this.getPaddingTop(),
					(int) (values[2] + this.getPaddingLeft() + (image.getIntrinsicWidth() * values[0])),
					(int) (values[5] + this.getPaddingTop() + (image.getIntrinsicHeight() * values[0]))
			);
			return this.imgRect;
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		// Returning true for every action keeps this view receiving the MOVE and UP events of the
		// gesture.
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				this.onDownX = event.getX();
				this.onDownY = event.getY();
				this.onPress = true;

				this.determineNearestPoint(event);

				if (this.zoomView != null) {
					this.zoomView.setVisibility(VISIBLE);
				}

				break;

			case MotionEvent.ACTION_MOVE:

				if (this.onPress) {
					// The delta is the previous position minus the current one, so scrollHandle
					// subtracts it to move the corner with the finger.
					this.scrollHandle(this.onDownX - event.getX(), this.onDownY - event.getY());
				}

				if (this.zoomView != null) {
					// Sends the zoom window the dragged corner's position as fractions of the
					// image.
					this.zoomView.setImageViewPoint(this.positionArray[this.nearestPoint][0], this.positionArray[this.nearestPoint][1]);
				}

				// The last position is stored so that the next move applies only the new delta.
				this.onDownX = event.getX();
				this.onDownY = event.getY();
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				this.onPress = false;

				if (this.zoomView != null) {
					this.zoomView.setVisibility(GONE);
				}

				break;
		}

		return true;
	}

	// The quadrilateral is accepted when its diagonals intersect
	private boolean isConvexQuadrilateral(final float[][] checkArray) {

		final PointF x1 = new PointF(checkArray[0][0], checkArray[0][1]);
		final PointF x2 = new PointF(checkArray[2][0], checkArray[2][1]);
		final PointF y1 = new PointF(checkArray[1][0], checkArray[1][1]);
		final PointF y2 = new PointF(checkArray[3][0], checkArray[3][1]);

		return this.doIntersect(x1, x2, y1, y2);
	}

	/**
	 * Standard segment intersection test: the segments cross when each one's endpoints lie on
	 * opposite sides of the other. The collinear cases check whether an endpoint falls within the
	 * other segment's bounds.
	 */
	private boolean doIntersect(final PointF p1, final PointF q1, final PointF p2, final PointF q2) {

		final int o1 = this.orientation(p1, q1, p2);
		final int o2 = this.orientation(p1, q1, q2);
		final int o3 = this.orientation(p2, q2, p1);
		final int o4 = this.orientation(p2, q2, q1);

		if (o1 != o2 && o3 != o4) {
			return true;
		}

		if (o1 == 0 && this.onSegment(p1, p2, q1)) {
			return true;
		}

		if (o2 == 0 && this.onSegment(p1, q2, q1)) {
			return true;
		}

		if (o3 == 0 && this.onSegment(p2, p1, q2)) {
			return true;
		}

		return o4 == 0 && this.onSegment(p2, q1, q2);
	}

	private boolean onSegment(final PointF p, final PointF q, final PointF r) {

		// Bounding box test, meaningful only once p, q and r are known to be collinear.
		return q.x <= Math.max(p.x, r.x) && q.x >= Math.min(p.x, r.x) && q.y <= Math.max(p.y, r.y) && q.y >= Math.min(p.y, r.y);
	}

	private int orientation(final PointF p, final PointF q, final PointF r) {

		// Cross product sign of the turn p to q to r. 0 means collinear, and 1 and 2 stand for the
		// two turn directions. The float compare is exact.
		final float val = (q.y - p.y) * (r.x - q.x) - (q.x - p.x) * (r.y - q.y);

		if (val == 0) {
			return 0;
		}

		return (val > 0) ? 1 : 2;
	}

	/**
	 * Determine which point nearly to touch point
	 */
	public boolean determineNearestPoint(final MotionEvent event) {

		int    iter     = 0;
		double minValue = Double.MAX_VALUE;
		this.nearestPoint = -1;

		for (final Drawable cursor : this.cursors) {
			// Measures to a point 9dp right of and 11dp below the handle's centre, because the
			// bounds start 13dp left of and above it. The bounds come from the last draw.
			final float      pointX     = cursor.getBounds().left + (22f * this.cachedDPI);
			final float      pointY     = cursor.getBounds().top + (24f * this.cachedDPI);
			final PointF     touchPoint = new PointF(event.getX(), event.getY());
			final PointF     checkPoint = new PointF(pointX, pointY);
			final double     distance   = Math.sqrt(Math.pow(checkPoint.x - touchPoint.x, 2) + Math.pow(checkPoint.y - touchPoint.y, 2));

			// The strict compare lets the first of two equally near handles win.
			if (distance < minValue) {
				this.nearestPoint = iter;
				minValue = distance;
			}

			iter++;
		}

		if (this.zoomView != null) {
			// Puts the zoom window in the corner opposite the dragged handle, so the finger does
			// not cover it. Its parent must give it FrameLayout.LayoutParams, or the cast fails.
			switch (this.nearestPoint) {
				case 0:
					((FrameLayout.LayoutParams) this.zoomView.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.RIGHT;
					break;
				case 1:
					((FrameLayout.LayoutParams) this.zoomView.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.LEFT;
					break;
				case 2:
					((FrameLayout.LayoutParams) this.zoomView.getLayoutParams()).gravity = Gravity.TOP | Gravity.LEFT;
					break;
				case 3:
					((FrameLayout.LayoutParams) this.zoomView.getLayoutParams()).gravity = Gravity.TOP | Gravity.RIGHT;
					break;
			}
		}

		return true;
	}

	/**
	 * @return false if the move was rejected because the shape became invalid
	 */
	private boolean scrollHandle(final float distanceX, final float distanceY) {

		// May calculate and cache imgRect on the first drag when no rectangle exists yet.
		final Rect    imgRect  = this.getImageRect(false);

		if (this.nearestPoint != -1) {
			final float[] point = this.positionArray[this.nearestPoint];
			final float oldPointX = point[0];
			final float oldPointY = point[1];
			// Turns the pixel delta into a fraction. With a width of 500, a 50px move to the right
			// gives distanceX = -50 and adds 0.1.
			point[0] -= distanceX / imgRect.width();
			point[1] -= distanceY / imgRect.height();

			// Clamps to the image edge. For example, 0.95 + 0.1 = 1.05 becomes 1.
			if (point[0] > 1) {
				point[0] = 1;
			}

			if (point[0] < 0) {
				point[0] = 0;
			}

			if (point[1] > 1) {
				point[1] = 1;
			}

			if (point[1] < 0) {
				point[1] = 0;
			}

			// The corner is changed in place, so an invalid shape is undone by restoring the saved
			// values.
			if (!this.isConvexQuadrilateral(this.positionArray)) {
				this.positionArray[this.nearestPoint][0] = oldPointX;
				this.positionArray[this.nearestPoint][1] = oldPointY;
				return false;
			}

			// Only a change that was accepted is redrawn.
			this.invalidate();
		}

		// Also true when no corner is picked, and the caller ignores the result.
		return true;
	}

	private void adjustPath() {

		// Both paths are rebuilt from scratch each frame.
		this.shadowPath.reset();
		this.cropPath.reset();

		final PointF position1  = this.invalidateCursor(0);
		final PointF position2  = this.invalidateCursor(1);
		final PointF position3  = this.invalidateCursor(2);
		final PointF position4  = this.invalidateCursor(3);
		final PointF poisitionTL = new PointF(this.imgRect.left, this.imgRect.top);
		final PointF positionTR = new PointF(this.imgRect.right, this.imgRect.top);
		final PointF positionBR = new PointF(this.imgRect.right, this.imgRect.bottom);
		final PointF positionBL = new PointF(this.imgRect.left, this.imgRect.bottom);

		this.cropPath.moveTo(position1.x, position1.y);

		// Each band joins two image corners to the two crop corners next to them, so the four
		// bands together cover the area outside the crop shape that gets darkened.
		this.addPolygon(poisitionTL, positionTR, position2, position1);

		this.addPolygon(positionTR, positionBR, position3, position2);

		this.addPolygon(positionBR, positionBL, position4, position3);

		this.addPolygon(positionBL, poisitionTL, position1, position4);

		// shadowPath gets its closing segment after the last band, while cropPath closes the p1 to
		// p4 outline.
		this.shadowPath.close();
		this.cropPath.close();
	}

	private PointF invalidateCursor(final int pointIndex) {

		final Rect     cursorRect     = this.cursorsRect[pointIndex];
		final Drawable currentCursor  = this.cursors[pointIndex];

		// A handle is a 26dp square centred on its corner. With imgRect.left 40, width 500, x 0.1
		// and density 2, the centre is 90 and the bounds run from 64 to 116.
		cursorRect.set(
				(int) ((this.imgRect.left + this.positionArray[pointIndex][0] * this.imgRect.width()) - (13 * this.cachedDPI)),
				(int) ((this.imgRect.top + this.positionArray[pointIndex][1] * this.imgRect.height()) - (13 * this.cachedDPI)),
				(int) ((this.imgRect.left + this.positionArray[pointIndex][0] * this.imgRect.width() + (13 * this.cachedDPI))),
				(int) ((this.imgRect.top + this.positionArray[pointIndex][1] * this.imgRect.height() + (13 * this.cachedDPI))));

		currentCursor.setBounds(cursorRect);

		return new PointF(
				this.imgRect.left + this.positionArray[pointIndex][0] * this.imgRect.width(),
				this.imgRect.top + this.positionArray[pointIndex][1] * this.imgRect.height());
	}

	/**
	 * Adds one closed band to shadowPath. Only bl goes into cropPath, so the four calls trace
	 * corners 1, 2, 3 and 4 in turn.
	 */
	private void addPolygon(final PointF start, final PointF tr, final PointF br, final PointF bl) {

		this.shadowPath.moveTo(start.x, start.y);
		this.shadowPath.lineTo(tr.x, tr.y);
		this.shadowPath.lineTo(br.x, br.y);
		this.shadowPath.lineTo(bl.x, bl.y);
		this.shadowPath.lineTo(start.x, start.y);
		this.cropPath.lineTo(bl.x, bl.y);
	}
}
