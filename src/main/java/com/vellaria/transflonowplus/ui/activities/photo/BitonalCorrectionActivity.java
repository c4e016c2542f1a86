package com.vellaria.transflonowplus.ui.activities.photo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.photo.BitonalCorrectionFragment;

/**
 * Hosts {@link BitonalCorrectionFragment}, the black-and-white step of a cropped page. The doc type
 * chosen in the dialog, or assigned automatically, goes to the fragment, which then returns the
 * page to its list.
 */
public class BitonalCorrectionActivity extends BaseActivity
        implements ChooseDoctypeDialogFragment.OnDoctypeChosenListener {

    private static final String BITONAL_FRAGMENT = BitonalCorrectionFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        if (savedInstanceState == null) {
            placeProperFragment(BITONAL_FRAGMENT, getIntent().getExtras());
        }
    }

    @Override
    public void onDoctypeChosen(DocTypeModel doctype) {
        Fragment fragment = findFragmentByTag(BITONAL_FRAGMENT);
        if (fragment instanceof BitonalCorrectionFragment && !fragment.isDetached()) {
            ((BitonalCorrectionFragment) fragment).onDoctypeChosen(doctype);
        }
    }
}
