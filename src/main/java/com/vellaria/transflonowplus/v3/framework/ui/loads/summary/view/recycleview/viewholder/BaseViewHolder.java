/*
 * Fills a load row from a BaseItem. A tap on the row opens the load's detail screen, and the scan
 * icon reports the load id to the supplied listener. Status, name, fleet, call button, broker
 * logo, stop count and three flag icons are also set. Each view bind touches is set to either
 * state, shown or hidden, because a recycled row still carries the previous item's values.
 * Subclasses call bind first, then use setText and setVisibility for their own views.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view.recycleview.viewholder;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.gross.loads.info.LoadInfoSplit;
import com.vellaria.transflonowplus.ui.widgets.MultiStopView;
import com.vellaria.transflonowplus.util.IntentUtil;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data.BaseItem;

public class BaseViewHolder<T extends BaseItem> extends ViewHolder<T> {
    private final OnClickListener<String> onClickListener;

    public BaseViewHolder(View itemView, OnClickListener<String> loadScanClickListener) {
        super(itemView);
        this.onClickListener = loadScanClickListener;
    }

    @Override
    public void bind(T item) {
        this.itemView.setOnClickListener(v -> {
            // The load id must parse as a decimal int; any other string throws
            // NumberFormatException when the row is tapped, not during bind.
            final Intent intent = LoadInfoSplit.getIntent(v.getContext(), null, Integer.parseInt(item.getLoadId()));
            v.getContext().startActivity(intent);
        });
        AppCompatImageView ic_scan = this.itemView.findViewById(R.id.ic_load_scanned);
        // The icon is set even when it is hidden: an empty confirmation number gives the scan
        // icon, and any value gives the scanned one.
        ic_scan.setImageResource(StringUtils.isEmpty(item.getConfirmationNumber()) ? R.drawable.ic_scan_load : R.drawable.ic_scanned_load);
        if (item.showScan()) {
            ic_scan.setVisibility(View.VISIBLE);
            ic_scan.setOnClickListener(v -> this.onClickListener.onItemClicked(item.getLoadId()));
        } else {
            ic_scan.setVisibility(View.GONE);
        }
        if (item.getBrokerLogo() != null) {
            // The same express drawable serves as both the placeholder and the error image.
            PicassoImageLoader
                    .persistent()
                    .loadImage(item.getBrokerLogo(),
                            R.drawable.ic_transflo_express_v2,
                            R.drawable.ic_transflo_express_v2, (ImageView) this.itemView.findViewById(R.id.ivBrokerLogo));
        } else {
            // A recycled row drops the earlier item's logo, and any load of it still running.
            PicassoImageLoader.persistent().cancelLoad(this.itemView.findViewById(R.id.ivBrokerLogo));
            ((ImageView) this.itemView.findViewById(R.id.ivBrokerLogo)).setImageDrawable(null);
        }
        setText(R.id.tv_load_status, item.getLoadStatus());
        // The "#" prefix makes the string non-empty, so setText always shows this view.
        setText(R.id.list_item_text, "#" + item.getLoadName());
        setText(R.id.list_item_recipient, item.getFleetAssigned());
        // getPhone must not return null, because setPhone reads its label straight away.
        setPhone(item.getPhone());
        MultiStopView multistop = this.itemView.findViewById(R.id.icon_multistop);
        multistop.setCount(item.getStopsCount());

        setVisibility(R.id.icon_adhesive, item.isAdhesive());
        setVisibility(R.id.icon_fragile, item.isFragile());
        setVisibility(R.id.icon_high_value, item.isHighValue());
    }

    protected void setVisibility(int layoutId, boolean visibit) {
        this.itemView.findViewById(layoutId).setVisibility(visibit ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty value hides the view instead of showing a blank line, so rows without that field
     * collapse.
     */
    protected void setText(int layoutId, String info) {
        if (StringUtils.isEmpty(info)) {
            setVisibility(layoutId, false);
        } else {
            setVisibility(layoutId, true);

            AppCompatTextView textView = this.itemView.findViewById(layoutId);
            textView.setText(info);
        }
    }

    private void setPhone(BaseItem.Phone phone) {
        AppCompatButton btn_load_call_number = this.itemView.findViewById(R.id.btn_load_call_number);
        if (StringUtils.isEmpty(phone.label)) {
            btn_load_call_number.setVisibility(View.GONE);
            // The listener is cleared so that a recycled row cannot dial the previous item's
            // number.
            btn_load_call_number.setOnClickListener(null);
        } else {
            btn_load_call_number.setVisibility(View.VISIBLE);
            // The three leading spaces leave room for the icon; the span over index 0 to 1 draws
            // the call icon in place of the first space, so the label "Dispatch" shows as the
            // icon, two spaces, then Dispatch.
            Spannable callButtonText = new SpannableString("   " + phone.label);
            callButtonText.setSpan(
                    new ImageSpan(this.itemView.getContext(), R.drawable.ic_call_btn, DynamicDrawableSpan.ALIGN_BASELINE),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            btn_load_call_number.setText(callButtonText);
            btn_load_call_number.setOnClickListener(v -> IntentUtil.handleDialIntent(this.itemView.getContext(), "tel://" + phone.number));
        }
    }
}
