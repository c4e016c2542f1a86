/*
 * Dagger members injector for the document viewer presenter. It writes a session model from the
 * provider into the presenter's field, and the presenter's constructor then uses that model to
 * look up its file.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer;

import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentViewerPresenterImpl_MembersInjector
    implements MembersInjector<DocumentViewerPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  public DocumentViewerPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<DocumentViewerPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider) {
    return new DocumentViewerPresenterImpl_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(DocumentViewerPresenterImpl instance) {
    // The provider is asked once per injected instance.
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectSessionModel(
      DocumentViewerPresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
