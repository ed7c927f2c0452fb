package com.google.gson.internal.bind;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * java.sql.Time 与 "HH:mm:ss" 字符串互转；JSON null 与空串读为 null
 */
public final class PPTimeTypeAdapter extends TypeAdapter<Time> {

    private static final String PATTERN = "HH:mm:ss";

    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        // Whitespace-only input also reads as null, and only the trimmed value is parsed.
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        try {
            // A fresh SimpleDateFormat is made on each call because that class is not thread-safe.
            // It is lenient, so "25:00:00" rolls over instead of failing, and the default time
            // zone sets the stored millis.
            return new Time(new SimpleDateFormat(PATTERN, Locale.US).parse(value.trim()).getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException(value, e);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        // Writes JSON null for null, and Locale.US keeps the digits ASCII.
        out.value(value == null ? null : new SimpleDateFormat(PATTERN, Locale.US).format(value));
    }
}
