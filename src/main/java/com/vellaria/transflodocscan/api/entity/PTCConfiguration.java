/*
 * Holds the user's email and name with the recipients a registration targets; all fields are set
 * once in the constructor.
 */
package com.vellaria.transflodocscan.api.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user and the recipients a registration is made for.
 */
public class PTCConfiguration {

    private final String email;
    private final String firstName;
    private final String lastName;
    private final List<PTCRecipient> recipients;

    public PTCConfiguration(String email, String firstName, String lastName, List<PTCRecipient> recipients) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        // A null list becomes an empty one, so getRecipients never returns null; a given list is
        // stored as is, not copied.
        this.recipients = recipients == null ? new ArrayList<>() : recipients;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<PTCRecipient> getRecipients() {
        return recipients;
    }
}
