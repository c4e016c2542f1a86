package com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces;

/**
 * What every presenter offers its view: letting go of the view when the screen goes away.
 */
public interface MVPPresenter {

    void detach();
}
