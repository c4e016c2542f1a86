/*
 * Binds a from/to route card showing company, three address lines, city, phone and contact for
 * each end, plus an optional ALK button. Every text field goes through a helper that hides the
 * view when the value is empty and shows it otherwise, so a reused card never keeps a field from
 * its previous item. Phone numbers are underlined and dial on tap, and the ALK button passes the
 * whole item to the listener supplied by LoadItemBinder.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.IntentUtil;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.DeliveryRouteItem;

public class DeliveryInfoDirectionalViewHolder extends ViewHolder<DeliveryRouteItem> {

    /**
     * Supplied by LoadItemBinder for the delivery route type; only the ALK button calls it.
     */
    private final OnClickListener<DeliveryRouteItem> onClickListener;

    public DeliveryInfoDirectionalViewHolder(final View itemView,
                                             OnClickListener<DeliveryRouteItem> onClickListener) {
        super(itemView);
        this.onClickListener = onClickListener;
    }

    @Override
    public void bind(DeliveryRouteItem item) {
        setText(R.id.tv_company_name_from, item.getCompanyNameFrom());
        setText(R.id.tv_company_name_to, item.getCompanyNameTo());

        setText(R.id.tv_address_line_one_from, item.getAddressLineOneFrom());
        setText(R.id.tv_address_line_one_to, item.getAddressLineOneTo());

        setText(R.id.tv_address_line_two_from, item.getAddressLineTwoFrom());
        setText(R.id.tv_address_line_two_to, item.getAddressLineTwoTo());

        setText(R.id.tv_address_line_three_from, item.getAddressLineThreeFrom());
        setText(R.id.tv_address_line_three_to, item.getAddressLineThreeTo());

        setText(R.id.tv_city_from, item.getCityFrom());
        setText(R.id.tv_city_to, item.getCityTo());

        setPhone(R.id.tv_phone_from, item.getPhoneFrom());
        setPhone(R.id.tv_phone_to, item.getPhoneTo());

        setContact(R.id.tv_contact_from, item.getContactFrom());
        setContact(R.id.tv_contact_to, item.getContactTo());

        // When the item has no ALK the button is hidden but keeps any earlier listener, which does
        // no harm because a gone view receives no taps.
        if (item.hasAlk()) {
            showAlk(item);
        } else {
            itemView.findViewById(R.id.alk_button).setVisibility(View.GONE);
        }
    }

    private void showAlk(DeliveryRouteItem element) {
        final AppCompatTextView alkButton = itemView.findViewById(R.id.alk_button);
        alkButton.setVisibility(View.VISIBLE);

        alkButton.setOnClickListener(view -> onClickListener.onItemClicked(element));
    }

    private void setContact(int resId, String contactName) {
        final AppCompatTextView from = itemView.findViewById(resId);
        // isEmpty is called directly on the value, so each getter used in bind must return a
        // non-null string; a null value throws NullPointerException.
        if (contactName.isEmpty()) {
            from.setVisibility(View.GONE);
        } else {
            from.setVisibility(View.VISIBLE);
            from.setText(contactName);
        }
    }

    private void setPhone(int resId, String phoneNumber) {
        final AppCompatTextView from = itemView.findViewById(resId);
        if (phoneNumber.isEmpty()) {
            from.setVisibility(View.GONE);
        } else {
            from.setVisibility(View.VISIBLE);
            from.setText(phoneNumber);
            // Adds the underline flag while keeping the existing paint flags.
            from.setPaintFlags(from.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The dial target is "tel:" followed by the number exactly as given, e.g. 123 gives
            // tel:123.
            from.setOnClickListener(view -> IntentUtil.handleDialIntent(view.getContext(), "tel:" + phoneNumber));
        }
    }

    private void setText(int resId, String text) {
        final AppCompatTextView from = itemView.findViewById(resId);
        if (text.isEmpty()) {
            from.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly because a reused view may have been hidden by an empty
            // value in an earlier item.
            from.setVisibility(View.VISIBLE);
            from.setText(text);
        }
    }
}
