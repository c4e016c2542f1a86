/*
 * Carries the options a caller supplies for one scan session: display flags, use case,
 * orientation, theme, colour mode, credentials and ids, plus lists of index fields, documents,
 * required document names and meta fields. PTCScan reads it through the getters when it builds its
 * launch intent, so values must be set before that call. The recipient id is fixed at construction
 * and has no setter.
 */
package com.vellaria.transflodocscan.api.entity;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Config;

import java.util.ArrayList;
import java.util.List;

public class ScanParams {

    /**
     * PTCScan turns these into integers: BLACK_WHITE 1, GREY 2, COLORED 3, CLIENT 4, and null -1.
     * Reordering the constants does not change that mapping, but adding a constant needs a new
     * case there.
     */
    public enum COLOR {
        BLACK_WHITE,

        GREY,

        COLORED,

        CLIENT
    }

    /**
     * The constructor leaves these flags unset, so they start false: the live border and
     * Wi-Fi-only mode stay off unless a setter turns them on.
     */
    private boolean showLiveDetectionBorder;
    private boolean hideConfView;
    private boolean wifiOnly;
    /**
     * useCase and orientation both start at 0 and are not range-checked here.
     */
    private int useCase;
    private int orientation;
    private int resTheme;
    private COLOR color;

    /**
     * The constructor gives each of these lists an empty ArrayList. The setters store whatever
     * list they receive, including null, by reference.
     */
    private List<PTCFieldModel> indexFields;
    private List<PTCDocumentInfo> documents;
    private List<String> requiredDocument;
    private List<PTCFieldModel> metaFields;

    /**
     * PTCScan registers these credentials only when both the token and the email are non-empty.
     */
    private String authToken;
    private String email;
    private String divisionId;
    private String confirmationNumber;
    private String instanceId;
    private String appId;

    private String              recipientId;
    private PTCConfigUX         ptcConfigUX;
    private Config config;

    /**
     * Defaults: the confirmation view is shown, the use case is 0, the colour is black-and-white
     * and the theme is the ScanSDKTheme style.
     */
    public ScanParams(String recipientId) {
        this.recipientId = recipientId;
        hideConfView = false;
        useCase = 0;
        color = COLOR.BLACK_WHITE;
        resTheme = R.style.ScanSDKTheme;
        indexFields = new ArrayList<>();
        documents = new ArrayList<>();
        requiredDocument = new ArrayList<>();
        metaFields = new ArrayList<>();
    }

    /**
     * Reads the same field as isShowLiveDetectionBorder, so either accessor gives the same answer.
     */
    public boolean showLiveDetectionBorder() {
        return showLiveDetectionBorder;
    }

    public void setShowLiveDetectionBorder(boolean showLiveDetectionBorder) {
        this.showLiveDetectionBorder = showLiveDetectionBorder;
    }

    /**
     * Same value as isHideConfView. PTCScan ORs this with its own builder flag, so true here hides
     * the viewer even when the builder did not ask for it.
     */
    public boolean hideConfView() {
        return hideConfView;
    }

    public void setHideConfView(boolean hideConfView) {
        this.hideConfView = hideConfView;
    }

    public int getUseCase() {
        return useCase;
    }

    public void setUseCase(int useCase) {
        this.useCase = useCase;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getResTheme() {
        return resTheme;
    }

    public void setResTheme(int resTheme) {
        this.resTheme = resTheme;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public List<PTCFieldModel> getIndexFields() {
        return indexFields;
    }

    public void setIndexFields(List<PTCFieldModel> indexFields) {
        this.indexFields = indexFields;
    }

    public List<PTCDocumentInfo> getDocuments() {
        return documents;
    }

    public void setDocuments(List<PTCDocumentInfo> documents) {
        this.documents = documents;
    }

    public List<String> getRequiredDocument() {
        return requiredDocument;
    }

    public void setRequiredDocument(List<String> requiredDocument) {
        this.requiredDocument = requiredDocument;
    }

    public List<PTCFieldModel> getMetaFields() {
        return metaFields;
    }

    public void setMetaFields(List<PTCFieldModel> metaFields) {
        this.metaFields = metaFields;
    }

    public COLOR getColor() {
        return color;
    }

    public void setColor(COLOR color) {
        this.color = color;
    }

    public boolean isShowLiveDetectionBorder() {
        return showLiveDetectionBorder;
    }

    public PTCConfigUX getPtcConfigUX() {
        return ptcConfigUX;
    }

    public void setPtcConfigUX(PTCConfigUX ptcConfigUX) {
        this.ptcConfigUX = ptcConfigUX;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public boolean isHideConfView() {
        return hideConfView;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }
}
