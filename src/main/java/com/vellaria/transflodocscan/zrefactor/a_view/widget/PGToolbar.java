package com.vellaria.transflodocscan.zrefactor.a_view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflodocscan.R;

/**
 * The scanning screens' title bar: a back button, the title, a text action button (btAction) and
 * an icon action button (ibAction, hidden until a screen shows it).
 */
public class PGToolbar extends LinearLayout {

    private final View navigation;
    private final TextView title;
    private final Button action;

    public PGToolbar(Context context) {
        this(context, null);
    }

    public PGToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dsl_pg_toolbar, this, true);
        navigation = findViewById(R.id.ibNavigation);
        title = findViewById(R.id.tvToolbarTitle);
        action = findViewById(R.id.btAction);
        action.setVisibility(GONE);
    }

    public void setNavigationListener(OnClickListener listener) {
        navigation.setOnClickListener(listener);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Shows the text action button with this label and click listener.
     */
    public void setOnActionClickListener(String label, OnClickListener listener) {
        action.setText(label);
        action.setOnClickListener(listener);
        action.setVisibility(VISIBLE);
    }
}
