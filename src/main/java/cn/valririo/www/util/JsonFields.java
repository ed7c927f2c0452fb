/*
 * Reads one typed field from JSON text with org.json and returns the caller's default whenever the
 * text, the field name, the parse or the lookup fails. getInt passes the text to
 * readValueFromString. That method parses it and hands the object to readValue, which uses a byte
 * code to choose the org.json getter.
 */
package cn.valririo.www.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFields {

    public static int getInt(String key, String fieldName, int defaultValue) {
        // Example: getInt("{\"a\":3}", "b", -1) returns -1, because getInt on a missing key throws
        // a JSONException that is caught.
        return readValueFromString(key, fieldName, defaultValue, TYPE_INT).intValue();
    }

    private static <T> T readValue(JSONObject root, String fieldName, T defaultValue, byte classType) {
        if (root == null || fieldName == null || fieldName.length() == 0)
            return defaultValue;
        try {
            Object result;
            if (classType == TYPE_BOOLEAN)
                result = root.getBoolean(fieldName);
            else if (classType == TYPE_INT)
                result = root.getInt(fieldName);
            else if (classType == TYPE_LONG)
                result = root.getLong(fieldName);
            else if (classType == TYPE_DOUBLE)
                result = root.getDouble(fieldName);
            else if (classType == TYPE_STRING)
                result = root.getString(fieldName);
            else if (classType == TYPE_JSONOBJECT)
                result = root.getJSONObject(fieldName);
            else if (classType == TYPE_JSONARRAY)
                result = root.getJSONArray(fieldName);
            else
                result = defaultValue;

            // An unchecked cast: the type code must match T. TYPE_INT yields an Integer, which
            // fits getInt's Integer default.
            return (T) result;

        } catch (JSONException e) {
            // The error is printed and swallowed, so callers only ever see the default value.
            e.printStackTrace();
        }
        return defaultValue;
    }

    private static <T> T readValueFromString(String key, String fieldName,
                                             T defaultValue, byte classType) {
        T result;
        if (key == null || key.length() == 0 || fieldName == null || fieldName.length() == 0)
            return defaultValue;
        try {
            // Malformed text throws JSONException here, which is caught below and turned into the
            // default.
            JSONObject json = new JSONObject(key);
            result = readValue(json, fieldName, defaultValue, classType);
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }

    /**
     * These codes choose the getter in readValue. Any other code returns the default unchanged.
     */
    private static final byte TYPE_BOOLEAN = 0;

    private static final byte TYPE_INT = 1;

    private static final byte TYPE_LONG = 2;

    private static final byte TYPE_DOUBLE = 3;

    private static final byte TYPE_STRING = 4;

    private static final byte TYPE_JSONOBJECT = 5;

    private static final byte TYPE_JSONARRAY = 6;
}
