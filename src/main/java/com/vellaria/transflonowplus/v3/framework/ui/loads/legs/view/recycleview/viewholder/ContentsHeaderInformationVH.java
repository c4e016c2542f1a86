/*
 * Writes the header title of a contents header item into the single text view of its row; the
 * layout must hold an AppCompatTextView with id list_item_text.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data.ContentHeaderInformationItem;

public class ContentsHeaderInformationVH extends ViewHolder<ContentHeaderInformationItem> {

    public ContentsHeaderInformationVH(View view) {
        super(view);
    }

    @Override
    public void bind(ContentHeaderInformationItem item) {
        ((AppCompatTextView) itemView.findViewById(R.id.list_item_text)).setText(item.getHeaderTitle());
    }

}
