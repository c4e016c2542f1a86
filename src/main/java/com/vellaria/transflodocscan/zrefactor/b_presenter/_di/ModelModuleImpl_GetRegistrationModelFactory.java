/*
 * Adapts getRegistrationModel to Dagger's Factory interface so the component can wrap it in a
 * caching provider. get() calls the module on every use and caches nothing, and a null result
 * becomes a NullPointerException with the given message. The static proxy applies the same check
 * to a module passed in directly.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.zrefactor.c_model.registration.RegistrationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelModuleImpl_GetRegistrationModelFactory implements Factory<RegistrationModel> {
  /**
   * get() dereferences this module, so a null module shows up as a NullPointerException on the
   * first get().
   */
  private final ModelModuleImpl module;

  public ModelModuleImpl_GetRegistrationModelFactory(ModelModuleImpl module) {
    this.module = module;
  }

  @Override
  public RegistrationModel get() {
    // Two get() calls here give two new RegistrationModel objects; single-instance sharing comes
    // only from the DoubleCheck wrapper in the component.
    return Preconditions.checkNotNull(
        module.getRegistrationModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModelModuleImpl_GetRegistrationModelFactory create(ModelModuleImpl module) {
    return new ModelModuleImpl_GetRegistrationModelFactory(module);
  }

  public static RegistrationModel proxyGetRegistrationModel(ModelModuleImpl instance) {
    return Preconditions.checkNotNull(
        instance.getRegistrationModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
