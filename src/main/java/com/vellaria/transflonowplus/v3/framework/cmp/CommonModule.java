/*
 * Dagger module of the view model graph that provides the BreadcrumbRestrictions the view models
 * share.
 */
package com.vellaria.transflonowplus.v3.framework.cmp;

import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbRestrictions;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Device-wide helpers the view models share.
 */
@Module
public class CommonModule {

    /**
     * The singleton scope makes the component build one instance and inject that same one
     * everywhere.
     */
    @Singleton
    @Provides
    public BreadcrumbRestrictions breadcrumbRestrictions() {
        return new BreadcrumbRestrictions();
    }
}
