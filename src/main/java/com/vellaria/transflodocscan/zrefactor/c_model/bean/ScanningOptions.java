package com.vellaria.transflodocscan.zrefactor.c_model.bean;

/**
 * What a document lets the user capture: scanned documents, photos, signatures, only data (fields
 * without any file), and whether documents from the server can be viewed and signed.
 */
public class ScanningOptions {

    private final boolean documents;
    private final boolean photos;
    private final boolean allowDataOnly;
    private final boolean signatures;
    private final boolean viewAndSign;

    public ScanningOptions(boolean documents, boolean photos, boolean allowDataOnly, boolean signatures,
                           boolean viewAndSign) {
        this.documents = documents;
        this.photos = photos;
        this.allowDataOnly = allowDataOnly;
        this.signatures = signatures;
        this.viewAndSign = viewAndSign;
    }

    public boolean hasDocuments() {
        return documents;
    }

    public boolean hasPhotos() {
        return photos;
    }

    public boolean allowDataOny() {
        return allowDataOnly;
    }

    public boolean hasSignatures() {
        return signatures;
    }

    public boolean canSignDocuments() {
        return viewAndSign;
    }
}
