/*
 * Stand-in for the app's backend: training project endpoints (my projects, detail and preview,
 * enrolment, nodes and their homework, action plans and experiences, notices, groups and members,
 * chat groups, training plans, trainings to sign up for).
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ProjectEndpoints {
    /** Node state (ProjectNode.isComplete) as ui/adatper/TimeLineAdapter reads it: not open, expired, in progress, on leave (granted: requestLeaveStatus 3), finished. */
    private static final int NOT_OPEN = 0;
    private static final int EXPIRED = 1;
    private static final int OPEN = 2;
    private static final int ON_LEAVE = 3;
    private static final int COMPLETE = 4;

    private ProjectEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("app/training/project/listAll/v3", ProjectEndpoints::myProjects);
        routes.put("app/training/project/getAuthorityStatus", ProjectEndpoints::authorityStatus);
        routes.put("app/training/project/detail", call -> detail(call, true));
        routes.put("app/training/project/detail/v3", call -> detail(call, true));
        routes.put("app/training/project/enroll/detail", call -> detail(call, false));
        routes.put("app/guest/training/project/detail", ProjectEndpoints::guestDetail);
        routes.put("app/training/project/enroll/can", ProjectEndpoints::canEnroll);
        routes.put("app/training/project/enroll/agree", ProjectEndpoints::enroll);
        routes.put("app/training/project/notice/list", ProjectEndpoints::notices);
        routes.put("app/training/project/notice/insertReadRecord", ProjectEndpoints::readNotice);
        routes.put("app/training/project/group/list", ProjectEndpoints::groups);
        routes.put("app/training/project/group/getGroupMember", ProjectEndpoints::groupMembers);
        routes.put("app/training/project/group/getAllMember", ProjectEndpoints::allMembers);
        routes.put("app/training/project/group/createVChatGroup", ProjectEndpoints::createChatGroup);
        routes.put("app/training/node/detail", ProjectEndpoints::nodeDetail);
        routes.put("app/training/node/submitHomework", ProjectEndpoints::submitHomework);
        routes.put("app/training/node/submitExperience", ProjectEndpoints::submitExperience);
        routes.put("app/training/node/submitActionPlan", ProjectEndpoints::submitActionPlan);
        routes.put("app/training/node/actionFeedback", ProjectEndpoints::actionFeedback);
        routes.put("app/training/node/submitActionFeedback", ProjectEndpoints::submitActionFeedback);
        routes.put("app/training/node/updateProgress", ProjectEndpoints::updateProgress);
        routes.put("app/training/plan/list", ProjectEndpoints::plans);
        routes.put("app/vchat/training/enroll/queryByPage", ProjectEndpoints::trainingsToEnrol);
    }

    static boolean member(Store store, long projectId, long userId) {
        JsonObject project = store.find("projects", "id", projectId);
        return project != null && (Store.contains(project, "userIds", userId)
                || store.find("projectEnrollments", "userId", userId, "projectId", projectId) != null);
    }

    /** The user's state in a node, made on first use. */
    static JsonObject userNode(Store store, long userId, long nodeId) {
        JsonObject state = store.find("userNodes", "userId", userId, "trainingNodeId", nodeId);
        if (state == null) {
            state = new JsonObject();
            state.addProperty("userTrainingNodeId", nodeId * 1000 + userId);
            state.addProperty("userId", userId);
            state.addProperty("trainingNodeId", nodeId);
            store.add("userNodes", state);
        }
        return state;
    }

    /** The node of the id, or of the user-node id (trainingNodeId * 1000 + userId) the app may send. */
    private static JsonObject node(Call call, long id) throws ApiError {
        JsonObject node = call.store.find("projectNodes", "id", id);
        if (node == null && id > 1000) {
            node = call.store.find("projectNodes", "id", id / 1000);
        }
        if (node == null) {
            throw new ApiError(2006, call.t("The task does not exist", "任务不存在"));
        }
        return node;
    }

    static void completeNode(Store store, long userId, long nodeId) {
        JsonObject node = store.find("projectNodes", "id", nodeId);
        if (node == null && nodeId > 1000) {
            node = store.find("projectNodes", "id", nodeId / 1000);
        }
        if (node != null) {
            userNode(store, userId, Store.num(node, "id", -1)).addProperty("complete", true);
        }
    }

    /** Whether the user has done the node, from the records its type keeps. */
    private static boolean done(Store store, JsonObject node, long userId) {
        JsonObject state = store.find("userNodes", "userId", userId, "trainingNodeId", Store.num(node, "id", -1));
        if (Store.bool(state, "complete")) {
            return true;
        }
        long type = Store.num(node, "nodeType", 0);
        if (node.has("courseId") && type != 2 && type != 30 && type != 31) {
            return LearningEndpoints.complete(store, userId, Store.num(node, "courseId", -1));
        }
        if (type == 34) {
            return ExamEndpoints.examStatus(store, Store.num(node, "paperId", -1), userId) == 2;
        }
        if (type == 32) {
            return Store.contains(store.find("questionnaires", "id", Store.num(node, "questionnaireId", -1)), "finishedBy", userId);
        }
        return false;
    }

    private static JsonObject nodeView(Call call, JsonObject node, long userId) {
        long id = Store.num(node, "id", -1);
        long now = System.currentTimeMillis();
        JsonObject state = call.store.find("userNodes", "userId", userId, "trainingNodeId", id);
        JsonObject view = new JsonObject();
        view.addProperty("trainingNodeId", id);
        view.addProperty("userTrainingNodeId", id * 1000 + userId);
        view.addProperty("trainingStageId", Store.num(node, "stageId", 0));
        view.add("title", node.get("title"));
        view.add("nodeName", node.get("title"));
        for (String field : new String[] {"nodeType", "nodeTime", "endTime", "description", "courseId", "paperId", "questionnaireId"}) {
            view.add(field, node.get(field));
        }
        List<Long> teacherIds = Store.ids(node, "teacherIds");
        JsonObject teacher = teacherIds.isEmpty() ? null : call.store.find("teachers", "id", teacherIds.get(0));
        view.add("teacherUserName", teacher == null ? null : teacher.get("userName"));
        boolean done = done(call.store, node, userId);
        int status = done ? COMPLETE : now < Store.num(node, "nodeTime", 0) ? NOT_OPEN
                : now > Store.num(node, "endTime", Long.MAX_VALUE) ? EXPIRED : OPEN;
        if (!done && Store.num(node, "nodeType", 0) == 33) {
            status = Store.bool(state, "signed") ? COMPLETE : Store.num(state, "requestLeaveStatus", 0) == 3 ? ON_LEAVE : status;
        }
        view.addProperty("isComplete", status);
        double progress = done ? 1.0 : 0.0;
        if (!done && node.has("courseId")) {
            progress = Store.dbl(LearningEndpoints.record(call.store, userId, Store.num(node, "courseId", -1)), "learningProgress", 0);
        }
        view.addProperty("completeProgress", progress);
        view.addProperty("requestLeaveStatus", Store.num(state, "requestLeaveStatus", 0));
        view.addProperty("homeworkStatus", Store.num(state, "homeworkStatus", 0));
        view.addProperty("planStatus", Store.num(state, "planStatus", 0));
        view.add("content", state == null ? null : state.get("content"));
        view.add("attach", state == null || !state.has("attach") ? new JsonArray() : state.get("attach"));
        if (node.has("paperId")) {
            int finished = 0;
            for (JsonObject attempt : call.store.where("userPapers", "userId", userId)) {
                finished += Store.num(attempt, "paperId", -1) == Store.num(node, "paperId", -2) ? 1 : 0;
            }
            view.addProperty("currentExamCount", finished);
        }
        if (node.has("questionnaireId")) {
            ClassEndpoints.questionnaire(call, view, Store.num(node, "questionnaireId", -1), userId);
        }
        return view;
    }

    /** 3011 for a project limited to other user types; the project's id and name as data. */
    private static JsonObject project(Call call, long projectId) throws ApiError {
        JsonObject project = call.store.find("projects", "id", projectId);
        if (project == null) {
            throw new ApiError(2006, call.t("The project does not exist", "项目不存在"));
        }
        if (call.user != null && project.has("userTypes")
                && !Store.contains(project, "userTypes", Store.num(call.user, "userType", -1))) {
            JsonObject data = new JsonObject();
            data.add("trainingProjectId", project.get("id"));
            data.add("name", project.get("title"));
            throw new ApiError(3011, call.t("You have no permission to view this project", "您没有权限查看该项目"), data);
        }
        return project;
    }

    /** 0 enrolling, 1 running, 2 ended. */
    private static int projectStatus(JsonObject project) {
        long now = System.currentTimeMillis();
        if (now > Store.num(project, "endTime", Long.MAX_VALUE)) {
            return 2;
        }
        return Store.num(project, "needEnroll", 0) == 1 && now < Store.num(project, "enrollEndTime", 0) ? 0 : 1;
    }

    /** 3 manager, 2 member, 0 neither. */
    private static int authority(Store store, JsonObject project, long userId) {
        if (Store.num(project, "managerUserId", -1) == userId) {
            return 3;
        }
        return member(store, Store.num(project, "id", -1), userId) ? 2 : 0;
    }

    private static JsonObject projectView(Call call, JsonObject project, long userId, boolean withNodes) {
        long projectId = Store.num(project, "id", -1);
        JsonObject view = new JsonObject();
        view.addProperty("trainingProjectId", projectId);
        view.add("name", project.get("title"));
        for (String field : new String[] {"coverUrl", "startTime", "endTime", "enrollEndTime", "background", "target",
                "description", "isDivideStage"}) {
            view.add(field, project.get(field));
        }
        JsonObject manager = call.store.userById(Store.num(project, "managerUserId", -1));
        view.add("managerUserName", manager == null ? null : manager.get("userName"));
        view.add("managerBelongToOrg", manager == null ? null : manager.get("belongToOrg"));
        int members = Store.ids(project, "userIds").size() + call.store.where("projectEnrollments", "projectId", projectId).size();
        view.addProperty("memberCount", members);
        int notices = 0;
        int unread = 0;
        for (JsonObject notice : call.store.where("projectNotices", "projectId", projectId)) {
            notices++;
            unread += Store.contains(notice, "readBy", userId) ? 0 : 1;
        }
        view.addProperty("noticeCount", notices);
        view.addProperty("noticeUnReadCount", unread);
        view.addProperty("projectStatus", projectStatus(project));
        view.addProperty("userEnrollStatus", member(call.store, projectId, userId) ? 1 : 0);
        view.addProperty("authorityStatus", authority(call.store, project, userId));
        JsonArray places = new JsonArray();
        if (project.has("enrollPlaces")) {
            for (JsonElement element : project.getAsJsonArray("enrollPlaces")) {
                JsonObject place = element.getAsJsonObject().deepCopy();
                int registered = 0;
                boolean mine = false;
                for (JsonObject enrolment : call.store.where("projectEnrollments", "projectId", projectId)) {
                    if (Store.num(enrolment, "placeId", -1) == Store.num(place, "id", -2)) {
                        registered++;
                        mine |= Store.num(enrolment, "userId", -1) == userId;
                    }
                }
                place.addProperty("registerStudentNumber", registered);
                place.addProperty("isSignUp", mine ? 1 : 0);
                place.addProperty("enrollStatus", mine ? 1 : 0);
                places.add(place);
            }
        }
        view.add("enrollPlaceList", places);
        view.add("materials", LearningEndpoints.materials(call, project));
        view.add("stageList", project.has("stages") ? project.get("stages") : new JsonArray());
        List<JsonObject> nodes = call.store.where("projectNodes", "projectId", projectId);
        nodes.sort(Comparator.comparingLong((JsonObject node) -> Store.num(node, "stageId", 0))
                .thenComparingLong(node -> Store.num(node, "nodeTime", 0)));
        JsonArray nodeViews = new JsonArray();
        int complete = 0;
        int expired = 0;
        int going = 0;
        for (JsonObject node : nodes) {
            JsonObject nodeView = nodeView(call, node, userId);
            long status = Store.num(nodeView, "isComplete", 0);
            complete += status == COMPLETE ? 1 : 0;
            expired += status == EXPIRED ? 1 : 0;
            going += status == OPEN || status == ON_LEAVE ? 1 : 0;
            nodeViews.add(nodeView);
        }
        view.addProperty("nodeCount", nodes.size());
        view.addProperty("completeNodeCount", complete);
        view.addProperty("expiredNodeCount", expired);
        view.addProperty("goingNodeCount", going);
        view.addProperty("isComplete", !nodes.isEmpty() && complete == nodes.size() ? 1 : 0);
        if (withNodes) {
            view.add("nodeList", nodeViews);
        }
        return view;
    }

    /** The user's projects (member or enrolled) with their nodes, newest first. */
    private static Object myProjects(Call call) throws ApiError {
        long userId = call.userId();
        List<JsonObject> projects = new ArrayList<>();
        for (JsonObject project : call.store.list("projects")) {
            if (member(call.store, Store.num(project, "id", -1), userId)) {
                projects.add(project);
            }
        }
        projects.sort(Comparator.comparingLong((JsonObject project) -> Store.num(project, "startTime", 0)).reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject project : projects) {
            views.add(projectView(call, project, userId, true));
        }
        return Page.of(views, call);
    }

    /** {"authorityStatus","projectStatus"} for the detail screen to choose its view. */
    private static Object authorityStatus(Call call) throws ApiError {
        JsonObject project = project(call, call.requiredLong("trainingProjectId"));
        JsonObject result = new JsonObject();
        result.addProperty("authorityStatus", authority(call.store, project, call.userId()));
        result.addProperty("projectStatus", projectStatus(project));
        return result;
    }

    /** Full detail for members and the manager (3011 otherwise); the enrolment preview for anyone. */
    private static Object detail(Call call, boolean full) throws ApiError {
        JsonObject project = project(call, call.requiredLong("trainingProjectId"));
        long userId = call.userId();
        if (full && authority(call.store, project, userId) == 0) {
            JsonObject data = new JsonObject();
            data.add("trainingProjectId", project.get("id"));
            data.add("name", project.get("title"));
            throw new ApiError(3011, call.t("You are not in this project", "您不是该项目的学员"), data);
        }
        return projectView(call, project, userId, full);
    }

    private static Object guestDetail(Call call) throws ApiError {
        JsonObject project = project(call, call.requiredLong("trainingProjectId"));
        return projectView(call, project, -1, false);
    }

    private static ApiError enrolProblem(Call call, JsonObject project, long userId) {
        if (Store.num(project, "needEnroll", 0) != 1) {
            return new ApiError(3050, call.t("This project needs no enrolment", "该项目无需报名"));
        }
        if (member(call.store, Store.num(project, "id", -1), userId)) {
            return new ApiError(3042, call.t("You have already enrolled", "您已报名"));
        }
        if (System.currentTimeMillis() > Store.num(project, "enrollEndTime", 0)) {
            return new ApiError(3041, call.t("Enrolment is closed", "报名已截止"));
        }
        return null;
    }

    private static Object canEnroll(Call call) throws ApiError {
        JsonObject project = project(call, call.requiredLong("trainingProjectId"));
        return new JsonPrimitive(String.valueOf(enrolProblem(call, project, call.userId()) == null));
    }

    /** Enrols at one of the project's places; 3045 when the place is full. */
    private static Object enroll(Call call) throws ApiError {
        long userId = call.userId();
        JsonObject project = project(call, call.requiredLong("trainingProjectId"));
        ApiError problem = enrolProblem(call, project, userId);
        if (problem != null) {
            throw problem;
        }
        long placeId = call.requiredLong("enrollPlaceId");
        JsonObject place = null;
        if (project.has("enrollPlaces")) {
            for (JsonElement element : project.getAsJsonArray("enrollPlaces")) {
                place = Store.num(element.getAsJsonObject(), "id", -1) == placeId ? element.getAsJsonObject() : place;
            }
        }
        if (place == null) {
            throw new ApiError(2006, call.t("The place does not exist", "报名地点不存在"));
        }
        int registered = 0;
        for (JsonObject enrolment : call.store.where("projectEnrollments", "projectId", Store.num(project, "id", -1))) {
            registered += Store.num(enrolment, "placeId", -1) == placeId ? 1 : 0;
        }
        if (registered >= Store.num(place, "maxStudentNumber", 0)) {
            throw new ApiError(3045, call.t("This place is full", "该地点名额已满"));
        }
        JsonObject enrolment = new JsonObject();
        enrolment.addProperty("userId", userId);
        enrolment.add("projectId", project.get("id"));
        enrolment.addProperty("placeId", placeId);
        enrolment.addProperty("time", System.currentTimeMillis());
        call.store.add("projectEnrollments", enrolment);
        return new JsonPrimitive(call.t("Enrolled", "报名成功"));
    }

    /** Through app/course/public/cancelSignUp (the app declares no other cancel); before enrolment closes. */
    static Object cancelEnroll(Call call, long projectId) throws ApiError {
        long userId = call.userId();
        JsonObject project = project(call, projectId);
        JsonObject enrolment = call.store.find("projectEnrollments", "userId", userId, "projectId", Store.num(project, "id", -1));
        if (enrolment == null) {
            throw new ApiError(3046, call.t("You have not enrolled", "您未报名"));
        }
        if (System.currentTimeMillis() > Store.num(project, "enrollEndTime", 0)) {
            throw new ApiError(3047, call.t("It is too late to cancel", "已过取消报名时间"));
        }
        call.store.remove("projectEnrollments", enrolment);
        return new JsonPrimitive(call.t("Enrolment cancelled", "已取消报名"));
    }

    private static JsonObject memberProject(Call call, long projectId) throws ApiError {
        JsonObject project = project(call, projectId);
        if (authority(call.store, project, call.userId()) == 0) {
            throw new ApiError(3011, call.t("You are not in this project", "您不是该项目的学员"));
        }
        return project;
    }

    private static Object notices(Call call) throws ApiError {
        JsonObject project = memberProject(call, call.requiredLong("trainingProjectId"));
        long userId = call.userId();
        List<JsonObject> notices = call.store.where("projectNotices", "projectId", Store.num(project, "id", -1));
        notices.sort(Comparator.comparingLong((JsonObject notice) -> Store.num(notice, "createdTime", 0)).reversed());
        JsonArray views = new JsonArray();
        for (JsonObject notice : notices) {
            JsonObject view = Store.without(notice, "readBy", "projectId");
            view.addProperty("uuid", "notice-" + Store.num(notice, "id", 0));
            view.addProperty("hasRead", Store.contains(notice, "readBy", userId) ? 1 : 0);
            view.add("updatedTime", notice.get("createdTime"));
            views.add(view);
        }
        return views;
    }

    private static Object readNotice(Call call) throws ApiError {
        JsonObject notice = call.store.find("projectNotices", "id", call.requiredLong("trainingProjectNoticeId"));
        if (notice == null) {
            throw new ApiError(2006, call.t("The notice does not exist", "公告不存在"));
        }
        memberProject(call, Store.num(notice, "projectId", -1));
        Store.addId(notice, "readBy", call.userId());
        return new JsonPrimitive("ok");
    }

    private static Object groups(Call call) throws ApiError {
        JsonObject project = memberProject(call, call.requiredLong("trainingProjectId"));
        JsonArray views = new JsonArray();
        for (JsonObject group : call.store.where("projectGroups", "projectId", Store.num(project, "id", -1))) {
            views.add(Store.without(group, "memberIds", "projectId"));
        }
        return views;
    }

    private static JsonObject memberView(Store store, long userId, JsonObject group) {
        JsonObject user = store.userById(userId);
        JsonObject view = new JsonObject();
        view.addProperty("memberUserId", userId);
        view.add("memberName", user == null ? null : user.get("userName"));
        view.add("userCode", user == null ? null : user.get("userCode"));
        view.add("avatar", user == null ? null : user.get("avatar"));
        view.add("belongToOrg", user == null ? null : user.get("belongToOrg"));
        if (group != null) {
            view.add("projectGroupId", group.get("id"));
            view.add("groupName", group.get("groupName"));
            view.addProperty("isLeader", Store.num(group, "groupLeaderId", -1) == userId);
        }
        return view;
    }

    private static Object groupMembers(Call call) throws ApiError {
        JsonObject project = memberProject(call, call.requiredLong("trainingProjectId"));
        Long groupId = call.lng("projectGroupId");
        String keyword = call.str("keyword");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject group : call.store.where("projectGroups", "projectId", Store.num(project, "id", -1))) {
            if (groupId != null && Store.num(group, "id", -1) != groupId) {
                continue;
            }
            for (long userId : Store.ids(group, "memberIds")) {
                JsonObject view = memberView(call.store, userId, group);
                if (Store.matches(view, keyword, "memberName", "userCode")) {
                    views.add(view);
                }
            }
        }
        return Page.of(views, call);
    }

    private static Object allMembers(Call call) throws ApiError {
        JsonObject project = memberProject(call, call.requiredLong("trainingProjectId"));
        long projectId = Store.num(project, "id", -1);
        String keyword = call.str("keyword");
        List<Long> ids = new ArrayList<>(Store.ids(project, "userIds"));
        for (JsonObject enrolment : call.store.where("projectEnrollments", "projectId", projectId)) {
            ids.add(Store.num(enrolment, "userId", -1));
        }
        List<JsonObject> views = new ArrayList<>();
        for (long userId : ids) {
            JsonObject group = null;
            for (JsonObject candidate : call.store.where("projectGroups", "projectId", projectId)) {
                group = Store.contains(candidate, "memberIds", userId) ? candidate : group;
            }
            JsonObject view = memberView(call.store, userId, group);
            if (Store.matches(view, keyword, "memberName", "userCode")) {
                views.add(view);
            }
        }
        return Page.of(views, call);
    }

    /** Only a group leader of the project; one chat group per group. Returns the chat group's id. */
    private static Object createChatGroup(Call call) throws ApiError {
        JsonObject project = memberProject(call, call.requiredLong("trainingProjectId"));
        long userId = call.userId();
        for (JsonObject group : call.store.where("projectGroups", "projectId", Store.num(project, "id", -1))) {
            if (Store.num(group, "groupLeaderId", -1) == userId) {
                if (Store.bool(group, "hasVchatGroup")) {
                    throw new ApiError(3091, call.t("The chat group already exists", "群聊已存在"));
                }
                group.addProperty("hasVchatGroup", true);
                group.addProperty("vchatGroupId", "group-" + Store.num(group, "id", 0));
                return new JsonPrimitive(Store.str(group, "vchatGroupId"));
            }
        }
        throw new ApiError(3011, call.t("Only a group leader can create the chat group", "只有组长可以创建群聊"));
    }

    private static JsonObject memberNode(Call call, long id) throws ApiError {
        JsonObject node = node(call, id);
        long projectId = Store.num(node, "projectId", 0);
        if (projectId != 0) {
            memberProject(call, projectId);
        }
        return node;
    }

    /** A node; the user's homework, plan, experience or other submission with it. */
    private static Object nodeDetail(Call call) throws ApiError {
        JsonObject node = memberNode(call, call.requiredLong("trainingNodeId"));
        long userId = call.userId();
        JsonObject view = nodeView(call, node, userId);
        JsonObject state = call.store.find("userNodes", "userId", userId, "trainingNodeId", Store.num(node, "id", -1));
        if (state != null && state.has("actionPlans")) {
            view.add("actionPlanList", state.get("actionPlans"));
        }
        return view;
    }

    /** While the node is open; attach is the JSON list of uploaded materials. */
    private static JsonObject openNode(Call call, long id, long type) throws ApiError {
        JsonObject node = memberNode(call, id);
        if (Store.num(node, "nodeType", 0) != type) {
            throw new ApiError(2006, call.t("The task does not exist", "任务不存在"));
        }
        long now = System.currentTimeMillis();
        if (now < Store.num(node, "nodeTime", 0) || now > Store.num(node, "endTime", Long.MAX_VALUE)) {
            throw new ApiError(3092, call.t("The task is not open", "任务不在开放时间内"));
        }
        return node;
    }

    private static JsonArray attach(Call call, String json) throws ApiError {
        if (json == null) {
            return new JsonArray();
        }
        try {
            return JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(3400, call.t("Bad parameter: ", "参数错误：") + "attach");
        }
    }

    /** homeworkStatus 2: handed in and waiting for marking; the node is then done. */
    private static Object submitHomework(Call call) throws ApiError {
        JsonObject node = openNode(call, call.requiredLong("trainingNodeId"), 36);
        long userId = call.userId();
        String content = call.str("content");
        JsonArray attach = attach(call, call.str("attach"));
        if (content == null && attach.size() == 0) {
            throw new ApiError(3400, call.t("Missing parameter: ", "缺少参数：") + "content");
        }
        JsonObject state = userNode(call.store, userId, Store.num(node, "id", -1));
        state.addProperty("content", content);
        state.add("attach", attach);
        state.addProperty("homeworkStatus", 2);
        state.addProperty("complete", true);
        return nodeView(call, node, userId);
    }

    private static Object submitExperience(Call call) throws ApiError {
        long userId = call.userId();
        JsonObject node = memberNode(call, call.requiredLong("trainingNodeId"));
        long id = Store.num(node, "id", -1);
        if (call.store.find("nodeEnrollments", "userId", userId, "trainingNodeId", id) == null && Store.num(node, "needEnroll", 0) == 1) {
            throw new ApiError(3046, call.t("You have not enrolled", "您未报名"));
        }
        if (System.currentTimeMillis() > Store.num(node, "experienceEndTime", Store.num(node, "endTime", Long.MAX_VALUE))) {
            throw new ApiError(3049, call.t("The deadline for experiences has passed", "已过心得提交时间"));
        }
        ClassEndpoints.saveExperience(call, userId, 0, id, call.required("content"), call.str("attach"));
        return nodeView(call, node, userId);
    }

    /** actionPlanList: a JSON list of {title, description, remark, completeTime}; planStatus 1 waits for the approver. */
    private static Object submitActionPlan(Call call) throws ApiError {
        JsonObject node = openNode(call, call.requiredLong("trainingNodeId"), 35);
        long userId = call.userId();
        JsonArray plans;
        try {
            plans = JsonParser.parseString(call.required("actionPlanList")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(3400, call.t("Bad parameter: ", "参数错误：") + "actionPlanList");
        }
        if (plans.size() == 0) {
            throw new ApiError(3400, call.t("Missing parameter: ", "缺少参数：") + "actionPlanList");
        }
        JsonObject approver = call.store.userById(call.requiredLong("auditUserId"));
        if (approver == null || Store.num(approver, "id", -1) == userId) {
            throw new ApiError(3093, call.t("Please choose another approver", "请选择其他审批人"));
        }
        JsonObject state = userNode(call.store, userId, Store.num(node, "id", -1));
        state.add("actionPlans", plans);
        state.add("auditUserId", approver.get("id"));
        state.addProperty("planStatus", 1);
        return nodeView(call, node, userId);
    }

    private static Object actionFeedback(Call call) throws ApiError {
        long id = call.requiredLong("userTrainingNodeId");
        JsonObject node = memberNode(call, id);
        JsonObject state = userNode(call.store, call.userId(), Store.num(node, "id", -1));
        JsonObject view = new JsonObject();
        view.add("title", state.get("feedbackTitle"));
        view.add("actionPlanList", state.has("actionPlans") ? state.get("actionPlans") : new JsonArray());
        view.add("auditUserId", state.get("feedbackAuditUserId"));
        JsonObject approver = call.store.userById(Store.num(state, "feedbackAuditUserId", -1));
        view.add("auditUserName", approver == null ? null : approver.get("userName"));
        view.addProperty("planStatus", Store.num(state, "planStatus", 0));
        return view;
    }

    /** The result of a plan, sent to an approver; planStatus 2 and the node is done. */
    private static Object submitActionFeedback(Call call) throws ApiError {
        long userId = call.userId();
        JsonObject node = memberNode(call, call.requiredLong("userTrainingNodeId"));
        JsonObject state = userNode(call.store, userId, Store.num(node, "id", -1));
        if (Store.num(state, "planStatus", 0) < 1) {
            throw new ApiError(3094, call.t("Submit the action plan first", "请先提交行动计划"));
        }
        if (call.store.userById(call.requiredLong("auditUserId")) == null) {
            throw new ApiError(2006, call.t("The approver does not exist", "审批人不存在"));
        }
        state.addProperty("feedbackTitle", call.required("title"));
        state.addProperty("feedbackAuditUserId", call.requiredLong("auditUserId"));
        state.addProperty("planStatus", 2);
        state.addProperty("complete", true);
        return nodeView(call, node, userId);
    }

    /** Marks an "other" node (51, 52, 53) done. */
    private static Object updateProgress(Call call) throws ApiError {
        JsonObject node = memberNode(call, call.requiredLong("trainingNodeId"));
        long type = Store.num(node, "nodeType", 0);
        if (type != 51 && type != 52 && type != 53) {
            throw new ApiError(3095, call.t("This task is completed by its own action", "该任务需完成相应学习"));
        }
        completeNode(call.store, call.userId(), Store.num(node, "id", -1));
        return new JsonPrimitive("ok");
    }

    private static Object plans(Call call) throws ApiError {
        call.requireUser();
        int level = call.intOr("isDepartmentLevel", 0);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject plan : call.store.list("trainingPlans")) {
            if (Store.num(plan, "isDepartmentLevel", 0) == level) {
                views.add(Store.without(plan, "isDepartmentLevel"));
            }
        }
        views.sort(Comparator.comparingLong((JsonObject plan) -> Store.num(plan, "startTime", 0)).reversed());
        return Page.of(views, call);
    }

    /**
     * Projects (101), offline sessions (102) and public courses (1) one can enrol in, filtered by
     * that type; status (the app's filter chips) 1: enrolment open, 2: mine, 3: closed.
     */
    private static Object trainingsToEnrol(Call call) throws ApiError {
        JsonObject user = call.requireUser();
        long userId = call.userId();
        String keyword = call.str("keyword");
        Integer type = call.integer("type");
        Integer status = call.integer("status");
        long now = System.currentTimeMillis();
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject project : call.store.list("projects")) {
            if (Store.num(project, "needEnroll", 0) != 1 || (type != null && type != 101)
                    || !Store.matches(project, keyword, "title")) {
                continue;
            }
            int state = member(call.store, Store.num(project, "id", -1), userId) ? 2 : now < Store.num(project, "enrollEndTime", 0) ? 1 : 3;
            if (status == null || status == state) {
                JsonObject view = new JsonObject();
                view.addProperty("type", 101);
                view.addProperty("courseTypeName", call.t("Training project", "培训项目"));
                view.add("id", project.get("id"));
                view.add("trainingProjectId", project.get("id"));
                view.add("title", project.get("title"));
                view.add("coverUrl", project.get("coverUrl"));
                view.add("teachTime", project.get("startTime"));
                view.add("teachEndTime", project.get("endTime"));
                view.add("signUpEndTime", project.get("enrollEndTime"));
                view.addProperty("isSignUp", state == 2 ? 1 : 0);
                views.add(view);
            }
        }
        for (JsonObject node : call.store.list("projectNodes")) {
            if (Store.num(node, "needEnroll", 0) != 1 || (type != null && type != 102)
                    || !Store.matches(node, keyword, "title")) {
                continue;
            }
            boolean mine = call.store.find("nodeEnrollments", "userId", userId, "trainingNodeId", Store.num(node, "id", -1)) != null;
            int state = mine ? 2 : now < Store.num(node, "enrollEndTime", 0) ? 1 : 3;
            if (status == null || status == state) {
                JsonObject view = new JsonObject();
                view.addProperty("type", 102);
                view.add("id", node.get("courseId"));
                view.add("courseId", node.get("courseId"));
                view.add("trainingNodeId", node.get("id"));
                view.add("title", node.get("title"));
                view.add("appPlace", node.get("place"));
                view.add("teachTime", node.get("nodeTime"));
                view.add("teachEndTime", node.get("endTime"));
                view.add("signUpEndTime", node.get("enrollEndTime"));
                view.addProperty("isSignUp", mine ? 1 : 0);
                views.add(view);
            }
        }
        for (JsonObject course : CourseEndpoints.visibleCourses(call.store, user)) {
            if (Store.num(course, "type", 0) != 1 || (type != null && type != 1)
                    || !Store.matches(course, keyword, "title")) {
                continue;
            }
            JsonObject view = ClassEndpoints.publicView(call, course, user);
            int state = Store.num(view, "isSignUp", 0) == 1 ? 2 : now < Store.num(course, "signUpEndTime", 0) ? 1 : 3;
            if (status == null || status == state) {
                views.add(view);
            }
        }
        return Page.of(views, call);
    }
}
