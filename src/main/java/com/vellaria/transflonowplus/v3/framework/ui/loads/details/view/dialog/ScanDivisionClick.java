/*
 * Hands the same position listener to every row regardless of view type, so all scan rows report
 * taps to one handler in ScanChooserDialog.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.dialog;

import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.Click;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.recycleadapter.OnClickListener;

public class ScanDivisionClick implements Click {

  private final OnClickListener<Integer> onClickListener;

  public ScanDivisionClick(OnClickListener<Integer> onClickListener) {
    this.onClickListener = onClickListener;
  }

  @Override
  public OnClickListener get(int viewType) {
    return onClickListener;
  }
}
