/*
 * Holds a batch's id and state for the queue lists, plus a per-item flag that the adapter sets.
 * toString serializes all three fields to JSON with Gson.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue;

import com.google.gson.Gson;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

public class BaseBatch {

    private final String id;

    private Batch.STATE state;

    private boolean hasKebab;

    public BaseBatch(final String id, final Batch.STATE state) {
        this.id = id;
        this.state = state;
        // Every batch starts with the flag set, and the adapter recomputes it on each update.
        this.hasKebab = true;
    }

    public String getId() {
        return id;
    }

    public Batch.STATE getState() {
        return state;
    }

    public boolean hasKebab() {
        return hasKebab;
    }

    public void setHasKebab(final boolean hasKebab) {
        this.hasKebab = hasKebab;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
