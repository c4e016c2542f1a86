package com.vellaria.transflonowplus.processor.weather.model.updated;

import java.util.List;

/**
 * A forecast: the service's status code (200 when found), the city and its entries in time order.
 */
public class ForecastResponse {

    private int cod;
    private SubCity city;
    private List<DailyForecast> list;

    public int getCod() {
        return cod;
    }

    public SubCity getCity() {
        return city;
    }

    public List<DailyForecast> getList() {
        return list;
    }
}
