/*
 * Holds final text for a menu entry (title, subtitle, count) plus an optional mutable badge. The
 * two-argument constructor leaves count null. The badge stays null until setBadge is called, and
 * hasBadge is just that null check.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata;

public class DataV2 {
    public final String title;
    public final String subtitle;
    public final String count;

    /**
     * The only non-final field, so a DataV2 can be built first and given a badge afterwards, as
     * the Drivewyze feature does.
     */
    private Badge badge;

    /*
    ============================================
    Constructor(s)
    ============================================
     */
    public DataV2(String title, String subtitle, String count) {
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public Badge getBadge() {
        return badge;
    }

    public boolean hasBadge() {
        return badge != null;
    }

    public DataV2(String title, String subtitle) { this(title, subtitle, null); }

    /*
    ============================================
    Classes
    ============================================
     */
    public static class Badge {
        public final boolean isActive;
        public final String text;

        public Badge(boolean isActive, String text) {
            this.isActive = isActive;
            this.text = text;
        }
    }
}
