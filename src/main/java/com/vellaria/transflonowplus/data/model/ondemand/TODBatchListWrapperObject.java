/*
 * Wraps a list of on-demand batches; it starts empty, so a new instance returns an empty list
 * rather than null.
 */
package com.vellaria.transflonowplus.data.model.ondemand;

import java.util.ArrayList;
import java.util.List;

/**
 * The on-demand batches of a division.
 */
public class TODBatchListWrapperObject {
    private List<TODBatchModel> batchList = new ArrayList<>();

    public TODBatchListWrapperObject() {
    }

    public List<TODBatchModel> getBatchList() {
        return batchList;
    }

}
