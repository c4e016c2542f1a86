/*
 * Implements Dagger's MembersInjector for the generic FilesPresenterImpl by assigning its
 * sessionModel and errorMessages fields from two providers. The view type parameter V is carried
 * through only for typing; none of the members depend on it.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorMessages;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One injector works for any view type because the injected fields do not depend on V.
 */
public final class FilesPresenterImpl_MembersInjector<V extends FilesContract.FilesView> implements MembersInjector<FilesPresenterImpl<V>> {
  private final Provider<SessionModel> sessionModelProvider;

  private final Provider<ErrorMessages> errorMessagesProvider;

  public FilesPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider,
      Provider<ErrorMessages> errorMessagesProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.errorMessagesProvider = errorMessagesProvider;
  }

  public static <V extends FilesContract.FilesView> MembersInjector<FilesPresenterImpl<V>> create(
      Provider<SessionModel> sessionModelProvider, Provider<ErrorMessages> errorMessagesProvider) {
    return new FilesPresenterImpl_MembersInjector<V>(sessionModelProvider, errorMessagesProvider);
  }

  @Override
  public void injectMembers(FilesPresenterImpl<V> instance) {
    // Each call takes one value from each provider. These two fields are the only ones set here;
    // navigator and recipient are not injected.
    injectSessionModel(instance, sessionModelProvider.get());
    injectErrorMessages(instance, errorMessagesProvider.get());
  }

  /**
   * The static setters write the public fields directly, so one field can be set without building
   * an injector.
   */
  public static <V extends FilesContract.FilesView> void injectSessionModel(FilesPresenterImpl<V> instance,
      SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static <V extends FilesContract.FilesView> void injectErrorMessages(FilesPresenterImpl<V> instance,
      ErrorMessages errorMessages) {
    instance.errorMessages = errorMessages;
  }
}
