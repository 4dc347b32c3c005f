/*
 * Stand-in for the app's backend: a paged reply.
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * One page of a list, sent with isPage=true; its encrypted payload is
 * {"data":[...],"total":n,"currentPage":p,"pageSize":s[,"extra":...]}, which the interceptors
 * lift to the top level of the envelope.
 */
final class Page {
    final JsonArray data = new JsonArray();
    final int total;
    final int currentPage;
    final int pageSize;
    JsonElement extra;

    private Page(int total, int currentPage, int pageSize) {
        this.total = total;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    /** The page that the call's currentPage and pageSize ask for (1-based; 20 by default). */
    static Page of(List<? extends JsonElement> all, Call call) {
        int page = Math.max(1, call.intOr("currentPage", 1));
        int size = call.intOr("pageSize", 20);
        if (size <= 0) {
            size = 20;
        }
        Page result = new Page(all.size(), page, size);
        long from = (long) (page - 1) * size;
        for (long i = from; i < all.size() && i < from + size; i++) {
            result.data.add(all.get((int) i));
        }
        return result;
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.add("data", data);
        json.addProperty("total", total);
        json.addProperty("currentPage", currentPage);
        json.addProperty("pageSize", pageSize);
        if (extra != null) {
            json.add("extra", extra);
        }
        return json;
    }
}
