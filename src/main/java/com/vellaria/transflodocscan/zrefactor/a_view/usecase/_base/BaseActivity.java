package com.vellaria.transflodocscan.zrefactor.a_view.usecase._base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

/**
 * Base of the library's activities: the MVPView callbacks (back, alerts, a progress dialog) in the
 * same form as BaseFragment gives them to the screens' fragments, with the same dialogs.
 */
public class BaseActivity extends AppCompatActivity implements MVPView {

    private ProgressDialog progressDialog;

    /**
     * The alert of the library's screens: title, message and an OK button that closes it.
     */
    static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.label_ok), (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Shows (with the message) or hides a screen's progress dialog and returns it. The dialog is
     * made on the first call and reused; it cannot be cancelled, so only a call with false removes
     * it. The message is updated even while the dialog is already showing.
     */
    static ProgressDialog showProgress(Context context, ProgressDialog progressDialog, boolean inProgress, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, R.style.AlertDialogStyle);
            progressDialog.setCancelable(false);
        }
        if (inProgress) {
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog.dismiss();
        }
        return progressDialog;
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void setAlert(String title, String message) {
        if (!isFinishing()) {
            showAlert(this, title, message);
        }
    }

    /**
     * Same order as BaseFragment's: the first id is shown as the title, the second as the message.
     */
    @Override
    public void setAlert(@StringRes int message, @StringRes int title) {
        setAlert(message == 0 ? null : getString(message), getString(title));
    }

    @Override
    public void setInProgress(boolean inProgress) {
        setInProgress(inProgress, "Loading...");
    }

    @Override
    public void setInProgress(boolean inProgress, String message) {
        if (!inProgress || !isFinishing()) {
            progressDialog = showProgress(this, progressDialog, inProgress, message);
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
