/*
 * Holds four flags naming what a stored document may capture: documents, photos, signatures, or
 * data alone.
 */
package com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.config;

/**
 * The scanning options of a stored document.
 */
public class RoomScanOptions {

    public final boolean hasDocuments;
    public final boolean hasPhotos;
    public final boolean allowDataOnly;
    public final boolean hasSignatures;

    /**
     * The booleans are positional, so the call order must match the field order.
     */
    public RoomScanOptions(boolean hasDocuments, boolean hasPhotos, boolean allowDataOnly, boolean hasSignatures) {
        this.hasDocuments = hasDocuments;
        this.hasPhotos = hasPhotos;
        this.allowDataOnly = allowDataOnly;
        this.hasSignatures = hasSignatures;
    }
}
