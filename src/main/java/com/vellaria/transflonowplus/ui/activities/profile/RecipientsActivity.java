/*
 * Lists the driver's fleets through a ChooseRecipientFragment placed from the intent extras and
 * keeps the user to hand to the add-fleet screen. A chosen fleet opens its info screen for result.
 * When that screen reports the fleet edited or deleted, the user is reloaded from Chest and the
 * list fragment is replaced by a new one.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.recipient.ChooseRecipientFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.OnUserNavigationListener;
import com.vellaria.transflonowplus.ui.gross.settings.addfleet.AddFleetSplit;

/**
 * The driver's fleets, grouped by type (opened from the profile through RecipientListSplit with
 * the user under "user_model_extra"). A fleet opens its info screen; when adding fleets is allowed,
 * the labeled button opens the add-fleet screen.
 */
public class RecipientsActivity extends BaseActivity implements OnUserNavigationListener {

    private static final String FRAGMENT_TAG_RECIPIENTS = ChooseRecipientFragment.class.getName();
    private static final int REQUEST_RECIPIENT_INFO = 5120;

    private UserHelper mUserHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        // The user comes from the launching intent, else from Chest, so mUserHelper is set before
        // the labeled button can be pressed.
        mUserHelper = getIntent().getParcelableExtra("user_model_extra");
        if (mUserHelper == null) {
            mUserHelper = Chest.getUserHelper(this);
        }

        // Only flavors that allow adding fleets get the button, so onLabeledButtonClicked is
        // reached only there.
        if (FlavorConstants.CAN_ADD_RECIPIENTS) {
            addLabeledButton(R.string.action_add_fleet);
        }

        // After recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            placeProperFragment(FRAGMENT_TAG_RECIPIENTS, getIntent().getExtras());
        }
    }

    @Override
    public void onNext(Bundle outputExtras) {
        // The list fragment hands over the chosen fleet's extras. They go unchanged to the info
        // screen, whose result is read under REQUEST_RECIPIENT_INFO.
        Intent intent = new Intent(this, RecipientInfoActivity.class);
        intent.putExtras(outputExtras);
        startActivityForResult(intent, REQUEST_RECIPIENT_INFO);
    }

    @Override
    public void onLabeledButtonClicked() {
        // Started without a result, so returning from the add-fleet screen does not rebuild the
        // list.
        Intent intent = AddFleetSplit.createIntent(this);
        intent.putExtra("user_model_extra", mUserHelper);
        intent.putExtra(FillRecipientInfoActivity.FLAG_FROM_PROFILE, true);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edited or deleted fleet changes the list: it is built again from the stored fleets.
        if (requestCode == REQUEST_RECIPIENT_INFO
                && (resultCode == RecipientInfoActivity.RESULT_EDITED || resultCode == RecipientInfoActivity.RESULT_DELETED)) {
            // Reloaded so a later add-fleet intent carries the user with the fleets as now stored.
            mUserHelper = Chest.getUserHelper(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragments_container, new ChooseRecipientFragment(), FRAGMENT_TAG_RECIPIENTS)
                    .commitAllowingStateLoss();
        }
    }
}
