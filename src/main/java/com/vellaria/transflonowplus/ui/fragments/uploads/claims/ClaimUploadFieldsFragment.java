package com.vellaria.transflonowplus.ui.fragments.uploads.claims;

import android.os.Bundle;

import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseProblemUploadFieldsFragment;

/**
 * Problem-upload fields screen filled with the recipient's claim entries; mRecipientHelper is read
 * after super.onCreate.
 */
public class ClaimUploadFieldsFragment extends BaseProblemUploadFieldsFragment  {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the claim data to be attributed to the batch
        mProblemUploads = mRecipientHelper.getClaims();
    }
}
