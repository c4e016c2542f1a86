package com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.data;

/**
 * A message for the user, with an optional title.
 */
public class AlertView {

    private final String title;
    private final String msg;

    public AlertView(String title, String msg) {
        this.title = title;
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }
}
