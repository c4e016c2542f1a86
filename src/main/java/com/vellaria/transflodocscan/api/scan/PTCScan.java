/*
 * Turns caller-supplied ScanParams into an Intent that launches the scanning container activity,
 * and reads the scan outcome back from a result Intent. A Builder checks that the client is
 * initialized before it creates the component. getIntent serializes an IntegrationConfig and the
 * UX config to JSON extras and, as a side effect, writes credentials, instance id and app id into
 * the IMW models held by this instance. getScanResult unpacks the parcelled batch notification
 * into a PTCScanResult with a quality grade for each image.
 */
package com.vellaria.transflodocscan.api.scan;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.api.base.PTCComponent;
import com.vellaria.transflodocscan.api.entity.PTCDocumentInfo;
import com.vellaria.transflodocscan.api.entity.PTCFieldModel;
import com.vellaria.transflodocscan.api.entity.PTCImageData;
import com.vellaria.transflodocscan.api.entity.PTCScanResult;
import com.vellaria.transflodocscan.api.entity.ScanParams;
import com.vellaria.transflodocscan.api.exception.NotInitializedException;
import com.vellaria.transflodocscan.data.model.IdValueModel;
import com.vellaria.transflodocscan.data.model.notifications.BatchItemNotification;
import com.vellaria.transflodocscan.data.model.notifications.BatchNotificationModel;
import com.vellaria.transflodocscan.util.BehaviorHelper;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflodocscan.zrefactor.c_model.session.DocumentInfo;
import com.vellaria.transflodocscan.zrefactor.integration.IntegrationConfig;
import com.vellaria.transflodocscan.zrefactor.integration.registration.IMW;

import java.util.ArrayList;
import java.util.List;

public class PTCScan extends PTCComponent {

    /**
     * Component name passed to the base class.
     */
    public static final String NAME = "scanning";

    /**
     * Extra key under which the result Intent carries the BatchNotificationModel parcel read by
     * getScanResult.
     */
    public static final String EXTRA_SCAN_NOTIFICATION  = "extra_scan_notification";

    /**
     * Set once from the Builder; getIntent ORs it with the per-call ScanParams flag.
     */
    private boolean hideConfirmationViewer;

    private PTCScan(PTCClient ptcClient, boolean noConfirmation) {
        super(NAME, ptcClient);
        this.hideConfirmationViewer = noConfirmation;
        integrationModels = new IMW();
    }

    /**
     * Created in the constructor and updated on every getIntent call. Credentials are written only
     * when present, so earlier values survive a call that lacks them.
     */
    private IMW integrationModels;

    public static final class Builder {

        private PTCClient client;
        private boolean hideConfirmationViewer;

        public Builder(PTCClient client) {
            this.client = client;
        }

        public Builder hideConfirmationViewer(boolean hideConfirmationViewer) {
            this.hideConfirmationViewer = hideConfirmationViewer;
            return this;
        }

        /**
         * Throws before construction when the client is not initialized, so no PTCScan is ever
         * created for an uninitialized client.
         */
        public PTCScan build() throws NotInitializedException {
            if (!client.isInitialized()) {
                throw new NotInitializedException();
            }

            return new PTCScan(client, hideConfirmationViewer);
        }
    }

    public Intent getIntent(Context context, ScanParams scanParams) {
        Gson gson = new Gson();

        // Arguments are positional. The colour enum becomes an int through getColor, and the PTC
        // documents become DocumentInfo entries through ptcDocToDoc.
        IntegrationConfig data = new IntegrationConfig(
                scanParams.showLiveDetectionBorder(),
                hideConfirmationViewer || scanParams.hideConfView(),
                scanParams.isWifiOnly(),
                scanParams.getUseCase(), getColor(scanParams.getColor()), scanParams.getRecipientId(), scanParams.getAuthToken(),
                scanParams.getEmail(), scanParams.getDivisionId(), scanParams.getConfirmationNumber(), scanParams.getConfig(),
                scanParams.getRequiredDocument(), scanParams.getIndexFields(), ptcDocToDoc(scanParams.getDocuments()),
                scanParams.getMetaFields());

        // Both token and email must be non-empty. If either is missing, the registration model is
        // left as it was rather than cleared.
        if (!StringUtil.isEmpty(scanParams.getAuthToken()) && !StringUtil.isEmpty(scanParams.getEmail())) {
            integrationModels.registrationModel.setCredentials(scanParams.getAuthToken(), scanParams.getEmail());
        }
        // Instance id and app id are passed on every call, even when ScanParams holds null for
        // them.
        integrationModels.sessionModel.setInstanceId(scanParams.getInstanceId());
        integrationModels.sessionModel.setAppId(scanParams.getAppId());

        Intent intent = new Intent(context, ContainerActivity.class);
        // The activity receives the config as a Gson JSON string, so IntegrationConfig must stay
        // Gson-serializable. A null PTCConfigUX is sent as the JSON text null.
        intent.putExtra("key.data", gson.toJson(data));
        intent.putExtra("key.theme", scanParams.getResTheme());
        intent.putExtra("key.user.pref.orientation", scanParams.getOrientation());
        intent.putExtra("key.config.ux", gson.toJson(scanParams.getPtcConfigUX()));
        return intent;
    }

    /**
     * A null input yields an empty list. Each entry keeps its type and its URI in string form, in
     * the original order.
     */
    private List<DocumentInfo> ptcDocToDoc(List<PTCDocumentInfo> ptcDocList) {

        List<DocumentInfo> docList = new ArrayList<>();

        if (ptcDocList != null) {
            for (PTCDocumentInfo ptcDocument : ptcDocList) {

                docList.add(new DocumentInfo(ptcDocument.getUri().toString(), ptcDocument.getType()));
            }
        }
        return docList;
    }

    /**
     * Example: GREY maps to 2, and a null colour returns -1. The default branch is reached only if
     * a constant is added to COLOR without a case here.
     */
    private int getColor(ScanParams.COLOR color) {

        if (color == null) {
            return -1;
        }

        switch (color) {
            case GREY: {
                return 2;
            }
            case COLORED: {
                return 3;
            }
            case CLIENT: {
                return 4;
            }
            case BLACK_WHITE: {
                return 1;
            }
            default:
                return -1;
        }
    }

    /**
     * Returns null when the Intent is null, has no extras, or has no notification under
     * EXTRA_SCAN_NOTIFICATION, so callers must check the result before use.
     */
    public PTCScanResult getScanResult(Intent intent) {

        if (intent == null || intent.getExtras() == null) {
            return null;
        }

        BatchNotificationModel uploadNotification =
                intent.getParcelableExtra(EXTRA_SCAN_NOTIFICATION);

        if (uploadNotification == null) {
            return null;
        }

        return buildPTCScanResult(uploadNotification);
    }

    private PTCScanResult buildPTCScanResult(BatchNotificationModel uploadNotification) {
        PTCScanResult result = new PTCScanResult();
        // The confirmation number is the objectId of the nested notification.
        result.setConfirmationNumber(uploadNotification.getNotification().getObjectId());
        result.setSize(uploadNotification.getSize());

        result.setConfirmationViewer(uploadNotification.getConfirmationViewer());

        result.setDuration(uploadNotification.getDuration());
        result.setNumberOfImages(uploadNotification.getNumberOfImages());
        result.setTimestamp(uploadNotification.getTimestamp());
        result.setImageData(buildPTCImageDataList(uploadNotification));

        return result;
    }

    private List<PTCImageData> buildPTCImageDataList(BatchNotificationModel uploadNotification) {
        List<PTCImageData> imageDataList = new ArrayList<>();

        for(BatchItemNotification itemData : uploadNotification.getItemData()) {
            PTCImageData imgData = new PTCImageData(
                    itemData.getUniqueID(),
                    itemData.getEncoding(),
                    itemData.getSize()
            );

            // The comparison is inclusive: an image whose sharpness equals the BehaviorHelper
            // focus threshold is graded 2, and anything below it gets 1.
            if (itemData.getSharpness() >= BehaviorHelper.getGoodFocusThreshold()) {
                imgData.setQuality(2); // good
            } else {
                imgData.setQuality(1); // not good
            }

            imageDataList.add(imgData);

        }

        return imageDataList;
    }

    /**
     * Maps each field to an IdValueModel with the same id and value; a null or empty input gives
     * an empty list.
     */
    private List<IdValueModel> buildFields(List<PTCFieldModel> ptcFields) {
        List<IdValueModel> models = new ArrayList<>();

        if (ptcFields == null || ptcFields.size() == 0) {
            return models;
        }

        for (PTCFieldModel field : ptcFields) {
            models.add(new IdValueModel(field.getId(), field.getValue()));
        }

        return models;
    }

}
