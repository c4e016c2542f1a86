/*
 * Shows a weather forecast list for a place described by intent extras. Each time the screen
 * starts, it shows a spinner and runs GetForecastOperation through a Processor. The observer's
 * onNext or onError then hides the spinner and either fills the list or reports the error. The
 * place name and country go into a ForecastHeader added above the rows. The highlighted date from
 * the intent is handed to ForecastAdapter so that a matching day can be marked.
 */
package com.vellaria.transflonowplus.ui.activities.weather.forecast;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.weather.model.updated.DailyForecast;
import com.vellaria.transflonowplus.processor.weather.model.updated.ForecastResponse;
import com.vellaria.transflonowplus.processor.weather.model.updated.SubCity;
import com.vellaria.transflonowplus.processor.weather.operations.GetForecastOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

import java.util.Collections;
import java.util.List;

public class ForecastActivity extends BaseActivity {

    public static final String EXTRA_FORECAST_URI = "uri_forecast_extra";

    public static final String EXTRA_FIND_CITY_URI = "uri_find_city_extra";

    public static final String EXTRA_COORDS = "coords_extra";

    /**
     * Read as a date string that ForecastAdapter parses with the MM/dd/yyyy pattern; a row is
     * highlighted only when its day matches.
     */
    public static final String EXTRA_HIGHLIGHTED_DATE = "hightlighted_date_extra";

    private ProgressBar mProgress;

    private TextView mEmpty;

    private ListView mList;

    private ForecastHeader header;

    private String highlightedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast);
        addAlertsMessagesHomeIcons();
        mProgress = findViewById(android.R.id.progress);
        mList = findViewById(android.R.id.list);
        mEmpty = findViewById(android.R.id.empty);
        highlightedDate = getIntent().getStringExtra(EXTRA_HIGHLIGHTED_DATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate reloads the forecast every time the screen
        // becomes visible again, so showData must cope with being called more than once.
        setInProgress(true);
        performOperation();
    }

    private void performOperation() {

        final Intent intent = getIntent();

        // Any of these three extras is null when the caller did not put it, and all three go to
        // GetForecastOperation unchanged.
        Uri forecastUri = intent.getParcelableExtra(EXTRA_FORECAST_URI);

        Uri findCityUri = intent.getParcelableExtra(EXTRA_FIND_CITY_URI);

        LatLng coordsLatLng = intent.getParcelableExtra(EXTRA_COORDS);

        new Processor<ForecastResponse>()
                .performOperation(Processor.getId(),
                        new GetForecastOperation(this, forecastUri, findCityUri, coordsLatLng),
                        new SimpleObserver<ForecastResponse>() {
                            @Override
                            public void onNext(ForecastResponse response) {
                                // Only a cod of 200 counts as success; any other code is shown as
                                // an empty list with the empty view, not as an error.
                                if (response.getCod() == 200) {
                                    showData(response);
                                } else {
                                    showData(null);
                                }
                                setInProgress(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // On error the list content and the empty view are left as they
                                // were; only the spinner is hidden and the list made visible
                                // again.
                                showError(t);
                                setInProgress(false);
                            }
                        });
    }

    private void setInProgress(boolean isLoading) {
        // While loading, the list becomes INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        mProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mList.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    private void showData(final ForecastResponse response) {
        // Each successful response adds a new ForecastHeader, so without this removal a reload
        // would stack a second header above the first.
        if (mList.getHeaderViewsCount() > 0 && header != null) {
            mList.removeHeaderView(header);
        }
        List<DailyForecast> data;
        if (response != null) {
            final SubCity city = response.getCity();
            header = new ForecastHeader(this);
            header.setName(city.getName());
            header.setAddress(city.getCountry());
            mList.addHeaderView(header);
            data = response.getList();
            mEmpty.setVisibility(View.GONE);
        } else {
            // An empty list still gets a fresh adapter, so rows from an earlier successful load
            // are cleared.
            data = Collections.emptyList();
            mEmpty.setVisibility(View.VISIBLE);
        }
        final ForecastAdapter adapter = new ForecastAdapter(this, data, highlightedDate);
        mList.setAdapter(adapter);
    }
}
