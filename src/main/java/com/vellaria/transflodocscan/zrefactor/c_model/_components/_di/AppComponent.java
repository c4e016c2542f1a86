/*
 * Declares the singleton-scoped Dagger component assembled from ApiModule, AppModule,
 * StorageModule and FileSystem. Its inject methods fill the @Inject fields of the listed models,
 * managers, upload API and two fragments. Those objects are created elsewhere and must be passed
 * to the matching inject method before their injected fields are read. A type without an overload
 * here gets nothing from this component. DaggerAppComponent implements it, and callers obtain an
 * instance through its builder.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di;

import com.vellaria.transflodocscan.zrefactor.a_view.usecase.confirmation.ConfirmationFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.upload.UploadFragment;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.ApiModule;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.AppModule;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.StorageModule;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.UploadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.FileSystem;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.registration.RegistrationModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;
import com.vellaria.transflodocscan.zrefactor.c_model.upload.UploadModel;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                ApiModule.class,
                AppModule.class,
                StorageModule.class,
                FileSystem.class})
public interface AppComponent {
    void inject(SessionModel sessionModel);

    void inject(UploadModel uploadModel);

    void inject(RegistrationModel registrationModel);

    void inject(ImageModel imageModel);

    void inject(UploadApi uploadApi);

    void inject(FileManager fileManager);

    void inject(QueueManager queueManager);

    void inject(ConfirmationFragment confirmationFragment);

    void inject(UploadFragment uploadFragment);
}
