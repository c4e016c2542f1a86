/*
 * Storage contract for Batch model objects keyed by a string id: single and full reads, add,
 * single and bulk update, delete by id or object, and clearing everything.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch;

import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

import java.util.List;

public interface BatchTable {

    public Batch get(String id);

    public List<Batch> getAll();

    public void add(Batch batch);

    public void update(Batch batch);

    public void update(List<Batch> batches);

    public void delete(String id);

    public void delete(Batch batch);

    public void clear();
}
