package com.vellaria.transflonowplus.v2.mvvm.viewmodel;

/**
 * Tells the view to show or hide its progress indicator, with an optional message.
 */
public class LoadingEventResponse {
    private final boolean isLoading;
    private final String loadingMessage;

    public LoadingEventResponse(boolean isLoading) {
        this(isLoading, null);
    }

    public LoadingEventResponse(boolean isLoading, String loadingMessage) {
        this.isLoading = isLoading;
        this.loadingMessage = loadingMessage;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public String getLoadingMessage() {
        return loadingMessage;
    }
}
