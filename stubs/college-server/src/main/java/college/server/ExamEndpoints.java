/*
 * Stand-in for the app's backend: exam and practice endpoints (my exams, mock exams, paper info,
 * start, review, submit and score, records; practice banks and answers; wrong questions).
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ExamEndpoints {
    /** Attempt status (userPaperStatus, as ui/adatper/NewExamAdapter reads it): started, waiting for a teacher to mark the essay questions, scored. */
    private static final int ONGOING = 1;
    private static final int MARKING = 2;
    private static final int SCORED = 3;
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private ExamEndpoints() {
    }

    static void register(Map<String, Endpoint> routes) {
        routes.put("app/paper/list", call -> listPapers(call, true, false));
        routes.put("app/vchat/exam/allList", call -> listPapers(call, true, true));
        routes.put("app/vchat/exam/mock/list", call -> listPapers(call, false, true));
        routes.put("app/paper/info", ExamEndpoints::info);
        routes.put("app/paper/validAccess", ExamEndpoints::validAccess);
        routes.put("app/paper/startExam", ExamEndpoints::start);
        routes.put("app/paper/detail", ExamEndpoints::detail);
        routes.put("app/paper/submit", call -> submit(call, false));
        routes.put("app/paper/submitToken", call -> submit(call, true));
        routes.put("app/paper/recordList", ExamEndpoints::records);
        routes.put("app/paper/practice/list", ExamEndpoints::practicePapers);
        routes.put("app/paper/practice/question/list", ExamEndpoints::practiceQuestions);
        routes.put("app/question/answer", ExamEndpoints::practiceAnswer);
        routes.put("app/question/clearAll", ExamEndpoints::clearPractice);
        routes.put("app/question/questionSubmit", ExamEndpoints::practiceTime);
        routes.put("app/question/wrong/queryCategoryByPaper", ExamEndpoints::wrongCategories);
        routes.put("app/question/wrong/queryByPage", ExamEndpoints::wrongQuestions);
        routes.put("app/question/wrong/delete", ExamEndpoints::deleteWrong);
    }

    /** A paper is open to the users it lists ("userIds"; everyone when absent). */
    private static boolean allowed(JsonObject paper, long userId) {
        return !paper.has("userIds") || Store.contains(paper, "userIds", userId);
    }

    private static JsonObject paper(Call call, long paperId) throws ApiError {
        JsonObject paper = call.store.find("exams", "id", paperId);
        if (paper == null) {
            throw new ApiError(2006, call.t("The exam does not exist", "试卷不存在"));
        }
        if (!allowed(paper, call.userId())) {
            JsonObject data = new JsonObject();
            data.add("paperId", paper.get("id"));
            data.add("name", paper.get("title"));
            throw new ApiError(3011, call.t("You have no permission to take this exam", "您没有权限参加该考试"), data);
        }
        return paper;
    }

    private static List<JsonObject> attempts(Store store, long paperId, long userId) {
        List<JsonObject> attempts = new ArrayList<>();
        for (JsonObject attempt : store.where("userPapers", "userId", userId)) {
            if (Store.num(attempt, "paperId", -1) == paperId) {
                attempts.add(attempt);
            }
        }
        attempts.sort(Comparator.comparingLong(attempt -> Store.num(attempt, "startTime", 0)));
        return attempts;
    }

    /** 0 not taken, 1 started or being marked, 2 passed, 3 not passed (best attempt). */
    static int examStatus(Store store, long paperId, long userId) {
        int status = 0;
        for (JsonObject attempt : attempts(store, paperId, userId)) {
            long state = Store.num(attempt, "status", 0);
            if (state == SCORED && Store.num(attempt, "isPass", 0) == 1) {
                return 2;
            }
            status = state == SCORED ? Math.max(status, 3) : status == 0 ? 1 : status;
        }
        return status;
    }

    /** The paper as the app's bean ExamPaper reads it, with the user's attempts. */
    static JsonObject paperView(Store store, JsonObject paper, long userId) {
        long paperId = Store.num(paper, "id", -1);
        JsonObject view = new JsonObject();
        view.addProperty("paperId", paperId);
        view.add("name", paper.get("title"));
        for (String field : new String[] {"description", "paperType", "startTime", "endTime", "duration", "passScore",
                "canExamCount", "maxInterval", "maxSwitch", "showAnswer", "showQuestion", "publishUserName", "publishOrgName"}) {
            view.add(field, paper.get(field));
        }
        List<Long> questionIds = Store.ids(paper, "questionIds");
        double total = 0;
        for (long questionId : questionIds) {
            total += Store.dbl(store.find("questions", "id", questionId), "score", 0);
        }
        view.addProperty("questionCount", questionIds.size());
        view.addProperty("totalScore", total);
        long now = System.currentTimeMillis();
        view.addProperty("paperStatus", now < Store.num(paper, "startTime", 0) ? 0 : now > Store.num(paper, "endTime", Long.MAX_VALUE) ? 2 : 1);
        view.addProperty("examEnd", now > Store.num(paper, "endTime", Long.MAX_VALUE));
        List<JsonObject> attempts = attempts(store, paperId, userId);
        int finished = 0;
        double best = -1;
        JsonObject last = null;
        for (JsonObject attempt : attempts) {
            if (Store.num(attempt, "status", 0) == ONGOING) {
                view.add("userPaperId", attempt.get("userPaperId"));
            } else {
                finished++;
                best = Math.max(best, Store.dbl(attempt, "score", 0));
                last = attempt;
            }
        }
        view.addProperty("currentExamCount", finished);
        view.addProperty("userHighestScore", best < 0 ? null : trim(best));
        if (last != null) {
            view.addProperty("lastUserPaperId", Store.num(last, "id", 0));
            view.add("userScore", last.get("score"));
            view.addProperty("needJudgeScore", Store.num(last, "status", 0) == MARKING);
            view.add("userPaperStatus", last.get("status"));
            if (!view.has("userPaperId")) {
                view.add("userPaperId", last.get("userPaperId"));
            }
        }
        int continuous = 0;
        for (int i = attempts.size() - 1; i >= 0 && Store.num(attempts.get(i), "isPass", 0) == 0
                && Store.num(attempts.get(i), "status", 0) == SCORED; i--) {
            continuous++;
        }
        view.addProperty("continuousCount", continuous);
        return view;
    }

    private static String trim(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * exams: formal papers (paperType 5) of the user; mocks: the others; both (the task centre's
     * list): all papers and, among the unfinished, the question banks. isFinished 1: papers the
     * user has finished or that have ended, 0: the others; keyword matches the name.
     */
    private static Object listPapers(Call call, boolean exams, boolean mocks) throws ApiError {
        long userId = call.userId();
        Integer finished = call.integer("isFinished");
        String keyword = call.str("keyword");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject paper : call.store.list("exams")) {
            boolean formal = Store.num(paper, "paperType", 0) == 5;
            if (!allowed(paper, userId) || (formal ? !exams : !mocks) || !Store.matches(paper, keyword, "title", "description")) {
                continue;
            }
            JsonObject view = paperView(call.store, paper, userId);
            boolean done = view.get("examEnd").getAsBoolean() || Store.contains(paper, "finishedBy", userId);
            if (finished == null || (finished == 1) == done) {
                views.add(view);
            }
        }
        views.sort(Comparator.comparingLong((JsonObject view) -> Store.num(view, "endTime", 0)).reversed());
        if (exams && mocks && (finished == null || finished == 0)) {
            for (JsonObject bank : call.store.list("practicePapers")) {
                if (Store.matches(bank, keyword, "name", "description")) {
                    views.add(bankView(call.store, bank, userId));
                }
            }
        }
        return Page.of(views, call);
    }

    private static Object info(Call call) throws ApiError {
        return paperView(call.store, paper(call, call.requiredLong("paperId")), call.userId());
    }

    private static Object validAccess(Call call) throws ApiError {
        long paperId = call.requiredLong("paperId");
        if (call.store.find("practicePapers", "id", paperId) == null) {
            paper(call, paperId);
        }
        return new JsonPrimitive("ok");
    }

    /** A question as shown in an exam; with the answer and explanation only when reviewing. */
    private static JsonObject questionView(JsonObject question, JsonObject paper, String userPaperId, boolean withAnswer) {
        JsonObject view = Store.without(question, "id", "answer", "explanation", "blankAnswer");
        view.add("questionId", question.get("id"));
        view.add("paperId", paper.get("id"));
        view.addProperty("paperLineId", Store.num(paper, "id", 0) * 1000 + Store.num(question, "id", 0));
        view.addProperty("userPaperId", userPaperId);
        if (withAnswer) {
            view.add("answer", question.get("answer"));
            view.add("explanation", question.get("explanation"));
            view.add("blankAnswer", question.get("blankAnswer"));
        }
        return view;
    }

    private static JsonObject attempt(Call call, String userPaperId) throws ApiError {
        for (JsonObject attempt : call.store.where("userPapers", "userId", call.userId())) {
            if (userPaperId.equals(Store.str(attempt, "userPaperId"))) {
                return attempt;
            }
        }
        throw new ApiError(2006, call.t("The exam record does not exist", "考试记录不存在"));
    }

    /** Why the user cannot start an attempt now, or null. */
    private static ApiError startProblem(Call call, JsonObject paper) throws ApiError {
        long now = System.currentTimeMillis();
        if (now < Store.num(paper, "startTime", 0)) {
            return new ApiError(3081, call.t("The exam has not started", "考试未开始"));
        }
        if (now > Store.num(paper, "endTime", Long.MAX_VALUE)) {
            return new ApiError(3082, call.t("The exam has ended", "考试已结束"));
        }
        int finished = 0;
        for (JsonObject attempt : attempts(call.store, Store.num(paper, "id", -1), call.userId())) {
            finished += Store.num(attempt, "status", 0) == ONGOING ? 0 : 1;
        }
        if (paper.has("canExamCount") && finished >= Store.num(paper, "canExamCount", 0)) {
            return new ApiError(3083, call.t("You have no attempts left", "考试次数已用完"));
        }
        return null;
    }

    private static JsonObject newAttempt(Call call, JsonObject paper, long startTime) {
        JsonObject attempt = new JsonObject();
        long id = call.store.nextId("userPapers", "id");
        attempt.addProperty("id", id);
        // The app reads the attempt's id as a number (UserPaper.userPaperId, submitPaper's Long).
        attempt.addProperty("userPaperId", String.valueOf(id));
        attempt.add("paperId", paper.get("id"));
        attempt.addProperty("userId", Store.num(call.user, "id", -1));
        attempt.addProperty("status", ONGOING);
        attempt.addProperty("startTime", startTime);
        attempt.add("answers", new JsonArray());
        call.store.add("userPapers", attempt);
        return attempt;
    }

    /** Resumes the user's open attempt (or userPaperId) or starts one; the questions without answers. */
    private static Object start(Call call) throws ApiError {
        JsonObject paper = paper(call, call.requiredLong("paperId"));
        long userId = call.userId();
        JsonObject attempt = null;
        String userPaperId = call.str("userPaperId");
        if (userPaperId != null) {
            attempt = attempt(call, userPaperId);
        }
        if (attempt == null || Store.num(attempt, "status", 0) != ONGOING) {
            attempt = null;
            for (JsonObject open : attempts(call.store, Store.num(paper, "id", -1), userId)) {
                attempt = Store.num(open, "status", 0) == ONGOING ? open : attempt;
            }
        }
        if (attempt == null) {
            ApiError problem = startProblem(call, paper);
            if (problem != null) {
                throw problem;
            }
            attempt = newAttempt(call, paper, System.currentTimeMillis());
        }
        return examQuestion(call, paper, attempt, false, null);
    }

    private static JsonObject examQuestion(Call call, JsonObject paper, JsonObject attempt, boolean review, Integer onlyCorrect) {
        Map<Long, JsonObject> answers = answers(attempt);
        JsonArray questions = new JsonArray();
        for (long questionId : Store.ids(paper, "questionIds")) {
            JsonObject question = call.store.find("questions", "id", questionId);
            if (question == null) {
                continue;
            }
            JsonObject view = questionView(question, paper, Store.str(attempt, "userPaperId"), review);
            JsonObject answer = answers.get(questionId);
            if (answer != null) {
                view.add("userAnswer", answer.get("answer"));
                view.add("userAttach", answer.get("attach"));
                view.add("isCorrect", answer.get("isCorrect"));
                view.add("userScore", answer.get("score"));
            }
            if (onlyCorrect != null && Store.num(answer, "isCorrect", 0) != onlyCorrect) {
                continue;
            }
            questions.add(view);
        }
        JsonObject result = paperView(call.store, paper, Store.num(attempt, "userId", -1));
        result.add("userPaperId", attempt.get("userPaperId"));
        result.add("questionList", questions);
        result.add("userScore", attempt.get("score"));
        return result;
    }

    private static Map<Long, JsonObject> answers(JsonObject attempt) {
        Map<Long, JsonObject> answers = new LinkedHashMap<>();
        JsonElement list = attempt.get("answers");
        if (list != null && list.isJsonArray()) {
            for (JsonElement element : list.getAsJsonArray()) {
                answers.put(Store.num(element.getAsJsonObject(), "questionId", -1), element.getAsJsonObject());
            }
        }
        return answers;
    }

    /**
     * An attempt to review with answers (isCorrect filters: 0 the wrong ones); while the paper
     * is open and showAnswer is 1, answers stay hidden.
     */
    private static Object detail(Call call) throws ApiError {
        JsonObject paper = paper(call, call.requiredLong("paperId"));
        JsonObject attempt = attempt(call, call.required("userPaperId"));
        if (Store.num(attempt, "status", 0) == ONGOING) {
            throw new ApiError(3084, call.t("The exam has not been submitted", "试卷尚未提交"));
        }
        boolean hide = Store.num(paper, "showAnswer", 0) == 1 && System.currentTimeMillis() < Store.num(paper, "endTime", 0);
        return examQuestion(call, paper, attempt, !hide, call.integer("isCorrect"));
    }

    /**
     * Scores userQuestionList (the app's UserPaper list: questionId, answer, attach) against the
     * stored answers: 1 single choice and 3 true/false match exactly; 2 multiple choice in full,
     * or halfCorrectScore for a correct part; 4 blanks (a JSON list) share the score; 5 essays
     * wait for a teacher (needJudgeScore). The paper's pass score decides isPass.
     */
    private static Object submit(Call call, boolean tokenOnly) throws ApiError {
        JsonObject paper = paper(call, call.requiredLong("paperId"));
        long userId = call.userId();
        JsonObject attempt = null;
        String userPaperId = call.str("userPaperId");
        if (userPaperId != null) {
            for (JsonObject candidate : call.store.where("userPapers", "userId", userId)) {
                if (userPaperId.equals(Store.str(candidate, "userPaperId")) || userPaperId.equals(Store.str(candidate, "id"))) {
                    attempt = candidate;
                }
            }
        }
        if (attempt == null) {
            for (JsonObject open : attempts(call.store, Store.num(paper, "id", -1), userId)) {
                attempt = Store.num(open, "status", 0) == ONGOING ? open : attempt;
            }
        }
        if (attempt != null && Store.num(attempt, "status", 0) != ONGOING) {
            throw new ApiError(3085, call.t("This exam has already been submitted", "试卷已提交"));
        }
        if (attempt == null) {
            ApiError problem = startProblem(call, paper);
            if (problem != null && problem.code != 3082) {
                throw problem;
            }
            attempt = newAttempt(call, paper, call.lng("startTime") == null ? System.currentTimeMillis() : call.lng("startTime"));
        }
        JsonArray given;
        try {
            given = JsonParser.parseString(call.required("userQuestionList")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(3400, call.t("Bad parameter: ", "参数错误：") + "userQuestionList");
        }
        Map<Long, JsonObject> byQuestion = new LinkedHashMap<>();
        for (JsonElement element : given) {
            byQuestion.put(Store.num(element.getAsJsonObject(), "questionId", -1), element.getAsJsonObject());
        }
        JsonArray answers = new JsonArray();
        double score = 0;
        boolean marking = false;
        for (long questionId : Store.ids(paper, "questionIds")) {
            JsonObject question = call.store.find("questions", "id", questionId);
            JsonObject answerGiven = byQuestion.get(questionId);
            String answer = Store.str(answerGiven, "answer");
            JsonObject scored = new JsonObject();
            scored.addProperty("questionId", questionId);
            scored.addProperty("answer", answer);
            scored.add("attach", answerGiven == null ? null : answerGiven.get("attach"));
            double[] result = grade(question, answer);
            scored.addProperty("isCorrect", (int) result[0]);
            scored.addProperty("score", result[1]);
            if (Store.num(question, "questionType", 0) == 5) {
                marking = true;
            } else if (result[0] != 1) {
                addWrong(call.store, userId, questionId, Store.num(paper, "id", -1), answer);
            }
            score += result[1];
            answers.add(scored);
        }
        long now = System.currentTimeMillis();
        attempt.add("answers", answers);
        attempt.addProperty("score", score);
        attempt.addProperty("isPass", !marking && score >= Store.dbl(paper, "passScore", 0) ? 1 : 0);
        attempt.addProperty("status", marking ? MARKING : SCORED);
        attempt.addProperty("needJudgeScore", marking);
        attempt.addProperty("endTime", call.lng("endTime") == null ? now : call.lng("endTime"));
        attempt.addProperty("duration", call.intOr("duration", 0));
        Store.addId(paper, "finishedBy", userId);
        Long nodeId = call.lng("trainingNodeId");
        if (nodeId != null && Store.num(attempt, "isPass", 0) == 1) {
            ProjectEndpoints.completeNode(call.store, userId, nodeId);
        }
        if (tokenOnly) {
            return new JsonPrimitive(Store.str(attempt, "userPaperId"));
        }
        JsonObject view = new JsonObject();
        view.add("userPaperId", attempt.get("id"));
        view.add("id", attempt.get("id"));
        view.addProperty("userId", userId);
        view.add("paperId", paper.get("id"));
        view.addProperty("score", score);
        view.add("status", attempt.get("status"));
        view.add("isCorrect", attempt.get("isPass"));
        view.addProperty("needJudgeScore", marking);
        view.addProperty("createdTime", Store.num(attempt, "startTime", now));
        view.addProperty("updatedTime", now);
        return view;
    }

    /** {isCorrect (0 wrong, 1 right, 2 partly right), score} of an answer. */
    static double[] grade(JsonObject question, String answer) {
        int type = (int) Store.num(question, "questionType", 0);
        double full = Store.dbl(question, "score", 0);
        String correct = Store.str(question, "answer");
        if (answer == null || answer.isEmpty()) {
            return new double[] {0, 0};
        }
        if (type == 1 || type == 3) {
            return answer.equalsIgnoreCase(correct) ? new double[] {1, full} : new double[] {0, 0};
        }
        if (type == 2) {
            Set<Character> wanted = letters(correct);
            Set<Character> chosen = letters(answer);
            if (wanted.equals(chosen)) {
                return new double[] {1, full};
            }
            return wanted.containsAll(chosen) && !chosen.isEmpty()
                    ? new double[] {2, Store.dbl(question, "halfCorrectScore", 0)} : new double[] {0, 0};
        }
        if (type == 4) {
            List<String> expected = new ArrayList<>();
            for (JsonElement blank : question.getAsJsonArray("blankAnswer")) {
                expected.add(blank.getAsString().trim());
            }
            List<String> given = new ArrayList<>();
            try {
                for (JsonElement blank : JsonParser.parseString(answer).getAsJsonArray()) {
                    given.add(blank.isJsonNull() ? "" : blank.getAsString().trim());
                }
            } catch (RuntimeException e) {
                given.add(answer.trim());
            }
            boolean inOrder = Store.num(question, "blankInOrder", 1) == 1;
            int right = 0;
            List<String> left = new ArrayList<>(expected);
            for (int i = 0; i < given.size() && i < expected.size(); i++) {
                if (inOrder ? expected.get(i).equalsIgnoreCase(given.get(i)) : left.remove(given.get(i))) {
                    right++;
                }
            }
            if (right == expected.size()) {
                return new double[] {1, full};
            }
            return right == 0 ? new double[] {0, 0} : new double[] {2, full * right / expected.size()};
        }
        return new double[] {0, 0};
    }

    private static Set<Character> letters(String answer) {
        Set<Character> letters = new HashSet<>();
        if (answer != null) {
            for (char letter : answer.toUpperCase().toCharArray()) {
                if (LETTERS.indexOf(letter) >= 0) {
                    letters.add(letter);
                }
            }
        }
        return letters;
    }

    private static void addWrong(Store store, long userId, long questionId, long paperId, String answer) {
        for (JsonObject wrong : store.where("wrongQuestions", "userId", userId)) {
            if (Store.num(wrong, "questionId", -1) == questionId && Store.num(wrong, "paperId", -1) == paperId) {
                wrong.addProperty("answer", answer);
                return;
            }
        }
        JsonObject wrong = new JsonObject();
        wrong.addProperty("userId", userId);
        wrong.addProperty("questionId", questionId);
        wrong.addProperty("paperId", paperId);
        wrong.addProperty("answer", answer);
        wrong.addProperty("createdTime", System.currentTimeMillis());
        store.add("wrongQuestions", wrong);
    }

    /** The user's finished attempts of a paper, newest first. */
    private static Object records(Call call) throws ApiError {
        JsonObject paper = paper(call, call.requiredLong("examPaperId"));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject attempt : attempts(call.store, Store.num(paper, "id", -1), call.userId())) {
            if (Store.num(attempt, "status", 0) == ONGOING) {
                continue;
            }
            JsonObject view = paperView(call.store, paper, call.userId());
            view.add("userPaperId", attempt.get("userPaperId"));
            view.add("lastUserPaperId", attempt.get("id"));
            view.add("userScore", attempt.get("score"));
            view.add("userPaperStatus", attempt.get("status"));
            view.addProperty("needJudgeScore", Store.num(attempt, "status", 0) == MARKING);
            view.add("startTime", attempt.get("startTime"));
            view.add("endTime", attempt.get("endTime"));
            view.add("duration", attempt.get("duration"));
            views.add(0, view);
        }
        return Page.of(views, call);
    }

    private static JsonObject practicePaper(Call call, Long paperId) throws ApiError {
        JsonObject paper = paperId == null ? null : call.store.find("practicePapers", "id", paperId);
        if (paper == null) {
            throw new ApiError(2006, call.t("The question bank does not exist", "题库不存在"));
        }
        return paper;
    }

    /** Question banks matching keyword, each with the user's answered and correct counts. */
    private static Object practicePapers(Call call) throws ApiError {
        long userId = call.userId();
        String keyword = call.str("keyword");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject bank : call.store.list("practicePapers")) {
            if (!Store.matches(bank, keyword, "name", "description")) {
                continue;
            }
            views.add(bankView(call.store, bank, userId));
        }
        return Page.of(views, call);
    }

    private static JsonObject bankView(Store store, JsonObject bank, long userId) {
        JsonObject view = new JsonObject();
        view.add("paperId", bank.get("id"));
        view.add("name", bank.get("name"));
        view.add("description", bank.get("description"));
        view.add("startTime", bank.get("startTime"));
        view.add("endTime", bank.get("endTime"));
        view.addProperty("paperType", 3);
        view.addProperty("questionCount", Store.ids(bank, "questionIds").size());
        int answered = 0;
        int correct = 0;
        for (JsonObject answer : practiceAnswers(store, userId, Store.num(bank, "id", -1))) {
            answered++;
            correct += Store.num(answer, "isCorrect", 0) == 1 ? 1 : 0;
        }
        view.addProperty("currentExamCount", answered);
        view.addProperty("userScore", correct);
        return view;
    }

    private static List<JsonObject> practiceAnswers(Store store, long userId, long paperId) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject answer : store.where("practiceAnswers", "userId", userId)) {
            if (Store.num(answer, "paperId", -1) == paperId) {
                answers.add(answer);
            }
        }
        return answers;
    }

    /** The bank's questions with answers and the user's last answer to each. */
    private static Object practiceQuestions(Call call) throws ApiError {
        JsonObject bank = practicePaper(call, call.lng("paperId"));
        long userId = call.userId();
        Map<Long, JsonObject> mine = new LinkedHashMap<>();
        for (JsonObject answer : practiceAnswers(call.store, userId, Store.num(bank, "id", -1))) {
            mine.put(Store.num(answer, "questionId", -1), answer);
        }
        List<JsonObject> views = new ArrayList<>();
        for (long questionId : Store.ids(bank, "questionIds")) {
            JsonObject question = call.store.find("questions", "id", questionId);
            if (question == null) {
                continue;
            }
            JsonObject view = questionView(question, bank, null, true);
            JsonObject answer = mine.get(questionId);
            if (answer != null) {
                view.add("userAnswer", answer.get("answer"));
                view.add("isCorrect", answer.get("isCorrect"));
            }
            views.add(view);
        }
        return Page.of(views, call);
    }

    /** Checks one practice answer (the app's isCorrect is not trusted); wrong ones are kept. Returns isCorrect. */
    private static Object practiceAnswer(Call call) throws ApiError {
        long userId = call.userId();
        long questionId = call.requiredLong("questionId");
        JsonObject question = call.store.find("questions", "id", questionId);
        if (question == null) {
            throw new ApiError(2006, call.t("The question does not exist", "试题不存在"));
        }
        Long paperId = call.lng("paperId");
        String answer = call.str("answer");
        int correct = (int) grade(question, answer)[0];
        if (paperId != null && call.store.find("practicePapers", "id", paperId) != null) {
            JsonObject record = null;
            for (JsonObject existing : practiceAnswers(call.store, userId, paperId)) {
                record = Store.num(existing, "questionId", -1) == questionId ? existing : record;
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("userId", userId);
                record.addProperty("paperId", paperId);
                record.addProperty("questionId", questionId);
                call.store.add("practiceAnswers", record);
            }
            record.addProperty("answer", answer);
            record.addProperty("isCorrect", correct);
        }
        if (correct != 1) {
            addWrong(call.store, userId, questionId, paperId == null ? 0 : paperId, answer);
        }
        return new JsonPrimitive(correct);
    }

    private static Object clearPractice(Call call) throws ApiError {
        JsonObject bank = practicePaper(call, call.lng("paperId"));
        for (JsonObject answer : practiceAnswers(call.store, call.userId(), Store.num(bank, "id", -1))) {
            call.store.remove("practiceAnswers", answer);
        }
        return new JsonPrimitive("ok");
    }

    private static Object practiceTime(Call call) throws ApiError {
        JsonObject bank = practicePaper(call, call.lng("paperId"));
        long start = call.requiredLong("startTime");
        long end = call.requiredLong("endTime");
        if (end < start) {
            throw new ApiError(3400, call.t("Bad parameter: ", "参数错误：") + "endTime");
        }
        JsonObject session = new JsonObject();
        session.addProperty("userId", call.userId());
        session.add("paperId", bank.get("id"));
        session.addProperty("startTime", start);
        session.addProperty("endTime", end);
        call.store.add("practiceSessions", session);
        return new JsonPrimitive("ok");
    }

    private static String paperName(Store store, long paperId) {
        JsonObject paper = store.find("exams", "id", paperId);
        if (paper != null) {
            return Store.str(paper, "title");
        }
        JsonObject bank = store.find("practicePapers", "id", paperId);
        return bank != null ? Store.str(bank, "name") : "Other";
    }

    /**
     * The user's wrong questions grouped by paper (keyword matches the paper's name; orderBy
     * "count" sorts by the number), with the whole count as extra.
     */
    private static Object wrongCategories(Call call) throws ApiError {
        long userId = call.userId();
        String keyword = call.str("keyword");
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (JsonObject wrong : call.store.where("wrongQuestions", "userId", userId)) {
            counts.merge(Store.num(wrong, "paperId", 0), 1, Integer::sum);
        }
        List<JsonObject> views = new ArrayList<>();
        int total = 0;
        for (Map.Entry<Long, Integer> entry : counts.entrySet()) {
            JsonObject view = new JsonObject();
            view.addProperty("id", entry.getKey());
            view.addProperty("name", paperName(call.store, entry.getKey()));
            view.addProperty("questionCount", entry.getValue());
            if (Store.matches(view, keyword, "name")) {
                views.add(view);
                total += entry.getValue();
            }
        }
        if (call.str("orderBy") != null && call.str("orderBy").toLowerCase().contains("count")) {
            views.sort(Comparator.comparingLong((JsonObject view) -> Store.num(view, "questionCount", 0)).reversed());
        }
        Page page = Page.of(views, call);
        JsonObject all = new JsonObject();
        all.addProperty("id", 0);
        all.addProperty("name", call.t("All", "全部"));
        all.addProperty("questionCount", total);
        page.extra = all;
        return page;
    }

    private static Object wrongQuestions(Call call) throws ApiError {
        long userId = call.userId();
        Long paperId = call.lng("paperId");
        String keyword = call.str("keyword");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject wrong : call.store.where("wrongQuestions", "userId", userId)) {
            JsonObject question = call.store.find("questions", "id", Store.num(wrong, "questionId", -1));
            if (question == null || (paperId != null && paperId != 0 && Store.num(wrong, "paperId", -1) != paperId)
                    || !Store.matches(question, keyword, "name")) {
                continue;
            }
            JsonObject owner = new JsonObject();
            owner.add("id", wrong.get("paperId"));
            JsonObject view = questionView(question, owner, null, true);
            view.add("userAnswer", wrong.get("answer"));
            view.addProperty("isCorrect", 0);
            views.add(view);
        }
        return Page.of(views, call);
    }

    private static Object deleteWrong(Call call) throws ApiError {
        long questionId = call.requiredLong("questionId");
        Long paperId = call.lng("paperId");
        for (JsonObject wrong : call.store.where("wrongQuestions", "userId", call.userId())) {
            if (Store.num(wrong, "questionId", -1) == questionId && (paperId == null || Store.num(wrong, "paperId", -1) == paperId)) {
                call.store.remove("wrongQuestions", wrong);
                return new JsonPrimitive(true);
            }
        }
        throw new ApiError(2006, call.t("The question is not in your wrong questions", "错题不存在"));
    }
}
