/*
 * Screen that shows batch lists in tabs supplied by a presenter, with a network status line and a
 * manual sync action. The presenter is created and loaded in onCreate and is detached in
 * onDestroy. In between, it calls back into the view methods to set tabs, the last sync time, the
 * sync button state and dialogs. A network receiver, registered only between onResume and onPause,
 * keeps the latest network state and updates the status line. It also tells QueueManager whether
 * the app is online or offline and refreshes the connectivity dialog if that dialog is showing.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.DrawableUtils;
import com.vellaria.transflodocscan.util.FontUtil;
import com.vellaria.transflodocscan.zrefactor.a_view._components.NetworkStateReceiver;
import com.vellaria.transflodocscan.zrefactor.a_view._components.NetworkStateReceiver.NetworkState;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.BaseActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.MemCache;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.MemCache.Data;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.PGToolbar;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.DocumentQueueContainerContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.DocumentQueueContainerPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.Connectivity;

import java.util.ArrayList;
import java.util.List;

public class DocumentQueueActivity
        extends BaseActivity
        implements MemCache.DataListener, DocumentQueueContainerContract.DocumentQueueView {

    public static final String EXTRA_IS_WIFI_UPLOAD_ONLY = "extra.is_wifi_upload_only";

    private AppCompatTextView lastSyncTime;
    private AppCompatTextView networkStatus;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageButton toolbarActionIcon;

    private DocumentQueueContainerContract.DocumentQueuePresenter presenter;
    private NetworkStateReceiver networkStateReceiver;

    /**
     * Null until the receiver first reports, so tapping the status line before then opens nothing.
     */
    private NetworkState networkState;

    /**
     * The flag travels as an intent extra and is read back in onCreate.
     */
    public static void launch(final Context context, final Boolean isWifiUploadOnly) {
        context.startActivity(new Intent(context, DocumentQueueActivity.class).putExtra(EXTRA_IS_WIFI_UPLOAD_ONLY, isWifiUploadOnly));
    }

    /**
     * Taken from the launch intent, and true when the extra is absent.
     */
    private boolean isWifiUploadOnly;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set after super.onCreate but before setContentView, so the inflated layout
        // uses it.
        setTheme(R.style.ScanSDKTheme);

        // Initialize Font Util
        FontUtil.init(getAssets());

        setContentView(R.layout.dsl_activity_document_queue);

        isWifiUploadOnly = getIntent().getBooleanExtra(EXTRA_IS_WIFI_UPLOAD_ONLY, true);
        presenter = new DocumentQueueContainerPresenterImpl(this);
        lastSyncTime = findViewById(R.id.lastSyncTime);
        networkStatus = findViewById(R.id.networkStatus);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        setupToolbar();

        FontUtil.setBoldItalicTypeface(networkStatus);
        // Opens the connectivity dialog with the last known Wi-Fi and mobile data state and this
        // screen's upload setting.
        networkStatus.setOnClickListener(v -> {
            if (networkState != null) {
                ConnectivityStateDialogFragment.newInstance(
                                networkState.isWifiConnected(), networkState.isMobileDataConnected(), isWifiUploadOnly)
                        .show(getSupportFragmentManager(), ConnectivityStateDialogFragment.TAG);
            }
        });

        // Views and the toolbar are set up before load, since the presenter's callbacks such as
        // setupTabs and enableManualSync use them.
        presenter.load();

        // When the state is neither connected nor disconnected, the status line and QueueManager
        // are left as they were. An open connectivity dialog is still refreshed.
        networkStateReceiver = new NetworkStateReceiver(this, networkState -> {
            this.networkState = networkState;

            if (Connectivity.isServiceConnected(networkState.isWifiConnected(), networkState.isMobileDataConnected(), isWifiUploadOnly)) {
                updateNetworkStatus(R.string.label_service, R.drawable.ic_status_green);
                QueueManager.getInstance().onOnline();
            } else if (Connectivity.isServiceDisconnected(networkState.isWifiConnected(), networkState.isMobileDataConnected(), isWifiUploadOnly)) {
                updateNetworkStatus(R.string.label_no_service, R.drawable.ic_status_red);
                QueueManager.getInstance().onOffline();
            }

            updateConnectivityStateDialog(networkState, isWifiUploadOnly);
        });
    }

    /**
     * Hides the toolbar's text action button and turns its icon button into the manual sync
     * trigger, which goes to the presenter.
     */
    private void setupToolbar() {
        final PGToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationListener(v -> onBackPressed());
        toolbar.setTitle(getString(R.string.title_activity_document_queue));

        // Hide action button
        toolbar.findViewById(R.id.btAction).setVisibility(View.GONE);

        // Initialize action icon
        toolbarActionIcon = toolbar.findViewById(R.id.ibAction);
        toolbarActionIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sync_filled));
        toolbarActionIcon.setVisibility(View.VISIBLE);
        toolbarActionIcon.setOnClickListener(v ->
                presenter.clickedSync());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Network updates arrive only while the screen is in the foreground.
        networkStateReceiver.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        networkStateReceiver.unregister(this);
    }

    /**
     * View Callbacks
     */

    @Override
    public void enableManualSync(final boolean enable) {
        // Disabling also dims the icon, so its state is visible as well as enforced.
        toolbarActionIcon.setEnabled(enable);
        DrawableUtils.toggleOpacity(toolbarActionIcon.getDrawable(), enable);
    }

    @Override
    public void displayNotConnected() {
        NotConnectedDialogFragment.newInstance()
                .show(getSupportFragmentManager(), NotConnectedDialogFragment.TAG);
    }

    @Override
    public void showMobileDataUploadDialog() {
        // The callback forwards the positive choice to the presenter.
        MobileDataUploadDialogFragment.getInstance(() ->
                presenter.clickedMobileDataUploadPositive())
                .show(getSupportFragmentManager(), MobileDataUploadDialogFragment.class.getSimpleName());
    }

    @Override
    public void showFailedBatchError(String msg) {
        FailedBatchDialogFragment.newInstance(msg).show(getSupportFragmentManager(), FailedBatchDialogFragment.TAG);
    }

    @Override
    public void displayLastSync(final String lastSync) {
        lastSyncTime.setText(getString(R.string.last_sync_time, lastSync));
    }

    @Override
    public void setupTabs(List<TabItem> tabList) {
        // Tab order follows tabList, and the same index is used for the pager page and for the
        // tab's custom view.
        List<TabItem.TYPE> typeList = new ArrayList<>();
        for (int i = 0; i < tabList.size(); i++) {
            typeList.add(tabList.get(i).getType());
        }

        final DocumentQueueStateViewPagerAdapter adapter = new DocumentQueueStateViewPagerAdapter(getSupportFragmentManager(), typeList);
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so with three tabs none is
        // destroyed while paging.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views can only be
        // attached after this call.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabList.size(); i++) {
            TabItem tabItem = tabList.get(i);

            // Inflated with a null parent because TabLayout attaches the view itself.
            final ConstraintLayout customView = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.dsl_document_queue_tab_item, null);

            AppCompatTextView label = customView.findViewById(R.id.tab_label);
            label.setText(tabItem.getTitle());

            AppCompatImageView icon = customView.findViewById(R.id.tab_icon);
            icon.setImageResource(tabItem.getIcon());

            tabLayout.getTabAt(i).setCustomView(customView);
        }
    }

    private void updateNetworkStatus(@StringRes final int status, @DrawableRes final int statusIndicator) {
        final Drawable drawable = ContextCompat.getDrawable(this, statusIndicator);
        networkStatus.setText(status);
        networkStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Updates the dialog only if one with this tag exists and is visible. Otherwise the new state
     * waits in networkState and is used the next time the dialog is opened from the status line.
     */
    private void updateConnectivityStateDialog(final NetworkState networkState, final boolean isWifiUploadOnly) {
        final Fragment dialog = getSupportFragmentManager().findFragmentByTag(ConnectivityStateDialogFragment.TAG);

        if (dialog instanceof ConnectivityStateDialogFragment && dialog.isVisible()) {
            ((ConnectivityStateDialogFragment) dialog).updateConnectivityState(
                    networkState.isWifiConnected(), networkState.isMobileDataConnected(), isWifiUploadOnly);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the presenter created in onCreate.
        presenter.detach();
    }

    @Override
    public Data loadData(String id) {
        // This screen keeps nothing in MemCache: lookups return null, and saves and removals are
        // ignored.
        return null;
    }

    @Override
    public void saveData(Data data) {

    }

    @Override
    public void remove(String id) {

    }
}
