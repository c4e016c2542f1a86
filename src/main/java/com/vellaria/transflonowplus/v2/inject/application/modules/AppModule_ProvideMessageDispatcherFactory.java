/*
 * Exposes the app module's message dispatcher as a Factory, calling provideMessageDispatcher with
 * no arguments and rejecting a null result with an exception.
 */
package com.vellaria.transflonowplus.v2.inject.application.modules;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger generated code.  Please do not modify.
 * Please see the AppModule for details.
 */

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AppModule_ProvideMessageDispatcherFactory implements Factory<MessageDispatcher> {
    // Source of every dispatcher this factory returns; set once in the constructor.
    private final AppModule module;

    public AppModule_ProvideMessageDispatcherFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public MessageDispatcher get() {
        // Every get call reaches the module again, with no caching in this class; a null return
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideMessageDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideMessageDispatcherFactory create(AppModule module) {
        return new AppModule_ProvideMessageDispatcherFactory(module);
    }

    // Static counterpart of get for callers that hold a module but no factory.
    public static MessageDispatcher proxyProvideMessageDispatcher(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideMessageDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
