/*
 * Dagger members injector for FailedDocumentQueuePresenterImpl: it holds a provider of
 * QueueManager and, in injectMembers, takes an instance from it and writes it into the presenter's
 * queueManager field.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.failed;

import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FailedDocumentQueuePresenterImpl_MembersInjector implements MembersInjector<FailedDocumentQueuePresenterImpl> {
  private final Provider<QueueManager> queueManagerProvider;

  public FailedDocumentQueuePresenterImpl_MembersInjector(
      Provider<QueueManager> queueManagerProvider) {
    this.queueManagerProvider = queueManagerProvider;
  }

  public static MembersInjector<FailedDocumentQueuePresenterImpl> create(
      Provider<QueueManager> queueManagerProvider) {
    return new FailedDocumentQueuePresenterImpl_MembersInjector(queueManagerProvider);
  }

  @Override
  public void injectMembers(FailedDocumentQueuePresenterImpl instance) {
    // The provider is asked on every injection, so each presenter gets whatever that provider
    // returns at that moment.
    injectQueueManager(instance, queueManagerProvider.get());
  }

  public static void injectQueueManager(FailedDocumentQueuePresenterImpl instance,
      QueueManager queueManager) {
    // This direct write works because both classes share a package and the field is not private.
    instance.queueManager = queueManager;
  }
}
