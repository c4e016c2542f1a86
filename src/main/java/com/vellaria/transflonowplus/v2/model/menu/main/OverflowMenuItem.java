/*
 * Holds one overflow menu entry: its title, function class, icon, launch intent, dashboard tag and
 * flags. Every field is fixed at construction except the activated flag, which setActivated
 * changes so callers can show live state on an existing item.
 */
package com.vellaria.transflonowplus.v2.model.menu.main;

import android.content.Intent;

public class OverflowMenuItem {

    // Attrs
    private final String title;
    private final String functionClass;
    private GridMenuImage image;
    private Intent action;
    private final boolean shouldTint;
    private boolean isActivated;
    private boolean isOnDash;
    private int parentPosition;
    private String dashTag;

    /**
     * Placeholder item: title and function class are the text Empty, image, action and dashTag
     * stay null, the flags are false and parentPosition is 0.
     */
    public OverflowMenuItem() {
        shouldTint = false;
        isActivated = false;
        title = "Empty";
        functionClass = "Empty";
    }

    /**
     * Stores each argument as given with no checks, so null strings, a null image or a null intent
     * pass straight through to the getters.
     */
    public OverflowMenuItem(String title,
                            String functionClass,
                            boolean shouldTint,
                            boolean isActivated,
                            boolean isOnDash,
                            int parentPosition,
                            GridMenuImage image,
                            Intent intent,
                            String dashTag) {
        this.title           = title;
        this.functionClass   = functionClass;
        this.image           = image;
        this.action          = intent;
        this.shouldTint      = shouldTint;
        this.isActivated     = isActivated;
        this.isOnDash        = isOnDash;
        this.parentPosition  = parentPosition;
        this.dashTag         = dashTag;
    }

    public String getTitle() {
        return title;
    }

    public String getFunctionClass() {
        return functionClass;
    }

    public GridMenuImage getImage() {
        return image;
    }

    public Intent getAction() {
        return action;
    }

    public boolean shouldTint() {
        return shouldTint;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public boolean isOnDash() { return isOnDash; }

    public int getParentPosition() { return parentPosition; }

    /**
     * The only mutator; it lets an item already held in a list be re-flagged in place without
     * rebuilding that list.
     */
    public void setActivated(boolean activated) {
        isActivated = activated;
    }

    public String getDashTag() {
        return dashTag;
    }

}
