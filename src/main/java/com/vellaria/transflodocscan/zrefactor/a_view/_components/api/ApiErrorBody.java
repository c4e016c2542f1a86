package com.vellaria.transflodocscan.zrefactor.a_view._components.api;

/**
 * The JSON body the server sends with a failed request, such as {"error": "Batch is too large"}.
 */
public class ApiErrorBody {

    private String error;

    public boolean hasError() {
        return error != null && !error.trim().isEmpty();
    }

    public String getError() {
        return error;
    }
}
