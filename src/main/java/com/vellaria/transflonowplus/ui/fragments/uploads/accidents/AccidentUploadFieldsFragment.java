package com.vellaria.transflonowplus.ui.fragments.uploads.accidents;

import android.os.Bundle;

import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseProblemUploadFieldsFragment;

/**
 * Problem-upload fields screen filled with the recipient's accident entries; mRecipientHelper is
 * read after super.onCreate.
 */
public class AccidentUploadFieldsFragment extends BaseProblemUploadFieldsFragment  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the accident data to be attributed to the batch
        mProblemUploads = mRecipientHelper.getAccidents();
    }

}
