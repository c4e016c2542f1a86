package com.vellaria.transflonowplus.ui.fragments.messages.form;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.messages.WebFormResponseWrapper;

import java.util.List;

public class WebFormInterface {
    private static final String TAG = "WebFormInterface";
    public static final String sInterfaceName = "TRANSFLOWebFormListener";
    private final Gson mGson;

    //region vars
    private final WebFormListener listener;
    //endregion

    //region callback
    public interface WebFormListener{

        /**
         * Triggered when the user submit the form
         * @param metafields List of metafields
         */
        void formSubmitted(List<IdValueModel> metafields);

        /**
         * Triggered when an error occured
         * @param errorMessage String - The error message
         */
        void formError(String errorMessage);

    }
    //endregion

    //region constructor
    /** Instantiate the interface and set the listener */
    public WebFormInterface(WebFormListener listener) {
        this.listener = listener;
        mGson = new Gson();
    }
    //endregion

    //region callback implementations
    @JavascriptInterface
    public void formSubmitted(final String metafieldsString){
        List<IdValueModel> metafields = null;
        WebFormResponseWrapper wrapper = null;
        try {
            if (!TextUtils.isEmpty(metafieldsString)){
                wrapper = mGson.fromJson(metafieldsString, WebFormResponseWrapper.class);
            }
        } catch (Exception e){
            Log.e(TAG, "formSubmitted: ", e);
        }
        if (listener != null){
            listener.formSubmitted(wrapper != null ? wrapper.getMetafields() : metafields);
        }
    }

    @JavascriptInterface
    public void formError(final String errorMessage){
        if (listener != null){
            listener.formError(errorMessage);
        }
    }
    //endregion

}
