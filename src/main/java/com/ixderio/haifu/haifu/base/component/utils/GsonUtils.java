package com.ixderio.haifu.haifu.base.component.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {

    /**
     * Returns null when the text is not JSON of that shape.
     */
    public static <T> T gsonFormate(String json, Class<T> classOfT) {
        try {
            return new Gson().fromJson(json, classOfT);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
