package com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data;

/**
 * Immutable state for the loading indicator. It can only be built through dismiss() and show(), so
 * show and msg are always set together.
 */
public class LoadingView {

    /**
     * Data
     */
    public final boolean show;
    public final String msg;

    /**
     * Constructor
     */
    private LoadingView( final boolean show, final String msg ) {
        super();
        this.show = show;
        this.msg = msg;
    }

    /**
     * Return loading view with dismiss and no message
     */
    public static LoadingView dismiss() {
        // Dismiss gives an empty message instead of null, so code reading msg after a dismiss
        // needs no null check.
        return new LoadingView( false, "" );
    }

    /**
     * Return a loading view with show and message
     */
    public static LoadingView show( final String message ) {
        return new LoadingView( true, message );
    }
}
