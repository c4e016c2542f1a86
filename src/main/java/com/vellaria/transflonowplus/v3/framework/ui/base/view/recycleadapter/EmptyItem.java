package com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter;

/**
 * The single row of an empty list, telling why it is empty. Its view type is 0.
 */
public class EmptyItem extends Item {

    public static final int TYPE = 0;

    private final String text;

    public EmptyItem(String text) {
        super(TYPE);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
