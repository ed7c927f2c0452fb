/*
 * Turns any JSON tree into plain Java values when Gson is asked for Object. Null stays null,
 * booleans and strings keep their type, and numbers become Integer, Long or Double. Arrays become
 * Object[], and objects become a HashMap keyed by member name. Array elements and member values go
 * back through the context as Object, so nested values are converted by whatever deserializer that
 * Gson instance has for Object.
 */
package cn.valririo.www.util.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ObjectDeserializer implements JsonDeserializer<Object> {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonNull()) {
            return null;
        } else if (json.isJsonPrimitive()) {
            return convertPrimitive(json.getAsJsonPrimitive());
        } else if (json.isJsonArray()) {
            return convertArray(json.getAsJsonArray(), context);
        } else {
            return convertObject(json.getAsJsonObject(), context);
        }
    }

    private Object convertPrimitive(JsonPrimitive primitive) {
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        } else if (primitive.isString()) {
            return primitive.getAsString();
        } else {
            // Integral values such as 7 or 2.0 pass toBigIntegerExact and become Integer when they
            // are within int range, or Long otherwise, so 10000000000 gives a Long. Any nonzero
            // fraction, as in 1.5, throws and ends as a Double.
            BigDecimal bigDec = primitive.getAsBigDecimal();
            try {
                bigDec.toBigIntegerExact();
                try {
                    return bigDec.intValueExact();
                } catch (ArithmeticException e) {
                    return bigDec.longValue();
                }
            } catch (ArithmeticException e) {
                // 含小数部分，按double返回
            }
            return bigDec.doubleValue();
        }
    }

    private Object convertArray(JsonArray array, JsonDeserializationContext context) {
        int size = array.size();
        Object result[] = new Object[size];
        for (int i = 0; i < size; i++) {
            result[i] = context.<Object>deserialize(array.get(i), Object.class);
        }
        return result;
    }

    private Object convertObject(JsonObject object, JsonDeserializationContext context) {
        Map<String, Object> result = new HashMap<String, Object>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            result.put(entry.getKey(), context.<Object>deserialize(entry.getValue(), Object.class));
        }
        return result;
    }

}
