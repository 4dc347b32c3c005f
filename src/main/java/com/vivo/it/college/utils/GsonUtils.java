/*
 * Supplies lazily built shared Gson instances and list parsing based on org.json. Both Gson
 * instances register the same String and Date adapters and the LONG date style. They differ only
 * in that gsonNoHtmlEscape leaves characters such as < and & unescaped. getGson backs toJson,
 * fromJson and parseList.
 */
package com.vivo.it.college.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GsonUtils {
    protected static Gson gson;
    protected static Gson gsonNoHtmlEscape;
    protected static com.google.gson.JsonParser jsonParser;

    public static Gson getGsonNoHtmlEscape() {
        // Built on the first call and cached in the static field for every later call.
        if (gsonNoHtmlEscape == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            gsonBuilder.registerTypeAdapter(String.class, new StringDeserializer());
            gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer());
            gsonBuilder.setDateFormat(DateFormat.LONG);
            gsonBuilder.registerTypeAdapter(Date.class,new DateDeserializer());
            gsonBuilder.setDateFormat(DateFormat.LONG);

            gsonNoHtmlEscape = gsonBuilder.create();
        }
        return gsonNoHtmlEscape;
    }

    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(String.class, new StringDeserializer());
            gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer());
            gsonBuilder.setDateFormat(DateFormat.LONG);

            gsonBuilder.registerTypeAdapter(Date.class,new DateDeserializer());
            gsonBuilder.setDateFormat(DateFormat.LONG);
            gson = gsonBuilder.create();
        }
        return gson;
    }

    public static com.google.gson.JsonParser getJsonParser() {
        if (jsonParser == null) {
            jsonParser = new com.google.gson.JsonParser();
        }
        return jsonParser;
    }

    public static <T> List<T> parseList(String response, Class<T> cls) throws JSONException {
        List<T> items = new ArrayList<>();
        if (response != null) {
            // A null response gives an empty list, and malformed JSON throws JSONException.
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                // Each element is read with getString, and the resulting text is parsed by Gson
                // into cls.
                T item = getGson().fromJson(array.getString(i), cls);
                items.add(item);
            }
        }
        return items;
    }

    public static List<String> parseStringList(String response) throws JSONException {
        List<String> items = new ArrayList<>();
        if (response != null) {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                // JSON null entries stay as null items; any element that is neither null nor a
                // string fails the cast with ClassCastException.
                if(array.isNull(i)) {
                    items.add(null);
                } else {
                    items.add((String) array.get(i));
                }
            }
        }
        return items;
    }

    public static <T> String toJson(T source) {
        return getGson().toJson(source);
    }

    public static <T> T fromJson(String json, Class<T> type) throws JSONException {
        return getGson().fromJson(json, type);
    }
}
