package com.vellaria.transflodocscan.zrefactor.a_view.usecase._base;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

/**
 * Base of the library's activities: the MVPView callbacks (back, alerts, a progress dialog) in the
 * same form as BaseFragment gives them to the screens' fragments.
 */
public class BaseActivity extends AppCompatActivity implements MVPView {

    private ProgressDialog progressDialog;

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void setAlert(String title, String message) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.label_ok), (dialog, which) -> dialog.dismiss())
                .create()
                .show();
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
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.AlertDialogStyle);
            progressDialog.setCancelable(false);
        }
        if (inProgress) {
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing() && !isFinishing()) {
                progressDialog.show();
            }
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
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
