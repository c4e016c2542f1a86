/*
 * Declares uploading a zip file through uploadFiles or uploadFilesWithSignature, each returning a
 * wrapped upload response or throwing HttpException.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload;

import com.vellaria.transflodocscan.zrefactor.c_model.MVPModel;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;

import java.io.File;

public interface UploadApi {

    MVPModel.Response<ApiRspUpload> uploadFiles(File zipFile) throws HttpException;

    MVPModel.Response<ApiRspUpload> uploadFilesWithSignature(File zipFile) throws HttpException;
}
