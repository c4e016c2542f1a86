/*
 * Lets the user pick a backend server from stored labels or type a manual URI, switch remote
 * logging on or off, and start or restart the breadcrumb service, or force a crash. Each spinner
 * pick is written to Chest right away. Done validates the pick and keeps it, while back and up
 * restore the index the screen opened with. When opened with "check_configs" and the server
 * changed, Done clears email confirmation and opens the pending-split screen. The process ends
 * once the activity finishes.
 */
package com.vellaria.transflonowplus.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.services.breadcrumb.BreadcrumbForegroundService;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.gross.registration.pending.PendingSplit;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

/**
 * Activity that is used to allow Choose a default server
 * 1. Allows manually type a server.
 * 2. Allows to turn remote logging on and off.
 */
public class ServerChoosingActivity extends BaseActivity {


    private static final String TAG = Log.getNormalizedTag(ServerChoosingActivity.class);
    private static final String INITIAL_SERVER_INDEX_KEY = "initial_server_index";

    /**
     * Stays -1 until the spinner listener reports a position.
     */
    private int mSelectedServerIndex = -1;
    /**
     * The index back and up restore, and that Done compares with the current pick.
     */
    private int mInitialServerIndex;
    /**
     * Read from the "check_configs" extra, false when absent; only then can Done send the user to
     * registration.
     */
    private boolean mCheckConfigs = false;
    private Button mStartLog;
    private Button mStopLog;
    private EditText mManualServerUri;
    private EditText mServerPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        mStartLog = (Button) findViewById(R.id.logstart_btn);
        mStopLog = (Button) findViewById(R.id.logstop_btn);
        setClickListeners();
        setColors();

        setTitle(R.string.title_activity_server_settings);
        addLabeledButton(R.string.action_done);
        Intent callingIntent = getIntent();
        mCheckConfigs = callingIntent.getBooleanExtra("check_configs", false);

        final Spinner spinner = (Spinner) findViewById(R.id.spinner_servers);

        final ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,
                Chest.ServerUris.getServerUriLabels());
        spinner.setAdapter(adapter);
        mManualServerUri = (EditText) findViewById(R.id.et_manual_server_uri);
        mServerPassword = (EditText) findViewById(R.id.et_server_password);
        // -1 means no server index was ever stored.
        mInitialServerIndex = Chest.getInt(Chest.ServerUris.SELECTED_SERVER_INDEX, -1);
        //server was never selected before
        //set it by default based on app settings
        if (mInitialServerIndex == -1) {
            // When the selected label is "server_release" the prod index is used, otherwise index
            // 0, and that default is stored at once.
            mInitialServerIndex = Chest.ServerUris.getSelectedServerLabel()
                    .equals("server_release") ?
                    Chest.ServerUris.getProdServerIndex() : 0;
            Chest.ServerUris.setSelectedServerUri(mInitialServerIndex);
        }
        // A screen recreated after a configuration change keeps the server it first opened with,
        // though the pick is already stored.
        if (savedInstanceState != null) {
            mInitialServerIndex = savedInstanceState.getInt(INITIAL_SERVER_INDEX_KEY, mInitialServerIndex);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from an adapter built from getServerUriLabels(), yet indexes
                // SERVER_LABELS, so both must list the servers in the same order.
                String label = Chest.ServerUris.SERVER_LABELS[position];
                if (label.equals("Manual")) {
                    mManualServerUri.setVisibility(View.VISIBLE);
                    mServerPassword.setVisibility(View.INVISIBLE);
                    String selectedUri = Chest.ServerUris.getSelectedServerUri(position);
                    //set initial manually selected uri
                    if (!selectedUri.isEmpty() || mInitialServerIndex == 1) {
                        mManualServerUri.setText(Chest.getString(Chest.ServerUris.SELECTED_SERVER_URI, ""));
                    }
                } else {
                    mManualServerUri.setVisibility(View.INVISIBLE);
                    // The password field appears only for Dev or QA while the server type is
                    // "server_release"; the manual field is hidden for every non-manual label.
                    if ((label.equals("Dev") || label.equals("QA")) &&
                            Chest.ServerUris.getServerType().equals("server_release")) {
                        mServerPassword.setVisibility(View.VISIBLE);
                    } else {
                        mServerPassword.setVisibility(View.INVISIBLE);
                    }
                }
                mSelectedServerIndex = position;
                // The pick is stored right away, which is why back and up must write
                // mInitialServerIndex back.
                Chest.ServerUris.setSelectedServerUri(mSelectedServerIndex);
                Log.d(TAG, "Selected server: " + parent.getAdapter().getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selecting with animation fires the listener, which shows the right fields and stores the
        // index again.
        spinner.setSelection(mInitialServerIndex, true);
    }

    private void setClickListeners() {
        // Each toggle stores the flag, then repaints both buttons to match.
        mStartLog.setOnClickListener(view -> {
            Chest.setRemoteLogging(true);
            setColors();
        });
        mStopLog.setOnClickListener(view -> {
            Chest.setRemoteLogging(false);
            setColors();
        });
        findViewById(R.id.force_start_bc).setOnClickListener(view -> {
            Intent intent = new Intent(ServerChoosingActivity.this, BreadcrumbForegroundService.class);
            intent.setAction("startBreadcrumb");
            // Starts the breadcrumb service with fixed extras: trackLength 604800, collect 60 and
            // sync 300.
            intent.putExtra("trackLength", 604800);
            intent.putExtra("collect", 60);
            intent.putExtra("sync", 300);
            startService(intent);
        });
        findViewById(R.id.restart_bc).setOnClickListener(view -> {
            Intent intent = new Intent(ServerChoosingActivity.this, BreadcrumbForegroundService.class);
            intent.setAction("restartBreadcrumb");
            startService(intent);
        });


        findViewById(R.id.force_crash_btn).setOnClickListener(view -> {
            // Nothing catches this exception, so tapping the button crashes the app.
            throw new IllegalStateException("BOOOM");
        });
    }

    /**
     * The button for the current logging state gets a green or red fill with white text, and the
     * other one gray with black text.
     */
    private void setColors() {
        if (Chest.getRemoteLogging()) {
            mStartLog.setBackgroundColor(getResources().getColor(R.color.green_pressed));
            mStartLog.setTextColor(getResources().getColor(R.color.white));

            mStopLog.setBackgroundColor(getResources().getColor(R.color.bg_window_gray));
            mStopLog.setTextColor(getResources().getColor(R.color.black));
        } else {
            mStopLog.setBackgroundColor(getResources().getColor(R.color.red_pressed));
            mStopLog.setTextColor(getResources().getColor(R.color.white));

            mStartLog.setBackgroundColor(getResources().getColor(R.color.bg_window_gray));
            mStartLog.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onLabeledButtonClicked() {
        // Dev and QA on a "server_release" build need the typed password to equal a fixed string;
        // otherwise a toast appears and nothing is saved.
        if (Chest.ServerUris.getServerType().equals("server_release") &&
                (Chest.ServerUris.getSelectedServerLabel().equals("Dev") ||
                        Chest.ServerUris.getSelectedServerLabel().equals("QA")) &&
                !mServerPassword.getText().toString().equals("PLACEHOLDER_PASSWORD")) {
            showToast("Please enter a valid password.");
            return;
        }
        boolean restart = false;
        if (Chest.ServerUris.getSelectedServerLabel().equals("Manual")) {
            String serverUri = mManualServerUri.getText().toString().trim();
            if (!StringUtils.isValidUrl(serverUri)) {
                showToast("Server URI is invalid.\nIt should be like\n" +
                        "https://smdomain.com\n" +
                        "or\n" +
                        "http://192.168.1.127:8080");
                return;
            }
            restart = !serverUri.equals(Chest.getString(Chest.ServerUris.SELECTED_SERVER_URI, ""));
            Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, serverUri);
        }
        // Stores mSelectedServerIndex again, after any manual URI has been saved.
        Chest.ServerUris.setSelectedServerUri(mSelectedServerIndex);
        // Example: opened with check_configs on index 0 and Done pressed on index 2, so email
        // confirmation is cleared and registration opens; with an unchanged index and URI the
        // screen just closes.
        if (mCheckConfigs && (restart || mInitialServerIndex != mSelectedServerIndex)) {
            Chest.RegistrationInfo.setEmailConfirmed(false);
            startActivity(PendingSplit.createIntent(this, false , false));
        } else {
            // Calling the superclass skips this class's onBackPressed, so the pick is kept and not
            // reverted.
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the opening index so a recreated screen still reverts to the server it first
        // opened with.
        outState.putInt(INITIAL_SERVER_INDEX_KEY, mInitialServerIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the whole process when this activity finishes, so the next launch starts fresh and
        // reads the stored server choice. A configuration change recreates the screen instead.
        if (isFinishing()) {
            System.exit(0);
        }
    }

    @Override
    public void onUpButtonClicked() {
        // Only the index is restored; a manual URI string is written only on Done.
        Chest.ServerUris.setSelectedServerUri(mInitialServerIndex);
        showToast("Changes were reverted");
        super.onUpButtonClicked();
    }

    @Override
    public void onBackPressed() {
        // Same revert as the up button, before the normal back handling closes the screen.
        Chest.ServerUris.setSelectedServerUri(mInitialServerIndex);
        showToast("Changes were reverted");
        super.onBackPressed();
    }
}
