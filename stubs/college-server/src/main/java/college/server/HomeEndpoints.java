/*
 * Stand-in for the app's backend: home feed endpoints (home tabs, sections, learning counts,
 * advertisement, public-course visits).
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("app/vchat/home/homePageList", HomeEndpoints::homeTabs);
        routes.put("app/vchat/home/v2/all", HomeEndpoints::homePage);
        routes.put("app/home/learningCount/v2", HomeEndpoints::learningCount);
        routes.put("app/advertisement/detail", HomeEndpoints::advertisement);
        routes.put("app/advertisement/insertClickBehavior", HomeEndpoints::adClick);
        routes.put("app/home/viewPublicCourseList", HomeEndpoints::viewPublicCourses);
    }

    /** The home tabs open to the user's type ("userTypes"; all types when absent). */
    private static Object homeTabs(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonArray tabs = new JsonArray();
        for (JsonObject tab : call.store.list("homeTabs")) {
            if (forUser(tab, user)) {
                tabs.add(Store.without(tab, "userTypes"));
            }
        }
        return tabs;
    }

    /**
     * The sections of one home tab (homePageId; the user's active tab when absent), each built
     * as the app's bean CourseList reads it: courses, categories, banners or teachers by id.
     */
    private static Object homePage(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        Long pageId = call.lng("homePageId");
        if (pageId == null) {
            for (JsonObject tab : call.store.list("homeTabs")) {
                if (forUser(tab, user) && (pageId == null || Store.num(tab, "isActive", 0) == 1)) {
                    pageId = Store.num(tab, "id", -1);
                }
            }
        }
        JsonObject tab = pageId == null ? null : call.store.find("homeTabs", "id", pageId);
        if (tab == null || !forUser(tab, user)) {
            throw new ApiError(2006, call.t("The home page does not exist", "首页不存在"));
        }
        JsonArray sections = new JsonArray();
        for (JsonObject section : call.store.list("homeSections")) {
            if (Store.num(section, "homePageId", -1) != pageId) {
                continue;
            }
            JsonObject view = new JsonObject();
            view.add("id", section.get("id"));
            view.add("name", section.get("name"));
            view.add("displayForm", section.get("displayForm"));
            JsonArray items = new JsonArray();
            for (long id : ids(section, "courseIds")) {
                JsonObject course = call.store.find("courses", "id", id);
                if (course != null && CourseEndpoints.visible(course, user)) {
                    items.add(CourseEndpoints.courseView(call.store, course, user));
                }
            }
            for (long id : ids(section, "teacherIds")) {
                JsonObject teacher = call.store.find("teachers", "id", id);
                if (teacher != null) {
                    items.add(teacherItem(call.store, teacher));
                }
            }
            view.add("itemList", items);
            JsonArray categories = new JsonArray();
            for (long id : ids(section, "categoryIds")) {
                JsonObject category = call.store.find("categories", "id", id);
                if (category != null) {
                    categories.add(CourseEndpoints.categoryView(call.store, category));
                }
            }
            view.add("courseCategory", categories);
            JsonElement banners = section.get("appBanner");
            view.add("appBanner", banners == null ? new JsonArray() : banners.deepCopy());
            JsonObject more = call.store.find("categories", "id", Store.num(section, "moreCategoryId", -1));
            if (more != null) {
                view.add("more", CourseEndpoints.categoryView(call.store, more));
            }
            int count = items.size() + categories.size() + view.getAsJsonArray("appBanner").size();
            view.addProperty("itemCount", count);
            boolean hasNew = false;
            long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            for (JsonElement item : items) {
                hasNew |= Store.num(item.getAsJsonObject(), "createdTime", 0) > weekAgo;
            }
            view.addProperty("hasNew", hasNew);
            sections.add(view);
        }
        JsonObject result = new JsonObject();
        result.add("homeCategoryList", sections);
        return result;
    }

    /** A teacher as an item of a "teacher" home section (the app reads Course fields there). */
    private static JsonObject teacherItem(Store store, JsonObject teacher) {
        JsonObject item = CourseEndpoints.teacherView(store, teacher);
        item.add("teacherId", teacher.get("id"));
        item.add("teacherName", teacher.get("userName"));
        item.add("title", teacher.get("userName"));
        item.add("coverUrl", teacher.get("photoUrl"));
        item.add("description", teacher.get("introduction"));
        return item;
    }

    /**
     * Open items of the user: projects, exams, questionnaires and learning maps that list the
     * user ("userIds"; everyone when absent) and that the user has not finished ("finishedBy").
     */
    private static Object learningCount(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject counts = new JsonObject();
        counts.addProperty("projectCount", open(call.store, "projects", user));
        counts.addProperty("examCount", open(call.store, "exams", user));
        counts.addProperty("questionnaireCount", open(call.store, "questionnaires", user));
        counts.addProperty("learningMapCount", open(call.store, "learningMaps", user));
        return counts;
    }

    private static int open(Store store, String collection, JsonObject user) {
        long userId = Store.num(user, "id", -1);
        int count = 0;
        for (JsonObject record : store.list(collection)) {
            if ((!record.has("userIds") || Store.contains(record, "userIds", userId))
                    && !Store.contains(record, "finishedBy", userId)) {
                count++;
            }
        }
        return count;
    }

    /** The advertisement on show now for the user's type (status 1, within its display time). */
    private static Object advertisement(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        long now = System.currentTimeMillis();
        for (JsonObject ad : call.store.list("ads")) {
            if (Store.num(ad, "status", 0) == 1 && forUser(ad, user)
                    && Store.num(ad, "displayStartTime", 0) <= now && now <= Store.num(ad, "displayEndTime", Long.MAX_VALUE)) {
                JsonObject view = Store.without(ad, "userTypes", "clickCount");
                view.add("userType", user.get("userType"));
                // A relative image address is a file of this server.
                String image = Store.str(view, "imageUrl");
                if (image != null && !image.isEmpty() && !image.contains("://")) {
                    view.addProperty("imageUrl", call.origin + CollegeServer.PREFIX + image);
                }
                return view;
            }
        }
        return null;
    }

    private static Object adClick(Call call) throws ApiError {
        call.requireUser();
        JsonObject ad = call.store.find("ads", "id", call.requiredLong("adId"));
        if (ad == null) {
            throw new ApiError(2006, call.t("The advertisement does not exist", "广告不存在"));
        }
        ad.addProperty("clickCount", Store.num(ad, "clickCount", 0) + 1);
        return new JsonPrimitive("ok");
    }

    /**
     * The number of public courses created since the user's previous visit; phoneTime (the
     * device's time) becomes the new visit time.
     */
    private static Object viewPublicCourses(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        long since = Store.num(user, "publicCourseVisitTime", 0);
        int count = 0;
        for (JsonObject course : CourseEndpoints.visibleCourses(call.store, user)) {
            if (Store.num(course, "type", 0) == 1 && Store.num(course, "createdTime", 0) > since) {
                count++;
            }
        }
        user.addProperty("publicCourseVisitTime", call.requiredLong("phoneTime"));
        return new JsonPrimitive(count);
    }

    private static boolean forUser(JsonObject record, JsonObject user) {
        return !record.has("userTypes") || Store.contains(record, "userTypes", Store.num(user, "userType", -1));
    }

    private static long[] ids(JsonObject record, String field) {
        JsonElement array = record.get(field);
        if (array == null || !array.isJsonArray()) {
            return new long[0];
        }
        long[] ids = new long[array.getAsJsonArray().size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getAsJsonArray().get(i).getAsLong();
        }
        return ids;
    }
}
