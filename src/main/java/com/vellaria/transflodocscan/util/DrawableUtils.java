package com.vellaria.transflodocscan.util;

import android.graphics.drawable.Drawable;

public class DrawableUtils {

	private static final int OPACITY_100 = 255;
	/**
	 * 96 / 255 is about 38 percent, the closest this uses for 40.
	 */
	private static final int OPACITY_40 = 96;

	/**
	 * Updates a {@link Drawable drawable's} opacity.
	 * If true, will set the drawable to 100 percent.
	 * If false, will set the drawable to 40 percent.
	 *
	 * @param drawable to set the opacity for
	 * @param enabled flag to denote the opacity
	 */
	public static void toggleOpacity(Drawable drawable, boolean enabled) {
		if (drawable != null) {
			// mutate keeps the alpha change off other drawables that share the same constant
			// state, such as ones loaded from the same resource.
			drawable.mutate().setAlpha(enabled ? OPACITY_100 : OPACITY_40);
		}
	}
}
