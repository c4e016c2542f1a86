/*
 * Loads four typefaces from the app's assets once and applies them to text views. init() builds
 * the single instance, whose constructor fills the static Typeface fields. Each public setter
 * throws IllegalStateException if its field is still unset, and otherwise sets that typeface on
 * one TextView. The private ViewGroup overload and processViewGroup walk a view tree recursively
 * and give every TextView under it the same font.
 */
package com.vellaria.transflodocscan.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Singleton that holds the font instances that need to be used during the application lifetime.
 */
public class FontUtil {

	/**
	 * Only marks that init() has run, because the typefaces live in static fields rather than on
	 * the instance.
	 */
	private static FontUtil instance = null;

	// Normal
	private static Typeface light;
	private static Typeface regular;

	// Bold
	private static Typeface medium;

	// Special
	private static Typeface boldItalic;

	private FontUtil(final AssetManager assetManager) {
		// Normal
		light = Typeface.createFromAsset(assetManager, "fonts/Light.ttf");
		regular = Typeface.createFromAsset(assetManager, "fonts/Regular.ttf");

		// Bold
		medium = Typeface.createFromAsset(assetManager, "fonts/Medium.ttf");

		// Special
		boldItalic = Typeface.createFromAsset(assetManager, "fonts/BoldItalic.ttf");
	}

	/**
	 * Later calls are ignored, even when they pass a different AssetManager.
	 */
	public static void init(final AssetManager assetManager) {
		if (instance == null) {
			instance = new FontUtil(assetManager);
		}
	}

	public static FontUtil getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Use init() function first!");
		}

		return instance;
	}

	/*************************************************** Normal ***************************************************/

	public static void setRegularTypeface(TextView tv) {
		// Checks the field rather than the instance, which has the same effect because the
		// constructor sets all four fields.
		if (regular == null) throw new IllegalStateException("Use init() function first!");
		setCustomFont(tv, regular);
	}

	public static void setLightTypeface(TextView tv) {
		if (light == null) throw new IllegalStateException("Use init() function first!");
		setCustomFont(tv, light);
	}

	/*************************************************** Bold ***************************************************/

	public static void setMediumTypeface(TextView tv) {
		if (medium == null) throw new IllegalStateException("Use init() function first!");
		setCustomFont(tv, medium);
	}

	/*************************************************** Special ***************************************************/

	public static void setBoldItalicTypeface(TextView tv) {
		if (boldItalic == null) throw new IllegalStateException("Use init() function first!");
		setCustomFont(tv, boldItalic);
	}

	/**
	 * A TextView argument binds to this overload at compile time, never to the ViewGroup one.
	 */
	private static void setCustomFont(TextView tv, Typeface typeface) {
		tv.setTypeface(typeface);
	}

	/*************************************************** Compat ***************************************************/

	private static void setCustomFont(ViewGroup viewGroup, Typeface font) {
		final int tcnt = viewGroup.getChildCount();
		processViewGroup(viewGroup, tcnt, font);
	}

	private static void processViewGroup(ViewGroup viewGroup, final int tcnt,
	                                     Typeface font) {
		for (int ix = 0; ix < tcnt; ++ix) {
			View currentView = viewGroup.getChildAt(ix);

			// A TextView gets the font directly, while a nested ViewGroup is descended into, so
			// recursion depth follows the depth of the hierarchy. Views that are neither are
			// skipped.
			if (currentView instanceof TextView) {
				setCustomFont((TextView) currentView, font);
			} else if (currentView instanceof ViewGroup) {
				setCustomFont((ViewGroup) currentView, font);
			}
		}
	}
}
