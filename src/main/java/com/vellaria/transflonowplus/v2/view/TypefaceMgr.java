/*
 * Process-wide singleton that builds Typefaces from asset font files and wraps them in
 * CustomTypeFaceSpan for styled text. setContext must be called before any asset-based method,
 * because createFromAssets reads fonts from the stored context's assets.
 */
package com.vellaria.transflonowplus.v2.view;

import android.content.Context;
import android.graphics.Typeface;

import com.vellaria.transflonowplus.v2.view.widgets.CustomTypeFaceSpan;

public class TypefaceMgr {
    public static final String ROBO_MEDIUM = "fonts/Medium.ttf";
    public static final String ROBO_LIGHT = "fonts/Light.ttf";

    //region Singleton Pattern
    private static final TypefaceMgr instance = new TypefaceMgr();

    public static TypefaceMgr getInstance() { return instance; }
    //endregion

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Typeface create(android.graphics.Typeface baseTypeface, int style) {
        return android.graphics.Typeface.create(baseTypeface, style);
    }

    public Typeface createFromAssets(String asset) {
        return Typeface.createFromAsset(context.getAssets(), asset);
    }

    public CustomTypeFaceSpan createCustomTypefaceSpan(String asset) {
        return new CustomTypeFaceSpan(createFromAssets(asset));
    }

    /**
     * Loads the asset font, then derives the requested style variant from it before wrapping it in
     * a span.
     */
    public CustomTypeFaceSpan createCustomTypefaceSpan(String asset, int style) {
        return new CustomTypeFaceSpan(create(createFromAssets(asset), style));
    }
}
