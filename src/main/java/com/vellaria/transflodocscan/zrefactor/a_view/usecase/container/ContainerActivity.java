/*
 * Hosts screen fragments in the fl_content frame and routes navigation between them. onCreate
 * applies the theme, orientation and optional padding from its intent, builds a presenter from the
 * data extra, removes those extras and starts loading. Later intents reaching onNewIntent carry a
 * fragment class name and back-stack flags, which goTo turns into a replace or a pop. Back presses
 * go first to a fragment that implements OnBackListener, then to leave handling on the root
 * screen. The activity owns a MemCache until onDestroy and exposes it through the DataListener
 * methods.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.container;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.api.entity.PTCConfigUX;
import com.vellaria.transflodocscan.util.FontUtil;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.NavigatorImpl;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.BaseActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.BaseFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.Navigation;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.TFDialog;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.container.ContainerContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.container.ContainerPresenterImpl;

public class ContainerActivity extends BaseActivity implements ContainerContract.ContainerView,
        MemCache.DataListener {

    // Intents
    public static final String KEY_MAIN_FRAGMENT_CLASS = "key.main.fragment.class";
    public static final String KEY_DATA = "key.data";
    public static final String KEY_THEME = "key.theme";
    public static final String KEY_CONFIG_UX = "key.config.ux";
    public static final String KEY_USER_PREF_ORIENTATION = "key.user.pref.orientation";
    public static final String KEY_CLEAR_BACKSTACK = "key.clear.backstack";
    public static final String KEY_CLEAR_BACKSTACK_TARGET = "key.clear.backstack.target";

    private ContainerContract.ContainerPresenter presenter;

    private MemCache memCache;

    private int userPrefOrientation;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        memCache = new MemCache();

        // The theme defaults to ScanSDKTheme and is set before setContentView so that the inflated
        // layout uses it.
        setTheme(getIntent().getIntExtra(KEY_THEME, R.style.ScanSDKTheme));
        setUserPrefOrientation(getIntent()
                .getIntExtra(KEY_USER_PREF_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        setContentView(R.layout.activity_container);

        applyConfigUX(getIntent());
        FontUtil.init(getAssets());

        presenter = new ContainerPresenterImpl(this, getIntent().getStringExtra(KEY_DATA),
                new NavigatorImpl(this));
        // Consumed extras are removed so that later reads of getIntent() no longer see them.
        getIntent().removeExtra(KEY_THEME);
        getIntent().removeExtra(KEY_DATA);
        getIntent().removeExtra(KEY_USER_PREF_ORIENTATION);
        getIntent().removeExtra(KEY_CONFIG_UX);

        presenter.load();
    }

    private void applyConfigUX(Intent intent) {
        String json = intent.getStringExtra(KEY_CONFIG_UX);
        // Gson returns null for a missing extra, so padding is set only when a config was sent.
        // Left and right padding are forced to 0.
        PTCConfigUX configUX = new Gson().fromJson(json, PTCConfigUX.class);

        if (configUX != null) {
            final FrameLayout contentContainer = (FrameLayout) findViewById(R.id.fl_content);
            contentContainer.setPadding(0, configUX.getPaddingTop(), 0, configUX.getPaddingBottom());
        }
    }

    public void setUserPrefOrientation(int orientation) {
        this.userPrefOrientation = orientation;
    }

    public int getUserPrefOrientation() {
        return this.userPrefOrientation;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        memCache.clear();
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents without either key are ignored. The whole extras bundle becomes the new
        // fragment's arguments.
        if (intent.hasExtra(KEY_MAIN_FRAGMENT_CLASS) || intent.hasExtra(KEY_CLEAR_BACKSTACK)) {
            goTo(intent.getExtras(), intent.getBooleanExtra(KEY_CLEAR_BACKSTACK, false),
                    intent.getStringExtra(KEY_MAIN_FRAGMENT_CLASS),
                    intent.getBooleanExtra(KEY_CLEAR_BACKSTACK_TARGET, false));
        }
    }

    private void goTo(Bundle data, boolean clearBackStack, String clazz, boolean clearBackStackTarget) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        try {
            // There are three cases: pop to a named screen, clear the stack, or show a new
            // fragment. The first two only pop. Example: with clearBackStack true and an empty
            // stack, the last branch runs and the fragment replaces the current one with no
            // back-stack entry, so it becomes the new root.
            if (clearBackStackTarget && fm.getBackStackEntryCount() > 0) {
                FragmentManager.BackStackEntry be = findBackStackEntry(fm, clazz);
                if (be != null) {
                    // Flag 0 pops every entry above the match but keeps the match itself, so that
                    // screen shows again. When no entry has the name, the whole stack is cleared.
                    fm.popBackStack(be.getId(), 0);
                } else {
                    clearBackStack(fm);
                }
            } else if (clearBackStack && fm.getBackStackEntryCount() > 0) {
                clearBackStack(fm);
            } else {
                Class fragmentClass = clazz == null ? null : getFragmentFromClass(clazz);
                if (fragmentClass == null) {
                    return;
                }
                // The class needs a public no-argument constructor. When instantiation fails, the
                // stack trace is printed and no fragment is shown.
                Fragment f = (Fragment) fragmentClass.newInstance();
                f.setArguments(data);
                // The class name is both the fragment tag and the back-stack name, and
                // findBackStackEntry matches on that name.
                ft.replace(R.id.fl_content, f, clazz);
                if (!clearBackStack) {
                    ft.addToBackStack(clazz);
                }
                ft.commit();
                // Runs the commit at once, so the fragment is attached by the time goTo returns.
                fm.executePendingTransactions();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    private FragmentManager.BackStackEntry findBackStackEntry(FragmentManager fm, String target) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            FragmentManager.BackStackEntry be = fm.getBackStackEntryAt(i);
            // The scan starts at the oldest entry, so the earliest entry with that name wins.
            if (be.getName().equals(target)) {
                return be;
            }
        }
        return null;
    }

    private void clearBackStack(FragmentManager fm) {
        // Popping the oldest entry inclusively empties the stack. Callers check that the stack is
        // non-empty first.
        fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();

        Fragment f = fm.findFragmentById(R.id.fl_content);
        if (f instanceof OnBackListener) {
            ((OnBackListener) f).onBackPressedListener();
            return;
        }

        if (fm.getFragments().size() <= 0) {
            super.onBackPressed();
            return;
        }

        // The last element of getFragments() is treated as the top screen. When the back stack is
        // empty it is the root, so leaving finishes the activity, after a confirm dialog if the
        // fragment asks for one.
        if (fm.getFragments().get(fm.getFragments().size() - 1) instanceof BaseFragment) {
            BaseFragment f1 = (BaseFragment) fm.getFragments()
                                               .get(fm.getFragments().size() - 1);
            if (fm.getBackStackEntryCount() == 0) {
                if (f1.showLeaveConfirmation()) {
                    new TFDialog.Builder<>(this)
                            .setTitle(getString(R.string.dlg_title_confirm))
                            .setMsg(getString(R.string.dlg_msg_discard))
                            .setPositive(dialog -> userFinish())
                            .create()
                            .show();
                } else {
                    userFinish();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public void userFinish() {
        // Reopens the app described by the presenter's external info before finishing. Nothing is
        // started when that info or its link is missing.
        ExternalSourceAppUtil.start(this, presenter.getExternalAppInfo());
        finish();
    }

    private Class getFragmentFromClass(String clazz) {
        try {
            // Returns null for an unknown name, which makes goTo return without any change.
            return Class.forName(clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override public void saveData(MemCache.Data data) {
        memCache.set(data);
    }

    @Override public MemCache.Data loadData(String id) {
        return memCache.get(id);
    }

    @Override public void remove(String id) {
        memCache.remove(id);
    }

    //region Navigation
    public static ContainerActivityNavigation getNavigation() {
        return new ContainerActivityNavigation().withTarget(ContainerActivity.class);
    }

    public static class ContainerActivityNavigation extends Navigation<ContainerActivityNavigation> {

        public ContainerActivityNavigation withMainFragment(Class<? extends Fragment> clazz) {
            return withExtra(KEY_MAIN_FRAGMENT_CLASS, clazz.getName());
        }

        public ContainerActivityNavigation withClearBackStack(boolean clearBackstack) {
            return withExtra(KEY_CLEAR_BACKSTACK, clearBackstack);
        }

        public ContainerActivityNavigation withClearBackStackToTarget() {
            // Only useful together with withMainFragment, because the target entry is found by
            // that class name.
            return withExtra(KEY_CLEAR_BACKSTACK_TARGET, true);
        }
    }
    //endregion

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Let the camera view, if shown, handle the key first
        View cameraView = findViewById(R.id.camera);
        if (cameraView != null) {
            // Keys the camera view consumes stop here. All other keys fall through to the default
            // handling.
            if (cameraView.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
