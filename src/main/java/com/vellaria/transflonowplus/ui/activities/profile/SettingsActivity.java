/*
 * Hosts the settings fragment and gates its data migration on external storage read and write
 * permissions. checkForPermissions asks PermissionManager whether both are held. If they are, the
 * fragment found by its tag starts the migration at once; if not, the missing ones are requested
 * from the system with PERMISSIONS_REQUEST_CODE. The system's answer arrives in
 * onRequestPermissionsResult, which starts the migration only when every result is granted and
 * otherwise shows the missing-permission dialog. The fragment tag used when placing the fragment
 * in onCreate is the same one both lookups use.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.SettingsFragment;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to show settings screen
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Request code used on permission handling.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 33333;
    /** Edit recipient fragment tag. */
    private static final String FRAGMENT_TAG_MY_PROFILE = SettingsFragment.class.getName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        // The fragment is placed only on first creation. Later lookups by FRAGMENT_TAG_MY_PROFILE
        // depend on it being registered under that tag.
        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_MY_PROFILE, getIntent().getExtras());
        }
    }

    /**
     * This method is called to check the permission needed to start the migration. If the
     * permission is not granted this method requests this permission to the user.
     */
    public void checkForPermissions() {
        // Both storage permissions are checked together, so the migration needs read and write
        // access at once.
        final PermissionManager permissionManager = new PermissionManager();
        final ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionManager
                .checkForMultiplePermissions(SettingsActivity.this,
                                             new PermissionManager.PermissionManagerListener
                                                     .MultiplePermissions() {

                    // Only the permissions PermissionManager reports as missing are requested. The
                    // reply comes back to onRequestPermissionsResult with
                    // PERMISSIONS_REQUEST_CODE.
                    @Override
                    public void permissionsDenied(final List<String> missingPermissions) {
                        ActivityCompat.requestPermissions(SettingsActivity.this,
                                missingPermissions.toArray(new String[missingPermissions.size()]),
                                PERMISSIONS_REQUEST_CODE);
                    }

                    @Override
                    public void permissionGranted() {
                        // The lookup can return null when no fragment with that tag is attached,
                        // and the migration is then skipped.
                        final SettingsFragment fragment = (SettingsFragment) findFragmentByTag(
                                FRAGMENT_TAG_MY_PROFILE);
                        if (fragment != null) {
                            fragment.startMigrationProcess();
                        }
                    }
                }, permissions);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final
    int[] grantResults) {
        // A reply carrying any other request code is treated as a failure and shows the permission
        // error.
        if (requestCode != SettingsActivity.PERMISSIONS_REQUEST_CODE) {
            showPermissionError();
        } else if (grantResults.length > 0) {
            // One denial is enough to stop. For example, results [GRANTED, DENIED] show the error
            // and return before the migration.
            for (final int permissionResult : grantResults) {
                if (permissionResult == PackageManager.PERMISSION_DENIED) {
                    showPermissionError();
                    return;
                }
            }
            // All permissions granted, start the migration.
            final SettingsFragment fragment = (SettingsFragment) findFragmentByTag(
                    FRAGMENT_TAG_MY_PROFILE);
            if (fragment != null) {
                fragment.startMigrationProcess();
            }
        } else {
            showPermissionError();
        }
    }

    /**
     * This method shows an error dialog when the permission was denied
     */
    public void showPermissionError() {
        // create a new permission manager
        final PermissionManager permissionManager = new PermissionManager();
        // The dialog uses a localized title string but a fixed English message that names the
        // storage access the migration needs.
        permissionManager.createMissingPermissionDialog(this, getString(R
                .string.dialog_title_missing_permission),
                "Access to external storage is needed to complete the data migration.", false,
                                    new PermissionManager.PermissionDialogListener() {
                                        @Override
                                        public void permissionDenied() {

                                        }
                                    }
        ).show();
    }
}
