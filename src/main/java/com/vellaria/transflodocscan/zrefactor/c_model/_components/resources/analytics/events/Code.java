package com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events;

/**
 * The step of the library an analytics event comes from.
 */
public enum Code {
    REGISTER,
    FETCH_RECIPIENT_INFO,
    VALIDATE_FIELDS,
    SUBMIT_FILES,
    GET_FILES,
    IMAGE_SAVE,
    IMAGE_ROTATE,
    IMAGE_CROP,
    IMAGES_ENHANCE,
    IMAGE_LIST_ENHANCE
}
