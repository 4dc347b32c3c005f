/*
 * Acts as the Gson String adapter. Primitives give their text, so 12 gives "12", while objects and
 * arrays come back as their JSON text instead of failing.
 */
package com.vivo.it.college.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StringDeserializer implements JsonDeserializer<String> {


    public StringDeserializer() {
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try{
            return json.getAsJsonPrimitive().getAsString();
        }catch (Exception e){
            return json.toString();
        }
    }

}
