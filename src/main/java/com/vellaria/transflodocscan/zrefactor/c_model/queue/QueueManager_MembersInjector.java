/*
 * Dagger members injector for QueueManager. It keeps one Provider per injected dependency.
 * injectMembers calls get() on each Provider in turn and assigns the value straight to
 * QueueManager's fields batchTable, uploadApi, coreSettings and configTable. QueueManager's
 * constructor triggers this through inject(this), before it creates its subjects.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.queue;

import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchTable;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.UploadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.ConfigTable;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("QualifierMayNotBeAppliedUnderUseSiteTarget")
public final class QueueManager_MembersInjector implements MembersInjector<QueueManager> {
  private final Provider<BatchTable> batchTableProvider;

  private final Provider<UploadApi> uploadApiProvider;

  private final Provider<CoreSettings> coreSettingsProvider;

  private final Provider<ConfigTable> configTableProvider;

  public QueueManager_MembersInjector(Provider<BatchTable> batchTableProvider,
      Provider<UploadApi> uploadApiProvider, Provider<CoreSettings> coreSettingsProvider,
      Provider<ConfigTable> configTableProvider) {
    this.batchTableProvider = batchTableProvider;
    this.uploadApiProvider = uploadApiProvider;
    this.coreSettingsProvider = coreSettingsProvider;
    this.configTableProvider = configTableProvider;
  }

  public static MembersInjector<QueueManager> create(Provider<BatchTable> batchTableProvider,
      Provider<UploadApi> uploadApiProvider, Provider<CoreSettings> coreSettingsProvider,
      Provider<ConfigTable> configTableProvider) {
    return new QueueManager_MembersInjector(batchTableProvider, uploadApiProvider,
        coreSettingsProvider, configTableProvider);
  }

  /**
   * The fields are set in the order below. If a provider throws, the fields after it stay null.
   */
  @Override
  public void injectMembers(QueueManager instance) {
    injectBatchTable(instance, batchTableProvider.get());
    injectUploadApi(instance, uploadApiProvider.get());
    injectCoreSettings(instance, coreSettingsProvider.get());
    injectConfigTable(instance, configTableProvider.get());
  }

  /**
   * These static helpers set one field at a time, without building the whole injector.
   */
  public static void injectBatchTable(QueueManager instance, BatchTable batchTable) {
    instance.batchTable = batchTable;
  }

  public static void injectUploadApi(QueueManager instance, UploadApi uploadApi) {
    instance.uploadApi = uploadApi;
  }

  public static void injectCoreSettings(QueueManager instance, CoreSettings coreSettings) {
    instance.coreSettings = coreSettings;
  }

  /**
   * configTable has no access modifier in QueueManager, so this assignment compiles only from the
   * same package.
   */
  public static void injectConfigTable(QueueManager instance, ConfigTable configTable) {
    instance.configTable = configTable;
  }
}
