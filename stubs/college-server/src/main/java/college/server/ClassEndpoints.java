/*
 * Stand-in for the app's backend: classroom course endpoints (public courses with places and
 * sign-up, offline and expatriate course nodes with enrolment and leave, experiences, course
 * sign-in and sign-out by code, QR login).
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ClassEndpoints {
    private ClassEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("app/course/public/detail", call -> publicDetail(call, false));
        routes.put("app/vchat/course/public/detail", call -> publicDetail(call, false));
        routes.put("app/guest/course/public/detail", call -> publicDetail(call, true));
        routes.put("app/course/public/place", ClassEndpoints::places);
        routes.put("app/course/public/signUp", ClassEndpoints::signUp);
        routes.put("app/course/public/cancelSignUp", ClassEndpoints::cancelSignUp);
        routes.put("app/course/public/queryByPage/Me", ClassEndpoints::myPublicCourses);
        routes.put("app/vchat/course/public/queryMyEnrollCourse", ClassEndpoints::myPublicCourses);
        routes.put("app/course/public/experience", ClassEndpoints::submitPublicExperience);
        routes.put("app/course/public/experience/query/v2", ClassEndpoints::publicExperience);
        routes.put("app/course/offline/experience/v2", ClassEndpoints::nodeExperience);
        routes.put("app/vchat/course/offline/detail/v2", call -> offlineDetail(call, false));
        routes.put("app/guest/offline/detail", call -> offlineDetail(call, true));
        routes.put("app/course/expatriate/detail", call -> offlineDetail(call, false));
        routes.put("app/course/face/teacher/query", ClassEndpoints::faceTeachers);
        routes.put("app/training/node/face/course/enroll/can", ClassEndpoints::canEnrollNode);
        routes.put("app/training/node/face/course/enroll/agree", ClassEndpoints::enrollNode);
        routes.put("app/training/node/submitRequestLeave", ClassEndpoints::requestLeave);
        routes.put("app/sign/scanDetail", ClassEndpoints::scanDetail);
        routes.put("app/sign/in", call -> sign(call, "in"));
        routes.put("app/sign/out", call -> sign(call, "out"));
        routes.put("app/scanLogin/appScan", ClassEndpoints::scanLogin);
        routes.put("app/scanLogin/appScanAffirm", ClassEndpoints::confirmScanLogin);
    }

    private static JsonObject publicCourse(Call call, long courseId) throws ApiError {
        JsonObject course = CourseEndpoints.course(call, courseId);
        if (Store.num(course, "type", 0) != 1) {
            throw new ApiError(2006, call.t("The course does not exist", "课程不存在"));
        }
        return course;
    }

    /** A public course as the app's bean PublicCourseDetail reads it; the guest view has no user state. */
    private static Object publicDetail(Call call, boolean guest) throws ApiError {
        JsonObject course;
        if (guest) {
            course = publicCourse(call, call.requiredLong("courseId"));
        } else {
            call.requireUser();
            course = LearningEndpoints.openCourse(call, call.requiredLong("courseId"));
            if (Store.num(course, "type", 0) != 1) {
                throw new ApiError(2006, call.t("The course does not exist", "课程不存在"));
            }
        }
        return publicView(call, course, guest ? null : call.user);
    }

    static JsonObject publicView(Call call, JsonObject course, JsonObject user) {
        long courseId = Store.num(course, "id", -1);
        long now = System.currentTimeMillis();
        JsonObject view = new JsonObject();
        view.addProperty("id", courseId);
        view.addProperty("courseId", courseId);
        view.addProperty("type", 1);
        view.addProperty("courseType", 1);
        for (String field : new String[] {"title", "coverUrl", "appPlace", "introduction", "objectOriented", "target",
                "outline", "duration", "score", "completeCredit", "tagList", "signUpEndTime", "cancelSignUpEndTime",
                "courseSeries"}) {
            view.add(field, course.get(field));
        }
        view.add("teachTime", course.get("startTime"));
        view.add("teachEndTime", course.get("endTime"));
        view.add("taskEndTime", course.get("experienceEndTime"));
        view.add("wjEndTime", course.get("endTime"));
        view.addProperty("courseTypeName", "Public course");
        JsonObject teacher = call.store.find("teachers", "id", Store.num(course, "teacherId", -1));
        view.add("teacher", teacher == null ? null : teacher.get("userName"));
        view.add("teacherList", teacherBriefs(call.store, teacher == null ? new ArrayList<>() : List.of(Store.num(teacher, "id", -1))));
        view.add("materials", LearningEndpoints.materials(call, course));
        view.add("placeList", placeViews(call, courseId, user));
        view.addProperty("isFinish", Store.num(course, "endTime", 0) < now ? 1 : 0);
        view.addProperty("showStatus", 1);
        if (user == null) {
            return view;
        }
        long userId = Store.num(user, "id", -1);
        JsonObject signUp = call.store.find("publicSignUps", "userId", userId, "courseId", courseId);
        view.addProperty("isSignUp", signUp == null ? 0 : 1);
        view.addProperty("isSignIn", signed(call.store, userId, courseId, 0, "in") ? 1 : 0);
        view.addProperty("signOutStatus", signed(call.store, userId, courseId, 0, "out") ? 1 : 0);
        JsonObject experience = experience(call.store, userId, courseId, 0);
        view.addProperty("taskStatus", experience == null ? 0 : 1);
        questionnaire(call, view, Store.num(course, "wjPaperId", 0), userId);
        boolean complete = LearningEndpoints.complete(call.store, userId, courseId);
        view.addProperty("isComplete", complete ? 1 : 0);
        view.addProperty("learningProgress", complete ? 1.0 : 0.0);
        return view;
    }

    /** The questionnaire fields (wjStatus, wjPaperId, wjTitle, links) of a course or node. */
    static void questionnaire(Call call, JsonObject view, long paperId, long userId) {
        JsonObject paper = call.store.find("questionnaires", "id", paperId);
        if (paper == null) {
            return;
        }
        view.addProperty("wjPaperId", paperId);
        view.add("wjTitle", paper.get("title"));
        view.addProperty("wjStatus", Store.contains(paper, "finishedBy", userId) ? 1 : 0);
        view.addProperty("wjPaperLnkNew", SurveyEndpoints.answerLink(call.origin, paperId, userId));
        view.addProperty("wjAnswerLnkNew", SurveyEndpoints.answerLink(call.origin, paperId, userId) + "&view=1");
    }

    private static JsonArray placeViews(Call call, long courseId, JsonObject user) {
        JsonArray places = new JsonArray();
        long userId = Store.num(user, "id", -1);
        JsonObject signUp = call.store.find("publicSignUps", "userId", userId, "courseId", courseId);
        for (JsonObject place : call.store.where("coursePlaces", "courseId", courseId)) {
            JsonObject view = Store.without(place, "courseId");
            int registered = call.store.where("publicSignUps", "placeId", Store.num(place, "id", -1)).size();
            boolean mine = signUp != null && Store.num(signUp, "placeId", -1) == Store.num(place, "id", -2);
            view.addProperty("registerStudentNumber", registered);
            view.addProperty("isSignUp", mine ? 1 : 0);
            view.addProperty("enrollStatus", mine ? 1 : registered >= Store.num(place, "maxStudentNumber", 0) ? 2 : 0);
            view.addProperty("isOnScene", 1);
            places.add(view);
        }
        return places;
    }

    private static Object places(Call call) throws ApiError {
        JsonObject course = publicCourse(call, call.requiredLong("courseId"));
        return placeViews(call, Store.num(course, "id", -1), call.requireUser());
    }

    /** 3041 sign-up closed, 3042 already signed up, 3045 place full. */
    private static Object signUp(Call call) throws ApiError {
        long userId = call.userId();
        JsonObject course = publicCourse(call, call.requiredLong("courseId"));
        long courseId = Store.num(course, "id", -1);
        JsonObject place = call.store.find("coursePlaces", "id", call.requiredLong("coursePlaceId"));
        if (place == null || Store.num(place, "courseId", -1) != courseId) {
            throw new ApiError(2006, call.t("The place does not exist", "场次不存在"));
        }
        if (System.currentTimeMillis() > Store.num(course, "signUpEndTime", Long.MAX_VALUE)) {
            throw new ApiError(3041, call.t("Sign-up has closed", "报名已截止"));
        }
        if (call.store.find("publicSignUps", "userId", userId, "courseId", courseId) != null) {
            throw new ApiError(3042, call.t("You have already signed up", "您已报名"));
        }
        if (call.store.where("publicSignUps", "placeId", Store.num(place, "id", -1)).size() >= Store.num(place, "maxStudentNumber", 0)) {
            throw new ApiError(3045, call.t("This place is full", "该场次已满"));
        }
        JsonObject signUp = new JsonObject();
        signUp.addProperty("userId", userId);
        signUp.addProperty("courseId", courseId);
        signUp.add("placeId", place.get("id"));
        signUp.addProperty("time", System.currentTimeMillis());
        call.store.add("publicSignUps", signUp);
        return new JsonPrimitive(call.t("Signed up", "报名成功"));
    }

    private static Object cancelSignUp(Call call) throws ApiError {
        long userId = call.userId();
        // The app's only declared cancel also serves a face-to-face course enrolment (courseId: the
        // node's course) and a project enrolment (courseId: the project id).
        long id = call.requiredLong("courseId");
        if (call.store.find("publicSignUps", "userId", userId, "courseId", id) == null) {
            for (JsonObject node : call.store.where("projectNodes", "courseId", id)) {
                if (call.store.find("nodeEnrollments", "userId", userId, "trainingNodeId", Store.num(node, "id", -1)) != null) {
                    return cancelEnrollNode(call, node);
                }
            }
            if (call.store.find("projectEnrollments", "userId", userId, "projectId", id) != null) {
                return ProjectEndpoints.cancelEnroll(call, id);
            }
        }
        JsonObject course = publicCourse(call, id);
        long courseId = Store.num(course, "id", -1);
        JsonObject signUp = call.store.find("publicSignUps", "userId", userId, "courseId", courseId);
        if (signUp == null) {
            throw new ApiError(3046, call.t("You have not signed up", "您未报名"));
        }
        if (System.currentTimeMillis() > Store.num(course, "cancelSignUpEndTime", Long.MAX_VALUE)) {
            throw new ApiError(3047, call.t("It is too late to cancel", "已过取消报名时间"));
        }
        if (signed(call.store, userId, courseId, 0, "in")) {
            throw new ApiError(3048, call.t("You have already signed in", "您已签到"));
        }
        call.store.remove("publicSignUps", signUp);
        return new JsonPrimitive(call.t("Sign-up cancelled", "已取消报名"));
    }

    /** The public courses the user signed up for; isEnd 1: ended ones, 0: the others. */
    private static Object myPublicCourses(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        Integer isEnd = call.integer("isEnd");
        long now = System.currentTimeMillis();
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject signUp : call.store.where("publicSignUps", "userId", call.userId())) {
            JsonObject course = call.store.find("courses", "id", Store.num(signUp, "courseId", -1));
            if (course != null && (isEnd == null || (isEnd == 1) == (Store.num(course, "endTime", 0) < now))) {
                views.add(publicView(call, course, user));
            }
        }
        views.sort(Comparator.comparingLong(view -> Store.num(view, "teachTime", 0)));
        return Page.of(views, call);
    }

    static JsonObject experience(Store store, long userId, long courseId, long nodeId) {
        for (JsonObject experience : store.where("experiences", "userId", userId)) {
            if (Store.num(experience, "courseId", 0) == courseId && Store.num(experience, "trainingNodeId", 0) == nodeId) {
                return experience;
            }
        }
        return null;
    }

    /** Only after signing up and before the experience deadline; a second one replaces the first. */
    private static Object submitPublicExperience(Call call) throws ApiError {
        long userId = call.userId();
        JsonObject course = publicCourse(call, call.requiredLong("courseId"));
        long courseId = Store.num(course, "id", -1);
        if (call.store.find("publicSignUps", "userId", userId, "courseId", courseId) == null) {
            throw new ApiError(3046, call.t("You have not signed up", "您未报名"));
        }
        if (System.currentTimeMillis() > Store.num(course, "experienceEndTime", Long.MAX_VALUE)) {
            throw new ApiError(3049, call.t("The deadline for experiences has passed", "已过心得提交时间"));
        }
        saveExperience(call, userId, courseId, 0, call.required("experience"), call.str("materials"));
        return new JsonPrimitive(call.t("Submitted", "提交成功"));
    }

    static void saveExperience(Call call, long userId, long courseId, long nodeId, String content, String materials) {
        JsonObject experience = experience(call.store, userId, courseId, nodeId);
        if (experience == null) {
            experience = new JsonObject();
            experience.addProperty("userId", userId);
            experience.addProperty("courseId", courseId);
            experience.addProperty("trainingNodeId", nodeId);
            call.store.add("experiences", experience);
        }
        experience.addProperty("experience", content);
        experience.addProperty("materials", materials);
        experience.addProperty("updatedTime", System.currentTimeMillis());
    }

    private static Object publicExperience(Call call) throws ApiError {
        JsonObject course = publicCourse(call, call.requiredLong("courseId"));
        return experienceView(call, course, experience(call.store, call.userId(), Store.num(course, "id", -1), 0));
    }

    private static Object nodeExperience(Call call) throws ApiError {
        JsonObject node = node(call, call.requiredLong("trainingNodeId"));
        JsonObject course = call.store.find("courses", "id", Store.num(node, "courseId", -1));
        return experienceView(call, course, experience(call.store, call.userId(), 0, Store.num(node, "id", -1)));
    }

    private static JsonObject experienceView(Call call, JsonObject course, JsonObject experience) {
        JsonObject view = experience == null ? new JsonObject() : Store.without(experience, "userId");
        view.add("courseTitle", course == null ? null : course.get("title"));
        view.addProperty("status", experience == null ? 0 : 1);
        return view;
    }

    static JsonObject node(Call call, long nodeId) throws ApiError {
        JsonObject node = call.store.find("projectNodes", "id", nodeId);
        if (node == null) {
            throw new ApiError(2006, call.t("The course does not exist", "课程不存在"));
        }
        return node;
    }

    /**
     * An offline (2), forum (30) or expatriate (31) course by its trainingNodeId (or, without
     * one, by courseId) as the app's bean OfflineCourseDetail reads it. authorityStatus 3: the
     * user takes part (project member or enrolled), 2: may enrol, 0: neither.
     */
    private static Object offlineDetail(Call call, boolean guest) throws ApiError {
        Long nodeId = call.lng("trainingNodeId");
        Long courseId = call.lng("courseId");
        JsonObject node = null;
        if (nodeId != null && nodeId > 0) {
            node = node(call, nodeId);
        } else if (courseId != null) {
            for (JsonObject candidate : call.store.where("projectNodes", "courseId", courseId)) {
                node = node == null ? candidate : node;
            }
        }
        if (node == null) {
            throw new ApiError(2006, call.t("The course does not exist", "课程不存在"));
        }
        JsonObject course = guest ? CourseEndpoints.course(call, Store.num(node, "courseId", -1))
                : LearningEndpoints.openCourse(call, Store.num(node, "courseId", -1));
        JsonObject user = guest ? null : call.requireUser();
        long userId = Store.num(user, "id", -1);
        long id = Store.num(node, "id", -1);
        JsonObject view = new JsonObject();
        view.add("id", course.get("id"));
        view.addProperty("trainingNodeId", id);
        view.add("title", course.get("title"));
        view.add("subTitle", node.get("title"));
        view.add("courseType", course.get("type"));
        JsonObject type = call.store.find("courseTypes", "courseType", Store.num(course, "type", 0));
        view.add("courseTypeName", type == null ? null : type.get("courseTypeName"));
        view.add("sourceCourseTypeName", type == null ? null : type.get("courseTypeName"));
        for (String field : new String[] {"coverUrl", "introduction", "objectOriented", "target", "outline", "duration",
                "viewCount", "score", "completeCredit", "tagList"}) {
            view.add(field, course.get(field));
        }
        view.add("place", node.get("place"));
        view.add("startTime", node.get("nodeTime"));
        view.add("endTime", node.get("endTime"));
        List<Long> teacherIds = Store.ids(node, "teacherIds");
        view.add("teacherList", teacherBriefs(call.store, teacherIds));
        JsonObject teacher = teacherIds.isEmpty() ? null : call.store.find("teachers", "id", teacherIds.get(0));
        view.add("teacher", teacher == null ? null : teacher.get("userName"));
        view.add("materials", LearningEndpoints.materials(call, node));
        view.add("lecturerTools", new JsonArray());
        view.addProperty("learnedCount", call.store.where("nodeEnrollments", "trainingNodeId", id).size());
        view.addProperty("isNeedEnroll", Store.num(node, "needEnroll", 0));
        view.addProperty("favoriteCount", call.store.where("favorites", "courseId", Store.num(course, "id", -1)).size());
        JsonArray sessions = new JsonArray();
        for (JsonObject session : call.store.where("projectNodes", "courseId", Store.num(course, "id", -1))) {
            if (Store.num(session, "needEnroll", 0) == 1) {
                sessions.add(sessionView(call.store, session, userId));
            }
        }
        view.add("nodeEnrollList", sessions);
        if (user == null) {
            return view;
        }
        boolean member = ProjectEndpoints.member(call.store, Store.num(node, "projectId", 0), userId);
        boolean enrolled = call.store.find("nodeEnrollments", "userId", userId, "trainingNodeId", id) != null;
        boolean needEnroll = Store.num(node, "needEnroll", 0) == 1;
        view.addProperty("authorityStatus", (member && !needEnroll) || enrolled ? 3 : needEnroll ? 2 : member ? 3 : 0);
        view.addProperty("userEnrollStatus", enrolled ? 1 : 0);
        view.addProperty("favorite", CourseEndpoints.favoriteOf(call.store, userId, Store.num(course, "id", -1)) != null);
        JsonArray signIns = new JsonArray();
        int signInCount = 0;
        for (JsonObject sign : call.store.where("signs", "trainingNodeId", id)) {
            JsonObject signView = new JsonObject();
            signView.add("trainingNodeSignId", sign.get("id"));
            signView.addProperty("trainingNodeId", id);
            signView.add("name", sign.get("name"));
            signView.add("place", sign.get("place"));
            signView.add("endTime", sign.get("endTime"));
            signView.add("createdTime", sign.get("startTime"));
            boolean done = signRecord(call.store, userId, Store.num(sign, "id", -1)) != null;
            signInCount += done ? 1 : 0;
            JsonObject leave = leaveOf(call.store, userId, Store.num(sign, "id", -1));
            signView.addProperty("signInStatus", done ? 1 : 0);
            signView.addProperty("status", System.currentTimeMillis() > Store.num(sign, "endTime", 0) ? 2 : 1);
            signView.addProperty("requestLeaveStatus", leave == null ? 0 : 1);
            signIns.add(signView);
        }
        view.add("signInList", signIns);
        view.addProperty("signInCount", signInCount);
        JsonObject experience = experience(call.store, userId, 0, id);
        view.addProperty("experienceStatus", experience == null ? 0 : 1);
        view.add("experienceEndTime", node.get("experienceEndTime"));
        questionnaire(call, view, Store.num(node, "wjPaperId", 0), userId);
        view.add("questionnaireEndTime", node.get("endTime"));
        return view;
    }

    private static JsonObject sessionView(Store store, JsonObject session, long userId) {
        long id = Store.num(session, "id", -1);
        JsonObject view = new JsonObject();
        view.addProperty("trainingNodeId", id);
        view.add("title", session.get("title"));
        view.add("place", session.get("place"));
        view.add("enrollStartTime", session.get("enrollStartTime"));
        view.add("enrollEndTime", session.get("enrollEndTime"));
        JsonObject enrolment = store.find("nodeEnrollments", "userId", userId, "trainingNodeId", id);
        view.addProperty("enrollStatus", enrolment != null ? 1
                : store.where("nodeEnrollments", "trainingNodeId", id).size() >= Store.num(session, "maxStudentNumber", 0) ? 2 : 0);
        List<Long> teacherIds = Store.ids(session, "teacherIds");
        JsonObject teacher = teacherIds.isEmpty() ? null : store.find("teachers", "id", teacherIds.get(0));
        view.add("teacher", teacher == null ? null : teacher.get("userName"));
        return view;
    }

    static JsonArray teacherBriefs(Store store, List<Long> teacherIds) {
        JsonArray briefs = new JsonArray();
        for (long teacherId : teacherIds) {
            JsonObject teacher = store.find("teachers", "id", teacherId);
            if (teacher == null) {
                continue;
            }
            JsonObject brief = new JsonObject();
            brief.add("teacherId", teacher.get("id"));
            brief.add("teacherName", teacher.get("userName"));
            brief.add("avatar", teacher.get("photoUrl"));
            brief.add("avatarCirCle", teacher.get("photoUrl"));
            brief.add("teacherType", teacher.get("teacherType"));
            brief.add("orgName", teacher.get("belongToOrg"));
            brief.add("introduction", teacher.get("introduction"));
            briefs.add(brief);
        }
        return briefs;
    }

    private static Object faceTeachers(Call call) throws ApiError {
        call.requireUser();
        long courseId = call.requiredLong("courseId");
        CourseEndpoints.course(call, courseId);
        List<Long> ids = new ArrayList<>();
        for (JsonObject node : call.store.where("projectNodes", "courseId", courseId)) {
            for (long id : Store.ids(node, "teacherIds")) {
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        List<JsonObject> views = new ArrayList<>();
        for (long id : ids) {
            views.add(CourseEndpoints.teacherView(call.store, call.store.find("teachers", "id", id)));
        }
        return Page.of(views, call);
    }

    /** Why the user cannot enrol in the node, or null when it can. */
    private static ApiError enrolProblem(Call call, JsonObject node, long userId) {
        long now = System.currentTimeMillis();
        long id = Store.num(node, "id", -1);
        if (Store.num(node, "needEnroll", 0) != 1) {
            return new ApiError(3050, call.t("This course needs no enrolment", "该课程无需报名"));
        }
        if (call.store.find("nodeEnrollments", "userId", userId, "trainingNodeId", id) != null) {
            return new ApiError(3042, call.t("You have already enrolled", "您已报名"));
        }
        if (now < Store.num(node, "enrollStartTime", 0) || now > Store.num(node, "enrollEndTime", Long.MAX_VALUE)) {
            return new ApiError(3041, call.t("Enrolment is closed", "不在报名时间内"));
        }
        if (call.store.where("nodeEnrollments", "trainingNodeId", id).size() >= Store.num(node, "maxStudentNumber", 0)) {
            return new ApiError(3045, call.t("The class is full", "名额已满"));
        }
        return null;
    }

    private static Object canEnrollNode(Call call) throws ApiError {
        JsonObject node = node(call, call.requiredLong("trainingNodeId"));
        return new JsonPrimitive(String.valueOf(enrolProblem(call, node, call.userId()) == null));
    }

    private static Object enrollNode(Call call) throws ApiError {
        long userId = call.userId();
        JsonObject node = node(call, call.requiredLong("trainingNodeId"));
        ApiError problem = enrolProblem(call, node, userId);
        if (problem != null) {
            throw problem;
        }
        JsonObject enrolment = new JsonObject();
        enrolment.addProperty("userId", userId);
        enrolment.add("trainingNodeId", node.get("id"));
        enrolment.addProperty("time", System.currentTimeMillis());
        call.store.add("nodeEnrollments", enrolment);
        return new JsonPrimitive(call.t("Enrolled", "报名成功"));
    }

    /** Through app/course/public/cancelSignUp (the app declares no other cancel); before the course starts. */
    private static Object cancelEnrollNode(Call call, JsonObject node) throws ApiError {
        long userId = call.userId();
        JsonObject enrolment = call.store.find("nodeEnrollments", "userId", userId, "trainingNodeId", Store.num(node, "id", -1));
        if (enrolment == null) {
            throw new ApiError(3046, call.t("You have not enrolled", "您未报名"));
        }
        if (System.currentTimeMillis() > Store.num(node, "enrollEndTime", Long.MAX_VALUE)) {
            throw new ApiError(3047, call.t("It is too late to cancel", "已过取消报名时间"));
        }
        call.store.remove("nodeEnrollments", enrolment);
        return new JsonPrimitive(call.t("Enrolment cancelled", "已取消报名"));
    }

    static JsonObject leaveOf(Store store, long userId, long signId) {
        return store.find("leaveRequests", "userId", userId, "trainingNodeSignId", signId);
    }

    /**
     * Leave for one sign-in of a node (trainingNodeSignId) or the whole node; needs an approver
     * and a reason, not after signing in. Returns the request's id.
     */
    private static Object requestLeave(Call call) throws ApiError {
        long userId = call.userId();
        JsonObject node = node(call, call.requiredLong("trainingNodeId"));
        long signId = call.lng("trainingNodeSignId") == null ? 0 : call.lng("trainingNodeSignId");
        if (call.store.userById(call.requiredLong("auditUserId")) == null) {
            throw new ApiError(2006, call.t("The approver does not exist", "审批人不存在"));
        }
        String reason = call.required("reason");
        if (signId > 0 && signRecord(call.store, userId, signId) != null) {
            throw new ApiError(3043, call.t("You have already signed in", "您已签到"));
        }
        JsonObject previous = leaveOf(call.store, userId, signId);
        if (previous != null && Store.num(previous, "trainingNodeId", 0) == Store.num(node, "id", -1)) {
            throw new ApiError(3051, call.t("You have already asked for leave", "您已请假"));
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("id", call.store.nextId("leaveRequests", "id"));
        leave.addProperty("userId", userId);
        leave.add("trainingNodeId", node.get("id"));
        leave.addProperty("trainingNodeSignId", signId);
        leave.addProperty("auditUserId", call.requiredLong("auditUserId"));
        leave.addProperty("reason", reason);
        leave.addProperty("requestLeaveStartTime", call.lng("requestLeaveStartTime"));
        leave.addProperty("requestLeaveEndTime", call.lng("requestLeaveEndTime"));
        leave.addProperty("missSignInTime", call.lng("missSignInTime"));
        leave.addProperty("status", 1);
        call.store.add("leaveRequests", leave);
        ProjectEndpoints.userNode(call.store, userId, Store.num(node, "id", -1)).addProperty("requestLeaveStatus", 1);
        return new JsonPrimitive(Store.num(leave, "id", 0));
    }

    private static JsonObject signByCode(Call call, String code) throws ApiError {
        for (JsonObject sign : call.store.list("signs")) {
            if (code.equals(Store.str(sign, "code"))) {
                return sign;
            }
        }
        throw new ApiError(3040, call.t("This is not a sign-in code", "无效的签到码"));
    }

    /** The course behind a sign code as the app's bean ScanDetail reads it. */
    private static Object scanDetail(Call call) throws ApiError {
        call.requireUser();
        JsonObject sign = signByCode(call, call.required("code"));
        JsonObject node = call.store.find("projectNodes", "id", Store.num(sign, "trainingNodeId", -1));
        JsonObject course = call.store.find("courses", "id", Store.num(sign, "courseId", Store.num(node, "courseId", -1)));
        JsonObject view = new JsonObject();
        view.add("title", course != null ? course.get("title") : node.get("title"));
        view.addProperty("courseType", course != null ? Store.num(course, "type", 0) : Store.num(node, "nodeType", 0));
        view.addProperty("courseSeries", Store.num(course, "courseSeries", 0));
        view.add("startTime", sign.get("startTime"));
        view.add("endTime", sign.get("endTime"));
        List<Long> teacherIds = node != null ? Store.ids(node, "teacherIds") : new ArrayList<>();
        if (teacherIds.isEmpty() && course != null && course.has("teacherId")) {
            teacherIds.add(Store.num(course, "teacherId", -1));
        }
        view.add("teacherList", teacherBriefs(call.store, teacherIds));
        return view;
    }

    static JsonObject signRecord(Store store, long userId, long signId) {
        return store.find("signRecords", "userId", userId, "signId", signId);
    }

    private static boolean signed(Store store, long userId, long courseId, long nodeId, String kind) {
        for (JsonObject record : store.where("signRecords", "userId", userId)) {
            JsonObject sign = store.find("signs", "id", Store.num(record, "signId", -1));
            if (sign != null && kind.equals(Store.str(sign, "kind"))
                    && (courseId == 0 || Store.num(sign, "courseId", 0) == courseId)
                    && (nodeId == 0 || Store.num(sign, "trainingNodeId", 0) == nodeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sign in or out with a scanned code; id is the course (or node) the screen shows, signId the
     * sign-in it expects. 3040 unknown code, 3044 wrong course, time or kind, or not signed up /
     * enrolled, or signing out before signing in; 3043 already done.
     */
    private static Object sign(Call call, String kind) throws ApiError {
        long userId = call.userId();
        JsonObject sign = signByCode(call, call.required("code"));
        long signId = Store.num(sign, "id", -1);
        Long expected = call.lng("signId");
        Long id = call.lng("id");
        long courseId = Store.num(sign, "courseId", 0);
        long nodeId = Store.num(sign, "trainingNodeId", 0);
        long now = System.currentTimeMillis();
        if (!kind.equals(Store.str(sign, "kind")) || (expected != null && expected != signId)
                || (id != null && id != courseId && id != nodeId)) {
            throw new ApiError(3044, call.t("This code is not for this sign-in", "签到码与本次签到不符"));
        }
        if (now < Store.num(sign, "startTime", 0) || now > Store.num(sign, "endTime", Long.MAX_VALUE)) {
            throw new ApiError(3044, call.t("Not within the sign-in time", "不在签到时间内"));
        }
        JsonObject node = call.store.find("projectNodes", "id", nodeId);
        boolean allowed = nodeId == 0
                ? call.store.find("publicSignUps", "userId", userId, "courseId", courseId) != null
                : call.store.find("nodeEnrollments", "userId", userId, "trainingNodeId", nodeId) != null
                        || (Store.num(node, "needEnroll", 0) == 0 && ProjectEndpoints.member(call.store, Store.num(node, "projectId", 0), userId));
        if (!allowed) {
            throw new ApiError(3044, call.t("You have not signed up for this course", "您未报名该课程"));
        }
        if ("out".equals(kind) && !signed(call.store, userId, courseId, nodeId, "in")) {
            throw new ApiError(3044, call.t("Please sign in first", "请先签到"));
        }
        if (signRecord(call.store, userId, signId) != null) {
            throw new ApiError(3043, "in".equals(kind) ? call.t("You have already signed in", "您已签到")
                    : call.t("You have already signed out", "您已签退"));
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("signId", signId);
        record.addProperty("time", now);
        call.store.add("signRecords", record);
        if (nodeId != 0) {
            JsonObject userNode = ProjectEndpoints.userNode(call.store, userId, nodeId);
            userNode.addProperty("signed", true);
            if (Store.num(node, "nodeType", 0) == 33) {
                ProjectEndpoints.completeNode(call.store, userId, nodeId);
            }
        }
        return new JsonPrimitive("in".equals(kind) ? call.t("Signed in", "签到成功") : call.t("Signed out", "签退成功"));
    }

    /** status 0 new, 1 scanned, 2 confirmed, 3 refused. */
    private static JsonObject qrCode(Call call) throws ApiError {
        // The app sends the scanned text whole ("scanLogin/QR-LOGIN-1"); the code is its last part.
        String code = call.required("qrCode");
        code = code.substring(code.lastIndexOf('/') + 1);
        for (JsonObject login : call.store.list("scanLogins")) {
            if (code.equals(Store.str(login, "qrCode"))) {
                if (System.currentTimeMillis() > Store.num(login, "expireTime", 0)) {
                    throw new ApiError(3071, call.t("The QR code has expired, please refresh it", "二维码已过期，请刷新"));
                }
                String userCode = call.str("userCode");
                if (userCode != null && !userCode.equalsIgnoreCase(Store.str(call.requireUser(), "userCode"))) {
                    throw new ApiError(3011, call.t("The account does not match", "账号不一致"));
                }
                return login;
            }
        }
        throw new ApiError(3070, call.t("This is not a login QR code", "无效的登录二维码"));
    }

    private static Object scanLogin(Call call) throws ApiError {
        JsonObject login = qrCode(call);
        if (Store.num(login, "status", 0) >= 2) {
            throw new ApiError(3072, call.t("The QR code has been used", "二维码已使用"));
        }
        login.addProperty("status", 1);
        login.addProperty("userId", call.userId());
        return new JsonPrimitive("ok");
    }

    private static Object confirmScanLogin(Call call) throws ApiError {
        JsonObject login = qrCode(call);
        if (Store.num(login, "status", 0) != 1 || Store.num(login, "userId", -1) != call.userId()) {
            throw new ApiError(3073, call.t("Please scan the QR code again", "请重新扫码"));
        }
        boolean confirm = "1".equals(call.required("confirm"));
        login.addProperty("status", confirm ? 2 : 3);
        return new JsonPrimitive(confirm ? call.t("Logged in", "登录成功") : call.t("Login cancelled", "已取消登录"));
    }
}
