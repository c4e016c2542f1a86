package com.vellaria.transflonowplus.ui.adapters.loads.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The row type a {@link DelegateAdapter} draws. It is inherited, so a concrete subclass of an
 * abstract delegate (such as a header delegate) keeps the type its parent declares.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DelegateAdapterType {
    int itemType();
}
