/*
 * Declares the hook that reacts, on a given activity, to missing internet.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.resources;

import android.app.Activity;

public interface ErrorHandler {

    void handleNoInternetConnection(Activity activity);
}
