package com.vellaria.transflodocscan.zrefactor.a_view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Permission manager.
 */
public class PermissionMgr {

    protected interface PermissionCallback {

        /**
         * Callback method when permission granted.
         *
         * @param permission Permission object
         */
        void onPermissionGranted(Permission permission);
    }

    /**
     * Permission object for a specific application manifest permission.
     */
    public static class Permission {
        /**
         * These IDs are also the request codes passed to requestPermissions. findPermission maps
         * the code that comes back with the result to its Permission, so the IDs must stay
         * distinct and non-negative.
         */
        public static final int CAMERA = 1000;
        public static final int READ_EXTERNAL_STORAGE = 1001;
        public static final int WRITE_EXTERNAL_STORAGE = 1002;

        private final int id;
        private final String manifestPermission;

        /**
         * Constructor.
         *
         * @param id ID of permission
         * @param manifestPermission Manifest permission
         */
        public Permission(final int id, final String manifestPermission) {
            this.id = id;
            this.manifestPermission = manifestPermission;
        }

        /**
         * Gets the ID.
         *
         * @return ID of permission
         */
        public int getId() {
            return id;
        }

        /**
         * Gets the manifest permission.
         *
         * @return the manifest permission
         */
        public String getManifestPermission() {
            return manifestPermission;
        }

        /**
         * Find the permission by ID.
         *
         * @param permissionId Permission ID
         *
         * @return {@link Permission} instance
         */
        public static Permission findPermission(final int permissionId) {
            // An unknown ID throws instead of returning null, so a result code not issued by this
            // class fails at once.
            switch (permissionId) {
                case CAMERA:
                    return PERMISSION_CAMERA;
                case READ_EXTERNAL_STORAGE:
                    return PERMISSION_READ_EXTERNAL_STORAGE;
                case WRITE_EXTERNAL_STORAGE:
                    return PERMISSION_WRITE_EXTERNAL_STORAGE;
                default:
                    throw new IllegalArgumentException("Illegal permission Id: " + permissionId);
            }
        }
    }

    /**
     * These are the only instances findPermission returns, so the same ID always yields the same
     * object.
     */
    public static final Permission PERMISSION_CAMERA = new Permission(Permission.CAMERA, Manifest.permission.CAMERA);
    public static final Permission PERMISSION_READ_EXTERNAL_STORAGE = new Permission(Permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    public static final Permission PERMISSION_WRITE_EXTERNAL_STORAGE = new Permission(Permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private Context context;

    /**
     * Constructor.
     *
     * @param context Application environment
     */
    public PermissionMgr(final Context context) {
        this.context = context;
    }

    /**
     * Request permission.
     *
     * @param permission Permission object
     *
     * @return <tt>true</tt> if permission is granted; <tt>false</tt> if permission request is in progress
     */
    public boolean requestPermission(final Permission permission) {
        boolean permissionGranted = true;
        // The grant is checked on every call because the user can revoke it at any time outside
        // the app.
        if (ContextCompat.checkSelfPermission(context, permission.getManifestPermission()) != PackageManager.PERMISSION_GRANTED) {
            permissionGranted = false;
            // The context must be an Activity, but the cast runs only when the permission is
            // missing, so an application context fails here and not earlier. The outcome arrives
            // later in the activity's result callback, with getId() as the request code.
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission.getManifestPermission()}, permission.getId());
        }
        return permissionGranted;
    }
}
