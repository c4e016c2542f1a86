package com.vellaria.transflonowplus.ui.activities.message;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

/**
 * Activity that houses the list of message rooms that are available to the driver.
 */
public class MessagesRoomsActivity extends BaseActivity {
    private static final String FRAGMENT_TAG_CHATS = MessagesRoomsFragment.class.getName();

    /**
     * Start up the activity and kick off the Fragment that houses the logic.
     *
     * @param savedInstanceState The saved state, or null when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        // Skipped on recreation, since the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_CHATS);
        }

        // Added on every creation, including recreation.
        addContextMenuIcon();
    }

    @Override
    public void onUpButtonClicked() {
        // When this is the only activity left, up opens home with clear-top and single-top flags,
        // reusing an existing instance. Otherwise it acts as back.
        if (TransFloApp.isLastActivityInStack()) {
            Intent callingIntent = new UIModeRoute().createHomeIntent(this);
            callingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(callingIntent);
        } else {
            super.onBackPressed();
        }
    }
}
