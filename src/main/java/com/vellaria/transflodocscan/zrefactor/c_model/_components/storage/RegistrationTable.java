package com.vellaria.transflodocscan.zrefactor.c_model._components.storage;

/**
 * Storage of the registration's auth token.
 */
public interface RegistrationTable {

    void insert(String authToken);

    /**
     * The stored token, or null when none is stored.
     */
    String getAuthToken();
}
