/*
 * Adapts a BatchDAO to the BatchTable contract, converting Batch to RoomBatch with Converter on
 * the way in and back on the way out. It adds no caching or checks of its own, so each call's
 * rules and failures are those of the DAO.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch;

import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

import java.util.List;

public class BatchTableImpl implements BatchTable {

    private BatchDAO dao;

    public BatchTableImpl(BatchDAO dao) {

        this.dao = dao;
    }

    @Override
    public Batch get(String id) {
        RoomBatch roomBatch = this.dao.get(id);
        // The DAO returns null for an unknown id, and that null is passed straight through instead
        // of going to Converter.
        return roomBatch == null ? null : Converter.toBatch(roomBatch);
    }

    @Override
    public List<Batch> getAll() {
        return Converter.toBatches(this.dao.getAll());
    }

    @Override
    public void add(Batch batch) {
        this.dao.add(Converter.toRoomBatch(batch));
    }

    @Override
    public void update(Batch batch) {
        this.dao.update(Converter.toRoomBatch(batch));
    }

    @Override
    public void update(List<Batch> batches) {
        this.dao.update(Converter.toRoomBatches(batches));
    }

    @Override
    public void delete(String id) {
        this.dao.delete(id);
    }

    @Override
    public void delete(Batch batch) {
        this.dao.delete(Converter.toRoomBatch(batch));
    }

    @Override
    public void clear() {
        this.dao.clear();
    }
}
