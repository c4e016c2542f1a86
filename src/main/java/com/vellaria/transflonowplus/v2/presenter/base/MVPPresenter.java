package com.vellaria.transflonowplus.v2.presenter.base;

/**
 * A presenter drives one view. attach swaps the view it talks to; detach is called when the view
 * goes away.
 */
public interface MVPPresenter<V extends MVPView> {

    void attach(V view);

    void detach();
}
