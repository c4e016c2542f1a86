package com.vellaria.transflonowplus.v2.mvvm.viewmodel._common;

/**
 * A dashboard feature (tile or dial): its function class (id), dash tag and look, with the data
 * its live data last loaded.
 */
public class Feature<T> {

    /**
     * How the feature is drawn. Only the description changes, as the counts behind it change.
     */
    public static class Style {
        public final boolean counter;
        public final boolean hasBadge;
        public final boolean applyTint;
        public final String text;
        public final String iconTemplate;
        public final String thumbnailUrl;
        public final String iconUrl;
        public String description;

        public Style(boolean counter, boolean hasBadge, boolean applyTint, String text, String iconTemplate,
                     String thumbnailUrl, String iconUrl, String description) {
            this.counter = counter;
            this.hasBadge = hasBadge;
            this.applyTint = applyTint;
            this.text = text;
            this.iconTemplate = iconTemplate;
            this.thumbnailUrl = thumbnailUrl;
            this.iconUrl = iconUrl;
            this.description = description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    public final String id;
    public final String dashTag;
    public final Style style;
    private T data;

    public Feature(String id, String dashTag, Style style) {
        this.id = id;
        this.dashTag = dashTag;
        this.style = style;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
