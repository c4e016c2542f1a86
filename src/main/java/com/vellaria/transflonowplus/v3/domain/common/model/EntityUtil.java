package com.vellaria.transflonowplus.v3.domain.common.model;

import java.util.Collection;
import java.util.Iterator;

public class EntityUtil {

    public interface Condition<T> {
        boolean accept(T item);
    }

    /**
     * Returns the first entity whose id equals the given id. An entity with a null id throws
     * NullPointerException; a null id argument simply matches nothing.
     */
    public static <T extends Entity> T find(String id, Collection<T> entityList) {
        for (T e : entityList) {
            if (e.getId().equals(id)) {
                return e;
            }
        }

        return null;
    }

    /**
     * Condition is used raw, so accept receives each entity unchecked.
     */
    public static <T extends Entity> T find(Condition c, Collection<T> entityList) {
        for (T e : entityList) {
            if (c.accept(e)) {
                return e;
            }
        }

        return null;
    }

    // Returns the entity after the one with the given id (null if it is the last),
    // or the first entity when no id matches.
    public static <T extends Entity> T findNext(String id, Collection<T> entityList) {
        if (entityList.isEmpty()) {
            return null;
        }

        Iterator<T> iterator = entityList.iterator();

        while (iterator.hasNext()) {
            Entity e = iterator.next();

            if (e.getId().equals(id)) {
                return iterator.hasNext() ? iterator.next() : null;
            }
        }

        // Reached only when no id matched, and the list is non-empty. For ids [a, b, c],
        // findNext("c") gives null and findNext("x") gives a.
        return entityList.iterator().next();
    }
}
