/*
 * Stand-in for the app's backend: teacher and teaching endpoints (teacher info, organisations,
 * courses and uploads, teaching calendar and records, mentor tasks and evaluations).
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class TeachingEndpoints {
    private TeachingEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("app/teacher/info", TeachingEndpoints::info);
        routes.put("app/teacher/faceToFaceCourse", TeachingEndpoints::faceToFaceCourses);
        routes.put("app/teacher/myUpload", TeachingEndpoints::uploads);
        routes.put("app/teacher/getListOrg", TeachingEndpoints::orgs);
        routes.put("app/teacher/teacherList", TeachingEndpoints::teachersOfOrg);
        routes.put("app/teacher/teachDateData", TeachingEndpoints::teachDates);
        routes.put("app/teacher/calendar", TeachingEndpoints::calendar);
        routes.put("app/teacher/teachRecord", TeachingEndpoints::teachRecords);
        routes.put("app/taskTeach/student/list", call -> tasks(call, "studentUserId"));
        routes.put("app/taskTeach/tutor/list", call -> tasks(call, "tutorUserId"));
        routes.put("app/taskTeach/student/complete", TeachingEndpoints::complete);
        routes.put("app/taskTeach/tutor/confirm", TeachingEndpoints::confirm);
        routes.put("app/taskTeach/student/evaluate", call -> evaluate(call, "studentUserId", "tutorsEvaluate", "tutorsScore"));
        routes.put("app/taskTeach/tutor/evaluate", call -> evaluate(call, "tutorUserId", "evaluate", "score"));
        routes.put("app/taskTeach/student/evaluate/detail", call -> evaluation(call, "studentUserId"));
        routes.put("app/taskTeach/tutor/evaluate/detail", call -> evaluation(call, "tutorUserId"));
    }

    private static JsonObject teacher(Call call) throws ApiError {
        call.requireUser();
        JsonObject teacher = call.store.find("teachers", "id", call.requiredLong("teacherId"));
        if (teacher == null) {
            throw new ApiError(2006, call.t("The teacher does not exist", "讲师不存在"));
        }
        return teacher;
    }

    private static Object info(Call call) throws ApiError {
        JsonObject teacher = teacher(call);
        JsonObject view = CourseEndpoints.teacherView(call.store, teacher);
        view.remove("orgId");
        return view;
    }

    /** The teacher's classroom courses (public, offline, forum, expatriate), newest first. */
    private static Object faceToFaceCourses(Call call) throws ApiError {
        JsonObject teacher = teacher(call);
        long teacherId = Store.num(teacher, "id", -1);
        JsonArray courses = new JsonArray();
        for (JsonObject course : sortedCourses(call, teacherId)) {
            long type = Store.num(course, "type", 0);
            if (type == 1 || type == 2 || type == 30 || type == 31) {
                courses.add(CourseEndpoints.courseView(call.store, course, call.user));
            }
        }
        return courses;
    }

    private static List<JsonObject> sortedCourses(Call call, long teacherId) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : CourseEndpoints.visibleCourses(call.store, call.user)) {
            if (Store.num(course, "teacherId", -1) == teacherId) {
                courses.add(course);
            }
        }
        courses.sort(Comparator.comparingLong((JsonObject course) -> Store.num(course, "createdTime", 0)).reversed());
        return courses;
    }

    /** The teacher's online courses, one section per course type (the app's bean CourseList). */
    private static Object uploads(Call call) throws ApiError {
        JsonObject teacher = teacher(call);
        JsonArray sections = new JsonArray();
        for (JsonObject type : call.store.list("courseTypes")) {
            JsonArray items = new JsonArray();
            for (JsonObject course : sortedCourses(call, Store.num(teacher, "id", -1))) {
                long courseType = Store.num(course, "type", 0);
                if (courseType == Store.num(type, "courseType", -1) && courseType != 1 && courseType != 2 && courseType != 30
                        && courseType != 31) {
                    items.add(CourseEndpoints.courseView(call.store, course, call.user));
                }
            }
            if (items.size() > 0) {
                JsonObject section = new JsonObject();
                section.add("id", type.get("courseType"));
                section.add("name", type.get("courseTypeName"));
                section.addProperty("displayForm", "vertical");
                section.addProperty("itemCount", items.size());
                section.add("itemList", items);
                sections.add(section);
            }
        }
        return sections;
    }

    private static Object orgs(Call call) throws ApiError {
        call.requireUser();
        JsonArray orgs = new JsonArray();
        for (JsonObject org : call.store.list("teacherOrgs")) {
            orgs.add(org.deepCopy());
        }
        return orgs;
    }

    private static Object teachersOfOrg(Call call) throws ApiError {
        call.requireUser();
        long orgId = call.requiredLong("orgId");
        if (call.store.find("teacherOrgs", "id", orgId) == null) {
            throw new ApiError(2006, call.t("The organisation does not exist", "组织不存在"));
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject teacher : call.store.where("teachers", "orgId", orgId)) {
            views.add(CourseEndpoints.teacherView(call.store, teacher));
        }
        return Page.of(views, call);
    }

    private static List<JsonObject> records(Call call, long teacherId, long from, long to) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : call.store.where("teachRecords", "teacherId", teacherId)) {
            long start = Store.num(record, "startTime", 0);
            if (start >= from && start < to) {
                records.add(record);
            }
        }
        records.sort(Comparator.comparingLong(record -> Store.num(record, "startTime", 0)));
        return records;
    }

    /** The days ("yyyy-MM-dd") with teaching between startDate and endDate. */
    private static Object teachDates(Call call) throws ApiError {
        call.requireUser();
        long from = call.requiredLong("startDate");
        long to = call.requiredLong("endDate");
        if (to < from) {
            throw new ApiError(3400, call.t("Bad parameter: ", "参数错误：") + "endDate");
        }
        return days(call, call.requiredLong("teacherId"), from, to + 1);
    }

    private static JsonArray days(Call call, long teacherId, long from, long to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject record : records(call, teacherId, from, to)) {
            days.add(format.format(new Date(Store.num(record, "startTime", 0))));
        }
        JsonArray result = new JsonArray();
        for (String day : days) {
            result.add(day);
        }
        return result;
    }

    /** The teaching days of a month (1..12) of a year. */
    private static Object calendar(Call call) throws ApiError {
        call.requireUser();
        int month = call.intOr("month", 0);
        int year = call.intOr("year", 0);
        if (month < 1 || month > 12 || year < 1970) {
            throw new ApiError(3400, call.t("Bad parameter: ", "参数错误：") + "month/year");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        long from = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        return days(call, call.requiredLong("teacherId"), from, calendar.getTimeInMillis());
    }

    /** The teaching on the day that holds date (milliseconds). */
    private static Object teachRecords(Call call) throws ApiError {
        call.requireUser();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(call.requiredLong("date"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long from = calendar.getTimeInMillis();
        JsonArray views = new JsonArray();
        for (JsonObject record : records(call, call.requiredLong("teacherId"), from, from + 24L * 3600 * 1000)) {
            views.add(Store.without(record, "id", "teacherId"));
        }
        return views;
    }

    /** The pairs the user is in on that side (tutor or student), each with its tasks. */
    private static Object tasks(Call call, String side) throws ApiError {
        long userId = call.userId();
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject pair : call.store.where("tutorPairs", side, userId)) {
            JsonObject other = call.store.userById(Store.num(pair, "tutorUserId".equals(side) ? "studentUserId" : "tutorUserId", -1));
            JsonObject view = new JsonObject();
            view.add("id", pair.get("id"));
            view.add("tutorStudentId", pair.get("id"));
            view.add("tutorUserId", pair.get("tutorUserId"));
            view.add("studentUserId", pair.get("studentUserId"));
            view.add("userName", other == null ? null : other.get("userName"));
            view.add("userCode", other == null ? null : other.get("userCode"));
            view.add("positionName", other == null ? null : other.get("positionName"));
            view.add("avatar", other == null ? null : other.get("avatar"));
            boolean all = true;
            JsonArray tasks = new JsonArray();
            for (JsonElement task : pair.getAsJsonArray("tasks")) {
                tasks.add(task.deepCopy());
                all &= Store.num(task.getAsJsonObject(), "isConfirm", 0) == 1;
            }
            view.addProperty("isComplete", !all ? 0 : evaluated(call, pair, side) ? 2 : 1);
            view.add("tasks", tasks);
            views.add(view);
        }
        return Page.of(views, call);
    }

    /** Whether that side of the pair has written its evaluation. */
    private static boolean evaluated(Call call, JsonObject pair, String side) {
        for (JsonObject evaluation : call.store.where("taskEvaluations", "pairId", Store.num(pair, "id", -1))) {
            if (side.equals(Store.str(evaluation, "side"))) {
                return true;
            }
        }
        return false;
    }

    /** The task of the id in a pair where the user is on that side; 3011 when on no side of it. */
    private static JsonObject task(Call call, String side) throws ApiError {
        long id = call.requiredLong("id");
        for (JsonObject pair : call.store.list("tutorPairs")) {
            for (JsonElement task : pair.getAsJsonArray("tasks")) {
                if (Store.num(task.getAsJsonObject(), "id", -1) == id) {
                    if (Store.num(pair, side, -1) != call.userId()) {
                        throw new ApiError(3011, call.t("This task is not yours", "这不是您的任务"));
                    }
                    return task.getAsJsonObject();
                }
            }
        }
        throw new ApiError(2006, call.t("The task does not exist", "任务不存在"));
    }

    private static Object complete(Call call) throws ApiError {
        JsonObject task = task(call, "studentUserId");
        if (Store.num(task, "isComplete", 0) == 1) {
            throw new ApiError(3096, call.t("The task is already complete", "任务已完成"));
        }
        task.addProperty("isComplete", 1);
        task.addProperty("completeTime", System.currentTimeMillis());
        return new JsonPrimitive("ok");
    }

    private static Object confirm(Call call) throws ApiError {
        JsonObject task = task(call, "tutorUserId");
        if (Store.num(task, "isComplete", 0) != 1) {
            throw new ApiError(3097, call.t("The student has not completed the task", "学员尚未完成该任务"));
        }
        if (Store.num(task, "isConfirm", 0) == 1) {
            throw new ApiError(3098, call.t("The task is already confirmed", "任务已确认"));
        }
        task.addProperty("isConfirm", 1);
        return new JsonPrimitive("ok");
    }

    private static JsonObject pair(Call call, String side) throws ApiError {
        JsonObject pair = call.store.find("tutorPairs", "id", call.requiredLong("id"));
        if (pair == null) {
            throw new ApiError(2006, call.t("The mentoring does not exist", "带教关系不存在"));
        }
        if (Store.num(pair, side, -1) != call.userId()) {
            throw new ApiError(3011, call.t("You are not in this mentoring", "您不在该带教关系中"));
        }
        return pair;
    }

    /**
     * One evaluation per side of a pair (id = the pair), score 1..10 (the app's grades), after every task is
     * confirmed: the student rates the tutor, the tutor the student.
     */
    private static Object evaluate(Call call, String side, String textField, String scoreField) throws ApiError {
        JsonObject pair = pair(call, side);
        for (JsonElement task : pair.getAsJsonArray("tasks")) {
            if (Store.num(task.getAsJsonObject(), "isConfirm", 0) != 1) {
                throw new ApiError(3099, call.t("Evaluate after every task is confirmed", "所有任务确认后才能评价"));
            }
        }
        int score = call.intOr(scoreField, 0);
        if (score < 1 || score > 10) {
            throw new ApiError(3400, call.t("Bad parameter: ", "参数错误：") + scoreField);
        }
        if (evaluated(call, pair, side)) {
            throw new ApiError(3100, call.t("You have already evaluated", "您已评价"));
        }
        JsonObject evaluation = new JsonObject();
        evaluation.add("pairId", pair.get("id"));
        evaluation.addProperty("side", side);
        evaluation.addProperty("userId", call.userId());
        evaluation.addProperty("evaluate", call.required(textField));
        evaluation.addProperty("score", score);
        evaluation.addProperty("createdTime", System.currentTimeMillis());
        call.store.add("taskEvaluations", evaluation);
        return new JsonPrimitive("ok");
    }

    /** The evaluation the user's side wrote (the evaluated party's name, score and text); none: 2006. */
    private static Object evaluation(Call call, String side) throws ApiError {
        JsonObject pair = pair(call, side);
        for (JsonObject evaluation : call.store.where("taskEvaluations", "pairId", Store.num(pair, "id", -1))) {
            if (side.equals(Store.str(evaluation, "side"))) {
                JsonObject other = call.store.userById(Store.num(pair, "tutorUserId".equals(side) ? "studentUserId" : "tutorUserId", -1));
                JsonObject view = new JsonObject();
                view.add("userName", other == null ? null : other.get("userName"));
                view.add("score", evaluation.get("score"));
                view.add("evaluate", evaluation.get("evaluate"));
                return view;
            }
        }
        throw new ApiError(2006, call.t("No evaluation yet", "尚未评价"));
    }
}
