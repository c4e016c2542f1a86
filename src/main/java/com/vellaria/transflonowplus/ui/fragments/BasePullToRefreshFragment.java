/*
 * Adds swipe-to-refresh and network-state reactions to a list fragment. onCreate builds a
 * connectivity receiver, which is registered in onStart and unregistered in onStop and calls
 * networkOnline and networkOffline; both do nothing here. initPullToRefresh finds the refresh
 * layout and offline footer views and wires this fragment as the refresh listener. onRefresh runs
 * doRefreshAction at most once per 30 seconds, and subclasses end the spinner with clearRefreshing
 * or clearRefreshingWithError.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.receivers.CloudNetworkStateReceiver;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.util.LogUtils;

public class BasePullToRefreshFragment extends BaseListFragment implements
        SwipeRefreshLayout.OnRefreshListener, CloudNetworkStateReceiver.NetworkConnectionChangeActions {

    private static final String TAG = LogUtils.makeLogTag(BasePullToRefreshFragment.class);

    private static final int REFRESH_DELAY_IN_MILISECONDS = 30 * 1000;
    /**
     * A negative value means no refresh has run yet. After the first one, it holds the time in
     * milliseconds of the last accepted refresh.
     */
    private long refreshTime = -410; //just a random value before start


    protected SwipeRefreshLayout mPullToRefreshLayout;
    private CloudNetworkStateReceiver networkReceiver;

    protected LinearLayout offlineFooterContainer;
    protected TextView offlineFooterMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkReceiver = new CloudNetworkStateReceiver(getBaseActivity(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration and unregistration must stay paired in onStart and onStop, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(networkReceiver);
    }

    protected void initPullToRefresh(final View v) {
        // Default ids for the refresh layout and its scrollable views.
        initPullToRefresh(v, R.id.layout_ptr, android.R.id.list, R.id.internal_scroll_empty_view_refresh_compat);
    }

    protected void initPullToRefresh(final View v, int pullToRefreshLayoutId, int... pullableViewIds) {
        mPullToRefreshLayout = v.findViewById(pullToRefreshLayoutId);
        offlineFooterContainer = v.findViewById(R.id.ll_network_offline_footer_container);
        offlineFooterMessage = v.findViewById(R.id.tv_offline_fotter_msg);
        initPullToRefresh(pullableViewIds);
    }

    protected void initPullToRefresh(int... pullableViewIds) {
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setColorSchemeResources(R.color.blue_default, R.color.white, R.color.red_default, R.color.white);
    }

    protected void startRefreshing() {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Shows the error first, then stops the spinner.
     */
    protected void clearRefreshingWithError(Throwable throwable) {
        handleThrowable(throwable);
        clearRefreshing();
    }

    private void handleThrowable(final Throwable throwable) {
        final BaseActivity baseActivity = getBaseActivity();

        if (baseActivity == null) {
            return;
        }

        // Only a JustThrowable is shown to the user; any other throwable just ends the refresh.
        if (throwable instanceof JustThrowable) {
            baseActivity.showError((JustThrowable) throwable);
        }
    }

    protected void clearRefreshing() {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // The first swipe always refreshes. After that, a swipe counts only if more than 30
        // seconds have passed. With a refresh at 100000 ms, a swipe at 120000 is dropped because
        // 130000 is not earlier than it, while a swipe at 131000 runs.
        if (refreshTime < 0) {
            refreshTime = System.currentTimeMillis();
            doRefreshAction();
        } else if (refreshTime + REFRESH_DELAY_IN_MILISECONDS < System.currentTimeMillis()) {
            refreshTime = System.currentTimeMillis();
            doRefreshAction();
        } else {
            // A swipe that comes too soon just stops the spinner so it does not keep spinning.
            clearRefreshing();
        }
    }

    /**
     * Subclasses override this to load data. The spinner stays on until they call clearRefreshing.
     */
    protected void doRefreshAction() {

        Log.d(TAG, "onRefresh");
    }

    protected void displayOfflineFooterMessage(boolean display, String message) {

        // Both footer views must exist in the layout; otherwise the call does nothing.
        if (offlineFooterContainer != null && offlineFooterMessage != null) {

            if (!display) {
                // Hiding the container hides the message with it, so only the container is
                // changed.
                offlineFooterContainer.setVisibility(View.GONE);
            } else {
                offlineFooterContainer.setVisibility(View.VISIBLE);
                offlineFooterMessage.setVisibility(View.VISIBLE);
                offlineFooterMessage.setText(message);
            }
        }
    }

    @Override
    public void networkOnline() {
        // does nothing at base
    }

    @Override
    public void networkOffline() {
        // does nothing at base
    }
}
