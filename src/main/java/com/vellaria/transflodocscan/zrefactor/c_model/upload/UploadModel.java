package com.vellaria.transflodocscan.zrefactor.c_model.upload;

import com.vellaria.transflodocscan.zrefactor.c_model.BaseModel;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.ComponentProvider;

/**
 * Model of the upload step; it reports through the analytics it inherits from BaseModel.
 */
public class UploadModel extends BaseModel {

    public UploadModel() {
        ComponentProvider.getInstance().getAppComponent().inject(this);
    }
}
