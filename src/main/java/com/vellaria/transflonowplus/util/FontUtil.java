package com.vellaria.transflonowplus.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Utility class for managing custom fonts in the application.
 * <p>
 * This class provides methods to set and apply custom typefaces to TextViews
 * and other views within a layout. It also provides access to various typefaces
 * such as light, regular, medium, bold, condensed, and weather fonts.
 * <p>
 * The {@link #init(AssetManager)} method should be called once to initialize the
 * utility with the application's {@link AssetManager}.
 */
public class FontUtil {
    /**
     * instance only guards against a second init. The typefaces live in static fields that the
     * constructor fills.
     */
    private static FontUtil instance;

    private static Typeface light;
    private static Typeface regular;
    private static Typeface medium;
    private static Typeface condensed;
    private static Typeface bold;
    private static Typeface weather;

    /**
     * These ids are accepted by setTypeface and setCustomFont. Bold has no id and is reachable
     * only through setBoldTypeface.
     */
    public static final int FONT_REGULAR = 0;
    public static final int FONT_LIGHT = 1;
    public static final int FONT_MEDIUM = 2;
    public static final int FONT_CONDENSED = 3;
    public static final int FONT_WEATHER = 4;


    public static final int H1_SIZE = 22;
    public static final int H2_SIZE = 18;
    public static final int H3_SIZE = 16;

    public static final int B1_SIZE = 18;
    public static final int B2_SIZE = 16;
    public static final int B3_SIZE = 14;


    /**
     * Initializes the utility with the provided {@link AssetManager}.
     *
     * @param oAssets the {@link AssetManager} to use for loading custom fonts
     */
    private FontUtil(final AssetManager oAssets) {
        // Each of these asset files must exist under assets/fonts; createFromAsset fails on a
        // missing one.
        light = Typeface.createFromAsset(oAssets, "fonts/Light.ttf");
        regular = Typeface.createFromAsset(oAssets, "fonts/Regular.ttf");
        medium = Typeface.createFromAsset(oAssets, "fonts/Medium.ttf");
        bold = Typeface.createFromAsset(oAssets, "fonts/Bold.ttf");
        condensed = Typeface.createFromAsset(oAssets, "fonts/Condensed.ttf");
        weather = Typeface.createFromAsset(oAssets, "fonts/weather_icons.ttf");
    }

    /**
     * Initializes the utility with the provided {@link AssetManager}.
     *
     * @param oAssets the {@link AssetManager} to use for loading custom fonts
     */
    public static void init(final AssetManager oAssets) {
        // Later calls do nothing, so the AssetManager from the first call is the one kept.
        if (instance == null) instance = new FontUtil(oAssets);
    }


    /**
     * Returns the singleton instance of the {@link FontUtil} utility.
     *
     * @return the singleton instance of {@link FontUtil}
     * @throws IllegalStateException if {@link #init(AssetManager)} has not been called yet
     */
    public static FontUtil getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Use init() function first!");
        }
        return instance;
    }

    /**
     * Sets the regular typeface for the provided {@link TextView}.
     *
     * @param tv the {@link TextView} to be styled with the regular typeface
     * @throws IllegalStateException if {@link #init(AssetManager)} has not been called yet
     */
    public static void setRegularTypeface(final TextView tv) {
        if (regular == null)
            throw new IllegalStateException("Use init() function first!");
        tv.setTypeface(regular);
    }

    /**
     * Sets the light typeface for the provided {@link TextView}.
     *
     * @param tv the {@link TextView} to be styled with the light typeface
     * @throws IllegalStateException if {@link #init(AssetManager)} has not been called yet
     */
    public static void setLightTypeface(final TextView tv) {
        if (light == null)
            throw new IllegalStateException("Use init() function first!");
        tv.setTypeface(light);
    }

    /**
     * Sets the medium typeface for the provided {@link TextView}.
     *
     * @param tv the {@link TextView} to be styled with the medium typeface
     * @throws IllegalStateException if {@link #init(AssetManager)} has not been called yet
     */
    public static void setMediumTypeface(final TextView tv) {
        if (medium == null)
            throw new IllegalStateException("Use init() function first!");
        tv.setTypeface(medium);
    }

    /**
     * Sets the bold typeface for the provided {@link TextView}.
     *
     * @param tv the {@link TextView} to be styled with the bold typeface
     * @throws IllegalStateException if {@link #init(AssetManager)} has not been called yet
     */
    public static void setBoldTypeface(final TextView tv) {
        if (bold == null)
            throw new IllegalStateException("Use init() function first!");
        tv.setTypeface(bold);
    }

    /**
     * Sets the condensed typeface for the provided {@link TextView}.
     *
     * @param tv the {@link TextView} to be styled with the condensed typeface
     * @throws IllegalStateException if {@link #init(AssetManager)} has not been called yet
     */
    public static void setCondensedTypeface(final TextView tv) {
        if (condensed == null)
            throw new IllegalStateException("Use init() function first!");
        tv.setTypeface(condensed);
    }

    /**
     * Sets the weather typeface for the provided {@link TextView}.
     *
     * @param tv the {@link TextView} to be styled with the weather typeface
     * @throws IllegalStateException if {@link #init(AssetManager)} has not been called yet
     */
    public static void setWeatherTypeface(final TextView tv) {
        if (weather == null)
            throw new IllegalStateException("Use init() function first!");
        tv.setTypeface(weather);
    }


    /**
     * Unlike setCustomFont(View, int), this has no init check, so before init it passes a null
     * typeface to the view.
     */
    public static void setTypeface(final TextView tv, final int typefaceType) {

        setCustomFont(tv, getTypefaceByType(typefaceType));
    }

    /**
     * Applies the font to the view itself or to every TextView below it. Views of any other kind
     * are skipped. An unknown id throws IllegalArgumentException before the init check runs.
     */
    public static void setCustomFont(final View rootView, final int typeface_type) {
        Typeface typeface = getTypefaceByType(typeface_type);
        if (typeface == null) {
            throw new IllegalStateException("Use init() function first!");
        }

        if (rootView instanceof ViewGroup)
            setCustomFont(((ViewGroup) rootView), typeface);
        else if (rootView instanceof TextView)
            setCustomFont((TextView) rootView, typeface);
    }

    /**
     * Placing default first is legal Java. Before init every valid id returns null.
     */
    private static Typeface getTypefaceByType(final int typefaceType) {
        switch (typefaceType) {
            default:
                throw new IllegalArgumentException("There is not typeface type with id = " + typefaceType);
            case FONT_REGULAR:
                return regular;
            case FONT_LIGHT:
                return light;
            case FONT_MEDIUM:
                return medium;
            case FONT_CONDENSED:
                return condensed;
            case FONT_WEATHER:
                return weather;
        }
    }

    private static void setCustomFont(final TextView tv, final Typeface toSet) {
        tv.setTypeface(toSet);
    }

    private static void setCustomFont(final ViewGroup container, final Typeface toSet) {
        // The child count is read once, so children added during the walk are not visited.
        final int childCount = container.getChildCount();
        processViewGroup(container, childCount, toSet);
    }

    private static void processViewGroup(final ViewGroup container, final int childCount, final Typeface toSet) {
        for (int i = 0; i < childCount; i++) {
            final View item = container.getChildAt(i);
            if (item instanceof TextView)
                setCustomFont(((TextView) item), toSet);
            else if (item instanceof ViewGroup)
                setCustomFont(((ViewGroup) item), toSet);
        }
    }
}
