/*
 * Implements AppComponent by holding three module objects and, for each inject call, setting the
 * @Inject fields of the given object from the module that supplies each one. An instance can only
 * be made through builder(), which refuses to build until all three modules are set. Every inject
 * call asks the modules for fresh values and nothing is cached in this class, so whether two
 * objects share an instance depends on the module methods. Models that extend BaseModel receive
 * analytics through BaseModel_MembersInjector before their own fields are set.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di;

import com.vellaria.transflodocscan.zrefactor.a_view.usecase.confirmation.ConfirmationFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.confirmation.ConfirmationFragment_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.upload.UploadFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.upload.UploadFragment_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model.BaseModel_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.ApiModule;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.ApiModule_ConfigApiFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.ApiModule_GetDownloadApiFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.ApiModule_GetRegisterApiFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.ApiModule_GetUploadApiFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.AppModule;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.AppModule_GetAnalyticsFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.AppModule_GetBuildFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.AppModule_GetErrorHandlerFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.AppModule_GetFileSystemFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.AppModule_GetImageFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.AppModule_GetMainSchedulerFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.AppModule_GetMessageListenerFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.AppModule_GetPhotoScanFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.StorageModule;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.StorageModule_GetBatchTableFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.StorageModule_GetConfigTableFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.StorageModule_GetCoreSettingsFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.StorageModule_GetDataBaseFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.StorageModule_GetRegistrationTableFactory;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.UploadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model.registration.RegistrationModel;
import com.vellaria.transflodocscan.zrefactor.c_model.registration.RegistrationModel_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model.upload.UploadModel;

import dagger.internal.Preconditions;

@SuppressWarnings("all") public final class DaggerAppComponent implements AppComponent {
    /**
     * Assigned once in initialize and never reassigned; build has already ensured all three are
     * non-null, which the inject helpers rely on when handing them to the factory methods.
     */
    private AppModule appModule;

    private ApiModule apiModule;

    private StorageModule storageModule;

    /**
     * Private, so Builder.build, which has already validated the modules, is the only way to
     * create the component.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies the modules out of the builder without keeping the builder, so setter calls made on
     * it after build do not affect this component.
     */
    private void initialize(final Builder builder) {

        this.appModule = builder.appModule;
        this.storageModule = builder.storageModule;
        this.apiModule = builder.apiModule;
    }

    /**
     * Each public inject forwards to a private helper that sets the fields and returns the same
     * instance; the return value is discarded here.
     */
    @Override
    public void inject(RegistrationModel registrationModel) {
        injectRegistrationModel(registrationModel);
    }

    @Override
    public void inject(SessionModel sessionModel) {
        injectSessionModel(sessionModel);
    }

    @Override
    public void inject(UploadModel uploadModel) {
        injectUploadModel(uploadModel);
    }

    @Override
    public void inject(ImageModel imageModel) {
        injectImageModel(imageModel);
    }

    @Override
    public void inject(UploadApi uploadApi) {
    }

    @Override
    public void inject(FileManager fileManager) {
        injectFileManager(fileManager);
    }

    @Override
    public void inject(QueueManager queueManager) {
        injectQueueManager(queueManager);
    }

    @Override
    public void inject(ConfirmationFragment confirmationFragment) {
        injectConfirmationFragment(confirmationFragment);
    }

    @Override
    public void inject(UploadFragment uploadFragment) {
        injectUploadFragment(uploadFragment);
    }

    /**
     * Sets the inherited analytics field first, then RegistrationModel's own fields: core
     * settings, registration table and database from StorageModule, the register API from
     * ApiModule and the main scheduler from AppModule. Each value is fetched from its module at
     * the moment of this call.
     */
    private RegistrationModel injectRegistrationModel(RegistrationModel instance) {
        BaseModel_MembersInjector
                .injectAnalytics(instance, AppModule_GetAnalyticsFactory.proxyGetAnalytics(appModule));
        RegistrationModel_MembersInjector.injectCoreSettings(instance,
                StorageModule_GetCoreSettingsFactory.proxyGetCoreSettings(storageModule));
        RegistrationModel_MembersInjector.injectRegisterApi(instance,
                ApiModule_GetRegisterApiFactory.proxyGetRegisterApi(apiModule));
        RegistrationModel_MembersInjector.injectRegistrationTable(instance,
                StorageModule_GetRegistrationTableFactory
                        .proxyGetRegistrationTable(storageModule));
        RegistrationModel_MembersInjector.injectDataBase(instance,
                StorageModule_GetDataBaseFactory.proxyGetDataBase(storageModule));
        RegistrationModel_MembersInjector.injectMainScheduler(instance,
                AppModule_GetMainSchedulerFactory.proxyGetMainScheduler(appModule));
        return instance;
    }

    /**
     * SessionModel receives the most fields and draws on all three modules: upload, config and
     * download APIs from ApiModule; core settings, config table and batch table from
     * StorageModule; and analytics, image, main scheduler, file system, photo scan and message
     * listener from AppModule.
     */
    private SessionModel injectSessionModel(SessionModel instance) {
        BaseModel_MembersInjector
                .injectAnalytics(instance, AppModule_GetAnalyticsFactory.proxyGetAnalytics(appModule));
        SessionModel_MembersInjector.injectUploadApi(instance,
                ApiModule_GetUploadApiFactory.proxyGetUploadApi(apiModule));
        SessionModel_MembersInjector
                .injectConfigApi(instance, ApiModule_ConfigApiFactory.proxyConfigApi(apiModule));
        SessionModel_MembersInjector.injectDownloadApi(instance,
                ApiModule_GetDownloadApiFactory.proxyGetDownloadApi(apiModule));
        SessionModel_MembersInjector.injectCoreSettings(instance,
                StorageModule_GetCoreSettingsFactory.proxyGetCoreSettings(storageModule));
        SessionModel_MembersInjector.injectConfigTable(instance,
                StorageModule_GetConfigTableFactory.proxyGetConfigTable(storageModule));
        SessionModel_MembersInjector.injectBatchTable(instance,
                StorageModule_GetBatchTableFactory.proxyGetBatchTable(storageModule));
        SessionModel_MembersInjector
                .injectImage(instance, AppModule_GetImageFactory.proxyGetImage(appModule));
        SessionModel_MembersInjector.injectMainScheduler(instance,
                AppModule_GetMainSchedulerFactory.proxyGetMainScheduler(appModule));
        SessionModel_MembersInjector.injectFileSystem(instance,
                AppModule_GetFileSystemFactory.proxyGetFileSystem(appModule));
        SessionModel_MembersInjector.injectPhotoScan(instance,
                AppModule_GetPhotoScanFactory.proxyGetPhotoScan(appModule));
        SessionModel_MembersInjector.injectMessageListener(instance,
                AppModule_GetMessageListenerFactory.proxyGetMessageListener(appModule));
        return instance;
    }

    /**
     * UploadModel receives only the analytics field it inherits from BaseModel.
     */
    private UploadModel injectUploadModel(UploadModel instance) {
        BaseModel_MembersInjector
                .injectAnalytics(instance, AppModule_GetAnalyticsFactory.proxyGetAnalytics(appModule));
        return instance;
    }

    /**
     * ImageModel draws on AppModule alone, for analytics plus photo scan, main scheduler and file
     * system.
     */
    private ImageModel injectImageModel(ImageModel instance) {
        BaseModel_MembersInjector
                .injectAnalytics(instance, AppModule_GetAnalyticsFactory.proxyGetAnalytics(appModule));
        ImageModel_MembersInjector
                .injectPhotoScan(instance, AppModule_GetPhotoScanFactory.proxyGetPhotoScan(appModule));
        ImageModel_MembersInjector.injectMainScheduler(instance,
                AppModule_GetMainSchedulerFactory.proxyGetMainScheduler(appModule));
        ImageModel_MembersInjector
                .injectFileSystem(instance, AppModule_GetFileSystemFactory.proxyGetFileSystem(appModule));
        return instance;
    }

    /**
     * No analytics is set here; FileManager gets only its build value and file system, both from
     * AppModule.
     */
    private FileManager injectFileManager(FileManager instance) {
        FileManager_MembersInjector
                .injectBuild(instance, AppModule_GetBuildFactory.proxyGetBuild(appModule));
        FileManager_MembersInjector
                .injectFileSystem(instance, AppModule_GetFileSystemFactory.proxyGetFileSystem(appModule));
        return instance;
    }

    /**
     * QueueManager takes the batch table, core settings and config table from StorageModule and
     * the upload API from ApiModule; AppModule is not consulted.
     */
    private QueueManager injectQueueManager(QueueManager instance) {
        QueueManager_MembersInjector.injectBatchTable(instance,
                StorageModule_GetBatchTableFactory.proxyGetBatchTable(storageModule));
        QueueManager_MembersInjector.injectUploadApi(instance,
                ApiModule_GetUploadApiFactory.proxyGetUploadApi(apiModule));
        QueueManager_MembersInjector.injectCoreSettings(instance,
                StorageModule_GetCoreSettingsFactory.proxyGetCoreSettings(storageModule));
        QueueManager_MembersInjector.injectConfigTable(instance,
                StorageModule_GetConfigTableFactory.proxyGetConfigTable(storageModule));
        return instance;
    }

    /**
     * Each fragment gets a single AppModule value: the message listener here and the error handler
     * in injectUploadFragment below.
     */
    private ConfirmationFragment injectConfirmationFragment(ConfirmationFragment instance) {
        ConfirmationFragment_MembersInjector.injectMessageListener(instance,
                AppModule_GetMessageListenerFactory.proxyGetMessageListener(appModule));
        return instance;
    }

    private UploadFragment injectUploadFragment(UploadFragment instance) {
        UploadFragment_MembersInjector
                .injectErrorHandler(instance, AppModule_GetErrorHandlerFactory.proxyGetErrorHandler(appModule));
        return instance;
    }

    /**
     * Collects the three modules before build. A setter can be called again to replace a module,
     * and only the values present when build runs are copied into the component.
     */
    public static final class Builder {
        private AppModule appModule;

        private StorageModule storageModule;

        private ApiModule apiModule;

        private Builder() {
        }

        /**
         * Checks the modules in the order AppModule, StorageModule, ApiModule and reports only the
         * first one missing. For example, builder().appModule(a).build() throws an
         * IllegalStateException naming StorageModule, even though ApiModule is also unset.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (storageModule == null) {
                throw new IllegalStateException(
                        StorageModule.class.getCanonicalName() + " must be set");
            }
            if (apiModule == null) {
                throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Each setter rejects null immediately through Preconditions.checkNotNull, so a null
         * module fails with a NullPointerException here instead of the IllegalStateException from
         * build. It returns the builder so calls can be chained.
         */
        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder storageModule(StorageModule storageModule) {
            this.storageModule = Preconditions.checkNotNull(storageModule);
            return this;
        }
    }
}
