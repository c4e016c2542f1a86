/*
 * A Dagger module that hands out the four API gateways passed to its constructor. Whoever builds
 * the component decides which implementations the models receive.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ConfigApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.download.DownloadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register.RegisterApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.UploadApi;

import dagger.Module;
import dagger.Provides;

@Module
public class ApiModule {

    private final ConfigApi configApi;
    private final RegisterApi registerApi;
    private final UploadApi uploadApi;
    private final DownloadApi downloadApi;

    /**
     * Each gateway is kept as given and handed to every injection point.
     */
    public ApiModule(ConfigApi configApi, RegisterApi registerApi, UploadApi uploadApi, DownloadApi downloadApi) {
        this.configApi = configApi;
        this.registerApi = registerApi;
        this.uploadApi = uploadApi;
        this.downloadApi = downloadApi;
    }

    /**
     * No scope annotation is set, yet each call returns the stored object, so all injections of
     * one gateway share it.
     */
    @Provides
    public ConfigApi configApi() { return configApi; }

    @Provides
    public RegisterApi getRegisterApi() { return registerApi; }

    @Provides
    public UploadApi getUploadApi() { return uploadApi; }

    @Provides
    public DownloadApi getDownloadApi() { return downloadApi; }
}
