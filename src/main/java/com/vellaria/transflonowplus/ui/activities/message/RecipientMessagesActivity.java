package com.vellaria.transflonowplus.ui.activities.message;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.messages.RecipientMessagesFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

/**
 * Activity that houses the fragment displaying the messages exchanged with a single recipient.
 */
public class RecipientMessagesActivity extends BaseActivity {
    private static final String TAG = "RecipientMessagesActivity";
    private static final String FRAGMENT_TAG_RECIPIENT_CHAT = RecipientMessagesFragment.class.getName();

    /**
     * Sets up the fragment container and places the recipient messages fragment on first creation.
     *
     * @param savedInstanceState The saved state, or null when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        if (savedInstanceState == null) {
            // The intent extras are handed straight to the fragment.
            placeProperFragment(FRAGMENT_TAG_RECIPIENT_CHAT, getIntent().getExtras());
        }

        addHomeButton();
    }

    @Override
    public void onUpButtonClicked() {
        // Up and back share the same path.
        navigateBack();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    private void navigateBack() {
        // When this is the last activity, base up handling runs first, then home opens with
        // clear-top and single-top flags. Otherwise super.onBackPressed is called directly,
        // because calling the overridden onBackPressed would loop back here.
        if (TransFloApp.isLastActivityInStack()) {
            Log.i(TAG, "This is last activity in the stack");
            super.onUpButtonClicked();
            Intent callingIntent = new UIModeRoute().createHomeIntent(this);
            callingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(callingIntent);

        } else {
            Log.i(TAG, "This is not last activity in the stack");
            super.onBackPressed();
        }
    }
}
