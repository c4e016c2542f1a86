/*
 * Hosts the overflow menu as a stack of OverflowMenuFragment pages in one container, one page per
 * menu level. Sub-menu requests come back here through loadSubMenuFromPosition or
 * loadSubMenuFromDashTag, which replace the current page with a new one. Back handling walks that
 * stack and leaves through the home action once the root page is reached, or the first page when
 * the activity was opened from a menu.
 */
package com.vellaria.transflonowplus.v2.view.overflow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuContract;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuPresenterImpl;
import com.vellaria.transflonowplus.v2.view.base.MVPBaseActivity;

public class OverflowMenuActivity extends MVPBaseActivity<OverflowMenuContract.OverflowMenuPresenter> implements OverflowMenuContract.OverflowMenuView {

    public static final String EXTRA_DASH_TAG = "extra_dash_tag";
    /**
     * When true, a single back stack entry counts as the root page for back navigation.
     */
    public static final String EXTRA_IS_FROM_MENU = "is_from_menu";

    private FragmentManager fm;
    private boolean isFromMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overflow_menu);

        setPresenter(new OverflowMenuPresenterImpl(this));
        setTitle(R.string.title_activity_main_menu);
        addContextMenuIcon();

        fm = getSupportFragmentManager();
        String dashTag = getIntent().getStringExtra(EXTRA_DASH_TAG);
        isFromMenu = getIntent().getBooleanExtra(EXTRA_IS_FROM_MENU,false);

        // On first launch a non-empty dash tag opens that page, otherwise the root page is made;
        // after recreation the fragment manager restores existing pages.
        if (savedInstanceState == null && !TextUtils.isEmpty(dashTag)) {
            createNewMenuFragmentFromDashTag(dashTag);
        } else if (savedInstanceState == null) {

            createNewMenuFragmentFromPos(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        if (fm == null) {
            super.onBackPressed();
        } else if (fm.getBackStackEntryCount() == 0 || (isFromMenu && fm.getBackStackEntryCount() == 1)) {
            onHomeButtonClicked();
        } else {
            super.onBackPressed();
        }
    }

    private void createNewMenuFragmentFromPos(int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt(OverflowMenuFragment.MENU_ITEM_POSITION_EXTRA, pos);
        // Position 0 is the root page and stays off the back stack; any other position is pushed
        // so back returns to the previous page.
        createNewMenuFragment(bundle, pos != 0);
    }

    private void createNewMenuFragmentFromDashTag(String dashTag) {
        Bundle bundle = new Bundle();
        bundle.putString(OverflowMenuFragment.MENU_ITEM_DASH_TAG, dashTag);
        // Dash tag pages are always pushed, even the first one made in onCreate, which is why
        // onBackPressed treats a single entry specially.
        createNewMenuFragment(bundle, true);
    }

    private void createNewMenuFragment(Bundle bundle, boolean shouldAddToBackstack) {
        OverflowMenuFragment menuFragment = new OverflowMenuFragment();

        menuFragment.setArguments(bundle);
        FragmentTransaction transaction = fm.beginTransaction();
        if (shouldAddToBackstack) {
            transaction.addToBackStack(null);
        }
        // replace takes the current page out of the container; when the transaction is on the back
        // stack, popping it restores that page.
        transaction.replace(R.id.fragments_container, menuFragment).commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void loadSubMenuFromPosition(int itemPos) {
        createNewMenuFragmentFromPos(itemPos);
    }

    @Override
    public void loadSubMenuFromDashTag(String dashTag) {
        createNewMenuFragmentFromDashTag(dashTag);
    }

    @Override
    public void onUpButtonClicked() {
        onBackPressed();
    }
}
