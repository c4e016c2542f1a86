/*
 * Builds a ForecastItemModel from JSON with Gson and round-trips it through a Parcel with
 * writeToParcel and CREATOR. The test then checks that the nested weather entry and the wind speed
 * come back.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A forecast entry as it is handed between components. */
@RunWith(RobolectricTestRunner.class)
public class ForecastItemModelTest {

    @Test
    public void theWeatherKeepsThroughAParcel() {
        ForecastItemModel item = new Gson().fromJson("{\"dt\":1500000000,\"humidity\":80,\"speed\":3.5,"
                + "\"weather\":[{\"id\":500,\"main\":\"Rain\",\"description\":\"light rain\",\"icon\":\"10d\"}]}",
                ForecastItemModel.class);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Reading starts where writing left off unless the position is reset to zero.
        parcel.setDataPosition(0);
        ForecastItemModel read = ForecastItemModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("light rain", read.getWeather().getDescription());
        // The icon string "10d" comes back as the number 10.
        assertEquals(10, read.getWeather().getIconInt());
        assertEquals(3.5, read.getSpeed(), 0);
    }
}
