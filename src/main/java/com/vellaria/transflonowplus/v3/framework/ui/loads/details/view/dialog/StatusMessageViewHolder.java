/*
 * Shows one status message in a row and reports a tap on it as that message's text.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;

public class StatusMessageViewHolder extends ViewHolder<StatusMessageItem> {

  private final OnClickListener<String> onClickListener;

  public StatusMessageViewHolder(View itemView,
      OnClickListener<String> onClickListener) {
    super(itemView);
    this.onClickListener = onClickListener;
  }

  @Override
  public void bind(StatusMessageItem statusMessageItem) {
    AppCompatTextView messageView = itemView.findViewById(R.id.status_message);
    messageView.setText(statusMessageItem.getValue());
    // The text comes from the item captured at bind time, so a tap reports the message this row
    // last showed, not a position.
    messageView.setOnClickListener(v -> onClickListener.onItemClicked(statusMessageItem.getValue()));
  }
}
