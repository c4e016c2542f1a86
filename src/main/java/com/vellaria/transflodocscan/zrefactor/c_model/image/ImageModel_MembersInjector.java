/*
 * Implements Dagger's MembersInjector for ImageModel: it holds one Provider per dependency, and
 * injectMembers calls get on each one and writes the value into the instance. Analytics is set
 * through BaseModel_MembersInjector. PhotoScan, mainScheduler and fileSystem are assigned
 * directly, which relies on those ImageModel fields being package-visible and on this class
 * sharing ImageModel's package. The static inject methods let a single field be set without
 * building an injector.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.image;

import com.vellaria.transflodocscan.zrefactor.c_model.BaseModel_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.FileSystem;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.PhotoScan;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ImageModel_MembersInjector implements MembersInjector<ImageModel> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<PhotoScan> photoScanProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<FileSystem> fileSystemProvider;

  public ImageModel_MembersInjector(
      Provider<Analytics> analyticsProvider,
      Provider<PhotoScan> photoScanProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<FileSystem> fileSystemProvider) {
    this.analyticsProvider = analyticsProvider;
    this.photoScanProvider = photoScanProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.fileSystemProvider = fileSystemProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<ImageModel> create(
      Provider<Analytics> analyticsProvider,
      Provider<PhotoScan> photoScanProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<FileSystem> fileSystemProvider) {
    return new ImageModel_MembersInjector(
        analyticsProvider, photoScanProvider, mainSchedulerProvider, fileSystemProvider);
  }

  /**
   * Sets analytics first, then photoScan, mainScheduler and fileSystem, calling each provider once
   * per injection.
   */
  @Override
  public void injectMembers(ImageModel instance) {
    BaseModel_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectPhotoScan(instance, photoScanProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
    injectFileSystem(instance, fileSystemProvider.get());
  }

  /**
   * Direct field write; it needs the same package as ImageModel, since the field is not public.
   */
  public static void injectPhotoScan(ImageModel instance, PhotoScan photoScan) {
    instance.photoScan = photoScan;
  }

  public static void injectMainScheduler(ImageModel instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  public static void injectFileSystem(ImageModel instance, FileSystem fileSystem) {
    instance.fileSystem = fileSystem;
  }
}
