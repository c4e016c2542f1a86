/*
 * Fills twelve dependencies into an already-built SessionModel, taking each one from a Provider
 * that the constructor or the create factory stores without calling it. Only injectMembers
 * resolves the providers: it calls get() on each in turn and hands the result to a setter.
 * Analytics is set first, through the helper in BaseModel_MembersInjector, and the other eleven
 * follow through the static inject methods here. Each of those methods assigns one field of the
 * instance directly, so they can also be called one at a time to set a single dependency.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.session;

import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.messages.MessageListener;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchTable;
import com.vellaria.transflodocscan.zrefactor.c_model.BaseModel_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ConfigApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.download.DownloadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.UploadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.FileSystem;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Image;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.PhotoScan;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.ConfigTable;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SessionModel_MembersInjector implements MembersInjector<SessionModel> {
  /**
   * Each provider is queried once per injectMembers call and never at construction, so a provider
   * that builds its object lazily stays untouched until injection.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<UploadApi> uploadApiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<DownloadApi> downloadApiProvider;

  private final Provider<CoreSettings> coreSettingsProvider;

  private final Provider<ConfigTable> configTableProvider;

  private final Provider<BatchTable> batchTableProvider;

  private final Provider<Image> imageProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<FileSystem> fileSystemProvider;

  private final Provider<PhotoScan> photoScanProvider;

  private final Provider<MessageListener> messageListenerProvider;

  /**
   * Stores the providers with no null check, so a null provider only fails, with a
   * NullPointerException, when injectMembers calls get() on it.
   */
  public SessionModel_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<UploadApi> uploadApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<DownloadApi> downloadApiProvider, Provider<CoreSettings> coreSettingsProvider,
      Provider<ConfigTable> configTableProvider, Provider<BatchTable> batchTableProvider,
      Provider<Image> imageProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<FileSystem> fileSystemProvider, Provider<PhotoScan> photoScanProvider,
      Provider<MessageListener> messageListenerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.uploadApiProvider = uploadApiProvider;
    this.configApiProvider = configApiProvider;
    this.downloadApiProvider = downloadApiProvider;
    this.coreSettingsProvider = coreSettingsProvider;
    this.configTableProvider = configTableProvider;
    this.batchTableProvider = batchTableProvider;
    this.imageProvider = imageProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.photoScanProvider = photoScanProvider;
    this.messageListenerProvider = messageListenerProvider;
  }

  /**
   * Same parameters, in the same order, as the constructor; the arguments are passed on by
   * position, so swapping two providers of the same type would go unnoticed by the compiler.
   */
  public static MembersInjector<SessionModel> create(Provider<Analytics> analyticsProvider,
      Provider<UploadApi> uploadApiProvider, Provider<ConfigApi> configApiProvider,
      Provider<DownloadApi> downloadApiProvider, Provider<CoreSettings> coreSettingsProvider,
      Provider<ConfigTable> configTableProvider, Provider<BatchTable> batchTableProvider,
      Provider<Image> imageProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<FileSystem> fileSystemProvider, Provider<PhotoScan> photoScanProvider,
      Provider<MessageListener> messageListenerProvider) {
    return new SessionModel_MembersInjector(analyticsProvider, uploadApiProvider, configApiProvider, downloadApiProvider, coreSettingsProvider, configTableProvider, batchTableProvider, imageProvider, mainSchedulerProvider, fileSystemProvider, photoScanProvider, messageListenerProvider);
  }

  /**
   * Runs in a fixed order: analytics first, then the session's own fields in declaration order. If
   * any get() or setter throws, the fields before it remain set and the ones after it stay
   * unassigned, leaving the instance partly injected.
   */
  @Override
  public void injectMembers(SessionModel instance) {
    // Analytics is written by the base-model helper, so no setter for it is declared in this
    // class.
    BaseModel_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectUploadApi(instance, uploadApiProvider.get());
    injectConfigApi(instance, configApiProvider.get());
    injectDownloadApi(instance, downloadApiProvider.get());
    injectCoreSettings(instance, coreSettingsProvider.get());
    injectConfigTable(instance, configTableProvider.get());
    injectBatchTable(instance, batchTableProvider.get());
    injectImage(instance, imageProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
    injectFileSystem(instance, fileSystemProvider.get());
    injectPhotoScan(instance, photoScanProvider.get());
    injectMessageListener(instance, messageListenerProvider.get());
  }

  /**
   * Each static setter stores the given value as is, null included, into a field of SessionModel
   * that must be reachable from this package.
   */
  public static void injectUploadApi(SessionModel instance, UploadApi uploadApi) {
    instance.uploadApi = uploadApi;
  }

  public static void injectConfigApi(SessionModel instance, ConfigApi configApi) {
    instance.configApi = configApi;
  }

  public static void injectDownloadApi(SessionModel instance, DownloadApi downloadApi) {
    instance.downloadApi = downloadApi;
  }

  public static void injectCoreSettings(SessionModel instance, CoreSettings coreSettings) {
    instance.coreSettings = coreSettings;
  }

  public static void injectConfigTable(SessionModel instance, ConfigTable configTable) {
    instance.configTable = configTable;
  }

  public static void injectBatchTable(SessionModel instance, BatchTable batchTable) {
    instance.batchTable = batchTable;
  }

  public static void injectImage(SessionModel instance, Image image) {
    instance.image = image;
  }

  /**
   * The scheduler is whatever the Scheduler binding supplies; nothing here chooses which thread it
   * runs on.
   */
  public static void injectMainScheduler(SessionModel instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  public static void injectFileSystem(SessionModel instance, FileSystem fileSystem) {
    instance.fileSystem = fileSystem;
  }

  public static void injectPhotoScan(SessionModel instance, PhotoScan photoScan) {
    instance.photoScan = photoScan;
  }

  public static void injectMessageListener(SessionModel instance,
      MessageListener messageListener) {
    instance.messageListener = messageListener;
  }
}
