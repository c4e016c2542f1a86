/*
 * A tablet motion handler. remove ignores the view it is given and only makes the slider on the
 * activity's motion restriction layout visible. unlock always runs the unlock event, but calls
 * setPassenger only when the legacy settings report motion.
 */
package com.vellaria.transflonowplus.ui.activities.base;

import android.view.View;

import com.vellaria.transflonowplus.util.LegacyMotionDetectionSettings;

public class TabletMotionHandler extends MotionHandler {

    public TabletMotionHandler( BaseActivity baseActivity ) {
        super( baseActivity );
    }

    @Override
    public void remove( View possibleMotionRestrictionLayout ) {
        getBaseActivity().mMotionRestrictionLayout.setSliderVisibility( View.VISIBLE );
    }

    @Override
    public void unlock() {
        if( LegacyMotionDetectionSettings.getInstance().isMotionDetected() ) {
            getBaseActivity().doUnlockEvent();
            getBaseActivity().setPassenger();
        } else {
            getBaseActivity().doUnlockEvent();
        }
    }
}
