/*
 * Describes a partial settings change built with its Builder: each setting is wrapped in an
 * UpdateField when set and left null otherwise, and the update use case copies over only the
 * non-null ones.
 */
package com.vellaria.transflonowplus.v4.domain.repo.settings.application;

public class AppSettingsUpdater {

    private final UpdateField<Integer> loadsSortingType;
    private final UpdateField<Boolean> isLoadsSortingAscending;

    private AppSettingsUpdater(
            UpdateField<Integer> loadsSortingType,
            UpdateField<Boolean> isLoadsSortingAscending
    ) {
        this.loadsSortingType = loadsSortingType;
        this.isLoadsSortingAscending = isLoadsSortingAscending;
    }

    /**
     * Null when the builder's setter was never called; otherwise the wrapped value is never null,
     * because the setter takes a primitive.
     */
    public UpdateField<Integer> getLoadsSortingType() {
        return loadsSortingType;
    }

    /**
     * Null when it was not set.
     */
    public UpdateField<Boolean> getLoadsSortingAscending() {
        return isLoadsSortingAscending;
    }

    public static final class Builder {
        private UpdateField<Integer> loadsSortingType;
        private UpdateField<Boolean> isLoadsSortingAscending;

        public Builder setLoadsSortingType(int loadsSortingType) {
            this.loadsSortingType = new UpdateField<>(loadsSortingType);

            return this;
        }

        public Builder setLoadsSortingAscending(boolean isLoadsSortingAscending) {
            this.isLoadsSortingAscending = new UpdateField<>(isLoadsSortingAscending);

            return this;
        }

        /**
         * Fields that were never set stay null, a setter called twice keeps its last value, and
         * the same builder can be built again.
         */
        public AppSettingsUpdater build() {
            return new AppSettingsUpdater(loadsSortingType, isLoadsSortingAscending);
        }
    }

}
