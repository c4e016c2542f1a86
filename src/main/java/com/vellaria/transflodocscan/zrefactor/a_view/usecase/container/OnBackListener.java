package com.vellaria.transflodocscan.zrefactor.a_view.usecase.container;

/**
 * A screen of the container that handles Back itself instead of the back stack.
 */
public interface OnBackListener {

    void onBackPressedListener();
}
