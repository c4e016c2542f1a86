/*
 * Holds the id-value metafields a web form returns; the list starts empty, so a fresh instance
 * returns an empty list rather than null.
 */
package com.vellaria.transflonowplus.data.model.messages;

import com.vellaria.transflonowplus.data.model.IdValueModel;
import java.util.ArrayList;
import java.util.List;

/**
 * What a web form posts back: its metafields.
 */
public class WebFormResponseWrapper {
    private List<IdValueModel> metafields = new ArrayList<>();

    public WebFormResponseWrapper() {
    }

    public List<IdValueModel> getMetafields() {
        return metafields;
    }

}
