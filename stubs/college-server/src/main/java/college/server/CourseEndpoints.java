/*
 * Stand-in for the app's backend: course catalogue endpoints (types, categories, course lists,
 * favourites, access check, search, teachers).
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CourseEndpoints {
    private CourseEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("app/course/queryCourseType", call -> courseTypes(call, "inCatalogue"));
        routes.put("app/course/queryOnlinePublicCourseType", call -> courseTypes(call, "onlinePublic"));
        routes.put("app/category/queryAll", CourseEndpoints::categories);
        routes.put("app/category/findById", CourseEndpoints::category);
        routes.put("app/course/queryByPage", CourseEndpoints::queryCourses);
        routes.put("app/course/public/queryOnlinePublicCourseByPage", CourseEndpoints::queryOnlinePublicCourses);
        routes.put("app/home/recommendedCourse", CourseEndpoints::recommendedCourses);
        routes.put("app/home/searchCourse", CourseEndpoints::searchCourses);
        routes.put("app/vchat/home/searchCourse", CourseEndpoints::searchCourses);
        routes.put("app/vchat/home/search", CourseEndpoints::searchAll);
        routes.put("app/vchat/home/searchTeacher", CourseEndpoints::searchTeachers);
        routes.put("app/teacher/list", CourseEndpoints::listTeachers);
        routes.put("app/vchat/teacher/list", CourseEndpoints::listTeachers);
        routes.put("app/course/validAccess", CourseEndpoints::validateAccess);
        routes.put("app/course/action/favorite", call -> favorite(call, true));
        routes.put("app/course/action/favorite/cancel", call -> favorite(call, false));
        routes.put("app/course/queryFavoriteByPage", CourseEndpoints::favorites);
    }

    private static Object courseTypes(Call call, String flag) throws ApiError {
        call.requireUser();
        JsonArray types = new JsonArray();
        for (JsonObject type : call.store.list("courseTypes")) {
            if (Store.bool(type, flag)) {
                types.add(Store.without(type, "inCatalogue", "onlinePublic"));
            }
        }
        return types;
    }

    /** The category tree: top-level categories with their "child" lists, paged. */
    private static Object categories(Call call) throws ApiError {
        call.requireUser();
        List<JsonObject> roots = new ArrayList<>();
        for (JsonObject category : call.store.list("categories")) {
            if (Store.num(category, "parentId", 0) == 0) {
                roots.add(categoryView(call.store, category));
            }
        }
        return Page.of(roots, call);
    }

    private static Object category(Call call) throws ApiError {
        call.requireUser();
        JsonObject category = call.store.find("categories", "id", call.requiredLong("categoryId"));
        if (category == null) {
            throw new ApiError(2006, call.t("The category does not exist", "分类不存在"));
        }
        return categoryView(call.store, category);
    }

    static JsonObject categoryView(Store store, JsonObject category) {
        JsonObject view = Store.without(category, "parentId");
        JsonArray children = new JsonArray();
        for (JsonObject child : store.list("categories")) {
            if (Store.num(child, "parentId", 0) == Store.num(category, "id", -1)) {
                children.add(categoryView(store, child));
            }
        }
        view.add("child", children);
        return view;
    }

    private static Object queryCourses(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        Long categoryId = call.lng("courseCategoryId");
        Integer courseType = call.integer("courseType");
        Set<Long> categories = categoryId == null ? null : descendants(call.store, categoryId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : visibleCourses(call.store, user)) {
            if ((categories == null || categories.contains(Store.num(course, "categoryId", -1)))
                    && (courseType == null || Store.num(course, "type", -1) == courseType)) {
                found.add(course);
            }
        }
        return coursePage(call, found, call.str("orderBy"));
    }

    private static Object queryOnlinePublicCourses(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        Integer courseType = call.integer("courseType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : visibleCourses(call.store, user)) {
            if (Store.bool(course, "onlinePublic") && (courseType == null || Store.num(course, "type", -1) == courseType)) {
                found.add(course);
            }
        }
        return coursePage(call, found, call.str("orderBy"));
    }

    private static Object recommendedCourses(Call call) throws ApiError {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : visibleCourses(call.store, call.requireUser())) {
            if (Store.bool(course, "recommended")) {
                found.add(course);
            }
        }
        return coursePage(call, found, null);
    }

    private static Object searchCourses(Call call) throws ApiError {
        return coursePage(call, matchingCourses(call), null);
    }

    private static List<JsonObject> matchingCourses(Call call) throws ApiError {
        String keyword = call.str("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : visibleCourses(call.store, call.requireUser())) {
            if (Store.matches(course, keyword, "title", "description") || tagMatches(course, keyword)) {
                found.add(course);
            }
        }
        return found;
    }

    /** Courses and teachers matching the keyword, for the search screen. */
    private static Object searchAll(Call call) throws ApiError {
        JsonObject result = new JsonObject();
        JsonArray courses = new JsonArray();
        for (JsonObject course : sorted(matchingCourses(call), null)) {
            courses.add(courseView(call.store, course, call.user));
        }
        JsonArray teachers = new JsonArray();
        for (JsonObject teacher : matchingTeachers(call, call.str("keyword"))) {
            teachers.add(teacherView(call.store, teacher));
        }
        result.add("courseList", courses);
        result.add("teacherList", teachers);
        return result;
    }

    private static Object searchTeachers(Call call) throws ApiError {
        call.requireUser();
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject teacher : matchingTeachers(call, call.str("keyword"))) {
            views.add(teacherView(call.store, teacher));
        }
        return Page.of(views, call);
    }

    /**
     * Teachers filtered by keyword and by teacherTypeJsonArray (a JSON array of teacherType
     * values), ordered by the most recent teaching (byRecentTeachTime=1) or by level
     * (byTeacherLevel=1).
     */
    private static Object listTeachers(Call call) throws ApiError {
        call.requireUser();
        Set<Long> types = new HashSet<>();
        String typeArray = call.str("teacherTypeJsonArray");
        if (typeArray != null) {
            try {
                for (JsonElement type : JsonParser.parseString(typeArray).getAsJsonArray()) {
                    types.add(type.getAsLong());
                }
            } catch (RuntimeException e) {
                throw new ApiError(3400, call.t("Bad parameter: ", "参数错误：") + "teacherTypeJsonArray");
            }
        }
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonObject teacher : matchingTeachers(call, call.str("keyword"))) {
            if (types.isEmpty() || types.contains(Store.num(teacher, "teacherType", -1))) {
                teachers.add(teacher);
            }
        }
        if (call.intOr("byRecentTeachTime", 0) == 1) {
            teachers.sort(Comparator.comparingLong((JsonObject teacher) -> Store.num(teacher, "recentTeachTime", 0)).reversed());
        } else if (call.intOr("byTeacherLevel", 0) == 1) {
            teachers.sort(Comparator.comparingLong((JsonObject teacher) -> Store.num(teacher, "teacherLevel", 0)).reversed());
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject teacher : teachers) {
            views.add(teacherView(call.store, teacher));
        }
        return Page.of(views, call);
    }

    private static List<JsonObject> matchingTeachers(Call call, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject teacher : call.store.list("teachers")) {
            if (Store.matches(teacher, keyword, "userName", "introduction", "belongToOrg")) {
                found.add(teacher);
            }
        }
        return found;
    }

    /** 3011 when the course is limited to other user types; the course's id and title as data. */
    private static Object validateAccess(Call call) throws ApiError {
        JsonObject course = course(call, call.requiredLong("courseId"));
        if (!visible(course, call.requireUser())) {
            JsonObject data = new JsonObject();
            data.add("courseId", course.get("id"));
            data.add("title", course.get("title"));
            throw new ApiError(3011, call.t("You have no permission to view this course", "您没有权限查看该课程"), data);
        }
        course.addProperty("viewCount", Store.num(course, "viewCount", 0) + 1);
        return new JsonPrimitive("ok");
    }

    private static Object favorite(Call call, boolean add) throws ApiError {
        long userId = call.userId();
        long courseId = call.requiredLong("courseId");
        course(call, courseId);
        JsonObject existing = favoriteOf(call.store, userId, courseId);
        if (add && existing == null) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("userId", userId);
            favorite.addProperty("courseId", courseId);
            favorite.addProperty("createdTime", System.currentTimeMillis());
            call.store.add("favorites", favorite);
        } else if (!add && existing != null) {
            call.store.remove("favorites", existing);
        }
        return new JsonPrimitive("ok");
    }

    /** The user's favourites, newest first (orderBy "title" sorts by title). */
    private static Object favorites(Call call) throws ApiError {
        long userId = call.userId();
        List<JsonObject> favorites = new ArrayList<>();
        for (JsonObject favorite : call.store.list("favorites")) {
            if (Store.num(favorite, "userId", -1) == userId) {
                favorites.add(favorite);
            }
        }
        favorites.sort(Comparator.comparingLong((JsonObject favorite) -> Store.num(favorite, "createdTime", 0)).reversed());
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject favorite : favorites) {
            JsonObject course = call.store.find("courses", "id", Store.num(favorite, "courseId", -1));
            if (course != null) {
                courses.add(course);
            }
        }
        if ("title".equals(call.str("orderBy"))) {
            courses.sort(Comparator.comparing((JsonObject course) -> Store.str(course, "title")));
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject course : courses) {
            views.add(courseView(call.store, course, call.user));
        }
        return Page.of(views, call);
    }

    static JsonObject favoriteOf(Store store, long userId, long courseId) {
        for (JsonObject favorite : store.list("favorites")) {
            if (Store.num(favorite, "userId", -1) == userId && Store.num(favorite, "courseId", -1) == courseId) {
                return favorite;
            }
        }
        return null;
    }

    static JsonObject course(Call call, long courseId) throws ApiError {
        JsonObject course = call.store.find("courses", "id", courseId);
        if (course == null) {
            throw new ApiError(2006, call.t("The course does not exist", "课程不存在"));
        }
        return course;
    }

    /** The courses the user may see, withdrawn ones (status 0) left out. */
    static List<JsonObject> visibleCourses(Store store, JsonObject user) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : store.list("courses")) {
            if (visible(course, user) && Store.num(course, "status", 1) != 0) {
                courses.add(course);
            }
        }
        return courses;
    }

    /** A course with "userTypes" is visible only to users of those types. */
    static boolean visible(JsonObject course, JsonObject user) {
        return !course.has("userTypes") || (user != null && Store.contains(course, "userTypes", Store.num(user, "userType", -1)));
    }

    /**
     * Sorts by orderBy: a value naming views ("viewCount", "hot") sorts by views, "score" by
     * score, "favorite..." by favourites; anything else (or none) by creation time, newest first.
     */
    private static Page coursePage(Call call, List<JsonObject> courses, String orderBy) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject course : sorted(courses, orderBy)) {
            views.add(courseView(call.store, course, call.user));
        }
        return Page.of(views, call);
    }

    private static List<JsonObject> sorted(List<JsonObject> courses, String orderBy) {
        String order = orderBy == null ? "" : orderBy.toLowerCase();
        String field = order.contains("view") || order.contains("hot") ? "viewCount"
                : order.contains("score") ? "score" : order.contains("favorite") ? "favoriteCount" : "createdTime";
        List<JsonObject> copy = new ArrayList<>(courses);
        copy.sort(Comparator.comparingDouble((JsonObject course) -> {
            JsonElement value = course.get(field);
            return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
        }).reversed());
        return copy;
    }

    private static boolean tagMatches(JsonObject course, String keyword) {
        JsonElement tags = course.get("tagList");
        if (keyword == null || tags == null || !tags.isJsonArray()) {
            return false;
        }
        for (JsonElement tag : tags.getAsJsonArray()) {
            if (tag.getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static Set<Long> descendants(Store store, long categoryId) {
        Set<Long> ids = new HashSet<>();
        ids.add(categoryId);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (JsonObject category : store.list("categories")) {
                if (ids.contains(Store.num(category, "parentId", 0)) && ids.add(Store.num(category, "id", -1))) {
                    grown = true;
                }
            }
        }
        return ids;
    }

    /** A course as the app's bean Course reads it. */
    static JsonObject courseView(Store store, JsonObject course, JsonObject user) {
        JsonObject view = Store.without(course, "userTypes", "recommended", "onlinePublic", "categoryId");
        long id = Store.num(course, "id", -1);
        long type = Store.num(course, "type", 0);
        view.addProperty("courseId", id);
        view.addProperty("businessId", id);
        view.addProperty("courseType", type);
        view.add("courseTitle", course.get("title"));
        if (!view.has("thumbnailUrl")) {
            view.add("thumbnailUrl", course.get("coverUrl"));
        }
        JsonObject courseType = store.find("courseTypes", "courseType", type);
        if (courseType != null) {
            view.add("courseTypeName", courseType.get("courseTypeName"));
        }
        int favorites = 0;
        for (JsonObject favorite : store.list("favorites")) {
            if (Store.num(favorite, "courseId", -1) == id) {
                favorites++;
            }
        }
        view.addProperty("favoriteCount", favorites);
        JsonObject teacher = store.find("teachers", "id", Store.num(course, "teacherId", -1));
        if (teacher != null) {
            view.add("teacherName", teacher.get("userName"));
            view.add("teacherLevel", teacher.get("teacherLevel"));
            view.add("teacherLevelName", teacher.get("teacherLevelName"));
            view.add("teacherType", teacher.get("teacherType"));
            view.add("teacherTypeName", teacher.get("teacherTypeName"));
        }
        return view;
    }

    /** A teacher as the app's bean Teacher reads it, with the count of the teacher's courses. */
    static JsonObject teacherView(Store store, JsonObject teacher) {
        JsonObject view = teacher.deepCopy();
        int courses = 0;
        for (JsonObject course : store.list("courses")) {
            if (Store.num(course, "teacherId", -1) == Store.num(teacher, "id", -2)) {
                courses++;
            }
        }
        view.addProperty("courseCount", courses);
        view.addProperty("availableCourseCount", courses);
        if (!view.has("photoUrlCircle")) {
            view.add("photoUrlCircle", teacher.get("photoUrl"));
        }
        return view;
    }
}
