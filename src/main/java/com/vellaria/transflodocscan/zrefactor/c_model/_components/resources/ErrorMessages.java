package com.vellaria.transflodocscan.zrefactor.c_model._components.resources;

/**
 * The texts shown when the user goes on from a file list that holds nothing yet.
 */
public interface ErrorMessages {

    String emptyDocuments();

    String emptyPhotos();

    String emptyAccidents();

    String emptyClaims();

    String emptySignatures();
}
