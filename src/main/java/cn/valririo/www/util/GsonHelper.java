/*
 * Builds one shared Gson instance with a fixed date pattern, no HTML escaping, string-tolerant int
 * and long readers, a Time adapter and a wrapping adapter for BasketItem; callers get it through
 * getGson. When a BasketItem is written, BasketItemAdapter wraps it as an object holding its
 * runtime simple class name and its fields. When one is read, that tag picks the class used to
 * rebuild the properties. The number readers turn a JSON null into null and fail with
 * JsonSyntaxException on text they cannot parse.
 */
package cn.valririo.www.util;

import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.NormalBasketItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.PPTimeTypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Time;

/**
 * 1. 自定义Gson工具类
 * 2. 对Date, Time, Integer, Long等类型进行特别处理，空字符串的数字读为null
 * 3. BasketItem序列化时输出类型标签，格式如下：
 * <pre>
 * {
 * "type":"NormalBasketItem",
 * "properties":{ ... }
 * }
 * </pre>
 */
public class GsonHelper {

    /**
     * Built once when the class loads. The int and Integer registrations share one reader class,
     * as do long and Long, so primitive and boxed fields parse the same way. registerTypeAdapter
     * matches the declared type exactly, so only values declared as BasketItem get the type
     * wrapper; values declared as NormalBasketItem are written plainly.
     */
    private static Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .disableHtmlEscaping()
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(long.class, new LongTypeAdapter())
            .registerTypeAdapter(Long.class, new LongTypeAdapter())
            .registerTypeAdapter(Time.class, new PPTimeTypeAdapter())
            .registerTypeAdapter(BasketItem.class, new BasketItemAdapter()).create();

    /**
     * Returns the same instance on every call, so the configuration above applies everywhere this
     * getter is used.
     */
    public static Gson getGson() {
        return gson;
    }

    /**
     * Implements the raw interfaces, so both entry points take Object. serialize casts to
     * NormalBasketItem, so any other BasketItem implementation fails there with
     * ClassCastException.
     */
    public static class BasketItemAdapter implements JsonDeserializer, JsonSerializer {

        @Override
        public Object deserialize(JsonElement jsonElement, Type type,
                                  JsonDeserializationContext jsonDeserializationContext) {
            return deserializeBasketItem(jsonElement, type, jsonDeserializationContext);
        }

        @Override
        public JsonElement serialize(Object jsonElement, Type type,
                                     JsonSerializationContext jsonSerializationContext) {
            return serializeBasketItem((NormalBasketItem) jsonElement, type, jsonSerializationContext);
        }

        public NormalBasketItem deserializeBasketItem(JsonElement jsonElement, Type type,
                                                      JsonDeserializationContext jsonDeserializationContext) {
            JsonObject basketItemObject = jsonElement.getAsJsonObject();
            // Both "type" and "properties" must be present: a missing "type" makes get return
            // null, and getAsString then throws NullPointerException.
            String itemType = basketItemObject.get("type").getAsString();
            JsonElement element = basketItemObject.get("properties");
            NormalBasketItem normalBasketItem = null;
            try {
                // Only the tag "NormalBasketItem" is recognised. Any other tag yields null instead
                // of an exception.
                switch (itemType) {
                    case "NormalBasketItem":
                        // The class name is built from the tag, so the subclass must live in
                        // cn.garravan.valririo.checkout.vo under exactly that simple name.
                        normalBasketItem = jsonDeserializationContext.deserialize(element, Class.forName("cn.garravan.valririo.checkout.vo." + itemType));
                        break;
                    default:
                        normalBasketItem = null;
                }
                return normalBasketItem;
            } catch (ClassNotFoundException cnfe) {
                // This is reached only when the class built from a recognised tag cannot be
                // loaded.
                throw new JsonParseException("Unknown element type: " + itemType, cnfe);
            }
        }

        public JsonElement serializeBasketItem(NormalBasketItem normalBasketItem, Type type,
                                               JsonSerializationContext jsonSerializationContext) {
            JsonObject basketItemObject = new JsonObject();
            basketItemObject.add("type", new JsonPrimitive(normalBasketItem.getClass().getSimpleName()));
            // Serializing with the runtime class rather than BasketItem sends the object to Gson's
            // reflective writer, so this adapter is not entered again and does not recurse.
            basketItemObject.add("properties", jsonSerializationContext.serialize(normalBasketItem, normalBasketItem.getClass()));
            return basketItemObject;
        }

    }

    /**
     * Reads an int from either a JSON number or a JSON string. Writing passes the Number through
     * unchanged, and JsonWriter writes a null Number as JSON null.
     */
    static class IntegerTypeAdapter extends TypeAdapter<Number> {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // nextString accepts number tokens as well as strings, so both 12 and "12" read as
                // 12. "" gives null. "1.5" and "3000000000" both make parseInt throw, and that
                // becomes a JsonSyntaxException.
                String result = in.nextString();
                if ("".equals(result)) {
                    return null;
                }
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    /**
     * Same reading rules as IntegerTypeAdapter but parses with Long.parseLong, so "3000000000"
     * reads as 3000000000L, while "1.5" still fails.
     */
    static class LongTypeAdapter extends TypeAdapter<Number> {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String result = in.nextString();
                if ("".equals(result)) {
                    return null;
                }
                return Long.parseLong(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

}
