/*
 * Pairs a navigation callback with an enable flag and a back-stack flag. Navigator fills a list
 * with these and calls go on each in turn until one returns true.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.navigation;

public class Path {

    private final boolean clearBackStack;
    private final boolean go;
    private final GoToCallback goToCallback;

    public Path(boolean go, GoToCallback goToCallback) {
        this(go, false, goToCallback);
    }

    public Path(boolean go, boolean clearBackStack, GoToCallback goToCallback){
        this.go = go;
        this.clearBackStack = clearBackStack;
        this.goToCallback = goToCallback;
    }

    public boolean isGo() {
        return go;
    }

    public boolean go(){

        // A disabled path returns false without calling the callback. The stored clearBackStack is
        // passed through unchanged.
        return isGo() ? goToCallback.go(clearBackStack) : false;

    }

    public interface GoToCallback{

        boolean go(boolean clearBackStack);

    }

}
