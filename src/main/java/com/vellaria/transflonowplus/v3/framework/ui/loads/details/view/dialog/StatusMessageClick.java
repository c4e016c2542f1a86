/*
 * Gives every status row, whatever its view type, the one text listener built in
 * StatusMessageListDialog, so a tap passes the row's message string there.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Click;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;

public class StatusMessageClick implements Click {

  private final OnClickListener<String> statusMessageClick;

  public StatusMessageClick(
      OnClickListener<String> statusMessageClick) {
    this.statusMessageClick = statusMessageClick;
  }

  @Override
  public OnClickListener get(int viewType) {
    return statusMessageClick;
  }
}
