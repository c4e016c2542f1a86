/*
 * Builds a pull-down panel of expanded dials on top of the dashboard activity's root layout, with
 * a grey full-screen layer that dims what lies behind it. The constructor creates both views once.
 * show slides the panel down from above and fades the layer in; an upward fling on the panel's
 * overlay slides it back up and fades the layer out; hideNoAnimation hides both at once. Dial data
 * flows from the view model's LiveData into the expanded dial container, and single taps on the
 * overlay are routed by position to the left, middle or right dial.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.dials;

import android.animation.Animator;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Activity;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.dials.DialsViewModel;
import com.vellaria.transflonowplus.v2.view.AnimatorListenerAdapter;
import com.vellaria.transflonowplus.v2.view.GestureHelper;
import com.vellaria.transflonowplus.v2.view.dials.base.ExpendedDialContainer;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;

public class Dials {
    private final DashboardV3Activity activity;
    private final DialsViewModel dialsViewModel;
    private GestureDetector gestureDetector;
    private ExpendedDialContainer expandedDialsContainer;
    private View expandedLayout;
    private View fog;

    public Dials(DashboardV3Activity activity, DialsViewModel dialsViewModel) {
        this.activity = activity;
        this.dialsViewModel = dialsViewModel;
        setupViews();
    }

    private void setupViews() {
        ViewGroup root = activity.findViewById(R.id.root);
        // The dimming layer is added to the root before the expanded panel, so the panel is drawn
        // above it. It starts GONE, so it takes no touches until flingDown shows it.
        fog = new View(activity);
        fog.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        fog.setVisibility(View.GONE);
        fog.setBackgroundColor(activity.getResources().getColor(R.color.grey_dark));
        root.addView(fog);
        expandedLayout = LayoutInflater.from(activity).inflate(R.layout.layout_dashboard_expanded, root, false);
        // Being clickable, the panel consumes touches on its own area instead of letting them
        // reach the dashboard beneath.
        expandedLayout.setClickable(true);
        // INVISIBLE rather than GONE keeps the panel in layout, so it has a measured height for
        // the first slide-in, which uses getHeight as its travel distance.
        expandedLayout.setVisibility(View.INVISIBLE);
        setLogo();
        root.addView(expandedLayout);
        // Looked up through the activity, so this only works once the inflated panel has been
        // added to the root on the line above.
        expandedDialsContainer = activity.findViewById(R.id.expendedDials);
        // The three single-dial observers are registered only after dial ids arrive, so an update
        // for a dial always comes after setDials has run.
        dialsViewModel.getDialIds().observe(activity, ids -> {
            expandedDialsContainer.setDials(ids);
            dialsViewModel.getLeftDial().observe(activity, leftDial -> expandedDialsContainer.updateLeftDial(leftDial));
            dialsViewModel.getMidDial().observe(activity, midDial -> expandedDialsContainer.updateMidDial(midDial));
            dialsViewModel.getRightDial().observe(activity, rightDial -> expandedDialsContainer.updateRightDial(rightDial));
        });
        View overlay = expandedLayout.findViewById(R.id.overlay);
        // The lambda reads gestureDetector when a touch arrives, not when it is created, which is
        // why the detector can be assigned on the next statement.
        overlay.setOnTouchListener((view, motionEvent) -> gestureDetector.onTouchEvent(motionEvent));
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only an upward fling closes the panel; every other fling is reported as unhandled.
                switch (GestureHelper.detectFlingDirection(e1, e2, velocityX, velocityY)) {
                    case GestureHelper.Fling.UP:
                        flingUp();
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Tries the left, then the middle, then the right dial; the first dial whose
                // visible area holds the tap gets performClick, and the rest are skipped. The tap
                // is reported as handled even when no dial was hit.
                if (!handleEvent(expandedDialsContainer.getLeftDial(), e))
                    if (!handleEvent(expandedDialsContainer.getMidDial(), e))
                        handleEvent(expandedDialsContainer.getRightDial(), e);
                return true;
            }
        });

    }

    /**
     * Empty listener, so the anonymous listeners below need to override only onAnimationEnd.
     */
    private static class AnimateListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Hit test: fills rect from getGlobalVisibleRect and checks the event's raw coordinates,
     * truncated to int, against it.
     */
    private boolean handleEvent(View view, MotionEvent e) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
            view.performClick();
            return true;
        }
        return false;
    }

    private void flingUp() {
        // Slides the panel from its place to one full panel height above, over 500 ms, and hides
        // it only when the slide ends; the fog fades out in parallel over the same 500 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                0, -expandedLayout.getHeight());
        animation.setDuration(500);
        animation.setAnimationListener(new AnimateListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                expandedLayout.setVisibility(View.GONE);
            }
        });
        expandedLayout.startAnimation(animation);
        fadeOutFog();
    }

    private void flingDown() {
        // Made visible before animating, because a view that is not visible does not draw its
        // animation. The panel then starts one full height above its place and slides to 0, while
        // the fog goes from alpha 0 to 0.7, both over 500 ms.
        expandedLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                -expandedLayout.getHeight(), 0);
        animation.setDuration(500);
        animation.setAnimationListener(new AnimateListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        expandedLayout.startAnimation(animation);
        fog.setVisibility(View.VISIBLE);
        fog.setAlpha(0);
        // Clearing the listener drops the one left on the fog's animator by fadeOutFog; otherwise
        // its end callback would set the fog GONE after this fade-in.
        fog.animate().alpha(0.7f).setDuration(500).setListener(null);
        fog.setOnClickListener(v -> { /* swallows clicks so they don't reach the views below */ });
    }

    public void show() {
        flingDown();
    }

    private void fadeOutFog() {
        // Starts from the fog's full 0.7 alpha and sets it GONE only when the fade ends, so the
        // fog keeps covering the screen while it fades.
        fog.setAlpha(0.7f);
        fog.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fog.setVisibility(View.GONE);
            }
        });
    }

    public void hideNoAnimation() {
        // Both views are hidden at once, and no animation is started.
        expandedLayout.setVisibility(View.GONE);
        fog.setVisibility(View.GONE);
    }

    private void setLogo() {
        // Read once during setup, so a later change to the logo URL is not picked up by this
        // panel.
        String url = dialsViewModel.getLogoUrl();
        ImageView logo = expandedLayout.findViewById(R.id.title);
        PicassoImageLoader.persistent().loadImageFitCenterInside(url, R.drawable.tablet_logo, logo);
    }
}
