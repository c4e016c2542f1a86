/*
 * Holds nine objects passed in at construction and exposes each through a Dagger @Provides getter,
 * so the graph injects exactly those instances. The AppModule_*Factory classes call these getters
 * and throw NullPointerException if one returns null, which is the only null check on these
 * values.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.messages.MessageListener;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Build;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorHandler;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorMessages;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.FileSystem;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Image;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.PhotoScan;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

@Module
public class AppModule {

    // parts and pieces
    private final Build build;
    private final Image image;
    private final PhotoScan photoScan;

    // common
    private final Scheduler mainScheduler;
    private final ErrorMessages errorMessages;
    private final ErrorHandler errorHandler;
    private final FileSystem fileSystem;
    private final Analytics analytics;

    // support
    private final MessageListener messageListener;


    /**
     * Stores each argument as given, with no null checks; a null only fails later, when the
     * matching factory's get() or proxy method runs. The parameter order differs from the field
     * order, with the scheduler second and the error handler last.
     */
    public AppModule(Build build, Scheduler mainScheduler, Image image, PhotoScan photoScan,
                     FileSystem fileSystem, ErrorMessages errorMessages, Analytics analytics,
                     MessageListener messageListener, ErrorHandler errorHandler) {

        this.build = build;
        this.mainScheduler = mainScheduler;
        this.image = image;
        this.photoScan = photoScan;
        this.fileSystem = fileSystem;
        this.errorMessages = errorMessages;
        this.analytics = analytics;
        this.messageListener = messageListener;
        this.errorHandler = errorHandler;
    }

    /**
     * Every getter returns the stored final reference, so each consumer injected through this
     * module gets the same Build object.
     */
    @Provides
    public Build getBuild() { return build; }

    /**
     * Returns the scheduler exactly as passed in; nothing here checks which thread it runs work
     * on.
     */
    @Provides
    public Scheduler getMainScheduler() { return mainScheduler; }

    @Provides
    public Image getImage() { return image; }

    @Provides
    public PhotoScan getPhotoScan() { return photoScan; }

    @Provides
    public FileSystem getFileSystem() { return fileSystem; }

    @Provides
    public ErrorMessages getErrorMessages() { return errorMessages; }

    @Provides
    public Analytics getAnalytics() { return analytics; }

    @Provides
    public MessageListener getMessageListener() { return messageListener; }

    /**
     * Like the other getters, returns the constructor argument; Dagger reaches it through
     * AppModule_GetErrorHandlerFactory.
     */
    @Provides
    public ErrorHandler getErrorHandler() { return errorHandler; }
}
