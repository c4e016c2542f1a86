/*
 * Shows one of two dial containers at a time, expanded or collapsed, and swaps them whenever a
 * fling gesture passes through this layout. onFinishInflate has to run first: it builds the
 * gesture detector and finds both containers by id, starting with the expanded set visible. init
 * has to come before any update method, because the containers only create their dial views in
 * setDials and their dial fields are null until then. Each update passes the same Resource to both
 * containers, so the hidden set stays current and shows fresh data when it is swapped in.
 */
package com.vellaria.transflonowplus.v2.view.dials.base;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.dials.DialsViewModel;

public class CEDialLayout extends ConstraintLayout {

    private DialsContainer collapsed;
    private DialsContainer expended;
    private GestureDetector gesture;

    public CEDialLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CEDialLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFling returns true, so the detector reports the event that ends a fling as handled,
        // and dispatchTouchEvent then keeps that event from the children.
        gesture = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                nextView();
                return true;
            }
        });

        collapsed = findViewById(R.id.collapsedDials);
        expended = findViewById(R.id.expandedDials);

        // The expanded set is the one shown first, and nextView reads its visibility to decide
        // which way to toggle.
        expended.setVisibility(View.VISIBLE);
        collapsed.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first; only when it reports the event handled (the end of
        // a fling) is normal dispatch to the dials skipped, so taps still reach their click
        // listeners.
        return gesture.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    public void init(DialsViewModel.Dials dials) {
        collapsed.setDials(dials);
        expended.setDials(dials);
    }

    public void updateLeftDial(Resource<Feature> response) {
        collapsed.updateLeftDial(response);
        expended.updateLeftDial(response);
    }

    public void updateMidDial(Resource<Feature> response) {
        collapsed.updateMidDial(response);
        expended.updateMidDial(response);
    }

    public void updateRightDial(Resource<Feature> response) {
        collapsed.updateRightDial(response);
        expended.updateRightDial(response);
    }

    // Toggles between the expanded and the collapsed dials
    private void nextView() {
        // True when the expanded set is showing now, which means this toggle hides it.
        boolean showExpend = expended.getVisibility() == View.VISIBLE;

        // The event names the set that was visible before the switch: with expanded showing, it
        // sends "expanded" and then collapses.
        sendAnalyticsEvent(showExpend ? "expanded" : "collapsed");

        expended.setVisibility(showExpend ? GONE : VISIBLE);
        // This is the inverse of the line above, so exactly one container is visible after each
        // toggle.
        collapsed.setVisibility(!showExpend ? GONE : VISIBLE);
    }

    private void sendAnalyticsEvent(String type) {
        // Both directions use one event code, and the "type" parameter tells them apart.
        AnalyticsEventCode eventCode = new AnalyticsEventCode(AnalyticsEventCode.NAV_DIALS_EXPANDED_COLLAPSED);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", type);

        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, params);
    }
}
