package com.calbevik.common.model;

/**
 * Every answer of the backend: {code, message, data}.
 */
public class BaseModel<D> {
    private int code;
    private String message;
    private D data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public D getData() {
        return data;
    }
}
