/*
 * Abstract base for the panels the tablet dashboard switches between. Each panel can set the
 * shared left header text and icon with one click listener, and must implement show, hide and back
 * handling for the hosting activity.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.widgets.IconTextView;

public abstract class DashboardV3 {

    private final TextView leftText;

    private final IconTextView leftIcon;

    protected final DashboardV3Activity activity;

    protected final FragmentManager fragmentManager;

    /**
     * Looks the header views up through the activity, so the activity's content view must already
     * be set when a panel is constructed.
     */
    public DashboardV3(DashboardV3Activity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.leftText = (TextView) this.activity.findViewById(R.id.tab_dash_left_text);
        this.leftIcon = (IconTextView) this.activity.findViewById(R.id.tab_dash_dash_icon);
    }

    /**
     * The text and the icon get the same listener, so tapping either one does the same thing.
     */
    public void setLeftView(String text, String iconText, View.OnClickListener listener) {
        setLeftText(text, listener);
        setLeftIcon(iconText, listener);
    }

    protected void setLeftText(String text, View.OnClickListener listener) {
        leftText.setText(text);
        leftText.setOnClickListener(listener);
    }

    protected void setLeftIcon(String iconText, View.OnClickListener listener) {
        leftIcon.setText(iconText);
        leftIcon.setOnClickListener(listener);
    }

    public abstract void show();

    public abstract void hide();

    public abstract boolean onBackPressed();

}
