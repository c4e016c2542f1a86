/*
 * Turns a list of DailyForecast entries into rows for the forecast screen. getView reuses row
 * views through a ViewHolder stored in each view's tag and pulls the main, weather, wind, rain and
 * snow parts of an entry. It passes each value, or -410.0 when that part is absent, to a setter
 * that formats it, shows a dash or hides its block. setDate also colours a row when its calendar
 * day equals the highlighted date string given to the constructor.
 */
package com.vellaria.transflonowplus.ui.activities.weather.forecast;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.processor.weather.model.updated.DailyForecast;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubMain;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubRain;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubSnow;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubWeather;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubWind;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.WeatherUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ForecastAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    /**
     * Held as the list the caller passed; getCount and getItem read it directly.
     */
    private final List<DailyForecast> mItems;

    /**
     * Expected as MM/dd/yyyy text; null or empty turns highlighting off for every row.
     */
    private final String mHighlightedDate;

    ForecastAdapter(final Context context, final List<DailyForecast> items, final String highlightedDate) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
        this.mHighlightedDate = highlightedDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only freshly inflated rows get a new ViewHolder; recycled rows carry theirs in the tag,
        // so every setter below must overwrite whatever a previous item left behind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_forecast, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder vh = (ViewHolder) convertView.getTag();
        final DailyForecast forecast = getItem(position);
        final SubMain main = forecast.getMain();
        final List<SubWeather> weather = forecast.getWeather();
        final SubWind wind = forecast.getWind();
        final SubRain rain = forecast.getRain();
        final SubSnow snow = forecast.getSnow();

        // -410.0 marks a missing value
        vh.setMainTemp(main != null ? main.getTemp() : -410.0);

        // Only the first weather entry decides the icon; a null or empty list falls back to the
        // "default" code.
        vh.setIcon(weather != null && !weather.isEmpty() ? weather.get(0).getIcon() : "default");

        vh.setWindSpeed(wind != null ? wind.getSpeed() : -410.0);
        // A missing wind block also sends -410.0 to setBearing, which formatBearing turns into
        // "Unknown".
        vh.setBearing(wind != null ? wind.getDeg() : -410.0);
        vh.setSnowAmount(snow != null ? snow.getVolume() : -410.0);
        vh.setRainAmount(rain != null ? rain.getVolume() : -410.0);

        // The timestamp is in seconds; setDate multiplies it by 1000 before building dates.
        vh.setDate(forecast.getTimestamp(), mHighlightedDate);
        return convertView;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DailyForecast getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {

        //We need this format to compare the (now)to the highlighted date and eval if true
        private final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        /**
         * Row background that highlight and removeHighlight recolour.
         */
        private final LinearLayout container;

        private final TextView mainTempTv;

        private final ImageView mIcon;

        private final TextView mWindSpeed;

        /**
         * The snow and rain layouts are shown or hidden as whole blocks, while the amount
         * TextViews hold only the number text.
         */
        private final View mSnowLayout;
        private final TextView mSnowAmount;


        private final TextView mDay;

        private final TextView mMonth;

        private final TextView mWeekDay;

        private final TextView mWindCardinal;

        private final TextView mRainAmount;
        private final View mRainLayout;

        private final TextView mTime;

        public ViewHolder(final View root) {
            container = root.findViewById(R.id.ly_forecast_entry);
            mainTempTv = root.findViewById(R.id.lif_main_temp);
            mIcon = root.findViewById(R.id.lif_icon);
            mWindSpeed = root.findViewById(R.id.lif_wind_speed);
            mSnowLayout = root.findViewById(R.id.lif_snow_layout);
            mSnowAmount = root.findViewById(R.id.lif_snow);
            mDay = root.findViewById(R.id.lif_day);
            mMonth = root.findViewById(R.id.lif_month);
            mWeekDay = root.findViewById(R.id.tv_forecast_week_day);
            mWindCardinal = root.findViewById(R.id.lif_wind_cardinal);

            mRainAmount = root.findViewById(R.id.lif_rain);
            mRainLayout = root.findViewById(R.id.lif_rain_layout);

            mTime = root.findViewById(R.id.lif_time);
        }

        void highlight() {
            container.setBackgroundResource(R.color.light_blue_bg);
        }

        void removeHighlight() {
            container.setBackgroundResource(R.color.white);
        }

        void setMainTemp(double mainTemp) {
            // The exact comparison matches the marker that getView passes for a missing part; a
            // real temperature is rounded, for example 21.6 becomes 22, and inserted into the
            // temperature_forecast string.
            if (mainTemp != -410.0) {
                mainTempTv.setText(mainTempTv.getContext().getResources()
                        .getString(R.string.temperature_forecast, (int) Math.round(mainTemp)));
            } else {
                mainTempTv.setText("-");
            }
        }

        public void setIcon(String icon) {
            mIcon.setImageResource(WeatherUtil.getIconFromCode(icon));
        }

        void setWindSpeed(double windSpeed) {
            if (windSpeed != -410.0) {
                // Rounded to a whole number; for example 4.5 becomes 5, because Math.round rounds
                // halves up.
                mWindSpeed.setText(String.valueOf((int) Math.round(windSpeed)));
            } else {
                mWindSpeed.setText("-");
            }
        }

        void setSnowAmount(double snowAmount) {
            if (snowAmount == -410.0) {
                // INVISIBLE keeps the block's space in the row, unlike GONE.
                mSnowLayout.setVisibility(View.INVISIBLE);
            } else {
                // The amount goes through StringUtils.processDecimal and gets two single quote
                // characters appended.
                mSnowAmount.setText(String.format("%s''", StringUtils.processDecimal(snowAmount)));
                mSnowLayout.setVisibility(View.VISIBLE);
            }
        }

        void setRainAmount(double rain) {
            if (rain == -410.0) {
                mRainLayout.setVisibility(View.INVISIBLE);
            } else {
                mRainAmount.setText(String.format("%s''", StringUtils.processDecimal(rain)));
                mRainLayout.setVisibility(View.VISIBLE);
            }
        }

        void setDate(final long timestamp, final String highlightedDate) {
            final Calendar c = Calendar.getInstance();
            boolean isDateHighlighted = false;
            // With no highlighted date the comparison is skipped and the row is always reset to
            // white.
            if (!TextUtils.isEmpty(highlightedDate)) {
                try {
                    // Both dates are parsed with the MM/dd/yyyy pattern, so only the calendar day
                    // is compared, not the time; two entries from the same day are both
                    // highlighted.
                    String formattedDate = DateFormatter.formatMillisToShortDate(timestamp * 1000L);
                    Date d = sdf.parse(formattedDate);
                    Date d2 = sdf.parse(highlightedDate);
                    isDateHighlighted = d.equals(d2);
                } catch (Exception e) {
                    Log.e("ForecastAdapter", e.getMessage());
                }
            }

            // Both branches set the background because a recycled row may still carry the
            // highlight from another item.
            if (isDateHighlighted) {
                highlight();
            } else {
                removeHighlight();
            }

            // Calendar uses the device's default time zone, so day, month and weekday follow local
            // time.
            Date d = new Date(timestamp * 1000L);
            c.setTime(d);

            mDay.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            // Locale.US fixes the short names, for example Jan and Mon, whatever the device
            // language.
            mMonth.setText(c.getDisplayName(Calendar.MONTH,
                    Calendar.SHORT,
                    Locale.US));

            mWeekDay.setText(c.getDisplayName(Calendar.DAY_OF_WEEK,
                    Calendar.SHORT,
                    Locale.US));

            mTime.setText(DateFormatter.getHoursMinsFromDate(d, mTime.getContext()));
        }

        private int getIconFromCode(String code) {
            int resourceId = 0;

            switch (code) {

                case "01d":
                case "01n":
                    resourceId = R.drawable.ic_weather_01_details;
                    break;

                case "02d":
                case "02n":
                    resourceId = R.drawable.ic_weather_02_details;
                    break;

                case "03d":
                case "03n":
                    resourceId = R.drawable.ic_weather_03_details;
                    break;

                case "04d":
                case "04n":
                    resourceId = R.drawable.ic_weather_04_details;
                    break;

                case "09d":
                case "09n":
                    resourceId = R.drawable.ic_weather_09_details;
                    break;

                case "10d":
                case "10n":
                    resourceId = R.drawable.ic_weather_10_details;
                    break;

                case "11d":
                case "11n":
                    resourceId = R.drawable.ic_weather_11_details;
                    break;

                case "50d":
                case "50n":
                    resourceId = R.drawable.ic_weather_50_details;
                    break;

                case "13d":
                case "13n":
                    resourceId = R.drawable.ic_weather_13_details;
                    break;
            }

            return resourceId;
        }

        void setBearing(double windBearing) {
            String formattedBearing = formatBearing(windBearing);
            // Produces text such as NE followed by the label_wind string.
            mWindCardinal.setText(String.format("%s %s", formattedBearing, mWindCardinal.getResources().getString(R.string.label_wind)));
        }

        private String formatBearing(double angle) {

            // Negative angles above -180 are wrapped into the 0 to 360 range; for example, -90
            // becomes 270.
            if (angle < 0 && angle > -180) {
                angle = angle + 360;
            }

            // Values out of range, including the -410.0 missing marker, give Unknown.
            if(angle > 360 || angle < -180){
                return "Unknown";
            }

            String directions[] = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW", "N"};
            // Each of the sixteen sectors is 22.5 degrees wide and centred on its direction, hence
            // the 11.25 shift; for example, 270 gives (281.25 % 360) / 22.5 = 12.5, floored to 12,
            // which is W, and 350 gives 1.25 / 22.5, floored to 0, which is N.
            return directions[ (int)Math.floor(((angle+11.25)%360)/22.5) ];
        }
    }
}
