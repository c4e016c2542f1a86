package com.vellaria.transflonowplus.ui.activities.registration;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.registration.RegistrationFragment;

/**
 * Registration step after the license agreement (RegSplit): hosts the RegistrationFragment that
 * takes the driver's email, name and phone and looks up the fleet stored for registration.
 */
public class RegistrationActivity extends BaseActivity {

    private static final String FRAGMENT_TAG_REGISTRATION = RegistrationFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_REGISTRATION, getIntent().getExtras());
        }
    }
}
