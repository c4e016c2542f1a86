/*
 * Shows the list of load categories and opens the filtered loads list for the one picked. onCreate
 * inflates the frame layout, wires the refresh button to swap itself for the progress spinner,
 * hides both controls and places LoadsStatesListFragment by class name with no arguments.
 * Selections arrive through onDeliveryCategorySelected. It copies the category id, name and
 * recipient id under new extra keys and starts the screen built by LoadListSplit.createIntent.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.home.LoadsStatesListFragment;
import com.vellaria.transflonowplus.ui.gross.loads.list.LoadListSplit;
import com.vellaria.transflonowplus.util.LogUtils;

public class LoadsStatesActivity extends BaseActivity
        implements LoadsStatesListFragment.OnCategoriesCallbacks {

    // Logger info
    private static final String TAG = LogUtils.makeLogTag(LoadsStatesActivity.class);

    // Tags for fragments
    private static final String TAG_DELIVERY_CATEGORIES_FRAGMENT = LoadsStatesListFragment.class
            .getName();

    /**
     * Kept as fields so the refresh click listener can toggle them after onCreate returns.
     */
    private ProgressBar mProgressBar;
    private ImageButton mRefreshButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_frame);

        addAlertsMessagesHomeIcons();
        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.fragments_container);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mRefreshButton = (ImageButton) findViewById(R.id.btn_refresh);
        // INVISIBLE, unlike GONE, keeps the button's space in the layout while the spinner takes
        // its place.
        mRefreshButton.setOnClickListener(view -> {
            mRefreshButton.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        });

        mProgressBar.setVisibility(View.GONE);
        mRefreshButton.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        // No arguments bundle is passed, so the intent extras are not forwarded to this fragment.
        placeProperFragment(TAG_DELIVERY_CATEGORIES_FRAGMENT);

        if (savedInstanceState != null) {
            mProgressBar.setVisibility(View.GONE);
            mRefreshButton.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            // Add the proper fragment from the fragments collection
            mProgressBar.setVisibility(View.GONE);
            mRefreshButton.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
            placeProperFragment(TAG_DELIVERY_CATEGORIES_FRAGMENT);
        }
    }
    /**
     * args must not be null, because getString is called on it without a check. category_id has no
     * default, so a missing key gives a null filter value, while the name and recipient fall back
     * to "".
     */
    @Override
    public void onDeliveryCategorySelected(Bundle args) {
        // Extract the required data for the next activity
        String categoryId = args.getString("category_id");
        String title = args.getString("category_name", "");
        String rid = args.getString("recipient_id", "");

        // Build bundle for next activity launch
        Bundle b = new Bundle();
        b.putString("recipient_id_extra", rid);
        // The filter type is fixed and only its value varies. Example: picking category "3" named
        // "In Transit" sends delivery_filter_value_extra "3" and deliveries_list_title_extra "In
        // Transit".
        b.putString("delivery_filter_extra", "delivery_state");
        b.putString("delivery_filter_value_extra", categoryId);
        b.putString("deliveries_list_title_extra", title);
        // Fire the proper activity
        Intent i = LoadListSplit.createIntent(this);
        // putExtras copies the bundle's entries into the intent, so later changes to b would not
        // reach it.
        i.putExtras(b);
        startActivity(i);
    }
}
