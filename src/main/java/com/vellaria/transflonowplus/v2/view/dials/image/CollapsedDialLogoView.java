/*
 * Logo dial for the collapsed layout, adding only the layout constructor to LogoDialView.
 */
package com.vellaria.transflonowplus.v2.view.dials.image;

import android.content.Context;
import android.util.AttributeSet;

public class CollapsedDialLogoView extends LogoDialView {

    public CollapsedDialLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
