/*
 * Gives fragments short access to the host activity's toasts, error and message dialogs, progress
 * dialog and build flags. Each call is skipped when the fragment has no activity. Hiding the
 * progress dialog is the one stateful path. If the activity is gone or finishing, a pending flag
 * is set instead. The flag is saved with the instance state, restored in onActivityCreated and the
 * hide retried there, so a dialog shown before recreation or detach still gets dismissed.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/**
 * The BaseFragment is the class to extend for fragment level type classes. This is the base
 * class so all fragments could get common behavior.
 * Ex: default toast implementation.
 */
public class BaseFragment extends BaseActionBarFragment {

    /**
     * Bundle key under which mPendingDialogHiding survives fragment recreation.
     */
    private static final String KEY_PENDING_DIALOG_HIDING = "pending_dialog_hiding_key";
    /**
     * True when a hide request could not reach a live activity and must be retried later.
     */
    private boolean mPendingDialogHiding = false;

    /**
     * Returns null while detached; a non-null host that is not a BaseActivity throws
     * ClassCastException at the cast.
     */
    protected BaseActivity getBaseActivity() {
        BaseActivity baseActivity = null;

        FragmentActivity fragmentActivity = getActivity();

        if (fragmentActivity != null) {
            baseActivity = (BaseActivity) fragmentActivity;
        }

        return baseActivity;
    }

    protected void showToast(String message) {
        BaseActivity baseActivity = getBaseActivity();

        if (baseActivity != null) {
            baseActivity.showToast(message);
        }
    }

    protected void showToast(int msgResId) {
        BaseActivity baseActivity = getBaseActivity();

        if (baseActivity != null) {
            baseActivity.showToast(msgResId);
        }
    }

    protected void showError(final Throwable throwable) {
        BaseActivity baseActivity = getBaseActivity();

        if (baseActivity != null) {
            baseActivity.showError(throwable);
        }
    }

    protected void showError(String message) {
        BaseActivity baseActivity = getBaseActivity();

        if (baseActivity != null) {
            baseActivity.showError(message);
        }
    }
    protected void showError(int message) {
        BaseActivity baseActivity = getBaseActivity();

        if (baseActivity != null) {
            baseActivity.showError(message);
        }
    }

    protected void showMessage(String title, String Message, String btnText) {
        BaseActivity baseActivity = getBaseActivity();

        if (baseActivity != null) {
            baseActivity.showMessageDialog(title, Message, btnText);
        }
    }

    /**
     * The listener is handed to the activity's dialog and runs when its button is pressed.
     */
    protected void showMessage(String title, String Message, String btnText, final DialogInterface.OnClickListener btnOnClick ) {
        BaseActivity baseActivity = getBaseActivity();

        if (baseActivity != null) {
            baseActivity.showMessageDialog(title, Message, btnText, btnOnClick);
        }
    }

    /**
     * Both build checks read Chest.BuildInfo, so subclasses need not reach it themselves.
     */
    protected final boolean isReleaseBuild() {
        return Chest.BuildInfo.isReleaseBuild();
    }

    protected final boolean isDebugBuild() {
        return Chest.BuildInfo.isDebugBuild();
    }

    protected void showProgressDialog(String message) {
        BaseActivity baseActivity = getBaseActivity();

        if (baseActivity != null) {
            baseActivity.showProgressDialog(message);
        }
    }

    protected void showProgressDialog(int messageResId) {
        BaseActivity baseActivity = getBaseActivity();

        if (baseActivity != null) {
            baseActivity.showProgressDialog(messageResId);
        }
    }

    /**
     * A finishing activity is treated like a missing one, so the hide is deferred rather than
     * touching a dialog that is being torn down. A successful hide clears the flag so it is not
     * replayed.
     */
    protected void hideProgressDialog() {
        BaseActivity baseActivity = getBaseActivity();

        if (baseActivity == null || baseActivity.isFinishing()) {
            mPendingDialogHiding = true;
        } else {
            mPendingDialogHiding = false;
            baseActivity.hideProgressDialog();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The saved value replaces the field, which starts as false on recreation.
        if (savedInstanceState != null) {
            mPendingDialogHiding = savedInstanceState.getBoolean(KEY_PENDING_DIALOG_HIDING, false);
        }

        // Retries a hide that was deferred before recreation. If the activity is still
        // unavailable, the flag stays set for the next attempt.
        if (mPendingDialogHiding) {
            hideProgressDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Persists the deferred hide so a recreated fragment can finish it in onActivityCreated.
        outState.putBoolean(KEY_PENDING_DIALOG_HIDING, mPendingDialogHiding);
    }
}
