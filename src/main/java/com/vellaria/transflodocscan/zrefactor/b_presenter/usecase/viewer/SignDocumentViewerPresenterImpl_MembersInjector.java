/*
 * Dagger members injector for the sign-document viewer presenter. Each injectMembers call takes a
 * session model from the provider and assigns it to the presenter's field, before the constructor
 * uses it to find the file.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer;

import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignDocumentViewerPresenterImpl_MembersInjector
    implements MembersInjector<SignDocumentViewerPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  public SignDocumentViewerPresenterImpl_MembersInjector(
      Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<SignDocumentViewerPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider) {
    return new SignDocumentViewerPresenterImpl_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(SignDocumentViewerPresenterImpl instance) {
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectSessionModel(
      SignDocumentViewerPresenterImpl instance, SessionModel sessionModel) {
    // This sets the field directly, which is why the field is not private.
    instance.sessionModel = sessionModel;
  }
}
