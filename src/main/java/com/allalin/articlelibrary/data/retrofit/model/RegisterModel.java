package com.allalin.articlelibrary.data.retrofit.model;

/**
 * Answer of the push-token and test-device registrations: {"result": "ok"} or {"error": "…"}.
 */
public class RegisterModel {

    private String result;
    private String error;

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
