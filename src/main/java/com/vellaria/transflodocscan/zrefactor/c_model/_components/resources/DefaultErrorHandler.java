/*
 * Handles a lost connection by showing a dialog on the given activity with the network problem
 * message and an OK button whose callback does nothing. The dialog is built and shown at once, and
 * no state is kept.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.resources;

import android.app.Activity;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.TFDialog;

public class DefaultErrorHandler implements ErrorHandler {

    public DefaultErrorHandler() {}

    @Override
    public void handleNoInternetConnection(Activity activity) {
        new TFDialog.Builder<>(activity)
                .setMsg(activity.getString(R.string.error_net_problem))
                .setPositive(activity.getString(R.string.dlg_ok), dialog -> {})
                .create()
                .show();
    }
}
