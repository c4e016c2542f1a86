/*
 * Declares fetching a document by recipient, transaction and document id as a wrapped string
 * response; failures surface as HttpException.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.download;

import com.vellaria.transflodocscan.zrefactor.c_model.MVPModel;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;

public interface DownloadApi {

    MVPModel.Response<String> fetchDocuments(String recipientId, String transactionId, String documentId)
            throws HttpException;
}
