/*
 * Gson turns JSON numbers back into Dates here, the form DateSerializer writes, so a round trip
 * keeps the exact millisecond.
 */
package com.vivo.it.college.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads a Date from its epoch milliseconds.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A value that Gson cannot read as a long makes this throw.
        return new Date(json.getAsLong());
    }

}
