package com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config;

import com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair;

import java.util.List;

/**
 * Request body for field index validation. It has no getters; values are set only through the
 * constructor.
 */
public class ApiPayloadFieldIndexValidation {

    private String DivisionId;

    private String DriverId;

    private String Email;

    private String PhoneNumber;

    private List<Pair<String, String>> RegistrationFields;

    private List<Pair<String, String>> IndexFields;

    /**
     * @param divisionId the division id.
     * @param driverId the driver id.
     * @param email the email address.
     * @param phoneNumber the phone number.
     * @param registrationFields the registration fields.
     * @param indexFields the index fields.
     */
    public ApiPayloadFieldIndexValidation(String divisionId, String driverId, String email,
                                          String phoneNumber, List<Pair<String, String>> registrationFields,
                                          List<Pair<String, String>> indexFields) {
        DivisionId = divisionId;
        DriverId = driverId;
        Email = email;
        PhoneNumber = phoneNumber;
        // The lists are stored as passed, not copied, so later changes by the caller show here.
        RegistrationFields = registrationFields;
        IndexFields = indexFields;
    }

}
