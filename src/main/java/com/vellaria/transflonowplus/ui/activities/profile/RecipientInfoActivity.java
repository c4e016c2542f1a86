package com.vellaria.transflonowplus.ui.activities.profile;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.profile.RecipientInfoFragment;

/**
 * Hosts the recipient info fragment with an Edit button. RESULT_EDITED (2) and RESULT_DELETED (3)
 * lie past RESULT_FIRST_USER (1), so they cannot clash with RESULT_OK or RESULT_CANCELED.
 */
public class RecipientInfoActivity extends BaseActivity {

    /** Set when the user edits the recipient and sucess. */
    public static final int RESULT_EDITED = 2;

    /** Set when the user deletes a recipient. */
    public static final int RESULT_DELETED = 3;

    /** Edit recipient fragment tag. */
    private static final String FRAGMENT_TAG_EDIT_RECIPIENT = RecipientInfoFragment.class.getName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        // Set the edit button
        addLabeledButton(R.string.label_edit);

        // The fragment is placed only on a fresh start; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_EDIT_RECIPIENT, getIntent().getExtras());
        }
    }
}
