package com.vellaria.transflonowplus.ui.fragments.uploads.util.base;

import android.os.Bundle;

/**
 * Implemented by the activity hosting a step of an upload flow; the step hands it what it collected
 * when the user goes on.
 */
public interface OnUserNavigationListener {

    void onNext(Bundle result);
}
