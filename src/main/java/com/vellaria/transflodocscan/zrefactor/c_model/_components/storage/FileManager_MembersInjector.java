/*
 * Fills the build and fileSystem fields of a FileManager from two providers. injectMembers asks
 * each provider for a value on every call, and the static inject methods assign one field
 * directly.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.storage;

import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Build;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.FileSystem;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class FileManager_MembersInjector implements MembersInjector<FileManager> {
  private final Provider<Build> buildProvider;

  private final Provider<FileSystem> fileSystemProvider;

  public FileManager_MembersInjector(Provider<Build> buildProvider,
      Provider<FileSystem> fileSystemProvider) {
    this.buildProvider = buildProvider;
    this.fileSystemProvider = fileSystemProvider;
  }

  // Factory equivalent to the constructor; both providers are stored and read lazily, only when
  // injectMembers runs.
  public static MembersInjector<FileManager> create(Provider<Build> buildProvider,
      Provider<FileSystem> fileSystemProvider) {
    return new FileManager_MembersInjector(buildProvider, fileSystemProvider);
  }

  @Override
  public void injectMembers(FileManager instance) {
    // Build is set before fileSystem. Both fields are package-private in FileManager, so this
    // class has to stay in the same package.
    injectBuild(instance, buildProvider.get());
    injectFileSystem(instance, fileSystemProvider.get());
  }

  public static void injectBuild(FileManager instance, Build build) {
    instance.build = build;
  }

  public static void injectFileSystem(FileManager instance, FileSystem fileSystem) {
    instance.fileSystem = fileSystem;
  }
}
