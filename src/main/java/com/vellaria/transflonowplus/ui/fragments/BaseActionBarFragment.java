/*
 * Connects a fragment to its host activity's custom action bar. Each method looks up the host as a
 * BaseActivity and forwards title, button or up-navigation calls to it, and does nothing while the
 * fragment is detached and getActivity() returns null. Once initActionListener registers it, the
 * fragment also serves as the bar's OnActionsCallbacks. The framework options menu is shut off, so
 * actions go only through the custom bar.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;

public class BaseActionBarFragment extends Fragment implements CustomActionBar.OnActionsCallbacks {

    /**
     * Registers this fragment as the activity's action callback holder. Call it while attached,
     * and pair it with removeActionListener so the activity stops calling into a fragment that has
     * gone away. The cast throws ClassCastException if the host is not a BaseActivity.
     */
    public void initActionListener() {
        BaseActivity baseActivity = (BaseActivity) getActivity();

        if (baseActivity != null) {
            baseActivity.setOnActionsCallbacks(this);
        }
    }

    public void removeActionListener() {
        BaseActivity baseActivity = (BaseActivity) getActivity();

        if (baseActivity != null) {
            baseActivity.setOnActionsCallbacks(null);
        }
    }

    protected void setTitle(int stringId) {
        BaseActivity baseActivity = (BaseActivity) getActivity();

        if (baseActivity != null) {
            baseActivity.setTitle(stringId);
        }
    }
    protected void setTitleOnly(int stringId) {
        BaseActivity baseActivity = (BaseActivity) getActivity();

        if (baseActivity != null) {
            baseActivity.setTitleOnly(stringId);
        }
    }

    protected void setTitle(String string) {
        BaseActivity baseActivity = (BaseActivity) getActivity();

        if (baseActivity != null) {
            baseActivity.setTitle(string);
        }
    }

    public void addLabeledButton(int textResId) {
        BaseActivity baseActivity = (BaseActivity) getActivity();

        if (baseActivity != null) {
            baseActivity.addLabeledButton(textResId);
        }
    }

    public void removeLabeledButton() {
        BaseActivity baseActivity = (BaseActivity) getActivity();

        if (baseActivity != null) {
            baseActivity.removeLabeledButton();
        }
    }

    public void addInstructionalButton(String htmlString) {
        BaseActivity baseActivity = (BaseActivity) getActivity();

        if (baseActivity != null) {
            baseActivity.addInstructionalButton(htmlString);
        }
    }

    /**
     * Up navigation is handed back to the activity; subclasses override this to intercept it.
     */
    @Override
    public void onUpButtonClicked() {
        BaseActivity baseActivity = (BaseActivity) getActivity();

        if (baseActivity != null) {
            baseActivity.onUpButtonClicked();
        }
    }

    /**
     * Default is a no-op; subclasses that add a labeled button override this to react to it.
     */
    @Override
    public void onLabeledButtonClicked() {
        // Does nothing
    }

    @Override
    public void onLogoClicked() {
        // Does nothing
    }

    /**
     * These final no-op overrides keep every subclass out of the framework options menu.
     * setHasOptionsMenu never calls super, so the fragment never asks for a menu.
     */
    @Deprecated
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // do not use
    }

    @Deprecated
    @Override
    public final void setHasOptionsMenu(boolean hasMenu) {
        // do not use
    }

    @Deprecated
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // do not use
        return false;
    }
}
