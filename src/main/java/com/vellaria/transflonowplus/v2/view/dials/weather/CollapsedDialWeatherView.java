package com.vellaria.transflonowplus.v2.view.dials.weather;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Concrete implementation of {@link WeatherDialView} for the "Collapsed" dial state.
 */
public class CollapsedDialWeatherView extends WeatherDialView {

  /**
   * Adds no behaviour of its own. Binding, updates, progress and error handling all come from
   * WeatherDialView.
   */
  public CollapsedDialWeatherView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
