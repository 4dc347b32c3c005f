/*
 * Stand-in for the app's backend: the in-memory store, loaded from college-data.json on the
 * class path.
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named collections of JSON records (users, courses, messages, ...), the sessions issued at
 * login (token and per-user AES key "ik") and the SMS codes issued. Callers hold the store's
 * lock while they use it.
 */
final class Store {
    static final class Session {
        final String token;
        final String ik;

        Session(String token, String ik) {
            this.token = token;
            this.ik = ik;
        }
    }

    static final class SmsCode {
        final String code;
        final String phone;
        final long issuedAt;

        SmsCode(String code, String phone, long issuedAt) {
            this.code = code;
            this.phone = phone;
            this.issuedAt = issuedAt;
        }
    }

    private final JsonObject root;
    final Map<Long, Session> sessions = new HashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load() throws Exception {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("college-data.json")) {
            if (in == null) {
                throw new IllegalStateException("college-data.json is not on the class path");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The records of a collection; live, so changes to them stay in the store. */
    List<JsonObject> list(String name) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : array(name)) {
            records.add(element.getAsJsonObject());
        }
        return records;
    }

    JsonArray array(String name) {
        JsonElement element = root.get(name);
        if (element == null || !element.isJsonArray()) {
            element = new JsonArray();
            root.add(name, element);
        }
        return element.getAsJsonArray();
    }

    JsonObject object(String name) {
        JsonElement element = root.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    JsonObject find(String name, String field, long value) {
        for (JsonObject record : list(name)) {
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsLong() == value) {
                return record;
            }
        }
        return null;
    }

    /** The first record whose two fields hold the two numbers. */
    JsonObject find(String name, String field1, long value1, String field2, long value2) {
        for (JsonObject record : list(name)) {
            if (num(record, field1, Long.MIN_VALUE) == value1 && num(record, field2, Long.MIN_VALUE) == value2) {
                return record;
            }
        }
        return null;
    }

    /** The records whose field holds the number. */
    List<JsonObject> where(String name, String field, long value) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : list(name)) {
            if (num(record, field, Long.MIN_VALUE) == value) {
                records.add(record);
            }
        }
        return records;
    }

    void add(String name, JsonObject record) {
        array(name).add(record);
    }

    boolean remove(String name, JsonObject record) {
        return array(name).remove(record);
    }

    long nextId(String name, String field) {
        long max = 0;
        for (JsonObject record : list(name)) {
            max = Math.max(max, num(record, field, 0));
        }
        return max + 1;
    }

    JsonObject userById(long id) {
        return find("users", "id", id);
    }

    JsonObject userByCode(String userCode) {
        for (JsonObject user : list("users")) {
            if (user.get("userCode").getAsString().equalsIgnoreCase(userCode)) {
                return user;
            }
        }
        return null;
    }

    static long num(JsonObject record, String field, long fallback) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? fallback : value.getAsLong();
    }

    static String str(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Reads 1/0, true/false and "1"/"true" alike. */
    static boolean bool(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        if (value == null || value.isJsonNull()) {
            return false;
        }
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
            return value.getAsBoolean();
        }
        String text = value.getAsString();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    /** True when the record's text fields named contain the keyword (case-insensitive). */
    static boolean matches(JsonObject record, String keyword, String... fields) {
        if (keyword == null) {
            return true;
        }
        String needle = keyword.toLowerCase();
        for (String field : fields) {
            String text = str(record, field);
            if (text != null && text.toLowerCase().contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the record without the fields named. */
    static JsonObject without(JsonObject record, String... fields) {
        JsonObject copy = record.deepCopy();
        for (String field : fields) {
            copy.remove(field);
        }
        return copy;
    }

    /** The numbers of an array field; empty when absent. */
    static List<Long> ids(JsonObject record, String field) {
        List<Long> ids = new ArrayList<>();
        JsonElement array = record == null ? null : record.get(field);
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                ids.add(element.getAsLong());
            }
        }
        return ids;
    }

    /** Adds the number to the array field (made when absent) unless it is there already. */
    static void addId(JsonObject record, String field, long value) {
        if (!record.has(field) || !record.get(field).isJsonArray()) {
            record.add(field, new JsonArray());
        }
        if (!contains(record, field, value)) {
            record.getAsJsonArray(field).add(value);
        }
    }

    static void removeId(JsonObject record, String field, long value) {
        JsonElement array = record.get(field);
        if (array != null && array.isJsonArray()) {
            for (int i = array.getAsJsonArray().size() - 1; i >= 0; i--) {
                if (array.getAsJsonArray().get(i).getAsLong() == value) {
                    array.getAsJsonArray().remove(i);
                }
            }
        }
    }

    static double dbl(JsonObject record, String field, double fallback) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? fallback : value.getAsDouble();
    }

    /** True when the array field of the record holds the number. */
    static boolean contains(JsonObject record, String field, long value) {
        JsonElement array = record.get(field);
        if (array == null || !array.isJsonArray()) {
            return false;
        }
        for (JsonElement element : array.getAsJsonArray()) {
            if (element.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }
}
