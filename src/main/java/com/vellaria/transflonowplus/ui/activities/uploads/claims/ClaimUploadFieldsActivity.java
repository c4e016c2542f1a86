/*
 * Hosts the claim fields step. The fields fragment is placed with the launching intent's extras
 * only on first creation, and a recreated activity keeps its existing fragment. The batch and
 * recipient come from the intent on a fresh start and from saved state afterwards. A "Claim" batch
 * takes the recipient's configured claim upload description as the title when that text is not
 * empty. onNext fetches the current claim batch from the uploads fragment, puts it into the
 * outgoing bundle and starts the claim photo list step with it.
 */
package com.vellaria.transflonowplus.ui.activities.uploads.claims;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.uploads.BaseUploadsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.claims.ClaimUploadFieldsFragment;

public class ClaimUploadFieldsActivity extends BaseUploadsActivity {

    private static final String FIELDS_FRAGMENT = ClaimUploadFieldsFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        BatchHelper batch;
        RecipientHelper recipient;

        if (savedInstanceState == null) {
            batch = getIntent().getParcelableExtra("upload_model_extra");
            recipient = getIntent().getParcelableExtra("recipient_model_extra");

            placeProperFragment(FIELDS_FRAGMENT, getIntent().getExtras());
        } else {
            batch = savedInstanceState.getParcelable("upload_model_extra");
            recipient = savedInstanceState.getParcelable("recipient_model_extra");
        }

        // Unlike the photo list step, a null batch here does not finish the activity; it only
        // leaves the default title.
        if (batch != null && batch.getBatchType().equals("Claim")) {
            String description_from_config = null;
            if (recipient != null) {
                description_from_config = recipient.getClaims().getmUploadDescription();
            }
            if (!TextUtils.isEmpty(description_from_config)) {
                setTitle(description_from_config);
            }
        }
    }

    @Override
    protected BatchHelper getBatchFromFragment(UploadsFragment frag) {
        return frag.getBatch("Claim");
    }

    @Override
    public void onNext(Bundle dataToStoreInBundle) {
        // Any batch already in the bundle is replaced with the fragment's current one, so values
        // set on this screen travel to the photo list step.
        dataToStoreInBundle.putParcelable("upload_model_extra", getBatchFromFragment(getUploadsFragment()));
        Intent intent = new Intent(this, ClaimPhotoUploadsListActivity.class);
        intent.putExtras(dataToStoreInBundle);
        startActivityForResult(intent, REQUEST_CODE);
    }
}
