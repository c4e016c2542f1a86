/*
 * Recolours the icons of a popup menu's items with one colour resource.
 */
package com.vellaria.transflodocscan.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Popup menu styling.
 */
public class PopupMenuHelper {

    /**
     * Tints the icon of every item of the popup with the given colour.
     */
    public static void setIconTintToAll(Context context, PopupMenu popup, @ColorRes int color) {
        // The resource is resolved to a colour once, then applied to every item.
        int tint = ContextCompat.getColor(context, color);
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            // Items without an icon are skipped.
            if (icon != null) {
                // mutate gives the icon its own state, so the tint does not spread to other uses
                // of the same drawable resource.
                Drawable wrapped = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(wrapped, tint);
                item.setIcon(wrapped);
            }
        }
    }
}
