/*
 * Adapts imageModel to Dagger's Factory interface so the component can cache a single ImageModel.
 * get() calls the module on every invocation and rejects a null result with NullPointerException.
 * The static proxy performs the same call and check on a given module.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelModuleImpl_ImageModelFactory implements Factory<ImageModel> {
  private final ModelModuleImpl module;

  public ModelModuleImpl_ImageModelFactory(ModelModuleImpl module) {
    this.module = module;
  }

  @Override
  public ImageModel get() {
    // Each call yields a fresh ImageModel, because the module uses new; sharing comes from the
    // component's DoubleCheck wrapper.
    return Preconditions.checkNotNull(
        module.imageModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModelModuleImpl_ImageModelFactory create(ModelModuleImpl module) {
    return new ModelModuleImpl_ImageModelFactory(module);
  }

  public static ImageModel proxyImageModel(ModelModuleImpl instance) {
    return Preconditions.checkNotNull(
        instance.imageModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
