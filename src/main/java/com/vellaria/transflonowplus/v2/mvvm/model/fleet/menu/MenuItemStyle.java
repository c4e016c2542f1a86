/*
 * Holds how one menu item looks. Every field is fixed at construction except badge and tint, which
 * setBadge and applyTint(boolean) change later. Since the object is changed in place, every holder
 * of the same style sees the change.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu;

/**
 * How a menu item looks: its text and icon, and whether it shows a header, a badge, a counter or a
 * state, and whether its icon is tinted.
 */
public class MenuItemStyle {
    private final boolean header;
    /**
     * Not final, so setBadge can turn the badge on or off after the menu is built.
     */
    private boolean badge;
    private final boolean counter;
    /**
     * Not final, for the same reason as badge, through applyTint(boolean).
     */
    private boolean tint;
    private final boolean state;
    private final String templateId;
    private final String iconTemplate;
    private final String text;
    private final String thumbnailUrl;
    private final String iconUrl;
    private final String itemDescription;

    /**
     * Five flags come first, then six Strings. Fleet.makeDummy passes all flags false and text ""
     * to get a blank tile.
     */
    public MenuItemStyle(boolean header, boolean badge, boolean counter, boolean tint, boolean state,
                         String templateId, String iconTemplate, String text, String thumbnailUrl,
                         String iconUrl, String itemDescription) {
        this.header = header;
        this.badge = badge;
        this.counter = counter;
        this.tint = tint;
        this.state = state;
        this.templateId = templateId;
        this.iconTemplate = iconTemplate;
        this.text = text;
        this.thumbnailUrl = thumbnailUrl;
        this.iconUrl = iconUrl;
        this.itemDescription = itemDescription;
    }

    public boolean isHeader() {
        return header;
    }

    public boolean hasBadge() {
        return badge;
    }

    public void setBadge(boolean badge) {
        this.badge = badge;
    }

    public boolean hasCounter() {
        return counter;
    }

    /**
     * Same name as the setter below: with no argument it reads the flag, with a boolean it writes
     * it.
     */
    public boolean applyTint() {
        return tint;
    }

    public void applyTint(boolean tint) {
        this.tint = tint;
    }

    public boolean hasState() {
        return state;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getIconTemplate() {
        return iconTemplate;
    }

    /**
     * The label shown for the item; "" for a blank tile.
     */
    public String getText() {
        return text;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getItemDescription() {
        return itemDescription;
    }
}
