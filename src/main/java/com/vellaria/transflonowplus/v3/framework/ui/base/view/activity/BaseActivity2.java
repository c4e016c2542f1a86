/*
 * Base activity that turns view-model events into UI and swaps fragments. registerForLoading and
 * registerForAlerts observe a BaseViewModel2's loading and alert events and route them to
 * setLoading and handleAlert, tied to this activity's lifecycle. Fragments are replaced through
 * the Navigation builder from getNavigation, whose go() hands its settings to goTo, which either
 * adds a back-stack entry or first empties the whole back stack.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.view.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.BaseViewModel2;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data.AlertView;
import com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data.LoadingView;

public class BaseActivity2 extends AppCompatActivity {
    private ProgressDialog progressDialog;

    /**
     * The progress dialog is created lazily on first use and then reused; it is dismissed before
     * showing so each show request reopens it with the new message.
     */
    public void setLoading(LoadingView loading) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (loading.show) {
            progressDialog.dismiss();
            progressDialog.setMessage(loading.msg);
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    protected void registerForLoading(BaseViewModel2 vm) {
        vm.getLoading().observe(this, this::setLoading);
    }

    protected void registerForAlerts(BaseViewModel2 vm) {
        vm.getAlert().observe(this, this::handleAlert);
    }

    /**
     * When clearBackStack is true the addToBackStack flag is ignored, so the new fragment never
     * gets a back-stack entry; the pop is queued before the commit, so the stack is emptied before
     * the replacement runs.
     */
    private void goTo(int containerId, boolean addToBackStack, boolean clearBackStack, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerId, fragment);

        if (clearBackStack) {
            clearBackStack(fm);
        } else {
            if (addToBackStack) {
                ft.addToBackStack(fragment.getClass().getSimpleName());
            }
        }

        ft.commit();
    }

    private void clearBackStack(FragmentManager fm) {
        // nothing to pop when the back stack is already empty
        if (fm.getBackStackEntryCount() == 0) {
            return;
        }
        // Popping inclusively up to the first entry removes every entry, e.g. a stack holding A
        // then B ends empty.
        fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected void handleAlert(AlertView alertView) {
        //to be overridden by children
        Toast.makeText(this, alertView.getMsg(), Toast.LENGTH_SHORT).show();
    }

    public Navigation getNavigation() {
        return new Navigation(R.id.holder);
    }

    public class Navigation {
        private final int containerId;

        private boolean clearBackStack;
        private boolean addToBackStack;
        private Fragment fragment;

        /**
         * Back-stack entries are added by default; clearing stays off until
         * setClearBackStack(true) is called.
         */
        public Navigation(int containerId) {
            this.containerId = containerId;
            this.addToBackStack = true;
        }

        public Navigation setFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Navigation setAddToBackStack(boolean addToBackStack) {
            this.addToBackStack = addToBackStack;
            return this;
        }

        public Navigation setClearBackStack(boolean clearBackStack) {
            this.clearBackStack = clearBackStack;
            return this;
        }

        public void go() {
            goTo(containerId, addToBackStack, clearBackStack, fragment);
        }
    }

}
