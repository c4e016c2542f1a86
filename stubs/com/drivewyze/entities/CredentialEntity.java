// Stand-in for the Drivewyze SDK: the session credential (token id and token).
package com.drivewyze.entities;

public class CredentialEntity {
    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
