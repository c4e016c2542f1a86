/*
 * Dagger members injector for the upload presenter. It takes a session model from the provider on
 * each injectMembers call and writes it into the presenter's package-visible field.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.upload;

import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadPresenterImpl_MembersInjector
    implements MembersInjector<UploadPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  public UploadPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<UploadPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider) {
    return new UploadPresenterImpl_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(UploadPresenterImpl instance) {
    // A new get() is made for each instance injected, so whether instances share one model depends
    // on the provider's scope.
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectSessionModel(UploadPresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
