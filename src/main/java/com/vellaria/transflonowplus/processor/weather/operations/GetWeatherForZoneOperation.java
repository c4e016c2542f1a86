/*
 * Fetches current weather for a map area and turns each reported location into a MarkerOptions
 * carrying a rendered image of its icon and temperature. doWork derives the north-west and
 * south-east corners from the bounds and asks WeatherApi for that zone at the stored zoom level.
 * It parses the reply into WeatherZoneModel and builds one marker for each item that has weather
 * data. A null or "[]" reply is not parsed and is handled as a newly constructed WeatherZoneModel
 * instead. Each icon comes from a WeatherMarker view that is drawn off-screen into a bitmap.
 */
package com.vellaria.transflonowplus.processor.weather.operations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.weather.model.WeatherModel;
import com.vellaria.transflonowplus.processor.weather.model.WeatherZoneItemModel;
import com.vellaria.transflonowplus.processor.weather.model.WeatherZoneModel;
import com.vellaria.transflonowplus.processor.weather.net.WeatherApi;
import com.vellaria.transflonowplus.ui.activities.weather.weather.WeatherMarker;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GetWeatherForZoneOperation extends Operation<List<MarkerOptions>> {

    /**
     * A reply of exactly "[]" is treated like no reply at all, so it is never parsed as a
     * WeatherZoneModel.
     */
    private static final String EMPTY_RESULT = "[]";


    private static final String TAG = Log.getNormalizedTag(GetWeatherForZoneOperation.class);

    private final Uri mWeatherUri;
    private final LatLngBounds mZone;
    private final int mZoomLevel;

    public GetWeatherForZoneOperation(Context context, final Uri weatherUri, final LatLngBounds zone, final int zoomLevel) {
        super(context);
        this.mWeatherUri = weatherUri;
        this.mZone = zone;
        this.mZoomLevel = zoomLevel;
    }

    @Override
    protected List<MarkerOptions> doWork() throws JustThrowable {
        final Pair<LatLng, LatLng> corners = getCorners(mZone);
        final LatLng topLeftCorner = corners.first;
        final LatLng bottomRightCorner = corners.second;

        // The arguments go west longitude, north latitude, east longitude, south latitude. With NE
        // (40,-80) and SW (30,-90) this sends -90.0, 40.0, -80.0 and 30.0, followed by the zoom
        // level.
        final String weatherForZoneStringResult = WeatherApi.getWeatherForZone(mContext, mWeatherUri, topLeftCorner.longitude, topLeftCorner.latitude, bottomRightCorner.longitude, bottomRightCorner.latitude, mZoomLevel);

        final WeatherZoneModel weatherZone;

        final JsonHandler<WeatherZoneModel> weatherZoneJsonHandler = new JsonHandler<>();

        if(weatherForZoneStringResult == null || weatherForZoneStringResult.equals(EMPTY_RESULT)) {
            weatherZone = new WeatherZoneModel();
        } else {
            weatherZone = weatherZoneJsonHandler.fromJsonString(weatherForZoneStringResult, WeatherZoneModel.class);
        }

        if (weatherZone != null && weatherZone.getList() != null) {
            // Generate the markers
            final List<MarkerOptions> markers = new ArrayList<>(weatherZone.getList().length);

            // Items without weather data get no marker, so the result can hold fewer entries than
            // the reply.
            for (WeatherZoneItemModel item : weatherZone.getList()) {

                final BitmapDescriptor descriptor = getWeatherIcon(item);

                if(descriptor == null) {
                    continue;
                }

                // anchor(0.5, 1.0) puts the bottom centre of the image on the item's coordinate.
                // zIndex 1.5 draws these markers above markers left at the default z-index of 0.
                final MarkerOptions options = new MarkerOptions()
                        .draggable(false)
                        .position(item.getCoord())
                        .icon(descriptor)
                        .anchor(0.5f, 1.0f)
                        .zIndex(1.5f);

                    markers.add(options);

            }
            return markers;
        }

        // Reached when parsing gives null or the model holds no list.
        return new ArrayList<>();

    }

    /**
     * Builds the two remaining corners from northeast and southwest, top-left first, e.g. NE
     * (40,-80) and SW (30,-90) give (40,-90) and (30,-80).
     */
    private Pair<LatLng, LatLng> getCorners(final LatLngBounds latLngBounds) {

        final LatLng northeast = latLngBounds.northeast;
        final LatLng southwest = latLngBounds.southwest;

        // Get diagonals of bounds box
        final LatLng southeastCorner = new LatLng(southwest.latitude, northeast.longitude);
        final LatLng northwestCorner = new LatLng(northeast.latitude, southwest.longitude);

        return new Pair<>(northwestCorner, southeastCorner);
    }

    private BitmapDescriptor getWeatherIcon(final WeatherZoneItemModel weatherZoneItem) {
        final WeatherModel weather = weatherZoneItem.getWeather();
        if(weather == null) {
            return null;
        }


        // The view is never attached to a window, so it has to be measured, laid out and drawn by
        // hand in that order. Without the measure step its measured size stays 0, and
        // Bitmap.createBitmap rejects a zero width or height.
        WeatherMarker weatherMarker = new WeatherMarker(mContext);
        weatherMarker.setIcon(weather.getIconInt());
        weatherMarker.setTemperature(weatherZoneItem.getTemperatureModel().getTemp());
        // UNSPECIFIED lets the view take whatever size its content asks for.
        weatherMarker.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        weatherMarker.layout(0, 0, weatherMarker.getMeasuredWidth(), weatherMarker.getMeasuredHeight());
        // ARGB_8888 keeps an alpha channel, so the area around the drawn marker stays transparent
        // on the map.
        final Bitmap bitmap = Bitmap.createBitmap(weatherMarker.getMeasuredWidth(), weatherMarker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        weatherMarker.draw(canvas);


        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
