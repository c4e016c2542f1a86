// Stand-in for the GeniusScan SDK (not served by any registry): a page outline. Own code written
// from this project's callers.
package com.thegrizzlylabs.geniusscan.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Four corners as x,y fractions of the image size, in the order top-left, top-right, bottom-left,
 * bottom-right. The whole image, (0,0),(1,0),(0,1),(1,1), stands for "no page found".
 */
public class Quadrangle implements Parcelable {

    private final float[] points;

    public Quadrangle(float topLeftX, float topLeftY, float topRightX, float topRightY,
                      float bottomLeftX, float bottomLeftY, float bottomRightX, float bottomRightY) {
        points = new float[]{topLeftX, topLeftY, topRightX, topRightY, bottomLeftX, bottomLeftY, bottomRightX, bottomRightY};
    }

    /**
     * A copy of the eight coordinates.
     */
    public float[] getPoints() {
        return points.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloatArray(points);
    }

    public static final Creator<Quadrangle> CREATOR = new Creator<Quadrangle>() {
        @Override
        public Quadrangle createFromParcel(Parcel in) {
            float[] p = in.createFloatArray();
            return new Quadrangle(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7]);
        }

        @Override
        public Quadrangle[] newArray(int size) {
            return new Quadrangle[size];
        }
    };
}
