package com.vellaria.transflodocscan.zrefactor.c_model.utils;

import com.vellaria.transflodocscan.zrefactor.c_model.bean.Field;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {

	/**
	 * Performs the work of creating a <code>Map</code> of keys and values using a list of pairs.
	 * @param pairList
	 * The list of pairs to use to build the <code>Map</code>..
	 * @return
	 * The resulting map.
	 */
	public static final <K, V> Map<K, V> fromPairs(List<Pair<K, V>> pairList) {
		// A later pair with an equal key overwrites an earlier one, and the list order is not kept
		// in the map.
		Map<K, V> map = new HashMap<K, V>();
		for (Pair<K, V> pair : pairList) {
			map.put(pair.getKey(), pair.getValue());
		}

		return map;
	}

	/**
	 * Creates a <code>Map</code> of keys and values using a list of <code>Field</code> objects.
	 * @param fields
	 * The list of fields to use to build the <code>Map</code>.
	 * @return
	 * The resulting map.
	 */
	public static final Map<String, String> fromFields(List<Field> fields) {
		Map<String, String> map = new HashMap<String, String>();
		for (Field field : fields) {
			// If several fields share an id, the last one's value wins.
			map.put(field.id, field.value);
		}

		return map;
	}

}
