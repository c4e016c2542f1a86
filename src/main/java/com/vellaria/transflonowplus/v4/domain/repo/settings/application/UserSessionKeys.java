/*
 * Package-private preference key names shared by the repository's load, save and delete code.
 */
package com.vellaria.transflonowplus.v4.domain.repo.settings.application;

class UserSessionKeys {

    static final String LOADS_SORTING_TYPE = "key.loadsSortingType";
    static final String IS_LOADS_SORTING_ASCENDING = "key.isLoadsSortingAscending";

}
