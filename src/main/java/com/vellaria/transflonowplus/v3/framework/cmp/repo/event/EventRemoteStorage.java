/*
 * Loads the user's location events from the server and merges each one with the locally stored
 * event configuration to build domain Event objects, wrapped in RxJava Singles. fetch builds the
 * request from the stored user helper and calls the API only when the request lists event ids. It
 * parses the JSON array and pairs each returned location with the config of the same event id,
 * which supplies the notification text and title. find repeats the whole fetch and then picks one
 * event by id.
 */
package com.vellaria.transflonowplus.v3.framework.cmp.repo.event;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceEventConfig;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocation;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceLocationRequestModel;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.v3.domain.common.model.EntityUtil;
import com.vellaria.transflonowplus.v3.domain.common.model.Location;
import com.vellaria.transflonowplus.v3.domain.event.Event;
import com.vellaria.transflonowplus.v3.domain.event.repo.IEventRemoteStorage;
import com.vellaria.transflonowplus.v3.domain.exceptions.remote.HttpError;
import com.vellaria.transflonowplus.v3.domain.exceptions.remote.HttpException;
import com.vellaria.transflonowplus.v3.framework._legacy.HttpErrorMap;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventRemoteStorage implements IEventRemoteStorage {

    /**
     * Single.fromCallable defers fetch until subscription, so each subscriber sends its own
     * request on whatever scheduler it subscribes on.
     */
    @Override
    public Single<List<Event>> get() throws HttpException {
        return Single.fromCallable(
            this::fetch
        );
    }

    private List<Event> fetch() throws HttpException {

        try {

            UserHelper user = Chest.getUserHelper(TransFloApp.instance);

            GeofenceLocationRequestModel request = Chest.getUserHelper(TransFloApp.instance).getLocationEventRequestModel();
            List<GeofenceLocation> geofenceEvents = new ArrayList<>();

            // With no event ids the API is not called and an empty list is returned.
            if (request.getEventIds() != null && !request.getEventIds().isEmpty()) {

                String jsonResponse = TransFloApi.getLocationEvents(TransFloApp.instance, request);

                geofenceEvents = Arrays.asList(new JsonHandler<GeofenceLocation[]>()
                    .fromJsonString(jsonResponse, GeofenceLocation[].class));
            }

            List<Event> events = new ArrayList<>();

            for (GeofenceLocation e : geofenceEvents) {

                GeofenceEventConfig config = findEvent(user.getGeofenceEvents(), e.getEventId());

                events.add(new Event(
                    String.valueOf(e.getEventId()),
                    e.getName(),
                    e.getAddress(),
                    config.getNotificationText(),
                    config.getNotificationTitle(),
                    e.getRadius(),
                    new Location(e.getLatitude(), e.getLongitude())));
            }

            return events;

        } catch (JustThrowable e) {

            // Any JustThrowable from the block is mapped through HttpErrorMap by its error code
            // into an HttpException, which fromCallable delivers as the Single's error.
            e.printStackTrace();
            HttpError err = HttpErrorMap.getError(e.getErrorCode());
            throw new HttpException(HttpError.getMessage(err), err);
        }
    }

    /**
     * Linear search that returns the first config whose id equals the event id, or null when none
     * matches.
     */
    private GeofenceEventConfig findEvent(List<GeofenceEventConfig> events, int id) {

        for (GeofenceEventConfig c : events) {
            if (c.getId() == id) {

                return c;
            }
        }
        return null;
    }

    /**
     * Fetches the full event list on every call, then selects one event by id with
     * EntityUtil.find.
     */
    @Override
    public Single<Event> find(String id) {

        return Single.fromCallable(
            this::fetch
            ).map(it -> EntityUtil.find(id, it));
    }
}
