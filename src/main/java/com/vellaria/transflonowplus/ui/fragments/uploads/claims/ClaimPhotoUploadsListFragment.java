package com.vellaria.transflonowplus.ui.fragments.uploads.claims;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BasePhotoUploadsListFragment;

/**
 * Photos of a claim, the step after its fields.
 */
public class ClaimPhotoUploadsListFragment extends BasePhotoUploadsListFragment {

    @Override
    protected int getEmptyResId() {
        return R.string.label_choose_claim_photo_source;
    }
}
