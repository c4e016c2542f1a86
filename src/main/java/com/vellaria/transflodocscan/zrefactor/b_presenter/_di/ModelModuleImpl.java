/*
 * Defines how each model is obtained: four are built fresh with their no-argument constructors,
 * and the queue manager comes from QueueManager.getInstance(). The component reaches these methods
 * through the per-method factory classes and caches the first result of each, so a wrapped method
 * runs at most once per component.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.registration.RegistrationModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;
import com.vellaria.transflodocscan.zrefactor.c_model.upload.UploadModel;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ModelModuleImpl implements ModelsModule {
    @Provides
    @Singleton
    @Override
    public RegistrationModel getRegistrationModel() {
        return new RegistrationModel();
    }

    @Provides
    @Singleton
    @Override
    public SessionModel getSessionModel() {
        return new SessionModel();
    }

    @Provides
    @Singleton
    @Override
    public UploadModel getUploadModel() {
        return new UploadModel();
    }

    @Provides
    @Singleton
    @Override
    public ImageModel imageModel() {
        return new ImageModel();
    }

    @Provides
    @Singleton
    @Override
    public QueueManager queueManager() {
        // Returns whatever the static accessor gives. A null result makes the factory throw
        // NullPointerException.
        return QueueManager.getInstance();
    }
}
