package com.vellaria.transflonowplus.ui.activities.uploads;

import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;

/**
 * A step of an upload flow that holds part of the batch: its fields or its pages.
 */
public interface UploadsFragment {

    /**
     * Replaces the batch, for example with the one a later step handed back.
     */
    void setBatch(BatchHelper batch);

    /**
     * The batch with what this step holds merged in.
     *
     * @param uploadType the batch type of the flow ("Document", "Accident", "Claim", "PhotoScan",
     *                   "Signature")
     */
    BatchHelper getBatch(String uploadType);

    /**
     * @return whether the user entered anything on this step
     */
    boolean hasData();
}
