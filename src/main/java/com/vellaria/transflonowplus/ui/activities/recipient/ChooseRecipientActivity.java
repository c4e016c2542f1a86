/*
 * Hosts the recipient-choosing fragment and, once a recipient is picked, starts the next upload
 * step in ResolveNextUploadActivity for the mode given by the "uploads_for_extra" extra. The
 * child's result code and returned batch are kept in fields and saved across recreation. The next
 * recipient choice passes the returned batch back into the upload step. Back and up both go
 * through onBackNavigation, which asks for confirmation while the last child run ended with
 * RESULT_OK.
 */
package com.vellaria.transflonowplus.ui.activities.recipient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.fragments.recipient.ChooseRecipientFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.OnUserNavigationListener;
import com.vellaria.transflonowplus.util.StringUtils;

public class ChooseRecipientActivity extends BaseActivity implements OnUserNavigationListener {

    /**
     * The fragment's class name doubles as the tag used when placing it.
     */
    private static final String CHOOSE_RECIPIENT_FRAGMENT = ChooseRecipientFragment.class.getName();
    private static final int REQUEST_CODE = 3842;
    private static final String KEY_ACTIVITY_RESULT = "activity_result_out";

    private String mChooseRecipientFor = null;
    private BatchHelper mBatchHelper = null;
    /**
     * The value -3 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so it means no child result
     * yet; only RESULT_OK makes back navigation ask for confirmation.
     */
    private int mActivityResult = -3;
    /**
     * Read once from the launch extras and forwarded on every intent built in onNext.
     */
    private boolean mFromExternalApp;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        addAlertsMessagesHomeIcons();

        final Bundle inputExtras = getIntent().getExtras();
//        What recipient to choose for
        mChooseRecipientFor = inputExtras.getString("uploads_for_extra");
        inputExtras.getString("load_id");
        inputExtras.getString("bol_number");
        mFromExternalApp = inputExtras.getBoolean("from_external_app", false);

        // The fragment is placed only on first creation; on recreation only the batch and the last
        // result are read back from the saved bundle.
        if (savedInstanceState == null) {
            placeProperFragment(CHOOSE_RECIPIENT_FRAGMENT, inputExtras);
        } else {
//            Restore the mBatchHelper and activity result
            mBatchHelper = savedInstanceState.getParcelable("upload_model_extra");
            mActivityResult = savedInstanceState.getInt(KEY_ACTIVITY_RESULT, -3);
        }
    }

    @Override
    public void onBackPressed() {
        onBackNavigation();
    }

    @Override
    public void onUpButtonClicked() {
        onBackNavigation();
    }

    @Override
    public void onNext(Bundle outputExtras) {
        // Both the upload mode and the fragment's output bundle are required to build the next
        // intent; otherwise an error is shown and nothing starts.
        if (StringUtils.isEmpty(mChooseRecipientFor) || (null == outputExtras)) {
            showError(new JustThrowable(-1));
            return;
        }

        final RecipientHelper recipient = outputExtras.getParcelable("recipient_model_extra");

        Intent intent = null;
        // The mode string picks the intent factory; mBatchHelper is null until a child run returns
        // a batch, after which that batch is handed to the next run.
        switch (mChooseRecipientFor) {
            case "claims":
                intent = ResolveNextUploadActivity.getClaimsIntent(this, recipient, mBatchHelper);
                break;
            case "doc_scan":
                intent = ResolveNextUploadActivity.getDocScanIntent(this, recipient, mBatchHelper, null, null, null);
                break;
            case "accidents":
                intent = ResolveNextUploadActivity.getAccidentsIntent(this, recipient, mBatchHelper);
                break;
        }
        intent.putExtra("from_external_app", mFromExternalApp);
        // Started for result so onActivityResult can record the outcome and the batch under this
        // request code.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes leave the stored state untouched.
        if (requestCode == REQUEST_CODE) {
            mActivityResult = resultCode;
            if (null != data) {
                // The batch is replaced only when data comes back, so a result without data keeps
                // the previous batch.
                mBatchHelper = data.getParcelableExtra("upload_model_extra");
            }
        }
    }

    public void onBackNavigation() {
        // Batch was scanned before, but not submitted => dialog will be shown.
        // Otherwise the general super up button listener will be called
        if (mActivityResult == Activity.RESULT_OK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_title_confirm);
            builder.setMessage(R.string.dialog_message_delete_scanned_batch);
            builder.setCancelable(false);

            // Yes leaves through the base class's up handling; Cancel only closes the dialog and
            // keeps the user on this screen.
            builder.setPositiveButton(R.string.label_yes, (dialog, which) -> {
                ChooseRecipientActivity.super.onUpButtonClicked();
            });

            builder.setNegativeButton(R.string.label_cancel, (dialog, which) -> {
                dialog.dismiss();
            });

            builder.create().show();
        } else {
            super.onUpButtonClicked();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the batch in case it's already created
        outState.putParcelable("upload_model_extra", mBatchHelper);
        outState.putInt(KEY_ACTIVITY_RESULT, mActivityResult);
    }
}
