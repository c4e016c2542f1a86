/*
 * Tells the shared Adapter to inflate list_item_status_message for every view type and wrap each
 * row in a StatusMessageViewHolder.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Binder;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Click;

public class StatusMessageBinder implements Binder {

  private final Click click;

  public StatusMessageBinder(Click click) {
    this.click = click;
  }

  @Override
  public ViewHolder create(View view, int viewType) {
    // The holder gets whatever listener the Click returns for the view type; StatusMessageClick
    // gives every type the same one.
    return new StatusMessageViewHolder(view, click.get(viewType));
  }

  @Override
  public int layout(int viewType) {
    return R.layout.list_item_status_message;
  }
}
