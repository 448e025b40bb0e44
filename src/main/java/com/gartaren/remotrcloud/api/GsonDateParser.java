/*
 * Converts java.util.Date values to and from JSON strings for Gson, acting as both serializer and
 * deserializer for Date. Both directions go through one shared formatter that uses a fixed
 * seconds-precision pattern in UTC, so a value written by formatDate reads back through parseDate
 * to the same second.
 */
package com.gartaren.remotrcloud.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GsonDateParser implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so parseDate and formatDate are
     * synchronized on this instance.
     */
    public final DateFormat dateFormat;

    public GsonDateParser() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public synchronized Date parseDate(JsonElement json)
            throws JsonParseException {
        try {
            // DateFormat.parse may stop before the end of the string, so text after the seconds is
            // ignored. A ParseException is wrapped so that Gson reports a JsonParseException.
            return dateFormat.parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
        return parseDate(json);
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        return formatDate(src);
    }

    public synchronized JsonElement formatDate(Date date) {
        return new JsonPrimitive(dateFormat.format(date));
    }

}
