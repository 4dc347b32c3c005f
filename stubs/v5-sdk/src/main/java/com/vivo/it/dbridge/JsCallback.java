// Stand-in for the maker's DBridge: hands the result of an asynchronous bridge method back to the
// page script that called it.
package com.vivo.it.dbridge;

public interface JsCallback<T> {

    /** Passes the result to the page's callback, once. */
    void complete(T result);

    /** Calls the page's callback with no value, once. */
    void completeWithoutResult();

    /** The same as complete(result). */
    default void onResult(T result) {
        complete(result);
    }
}
