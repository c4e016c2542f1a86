package com.vellaria.transflonowplus.ui.activities.photo;

import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.photo.CropPhotoFragment;

/**
 * Hosts {@link CropPhotoFragment}: the page just taken or picked, whose corners the user adjusts
 * before the black-and-white step. The intent extras are the fragment's arguments.
 */
public class CropPhotoActivity extends BaseActivity {

    private static final String CROP_FRAGMENT = CropPhotoFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        if (savedInstanceState == null) {
            placeProperFragment(CROP_FRAGMENT, getIntent().getExtras());
        }
    }
}
