package com.vellaria.transflodocscan.zrefactor.c_model.bean;

import java.util.List;

/**
 * Where to return after a scan: the link of the app that started it and the parameters to append
 * to that link (such as the confirmation number).
 */
public class ExternalAppInfo {

    private final String sourceAppLink;
    private final List<Pair<String, String>> params;

    public ExternalAppInfo(String sourceAppLink, List<Pair<String, String>> params) {
        this.sourceAppLink = sourceAppLink;
        this.params = params;
    }

    public String getSourceAppLink() {
        return sourceAppLink;
    }

    public List<Pair<String, String>> getParams() {
        return params;
    }
}
