// Stand-in for the navigation SDK's SWIG glue: the shared body of the native list wrappers.
// delete() frees the list; reading it afterwards fails as a freed native list would.
package com.elrorio.cpik.guidance;

import java.util.ArrayList;
import java.util.List;

abstract class SwigList<T> {
    private List<T> items;

    SwigList(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public int Count() {
        return live().size();
    }

    public T Get(int index) {
        return live().get(index);
    }

    public synchronized void delete() {
        items = null;
    }

    private synchronized List<T> live() {
        if (items == null) throw new IllegalStateException("native list already deleted");
        return items;
    }
}
