/*
 * Displays an EmptyItem in a recycler row by writing its text into the row's tvEmpty text view;
 * bind looks that view up again on every call instead of caching it.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.EmptyItem;

public class EmptyViewHolder extends ViewHolder<EmptyItem> {
  public EmptyViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void bind(EmptyItem item) {
    ((AppCompatTextView) itemView.findViewById(R.id.tvEmpty)).setText(item.getText());
  }
}
