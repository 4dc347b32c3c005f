/*
 * Stand-in for the app's backend: one API path.
 */
package college.server;

/**
 * Returns the reply's data: null, a String (sent as it is), a JsonElement, or a Page.
 */
interface Endpoint {
    Object handle(Call call) throws ApiError;
}
