package com.vellaria.transflonowplus.ui.fragments.uploads.accidents;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BasePhotoUploadsListFragment;

/**
 * Photos of an accident, the step after its fields.
 */
public class AccidentPhotoUploadsListFragment extends BasePhotoUploadsListFragment {

    @Override
    protected int getEmptyResId() {
        return R.string.label_choose_accident_photo_source;
    }
}
