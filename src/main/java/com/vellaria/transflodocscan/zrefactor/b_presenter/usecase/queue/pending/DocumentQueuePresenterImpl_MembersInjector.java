package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.pending;

import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the provided QueueManager straight into the presenter's field, which is why that field
 * cannot be private.
 */
public final class DocumentQueuePresenterImpl_MembersInjector implements MembersInjector<DocumentQueuePresenterImpl> {
  private final Provider<QueueManager> queueManagerProvider;

  public DocumentQueuePresenterImpl_MembersInjector(
      Provider<QueueManager> queueManagerProvider) {
    this.queueManagerProvider = queueManagerProvider;
  }

  public static MembersInjector<DocumentQueuePresenterImpl> create(
      Provider<QueueManager> queueManagerProvider) {
    return new DocumentQueuePresenterImpl_MembersInjector(queueManagerProvider);
  }

  @Override
  public void injectMembers(DocumentQueuePresenterImpl instance) {
    // Takes a value from the provider on every injection. Whether it is shared depends on the
    // provider's binding.
    injectQueueManager(instance, queueManagerProvider.get());
  }

  public static void injectQueueManager(DocumentQueuePresenterImpl instance,
      QueueManager queueManager) {
    instance.queueManager = queueManager;
  }
}
