/*
 * Dagger members injector for DrivewyzeELDConnectionOperation. create wraps a Provider of
 * MessageDispatcher, and each injectMembers call takes one value from it and writes it into the
 * operation's package-visible field.
 */
package com.vellaria.transflonowplus.drivewyze.operation.net;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets messageDispatcher on DrivewyzeELDConnectionOperation instances.
 */
public final class DrivewyzeELDConnectionOperation_MembersInjector implements MembersInjector<DrivewyzeELDConnectionOperation> {
	private final Provider<MessageDispatcher> messageDispatcherProvider;

	public DrivewyzeELDConnectionOperation_MembersInjector(Provider<MessageDispatcher> messageDispatcherProvider) {
		this.messageDispatcherProvider = messageDispatcherProvider;
	}

	public static MembersInjector<DrivewyzeELDConnectionOperation> create(Provider<MessageDispatcher> messageDispatcherProvider) {
		return new DrivewyzeELDConnectionOperation_MembersInjector(messageDispatcherProvider);
	}

	@Override
	public void injectMembers(DrivewyzeELDConnectionOperation instance) {
		// Provider.get runs on every injection, so whether operations share one dispatcher depends
		// on the binding behind the provider.
		injectMessageDispatcher(instance, messageDispatcherProvider.get());
	}

	public static void injectMessageDispatcher(DrivewyzeELDConnectionOperation instance, MessageDispatcher messageDispatcher) {
		instance.messageDispatcher = messageDispatcher;
	}
}
