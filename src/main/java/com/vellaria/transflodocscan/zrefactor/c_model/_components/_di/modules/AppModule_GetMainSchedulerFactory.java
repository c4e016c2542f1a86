/*
 * Makes the RxJava Scheduler stored in AppModule available to Dagger, through a factory holding
 * the module or a static proxy, and refuses null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components._di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_GetMainSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_GetMainSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Returns the second AppModule constructor argument on every call, unchanged; a null scheduler
    // there throws NullPointerException here.
    return Preconditions.checkNotNull(module.getMainScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetMainSchedulerFactory create(AppModule module) {
    return new AppModule_GetMainSchedulerFactory(module);
  }

  /**
   * Same checked lookup as get(), on a module passed as an argument.
   */
  public static Scheduler proxyGetMainScheduler(AppModule instance) {
    return Preconditions.checkNotNull(instance.getMainScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
