package com.vellaria.transflodocscan.zrefactor.a_view._components.resource;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Build;

/**
 * Build information of the running device, with the application id the host app gave at init.
 */
public class BuildImpl implements Build {

    private final String appId;

    public BuildImpl(String appId) {
        this.appId = appId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    @Override
    public String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    @Override
    public String getOSVersion() {
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }
}
