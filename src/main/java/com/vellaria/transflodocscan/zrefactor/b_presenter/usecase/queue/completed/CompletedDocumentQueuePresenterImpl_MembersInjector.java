/*
 * Sets the queueManager field of a CompletedDocumentQueuePresenterImpl. injectMembers takes a
 * value from the provider on each call, and create wraps a provider in a new injector. The static
 * injectQueueManager assigns a given manager directly, so a caller can set the field without a
 * provider.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.completed;

import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedDocumentQueuePresenterImpl_MembersInjector
    implements MembersInjector<CompletedDocumentQueuePresenterImpl> {
  private final Provider<QueueManager> queueManagerProvider;

  public CompletedDocumentQueuePresenterImpl_MembersInjector(
      Provider<QueueManager> queueManagerProvider) {
    this.queueManagerProvider = queueManagerProvider;
  }

  public static MembersInjector<CompletedDocumentQueuePresenterImpl> create(
      Provider<QueueManager> queueManagerProvider) {
    return new CompletedDocumentQueuePresenterImpl_MembersInjector(queueManagerProvider);
  }

  @Override
  public void injectMembers(CompletedDocumentQueuePresenterImpl instance) {
    instance.queueManager = queueManagerProvider.get();
  }

  public static void injectQueueManager(
      CompletedDocumentQueuePresenterImpl instance, QueueManager queueManager) {
    instance.queueManager = queueManager;
  }
}
