/*
 * Wraps Gson to turn JSON text into typed objects or lists, either from the root or from one named
 * member of a root object. Each public call builds a fresh Gson through createGson, so Date fields
 * use the yyyy-MM-dd HH:mm:ss pattern and untyped numbers come back as Integer, Long or Double.
 * fromJson and parseRootObject both pass through to parseObject with no key, and parseList handles
 * arrays. Failures are absorbed: parseObject returns null, and parseList returns whatever elements
 * it had already converted.
 */
package cn.valririo.www.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.valririo.www.log.AppLog;

/**
 * json工具类，Object类型的数值按int、long、double解析
 */
public class JsonUtil {

    /**
     * A new Gson is built on every call; no instance is cached or shared between calls.
     */
    private static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // 设置时间格式
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Object-typed fields and list elements use this number strategy, so whole JSON
        // numbers come back as Integer or Long instead of Double.
        builder.setObjectToNumberStrategy(new ToNumberStrategy() {
            @Override
            public Number readNumber(JsonReader in) throws IOException {
                // LONG_OR_DOUBLE yields a Long for integral text and a Double otherwise. The check
                // below narrows a Long to Integer when it fits: 5 becomes Integer 5, 3000000000
                // stays Long, and 1.5 stays Double.
                Number number = ToNumberPolicy.LONG_OR_DOUBLE.readNumber(in);
                if (number instanceof Long && number.longValue() == number.intValue()) {
                    return Integer.valueOf(number.intValue());
                }
                return number;
            }
        });
        return builder.create();
    }

    /**
     * 指定Key，解析成List；Key为空时按根数组解析
     */
    @SuppressWarnings({"hiding", "unchecked"})
    public static <T> List<T> parseList(String json, String key, Class<T> type) {
        JsonParser parser = new JsonParser();
        JsonArray jsonArray;
        JsonElement jsonElement = null;

        Gson gson = createGson();

        List<T> list = new ArrayList<T>();

        try {
            // With both a key and text, the root must be an object and the member under key is
            // taken; otherwise the root itself must be an array. A root of the wrong shape throws
            // and lands in the outer catch, leaving the list empty.
            if (!ObjectUtil.isNullOrEmpty(key) && !ObjectUtil.isNullOrEmpty(json)) {
                jsonElement = parser.parse(json).getAsJsonObject().get(key);
            } else {
                jsonElement = parser.parse(json).getAsJsonArray();
            }

            if (ObjectUtil.isNull(jsonElement)) {
                return list;
            }

            // A key whose value is not an array also yields an empty list.
            if (jsonElement.isJsonArray()) {
                jsonArray = jsonElement.getAsJsonArray();

                try {

                    // Elements convert one at a time, so a failure on element i keeps elements 0
                    // to i-1 and drops the rest.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        list.add(gson.<T>fromJson(jsonArray.get(i), type));
                    }

                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e1) {
            // 解析失败时返回已解析的部分
        }
        return list;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return parseRootObject(json, type);
    }

    /**
     * 直接根Class解析成对象，不指定Token
     */
    public static <T> T parseRootObject(String json, Class<T> type) {
        return parseObject(json, null, type);
    }

    /**
     * 指定Key，解析JsonObject
     */
    @SuppressWarnings({"hiding", "unchecked"})
    public static <T> T parseObject(String json, String key, Class<T> type) {
        JsonParser parser = new JsonParser();
        JsonObject jsonObject;
        JsonElement jsonElement;

        Gson gson = createGson();;

        try {
            // The org.json parse serves only as a gate: text that is not a JSON object makes the
            // method return null before Gson sees it.
            new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }

        if (ObjectUtil.isNullOrEmpty(key))
            jsonElement = parser.parse(json).getAsJsonObject();
        else
            jsonElement = parser.parse(json).getAsJsonObject().get(key);

        if (ObjectUtil.isNull(jsonElement)) {
            return null;
        }

        // Only String, Integer or Number are handled as targets here. Integer goes through the
        // string form, so "12" and 12 both give 12.
        if (jsonElement.isJsonPrimitive()) {//如果是JsonPrimitive，以下仅支持String，Integer，Number
            if (type == String.class) {
                return (T) jsonElement.getAsString();
            } else if (type == Integer.class) {
                return (T) Integer.valueOf(jsonElement.getAsString());
            } else if (type == Number.class) {
                return (T) jsonElement.getAsNumber();
            }
        } else if (jsonElement.isJsonObject()) {
            jsonObject = jsonElement.getAsJsonObject();
            try {
                return gson.<T>fromJson(jsonObject, type);
            } catch (ClassCastException e) {
                AppLog.printStackTrace(e);
            } catch (JsonParseException e) {
                AppLog.printStackTrace(e);
            }
        }

        // Reached for JSON arrays, JSON null, primitive targets other than the three above, and
        // Gson failures.
        return null;
    }
}
