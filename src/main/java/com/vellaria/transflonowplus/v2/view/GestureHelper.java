package com.vellaria.transflonowplus.v2.view;

import android.view.MotionEvent;

public class GestureHelper {

    public static class Fling {
        public static final int UNKNOWN = -1;
        public static final int UP = 0;
        public static final int DOWN = 1;

        /**
         * Both limits are strict: a 100 px move or 100 px/s speed still yields UNKNOWN.
         */
        static final int SWIPE_THRESHOLD = 100;
        static final int SWIPE_VELOCITY_THRESHOLD = 100;
    }

    /**
     * This method to detect fling direction
     *
     * @param e1 The first down motion event that started the fling.
     * @param e2 The move motion event that triggered the current onFling.
     * @param velocityX The velocity of this fling measured in pixels per
     *              second along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per
     *              second along the y axis.
     *
     * @return {@link Fling} states or UNKNOWN
     *
     * */
    public static int detectFlingDirection(final MotionEvent e1, final MotionEvent e2,
                                           final float velocityX, final float velocityY) {
        // Only the vertical axis is judged, so a horizontal fling always yields UNKNOWN.
        int direction = Fling.UNKNOWN;
        // Covers a null e1, which makes getY throw; the result is then UNKNOWN.
        try {
            final float diffY = e2.getY() - e1.getY();
            if (Math.abs(diffY) > Fling.SWIPE_THRESHOLD
                    && Math.abs(velocityY) > Fling.SWIPE_VELOCITY_THRESHOLD) {
                // Screen Y grows downward, so diffY=150 with velocityY=-200 yields DOWN.
                if (diffY > 0) { direction = Fling.DOWN; } else { direction = Fling.UP; }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return direction;
    }
}
