package com.vellaria.transflonowplus.util.adapters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The delegate adapters a delegating adapter is made of; AdapterInitializer reads it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DelegateAdapters {
    Class<?>[] delegateAdapters();
}
