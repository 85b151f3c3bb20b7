/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.elsavex.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {

    private static Gson gson =
            new Gson();

    public static <T> T fromJson(String pJsonString, Class<T> pClazz) {
        T t = null;
        try {
            // Malformed JSON is printed and yields null. Gson also returns null for null or empty
            // input.
            t = gson.fromJson(pJsonString, pClazz);
        } catch (JsonSyntaxException e) {
            System.out.println(e.getMessage());
        }
        return t;
    }

    public static <T> T fromJson(String pJsonString, Type typeOfT) {
        // Unlike the Class overload, syntax errors propagate. A Type here can describe generic
        // targets such as a list of a model class.
        T t = gson.fromJson(pJsonString, typeOfT);
        return t;
    }

    public static String toJson(Object pObject) {
        return gson.toJson(pObject);
    }

}
