/*
 * Helpers for lists that tolerate null or empty input, plus mapping entities or arbitrary items to
 * id lists.
 */
package com.vellaria.transflonowplus.v3.domain.util;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Copies list1's items and then list2's into a new list; neither argument may be null.
     */
    public static <T> List<T> join(List<? extends T> list1, List<? extends T> list2) {
        List<T> list = new ArrayList<>(list1);
        list.addAll(list2);

        return list;
    }

    public static <T> boolean isLast(List<T> list, T item) {
        // indexOf finds the first equal item, so a duplicate breaks this: for [a, b, a] and a,
        // index 0 is not 2, giving false.
        return !isEmpty(list) && item != null && (list.indexOf(item) == list.size() - 1);
    }

    public static <T extends Entity> List<String> toIds(List<T> list) {
        List<String> out = new ArrayList<>();

        for (Entity entity : list) {
            out.add(entity.getId());
        }

        return out;
    }

    public static <T> void safeAdd(List<T> list, T item) {
        if (item != null) {
            list.add(item);
        }
    }

    /**
     * Maps each item through the supplied accessor, keeping order and any null results.
     */
    public static <T, K> List<K> toIds(List<T> list, ID<T, K> get) {
        List<K> out = new ArrayList<>();

        for (T entity : list) {
            out.add(get.get(entity));
        }

        return out;
    }

    /**
     * Accessor used by toIds to pull a key of type K from an item.
     */
    public interface ID<T, K> {

        K get(T t);

    }

}
