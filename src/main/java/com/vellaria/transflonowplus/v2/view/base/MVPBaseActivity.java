/*
 * Base activity for MVP screens. It holds the presenter a subclass sets and detaches it in
 * onDestroy. It implements the MVPView alert and progress callbacks as no-ops for subclasses to
 * override. It also swaps fragments into fragments_container, looked up by class name.
 */
package com.vellaria.transflonowplus.v2.view.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

public class MVPBaseActivity<P extends MVPPresenter> extends BaseActivity implements MVPView {
    private P presenter;

    protected void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setPresenter must have been called before the activity is destroyed, because presenter
        // is dereferenced here without a null check.
        presenter.detach();
    }

    @Override
    public void setAlert(String title, String message) {
        // Not handled by default
    }

    @Override
    public void setInProgress(boolean inProgress) {
        // Not handled by default
    }

    @Override
    public void setInProgress(boolean inProgress, String message) {
        // Not handled by default
    }

    /**
     * Defaults to no arguments, with the transaction added to the back stack.
     */
    protected void placeFragment(String tag) {
        placeFragment(tag, null);
    }

    protected void placeFragment(String tag, final Bundle data) {
        placeFragment(tag, data, true);
    }

    protected void placeFragment(String tag, final Bundle data, boolean backStack) {
        // Start Transaction
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Put Fragment in place
        Fragment fragment = Fragment.instantiate(this, tag);
        // Check if needed data is present
        if (data != null) {
            fragment.setArguments(data);
        }

        // Prepare Transaction
        fragmentTransaction.replace(R.id.fragments_container, fragment, tag);
        // With a back stack the transaction is queued by commit and Back can undo it. Without one,
        // commitNow runs it immediately, and commitNow cannot be combined with addToBackStack.
        if (backStack) {
            // If needed add to backStack
            fragmentTransaction.addToBackStack(tag);
            // Commit
            fragmentTransaction.commit();
        } else {
            // Commit Fast but synchronous way
            fragmentTransaction.commitNow();
        }
    }
}
