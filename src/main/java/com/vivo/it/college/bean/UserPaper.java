/*
 * Holds one user's answer to one exam question, and turns a list of answered Question objects into
 * UserPaper records that carry a grade, a score and any attachment URLs. parseQuestionAsUserPaper
 * copies matching fields from each Question through a JSON round trip. It then sets the answer,
 * marks the answer correct, partly correct or wrong, and builds the attach string.
 * parseQuestionAsUserPaperString wraps that list as a JSON string.
 */
package com.vivo.it.college.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.vivo.it.college.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPaper implements Serializable {
    @Expose(serialize = true, deserialize = true)
    private Long userPaperId;
    /**
     * With a Gson that excludes fields lacking Expose, fields marked serialize=false (ids, audit
     * columns, status, needJudgeScore) are filled from incoming JSON but left out of what is
     * written.
     */
    @Expose(serialize = false, deserialize = true)
    private long id;
    @Expose(serialize = false, deserialize = true)
    private Long userId;
    @Expose(serialize = false, deserialize = true)
    private long paperId;
    @Expose(serialize = true, deserialize = true)
    private long paperLineId;
    private static final long serialVersionUID = -5193948871495366430L;
    @Expose(serialize = true, deserialize = true)
    private long questionId;
    /**
     * 用户答案
     */
    @Expose(serialize = true, deserialize = true)
    private String answer;
    @Expose(serialize = false, deserialize = true)
    private Long createdBy;
    @Expose(serialize = false, deserialize = true)
    private Long createdTime;
    @Expose(serialize = false, deserialize = true)
    private Long updatedBy;
    @Expose(serialize = false, deserialize = true)
    private Long updatedTime;
    @Expose(serialize = false, deserialize = true)
    private Integer status;
    /**
     * 是否正确 0：错误，1：正确，2：部分正确
     */
    @Expose(serialize = true, deserialize = true)
    private int isCorrect;
    @Expose(serialize = true, deserialize = true)
    private double score;
    /**
     * JSON array text of objects that each hold a fileUrl, or null when the question has no user
     * attachments.
     */
    @Expose(serialize = true, deserialize = true)
    private String attach;
    @Expose(serialize = false, deserialize = true)
    private boolean needJudgeScore;

    /**
     * Builds one UserPaper per question, in list order, and an empty list gives an empty list.
     * JSONException can come only from building the attachment JSON.
     */
    public static List<UserPaper> parseQuestionAsUserPaper(List<Question> questions) throws JSONException {
        List<UserPaper> userPapers = new ArrayList<>();
        for (Question question : questions) {
            // Serializing the Question and reading it back as a UserPaper copies every field whose
            // JSON name matches, such as questionId or score.
            UserPaper paper = GsonUtils.fromJson(GsonUtils.toJson(question), UserPaper.class);
            // Clears any attach copied from the question, so that only the user's own attachments,
            // built below, end up in the record.
            paper.setAttach(null);
            paper.setPaperLineId(question.getPaperLineId());
            paper.setAnswer(question.getUserAnswer());
            // Types below 4 are graded by exact match against a non-empty key: key "AB" and user
            // answer "AB" give isCorrect 1 and the question's full score.
            if (!TextUtils.isEmpty(question.getAnswer()) && question.getAnswer().equals(question.getUserAnswer()) && question.getQuestionType() < 4) {
                paper.setIsCorrect(1);
                paper.setScore(question.getScore());
            } else if (question.getQuestionType() < 4 && !TextUtils.isEmpty(question.getAnswer()) && !TextUtils.isEmpty(question.getUserAnswer()) && isHalfRight(question.getAnswer(), question.getUserAnswer())) {
                // A non-empty wrong answer on a type below 4 counts as partly correct when each of
                // its characters is in the key: key "ABC" and user "AC" give isCorrect 2 and the
                // half-correct score.
                paper.setIsCorrect(2);
                paper.setScore(question.getHalfCorrectScore());
            } else if (question.getQuestionType() == 4) {
                //按批改得分判定
                if (question.getUserScore() == question.getScore()) {
                    // For type 4, a marked score equal to the full score counts as correct. Any
                    // other marked score is kept as given, with isCorrect 0.
                    paper.setIsCorrect(1);
                    paper.setScore(question.getScore());
                } else {
                    paper.setIsCorrect(0);
                    paper.setScore(question.getUserScore());
                }
            }else {
                // Reached for a wrong or empty answer on types below 4 and for any type above 4,
                // so no points are given.
                paper.setScore(0);
                paper.setIsCorrect(0);
            }

            // Each user attachment becomes {"fileUrl": url}, so two pictures give a two-element
            // array. A null or empty list leaves attach null.
            if (question.getUserAttach() != null && question.getUserAttach().size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (QuestionPic questionPic : question.getUserAttach()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fileUrl", questionPic.getFileUrl());
                    jsonArray.put(jsonObject);
                }
                paper.setAttach(jsonArray.toString());
            }

            userPapers.add(paper);
        }

        return userPapers;
    }

    /**
     * The no-HTML-escape Gson keeps characters such as <, > and & literal in the output instead of
     * escaping them.
     */
    public static String parseQuestionAsUserPaperString(List<Question> questions) throws JSONException {
        List<UserPaper> userPapers = parseQuestionAsUserPaper(questions);
        return GsonUtils.getGsonNoHtmlEscape().toJson(userPapers);
    }

    /**
     * True when every character of userAnswer occurs somewhere in answer, with order ignored: "CA"
     * against "ABC" is true, and "AD" is false. Null or empty input on either side gives false.
     */
    private static boolean isHalfRight(String answer, String userAnswer) {
        if (TextUtils.isEmpty(userAnswer) || TextUtils.isEmpty(answer))
            return false;
        String[] strings = userAnswer.split("");
        for (String str : strings) {
            if (!answer.contains(str)) {
                return false;
            }
        }
        return true;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAttach() {
        return attach;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getId() {
        return id;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public long getPaperId() {
        return paperId;
    }

    public long getPaperLineId() {
        return paperLineId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public double getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdatedBy() {
        return updatedBy;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public long getUserId() {
        return userId;
    }

    public long getUserPaperId() {
        return userPaperId;
    }

    public boolean isNeedJudgeScore() {
        return needJudgeScore;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setNeedJudgeScore(boolean needJudgeScore) {
        this.needJudgeScore = needJudgeScore;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public void setPaperLineId(long paperLineId) {
        this.paperLineId = paperLineId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedBy(long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserPaperId(long userPaperId) {
        this.userPaperId = userPaperId;
    }
}
