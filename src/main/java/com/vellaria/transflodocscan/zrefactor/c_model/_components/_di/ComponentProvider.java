package com.vellaria.transflodocscan.zrefactor.c_model._components._di;

/**
 * Holds the library's application component, installed by PTCClient.init and read by the models
 * and fragments that inject themselves.
 */
public class ComponentProvider {

    private static ComponentProvider instance;

    private AppComponent appComponent;

    public static synchronized ComponentProvider getInstance() {
        if (instance == null) {
            instance = new ComponentProvider();
        }
        return instance;
    }

    public void setAppComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Null until PTCClient.init has succeeded.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
