package com.vellaria.transflonowplus.ui.activities.uploads;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.OnUserNavigationListener;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;

/**
 * Base for upload screens. Subclasses supply the batch held by an UploadsFragment and handle
 * onNext. The placed fragment is always kept under one tag.
 */
public abstract class BaseUploadsActivity extends BaseActivity
        implements OnUserNavigationListener {

    private final static String TAG_UPLOADS_FRAGMENT = "uploads_list_fragment_tag"; // @NON-NLS
    private static final String TAG = Log.getNormalizedTag(BaseUploadsActivity.class);
    public static final int REQUEST_CODE = 3842;
    private static final String KEY_ACTIVITY_RESULT = "activity_result_out";
    protected boolean mIsFirstScreen = false;
    protected final int mActivityResult = -3;
    private final int PERMISSIONS_REQ_CODE = 1121;
    private PermissionManager permissionManager;
    private AlertDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //receive some flags and objects from Intent
        Intent intent = getIntent();
        //check is screen first or not.
        mIsFirstScreen = intent.getBooleanExtra("is_first", false);
        //get recipient helper
        RecipientHelper recipeintHelper = intent.getParcelableExtra("recipient_model_extra");
        //get BatchHelper
        BatchHelper batchHelper = intent.getParcelableExtra("upload_model_extra");
        //check if recipient is equal
        if (recipeintHelper != null && batchHelper != null) {
            // When the intent's recipient differs from the batch's, the batch is retargeted,
            // invalidated and written back into the intent, so later getIntent reads see the
            // corrected batch. The recipient helper's id must be non-null here.
            if (!recipeintHelper.getRecipientId().equals(batchHelper.getRecipientId())) {
                batchHelper.setRecipientId(recipeintHelper.getRecipientId());
                batchHelper.invalidate();
                intent.putExtra("upload_model_extra", batchHelper); // put processed extra
            }
        }
    }

    public void requestRequiredPermissions() {
        // request the camera permission
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA
        }, PERMISSIONS_REQ_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // anything but a complete grant of our own request shows the error
        boolean shouldExit = true;
        // Empty permission and result arrays, as from an interrupted request, match in length and
        // pass with no error shown. A mismatched request code always shows the error.
        if (requestCode == PERMISSIONS_REQ_CODE && grantResults.length == permissions.length) {
            shouldExit = false;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    shouldExit = true;
                    break;
                }
            }
        }
        if (shouldExit) {
            showPermissionsError();
        }
    }

    private void showPermissionsError() {
        // The manager and dialog are built once and reused. The isShowing check keeps repeated
        // denials from stacking dialogs.
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        if (permissionDialog == null) {
            permissionDialog = permissionManager.createMissingPermissionDialog(
                    this, getString(R.string.dialog_title_missing_permission),
                    getString(R.string.dialog_message_scan_reasons), false,
                    () -> {
                    });
        }
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result from the upload screen
        if (requestCode == REQUEST_CODE) {
            // The result code is passed on whatever it is. The batch is replaced only on RESULT_OK
            // with data, and it may be null if the extra is missing.
            setResult(resultCode); // pass the result on
            if (resultCode == RESULT_OK && data != null) {
                UploadsFragment uploadsFragment = getUploadsFragment();
                if (uploadsFragment != null) {
                    uploadsFragment.setBatch(
                            (BatchHelper) data.getParcelableExtra("upload_model_extra")
                    );
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ACTIVITY_RESULT, mActivityResult);
    }

    /**
     * Used to change Fragment.
     *
     * @param fragmentClassName String of the Fragment class name which should be shown.
     */
    @Override
    protected void placeProperFragment(String fragmentClassName) {
        placeProperFragment(fragmentClassName, null);
    }

    /**
     * Used to change Fragment.
     *
     * @param fragmentClassName String of the Fragment class name which should be shown.
     * @param params            some optional params which can be passed to Fragment.
     */
    @Override
    protected void placeProperFragment(String fragmentClassName, Bundle params) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The transaction goes on the back stack only when the container already held a fragment,
        // so Back from the first screen does not return to an empty container.
        boolean isNotFirst = !isFragmentContainerEmpty(fm);
        Fragment f = fm.findFragmentByTag(TAG_UPLOADS_FRAGMENT);
        // A fragment already under the tag is reused, and then fragmentClassName and params are
        // ignored.
        if (f == null) {
            f = Fragment.instantiate(this, fragmentClassName);
            if (params != null) {
                f.setArguments(params);
            }
        }

        ft.replace(R.id.fragments_container, f, TAG_UPLOADS_FRAGMENT);
        if (isNotFirst) {
            ft.addToBackStack(TAG_UPLOADS_FRAGMENT);
        }
        ft.commit();
    }

    /**
     * Get the Placed Fragment - or {@code null} if no fragment placed!
     *
     * @return Placed Fragment or null if none was placed.
     */
    @Nullable
    protected final Fragment getPlacedFragment() {
        return findFragmentByTag(TAG_UPLOADS_FRAGMENT);
    }

    /**
     * Get the UploadsFragment from the Backstack.
     * If required fragment cannot be found method returns {@code null}.
     *
     * @return UploadsFragment or null if none fragment was found in the backstack.
     */
    @Nullable
    protected UploadsFragment getUploadsFragment() {
        Fragment fragment = getPlacedFragment();
        if (fragment == null || fragment.isDetached()) {
            return null;
        }
        // This cast assumes every placed fragment is an UploadsFragment. Any other type throws
        // ClassCastException.
        return (UploadsFragment) fragment;
    }

    @Override
    public void onBackPressed() {
        onBackNavigation();
    }

    @Override
    public void onUpButtonClicked() {
        onBackNavigation();
    }

    /**
     * Handle the Navigation back action.
     */
    protected void onBackNavigation() {
        Log.d(TAG, "onBackNavigation");
        hideKeyboard();
        UploadsFragment fragment = (UploadsFragment) getPlacedFragment();
        if (fragment == null) {
            return;
        }
        BatchHelper batch = getBatchFromFragment(fragment);
        // The batch must be non-null. It counts as data if it holds any document or any field.
        boolean hasData = (batch.getBatchDocs().size() != 0 || batch.getFields().size() != 0);
        // prepare result to return
        Intent intent = new Intent();
        intent.putExtra("upload_model_extra", batch);
        // Both results carry the batch, so the caller receives it even on RESULT_CANCELED.
        if (hasData) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        //mark the scan as finished for the external integration
        if (mIsFirstScreen && ExternalIntegrationHelper.hasData()) {
            ExternalIntegrationHelper.setScanFinished(true);
        }
        // Only the first screen with data asks before leaving. Yes calls BaseActivity's
        // onUpButtonClicked, skipping this class's override and its loop back here. Cancel keeps
        // the activity open.
        if (mIsFirstScreen && hasData) {
            // ask for confirmation before leaving the scanned batch
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseUploadsActivity.this);
            builder.setTitle(R.string.dialog_title_confirm)
                    .setMessage(R.string.dialog_message_delete_scanned_batch)
                    .setCancelable(false)
                    .setPositiveButton(R.string.label_yes, (dialog, id) -> {
                        BaseUploadsActivity.super.onUpButtonClicked();
                    })
                    .setNegativeButton(R.string.label_cancel, (dialog, which) -> dialog.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // simply go back.
            Log.d(TAG, "onUpButtonClicked");
            finish();
        }
    }

    protected abstract BatchHelper getBatchFromFragment(UploadsFragment fragment);

    @Override
    public abstract void onNext(Bundle fromView);

    @Override
    protected final Fragment findFragmentByTag(String tag) {
        return super.findFragmentByTag(tag);
    }

    /**
     * Hide Software Keyboard.
     * This method is able to be called even when current focus is {@code null}.
     */
    @Override
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE
        );
        View view = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean ismIsFirstScreen() {
        return mIsFirstScreen;
    }
}
