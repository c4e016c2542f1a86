/*
 * Declares a Dagger module interface with five accessors for the session, registration, upload,
 * image and queue models; it has no provider or binding methods of its own.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.registration.RegistrationModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;
import com.vellaria.transflodocscan.zrefactor.c_model.upload.UploadModel;

import dagger.Module;

@Module
public interface ModelsModule {

    SessionModel getSessionModel();
    RegistrationModel getRegistrationModel();
    UploadModel getUploadModel();
    ImageModel imageModel();
    QueueManager queueManager();

}
