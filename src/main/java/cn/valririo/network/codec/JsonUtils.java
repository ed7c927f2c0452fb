/*
 * A single shared Gson instance, built once when the class loads, serves every caller through
 * getGson; PacketCodec.fromJson2 uses it to turn UTF-8 bodies into objects. The instance reads int
 * and long values from either JSON numbers or strings, with an empty string meaning null. Byte
 * arrays travel as Base64 strings in both directions.
 */
package cn.valririo.network.codec;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class JsonUtils {

    /**
     * With HTML escaping disabled, characters such as < and & are written as they are rather than
     * as unicode escapes. The hierarchy adapter makes byte[] use Base64 instead of a JSON array of
     * numbers.
     */
    private static Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .disableHtmlEscaping()
            .registerTypeAdapter(int.class, new IntAdapter())
            .registerTypeAdapter(Integer.class, new IntAdapter())
            .registerTypeAdapter(long.class, new LongAdapter())
            .registerTypeAdapter(Long.class, new LongAdapter())
            .registerTypeHierarchyAdapter(byte[].class, new BytesAdapter()).create();

    public static Gson getGson() {
        return gson;
    }

    static class BytesAdapter implements JsonDeserializer<byte[]>, JsonSerializer<byte[]> {
        @Override
        public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return fromJsonElement(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {

            return toJsonElement(src, typeOfSrc, context);
        }

        public JsonElement toJsonElement(byte[] value, Type type, JsonSerializationContext context) {
            // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so the
            // resulting strings contain newline characters.
            String baseStr = android.util.Base64.encodeToString(value, 0, value.length, Base64.DEFAULT);
            return new JsonPrimitive(baseStr);
        }

        public byte[] fromJsonElement(JsonElement json, Type type, JsonDeserializationContext context) {
            // Only primitive JSON values are accepted; an object or array makes the whole parse
            // fail.
            if (!(json instanceof JsonPrimitive)) {
                throw new JsonParseException("The date should be a string value");
            }

            try {
                String value = json.getAsString();
                byte[] bytes = android.util.Base64.decode(value, Base64.DEFAULT);

                return bytes;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }
    }

    static class LongAdapter extends TypeAdapter<Number> {
        @Override
        public void write(JsonWriter writer, Number value) throws IOException {
            writer.value(value);
        }

        @Override
        public Number read(JsonReader reader) throws IOException {
            // A JSON null is consumed so the reader stays in step, and is then mapped to null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            try {
                // nextString also accepts a number token, so both 42 and "42" parse to 42L. A
                // fraction such as "4.5" fails parseLong and surfaces as JsonSyntaxException.
                String value = reader.nextString();
                if ("".equals(value)) {
                    return null;
                }

                return Long.parseLong(value);
            } catch (NumberFormatException ex) {
                throw new JsonSyntaxException(ex);
            }
        }
    }

    static class IntAdapter extends TypeAdapter<Number> {
        @Override
        public void write(JsonWriter writer, Number value) throws IOException {
            writer.value(value);
        }

        @Override
        public Number read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            try {
                // "2147483648" is outside the int range and fails here just like any non-integer
                // text.
                String value = reader.nextString();
                if ("".equals(value)) {
                    return null;
                }

                return Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                throw new JsonSyntaxException(ex);
            }
        }
    }
}
