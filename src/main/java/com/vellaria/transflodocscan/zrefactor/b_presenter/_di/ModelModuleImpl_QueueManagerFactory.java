/*
 * Adapts queueManager to Dagger's Factory interface for the component's caching provider. get()
 * calls the module on every use, which calls QueueManager.getInstance(), and rejects a null result
 * with NullPointerException. The static proxy repeats this for a module passed in.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelModuleImpl_QueueManagerFactory implements Factory<QueueManager> {
  private final ModelModuleImpl module;

  public ModelModuleImpl_QueueManagerFactory(ModelModuleImpl module) {
    this.module = module;
  }

  @Override
  public QueueManager get() {
    // Whether repeated calls return one object depends on QueueManager.getInstance(); the
    // component still caches the first result it gets.
    return Preconditions.checkNotNull(
        module.queueManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModelModuleImpl_QueueManagerFactory create(ModelModuleImpl module) {
    return new ModelModuleImpl_QueueManagerFactory(module);
  }

  public static QueueManager proxyQueueManager(ModelModuleImpl instance) {
    return Preconditions.checkNotNull(
        instance.queueManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
