/*
 * Dagger members injector for the photo presenter. It keeps providers for the session model and
 * the error messages. In injectMembers it takes one value from each and passes them to the shared
 * file presenter's injector, because the photo presenter declares no injected fields of its own.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.photos;

import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.FilesPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorMessages;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotosPresenterImpl_MembersInjector implements MembersInjector<PhotosPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<ErrorMessages> errorMessagesProvider;

  public PhotosPresenterImpl_MembersInjector(
      Provider<SessionModel> sessionModelProvider, Provider<ErrorMessages> errorMessagesProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.errorMessagesProvider = errorMessagesProvider;
  }

  /**
   * Static factory; each call wraps the given providers in a new injector, with no caching.
   */
  public static MembersInjector<PhotosPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider, Provider<ErrorMessages> errorMessagesProvider) {
    return new PhotosPresenterImpl_MembersInjector(sessionModelProvider, errorMessagesProvider);
  }

  @Override
  public void injectMembers(PhotosPresenterImpl instance) {
    FilesPresenterImpl_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    FilesPresenterImpl_MembersInjector.injectErrorMessages(instance, errorMessagesProvider.get());
  }
}
