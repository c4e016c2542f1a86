/*
 * Supplies the texts for an empty list of documents, photos, accident documents, claim documents
 * or signatures, each read from a string resource through the context given at construction.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.resource;

import android.content.Context;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorMessages;

/**
 * The empty-list messages, read from the library's string resources.
 */
public class ErrorMessagesImpl implements ErrorMessages {

    /**
     * Each method looks its string up again on every call, so the text follows this context's
     * current configuration, such as its locale.
     */
    private final Context context;

    public ErrorMessagesImpl(Context context) {
        this.context = context;
    }

    @Override
    public String emptyDocuments() {
        return context.getString(R.string.error_empty_documents_list);
    }

    @Override
    public String emptyPhotos() {
        return context.getString(R.string.error_empty_photo_scan_photos_list);
    }

    @Override
    public String emptyAccidents() {
        return context.getString(R.string.error_empty_accident_docs_list);
    }

    @Override
    public String emptyClaims() {
        return context.getString(R.string.error_empty_claim_docs_list);
    }

    @Override
    public String emptySignatures() {
        return context.getString(R.string.error_empty_signatures_list);
    }
}
