package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.registration;

import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.RegistrationTable;

/**
 * Adapts RegistrationDAO to RegistrationTable.
 */
public class RegisterTableImpl implements RegistrationTable {

    private final RegistrationDAO dao;

    public RegisterTableImpl(RegistrationDAO dao) {
        this.dao = dao;
    }

    @Override
    public void insert(String authToken) {
        dao.insert(new RoomRegistration(authToken));
    }

    @Override
    public String getAuthToken() {
        RoomRegistration registration = dao.get();
        return registration == null ? null : registration.authToken;
    }
}
