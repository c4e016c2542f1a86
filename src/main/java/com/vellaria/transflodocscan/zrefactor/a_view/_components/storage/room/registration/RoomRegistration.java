package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.registration;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The stored registration: the auth token the server issued.
 */
@Entity
public class RoomRegistration {

    @PrimaryKey
    public String authToken;

    public RoomRegistration(String authToken) {
        this.authToken = authToken;
    }
}
