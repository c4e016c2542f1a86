package com.vellaria.transflonowplus.ui.activities.profile;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.AddNewRecipientFragment;

/**
 * Adding a fleet (AddFleetSplit): hosts the AddNewRecipientFragment, which reads the user, the
 * from-profile flag and any fleet id handed in by an external app from this screen's intent.
 */
public class AddNewRecipientActivity extends BaseActivity {

    private static final String FRAGMENT_TAG_ADD_RECIPIENT = AddNewRecipientFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_ADD_RECIPIENT, getIntent().getExtras());
        }
    }
}
