package com.vellaria.transflonowplus.v3.domain.common.repo.local;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * A local store of entities kept by id.
 */
public interface Store<T extends Entity> {

    enum Order {
        ASC,
        DESC
    }

    Observable<List<T>> getAll();

    /**
     * Emits the entity with the given id, or an error when none is stored.
     */
    Observable<T> find(String id);

    void insertOrUpdate(T entity);

    void insertOrUpdate(List<T> entities);

    Completable delete(String id);

    void delete(List<String> ids);
}
