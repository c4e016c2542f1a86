/*
 * Binds free-form load rows. After the shared bind, it hides the structured pickup and delivery
 * container and shows the item's free-form text in the summary view. setText hides that view when
 * the text is empty.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.view.recycleview.viewholder;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;
import com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data.LoadFreeFormItem;

public class LoadFreeFormVH extends BaseViewHolder<LoadFreeFormItem> {

    public LoadFreeFormVH(View itemView, OnClickListener<String> loadScanClickListener) {
        super(itemView, loadScanClickListener);
    }

    @Override
    public void bind(LoadFreeFormItem item) {
        super.bind(item);
        this.itemView.findViewById(R.id.rl_load_info_container).setVisibility(View.GONE);
        setText(R.id.tv_load_free_form_summary, item.getFreeFormInfo());
    }
}
