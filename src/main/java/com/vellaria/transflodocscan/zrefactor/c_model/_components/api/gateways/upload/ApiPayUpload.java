package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload;

import java.util.List;

/**
 * Upload request payload. All fields are final and set only in the constructor.
 */
public class ApiPayUpload {

    private final String recipientId; // The RecipientID of the recipient that the document will be sent to.
    private final String batchType; // - The batch type of the recipient.
    private final String startDateTime; // - The date and time the capture is started.
    private final String completionDateTime; // - The date and time the capture has finished.
    private final String originDivisionId; // - The DivisionID of the App that performed the capture.
    private final String transactionId; // - The unique ID given for each document capture transaction.
    private final int pageCount; // - The number of pages scanned in the capture transaction.
    /**
     * Unlike the other fields, these two names start with a capital letter.
     */
    private final List<ApiPayField> RecipientFields;
    private final List<ApiPayField> MetaFields;
    private final List<ApiPayDoc> documents;
    private final List<ApiSignedDocument> signedDocuments;

    public ApiPayUpload(String recipientId, String batchType, String startDateTime,
                        String completionDateTime, String originDivisionId, String transactionId,
                        int pageCount,
                        List<ApiPayField> recipientFields, List<ApiPayField> metaFields,
                        List<ApiPayDoc> documents, List<ApiSignedDocument> signedDocuments) {
        this.recipientId = recipientId;
        this.batchType = batchType;
        this.startDateTime = startDateTime;
        this.completionDateTime = completionDateTime;
        this.originDivisionId = originDivisionId;
        this.transactionId = transactionId;
        this.pageCount = pageCount;
        RecipientFields = recipientFields;
        MetaFields = metaFields;
        // The lists are kept by reference, not copied, so the caller must not change them
        // afterward.
        this.documents = documents;
        this.signedDocuments = signedDocuments;
    }


    /**
     * Name/value pair for recipient or meta fields.
     */
    public static final class ApiPayField {
        private final String name;
        private final String value;

        public ApiPayField(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * One document entry; type travels with its name and value.
     */
    public static final class ApiPayDoc {
        private final String name;
        private final String value;
        private final String type;

        public ApiPayDoc(String name, String value, String type) {
            this.name = name;
            this.value = value;
            this.type = type;
        }
    }

    /**
     * Links a document name to its signatures, kept in the given order.
     */
    public static final class ApiSignedDocument {
        private final String documentName;
        private final List<String> signatures;

        public ApiSignedDocument(String documentName, List<String> signatures) {
            this.documentName = documentName;
            this.signatures = signatures;
        }
    }
}
