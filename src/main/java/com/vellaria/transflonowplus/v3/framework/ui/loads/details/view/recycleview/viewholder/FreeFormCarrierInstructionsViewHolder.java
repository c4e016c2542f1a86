/*
 * Shows free-form carrier instructions in the subtitle row with the title hidden, in a monospace
 * font, with links made tappable.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.graphics.Typeface;
import android.text.util.Linkify;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.FreeFormCarrierInstructionsItem;

public class FreeFormCarrierInstructionsViewHolder extends ViewHolder<FreeFormCarrierInstructionsItem> {
    public FreeFormCarrierInstructionsViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bind(FreeFormCarrierInstructionsItem item) {
        final AppCompatTextView titleTextView = itemView.findViewById(R.id.list_item_text);
        // The shared subtitle layout has a title view that this row leaves hidden; only the
        // subtitle carries text.
        titleTextView.setVisibility(View.GONE);

        final AppCompatTextView carrierInstructionsTextView = itemView.findViewById(R.id.list_item_subtitle);
        carrierInstructionsTextView.setText(item.getCarrierInstructions());
        carrierInstructionsTextView.setTypeface(Typeface.MONOSPACE);
        // Linkify.ALL scans the text already set for web addresses, email addresses and phone
        // numbers and turns them into links, so it must run after setText; setting the text again
        // afterwards would drop them.
        Linkify.addLinks(carrierInstructionsTextView, Linkify.ALL);
    }
}
