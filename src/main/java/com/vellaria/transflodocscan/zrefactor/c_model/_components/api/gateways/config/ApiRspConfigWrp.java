/*
 * Public fields that a JSON mapper fills from the configuration answer; each nested class mirrors
 * one object of it. No annotation renames anything, so every field name is its JSON key and must
 * stay spelled as the server sends it.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config;

import java.util.List;

/**
 * JSON of GET system/config: {"config": {"viewerURL", "recipients": [...], "behavior": [{"id",
 * "value"}]}}. A recipient (also the body of GET recipients/{id}) carries its registration fields
 * and its document definitions.
 */
public class ApiRspConfigWrp {

    public ApiRspConfig config;

    public static class ApiRspConfig {
        public String viewerURL;
        public List<ApiRspRecipient> recipients;
        public List<ApiRspBehavior> behavior;
    }

    public static class ApiRspRecipient {
        public String recipientId;
        public String name;
        public String recipientType;
        public List<ApiRspField> fields;
        /**
         * documents, accidents and claims are single document objects, while photoScan is a list
         * of them.
         */
        public ApiRspDocument documents;
        public ApiRspDocument accidents;
        public ApiRspDocument claims;
        public List<ApiRspDocument> photoScan;
    }

    public static class ApiRspDocument {
        public String name;
        public String description;
        public String scanningInstructions;
        public List<ApiRspField> fields;
        public List<ApiRspDocType> docTypes;
        public ApiRspScanningOptions scanningOptions;
    }

    /**
     * These four flags have no counterpart to the viewAndSign flag of the ScanningOptions bean.
     */
    public static class ApiRspScanningOptions {
        public boolean documents;
        public boolean photos;
        public boolean allowDataOnly;
        public boolean signatures;
    }

    public static class ApiRspField {
        public String id;
        public String dataType;
        public String name;
        public String value;
        public String defaultValue;
        public String intention;
        public String usageType;
        /**
         * order, maxLength, minLength and the two booleans are primitives, so a key the JSON lacks
         * cannot be told apart from 0 or false.
         */
        public int order;
        public int maxLength;
        public int minLength;
        public boolean required;
        public boolean readOnlyIfPrepopulated;
        /**
         * listValue is a list of plain strings, not of field objects.
         */
        public List<String> listValue;
    }

    public static class ApiRspDocType {
        public String id;
        public String name;
    }

    /**
     * Behaviour settings arrive as id and value strings; their meaning depends on the id.
     */
    public static class ApiRspBehavior {
        public String id;
        public String value;
    }
}
