/*
 * Supplies BreadcrumbRestrictions by calling breadcrumbRestrictions() on the CommonModule it
 * holds. A null result is turned into a NullPointerException with a fixed message. get() serves
 * provider lookups, and the static proxy runs the same check on a module the caller passes in.
 */
package com.vellaria.transflonowplus.v3.framework.cmp;

import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_BreadcrumbRestrictionsFactory
    implements Factory<BreadcrumbRestrictions> {
  private final CommonModule module;

  public CommonModule_BreadcrumbRestrictionsFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public BreadcrumbRestrictions get() {
    // Each get() asks the module again; DaggerViewModelInjector wraps this factory in DoubleCheck
    // so one result is reused per injector.
    return Preconditions.checkNotNull(
        module.breadcrumbRestrictions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommonModule_BreadcrumbRestrictionsFactory create(CommonModule module) {
    return new CommonModule_BreadcrumbRestrictionsFactory(module);
  }

  public static BreadcrumbRestrictions proxyBreadcrumbRestrictions(CommonModule instance) {
    return Preconditions.checkNotNull(
        instance.breadcrumbRestrictions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
