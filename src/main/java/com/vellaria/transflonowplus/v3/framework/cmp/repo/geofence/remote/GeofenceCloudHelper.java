package com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.remote;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.v3.domain.exceptions.remote.HttpError;
import com.vellaria.transflonowplus.v3.domain.exceptions.remote.HttpException;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.remote.GeofenceAuditMessage;
import com.vellaria.transflonowplus.v3.domain.geofence.repo.remote.IGeofenceCloudHelper;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;
import com.vellaria.transflonowplus.v3.framework._legacy.HttpErrorMap;

import io.reactivex.rxjava3.core.Observable;

/**
 * Sends a fence transition to the fleet as a message from the driver: the fence's event name
 * (ArriveGeofence, DepartGeofence, MilesOut or the fleet's own) with the load, the stop and where
 * the device was. It is not a workflow message, so it completes no step.
 */
public class GeofenceCloudHelper implements IGeofenceCloudHelper {

    @Override
    public Observable<Boolean> sendAudit(GeofenceAuditMessage message) {
        // The call runs on subscription; a server error arrives as HttpException.
        return Observable.fromCallable(() -> {
            try {
                TransFloApi.sendMessageToRecipient(TransFloApp.instance, message.getFleetId(), toMessage(message));
            } catch (JustThrowable throwable) {
                HttpError error = HttpErrorMap.getError(throwable.getErrorCode());
                throw new HttpException(HttpError.getMessage(error), error);
            }
            return true;
        });
    }

    private RecipientOutgoingMessageModel toMessage(GeofenceAuditMessage audit) {
        RecipientOutgoingMessageModel model = new RecipientOutgoingMessageModel();
        model.setLocationLatitude(audit.getLatitude());
        model.setLocationLongitude(audit.getLongitude());
        model.setRecipientId(audit.getFleetId());
        model.setLoadId(Long.parseLong(audit.getLoadId()));
        model.setStopId(StringUtils.isEmpty(audit.getStopId()) ? 0 : Long.parseLong(audit.getStopId()));
        model.setLoadNumber(audit.getLoadNumber());
        model.setIsWorkflowMessage(false);
        model.setMessage(audit.getEvent() + " " + audit.getTimestamp());
        return model;
    }
}
