package com.vellaria.transflonowplus.v2.presenter;

import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

/**
 * Holds the presenter's view. Subclasses decide in detach() what takes the view's place, usually a
 * no-op view so that late results are dropped.
 */
public abstract class MVPBasePresenter<V extends MVPView> implements MVPPresenter<V> {
    private V view;

    public MVPBasePresenter(V view) {
        this.view = view;
    }

    @Override
    public void attach(V view) {
        this.view = view;
    }

    protected V getView() {
        return view;
    }
}
