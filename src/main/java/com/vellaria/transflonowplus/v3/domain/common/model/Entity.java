package com.vellaria.transflonowplus.v3.domain.common.model;

/**
 * A domain object known by its id. Two entities are equal when their ids are, whatever their
 * class, so a list of loads can be searched with a summary of the same id.
 */
public abstract class Entity {

    private final String id;

    public Entity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Entity)) return false;
        return id != null && id.equals(((Entity) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
