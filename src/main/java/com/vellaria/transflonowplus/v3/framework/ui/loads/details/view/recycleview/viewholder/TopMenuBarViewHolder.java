/*
 * Wires the buttons of a top menu bar. bind() walks the item's element list and sends each
 * element, by its type, to a helper that shows, hides or enables the matching button and attaches
 * a click handler. Every handler forwards its element to the one shared listener. Element types
 * outside the four cases are skipped, and a type absent from the list leaves its button as the
 * layout or an earlier bind left it.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.TopMenuBarItem;

/**
 * Item view holder representing a {@link TopMenuBarItem}
 *
 * <p>
 * It will handle the
 * onClickListener for the different elements on the view
 * </p>
 */
public class TopMenuBarViewHolder extends ViewHolder<TopMenuBarItem> {

    /**
     * Shared by every button; it receives the element whose button was tapped, so the caller tells
     * the buttons apart by the element's type.
     */
    private final OnClickListener<TopMenuBarItem.Element> onClickListener;

    /**
     * Instantiate a {@link TopMenuBarViewHolder} representing a {@link TopMenuBarItem} object
     *
     * @param view is the itemView to inflate
     * @param onClickListener receives the itemClicked
     */
    public TopMenuBarViewHolder(View view, OnClickListener<TopMenuBarItem.Element> onClickListener) {
        super(view);
        this.onClickListener = onClickListener;
    }

    @Override
    public void bind(TopMenuBarItem menuItem) {
        // Elements are handled in list order; if a type appears twice, the later element's
        // visibility and handler win.
        for (TopMenuBarItem.Element element : menuItem.getElementList()) {
            // element types: 0 = messages, 1 = scan, 2 = stops, 3 = map
            switch (element.type) {
                case TopMenuBarItem.Element.MESSAGE:
                    showMessage(element);
                    break;
                case TopMenuBarItem.Element.SCAN:
                    showScan(element);
                    break;
                case TopMenuBarItem.Element.STOP:
                    setStops(element);
                    break;
                case TopMenuBarItem.Element.MAP:
                    enableMap(element);
                    break;
            }
        }
    }


    // Private methods

    private void showMessage(TopMenuBarItem.Element element) {
        AppCompatImageButton btnShowMessages = itemView.findViewById(R.id.btn_delivery_messages);
        View view = itemView.findViewById(R.id.view);

        // The extra view is shown and hidden together with the button.
        view.setVisibility(element.isEnabled() ? View.VISIBLE : View.GONE);
        btnShowMessages.setVisibility(element.isEnabled() ? View.VISIBLE : View.GONE);

        // Passing null when the element is disabled clears any handler left by an earlier bind of
        // this recycled holder.
        btnShowMessages.setOnClickListener(element.isEnabled() ? view1 -> this.onClickListener.onItemClicked(element) : null);
    }
    private void showScan(TopMenuBarItem.Element element) {
        AppCompatImageButton btnScanWithMobileLoads = itemView.findViewById(R.id.btn_delivery_scan_with_mobile_loads);
        View view2 = itemView.findViewById(R.id.view2);

        view2.setVisibility(element.isEnabled() ? View.VISIBLE : View.GONE);
        btnScanWithMobileLoads.setVisibility(element.isEnabled() ? View.VISIBLE : View.GONE);

        btnScanWithMobileLoads.setOnClickListener(element.isEnabled() ? view1 -> this.onClickListener.onItemClicked(element) : null);


    }
    private void setStops(TopMenuBarItem.Element element) {
        View btnStopsList = itemView.findViewById(R.id.btn_stops_list);

        // The stops button gets a handler whatever the element's enabled flag is.
        btnStopsList.setOnClickListener(view -> this.onClickListener.onItemClicked(element));
    }
    private void enableMap(TopMenuBarItem.Element element) {
        AppCompatImageButton btnShowMap = itemView.findViewById(R.id.btn_delivery_map);
        // The map button stays visible; when it is disabled, the handler set below does not fire,
        // because a disabled view does not deliver clicks.
        btnShowMap.setEnabled(element.isEnabled());
        btnShowMap.setOnClickListener(view -> this.onClickListener.onItemClicked(element));
    }
}
