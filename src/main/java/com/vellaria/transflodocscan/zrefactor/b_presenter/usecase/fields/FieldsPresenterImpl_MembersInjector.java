/*
 * Implements Dagger's MembersInjector for FieldsPresenterImpl by setting its single sessionModel
 * field.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.fields;

import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FieldsPresenterImpl_MembersInjector implements MembersInjector<FieldsPresenterImpl> {
  private final Provider<SessionModel> sessionModelProvider;

  public FieldsPresenterImpl_MembersInjector(Provider<SessionModel> sessionModelProvider) {
    this.sessionModelProvider = sessionModelProvider;
  }

  public static MembersInjector<FieldsPresenterImpl> create(
      Provider<SessionModel> sessionModelProvider) {
    return new FieldsPresenterImpl_MembersInjector(sessionModelProvider);
  }

  @Override
  public void injectMembers(FieldsPresenterImpl instance) {
    // Only sessionModel is injected; navigator comes through the presenter's constructor.
    injectSessionModel(instance, sessionModelProvider.get());
  }

  public static void injectSessionModel(FieldsPresenterImpl instance, SessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }
}
