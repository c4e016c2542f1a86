/*
 * Sets the queueManager field of a DocumentQueueContainerPresenterImpl, taking a value from the
 * provider each time injectMembers runs. create wraps a provider in a new injector. The static
 * injectQueueManager assigns a given manager directly.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue;

import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentQueueContainerPresenterImpl_MembersInjector
    implements MembersInjector<DocumentQueueContainerPresenterImpl> {
  private final Provider<QueueManager> queueManagerProvider;

  public DocumentQueueContainerPresenterImpl_MembersInjector(
      Provider<QueueManager> queueManagerProvider) {
    this.queueManagerProvider = queueManagerProvider;
  }

  public static MembersInjector<DocumentQueueContainerPresenterImpl> create(
      Provider<QueueManager> queueManagerProvider) {
    return new DocumentQueueContainerPresenterImpl_MembersInjector(queueManagerProvider);
  }

  @Override
  public void injectMembers(DocumentQueueContainerPresenterImpl instance) {
    instance.queueManager = queueManagerProvider.get();
  }

  public static void injectQueueManager(
      DocumentQueueContainerPresenterImpl instance, QueueManager queueManager) {
    instance.queueManager = queueManager;
  }
}
