package com.vellaria.transflodocscan.zrefactor.c_model.session;

/**
 * A document handed in by the host app: the content or file URI (as text, so it survives the JSON
 * of the launch intent) and its document type.
 */
public class DocumentInfo {

    private final String uri;
    private final String type;

    public DocumentInfo(String uri, String type) {
        this.uri = uri;
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public String getType() {
        return type;
    }
}
