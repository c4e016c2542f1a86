/*
 * Passes the FileSystem held by AppModule into the Dagger graph through either an instance factory
 * or a static call, rejecting null in both.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.FileSystem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetFileSystemFactory implements Factory<FileSystem> {
  private final AppModule module;

  public AppModule_GetFileSystemFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FileSystem get() {
    // Yields the constructor-supplied FileSystem unchanged on every call; checkNotNull turns a
    // null one into a NullPointerException at the point of injection.
    return Preconditions.checkNotNull(module.getFileSystem(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetFileSystemFactory create(AppModule module) {
    return new AppModule_GetFileSystemFactory(module);
  }

  /**
   * Same lookup and null check as get(), for a module handed in directly.
   */
  public static FileSystem proxyGetFileSystem(AppModule instance) {
    return Preconditions.checkNotNull(instance.getFileSystem(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
