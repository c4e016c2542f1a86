/*
 * Reduces a width and height to lowest terms and compares ratios by their quotient.
 */
package com.vellaria.transflodocscan.camera;

/**
 * The shape of a camera size, reduced to lowest terms, so 1920x1080 and 1280x720 are both 16:9.
 */
public class AspectRatio implements Comparable<AspectRatio> {

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        int divisor = gcd(x, y);
        // Example: of(1920, 1080) finds gcd 120 and stores 16:9; gcd is 0 only for (0, 0), which
        // is kept unreduced.
        return divisor == 0 ? new AspectRatio(x, y) : new AspectRatio(x / divisor, y / divisor);
    }

    private static int gcd(int a, int b) {
        while (b != 0) {
            int t = b;
            b = a % b;
            a = t;
        }
        return a;
    }

    public float toFloat() {
        // A zero y yields infinity, or NaN for 0:0, since this is float division.
        return (float) x / y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatio && ((AspectRatio) o).x == x && ((AspectRatio) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }

    @Override
    public int compareTo(AspectRatio other) {
        // Ordered by quotient, so 4:3 (1.33) sorts before 16:9 (1.78).
        return Float.compare(toFloat(), other.toFloat());
    }
}
