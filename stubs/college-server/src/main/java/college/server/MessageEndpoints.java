/*
 * Stand-in for the app's backend: message centre endpoints (list, to-do list, labels, unread
 * count, mark read).
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MessageEndpoints {
    private MessageEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("app/message/unreadCount", MessageEndpoints::unreadCount);
        routes.put("app/message/list", MessageEndpoints::list);
        routes.put("app/message/todo/list", MessageEndpoints::todoList);
        routes.put("app/message/read", MessageEndpoints::read);
        routes.put("app/message/labelList", MessageEndpoints::labels);
    }

    /** Statuses 0 and 1 are unread, 2 read (as the app's bean Message reads them). */
    private static Object unreadCount(Call call) throws ApiError {
        int count = 0;
        for (JsonObject message : mine(call)) {
            if (Store.num(message, "status", 0) != 2) {
                count++;
            }
        }
        return new JsonPrimitive(count);
    }

    /**
     * The user's messages, newest first, filtered by keyword (title or content), messageType
     * (0: all) and label (none: all). isNew is accepted but does not filter.
     */
    private static Object list(Call call) throws ApiError {
        String keyword = call.str("keyword");
        int messageType = call.intOr("messageType", 0);
        String label = call.str("label");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : mine(call)) {
            if (Store.matches(message, keyword, "title", "content")
                    && (messageType == 0 || Store.num(message, "messageType", 0) == messageType)
                    && (label == null || label.equals(Store.str(message, "label")))) {
                found.add(view(call.store, message));
            }
        }
        return Page.of(found, call);
    }

    /** The user's unread to-do messages ("todo"), newest first, filtered by keyword. */
    private static Object todoList(Call call) throws ApiError {
        String keyword = call.str("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : mine(call)) {
            if (Store.bool(message, "todo") && Store.num(message, "status", 0) != 2
                    && Store.matches(message, keyword, "title", "content")) {
                found.add(view(call.store, message));
            }
        }
        return Page.of(found, call);
    }

    private static Object read(Call call) throws ApiError {
        long id = call.requiredLong("messageReadId");
        for (JsonObject message : mine(call)) {
            if (Store.num(message, "messageReadId", -1) == id) {
                message.addProperty("status", 2);
                return new JsonPrimitive("ok");
            }
        }
        throw new ApiError(2006, call.t("The message does not exist", "消息不存在"));
    }

    private static Object labels(Call call) throws ApiError {
        call.requireUser();
        JsonArray labels = new JsonArray();
        for (JsonObject label : call.store.list("messageLabels")) {
            labels.add(Store.without(label, "color"));
        }
        return labels;
    }

    private static List<JsonObject> mine(Call call) throws ApiError {
        long userId = call.userId();
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : call.store.list("messages")) {
            if (Store.num(message, "userId", -1) == userId) {
                messages.add(message);
            }
        }
        messages.sort(Comparator.comparingLong((JsonObject message) -> Store.num(message, "sentTime", 0)).reversed());
        return messages;
    }

    /** A message as the app's bean Message reads it, with its label's name and colour. */
    private static JsonObject view(Store store, JsonObject message) {
        JsonObject view = Store.without(message, "userId", "todo", "messageType");
        for (JsonObject label : store.list("messageLabels")) {
            if (label.get("label").getAsString().equals(Store.str(message, "label"))) {
                view.add("labelName", label.get("name"));
                view.add("labelColor", label.get("color"));
            }
        }
        view.remove("label");
        return view;
    }
}
