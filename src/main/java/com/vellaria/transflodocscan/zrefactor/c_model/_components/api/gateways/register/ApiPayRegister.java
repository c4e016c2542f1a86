/*
 * An immutable request body made of one user object and a list of recipient payloads, each
 * carrying its own list of field id and value pairs. There are no getters, so the values are
 * visible only to a serializer that reads private fields.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register;

import java.util.List;

/**
 * Body of PUT registration: the user and, per recipient, the registration field values.
 */
public class ApiPayRegister {

    private final UserPayload user;
    private final List<RecipientPayload> recipients;

    public ApiPayRegister(UserPayload user, List<RecipientPayload> recipients) {
        this.user = user;
        // Both references are stored as passed, so changes the caller makes to the list later show
        // up in the body.
        this.recipients = recipients;
    }

    public static final class UserPayload {
        private final String email;
        private final String firstName;
        private final String lastName;

        public UserPayload(String email, String firstName, String lastName) {
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    public static final class RecipientPayload {
        /**
         * Nothing here checks how many recipients set isDefault; the caller building the list
         * decides that.
         */
        private final boolean isDefault;
        private final String recipientId;
        private final List<FieldPayload> fields;

        public RecipientPayload(boolean isDefault, String recipientId, List<FieldPayload> fields) {
            this.isDefault = isDefault;
            this.recipientId = recipientId;
            this.fields = fields;
        }

        public static final class FieldPayload {
            private final String id;
            private final String value;

            public FieldPayload(String id, String value) {
                this.id = id;
                this.value = value;
            }
        }
    }
}
