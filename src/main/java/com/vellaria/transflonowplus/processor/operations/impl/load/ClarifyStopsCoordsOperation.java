/*
 * Fills in latitude and longitude for each stop's address, first with the platform Geocoder and,
 * when that finds nothing, with WebCoder. call builds one OnSubscribeBehavior-backed Observable
 * per stop and merges them into GeocoderObserver, which ignores the per-stop emissions and emits
 * the whole input list once every lookup completes. The stops are changed in place, so the emitted
 * list is the same list passed to the constructor. An IOException from a lookup ends the stream
 * with an error, and no list is emitted.
 */
package com.vellaria.transflonowplus.processor.operations.impl.load;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.AbsOperation;
import com.vellaria.transflonowplus.services.geocoding.GeocoderException;
import com.vellaria.transflonowplus.services.geocoding.WebCoder;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * Operation to clarify all lat lng for addresses in stops
 *
 */
public class ClarifyStopsCoordsOperation extends AbsOperation<List<StopModel>> {
    private static final String TAG = LogUtils.makeLogTag(ClarifyStopsCoordsOperation.class);
    private final List<StopModel> mStops;
    private final Context context;

    public ClarifyStopsCoordsOperation(final Context context,
                                       final List<StopModel> stopModels) {
        super(context);
        mStops = stopModels;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super List<StopModel>> subscriber) {

        final List<Observable<StopModel>> observables = new ArrayList<>();
        LogUtils.LOGD(TAG, "need to check lat lng for " + mStops);
        // Without a Geocoder backend no lookup is attempted, not even the WebCoder fallback, and
        // the subscriber gets only an error.
        if (Geocoder.isPresent()) {
            for (StopModel stop : mStops) {
                Geocoder gc = new Geocoder(mContext);
                OnSubscribeBehavior behavior = new OnSubscribeBehavior(stop, gc);
                behavior.setContext(this.context);
                final Observable<StopModel> stopCoords = Observable.create(behavior);
                observables.add(stopCoords);
            }
            // No scheduler is applied, so each stop's lookup runs on the subscribing thread, one
            // after another. With an empty stop list the merge completes at once and the
            // subscriber receives the empty list.
            Observable.merge(observables).subscribe(new GeocoderObserver(subscriber, mStops));
        } else {
            subscriber.onError(new JustThrowable("Geocoder not found in the system"));
        }
    }

    /**
     * Passes on only completion, emitting the full stop list rather than the individual stops.
     * onError passes the error on to the wrapped observer, which then receives no list.
     */
    public static class GeocoderObserver implements Observer<StopModel> {
        private final Observer mObserver;
        private final List<StopModel> mStops;

        public GeocoderObserver(Observer observer, List<StopModel> stops) {
            mObserver = observer;
            mStops = stops;
        }

        @Override
        public void onCompleted() {
            LogUtils.LOGD(TAG, "call onCompleted");
            // Emits the shared list, whose stops each OnSubscribeBehavior has already updated in
            // place, rather than anything collected in onNext.
            mObserver.onNext(mStops);
            mObserver.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.LOGD(TAG, "call onError");
            mObserver.onError(e);
        }

        @Override
        public void onNext(StopModel stopModel) {
            LogUtils.LOGD(TAG, "call onNext");
        }
    }

    /**
     * setContext supplies the context that the WebCoder fallback is built from;
     * ClarifyStopsCoordsOperation.call sets it right after construction.
     */
    public static class OnSubscribeBehavior implements Observable.OnSubscribe<StopModel> {
        private Context context;
        private final StopModel mStop;
        private final Geocoder mGeocoder;

        public void setContext(final Context context) {
            this.context = context;
        }

        OnSubscribeBehavior(StopModel stop, Geocoder geocoder) {
            mStop = stop;
            mGeocoder = geocoder;
        }

        @Override
        public void call(Subscriber<? super StopModel> subscriber) {
            try {
                // Asks for at most three matches but uses only the first; the query string is
                // rebuilt from the stop's address by AddressUtil each time it is needed.
                List<Address> addresses = mGeocoder.getFromLocationName(
                        AddressUtil.makeAddressForGeocoder(mStop.getAddress()), 3);
                LogUtils.LOGD(TAG, "get addresses = " + addresses
                        + " for " + AddressUtil.makeAddressForGeocoder(mStop.getAddress()));
                // The coordinates stay 0 and 0 when neither lookup returns a match, and those
                // zeros are still written to the stop.
                double lat = 0, lng = 0;
                if (addresses != null && !addresses.isEmpty()) {
                    lat = addresses.get(0).getLatitude();
                    lng = addresses.get(0).getLongitude();
                } else {
                    WebCoder webCoder = new WebCoder(this.context, Locale.getDefault());
                    List<com.vellaria.transflonowplus.services.geocoding.Address> webAddresses = null;
                    try {
                        webAddresses = webCoder.getFromLocationName(
                                AddressUtil.makeAddressForGeocoder(mStop.getAddress()), 3, true);
                    } catch (GeocoderException e) {
                        e.printStackTrace();
                    }
                    if (webAddresses != null && !webAddresses.isEmpty()) {
                        lat = webAddresses.get(0).getLocation().latitude;
                        lng = webAddresses.get(0).getLocation().longitude;
                    }
                }
                mStop.getAddress().setLat(lat);
                mStop.getAddress().setLng(lng);
                subscriber.onNext(mStop);
                subscriber.onCompleted();
            } catch (IOException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }
    }
}
