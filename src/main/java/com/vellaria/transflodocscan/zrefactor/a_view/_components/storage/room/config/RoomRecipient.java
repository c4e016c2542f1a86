/*
 * Holds one recipient of the stored configuration and the document definitions it uses: a main
 * document, accident and claim documents, and a list of photo documents.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

import java.util.List;

/**
 * A recipient of the stored configuration with its document, accident, claim and photo documents.
 */
public class RoomRecipient {

    public final String recipientId;
    public final String name;
    public final String recipientType;
    public final RoomDocument document;
    public final RoomDocument accident;
    public final RoomDocument claim;
    /**
     * Photos are a list, while the other three are single definitions.
     */
    public final List<RoomDocument> photos;

    /**
     * Assigns every field without checks, so any of them may be null.
     */
    public RoomRecipient(String recipientId, String name, String recipientType, RoomDocument document,
                         RoomDocument accident, RoomDocument claim, List<RoomDocument> photos) {
        this.recipientId = recipientId;
        this.name = name;
        this.recipientType = recipientType;
        this.document = document;
        this.accident = accident;
        this.claim = claim;
        this.photos = photos;
    }
}
