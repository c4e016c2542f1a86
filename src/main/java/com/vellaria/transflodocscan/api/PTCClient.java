/*
 * Builds the library's dependency graph once per process from a Config. It creates the analytics
 * objects, resource helpers, Room storage and four API clients that share one server base URL,
 * bundles them into app, storage and API modules, and hands them to ComponentProvider and
 * PresenterComponentProvider. getInstance creates the singleton lazily. init must complete before
 * isRegistered is called, and once init has succeeded, later calls return without doing anything.
 * Config carries the required app id plus flags, a tracker, a message listener and an error
 * handler, with defaults set in its constructor.
 */
package com.vellaria.transflodocscan.api;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflodocscan.api.exception.NotInitializedException;
import com.vellaria.transflodocscan.util.NetworkUtil;
import com.vellaria.transflodocscan.util.PrefManager;
import com.vellaria.transflodocscan.zrefactor.a_view._components.api.config.ConfigApiImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.api.download.DownloadApiImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.api.registration.RegisterApiImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.api.upload.UploadApiImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.BuildImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.ErrorMessagesImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.FileSystemImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.ImageImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.PhotoScanImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.messages.MessageListener;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.RoomDB;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchTableImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config.ConfigTableImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.registration.RegisterTableImpl;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.settings.CoreSettingsImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.ComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.DaggerAppComponent;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.ApiModule;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.AppModule;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules.StorageModule;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.DefaultErrorHandler;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorHandler;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.DefaultTracker;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Tracker;
import com.vellaria.transflodocscan.zrefactor.integration.registration.IMW;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Initialization endpoint
 */
public class PTCClient {

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static PTCClient instance;
    private Context context;
    /**
     * Becomes true only at the end of a successful init, and no code resets it.
     */
    private boolean initialized;
    private boolean debug;
    private IMW imw;
    private boolean addExistingVisible;
    private boolean allowDocumentQueue;

    /** Singleton getter. */
    public static PTCClient getInstance() {
        if (instance == null) {
            instance = new PTCClient();
        }
        return instance;
    }

    public void init(Context context, PTCClient.Config cfg)
            throws NotInitializedException {

        // A repeated call returns at once and ignores its context and cfg, including any changed
        // flags.
        if (this.initialized) {
            return;
        }

        // The flags are copied before appID is checked, so they take effect even when init then
        // throws.
        debug = cfg.debug;
        addExistingVisible = cfg.addExistingVisibility;
        allowDocumentQueue = cfg.allowDocumentQueue;
        String appID = cfg.appID;

        // TextUtils.isEmpty treats null and "" alike, and both lead to the exception below.
        if (!TextUtils.isEmpty(appID)) {
            Tracker appTracker = cfg.getTracker();
            // cfg.getTracker() is null unless setTracker was called; it is combined with a
            // DefaultTracker.
            Analytics analytics = new Analytics(appTracker, new DefaultTracker());
            ErrorMessagesImpl errorMessages = new ErrorMessagesImpl(context);
            // The same errorMessages and analytics instances also go to PresenterComponentProvider
            // below, so both sides share them.
            AppModule appModule = new AppModule( new BuildImpl(appID),
                    AndroidSchedulers.mainThread(),
                    new ImageImpl(context),
                    new PhotoScanImpl(),
                    new FileSystemImpl(context),
                    errorMessages,
                    analytics,
                    cfg.messageListener,
                    cfg.errorHandler);

            // One RoomDB supplies all three DAOs, so the three tables live in the same database.
            RoomDB roomDb = new RoomDB(context);
            CoreSettingsImpl coreSettings = new CoreSettingsImpl(context);
            StorageModule storageModule = new StorageModule(roomDb,
                    new RegisterTableImpl(roomDb.getDb().registrationDAO()),
                    new ConfigTableImpl(roomDb.getDb().configDAO()),
                    new BatchTableImpl(roomDb.getDb().batchDAO()),
                    coreSettings
            );

            // serverBaseUrl is null unless setServerBaseUrl was called, and it is passed unchanged
            // to all four API clients.
            String link = cfg.serverBaseUrl;

            // Each client receives the CoreSettings and build objects from the modules above, so
            // storage and the API clients share the same instances.
            ApiModule apiModule = new ApiModule(new ConfigApiImpl(context, link,
                    storageModule.getCoreSettings(),
                    appModule.getBuild()),
                    new RegisterApiImpl(context, link,
                            storageModule.getCoreSettings(),
                            appModule.getBuild()),
                    new UploadApiImpl(context, link,
                            storageModule.getCoreSettings(),
                            appModule.getBuild()),
                    new DownloadApiImpl(context, link,
                            storageModule.getCoreSettings(),
                            appModule.getBuild()));

            // The Dagger component is built from the three modules and stored in the
            // ComponentProvider singleton.
            ComponentProvider.getInstance().setAppComponent(DaggerAppComponent.builder()
                    .appModule(appModule)
                    .apiModule(apiModule)
                    .storageModule(storageModule)
                    .build());
            PresenterComponentProvider.init(errorMessages, analytics, new NetworkUtil(context));
            this.imw = new IMW();
            this.context = context;
            this.initialized = true;
        } else {
            throw new NotInitializedException("Init: appId cannot be null or empty!");
        }
        // Reached only when the appID branch succeeds, because the else branch throws first.
        PrefManager.init(context);
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * imw is set only by a successful init, so calling this earlier throws a NullPointerException.
     */
    public boolean isRegistered() {
        return this.imw.registrationModel.isRegistered();
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAddExistingVisible() {
        return addExistingVisible;
    }

    /**
     * Changes the value at runtime after init; the Config value only seeds it.
     */
    public void setAddExistingVisible(boolean visibility) {
        this.addExistingVisible = visibility;
    }

    public boolean isAllowDocumentQueue() {
        return allowDocumentQueue;
    }

    /**
     * By default debug is false, addExistingVisibility and allowDocumentQueue are true, and
     * tracker and serverBaseUrl are null; the constructor fills in a MessageListener.Nullable and
     * a DefaultErrorHandler.
     */
    public static final class Config {
        private boolean debug;
        private boolean addExistingVisibility = true;
        private String appID;
        private Tracker tracker;
        private MessageListener messageListener;
        private ErrorHandler errorHandler;
        private boolean allowDocumentQueue = true;
        private String serverBaseUrl;

        public Config(String appId) {
            this.appID = appId;
            this.messageListener = new MessageListener.Nullable();
            this.errorHandler = new DefaultErrorHandler();
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public boolean isAddExistingVisibility() {
            return addExistingVisibility;
        }

        public void setAddExistingVisibility(boolean addExistingVisibility) {
            this.addExistingVisibility = addExistingVisibility;
        }

        public String getAppID() {
            return appID;
        }

        /**
         * Replaces the id given to the constructor; the id is checked only when init runs.
         */
        public void setAppID(String appID) {
            this.appID = appID;
        }

        public Tracker getTracker() {
            return tracker;
        }

        public void setTracker(Tracker tracker) {
            this.tracker = tracker;
        }

        public MessageListener getMessageListener() {
            return messageListener;
        }

        public void setMessageListener(MessageListener messageListener) {
            this.messageListener = messageListener;
        }

        /**
         * There is no getter for the error handler; init reads the private field directly, which
         * the enclosing class can do.
         */
        public void setErrorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
        }

        public boolean isAllowDocumentQueue() {
            return allowDocumentQueue;
        }

        public void setAllowDocumentQueue(boolean allowDocumentQueue) {
            this.allowDocumentQueue = allowDocumentQueue;
        }

        public void setServerBaseUrl(String serverBaseUrl) {
            this.serverBaseUrl = serverBaseUrl;
        }
    }

}
