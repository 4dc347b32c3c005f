/*
 * Stand-in for the app's backend: questionnaires (lists, by paper, answer refresh), study maps
 * (completion, certificate, stages) and feedback.
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class SurveyEndpoints {
    private SurveyEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("app/wj/queryByPage", SurveyEndpoints::questionnaires);
        routes.put("app/vchat/wj/queryByPage", SurveyEndpoints::questionnaires);
        routes.put("app/wj/getWjUrlByPaperId", SurveyEndpoints::byPaper);
        routes.put("app/wj/answer/refresh", SurveyEndpoints::refresh);
        routes.put("app/factory/learning/map/getCompletionData", SurveyEndpoints::mapCompletion);
        routes.put("app/factory/learning/map/getGraduationCertificate", SurveyEndpoints::certificate);
        routes.put("app/learning/map/getDetail", SurveyEndpoints::stage);
        routes.put("app/about/feedBack/add", SurveyEndpoints::addFeedback);
    }

    /** The answer page of a questionnaire on this server (FileEndpoints serves it). */
    static String answerLink(String origin, long paperId, long userId) {
        return origin + CollegeServer.PREFIX + "page/wj?paperId=" + paperId + "&userId=" + userId;
    }

    private static JsonObject view(Call call, JsonObject paper, long userId) {
        long paperId = Store.num(paper, "id", -1);
        JsonObject view = new JsonObject();
        view.addProperty("paperId", paperId);
        view.add("title", paper.get("title"));
        view.add("matter", paper.get("matter"));
        view.add("endTime", paper.get("endTime"));
        view.addProperty("isEnd", System.currentTimeMillis() > Store.num(paper, "endTime", Long.MAX_VALUE) ? 1 : 0);
        view.addProperty("wjStatus", Store.contains(paper, "finishedBy", userId) ? 1 : 0);
        view.addProperty("wjPaperLnkNew", answerLink(call.origin, paperId, userId));
        view.addProperty("wjAnswerLnkNew", answerLink(call.origin, paperId, userId) + "&view=1");
        return view;
    }

    private static boolean mine(JsonObject paper, long userId) {
        return !paper.has("userIds") || Store.contains(paper, "userIds", userId);
    }

    /** The user's questionnaires; isEnd 1: ended ones, 0: open ones, none: all; newest deadline first. */
    private static Object questionnaires(Call call) throws ApiError {
        long userId = call.userId();
        Integer isEnd = call.integer("isEnd");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject paper : call.store.list("questionnaires")) {
            JsonObject view = view(call, paper, userId);
            if (mine(paper, userId) && (isEnd == null || Store.num(view, "isEnd", 0) == isEnd)) {
                views.add(view);
            }
        }
        views.sort(Comparator.comparingLong((JsonObject view) -> Store.num(view, "endTime", 0)).reversed());
        return Page.of(views, call);
    }

    private static JsonObject paper(Call call, long paperId) throws ApiError {
        JsonObject paper = call.store.find("questionnaires", "id", paperId);
        if (paper == null) {
            throw new ApiError(2006, call.t("The questionnaire does not exist", "问卷不存在"));
        }
        if (!mine(paper, call.userId())) {
            throw new ApiError(3011, call.t("This questionnaire is not for you", "您无需填写该问卷"));
        }
        return paper;
    }

    private static Object byPaper(Call call) throws ApiError {
        return view(call, paper(call, call.requiredLong("paperId")), call.userId());
    }

    /** Reads the user's answers given on the answer page; "1" when answered (the paper is then finished), else "0". */
    private static Object refresh(Call call) throws ApiError {
        JsonObject paper = paper(call, call.requiredLong("paperId"));
        long userId = call.userId();
        JsonObject answer = call.store.find("wjAnswers", "paperId", Store.num(paper, "id", -1), "userId", userId);
        if (answer != null) {
            Store.addId(paper, "finishedBy", userId);
        }
        return new JsonPrimitive(answer != null ? "1" : "0");
    }

    /** The courses of a map: those of all its stages' chapters. */
    private static List<Long> mapCourses(Store store, JsonObject map) {
        List<Long> courses = new ArrayList<>();
        for (long stageId : Store.ids(map, "stageIds")) {
            courses.addAll(stageCourses(store.find("mapStages", "id", stageId)));
        }
        return courses;
    }

    private static List<Long> stageCourses(JsonObject stage) {
        List<Long> courses = new ArrayList<>();
        if (stage != null && stage.has("chapters")) {
            for (JsonElement chapter : stage.getAsJsonArray("chapters")) {
                courses.addAll(Store.ids(chapter.getAsJsonObject(), "courseIds"));
            }
        }
        return courses;
    }

    /** 1 when the user completed every course of the map and passed the stage exams, else 0. */
    private static int mapStatus(Store store, JsonObject map, long userId) {
        for (long courseId : mapCourses(store, map)) {
            if (!LearningEndpoints.complete(store, userId, courseId)) {
                return 0;
            }
        }
        for (long stageId : Store.ids(map, "stageIds")) {
            JsonObject stage = store.find("mapStages", "id", stageId);
            if (stage != null && stage.has("paperId") && ExamEndpoints.examStatus(store, Store.num(stage, "paperId", -1), userId) != 2) {
                return 0;
            }
        }
        return 1;
    }

    private static JsonObject mapView(Store store, JsonObject map, long userId) {
        JsonObject view = new JsonObject();
        view.add("id", map.get("id"));
        view.add("title", map.get("title"));
        view.addProperty("completeStatus", mapStatus(store, map, userId));
        return view;
    }

    /** The user's map that holds the course, with its completion; none: 2006. */
    private static Object mapCompletion(Call call) throws ApiError {
        long userId = call.userId();
        long courseId = call.requiredLong("courseId");
        for (JsonObject map : call.store.list("learningMaps")) {
            if (Store.contains(map, "userIds", userId) && mapCourses(call.store, map).contains(courseId)) {
                JsonObject view = mapView(call.store, map, userId);
                if (Store.num(view, "completeStatus", 0) == 1) {
                    Store.addId(map, "finishedBy", userId);
                }
                return view;
            }
        }
        throw new ApiError(2006, call.t("The course is in no study map", "课程不属于学习地图"));
    }

    /** A completed map whose certificate the user has not seen yet (shown once); none: 2006. */
    private static Object certificate(Call call) throws ApiError {
        long userId = call.userId();
        for (JsonObject map : call.store.list("learningMaps")) {
            if (Store.contains(map, "userIds", userId) && mapStatus(call.store, map, userId) == 1
                    && !Store.contains(map, "certificateShownTo", userId)) {
                Store.addId(map, "finishedBy", userId);
                Store.addId(map, "certificateShownTo", userId);
                return mapView(call.store, map, userId);
            }
        }
        throw new ApiError(2006, call.t("No new certificate", "没有新证书"));
    }

    /** A stage of a map as the app's bean MapStage reads it. */
    private static Object stage(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        long userId = call.userId();
        JsonObject stage = call.store.find("mapStages", "id", call.requiredLong("stageId"));
        if (stage == null) {
            throw new ApiError(2006, call.t("The stage does not exist", "阶段不存在"));
        }
        JsonObject map = call.store.find("learningMaps", "id", Store.num(stage, "mapId", -1));
        if (map == null || !Store.contains(map, "userIds", userId)) {
            throw new ApiError(3011, call.t("This study map is not for you", "您不在该学习地图中"));
        }
        JsonObject view = new JsonObject();
        view.add("mapId", stage.get("mapId"));
        view.add("name", stage.get("name"));
        JsonArray chapters = new JsonArray();
        boolean complete = true;
        for (JsonElement element : stage.getAsJsonArray("chapters")) {
            JsonObject chapter = element.getAsJsonObject();
            JsonObject chapterView = new JsonObject();
            chapterView.add("id", chapter.get("id"));
            chapterView.add("name", chapter.get("name"));
            JsonArray courses = new JsonArray();
            for (long courseId : Store.ids(chapter, "courseIds")) {
                JsonObject course = call.store.find("courses", "id", courseId);
                if (course == null) {
                    continue;
                }
                JsonObject courseView = new JsonObject();
                courseView.addProperty("courseId", courseId);
                courseView.add("courseType", course.get("type"));
                courseView.add("title", course.get("title"));
                courseView.add("coverUrl", course.get("coverUrl"));
                courseView.add("duration", course.get("duration"));
                courseView.add("learningProgress", LearningEndpoints.profile(call.store, course, user).get("learningProgress"));
                complete &= LearningEndpoints.complete(call.store, userId, courseId);
                courses.add(courseView);
            }
            chapterView.add("courseList", courses);
            chapters.add(chapterView);
        }
        view.add("chapterList", chapters);
        long paperId = Store.num(stage, "paperId", 0);
        view.addProperty("isRelativeExam", paperId > 0 ? 1 : 0);
        if (paperId > 0) {
            view.addProperty("paperId", paperId);
            view.addProperty("examStatus", ExamEndpoints.examStatus(call.store, paperId, userId));
            JsonObject paper = call.store.find("exams", "id", paperId);
            view.add("showAnswer", paper == null ? null : paper.get("showAnswer"));
            complete &= ExamEndpoints.examStatus(call.store, paperId, userId) == 2;
        }
        view.addProperty("isComplete", complete ? 1 : 0);
        return view;
    }

    /** type: the index of the app's feedback type list; materials: the uploaded pictures (JSON). */
    private static Object addFeedback(Call call) throws ApiError {
        String content = call.required("content");
        String type = call.required("type");
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", call.store.nextId("feedbacks", "id"));
        feedback.addProperty("userId", call.userId());
        feedback.addProperty("content", content);
        feedback.addProperty("type", type);
        feedback.addProperty("materials", call.str("materials"));
        feedback.addProperty("createdTime", System.currentTimeMillis());
        call.store.add("feedbacks", feedback);
        return new JsonPrimitive(call.t("Thank you for your feedback", "感谢您的反馈"));
    }
}
