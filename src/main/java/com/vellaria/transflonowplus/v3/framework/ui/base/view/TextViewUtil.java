/*
 * Sets a text view's text and hides the view with GONE, so it takes no layout space, whenever
 * StringUtils.isEmpty reports the text empty; otherwise shows it.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

public class TextViewUtil {

    public static void showTextIfAvailable(AppCompatTextView txt, String text){
        boolean isEmpty = StringUtils.isEmpty(text);
        txt.setText(text);
        txt.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
