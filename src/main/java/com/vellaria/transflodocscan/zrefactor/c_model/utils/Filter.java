/*
 * Predicate used by CollectionUtils.find and filter; returning true marks the item as a match.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.utils;

public interface Filter<T> {

	boolean invoke(T item);

}
