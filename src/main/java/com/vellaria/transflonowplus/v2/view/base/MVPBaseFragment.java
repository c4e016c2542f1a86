package com.vellaria.transflonowplus.v2.view.base;

import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

/**
 * The fragment counterpart of {@link MVPBaseActivity}. Subclasses must call setPresenter before
 * the fragment is destroyed, because onDestroy detaches it without a null check.
 */
public class MVPBaseFragment<P extends MVPPresenter> extends Fragment implements MVPView {
    private P presenter;

    protected void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
}
