/*
 * A motion handler that takes the given motion lock layer off the activity; on unlock it runs the
 * unlock event and then calls setPassenger.
 */
package com.vellaria.transflonowplus.ui.activities.base;

import android.view.View;

public class GenericMotionHandler extends MotionHandler {

    public GenericMotionHandler(BaseActivity baseActivity) {
        super( baseActivity );
    }

    @Override
    public void remove( View possibleMotionRestrictionLayout ) {
        getBaseActivity().removeMotionLockLayer( possibleMotionRestrictionLayout );
    }

    @Override
    public void unlock() {
        getBaseActivity().doUnlockEvent();
        getBaseActivity().setPassenger();
    }
}
