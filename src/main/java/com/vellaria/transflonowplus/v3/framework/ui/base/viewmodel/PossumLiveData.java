/*
 * Event live data that drops setValue calls until setEnabled(true), since enabled starts false;
 * forceValue always delivers, bypassing that gate.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel;

import com.vellaria.transflonowplus.v2.mvvm.viewmodel.livedata.SingleLiveEvent;

public class PossumLiveData<T> extends SingleLiveEvent<T> {
  private boolean enabled;

  @Override
  public void setValue(T value) {
    if (enabled) {
      super.setValue(value);
    }
  }

  public void forceValue(T value) {
    super.setValue(value);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
