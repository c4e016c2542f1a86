/*
 * Base fragment that listens for connectivity changes while resumed and turns view-model loading
 * and alert events into dialogs. A NetworkStateReceiver built in onCreate forwards its two
 * callbacks to onNetworkStatusChanged as true or false; it is registered on the host activity in
 * onResume and unregistered in onPause, so callbacks arrive only between them. Navigation is
 * delegated to the host activity, which must be a BaseActivity2.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.view.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.v3.framework.ui.base.receivers.NetworkStateReceiver;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.activity.BaseActivity2;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.BaseViewModel2;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data.AlertView;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data.LoadingView;

public class BaseFragment2 extends Fragment {
    private AlertDialog alertDialog;
    private ProgressDialog progressDialog;

    private NetworkStateReceiver networkStateReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkStateReceiver = new NetworkStateReceiver(
                () -> onNetworkStatusChanged(true),
                () -> onNetworkStatusChanged(false)
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the activity rather than the fragment, and paired with the unregister in
        // onPause; the calls must stay balanced, because unregistering a receiver that is not
        // registered throws.
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(networkStateReceiver);
    }

    protected void onNetworkStatusChanged(boolean isConnected) {
        //to be overriden by child classes
    }

    /**
     * Unlike the activity's version, this dialog is made non-cancelable once at creation, so the
     * user cannot close it and it goes away when a LoadingView with show false arrives.
     */
    public void setLoading(LoadingView loading) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
        }
        if (loading.show) {
            progressDialog.dismiss();
            progressDialog.setMessage(loading.msg);
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    protected void handleAlert(AlertView alert) {
        //to be overridden by children
        showAlert(alert);
    }

    /**
     * Any alert still on screen is dismissed first, so at most one alert dialog is held and a
     * newer alert replaces the older one.
     */
    private void showAlert(AlertView alert) {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(alert.getTitle());
        builder.setMessage(alert.getMsg());
        builder.setPositiveButton("Ok", (dialog, which) -> {
            dialog.dismiss();
        });

        alertDialog = builder.show();
    }

    protected void registerForLoading(BaseViewModel2 vm) {
        vm.getLoading().observe(this, this::setLoading);
    }

    protected void registerForAlerts(BaseViewModel2 vm) {
        vm.getAlert().observe(this, this::handleAlert);
    }

    /**
     * Throws ClassCastException when the host activity is not a BaseActivity2.
     */
    public BaseActivity2 getParent() {
        return (BaseActivity2) getActivity();
    }

    public BaseActivity2.Navigation getNavigation() {
        return getParent().getNavigation();
    }

    public interface BackListener {
        void onBackPressed();
    }
}
