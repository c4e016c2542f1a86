/*
 * Shows the TOD batch list by inflating a frame layout, revealing its fragment container while
 * hiding the progress and refresh views, adding the alerts, messages and home icons, and placing
 * TODBatchListFragment with the intent extras on first creation, under a logo with a back control.
 */
package com.vellaria.transflonowplus.ui.activities.ondemand;

import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.ondemand.TODBatchListFragment;

public class TODBatchListActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_frame);

		findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);
		findViewById(R.id.progress).setVisibility(View.GONE);
		findViewById(R.id.btn_refresh).setVisibility(View.GONE);

		addAlertsMessagesHomeIcons();

		// Only on a fresh start; after recreation the restored fragment is kept instead of a
		// second copy being added.
		if (savedInstanceState==null) {
			placeProperFragment(TODBatchListFragment.class.getName(),getIntent().getExtras());
		}

		showCustomLogoWithBack(R.drawable.ic_tod_logo_white);
	}
}
