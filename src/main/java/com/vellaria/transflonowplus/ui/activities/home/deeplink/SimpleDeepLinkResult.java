package com.vellaria.transflonowplus.ui.activities.home.deeplink;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;

/**
 * Outcome of resolving a deep link: the matched item with the fleet it belongs to and the title
 * to show, or only an error when nothing could be matched.
 */
public class SimpleDeepLinkResult<T> {

    private final T result;
    private final RecipientHelper recipientHelper;
    private final String title;
    private final String error;

    public SimpleDeepLinkResult(T result, RecipientHelper recipientHelper, String title, String error) {
        this.result = result;
        this.recipientHelper = recipientHelper;
        this.title = title;
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    public RecipientHelper getRecipientHelper() {
        return recipientHelper;
    }

    public String getTitle() {
        return title;
    }

    public String getError() {
        return error;
    }
}
