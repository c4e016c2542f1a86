package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.LoadDetailsFragment;

/**
 * Shows load details in the shared frame layout. Up and Back lead to the home screen when nothing
 * else sits below this activity in the stack.
 */
public class LoadInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);

        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);

        // Avoid re-creating any missing fragments if the savedInstanceState != null (to allow the
        // fragment manager to manage rotation and backgrounding)
        if (savedInstanceState == null) {
            // Add the proper fragment from the fragments collection

            placeProperFragment(LoadDetailsFragment.TAG_LOAD_DETAILS, getIntent().getExtras());
        }

        addAlertsMessagesHomeIcons();
    }

    /**
     * Up and Back share the same branching logic, so a change to one should be mirrored in the
     * other.
     */
    @Override
    public void onUpButtonClicked() {
        // Return the user to the Home activity when this is the last activity in the stack
        if (TransFloApp.isLastActivityInStack()) {
            super.onUpButtonClicked();

            Intent upIntent = new UIModeRoute().createHomeIntent(this);

            // Use the existing parent activity in the back stack
            upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(upIntent);
        } else {
            // Same as the hardware Back button functionality
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Return the user to the Home activity when this is the last activity in the stack
        if (TransFloApp.isLastActivityInStack()) {
            // Runs the base Up handling, not Back, before starting the home intent, exactly as
            // onUpButtonClicked does.
            super.onUpButtonClicked();

            Intent upIntent = new UIModeRoute().createHomeIntent(this);

            // Use the existing parent activity in the back stack
            upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(upIntent);
        } else {
            // Same as the hardware Back button functionality
            super.onBackPressed();
        }
    }

    /**
     * A fragment tagged TAG_LOAD_DETAILS must be present whenever a result arrives. That tag is
     * the one passed to placeProperFragment on first creation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward results to the detail fragment
        getSupportFragmentManager().findFragmentByTag(LoadDetailsFragment.TAG_LOAD_DETAILS)
                .onActivityResult(requestCode, resultCode, data);
    }
}
