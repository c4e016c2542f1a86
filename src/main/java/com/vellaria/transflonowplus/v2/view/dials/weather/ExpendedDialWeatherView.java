package com.vellaria.transflonowplus.v2.view.dials.weather;

import android.content.Context;
import android.util.AttributeSet;

public class ExpendedDialWeatherView extends WeatherDialView {

  public ExpendedDialWeatherView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void bind() {
    super.bind();
    // Runs after super.bind() so that temp and location are already looked up before they are
    // scaled.
    autoScaleTextViews(temp, location);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Width spec is used for both dimensions to keep the dial square
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
