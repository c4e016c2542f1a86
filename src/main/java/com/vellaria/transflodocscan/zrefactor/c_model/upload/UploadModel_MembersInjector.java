/*
 * Injects the single analytics dependency into an UploadModel, reading it from the provider only
 * when injectMembers runs. The write is done by BaseModel_MembersInjector.injectAnalytics, so no
 * setter is declared here; create and the constructor just store the provider.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.upload;

import com.vellaria.transflodocscan.zrefactor.c_model.BaseModel_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadModel_MembersInjector implements MembersInjector<UploadModel> {
  private final Provider<Analytics> analyticsProvider;

  public UploadModel_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UploadModel> create(Provider<Analytics> analyticsProvider) {
    return new UploadModel_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(UploadModel instance) {
    BaseModel_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
  }
}
