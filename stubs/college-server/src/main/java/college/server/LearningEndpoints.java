/*
 * Stand-in for the app's backend: course detail and learning endpoints (online, document and
 * series details, study progress, HLS tokens, comments, learning records and credits, course
 * permission requests, share links, behaviour records, URL configuration).
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LearningEndpoints {
    /** Share of a media course that counts as learned in full. */
    private static final double COMPLETE_RATE = 0.95;
    /** Milliseconds an HLS token stays valid. */
    private static final long HLS_TOKEN_MILLIS = 10 * 60 * 1000L;

    private LearningEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("app/course/online/getEncryptDetail", call -> onlineDetail(call, 13, 14));
        routes.put("app/course/document/getEncryptDetail", call -> onlineDetail(call, 11, 13, 14));
        routes.put("app/course/series/getEncryptDetail", LearningEndpoints::seriesDetail);
        routes.put("app/course/action/userCourse", LearningEndpoints::userCourse);
        routes.put("app/course/action/userChapter", LearningEndpoints::userChapter);
        routes.put("app/course/action/learn", LearningEndpoints::learn);
        routes.put("app/course/action/media/learn", LearningEndpoints::mediaLearn);
        routes.put("app/course/action/learnDDI", LearningEndpoints::learn);
        routes.put("app/course/action/learnEceibs", LearningEndpoints::learn);
        routes.put("app/course/action/resetHasClear", LearningEndpoints::resetHasClear);
        routes.put("app/course/online/updateExtCourseReminder", LearningEndpoints::courseReminder);
        routes.put("app/course/series/updateExtCourseReminder", LearningEndpoints::courseReminder);
        routes.put("app/course/getHlsUriToken", LearningEndpoints::hlsTokens);
        routes.put("app/course/submitApplicationCoursePermission", LearningEndpoints::applyPermission);
        routes.put("app/course/getApplicationCoursePermissionUrl", LearningEndpoints::permissionUrl);
        routes.put("app/course/comment/findAll", LearningEndpoints::comments);
        routes.put("app/course/comment/reply/queryByCommentId", LearningEndpoints::replies);
        routes.put("app/course/comment/like", call -> like(call, true));
        routes.put("app/course/comment/like/cancel", call -> like(call, false));
        routes.put("app/course/comment/addComment", LearningEndpoints::addComment);
        routes.put("app/course/comment/delete", LearningEndpoints::deleteComment);
        routes.put("app/learning/record/recent/online", LearningEndpoints::recentOnline);
        routes.put("app/vchat/learning/record/total", LearningEndpoints::totalRecord);
        routes.put("app/vchat/learning/record/complete/list", LearningEndpoints::completedRecords);
        routes.put("app/vchat/learning/record/typeList", LearningEndpoints::teachTypes);
        routes.put("app/user/getShareUrl", LearningEndpoints::shareUrl);
        routes.put("app/user/saveBehavior", LearningEndpoints::saveBehavior);
        routes.put("app/urlConfig/findByUrl", LearningEndpoints::urlConfig);
    }

    /**
     * A course that the user may open: 2006 when it does not exist, 4100 when it is withdrawn
     * (status 0), 3011 when it is limited to other user types.
     */
    static JsonObject openCourse(Call call, long courseId) throws ApiError {
        JsonObject course = CourseEndpoints.course(call, courseId);
        if (course.has("status") && Store.num(course, "status", 1) == 0) {
            throw new ApiError(4100, call.t("The course has been withdrawn", "课程已下架"));
        }
        if (!CourseEndpoints.visible(course, call.user)) {
            JsonObject data = new JsonObject();
            data.add("courseId", course.get("id"));
            data.add("title", course.get("title"));
            // The app offers a request (1) until one is pending (2).
            data.addProperty("applicationStatus", call.store.find("permissionApplications", "userId", call.userId(), "courseId", Store.num(course, "id", -1)) == null ? 1 : 2);
            throw new ApiError(3011, call.t("You have no permission to view this course", "您没有权限查看该课程"), data);
        }
        return course;
    }

    private static Object onlineDetail(Call call, long... types) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = openCourse(call, call.requiredLong("courseId"));
        boolean typeMatches = false;
        for (long type : types) {
            typeMatches |= Store.num(course, "type", 0) == type;
        }
        if (!typeMatches) {
            throw new ApiError(2006, call.t("The course does not exist", "课程不存在"));
        }
        JsonObject view = detailBase(call, course, user);
        JsonObject profile = profile(call.store, course, user);
        for (String field : new String[] {"learned", "complete", "playProgress", "learningProgress", "totalLearningDuration",
                "playSecondMax", "hasClear"}) {
            view.add(field, profile.get(field));
        }
        view.add("materials", materials(call, course));
        view.addProperty("sourceType", 0);
        view.addProperty("coursewareType", Store.num(course, "type", 0) == 11 ? 2 : 1);
        view.addProperty("isDrag", Store.num(course, "isDrag", 0));
        view.addProperty("extCourseReminder", Store.contains(course, "remindedBy", Store.num(user, "id", -1)) ? 1 : 0);
        return view;
    }

    /** The fields that online, document and series details share. */
    private static JsonObject detailBase(Call call, JsonObject course, JsonObject user) {
        long userId = Store.num(user, "id", -1);
        long courseId = Store.num(course, "id", -1);
        JsonObject view = new JsonObject();
        for (String field : new String[] {"id", "title", "coverUrl", "introduction", "objectOriented", "target", "outline",
                "authorName", "supplierName", "tagList", "score", "completeCredit", "viewCount", "duration"}) {
            if (course.has(field)) {
                view.add(field, course.get(field));
            }
        }
        JsonObject type = call.store.find("courseTypes", "courseType", Store.num(course, "type", 0));
        view.add("courseTypeName", type == null ? null : type.get("courseTypeName"));
        if (!view.has("authorName")) {
            JsonObject teacher = call.store.find("teachers", "id", Store.num(course, "teacherId", -1));
            view.add("authorName", teacher == null ? null : teacher.get("userName"));
        }
        view.addProperty("commentCount", call.store.where("comments", "courseId", courseId).size());
        view.addProperty("favorite", CourseEndpoints.favoriteOf(call.store, userId, courseId) != null);
        view.addProperty("favoriteCount", call.store.where("favorites", "courseId", courseId).size());
        JsonObject application = call.store.find("permissionApplications", "userId", userId, "courseId", courseId);
        view.addProperty("applicationStatus", application == null ? 0 : Store.num(application, "status", 1));
        long paperId = Store.num(course, "examPaperId", 0);
        view.addProperty("isRelativeExam", paperId > 0 ? 1 : 0);
        view.addProperty("examPaperId", paperId);
        view.addProperty("examStatus", paperId > 0 ? ExamEndpoints.examStatus(call.store, paperId, userId) : 0);
        JsonObject paper = call.store.find("exams", "id", paperId);
        view.add("examTitle", paper == null ? null : paper.get("title"));
        return view;
    }

    /**
     * A series: its chapters with their sub-courses and the user's progress in each; learned when
     * every sub-course is complete.
     */
    private static Object seriesDetail(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = openCourse(call, call.requiredLong("courseId"));
        if (Store.num(course, "type", 0) != 15) {
            throw new ApiError(2006, call.t("The course does not exist", "课程不存在"));
        }
        long userId = Store.num(user, "id", -1);
        JsonObject view = detailBase(call, course, user);
        JsonArray chapters = new JsonArray();
        int courses = 0;
        int complete = 0;
        int exams = 0;
        long fileSize = 0;
        long current = 0;
        double progress = 0;
        for (JsonElement element : course.getAsJsonArray("chapters")) {
            JsonObject chapter = element.getAsJsonObject();
            JsonObject chapterView = new JsonObject();
            chapterView.add("id", chapter.get("id"));
            chapterView.add("chapterTitle", chapter.get("chapterTitle"));
            JsonArray subCourses = new JsonArray();
            for (long subId : Store.ids(chapter, "courseIds")) {
                JsonObject sub = call.store.find("courses", "id", subId);
                if (sub == null) {
                    continue;
                }
                JsonObject profile = profile(call.store, sub, user);
                JsonObject subView = new JsonObject();
                subView.add("id", sub.get("id"));
                subView.add("title", sub.get("title"));
                subView.add("duration", sub.get("duration"));
                subView.add("viewCount", sub.get("viewCount"));
                subView.addProperty("sourceType", 0);
                subView.addProperty("coursewareType", Store.num(sub, "type", 0) == 11 ? 2 : 1);
                JsonArray materials = materials(call, sub);
                for (JsonElement material : materials) {
                    fileSize += Store.num(material.getAsJsonObject(), "fileSize", 0);
                }
                subView.add("materials", materials);
                for (String field : new String[] {"learned", "complete", "playProgress", "learningProgress",
                        "totalLearningDuration", "playSecondMax"}) {
                    subView.add(field, profile.get(field));
                }
                subCourses.add(subView);
                courses++;
                progress += profile.get("learningProgress").getAsDouble();
                if (profile.get("complete").getAsBoolean()) {
                    complete++;
                } else if (current == 0) {
                    current = subId;
                }
            }
            chapterView.add("chapterCourseList", subCourses);
            long paperId = Store.num(chapter, "examPaperId", 0);
            chapterView.addProperty("isRelativeExam", paperId > 0 ? 1 : 0);
            chapterView.addProperty("examPaperId", paperId);
            if (paperId > 0) {
                exams++;
                JsonObject paper = call.store.find("exams", "id", paperId);
                chapterView.add("examTitle", paper == null ? null : paper.get("title"));
                chapterView.addProperty("examStatus", ExamEndpoints.examStatus(call.store, paperId, userId));
            }
            chapters.add(chapterView);
        }
        view.add("chapter", chapters);
        view.addProperty("courseCount", courses);
        view.addProperty("examCount", exams + (Store.num(course, "examPaperId", 0) > 0 ? 1 : 0));
        view.addProperty("totalFileSize", fileSize);
        view.addProperty("learnedCount", learnedCount(call.store, Store.num(course, "id", -1)));
        view.addProperty("complete", courses > 0 && complete == courses);
        view.addProperty("learningProgress", courses == 0 ? 0 : progress / courses);
        view.addProperty("currentSubCourseId", current);
        view.addProperty("isDrag", Store.num(course, "isDrag", 0));
        JsonObject record = record(call.store, userId, Store.num(course, "id", -1));
        view.addProperty("hasClear", Store.num(record, "hasClear", 0));
        return view;
    }

    private static int learnedCount(Store store, long courseId) {
        int count = 0;
        for (JsonObject record : store.where("learningRecords", "courseId", courseId)) {
            if (Store.bool(record, "complete")) {
                count++;
            }
        }
        return count;
    }

    /** The course's files as the app's bean Material reads them, with URLs on this server. */
    static JsonArray materials(Call call, JsonObject owner) {
        JsonArray materials = new JsonArray();
        for (long fileId : Store.ids(owner, "fileIds")) {
            JsonObject file = call.store.find("files", "fileId", fileId);
            if (file != null) {
                materials.add(FileEndpoints.material(call.origin, file));
            }
        }
        return materials;
    }

    static JsonObject record(Store store, long userId, long courseId) {
        return store.find("learningRecords", "userId", userId, "courseId", courseId);
    }

    static boolean complete(Store store, long userId, long courseId) {
        return Store.bool(record(store, userId, courseId), "complete");
    }

    /** The user's progress in a course as the app's bean CourseStudyProfile reads it. */
    static JsonObject profile(Store store, JsonObject course, JsonObject user) {
        long courseId = Store.num(course, "id", -1);
        long userId = Store.num(user, "id", -1);
        JsonObject record = record(store, userId, courseId);
        JsonObject profile = new JsonObject();
        profile.addProperty("courseId", courseId);
        profile.addProperty("learned", record != null);
        profile.addProperty("complete", Store.bool(record, "complete"));
        profile.addProperty("playProgress", Store.dbl(record, "playProgress", 0));
        profile.addProperty("learningProgress", Store.dbl(record, "learningProgress", 0));
        profile.addProperty("totalLearningDuration", Store.num(record, "totalLearningDuration", 0));
        profile.addProperty("playSecondMax", Store.num(record, "playSecondMax", 0));
        profile.addProperty("hasClear", Store.num(record, "hasClear", 0));
        long paperId = Store.num(course, "examPaperId", 0);
        profile.addProperty("examStatus", paperId > 0 ? ExamEndpoints.examStatus(store, paperId, userId) : 0);
        return profile;
    }

    private static Object userCourse(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = openCourse(call, call.requiredLong("courseId"));
        JsonObject profile = profile(call.store, course, user);
        if (Store.num(course, "type", 0) == 15) {
            long current = 0;
            for (JsonElement chapter : course.getAsJsonArray("chapters")) {
                for (long subId : Store.ids(chapter.getAsJsonObject(), "courseIds")) {
                    if (current == 0 && !complete(call.store, Store.num(user, "id", -1), subId)) {
                        current = Store.num(chapter.getAsJsonObject(), "id", 0);
                    }
                }
            }
            profile.addProperty("currentCourseChapterId", current);
        }
        return profile;
    }

    /** The progress of a sub-course of a series (the app sends the sub-course's id as chapterId). */
    private static Object userChapter(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = CourseEndpoints.course(call, call.requiredLong("chapterId"));
        return profile(call.store, course, user);
    }

    private static JsonObject recordFor(Call call, JsonObject course) throws ApiError {
        long userId = call.userId();
        long courseId = Store.num(course, "id", -1);
        JsonObject record = record(call.store, userId, courseId);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("courseId", courseId);
            record.addProperty("learningProgress", 0.0);
            record.addProperty("playProgress", 0.0);
            record.addProperty("playSecondMax", 0);
            record.addProperty("totalLearningDuration", 0);
            record.addProperty("complete", false);
            call.store.add("learningRecords", record);
        }
        return record;
    }

    /**
     * Time spent on a document or web course: the seconds between startTime and endTime add up
     * until they reach the course's duration.
     */
    private static Object learn(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = openCourse(call, call.requiredLong("courseId"));
        long start = call.requiredLong("startTime");
        long end = call.requiredLong("endTime");
        if (end < start) {
            long swap = start;
            start = end;
            end = swap;
        }
        JsonObject record = recordFor(call, course);
        long total = Store.num(record, "totalLearningDuration", 0) + (end - start) / 1000;
        record.addProperty("totalLearningDuration", total);
        record.addProperty("lastLearnTime", end);
        long needed = Math.max(1, Store.num(course, "duration", 60));
        double progress = Math.max(Store.dbl(record, "learningProgress", 0), Math.min(1.0, (double) total / needed));
        record.addProperty("learningProgress", progress);
        finish(call, course, record, progress >= 1.0);
        return profile(call.store, course, user);
    }

    /**
     * Media progress: playProgress (0..1) is the position reached, playSecond the second; the
     * learned share is the furthest position reached, complete from 95 %.
     */
    private static Object mediaLearn(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = openCourse(call, call.requiredLong("courseId"));
        double position = Math.max(0, Math.min(1.0, Double.parseDouble(call.required("playProgress"))));
        int second = call.intOr("playSecond", 0);
        long start = call.requiredLong("startTime");
        long end = call.requiredLong("endTime");
        JsonObject record = recordFor(call, course);
        record.addProperty("playProgress", position);
        record.addProperty("playSecondMax", Math.max(second, Store.num(record, "playSecondMax", 0)));
        record.addProperty("totalLearningDuration", Store.num(record, "totalLearningDuration", 0) + Math.max(0, end - start) / 1000);
        record.addProperty("lastLearnTime", Math.max(start, end));
        double learned = Math.max(Store.dbl(record, "learningProgress", 0), position);
        if (learned >= COMPLETE_RATE) {
            learned = 1.0;
        }
        record.addProperty("learningProgress", learned);
        finish(call, course, record, learned >= 1.0);
        return profile(call.store, course, user);
    }

    /** Marks the record complete (with the course's credit) and the project node it came from. */
    private static void finish(Call call, JsonObject course, JsonObject record, boolean done) throws ApiError {
        if (done && !Store.bool(record, "complete")) {
            record.addProperty("complete", true);
            record.addProperty("learningProgress", 1.0);
            record.addProperty("completeTime", System.currentTimeMillis());
            record.add("credit", course.has("completeCredit") ? course.get("completeCredit") : new JsonPrimitive(0));
        }
        Long nodeId = call.lng("trainingNodeId");
        if (done && nodeId != null) {
            ProjectEndpoints.completeNode(call.store, call.userId(), nodeId);
        }
    }

    private static Object resetHasClear(Call call) throws ApiError {
        JsonObject record = record(call.store, call.userId(), call.requiredLong("courseId"));
        if (record == null) {
            throw new ApiError(2006, call.t("No learning record", "没有学习记录"));
        }
        record.addProperty("hasClear", 0);
        return new JsonPrimitive("ok");
    }

    /** The user has seen the notice of an external course's reminder. */
    private static Object courseReminder(Call call) throws ApiError {
        JsonObject course = openCourse(call, call.requiredLong("courseId"));
        Store.addId(course, "remindedBy", call.userId());
        return new JsonPrimitive("ok");
    }

    /** count tokens for the video; the key URL of its playlist accepts each one for 10 minutes. */
    private static Object hlsTokens(Call call) throws ApiError {
        call.requireUser();
        String videoId = call.required("videoId");
        boolean known = false;
        for (JsonObject file : call.store.list("files")) {
            known |= videoId.equals(Store.str(file, "videoId"));
        }
        if (!known) {
            throw new ApiError(2006, call.t("The video does not exist", "视频不存在"));
        }
        JsonArray tokens = new JsonArray();
        int count = Math.max(1, Math.min(10, call.intOr("count", 1)));
        for (int i = 0; i < count; i++) {
            String token = Keys.randomString(24);
            JsonObject record = new JsonObject();
            record.addProperty("token", token);
            record.addProperty("videoId", videoId);
            record.addProperty("expireTime", System.currentTimeMillis() + HLS_TOKEN_MILLIS);
            call.store.add("hlsTokens", record);
            tokens.add(token);
        }
        return tokens;
    }

    /** A request for a course the user may not open; a second pending request is refused. */
    private static Object applyPermission(Call call) throws ApiError {
        long userId = call.userId();
        long courseId = call.requiredLong("courseId");
        JsonObject course = CourseEndpoints.course(call, courseId);
        if (CourseEndpoints.visible(course, call.user)) {
            throw new ApiError(3012, call.t("You can already view this course", "您已有该课程权限"));
        }
        String content = call.required("content");
        if (call.store.find("permissionApplications", "userId", userId, "courseId", courseId) != null) {
            throw new ApiError(3013, call.t("Your application is being reviewed", "您的申请正在审核中"));
        }
        JsonObject application = new JsonObject();
        application.addProperty("userId", userId);
        application.addProperty("courseId", courseId);
        application.addProperty("content", content);
        application.addProperty("status", 1);
        application.addProperty("createdTime", System.currentTimeMillis());
        call.store.add("permissionApplications", application);
        return new JsonPrimitive(call.t("Application submitted", "申请已提交"));
    }

    /** The approval page of a course: the course's address on this server. */
    private static Object permissionUrl(Call call) throws ApiError {
        call.requireUser();
        long courseId = call.requiredLong("courseId");
        CourseEndpoints.course(call, courseId);
        return new JsonPrimitive(call.origin + CollegeServer.PREFIX + "page/permission?courseId=" + courseId);
    }

    /** Top-level comments of a course, pinned first then newest, with the count and comment switch. */
    private static Object comments(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject course = CourseEndpoints.course(call, call.requiredLong("courseId"));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject comment : call.store.where("comments", "courseId", Store.num(course, "id", -1))) {
            if (Store.num(comment, "parentId", 0) == 0) {
                top.add(comment);
            }
        }
        top.sort(Comparator.comparingLong((JsonObject comment) -> Store.num(comment, "topStatus", 0))
                .thenComparingLong(comment -> Store.num(comment, "createdTime", 0)).reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject comment : top) {
            views.add(commentView(call.store, comment, course, user, true));
        }
        Page page = Page.of(views, call);
        JsonObject extra = new JsonObject();
        extra.addProperty("total", top.size());
        extra.addProperty("commentStatus", !course.has("commentEnabled") || Store.bool(course, "commentEnabled"));
        page.extra = extra;
        return page;
    }

    private static Object replies(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject parent = comment(call, call.requiredLong("courseCommentId"));
        JsonObject course = CourseEndpoints.course(call, Store.num(parent, "courseId", -1));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject reply : repliesOf(call.store, parent)) {
            views.add(commentView(call.store, reply, course, user, false));
        }
        Page page = Page.of(views, call);
        page.extra = new JsonPrimitive(views.size());
        return page;
    }

    private static List<JsonObject> repliesOf(Store store, JsonObject parent) {
        List<JsonObject> replies = store.where("comments", "parentId", Store.num(parent, "id", -1));
        replies.sort(Comparator.comparingLong(reply -> Store.num(reply, "createdTime", 0)));
        return replies;
    }

    private static JsonObject comment(Call call, long id) throws ApiError {
        JsonObject comment = call.store.find("comments", "id", id);
        if (comment == null) {
            throw new ApiError(2006, call.t("The comment does not exist", "评论不存在"));
        }
        return comment;
    }

    /** A comment as the app's bean Comment reads it (with up to three replies at the top level). */
    private static JsonObject commentView(Store store, JsonObject comment, JsonObject course, JsonObject user,
            boolean withReplies) {
        JsonObject view = Store.without(comment, "likes", "userId");
        JsonObject author = store.userById(Store.num(comment, "userId", -1));
        long userId = Store.num(user, "id", -1);
        view.add("userId", comment.get("userId"));
        view.add("courseName", course.get("title"));
        view.add("courseType", course.get("type"));
        view.addProperty("commentLevel", Store.num(comment, "parentId", 0) == 0 ? 1 : 2);
        view.addProperty("status", 1);
        view.add("createdUserName", author == null ? null : author.get("userName"));
        view.add("createdUserOrgName", author == null ? null : author.get("belongToOrg"));
        view.add("userAvatar", author == null ? null : author.get("avatar"));
        JsonObject teacher = store.find("teachers", "id", Store.num(course, "teacherId", -1));
        view.addProperty("courseAuthor", author != null && teacher != null
                && Store.num(teacher, "userId", -2) == Store.num(author, "id", -1));
        view.addProperty("courseAdmin", author != null && Store.bool(author, "isAdmin"));
        view.addProperty("likeStatus", Store.contains(comment, "likes", userId));
        view.addProperty("likeCount", Store.ids(comment, "likes").size());
        view.addProperty("commentStatus", Store.num(comment, "userId", -1) == userId || Store.bool(user, "isAdmin"));
        JsonObject replyTo = store.find("comments", "id", Store.num(comment, "replyToId", -1));
        if (replyTo != null) {
            JsonObject replyToUser = store.userById(Store.num(replyTo, "userId", -1));
            view.add("replyToUserId", replyTo.get("userId"));
            view.add("replyToUserName", replyToUser == null ? null : replyToUser.get("userName"));
        }
        if (withReplies) {
            List<JsonObject> replies = repliesOf(store, comment);
            JsonArray list = new JsonArray();
            for (int i = 0; i < replies.size() && i < 3; i++) {
                list.add(commentView(store, replies.get(i), course, user, false));
            }
            view.add("commentReplyList", list);
            view.addProperty("commentReplyCount", replies.size());
            if (!replies.isEmpty()) {
                view.add("lastComment", replies.get(replies.size() - 1).get("content"));
            }
        }
        return view;
    }

    private static Object like(Call call, boolean like) throws ApiError {
        JsonObject comment = comment(call, call.requiredLong("id"));
        if (like) {
            Store.addId(comment, "likes", call.userId());
        } else {
            Store.removeId(comment, "likes", call.userId());
        }
        return new JsonPrimitive("ok");
    }

    /**
     * type 0 or 1: a comment on the course, 2: a reply to replyToId. A score (1..10) is taken only
     * on a comment of a course the user has completed, and once per user and course; the course's
     * score becomes the mean of the scores on its five-point scale. Returns the new comment's id.
     */
    private static Object addComment(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        long userId = call.userId();
        JsonObject course = CourseEndpoints.course(call, call.requiredLong("courseId"));
        long courseId = Store.num(course, "id", -1);
        if (course.has("commentEnabled") && !Store.bool(course, "commentEnabled")) {
            throw new ApiError(3061, call.t("Comments are closed for this course", "该课程已关闭评论"));
        }
        int type = call.intOr("type", 1);
        String content = call.str("content");
        Integer score = call.integer("score");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", call.store.nextId("comments", "id"));
        comment.addProperty("courseId", courseId);
        comment.addProperty("userId", userId);
        comment.addProperty("type", type);
        comment.addProperty("parentId", 0);
        if (type == 2) {
            JsonObject target = comment(call, call.requiredLong("replyToId"));
            if (Store.num(target, "courseId", -1) != courseId) {
                throw new ApiError(2006, call.t("The comment does not exist", "评论不存在"));
            }
            long parentId = Store.num(target, "parentId", 0);
            comment.addProperty("parentId", parentId == 0 ? Store.num(target, "id", -1) : parentId);
            comment.add("replyToId", target.get("id"));
            score = null;
        }
        if (content == null && score == null) {
            throw new ApiError(3400, call.t("Missing parameter: ", "缺少参数：") + "content");
        }
        if (score != null) {
            if (!LearningEndpoints.complete(call.store, userId, courseId)) {
                throw new ApiError(3062, call.t("Complete the course before you rate it", "完成课程后才能评分"));
            }
            if (score < 1 || score > 10) {
                throw new ApiError(3400, call.t("Bad parameter: ", "参数错误：") + "score");
            }
            for (JsonObject other : call.store.where("comments", "courseId", courseId)) {
                if (Store.num(other, "userId", -1) == userId && other.has("score")) {
                    throw new ApiError(3063, call.t("You have already rated this course", "您已评过分"));
                }
            }
            comment.addProperty("score", score);
        }
        comment.addProperty("content", content == null ? "" : content);
        comment.addProperty("createdTime", System.currentTimeMillis());
        comment.add("likes", new JsonArray());
        comment.addProperty("topStatus", 0);
        call.store.add("comments", comment);
        if (score != null) {
            double sum = 0;
            int count = 0;
            for (JsonObject other : call.store.where("comments", "courseId", courseId)) {
                if (other.has("score")) {
                    sum += Store.dbl(other, "score", 0);
                    count++;
                }
            }
            course.addProperty("score", Math.round(sum / count / 2 * 10) / 10.0);
        }
        return new JsonPrimitive(Store.num(comment, "id", 0));
    }

    /** The author or an admin deletes a comment with its replies. */
    private static Object deleteComment(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        JsonObject comment = comment(call, call.requiredLong("id"));
        if (Store.num(comment, "userId", -1) != call.userId() && !Store.bool(user, "isAdmin")) {
            throw new ApiError(3011, call.t("You can only delete your own comments", "只能删除自己的评论"));
        }
        for (JsonObject reply : repliesOf(call.store, comment)) {
            call.store.remove("comments", reply);
        }
        call.store.remove("comments", comment);
        return new JsonPrimitive("ok");
    }

    /** The user's online courses, most recently studied first. */
    private static Object recentOnline(Call call) throws ApiError {
        long userId = call.userId();
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : call.store.where("learningRecords", "userId", userId)) {
            JsonObject course = call.store.find("courses", "id", Store.num(record, "courseId", -1));
            if (course != null && onlineType(Store.num(course, "type", 0))) {
                records.add(record);
            }
        }
        records.sort(Comparator.comparingLong((JsonObject record) -> Store.num(record, "lastLearnTime", 0)).reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject record : records) {
            views.add(recordView(call.store, record));
        }
        return Page.of(views, call);
    }

    private static boolean onlineType(long type) {
        return type == 11 || type == 13 || type == 14 || type == 15 || type == 23 || type == 24;
    }

    private static JsonObject recordView(Store store, JsonObject record) {
        JsonObject course = store.find("courses", "id", Store.num(record, "courseId", -1));
        JsonObject view = new JsonObject();
        view.add("courseId", record.get("courseId"));
        view.add("trainingNodeId", course == null ? null : course.get("trainingNodeId"));
        view.add("type", course == null ? null : course.get("type"));
        view.add("title", course == null ? null : course.get("title"));
        view.add("coverUrl", course == null ? null : course.get("coverUrl"));
        view.add("score", course == null ? null : course.get("score"));
        view.add("learningProgress", record.get("learningProgress"));
        view.addProperty("credit", Store.dbl(record, "credit", 0));
        view.add("totalLearningDuration", record.get("totalLearningDuration"));
        view.add("learningTime", record.get("lastLearnTime"));
        view.add("endTime", record.has("completeTime") ? record.get("completeTime") : record.get("lastLearnTime"));
        return view;
    }

    /** Courses completed, credits of this year and in all, and time spent online. */
    private static Object totalRecord(Call call) throws ApiError {
        long userId = call.userId();
        int online = 0;
        double year = 0;
        double total = 0;
        long duration = 0;
        long updated = 0;
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (JsonObject record : call.store.where("learningRecords", "userId", userId)) {
            JsonObject course = call.store.find("courses", "id", Store.num(record, "courseId", -1));
            boolean isOnline = course != null && onlineType(Store.num(course, "type", 0));
            if (isOnline) {
                duration += Store.num(record, "totalLearningDuration", 0);
            }
            updated = Math.max(updated, Store.num(record, "lastLearnTime", 0));
            if (Store.bool(record, "complete")) {
                online += isOnline ? 1 : 0;
                double credit = Store.dbl(record, "credit", 0);
                total += credit;
                if (yearOf(Store.num(record, "completeTime", 0)) == thisYear) {
                    year += credit;
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("onlineLearnedCount", online);
        result.addProperty("yearCredit", year);
        result.addProperty("totalCredit", total);
        result.addProperty("onlineLearningDuration", duration);
        result.addProperty("updatedTime", updated);
        return result;
    }

    private static int yearOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Completed courses, filtered by keyword (title), type (a record type of typeList),
     * startTime..endTime (completion time), time (a year), hasCredit or creditCondition (1: with
     * credit, 0: without).
     */
    private static Object completedRecords(Call call) throws ApiError {
        long userId = call.userId();
        String keyword = call.str("keyword");
        Integer type = call.integer("type");
        Long start = call.lng("startTime");
        Long end = call.lng("endTime");
        String time = call.str("time");
        Integer hasCredit = call.integer("hasCredit");
        long now = System.currentTimeMillis();
        if (hasCredit == null) {
            hasCredit = call.integer("creditCondition");
        }
        Set<Long> courseTypes = null;
        if (type != null) {
            JsonObject teachType = call.store.find("teachTypes", "type", type);
            courseTypes = new HashSet<>(Store.ids(teachType, "courseTypes"));
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : call.store.where("learningRecords", "userId", userId)) {
            JsonObject course = call.store.find("courses", "id", Store.num(record, "courseId", -1));
            long completed = Store.num(record, "completeTime", 0);
            double credit = Store.dbl(record, "credit", 0);
            if (course == null || !Store.bool(record, "complete") || !Store.matches(course, keyword, "title")
                    || (courseTypes != null && !courseTypes.contains(Store.num(course, "type", 0)))
                    || (start != null && completed < start) || (end != null && completed > end)
                    || (time != null && time.matches("\\d{4}") && yearOf(completed) != Integer.parseInt(time))
                    // the filter's "completed in the last 7 days / month"; creditCondition 1: this year
                    || ("nearly7Days".equals(time) && completed < now - 7 * 86_400_000L) || ("nearly1Month".equals(time) && completed < now - 30 * 86_400_000L)
                    || (Integer.valueOf(1).equals(call.integer("creditCondition")) && yearOf(completed) != yearOf(now))
                    || (hasCredit != null && (hasCredit == 1) != (credit > 0))) {
                continue;
            }
            records.add(record);
        }
        records.sort(Comparator.comparingLong((JsonObject record) -> Store.num(record, "completeTime", 0)).reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject record : records) {
            views.add(recordView(call.store, record));
        }
        return Page.of(views, call);
    }

    private static Object teachTypes(Call call) throws ApiError {
        call.requireUser();
        JsonArray types = new JsonArray();
        for (JsonObject type : call.store.list("teachTypes")) {
            types.add(Store.without(type, "courseTypes"));
        }
        return types;
    }

    /**
     * A link to a course, paper or project on this server, kept with who shared it. sourceType:
     * ONLINE_DETAIL, SERIES_DETAIL, PUBLIC_DETAIL, NODE_DETAIL_FACE (courses), EXAM_DETAIL,
     * MOCK_EXAM_DETAIL (papers), PROJECT_DETAIL_SIGN (projects).
     */
    private static Object shareUrl(Call call) throws ApiError {
        long userId = call.userId();
        long sourceId = call.requiredLong("sourceId");
        String sourceType = call.required("sourceType");
        String collection = sourceType.contains("EXAM") ? "exams" : sourceType.contains("PROJECT") ? "projects"
                : sourceType.startsWith("WJ") ? "questionnaires" : "courses";
        if (call.store.find(collection, "id", sourceId) == null) {
            throw new ApiError(2006, call.t("Nothing to share", "分享的内容不存在"));
        }
        String code = Keys.randomString(12);
        JsonObject share = new JsonObject();
        share.addProperty("code", code);
        share.addProperty("userId", userId);
        share.addProperty("sourceId", sourceId);
        share.addProperty("sourceType", sourceType);
        share.addProperty("shareType", call.intOr("shareType", 0));
        share.addProperty("createdTime", System.currentTimeMillis());
        call.store.add("shares", share);
        return new JsonPrimitive(call.origin + CollegeServer.PREFIX + "page/share/" + code);
    }

    private static Object saveBehavior(Call call) throws ApiError {
        JsonObject behavior = new JsonObject();
        behavior.addProperty("userId", call.userId());
        for (String field : new String[] {"behaviorSource", "behaviorSourceId", "behaviorType", "objectContent", "objectId",
                "objectType"}) {
            behavior.addProperty(field, call.str(field));
        }
        if (call.str("behaviorType") == null || (call.str("objectId") == null && call.str("objectContent") == null)) {
            throw new ApiError(3400, call.t("Missing parameter: ", "缺少参数：") + "behaviorType/objectId/objectContent");
        }
        behavior.addProperty("createdTime", System.currentTimeMillis());
        call.store.add("behaviors", behavior);
        return new JsonPrimitive("ok");
    }

    /**
     * The configuration of a web address: {"url","publicKey"} when a configured prefix marks it
     * encrypted (the server's RSA public key), {"url"} otherwise.
     */
    private static Object urlConfig(Call call) throws ApiError {
        call.requireUser();
        String url = call.required("url");
        JsonObject result = new JsonObject();
        result.addProperty("url", url);
        for (JsonObject config : call.store.list("urlConfigs")) {
            String prefix = Store.str(config, "url");
            if (prefix != null && url.startsWith(prefix) && Store.bool(config, "encrypted")) {
                result.addProperty("publicKey", System.getProperty(Keys.RSA_PUBLIC_KEY));
            }
        }
        return result;
    }
}
