/*
 * Binds regular load rows. After the shared bind, it shows the pickup and delivery container and
 * hides the free-form summary. It then fills origin and destination company, address, contact and
 * phone, plus shipping and delivery date and time. Empty values hide their views through setText
 * or this class's own setPhone.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view.recycleview.viewholder;

import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.IntentUtil;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data.Company;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data.LoadItem;

public class LoadVH extends BaseViewHolder<LoadItem> {

    public LoadVH(View itemView, OnClickListener<String> loadScanClickListener) {
        super(itemView, loadScanClickListener);
    }

    @Override
    public void bind(LoadItem item) {
        super.bind(item);
        this.itemView.findViewById(R.id.rl_load_info_container).setVisibility(View.VISIBLE);
        // This row uses the same layout as a free-form row, which may have left the container
        // hidden and the summary shown, so both must be set explicitly.
        this.itemView.findViewById(R.id.tv_load_free_form_summary).setVisibility(View.GONE);

        // Both companies are dereferenced without a check, so getFromCompany and getToCompany must
        // not return null.
        Company fromCompany = item.getFromCompany();
        Company toCompany = item.getToCompany();

        setText(R.id.tv_company_from, fromCompany.getName());
        setText(R.id.tv_addrs_from, fromCompany.getAddress());
        setText(R.id.tv_contactName_from, item.getContactNameFrom());
        setPhone(R.id.tv_phone_from, fromCompany.getPhoneNumber());

        setText(R.id.tv_company_to, toCompany.getName());
        setText(R.id.tv_addrs_to, toCompany.getAddress());
        setText(R.id.tv_contactName_to, item.getContactNameTo());
        setPhone(R.id.tv_phone_to, toCompany.getPhoneNumber());

        setText(R.id.tv_shipping_date, item.getShippingDate());
        setText(R.id.tv_shipping_time, item.getShippingTime());
        setText(R.id.tv_delivery_date, item.getDeliveryDate());
        setText(R.id.tv_delivery_time, item.getDeliveryTime());
    }

    /**
     * This is separate from the base class's private setPhone. It calls isEmpty directly, so phone
     * must be non-null, and it makes the number itself the tappable, underlined text.
     */
    private void setPhone(int layoutId, String phone) {
        final AppCompatTextView textView = this.itemView.findViewById(layoutId);
        if (phone.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(phone);
            // The underline marks the number as tappable; it is added to the view's existing paint
            // flags.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // An empty number never gets here, so the row only dials a non-empty number.
            textView.setOnClickListener(v -> IntentUtil.handleDialIntent(v.getContext(), "tel:" + phone));
        }
    }
}
