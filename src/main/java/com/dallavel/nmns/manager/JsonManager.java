package com.dallavel.nmns.manager;

import com.google.gson.Gson;

/**
 * The shared JSON converter; its calls name the type first, then the value or text.
 */
public final class JsonManager {
    public static JsonManager instance;
    public final Gson gson = new Gson();

    public static JsonManager getInstance() {
        if (instance == null) {
            instance = new JsonManager();
        }
        return instance;
    }

    public JsonManager getConverter() {
        return this;
    }

    public String toJson(Class<?> type, Object value) {
        return gson.toJson(value, type);
    }

    public Object fromJson(Class<?> type, String json) {
        return gson.fromJson(json, type);
    }
}
