/*
 * Checks runtime permission grants through ContextCompat and reports the outcome as a boolean or
 * through listener callbacks. It also builds an alert that sends the user to this app's system
 * settings page to grant a missing permission. The class holds no state: every check goes through
 * hasGrantedPermission, and showMissingPermissionDialog builds its alert with
 * createMissingPermissionDialog.
 */
package com.vellaria.transflonowplus.util.permissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.vellaria.transflonowplus.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
  public PermissionManager() {
    // Blank
  }

  public boolean hasSpecificPermission(Context context, String permission) {
    return hasGrantedPermission(context, permission);
  }

  /**
   * Check to see if a specific permission has been granted.
   *
   * @param context     The calling context.
   * @param permission  The permission to check.
   * @param listener    The listener for the result.
   */
  public void hasSpecificPermissionWithCallback(Context context, String permission, PermissionManagerListener.SinglePermission listener) {
    if (hasGrantedPermission(context, permission)) {
      listener.permissionGranted();
    } else {
      listener.permissionDenied(permission);
    }
  }

  /**
   * Exactly one callback fires: permissionGranted when nothing is denied, including for an empty
   * list, otherwise permissionsDenied with the denied names in input order. A name listed twice
   * and denied appears twice.
   */
  public void checkForMultiplePermissions(Context context, PermissionManagerListener.MultiplePermissions listener, List<String> permissionList) {
    List<String> deniedPermissions = new ArrayList<>();
    for (String perm : permissionList) {
      if (!hasGrantedPermission(context, perm)) {
        deniedPermissions.add(perm);
      }
    }

    if (deniedPermissions.isEmpty()) {
      listener.permissionGranted();
    } else {
      listener.permissionsDenied(deniedPermissions);
    }
  }

  public void showMissingPermissionDialog(Context context, String dialogTitle, String dialogText, boolean isRequired, final PermissionDialogListener listener) {
    // A null context, or a null dialog, shows nothing and calls no listener.
    if (context != null) {
      AlertDialog dialog = createMissingPermissionDialog(context, dialogTitle, dialogText, isRequired, listener);
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  public AlertDialog createMissingPermissionDialog(final Context context, String dialogTitle, String dialogText, boolean isRequired, final PermissionDialogListener listener) {
    AlertDialog dialog = null;

    if (context != null) {
      // With isRequired true the dialog cannot be cancelled by Back or an outside touch, and its
      // only button is the settings one, which also closes it.
      AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context)
          .setTitle(dialogTitle)
          .setMessage(dialogText)
          .setCancelable(!isRequired)
          .setPositiveButton(context.getString(R.string.label_goto_settings), (dialogInterface, i) -> {
            // Opens this app's details page in system settings, built from its package name, where
            // the user can grant the permission; the listener is not told.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null); //NON-NLS
            intent.setData(uri);
            context.startActivity(intent);
          });

      if (!isRequired) {
        // Only add an explicit cancel button if the permission isn't mandatory
        dlgBuilder.setNegativeButton(context.getString(R.string.label_dismiss), (dialogInterface, i) -> {
          dialogInterface.dismiss();
          if (listener != null) {
            listener.permissionDenied();
          }
        });
      }

      dialog = dlgBuilder.create();
    }

    return dialog;
  }

  public boolean hasGrantedPermission(Context context, String permission) {
    return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
  }

  /**
   * permissionGranted is shared by both callbacks; the nested interfaces add the denied form that
   * suits a single check or a list.
   */
  public interface PermissionManagerListener {
    interface SinglePermission extends PermissionManagerListener {
      void permissionDenied(String deniedPermission);
    }

    interface MultiplePermissions extends PermissionManagerListener {
      void permissionsDenied(List<String> deniedPermissions);
    }

    void permissionGranted();
  }

  public interface PermissionDialogListener {
    void permissionDenied();
  }
}
