/*
 * Shows and removes full-screen location permission overlays on a BaseActivity's container, and
 * starts or stops tracking to match the result of a permission check. checkLocationServices first
 * clears every overlay. It then skips the check when the app is locked, the user is missing, or
 * the screen is the activation or HOS login screen. Otherwise it builds a permission object from
 * three recipient flags and calls check. The callback chooses an overlay or a tracking action for
 * each result state, and overlay buttons lead back into locationPermission.request or to the app
 * settings screen.
 */
package com.vellaria.transflonowplus.ui.activities.base;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.BackgroundLocationUsageRules;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.BackgroundLocationUsageScreenLayout;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.BaseLocationPermission;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.DataStrategy;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.ForegroundAccuracyUpgradeScreenLayout;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.ForegroundLocationUsageScreenLayout;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.LocationLockScreenLayout;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.LocationPermissionFactory;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.LocationPermissionType;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.registration.HOSLoginActivity;
import com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel.RefreshGeofenceViewModel;

public class LocationLockScreen {

    /**
     * These four codes only tell getLayout which overlay class to look for among the container's
     * children.
     */
    private static final int PERMISSION_LAYOUT = 1;
    private static final int USAGE_LAYOUT_BACKGROUND = 2;
    private static final int USAGE_LAYOUT_FOREGROUND = 3;
    private static final int USAGE_LAYOUT_ACCURACY_UPGRADE = 4;

    private final BaseActivity activity;
    private final UserHelper user;
    private final ViewGroup container;

    /**
     * This field is replaced on every checkLocationServices call. Overlay listeners read it when
     * tapped, so a tap that comes after a later check goes to the newest permission object.
     */
    private BaseLocationPermission locationPermission;
    /**
     * Set only in the LOCATION_DISABLED and DENIED_FOREGROUND cases. getLayout() returns null
     * until one of those happens, and after that it returns the most recently built lock layout,
     * even once it has been removed from the container.
     */
    private LocationLockScreenLayout locationLockLayout;

    public LocationLockScreen(
            BaseActivity activity,
            UserHelper user,
            ViewGroup container) {
        this.activity = activity;
        this.user = user;
        this.container = container;
    }

    public LocationLockScreenLayout getLayout() {
        return locationLockLayout;
    }

    public void checkLocationServices() {
        // Overlays are cleared before the early returns, so a locked app or a missing user still
        // leaves no permission screens on top.
        removeLayout(PERMISSION_LAYOUT);
        removeLayout(USAGE_LAYOUT_BACKGROUND);
        removeLayout(USAGE_LAYOUT_FOREGROUND);
        removeLayout(USAGE_LAYOUT_ACCURACY_UPGRADE);

        if (Chest.isAppLocked() || user == null) {
            return;
        }
        if (activity instanceof PendingActivationActivity || activity instanceof HOSLoginActivity) {
            return;
        }

        locationPermission = LocationPermissionFactory.create(
                activity,
                new DataStrategy(
                        user.isThereAnyRecipientsWithRequireLocationServices(),
                        user.isThereAnyRecipientsWithBreadcrumbs(),
                        user.isThereAnyRecipientsWithDriveWyze()),
                result -> {
                    // Any state without a case here leaves the overlays and tracking unchanged.
                    switch (result.getState()) {
                        case SHOW_ACCURACY_UPGRADE_RATIONALE:
                            showAccuracyUpgradeLayout(
                                    () -> {
                                        removeLayout(USAGE_LAYOUT_ACCURACY_UPGRADE);
                                        locationPermission.request(
                                                LocationPermissionType.ForegroundAccuracyUpgrade);
                                    });
                            break;
                        case ALREADY_GRANTED:
                            activity.startTracking();
                            break;
                        case GRANTED_FOREGROUND:
                            // Only this grant removes the lock overlay. ALREADY_GRANTED and
                            // GRANTED_BACKGROUND leave any lock overlay that is still showing in
                            // place.
                            removeLayout(PERMISSION_LAYOUT);
                            activity.startTracking();
                            break;
                        case GRANTED_BACKGROUND:
                            activity.startTracking();
                            new RefreshGeofenceViewModel().refresh();
                            break;
                        case LOCATION_DISABLED:
                            // A new lock layout is built and stacked on top each time this state
                            // arrives. Tracking is stopped only here; DENIED_FOREGROUND shows the
                            // lock layout without stopping it.
                            locationLockLayout = new LocationLockScreenLayout(activity);
                            locationLockLayout.handleLocationDisabled();
                            showLocationLockLayout();
                            activity.stopTracking();
                            break;
                        case DENIED_FOREGROUND:
                            locationLockLayout = new LocationLockScreenLayout(activity);
                            locationLockLayout.handleDataStrategy(result.getDataStrategy());
                            showLocationLockLayout();
                            break;
                        case SHOW_FOREGROUND_RATIONALE:
                            showForegroundUsageLayout(
                                    () -> {
                                        removeLayout(USAGE_LAYOUT_FOREGROUND);
                                        locationPermission.request(LocationPermissionType.Foreground);
                                    });
                            break;
                        case SHOW_BACKGROUND_RATIONALE_M:
                            showBackgroundUsageLayout(
                                    result.getDataStrategy(),
                                    () -> {
                                        removeLayout(USAGE_LAYOUT_BACKGROUND);
                                        // After this overlay is dismissed, the request uses the
                                        // Foreground type, the same one the foreground rationale
                                        // requests.
                                        locationPermission.request(LocationPermissionType.Foreground);
                                    });
                            break;
                        case SHOW_BACKGROUND_RATIONALE_Q:
                            showBackgroundUsageLayout(
                                    result.getDataStrategy(),
                                    () -> {
                                        // The acknowledgement is recorded and the overlay is
                                        // closed before the system settings screen opens; no
                                        // request call is made in this case.
                                        new BackgroundLocationUsageRules().setAcknowledged();
                                        removeLayout(USAGE_LAYOUT_BACKGROUND);
                                        openAppSettings();
                                    });
                            break;
                        case SHOW_USAGE_REMINDER:
                            showBackgroundUsageLayout(
                                    result.getDataStrategy(),
                                    () -> {
                                        // The reminder records the acknowledgement and closes its
                                        // overlay, and it requests nothing.
                                        new BackgroundLocationUsageRules().setAcknowledged();
                                        removeLayout(USAGE_LAYOUT_BACKGROUND);
                                    });
                            break;
                    }
                });

        // check runs only after locationPermission has been assigned, so the overlay listeners
        // that call locationPermission.request already see this object.
        locationPermission.check();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI built from this app's package name makes the intent open this app's
        // detail page in system settings.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    private View getLayout(int layout) {
        if (container == null) {
            return null;
        }

        // Children are scanned from first to last, and the first one of the requested class is
        // returned. If two overlays of the same class are stacked, one removeLayout call removes
        // the lower one and leaves the upper one showing.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (layout == PERMISSION_LAYOUT &&
                    container.getChildAt(i) instanceof LocationLockScreenLayout) {
                return container.getChildAt(i);
            }

            if (layout == USAGE_LAYOUT_BACKGROUND &&
                    container.getChildAt(i) instanceof BackgroundLocationUsageScreenLayout) {
                return container.getChildAt(i);
            }

            if (layout == USAGE_LAYOUT_FOREGROUND &&
                    container.getChildAt(i) instanceof ForegroundLocationUsageScreenLayout) {
                return container.getChildAt(i);
            }

            if (layout == USAGE_LAYOUT_ACCURACY_UPGRADE &&
                    container.getChildAt(i) instanceof ForegroundAccuracyUpgradeScreenLayout) {
                return container.getChildAt(i);
            }
        }

        return null;
    }

    private void removeLayout(int layout) {
        if (container == null) {
            return;
        }

        container.removeView(getLayout(layout));
    }

    private void showLocationLockLayout() {
        // Inserting at getChildCount() appends the overlay as the last child, so it draws above
        // everything already in the container and fills it completely; the other show methods add
        // their overlays the same way.
        container.addView(
                locationLockLayout,
                container.getChildCount(),
                new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    private void showBackgroundUsageLayout(
            DataStrategy dataStrategy,
            BackgroundLocationUsageScreenLayout.Listener listener) {
        BackgroundLocationUsageScreenLayout layout =
                new BackgroundLocationUsageScreenLayout(activity, listener);
        // The data strategy is applied before the layout is added, so the overlay is already
        // configured when it first appears.
        layout.handleDataStrategy(dataStrategy);
        container.addView(
                layout,
                container.getChildCount(),
                new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    private void showForegroundUsageLayout(
            ForegroundLocationUsageScreenLayout.Listener listener) {
        ForegroundLocationUsageScreenLayout layout =
                new ForegroundLocationUsageScreenLayout(activity, listener);
        container.addView(
                layout,
                container.getChildCount(),
                new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    private void showAccuracyUpgradeLayout(
            ForegroundAccuracyUpgradeScreenLayout.Listener listener) {
        ForegroundAccuracyUpgradeScreenLayout layout =
                new ForegroundAccuracyUpgradeScreenLayout(activity, listener);
        container.addView(
                layout,
                container.getChildCount(),
                new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }
}
