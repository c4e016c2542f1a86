/*
 * Wraps a value so that a null wrapper, not a null value, marks a field as unset.
 */
package com.vellaria.transflonowplus.v4.domain.repo.settings.application;

public class UpdateField<T> {

    private final T value;

    public UpdateField(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

}
