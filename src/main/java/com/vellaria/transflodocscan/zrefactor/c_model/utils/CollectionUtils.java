package com.vellaria.transflodocscan.zrefactor.c_model.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper methods to make it easier to work with different collections of data (e.g.,
 * <code>List</code>, <code>Map</code>, etc.).
 */
public class CollectionUtils {

	/**
	 * Simplifies the act of looping through a collection and storing the results.
	 * @param inList
	 * The list to be traversed.
	 * @param call
	 * The callback to be invoked per element.
	 * @return
	 * The produced results.
	 */
	public static <T, K> List<T> map(List<K> inList, Call<T, K> call) {
		// Always returns a new list with the same size and order as inList, and any null results
		// from call are kept. A null inList throws NullPointerException.
		List<T> list = new ArrayList<T>();
		for (K item : inList) {
			list.add(call.invoke(item));
		}

		return list;
	}

	/**
	 * Given a <code>Filter</code>, returns an item in a <code>List</code> that matches the
	 * condition of the <code>Filter</code>. If no item is found <code>null</code> is returned.
	 * @param list
	 * The list to be traversed.
	 * @param accept
	 * The callback to be invoked per element.
	 * @return
	 * The matched element in the list.
	 */
	public static final <T> T find(List<T> list, Filter<T> accept) {
		// Returns the first match in list order. A null result can mean either no match or a
		// matching null element.
		for (T item : list) {
			if (accept.invoke(item)) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Given a <code>Filter</code> returns a subset of the <code>List</code>.
	 * @param list
	 * The list to be traversed.
	 * @param accept
	 * The callback to be invoked per element.
	 * @return
	 * The elements in the list that matched.
	 */
	public static final <T> List<T> filter(List<T> list, Filter<T> accept) {
		// The result keeps the original order and any duplicates. The input list is left
		// unchanged.
		List<T> filtered = new ArrayList<T>();
		for (T item : list) {
			if (accept.invoke(item)) {
				filtered.add(item);
			}
		}

		return filtered;
	}

	/**
	 * Callback that converts a single element of a list into a result.
	 */
	public interface Call<T, K> {

		/**
		 * Invokes the specified callback with the element of a specified list and returns the
		 * results.
		 * @param item
		 * The item to process.
		 * @return
		 * The result of the operation being performed.
		 */
		T invoke(K item);

	}

}
