package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * A tab of the document queue: its icon, its title and the batch state it lists.
 */
public class TabItem {

    public enum TYPE {
        QUEUED,
        COMPLETED,
        FAILED
    }

    private final int icon;
    private final int title;
    private final TYPE type;

    public TabItem(@DrawableRes int icon, @StringRes int title, TYPE type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public TYPE getType() {
        return type;
    }
}
