/*
 * Entry screen of registration: it offers a legacy-data transfer, a registration button with a
 * fixed recipient ID, and a hidden server picker revealed by repeatedly tapping the logo. When
 * external integration data is present it immediately asks whether to register with that data's
 * recipient ID. Every registration path goes through goToNextActivity, which stores the recipient
 * ID and opens the license agreement. Each onResume refreshes the transfer button and, on tablets,
 * offers a one-time choice between landscape and portrait that may restart the screen.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.migration.MigrationHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.flavors.FlavorsDef;
import com.vellaria.transflonowplus.ui.activities.ServerChoosingActivity;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.gross.ActivitySplitter;
import com.vellaria.transflonowplus.ui.gross.registration.beginreg.BeginRegSplit;
import com.vellaria.transflonowplus.ui.gross.registration.license.LicenseAgreementSplit;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.view.dialogs.DialogHelper;
import com.vellaria.transflonowplus.v2.view.dialogs.DialogListener;

public class BeginRegistrationActivity extends BaseActivity {

    private static final String TAG = Log.getNormalizedTag(BeginRegistrationActivity.class);
    
    /**
     * Matched in onActivityResult to refresh the server label after returning from
     * ServerChoosingActivity.
     */
    private static final int REQUEST_CODE_SETTINGS_ACTIVITY = 0x1a45;

    private TextView mCurrentServerTextView;
    /**
     * Format string filled with the uppercased server label in setCurrentServerLabel.
     */
    private String mCurrentServerLabel;

    /**
     * Logo tap counter; it starts at zero on every onCreate, so the taps must be made within one
     * instance.
     */
    private int mLogoTab;
    private Button settingsButton;
    private Button transferBtn;

    /**
     * Kept in a field so repeated onResume calls show the same orientation dialog instead of
     * building a new one.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin_registration);
        mLogoTab = 0;

        ImageView logoView = (ImageView) findViewById(R.id.iv_begin_registration_logo);

        transferBtn = (Button) findViewById(R.id.btn_transfer_data);
        // The legacy scheme is switched off while legacy data is waiting to be transferred and
        // switched on when there is nothing to transfer.
        if ( MigrationHelper.isDataToTransferFromLegacyApp(this) ) {
            transferBtn.setVisibility(View.VISIBLE);
            ExternalIntegrationHelper.EnableLegacyScheme(this, false);
        } else {
            transferBtn.setVisibility(View.GONE);
            ExternalIntegrationHelper.EnableLegacyScheme(this, true);
        }
        transferBtn.setOnClickListener(v -> startActivity(MigrationHelper.getIntentToStarTransfer()) );

        // Uppercased before logging and display; onActivityResult does the same after the server
        // changes.
        final String currentServerUri = Chest.ServerUris.getSelectedServerLabel().toUpperCase();
        Log.i(TAG, "Current server URI: " + currentServerUri);
        mCurrentServerLabel = getString(R.string.label_current_server);
        mCurrentServerTextView = (TextView) findViewById(R.id.tv_current_server);
        // Stays hidden until the logo gesture reveals it.
        mCurrentServerTextView.setVisibility(View.INVISIBLE);
        FontUtil.setRegularTypeface(mCurrentServerTextView);
        setCurrentServerLabel(currentServerUri);

        setupCustomerButtons();

        settingsButton = (Button) findViewById(R.id.btn_begin_registration_settings);
        FontUtil.setRegularTypeface(settingsButton);
        // Taps 1 to 15 only count; from tap 16 (count > 15) the label and settings button become
        // visible, and each later tap sets the same listener again.
        logoView.setOnClickListener(v -> {
            mLogoTab++;
            if ( mLogoTab > 15 ) {
                mCurrentServerTextView.setVisibility(View.VISIBLE);
                settingsButton.setVisibility(View.VISIBLE);
                settingsButton.setOnClickListener(vsettings -> {
                    // Started for result so the server label is refreshed on return
                    startActivityForResult(new Intent(BeginRegistrationActivity.this, ServerChoosingActivity.class), REQUEST_CODE_SETTINGS_ACTIVITY);
                });
            }
        });

        // The logo is tinted with the primary color only for the CORE registration flavor.
        if ( FlavorConstants.REG_TYPE == FlavorsDef.FlavorTypes.CORE ) {
            logoView.setColorFilter(getResources().getColor(R.color.primary));
        }

        // The dialog cannot be dismissed by back or an outside touch, so the user must choose: Yes
        // registers with the external recipient ID and the auto-register flag, Cancel closes this
        // screen.
        if (ExternalIntegrationHelper.hasData()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.label_alert);
            builder.setMessage(String.format(getResources().getString(R.string.external_app_dialog_message), ExternalIntegrationHelper.getRecipientId()));
            builder.setCancelable(false);

            builder.setPositiveButton(R.string.label_yes, (dialog, which) -> {
                dialog.dismiss();
                goToNextActivity(ExternalIntegrationHelper.getRecipientId(), true);
            });

            builder.setNegativeButton(R.string.label_cancel, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on every resume so the button follows the current state when the user
        // returns, for example from the transfer screen this button starts.
        if ( MigrationHelper.isDataToTransferFromLegacyApp(this) ) {
            transferBtn.setVisibility(View.VISIBLE);
        } else {
            transferBtn.setVisibility(View.GONE);
        }
        showLandscapeOption();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the server-settings request refreshes the label; every other request code goes to
        // the base class.
        if (requestCode == REQUEST_CODE_SETTINGS_ACTIVITY) {
            final String currentServerUri = Chest.ServerUris.getSelectedServerLabel().toUpperCase();
            setCurrentServerLabel(currentServerUri);
            Log.i(TAG, "New server URI: " + currentServerUri);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shown on tablets until either button is pressed, since both store the flag. A missing
     * orientation setting counts as landscape, and the screen restarts only when the choice
     * differs: with nothing stored, Portrait stores false and restarts, while Landscape changes
     * nothing.
     */
    private void showLandscapeOption() {
        final boolean shownOriDialog = Chest.getBoolean("shownOriDialogStart", false);
        if ( ActivitySplitter.isTablet(this) && !shownOriDialog ) {
            if (dialog == null) {
                dialog = DialogHelper.createConfirmationDialog(this, R.string.dialog_message_landscape_start, R.string.label_landscape, R.string.label_portrait, false, new DialogListener() {
                    @Override public void onConfirmClick() {
                        Chest.putBoolean("shownOriDialogStart", true);

                        if ( !Chest.getBoolean("landscapeOrientation", true) ) {
                            loadNewOrientation(true);
                        }
                    }

                    @Override public void onCancelClick() {
                        Chest.putBoolean("shownOriDialogStart", true);

                        if ( Chest.getBoolean("landscapeOrientation", true) ) {
                            loadNewOrientation(false);
                        }
                    }
                });
            }

            dialog.show();
        }
    }

    /**
     * The new setting is stored before this screen is replaced by a fresh one from BeginRegSplit,
     * and this instance finishes.
     */
    private void loadNewOrientation(boolean isLandscape){
        Chest.putBoolean("landscapeOrientation", isLandscape);
        startActivity(BeginRegSplit.createIntent(this));
        finish();
    }

    private void setupCustomerButtons() {
        Button sponsoredButton = (Button) findViewById(R.id.btn_begin_registration);
        FontUtil.setRegularTypeface(sponsoredButton);
        // The sponsored button always registers with this fixed recipient ID and without
        // auto-registration.
        sponsoredButton.setOnClickListener(v -> goToNextActivity("HIRS1ND", false));
    }

    // No longer used
    private void notUsedRegistrationClick(View v) {
        final String recipient = "NOT_USED";
        goToNextActivity(recipient, false);
    }

    /**
     * The recipient ID is written to the stored registration info before the license screen opens;
     * the "autoRegister" extra is added only for the external-integration path.
     */
    private void goToNextActivity(String recipient, boolean autoRegis) {
        Chest.RegistrationInfo.setRecipientId(recipient);
        Intent toLicenseActivity = LicenseAgreementSplit.createIntent(this, false);
        if (autoRegis)
            toLicenseActivity.putExtra("autoRegister", true);
        startActivity(toLicenseActivity);
    }
    
    private void setCurrentServerLabel(String currentServer) {
        // Guard for calls made before the text view has been looked up.
        if (mCurrentServerTextView != null)
            mCurrentServerTextView.setText(String.format(mCurrentServerLabel, currentServer));
    }
}
