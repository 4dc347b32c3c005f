/*
 * Stand-in for the app's backend: an error result, sent as the envelope's msgCode and msg.
 */
package college.server;

import com.google.gson.JsonElement;

/**
 * A result code other than 200 (3906 wrong password, 2106 token invalid, 3801 code asked again
 * too soon, 3011 no permission, ...) with its message and, for 3011, the data the app shows.
 */
final class ApiError extends Exception {
    final int code;
    final JsonElement data;

    ApiError(int code, String message) {
        this(code, message, null);
    }

    ApiError(int code, String message, JsonElement data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
