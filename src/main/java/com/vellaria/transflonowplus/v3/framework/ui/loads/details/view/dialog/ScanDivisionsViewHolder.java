/*
 * Shows one upload name in a row and reports taps on its title text as the row's adapter position.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;

public class ScanDivisionsViewHolder extends ViewHolder<ScanDivisionItem> {

  private final OnClickListener<Integer> onClickListener;

  public ScanDivisionsViewHolder(View itemView, OnClickListener<Integer> onClickListener) {
    super(itemView);
    this.onClickListener = onClickListener;
  }

  @Override
  public void bind(ScanDivisionItem item) {
    TextView scanDivision = itemView.findViewById(R.id.scan_chooser_title);
    scanDivision.setText(item.getScanDivision());
    // The position is read when the tap happens, not at bind time, so it stays right after rows
    // shift; it is RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter.
    scanDivision.setOnClickListener(v -> onClickListener.onItemClicked(getAdapterPosition()));
  }
}
