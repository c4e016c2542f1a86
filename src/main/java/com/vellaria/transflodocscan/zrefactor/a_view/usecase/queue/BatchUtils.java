/*
 * Builds display text for a batch from its documents and load number fields.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue;

import android.text.TextUtils;

import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

public class BatchUtils {

    /**
     * A null batch or one with no documents gives "". One document gives its value. Two or more
     * give "Multi - Doc".
     */
    public static String getDocumentType(final Batch batch) {
        String value = "";
        if(batch != null) {
            if (batch.getDocuments().size() == 1) {
                value = batch.getDocuments().get(0).getValue();
            } else if (batch.getDocuments().size() > 1) {
                value = "Multi - Doc";
            }
        }
        return value;
    }

    /**
     * Takes the first non-empty load number from fleet field loadnum, then fleet field loadnumber,
     * then metadata loadnumber. With one document valued Invoice and load number 123, the title is
     * Invoice|123. With no load number, it is just the document type.
     */
    public static String getTitle(final Batch batch) {
        String confirmationNr = batch.getFleetFieldMap().get("loadnum");
        if (TextUtils.isEmpty(confirmationNr)) {
            confirmationNr = batch.getFleetFieldMap().get("loadnumber");
        }
        if (TextUtils.isEmpty(confirmationNr)) {
            confirmationNr = batch.getMetadataMap().get("loadnumber");
        }

        final String docType = BatchUtils.getDocumentType(batch);

        return TextUtils.isEmpty(confirmationNr) ? docType : String.format("%1$s|%2$s", docType, confirmationNr);
    }
}
