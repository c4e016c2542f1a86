/*
 * Holds the settings handed to the scanning integration: scan display flags, connection and
 * recipient values, registration values with a Config, and PTC document types and field models.
 * The constructor copies each parameter into the final field of the same name, with no checks or
 * defaults, so nulls pass through as given. The lists are stored by reference, so later changes
 * the caller makes to them are visible through this object.
 */
package com.vellaria.transflodocscan.zrefactor.integration;

import com.vellaria.transflodocscan.api.entity.PTCFieldModel;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Config;
import com.vellaria.transflodocscan.zrefactor.c_model.session.DocumentInfo;

import java.util.List;

public class IntegrationConfig {
    // border detection
    public final boolean enableBorderDetection;
    public final boolean hideConfView; // hide confirmation viewer after scanning

    // non registration values
    public final boolean wifiOnly;
    public final int useCase;
    public final int colorType;
    public final String recipientId;
    public final String authToken;
    public final String email;
    //registration values
    public final String divisionId;
    public final String confirmationNumber;
    public final Config config;

    // PTC values
    public final List<String> ptcReqDocTypes;
    public final List<PTCFieldModel> ptcFieldsModel;

    public final List<DocumentInfo> documentInfoList;
    public final List<PTCFieldModel> metaFields;

    /**
     * Several neighbouring parameters share a type (three booleans, two ints, five Strings, two
     * List<PTCFieldModel>), so swapped arguments still compile; callers must match the declared
     * order exactly.
     */
    public IntegrationConfig(
        boolean enableBorderDetection,
        boolean hideConfView,
        boolean wifiOnly,
        int useCase,
        int colorType,
        String recipientId,
        String authToken,
        String email,
        String divisionId,
        String confirmationNumber,
        Config config,
        List<String> ptcReqDocTypes,
        List<PTCFieldModel> ptcFieldsModel,
        List<DocumentInfo> documentInfoList,
        List<PTCFieldModel> metaFields
    ) {
        this.enableBorderDetection = enableBorderDetection;
        this.hideConfView = hideConfView;
        this.wifiOnly = wifiOnly;
        this.useCase = useCase;
        this.colorType = colorType;
        this.recipientId = recipientId;
        this.authToken = authToken;
        this.email = email;
        this.divisionId = divisionId;
        this.confirmationNumber = confirmationNumber;
        this.config = config;
        this.ptcReqDocTypes = ptcReqDocTypes;
        this.ptcFieldsModel = ptcFieldsModel;
        this.documentInfoList = documentInfoList;
        this.metaFields = metaFields;
    }
}
