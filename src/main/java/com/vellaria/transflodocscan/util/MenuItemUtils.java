package com.vellaria.transflodocscan.util;

import android.view.MenuItem;

public class MenuItemUtils {

	/**
	 * Updates a {@link MenuItem menuItem's} enabled state and opacity.
	 * If true, will enable the menuItem and set the icon opacity to 100 pct.
	 * If false, will disable the menuItem and set the icon opacity to 40 pct.
	 */
	public static void toggleOpacity(MenuItem menuItem, boolean enabled) {
		// menuItem must not be null. A null icon is skipped by DrawableUtils, and the enabled
		// state is still set.
		menuItem.setEnabled(enabled);
		DrawableUtils.toggleOpacity(menuItem.getIcon(), enabled);
	}
}
