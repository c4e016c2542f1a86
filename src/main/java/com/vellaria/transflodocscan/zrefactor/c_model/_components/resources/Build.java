package com.vellaria.transflodocscan.zrefactor.c_model._components.resources;

/**
 * The application and device the library runs in, as sent with every request and used to name
 * the library's storage folder.
 */
public interface Build {

    String getAppId();

    String getManufacturer();

    String getDeviceModel();

    /**
     * The platform API level, such as "29".
     */
    String getOSVersion();
}
