/*
 * Holds one cell of the overflow menu grid. The adapter pushes the title, icon, active state and
 * dash flag into it through the OverflowGridItemView setters. A click asks the shared presenter
 * for the item at the cell's current adapter position. Items whose function class is "Menu" make
 * the presenter open a sub-menu by dash tag; any other item starts its intent if some activity
 * resolves it, or shows a long toast otherwise. Every click then logs a navigation analytics
 * event.
 */
package com.vellaria.transflonowplus.v2.view.menu.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.menu.main.GridMenuImage;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuContract;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

public class BasicOverflowViewHolder extends RecyclerView.ViewHolder implements OverflowGridItemView {

    /**
     * Filled by the app component in the constructor; setIcon passes it to the image, which does
     * the loading into the view.
     */
    @Inject
    TFImageLoader imageLoader;
    private final TextView titleTv;
    private final ImageView iconView;
    private final View gridBorder;
    private final TextView dashIndicator;

    BasicOverflowViewHolder(View itemView, OverflowMenuContract.OverflowMenuPresenter presenter) {
        super(itemView);
        AppComponentProvider.getAppComponent().inject(this);
        titleTv = itemView.findViewById(R.id.grid_title);
        iconView = itemView.findViewById(R.id.grid_icon);
        gridBorder = itemView.findViewById(R.id.grid_border_view);
        dashIndicator = itemView.findViewById(R.id.grid_dash_indicator);

        // The position is read at click time rather than bind time, so a recycled holder looks up
        // the row it shows now.
        itemView.setOnClickListener(view -> {
            OverflowMenuItem overflowMenuItem = presenter.getOverflowMenuItem(getAdapterPosition());

            String functionClass = overflowMenuItem.getFunctionClass();
            if ("Menu".equals(functionClass)) {
                presenter.loadSubMenuFromDashTag(overflowMenuItem.getDashTag());
            } else {
                Intent action = overflowMenuItem.getAction();
                Context context = view.getContext();
                // resolveActivity returns null when no installed app handles the intent, and
                // starting such an intent would throw ActivityNotFoundException, so the toast is
                // shown instead.
                if (action.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(action);
                } else {
                    Toast.makeText(context, context.getString(R.string.error_no_application_intent_filter_available), Toast.LENGTH_LONG).show();
                }
            }
            // Runs after both branches, including when no activity could be resolved.
            sendAnalyticsEvent(presenter.getCurrentFleetId(), overflowMenuItem.getTitle(), functionClass);
        });
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);

    }


    @Override
    public void setIcon(GridMenuImage image, boolean tinted) {
        image.loadIcon(imageLoader, iconView);
        // The tint is cleared with null in the other branch so a recycled holder does not keep the
        // primary tint from an earlier item.
        if (tinted) {
            ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.primary)));
        } else {
            ImageViewCompat.setImageTintList(iconView, null);
        }
    }

    @Override
    public void setActive(boolean shouldShow) {
        int color;
        if (shouldShow) {
            color = ContextCompat.getColor(itemView.getContext(), R.color.tf_on_state);
        } else {
            color = ContextCompat.getColor(itemView.getContext(), R.color.grey_dark);
        }

        // mutate() gives this cell its own copy of the border drawable so the color does not reach
        // other cells sharing its state. From API 22 DrawableCompat tinting is used; older
        // versions fall back to a SRC_IN color filter, which paints the color inside the
        // drawable's shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            DrawableCompat.setTint(gridBorder.getBackground().mutate(), color);
        } else {
            gridBorder.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

    }

    @Override
    public void setDashIndicator(boolean on) {
        dashIndicator.setVisibility((on) ? View.VISIBLE : View.GONE);
    }

    /**
     * The location property is fixed to "Overflow" for every event sent from this holder.
     */
    private void sendAnalyticsEvent(String fleetId, String title, String functionClass) {
        AnalyticsEventCode analyticsEventCode = new AnalyticsEventCode(AnalyticsEventCode.NAV_MENU_ITEM_SELECTED);
        ArrayMap<String, Object> properties = new ArrayMap<>();

        properties.put("fleetId", fleetId);
        properties.put("title", title);
        properties.put("functionClass", functionClass);
        properties.put("location", "Overflow");

        Analytics.getInstance(TransFloApp.instance).sendEvent(analyticsEventCode, properties);
    }
}
