package com.vellaria.transflodocscan.zrefactor.c_model._components.storage;

/**
 * Storage of the registration, handed to RegistrationModel; the model keeps the auth token in the
 * core settings and calls nothing here.
 */
public interface RegistrationTable {
}
