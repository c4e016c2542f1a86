/*
 * Runs the registration work: registering with the server, fetching recipient fields, logging out
 * and answering registration questions from stored settings. Each asynchronous call wraps its work
 * in Observable.fromCallable, runs it on the io scheduler and delivers the listener callback on
 * mainScheduler. Registration state lives in coreSettings under "auth.token", "user.email", "udid"
 * and "recipients". register and logOut both first wipe the database tables and the settings
 * through clear(). isRegistered and hasRecipient then read back what register or setCredentials
 * stored.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.registration;

import com.vellaria.transflodocscan.api.entity.PTCConfiguration;
import com.vellaria.transflodocscan.api.entity.PTCFieldModel;
import com.vellaria.transflodocscan.api.entity.PTCRecipient;
import com.vellaria.transflodocscan.util.StringUtils;
import com.vellaria.transflodocscan.zrefactor.c_model.BaseModel;
import com.vellaria.transflodocscan.zrefactor.c_model.MVPModel;
import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.ComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register.ApiPayRegister;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register.RegisterApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events.Code;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.DataBase;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.RegistrationTable;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Field;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Registration;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Model specific to the registration related work
 */
public class RegistrationModel extends BaseModel {


    /**
     * Key-value store behind every registration check; register writes the token, email, udid and
     * recipient list into it.
     */
    @Inject
    CoreSettings coreSettings;

    @Inject
    RegisterApi registerApi;

    @Inject
    RegistrationTable registrationTable;

    @Inject
    DataBase dataBase;

    /**
     * Scheduler on which all success and error listeners of this class are invoked.
     */
    @Inject
    Scheduler mainScheduler;


    /**
     * The injected fields stay null until the app component fills them in here, so no method may
     * be used before construction finishes.
     */
    public RegistrationModel() {
        ComponentProvider.getInstance().getAppComponent().inject(this);
    }


    /** Stores the given credentials in the core settings */
    public void setCredentials(String token, String email) {
        // Uses the same keys that register writes, so a non-empty token here makes isRegistered
        // return true.
        coreSettings.set("auth.token", token);
        coreSettings.set("user.email", email);
    }

    /**
     *  Fetches all the possible fields that can be used within this application for all available
     *  use cases for this particular recipient.
     *
     *  If successful passes the list to the success listener, otherwise invokes the error listener
     *  if there were any problems making the API call.
     */
    public void fetchRecipientInfo(String recipientId,
                                   BaseModel.SuccessListener<List<Field>> successListener,
                                   BaseModel.ErrorListener errorListener) {

        // The API call and handleResponse run on an io thread; only the resulting field list
        // reaches the listener, on mainScheduler.
        Observable.fromCallable(() -> {
            MVPModel.Response<List<Field>> response = registerApi.fetchRecipientInfo(recipientId);

            // The response passes through handleResponse before its value is read and returned.
            handleResponse(response);

            return response.getValue();
        }).subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                        success -> { successListener.onSuccess(success); },
                        failure -> { logError(failure, errorListener, Code.FETCH_RECIPIENT_INFO); });
    }

    /**
     * Registers with the server, stores the received auth token, the email and the recipients,
     * then notifies the given listener
     */
    public void register(PTCConfiguration configuration,
                         SimpleSuccessListener successListener,
                         ErrorListener errorListener) {

        Observable.fromCallable(() -> {
            // Starts from empty tables and settings, so data from an earlier registration never
            // mixes with the new one.
            clear();

            // A device id is created only when none is stored, whether it is null or empty.
            if (StringUtil.isEmpty(coreSettings.get("udid", null))) {
                coreSettings.set("udid", UUID.randomUUID().toString());
            }

            MVPModel.Response<Registration> response = registerApi.register(configurationToRegisterPayload(configuration));

            handleResponse(response);

            // The token and email are stored only after handleResponse has processed the response.
            coreSettings.set("auth.token", response.getValue().getAuth());
            coreSettings.set("user.email", configuration.getEmail());

            // Each recipient id is followed by a comma, so recipients "A" and "B" are stored as
            // "A,B,"; hasRecipient relies on that trailing comma.
            StringBuilder sb = new StringBuilder();

            for (PTCRecipient recipient : configuration.getRecipients()) {
                sb.append(recipient.getRecipientId()).append(",");
            }

            coreSettings.set("recipients", sb.toString());

            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                        success -> { successListener.onSuccess(); },
                        failure -> { logError(failure, errorListener, Code.REGISTER); });
    }

    /**
     * Wipes tables and settings on an io thread; afterwards isRegistered is false because the
     * token is gone.
     */
    public void logOut(SimpleSuccessListener simpleSuccessListener, ErrorListener errorListener) {
        Observable.fromCallable(() -> {
            clear();
            return true;

        }).subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(success -> {
                    simpleSuccessListener.onSuccess();
                }, failure -> {
                    // Any failure from clear() is cast to Exception and handed straight to the
                    // listener, without logError.
                    errorListener.onError((Exception) failure);
                });

    }

    private void clear() {
        dataBase.clearAllTables();
        coreSettings.clear();
    }

    /**
     * A null or empty token both count as not registered.
     */
    public boolean isRegistered() {
        return !StringUtils.isEmpty(coreSettings.get("auth.token", null));
    }

    /**
     * Prefixing a comma to the stored list gives every id a comma on both sides, so with "AB,B,"
     * the check for "B" looks for ",B," in ",AB,B," and matches only the whole id, never the tail
     * of "AB".
     */
    public boolean hasRecipient(String recipientId) {
        return ("," + coreSettings.get("recipients", ""))
                .contains("," + recipientId + ",");
    }

    /**
     * Builds the request body from the user's email, first and last name plus every configured
     * recipient with its fields.
     */
    private ApiPayRegister configurationToRegisterPayload(PTCConfiguration configuration) {
        return new ApiPayRegister(
                new ApiPayRegister.UserPayload(
                        configuration.getEmail(),
                        configuration.getFirstName(),
                        configuration.getLastName()
                        ),
                ptcRecipientListToRecipientPayloadList(configuration.getRecipients()));
    }

    /**
     * Maps each recipient one to one, keeping list order, with a constant false flag and its field
     * list converted.
     */
    private List<ApiPayRegister.RecipientPayload> ptcRecipientListToRecipientPayloadList(
            List<PTCRecipient> ptcRecipientList
    ) {
        List<ApiPayRegister.RecipientPayload> returnList = new ArrayList<>();

        for (PTCRecipient ptcRecipient : ptcRecipientList) {
            returnList.add(
                    new ApiPayRegister.RecipientPayload(
                            false,
                            ptcRecipient.getRecipientId(),
                            ptcFieldListToFieldPayloadList(ptcRecipient.getFields())
                    )
            );
        }

        return returnList;
    }

    /**
     * Maps each field to an id and value pair in the same order.
     */
    private List<ApiPayRegister.RecipientPayload.FieldPayload> ptcFieldListToFieldPayloadList(
            List<PTCFieldModel> ptcFieldModelList
    ) {
        List<ApiPayRegister.RecipientPayload.FieldPayload> returnList = new ArrayList<>();

        for (PTCFieldModel ptcFieldModel : ptcFieldModelList) {
            returnList.add(
                    new ApiPayRegister.RecipientPayload.FieldPayload(
                            ptcFieldModel.getId(),
                            ptcFieldModel.getValue()
                    )
            );
        }

        return returnList;
    }

}
