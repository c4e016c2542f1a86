/*
 * Adapts getSessionModel to Dagger's Factory interface so the component can cache it through
 * DoubleCheck. get() asks the module again on each call and turns a null result into a
 * NullPointerException. The static proxy does the same for a module supplied by the caller.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelModuleImpl_GetSessionModelFactory implements Factory<SessionModel> {
  private final ModelModuleImpl module;

  public ModelModuleImpl_GetSessionModelFactory(ModelModuleImpl module) {
    this.module = module;
  }

  @Override
  public SessionModel get() {
    // Without the component's caching wrapper, every call here would build a separate
    // SessionModel.
    return Preconditions.checkNotNull(
        module.getSessionModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModelModuleImpl_GetSessionModelFactory create(ModelModuleImpl module) {
    return new ModelModuleImpl_GetSessionModelFactory(module);
  }

  public static SessionModel proxyGetSessionModel(ModelModuleImpl instance) {
    return Preconditions.checkNotNull(
        instance.getSessionModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
