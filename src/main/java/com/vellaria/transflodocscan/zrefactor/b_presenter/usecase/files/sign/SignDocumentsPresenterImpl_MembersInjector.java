/*
 * Dagger members injector for the signing presenter. injectMembers takes one SessionModel from its
 * provider and assigns it to the presenter's sessionModel field through the static helper, which
 * can also be called directly with a ready instance.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.sign;

import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignDocumentsPresenterImpl_MembersInjector implements MembersInjector<SignDocumentsPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  public SignDocumentsPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<SignDocumentsPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider) {
    return new SignDocumentsPresenterImpl_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(SignDocumentsPresenterImpl instance) {
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectSessionModel(SignDocumentsPresenterImpl instance,
      SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
