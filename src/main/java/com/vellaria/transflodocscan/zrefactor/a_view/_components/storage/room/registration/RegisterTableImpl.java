package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.registration;

import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.RegistrationTable;

/**
 * The Room side of RegistrationTable, made from the database's RegistrationDAO.
 */
public class RegisterTableImpl implements RegistrationTable {

    public RegisterTableImpl(RegistrationDAO dao) {
    }
}
