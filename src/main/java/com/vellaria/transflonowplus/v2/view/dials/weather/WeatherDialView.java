/*
 * Shows a weather dial: bind looks up the icon, temperature, location and progress views in the
 * inflated layout, update fills them from a WeatherData, and setProgress and onError switch which
 * of them are visible. bind must run before the other three, since they dereference the fields it
 * sets.
 */
package com.vellaria.transflonowplus.v2.view.dials.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.WeatherUtil;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.weather.WeatherData;
import com.vellaria.transflonowplus.v2.view.dials.base.DialView;

public class WeatherDialView extends DialView<WeatherData> {

  /**
   * Set only by bind; subclasses such as the expanded dial read temp and location right after
   * calling super.bind().
   */
  protected ImageView icon;
  protected TextView temp;
  protected TextView location;
  protected ProgressBar progressBar;

  public WeatherDialView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void bind() {
    icon = findViewById(R.id.weatherIcon);
    temp = findViewById(R.id.weatherTemp);
    location = findViewById(R.id.weatherLocation);
    progressBar = findViewById(R.id.weatherProgress);
  }

  @Override
  public void update(WeatherData weatherData) {
    icon.setImageResource(WeatherUtil.getIconFromCode(weatherData.imgRef));
    temp.setText(weatherData.temperature);
    location.setText(weatherData.locationName);
  }

  @Override
  protected void setProgress(boolean progress) {
    // Progress and content are exclusive: true shows only the spinner, while false hides it and
    // shows all three content views.
    progressBar.setVisibility(progress ? VISIBLE : GONE);
    icon.setVisibility(progress ? GONE : VISIBLE);
    temp.setVisibility(progress ? GONE : VISIBLE);
    location.setVisibility(progress ? GONE : VISIBLE);
  }

  @Override
  protected void onError() {
    icon.setImageResource(WeatherUtil.getIconFromCode(""));
    temp.setVisibility(GONE);
    location.setVisibility(GONE);
  }
}
