/*
 * Stand-in for the app's backend: one decrypted request.
 */
package college.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The form fields (decrypted "ec"), the URL query ("nc"), the language ("lan"), the signed-in
 * user (from the userId in "sign"; null for -1 or none), and the address the app reached us at.
 */
final class Call {
    final String path;
    final JsonObject form;
    final JsonObject query;
    final String lan;
    final JsonObject user;
    final String origin;
    final Store store;

    Call(String path, JsonObject form, JsonObject query, String lan, JsonObject user, String origin, Store store) {
        this.path = path;
        this.form = form;
        this.query = query;
        this.lan = lan;
        this.user = user;
        this.origin = origin;
        this.store = store;
    }

    /** A form field, else a query parameter; null when absent, empty or "null". */
    String str(String name) {
        JsonElement value = form.get(name);
        if (value == null || value.isJsonNull()) {
            value = query.get(name);
        }
        if (value == null || value.isJsonNull()) {
            return null;
        }
        String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
        return text.isEmpty() || "null".equals(text) ? null : text;
    }

    Long lng(String name) throws ApiError {
        String text = str(name);
        if (text == null) {
            return null;
        }
        try {
            return (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new ApiError(3400, t("Bad parameter: ", "参数错误：") + name);
        }
    }

    Integer integer(String name) throws ApiError {
        Long value = lng(name);
        return value == null ? null : value.intValue();
    }

    int intOr(String name, int fallback) {
        try {
            Integer value = integer(name);
            return value == null ? fallback : value;
        } catch (ApiError e) {
            return fallback;
        }
    }

    String required(String name) throws ApiError {
        String text = str(name);
        if (text == null) {
            throw new ApiError(3400, t("Missing parameter: ", "缺少参数：") + name);
        }
        return text;
    }

    long requiredLong(String name) throws ApiError {
        required(name);
        return lng(name);
    }

    /** The signed-in user; 2004 (session expired: the app then checks its token) without one. */
    JsonObject requireUser() throws ApiError {
        if (user == null) {
            throw new ApiError(2004, t("Please log in again", "请重新登录"));
        }
        return user;
    }

    long userId() throws ApiError {
        return requireUser().get("id").getAsLong();
    }

    /** English or Chinese text by the request's language. */
    String t(String english, String chinese) {
        return lan != null && lan.startsWith("zh") ? chinese : english;
    }
}
