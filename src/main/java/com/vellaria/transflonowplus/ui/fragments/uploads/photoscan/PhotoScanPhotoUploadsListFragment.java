package com.vellaria.transflonowplus.ui.fragments.uploads.photoscan;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BasePhotoUploadsListFragment;

import java.util.ArrayList;

/**
 * Photos step of a photo scan. The photo types to change a photo to in the preview are those of
 * the photo scan the batch is for.
 */
public class PhotoScanPhotoUploadsListFragment extends BasePhotoUploadsListFragment {

    @Override
    protected int getEmptyResId() {
        return R.string.label_choose_photo_source;
    }

    @Override
    protected ArrayList<DocTypeModel> getProperDoctypes() {
        return mPhotoTypes == null ? null : new ArrayList<>(mPhotoTypes);
    }
}
