/*
 * Fills the injectable fields of a SignaturePresenterImpl from two providers. injectMembers first
 * sets the session model and error messages declared on FilesPresenterImpl through that class's
 * injector, then sets the subclass's own sessionModel field. The static injectSessionModel sets
 * only the subclass field.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.signatures;

import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.FilesPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorMessages;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignaturePresenterImpl_MembersInjector implements MembersInjector<SignaturePresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;
  private final Provider<ErrorMessages> errorMessagesProvider;

  public SignaturePresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider,
      Provider<ErrorMessages> errorMessagesProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.errorMessagesProvider = errorMessagesProvider;
  }

  public static MembersInjector<SignaturePresenterImpl> create(
      Provider<SessionModel> sessionModelProvider,
      Provider<ErrorMessages> errorMessagesProvider) {
    return new SignaturePresenterImpl_MembersInjector(sessionModelProvider, errorMessagesProvider);
  }

  @Override
  public void injectMembers(SignaturePresenterImpl instance) {
    // Base-class fields are set first, then the subclass field. get() is called once for each
    // assignment, so the two sessionModel fields hold the same object only if the binding returns
    // one shared instance.
    FilesPresenterImpl_MembersInjector.injectSessionModel(instance, sessionModelProvider.get());
    FilesPresenterImpl_MembersInjector.injectErrorMessages(instance, errorMessagesProvider.get());
    instance.sessionModel = sessionModelProvider.get();
  }

  public static void injectSessionModel(
      SignaturePresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
