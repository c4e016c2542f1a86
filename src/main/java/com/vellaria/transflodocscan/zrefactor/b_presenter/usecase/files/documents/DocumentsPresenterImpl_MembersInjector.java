/*
 * Dagger members injector for the document presenter. It holds one provider per injected field. On
 * injectMembers it takes a value from each provider and writes it into the instance. The two
 * fields declared on the shared file presenter go through that class's injector, and imageModel is
 * set here directly.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.documents;

import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.FilesPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorMessages;
import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentsPresenterImpl_MembersInjector implements MembersInjector<DocumentsPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<ErrorMessages> errorMessagesProvider;

  private final Provider<ImageModel> imageModelProvider;

  public DocumentsPresenterImpl_MembersInjector(
      Provider<SessionModel> sessionModelProvider, Provider<ErrorMessages> errorMessagesProvider, Provider<ImageModel> imageModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.errorMessagesProvider = errorMessagesProvider;
    this.imageModelProvider = imageModelProvider;
  }

  /**
   * Static factory that wraps the given providers in a new injector. It does no caching, so each
   * call returns a separate injector over the same providers.
   */
  public static MembersInjector<DocumentsPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider, Provider<ErrorMessages> errorMessagesProvider, Provider<ImageModel> imageModelProvider) {
    return new DocumentsPresenterImpl_MembersInjector(sessionModelProvider, errorMessagesProvider, imageModelProvider);
  }

  @Override
  public void injectMembers(DocumentsPresenterImpl instance) {
    // Each provider's get() is called once per injectMembers call. Each field receives whatever
    // instance its provider yields at that moment, with the base-class fields set before
    // imageModel.
    FilesPresenterImpl_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    FilesPresenterImpl_MembersInjector.injectErrorMessages(instance, errorMessagesProvider.get());
    injectImageModel(instance, imageModelProvider.get());
  }

  public static void injectImageModel(DocumentsPresenterImpl instance, ImageModel imageModel) {
    instance.imageModel = imageModel;
  }
}
