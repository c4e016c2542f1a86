/*
 * Describes a recipient: its id, name, type, default flag, the documents, accidents and claims
 * documents, and a list of photo documents. A photo document can be looked up by name.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.bean;

import java.util.List;

public class Recipient {

    private final boolean isDefault;
    private final String recipientId, name, recipientType;
    private final Document documents;
    private final Document accidents;
    private final Document claims;
    private final List<Document> photos;
    private Recipient.Features features;

    public Recipient(
            boolean isDefault,
            String recipientId, String name, String type,
            Document documents, Document accidents, Document claims,
            List<Document> photos) {

        this.isDefault = isDefault;
        this.recipientId = recipientId;
        this.name = name;
        this.recipientType = type;
        this.documents = documents;
        this.accidents = accidents;
        this.claims = claims;
        this.photos = photos;

    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getName() {
        return name;
    }

    public String getRecipientType() {
        return recipientType;
    }

    /**
     * Returns the documents member, the one built for the general document kind.
     */
    public Document getDocument() {
        return documents;
    }

    public Document getAccidents() {
        return accidents;
    }

    public Document getClaims() {
        return claims;
    }

    public List<Document> getPhotos() {
        return photos;
    }

    /**
     * Matches the document name ignoring case and throws instead of returning null when nothing
     * matches, unlike the lookups in Config.
     */
    public Document getPhotoDocByDivisionId(String id) throws IllegalArgumentException {
        for (Document document : photos) {
            if (document.getName().equalsIgnoreCase(id)) {
                return document;
            }
        }
        throw new IllegalArgumentException("Please make sure that the divisionId you provided is available: " + id);
    }

    /**
     * Returns a new Features on every call, with integrationIndexValidation set to false.
     */
    public Features getFeatures() {
        return new Features(false);
    }

    /**
     * Immutable set of feature flags; the only flag is integrationIndexValidation.
     */
    public static final class Features {
        public final boolean integrationIndexValidation;

        public Features(boolean integrationIndexValidation) {
            this.integrationIndexValidation = integrationIndexValidation;
        }
    }
}
