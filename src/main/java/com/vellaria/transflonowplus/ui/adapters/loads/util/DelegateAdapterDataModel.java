package com.vellaria.transflonowplus.ui.adapters.loads.util;

/**
 * One row of a {@link BaseDelegetableAdapter}. The type picks the delegate that draws the row, so it
 * must equal the itemType of a delegate registered on that adapter.
 *
 * @param <T> the data the row stands for
 */
public interface DelegateAdapterDataModel<T> {

    int getType();

    T getData();
}
