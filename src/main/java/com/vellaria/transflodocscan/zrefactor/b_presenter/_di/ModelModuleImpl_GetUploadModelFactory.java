/*
 * Adapts getUploadModel to Dagger's Factory interface. get() calls the stored module on every use
 * and creates a new UploadModel each time, with a null result rejected by NullPointerException.
 * The static proxy does the same against a module passed in.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.zrefactor.c_model.upload.UploadModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelModuleImpl_GetUploadModelFactory implements Factory<UploadModel> {
  private final ModelModuleImpl module;

  public ModelModuleImpl_GetUploadModelFactory(ModelModuleImpl module) {
    this.module = module;
  }

  @Override
  public UploadModel get() {
    // The message names the rule being enforced: the provides method is not marked nullable, so
    // null is not allowed through.
    return Preconditions.checkNotNull(
        module.getUploadModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModelModuleImpl_GetUploadModelFactory create(ModelModuleImpl module) {
    return new ModelModuleImpl_GetUploadModelFactory(module);
  }

  public static UploadModel proxyGetUploadModel(ModelModuleImpl instance) {
    return Preconditions.checkNotNull(
        instance.getUploadModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
