package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.download;

import java.util.ArrayList;
import java.util.List;

/**
 * metadata.json of a downloaded batch, in the form of the BatchInfo.json an upload sends: its
 * documents (file name, document type id and type) and its recipient and meta fields.
 */
public class ApiBatchInfoResponse {

    private List<Document> documents;
    private List<Field> RecipientFields;
    private List<Field> MetaFields;

    public List<Document> getDocuments() {
        return documents == null ? new ArrayList<>() : documents;
    }

    public List<Field> getRecipientFields() {
        return RecipientFields == null ? new ArrayList<>() : RecipientFields;
    }

    public List<Field> getMetaFields() {
        return MetaFields == null ? new ArrayList<>() : MetaFields;
    }

    public static class Document {
        private String name;
        private String value;
        private String type;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }
    }

    public static class Field {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
