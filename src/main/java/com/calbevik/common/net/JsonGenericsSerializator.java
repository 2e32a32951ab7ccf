package com.calbevik.common.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns a response body into the callback's model with Gson.
 */
public class JsonGenericsSerializator {
    private final Gson gson = new Gson();

    public <T> T transform(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
