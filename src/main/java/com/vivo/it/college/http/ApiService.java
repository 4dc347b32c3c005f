/*
 * Declares the app's HTTP endpoints as a Retrofit interface. A Retrofit instance built elsewhere
 * generates the implementation, resolves each relative path against its base URL and parses
 * replies into Response or ExtraResponse wrappers. Methods carrying @FormUrlEncoded send their
 * @Field arguments as an application/x-www-form-urlencoded POST body, while the bare @POST and
 * @GET methods send no form fields. All methods except two return RxJava Flowable, which issues
 * its request on subscription; getGraduationCertificateCall and getHlsUriToken return Retrofit
 * Call objects for execute or enqueue. The interface holds no state and enforces no order between
 * calls.
 */
package com.vivo.it.college.http;

import com.vivo.it.college.bean.Ad;
import com.vivo.it.college.bean.Comment;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.CourseCategory;
import com.vivo.it.college.bean.CourseCommentExtra;
import com.vivo.it.college.bean.CourseList;
import com.vivo.it.college.bean.CourseStudyProfile;
import com.vivo.it.college.bean.CourseType;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.ExamQuestion;
import com.vivo.it.college.bean.ExperienceDetail;
import com.vivo.it.college.bean.ExtraResponse;
import com.vivo.it.college.bean.FeedBackDetails;
import com.vivo.it.college.bean.GiveLessons;
import com.vivo.it.college.bean.HomeResult;
import com.vivo.it.college.bean.HomeTab;
import com.vivo.it.college.bean.LearningCount;
import com.vivo.it.college.bean.LearningMapResult;
import com.vivo.it.college.bean.LearningRecord;
import com.vivo.it.college.bean.MapStage;
import com.vivo.it.college.bean.Message;
import com.vivo.it.college.bean.MessageLabel;
import com.vivo.it.college.bean.OfflineCourseDetail;
import com.vivo.it.college.bean.OnlineCourseDetail;
import com.vivo.it.college.bean.Org;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.bean.ProjectGroup;
import com.vivo.it.college.bean.ProjectMember;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.bean.ProjectNotice;
import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.bean.Questionnaire;
import com.vivo.it.college.bean.Response;
import com.vivo.it.college.bean.ScanDetail;
import com.vivo.it.college.bean.SeriesCourseDetail;
import com.vivo.it.college.bean.TaskEvaluate;
import com.vivo.it.college.bean.TaskTeach;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.bean.TeacherOrg;
import com.vivo.it.college.bean.TeachingPlace;
import com.vivo.it.college.bean.TrainingPlan;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.UserPaper;
import com.vivo.it.college.bean.Version;
import com.vivo.it.college.bean.WrongQuestion;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit leaves out any form field whose boxed (Integer, Long) or String argument is null, while
 * primitive parameters are always sent. For example, queryCourses(null, 3, "x", 1, 20) posts
 * courseType=3, orderBy=x, currentPage=1 and pageSize=20, with no courseCategoryId key at all.
 * Changing a parameter between boxed and primitive therefore changes whether callers can leave it
 * out.
 */
public interface ApiService {

    /* ==================== My Home ==================== */

    @FormUrlEncoded
    @POST("app/vchat/home/v2/all")
    Flowable<Response<HomeResult>> getHomePageAll(
            @Field("forceFresh") Integer forceFresh, @Field("homePageId") Integer homePageId);

    @POST("app/vchat/home/homePageList")
    Flowable<Response<List<HomeTab>>> listHomeTabs();

    /**
     * Like the other bare POSTs here, the request body carries nothing that identifies the user or
     * filters the result.
     */
    @POST("app/home/learningCount/v2")
    Flowable<Response<LearningCount>> getLearningCount();

    @POST("app/advertisement/detail")
    Flowable<Response<Ad>> getAdvertisement();

    /**
     * Plain GET to the same path as getGraduationCertificateCall. The returned Flowable is cold,
     * so each subscription issues a fresh request.
     */
    @GET("app/factory/learning/map/getGraduationCertificate")
    Flowable<Response<LearningMapResult>> getGraduationCertificate();

    /**
     * Sends the same GET as getGraduationCertificate but returns a Retrofit Call, which works
     * outside an Rx chain. A Call instance can be executed or enqueued only once; repeating the
     * request needs clone().
     */
    @GET("app/factory/learning/map/getGraduationCertificate")
    Call<Response<LearningMapResult>> getGraduationCertificateCall();

    /**
     * courseId is a boxed Long, so passing null drops it from the form instead of sending a value.
     */
    @FormUrlEncoded
    @POST("app/factory/learning/map/getCompletionData")
    Flowable<Response<LearningMapResult>> getLearningMapCompletionData(@Field("courseId") Long courseId);

    /**
     * phoneTime is a primitive long and is always sent as its decimal string. The converter reads
     * the Integer in the reply from the response body.
     */
    @FormUrlEncoded
    @POST("app/home/viewPublicCourseList")
    Flowable<Response<Integer>> getViewedPublicCourseCount(@Field("phoneTime") long phoneTime);

    /**
     * A null keyword drops the field, while an empty string still sends the key with no value.
     * currentPage and pageSize are always sent, and nothing here fixes whether paging starts at 0
     * or 1.
     */
    @FormUrlEncoded
    @POST("app/home/searchCourse")
    Flowable<Response<List<Course>>> searchCourses(
            @Field("keyword") String keyword, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * Uses the same paging pair as searchCourses, without a keyword, against a different path.
     */
    @FormUrlEncoded
    @POST("app/home/recommendedCourse")
    Flowable<Response<List<Course>>> listRecommendedCourses(
            @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * stageId is an int, while most ids in this interface are long or Long, so values above
     * Integer.MAX_VALUE cannot be passed.
     */
    @FormUrlEncoded
    @POST("app/learning/map/getDetail")
    Flowable<Response<MapStage>> getLearningMapStage(@Field("stageId") int stageId);

    /**
     * The caller advances currentPage itself, because the interface keeps no cursor between pages.
     */
    @FormUrlEncoded
    @POST("app/learning/record/recent/online")
    Flowable<Response<List<LearningRecord>>> listRecentOnlineLearningRecords(
            @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * The reply is parsed into PublicCourseDetail, the same type that listMyPublicCourses returns
     * in a list.
     */
    @FormUrlEncoded
    @POST("app/course/public/detail")
    Flowable<Response<PublicCourseDetail>> getPublicCourseDetail(@Field("courseId") Long courseId);

    /**
     * Both ids are primitives and always posted.
     */
    @FormUrlEncoded
    @POST("app/course/public/signUp")
    Flowable<Response<String>> signUpPublicCourse(
            @Field("courseId") long courseId, @Field("coursePlaceId") long coursePlaceId);

    /**
     * Sends only the courseId; no place id goes with the cancellation.
     */
    @FormUrlEncoded
    @POST("app/course/public/cancelSignUp")
    Flowable<Response<String>> cancelPublicCourseSignUp(@Field("courseId") long courseId);

    /**
     * isEnd is a primitive int, so each request carries it; the interface does not restrict its
     * values.
     */
    @FormUrlEncoded
    @POST("app/course/public/queryByPage/Me")
    Flowable<Response<List<PublicCourseDetail>>> listMyPublicCourses(
            @Field("isEnd") int isEnd, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * Bare POST with no fields; the Version reply holds whatever the endpoint reports.
     */
    @POST("app/about/version/android/latest")
    Flowable<Response<Version>> getLatestAndroidVersion();

    /**
     * All three fields are boxed or String, so any null one is omitted. A click with only adId set
     * posts just adId.
     */
    @FormUrlEncoded
    @POST("app/advertisement/insertClickBehavior")
    Flowable<Response<String>> recordAdClick(
            @Field("adId") Long adId,
            @Field("businessId") Long businessId,
            @Field("businessType") String businessType);


    /**
     * Paged user search with the same field trio as searchCourses, but on a different path and
     * with a User result.
     */
    @FormUrlEncoded
    @POST("app/user/query")
    Flowable<Response<List<User>>> searchUsers(
            @Field("keyword") String keyword, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * Every argument is boxed or a String, so the body holds only the non-null fields, in
     * parameter order. Passing only objectId=5 and objectType=1 posts objectId=5&objectType=1.
     */
    @FormUrlEncoded
    @POST("app/user/saveBehavior")
    Flowable<Response<String>> saveUserBehavior(
            @Field("behaviorSource") Integer behaviorSource,
            @Field("behaviorSourceId") Integer behaviorSourceId,
            @Field("behaviorType") Integer behaviorType,
            @Field("objectContent") String objectContent,
            @Field("objectId") Long objectId,
            @Field("objectType") Integer objectType);


    /* ==================== Message ==================== */

    @POST("app/message/unreadCount")
    Flowable<Response<Integer>> getUnreadMessageCount();

    /**
     * messageType and isNew are primitive ints and always sent. keyword and label are Strings and
     * drop out when null.
     */
    @FormUrlEncoded
    @POST("app/message/list")
    Flowable<Response<List<Message>>> listMessages(
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize,
            @Field("keyword") String keyword,
            @Field("messageType") int messageType,
            @Field("label") String label,
            @Field("isNew") int isNew);

    @FormUrlEncoded
    @POST("app/message/todo/list")
    Flowable<Response<List<Message>>> listTodoMessages(
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize,
            @Field("keyword") String keyword);

    /**
     * messageReadId is an int and is always sent.
     */
    @FormUrlEncoded
    @POST("app/message/read")
    Flowable<Response<String>> markMessageRead(@Field("messageReadId") int messageReadId);

    /**
     * Bare POST with no fields; the reply is a list of MessageLabel.
     */
    @POST("app/message/labelList")
    Flowable<Response<List<MessageLabel>>> listMessageLabels();


    /* ==================== Privacy ==================== */

    @FormUrlEncoded
    @POST("app/privacy/agreement/isAgree")
    Flowable<Response<String>> setPrivacyAgreementAgreed(
            @Field("id") Long id,
            @Field("isAgree") int isAgree,
            @Field("version") int version);

    /**
     * Fetches the agreement as a String body. setPrivacyAgreementAgreed posts to the sibling
     * isAgree path.
     */
    @POST("app/privacy/agreement/my/privacyAgreement")
    Flowable<Response<String>> getMyPrivacyAgreement();

    /**
     * Same three-field shape as setPrivacyAgreementAgreed, but on the statement path. A null id is
     * omitted, while isAgree and version are always sent.
     */
    @FormUrlEncoded
    @POST("app/privacy/statement/isAgree")
    Flowable<Response<String>> setPrivacyStatementAgreed(
            @Field("id") Long id,
            @Field("isAgree") int isAgree,
            @Field("version") int version);

    /**
     * Bare POST that returns the statement as a String.
     */
    @POST("app/privacy/statement/my/privacyStatement")
    Flowable<Response<String>> getMyPrivacyStatement();

    /**
     * isAgree is the only field. Because it is a boxed Integer, passing null leaves the form body
     * with no fields.
     */
    @FormUrlEncoded
    @POST("app/privacy/device/isAgree")
    Flowable<Response<String>> setPrivacyDeviceAgreed(@Field("isAgree") Integer isAgree);


    /* ==================== Course ==================== */

    @POST("app/course/queryCourseType")
    Flowable<Response<List<CourseType>>> listCourseTypes();

    /**
     * Returns the same CourseType list type as listCourseTypes, from a separate online public
     * path.
     */
    @POST("app/course/queryOnlinePublicCourseType")
    Flowable<Response<List<CourseType>>> listOnlinePublicCourseTypes();

    /**
     * Sits among the course calls but posts to a privacy path, and returns a User rather than the
     * String that the other privacy calls return.
     */
    @POST("app/privacy/version/upgrade")
    Flowable<Response<User>> upgradePrivacyVersion();

    /**
     * Paged category list; both paging values are required primitives.
     */
    @FormUrlEncoded
    @POST("app/category/queryAll")
    Flowable<Response<List<CourseCategory>>> listCourseCategories(
            @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * courseType and orderBy are optional and omitted when null; paging is always sent.
     */
    @FormUrlEncoded
    @POST("app/course/public/queryOnlinePublicCourseByPage")
    Flowable<Response<List<Course>>> queryOnlinePublicCourses(
            @Field("courseType") Integer courseType,
            @Field("orderBy") String orderBy,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * Same fields as queryOnlinePublicCourses plus an optional courseCategoryId, posted to the
     * general course query path.
     */
    @FormUrlEncoded
    @POST("app/course/queryByPage")
    Flowable<Response<List<Course>>> queryCourses(
            @Field("courseCategoryId") Long courseCategoryId,
            @Field("courseType") Integer courseType,
            @Field("orderBy") String orderBy,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * All three parameters are primitives, so the course id and paging are always posted.
     */
    @FormUrlEncoded
    @POST("app/course/face/teacher/query")
    Flowable<Response<List<Teacher>>> listFaceTeachers(
            @Field("courseId") long courseId, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * Keyed by trainingNodeId, unlike getPublicCourseExperience, which takes a courseId, though
     * both return ExperienceDetail.
     */
    @FormUrlEncoded
    @POST("app/course/offline/experience/v2")
    Flowable<Response<ExperienceDetail>> getOfflineExperience(@Field("trainingNodeId") long trainingNodeId);

    /**
     * experience and materials are sent exactly as given. Any structure inside materials must be
     * serialized into the string by the caller.
     */
    @FormUrlEncoded
    @POST("app/course/public/experience")
    Flowable<Response<String>> submitPublicCourseExperience(
            @Field("courseId") long courseId,
            @Field("experience") String experience,
            @Field("materials") String materials);

    /**
     * Reads back an ExperienceDetail for the given primitive course id.
     */
    @FormUrlEncoded
    @POST("app/course/public/experience/query/v2")
    Flowable<Response<ExperienceDetail>> getPublicCourseExperience(@Field("courseId") long courseId);

    /**
     * Returns the TeachingPlace list for a primitive course id.
     */
    @FormUrlEncoded
    @POST("app/course/public/place")
    Flowable<Response<List<TeachingPlace>>> getCoursePlaces(@Field("courseId") long courseId);

    /**
     * The reply is a String whose content this interface does not interpret; callers inspect the
     * Response wrapper.
     */
    @FormUrlEncoded
    @POST("app/course/validAccess")
    Flowable<Response<String>> validateCourseAccess(@Field("courseId") long courseId);

    /**
     * The series, document and online detail calls each take a nullable Long courseId. Series
     * returns SeriesCourseDetail, while document and online both return OnlineCourseDetail.
     */
    @FormUrlEncoded
    @POST("app/course/series/getEncryptDetail")
    Flowable<Response<SeriesCourseDetail>> getSeriesCourseDetail(@Field("courseId") Long courseId);

    /**
     * Has the same result type as getOnlineCourseDetail but posts to the document path.
     */
    @FormUrlEncoded
    @POST("app/course/document/getEncryptDetail")
    Flowable<Response<OnlineCourseDetail>> getDocumentCourseDetail(@Field("courseId") Long courseId);

    /**
     * Mirrors getDocumentCourseDetail on the online path.
     */
    @FormUrlEncoded
    @POST("app/course/online/getEncryptDetail")
    Flowable<Response<OnlineCourseDetail>> getOnlineCourseDetail(@Field("courseId") Long courseId);

    /**
     * Keyed by a nullable trainingNodeId rather than a courseId, unlike the three detail calls
     * above.
     */
    @FormUrlEncoded
    @POST("app/course/expatriate/detail")
    Flowable<Response<OfflineCourseDetail>> getOfflineCourseDetail(@Field("trainingNodeId") Long trainingNodeId);

    /**
     * This call and getUserChapterProfile both return CourseStudyProfile; one is keyed by course
     * and the other by chapter.
     */
    @FormUrlEncoded
    @POST("app/course/action/userCourse")
    Flowable<Response<CourseStudyProfile>> getUserCourseProfile(@Field("courseId") Long courseId);

    @FormUrlEncoded
    @POST("app/course/action/userChapter")
    Flowable<Response<CourseStudyProfile>> getUserChapterProfile(@Field("chapterId") Long chapterId);

    /**
     * One of the two Call-returning methods. It can run synchronously with execute(), which on
     * Android must happen off the main thread. count is always sent as an int alongside the
     * videoId string.
     */
    @FormUrlEncoded
    @POST("app/course/getHlsUriToken")
    Call<Response<List<String>>> getHlsUriToken(
            @Field("videoId") String videoId, @Field("count") int count);

    /**
     * startTime and endTime are longs and always sent. playProgress is a double sent in its string
     * form, so 0.25 becomes "0.25", and playSecond is an int.
     */
    @FormUrlEncoded
    @POST("app/course/action/media/learn")
    Flowable<Response<CourseStudyProfile>> submitMediaLearning(
            @Field("courseId") Long courseId,
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("playProgress") double playProgress,
            @Field("playSecond") int playSecond);

    /**
     * The parameter order puts endTime before startTime, and both are long, so a swapped call
     * still compiles. completeStatus and trainingNodeId drop out when null.
     */
    @FormUrlEncoded
    @POST("app/course/action/learnDDI")
    Flowable<Response<String>> submitLearnDdi(
            @Field("courseId") long courseId,
            @Field("endTime") long endTime,
            @Field("startTime") long startTime,
            @Field("completeStatus") Integer completeStatus,
            @Field("trainingNodeId") Long trainingNodeId);

    /**
     * Same shape and parameter order as submitLearnDdi, with endTime first, against the
     * learnEceibs path.
     */
    @FormUrlEncoded
    @POST("app/course/action/learnEceibs")
    Flowable<Response<String>> submitLearnEceibs(
            @Field("courseId") long courseId,
            @Field("endTime") long endTime,
            @Field("startTime") long startTime,
            @Field("completeStatus") Integer completeStatus,
            @Field("trainingNodeId") Long trainingNodeId);

    /**
     * Returns ExtraResponse rather than Response, carrying the comment page together with a
     * CourseCommentExtra value.
     */
    @FormUrlEncoded
    @POST("app/course/comment/findAll")
    Flowable<ExtraResponse<List<Comment>, CourseCommentExtra>> listCourseComments(
            @Field("courseId") long courseId, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * likeComment and cancelCommentLike take the same primitive comment id and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("app/course/comment/like")
    Flowable<Response<String>> likeComment(@Field("id") long id);

    @FormUrlEncoded
    @POST("app/course/comment/like/cancel")
    Flowable<Response<String>> cancelCommentLike(@Field("id") long id);

    /**
     * replyToId and score are boxed and omitted when null, as is a null content. courseId and type
     * are primitives and always sent. The reply is an Integer.
     */
    @FormUrlEncoded
    @POST("app/course/comment/addComment")
    Flowable<Response<Integer>> addComment(
            @Field("content") String content,
            @Field("courseId") long courseId,
            @Field("replyToId") Long replyToId,
            @Field("score") Integer score,
            @Field("type") int type);

    /**
     * The extra part of ExtraResponse is an Integer here. courseCommentId is a nullable Long and
     * is dropped when null.
     */
    @FormUrlEncoded
    @POST("app/course/comment/reply/queryByCommentId")
    Flowable<ExtraResponse<List<Comment>, Integer>> listCommentReplies(
            @Field("courseCommentId") Long courseCommentId,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * Deletes by a primitive comment id, which is always sent.
     */
    @FormUrlEncoded
    @POST("app/course/comment/delete")
    Flowable<Response<String>> deleteComment(@Field("id") long id);

    /**
     * content and courseId are both dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("app/course/submitApplicationCoursePermission")
    Flowable<Response<String>> submitCoursePermissionApplication(
            @Field("content") String content, @Field("courseId") Long courseId);

    /**
     * Posts the nullable course id and returns a String reply.
     */
    @FormUrlEncoded
    @POST("app/course/action/resetHasClear")
    Flowable<Response<String>> resetCourseClearStatus(@Field("courseId") Long courseId);

    /**
     * Returns the reply body as a String for the nullable course id.
     */
    @FormUrlEncoded
    @POST("app/course/getApplicationCoursePermissionUrl")
    Flowable<Response<String>> getCoursePermissionUrl(@Field("courseId") Long courseId);

    /**
     * favoriteCourse and cancelFavoriteCourse take the same nullable course id and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("app/course/action/favorite")
    Flowable<Response<String>> favoriteCourse(@Field("courseId") Long courseId);

    @FormUrlEncoded
    @POST("app/course/action/favorite/cancel")
    Flowable<Response<String>> cancelFavoriteCourse(@Field("courseId") Long courseId);

    /**
     * Paged favourites with an optional orderBy that is omitted when null.
     */
    @FormUrlEncoded
    @POST("app/course/queryFavoriteByPage")
    Flowable<Response<List<Course>>> listFavoriteCourses(
            @Field("orderBy") String orderBy, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * The series and online reminder updates take a primitive courseId and differ only in path.
     */
    @FormUrlEncoded
    @POST("app/course/series/updateExtCourseReminder")
    Flowable<Response<String>> updateSeriesCourseReminder(@Field("courseId") long courseId);

    @FormUrlEncoded
    @POST("app/course/online/updateExtCourseReminder")
    Flowable<Response<String>> updateOnlineCourseReminder(@Field("courseId") long courseId);


    /* ==================== Wrong Question ==================== */

    @FormUrlEncoded
    @POST("app/question/wrong/queryCategoryByPaper")
    Flowable<ExtraResponse<List<WrongQuestion>,WrongQuestion>> queryWrongQuestionCategories(
            @Field("keyword") String keyword,
            @Field("orderBy") String orderBy,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * paperId, keyword and orderBy are all optional; only the paging pair is always sent.
     */
    @FormUrlEncoded
    @POST("app/question/wrong/queryByPage")
    Flowable<Response<List<Question>>> queryWrongQuestions(
            @Field("paperId") Long paperId,
            @Field("keyword") String keyword,
            @Field("orderBy") String orderBy,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * Returns a Boolean inside Response rather than a String. Both ids are nullable and omitted
     * when null.
     */
    @FormUrlEncoded
    @POST("app/question/wrong/delete")
    Flowable<Response<Boolean>> deleteWrongQuestion(
            @Field("questionId") Long questionId, @Field("paperId") Long paperId);


    /* ==================== Practice ==================== */

    @FormUrlEncoded
    @POST("app/paper/practice/list")
    Flowable<Response<List<ExamPaper>>> listPracticePapers(
            @Field("keyword") String keyword,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * paperId is nullable, while paging is required.
     */
    @FormUrlEncoded
    @POST("app/paper/practice/question/list")
    Flowable<Response<List<Question>>> listPracticeQuestions(
            @Field("paperId") Long paperId,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * isCorrect is a primitive int, so correctness must be passed as a number. userPaperId is a
     * String here, although submitPaper takes it as a Long.
     */
    @FormUrlEncoded
    @POST("app/question/answer")
    Flowable<Response<Integer>> submitAnswer(
            @Field("answer") String answer,
            @Field("isCorrect") int isCorrect,
            @Field("questionId") long questionId,
            @Field("paperId") Long paperId,
            @Field("userPaperId") String userPaperId);

    /**
     * Posts only the paper id; a null id leaves the body empty.
     */
    @FormUrlEncoded
    @POST("app/question/clearAll")
    Flowable<Response<String>> clearAllQuestions(@Field("paperId") Long paperId);

    /**
     * Both times are longs sent as decimal strings; paperId is optional.
     */
    @FormUrlEncoded
    @POST("app/question/questionSubmit")
    Flowable<Response<String>> submitQuestions(
            @Field("startTime") long startTime,
            @Field("endTime") long endTime,
            @Field("paperId") Long paperId);


    /* ==================== Exam ==================== */

    @FormUrlEncoded
    @POST("app/paper/list")
    Flowable<Response<List<ExamPaper>>> listExamPapers(
            @Field("isFinished") Integer isFinished,
            @Field("keyword") String keyword,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * isCorrect is optional here, unlike submitAnswer, where it is a required int. userPaperId is
     * a String.
     */
    @FormUrlEncoded
    @POST("app/paper/detail")
    Flowable<Response<ExamQuestion>> getPaperDetail(
            @Field("isCorrect") Integer isCorrect,
            @Field("paperId") long paperId,
            @Field("userPaperId") String userPaperId);

    /**
     * The primitive paperId is always sent.
     */
    @FormUrlEncoded
    @POST("app/paper/info")
    Flowable<Response<ExamPaper>> getPaperInfo(@Field("paperId") long paperId);

    /**
     * Takes userPaperId as a String, whereas submitPaper takes a Long for the same form key.
     */
    @FormUrlEncoded
    @POST("app/paper/startExam")
    Flowable<Response<ExamQuestion>> startExam(
            @Field("paperId") long paperId, @Field("userPaperId") String userPaperId);

    /**
     * Carries eleven fields. duration, isPass, paperId, startTime, endTime and currentPaperLineId
     * are always sent. score is a float sent in string form, so 87.5 becomes "87.5".
     * userQuestionList travels as one String value. userPaperId, completeStatus and trainingNodeId
     * drop out when null.
     */
    @FormUrlEncoded
    @POST("app/paper/submit")
    Flowable<Response<UserPaper>> submitPaper(
            @Field("duration") int duration,
            @Field("endTime") long endTime,
            @Field("isPass") int isPass,
            @Field("paperId") long paperId,
            @Field("userPaperId") Long userPaperId,
            @Field("score") float score,
            @Field("startTime") long startTime,
            @Field("userQuestionList") String userQuestionList,
            @Field("currentPaperLineId") long currentPaperLineId,
            @Field("completeStatus") Integer completeStatus,
            @Field("trainingNodeId") Long trainingNodeId);

    /**
     * Has parameters identical to submitPaper but posts to submitToken, and its reply is a String
     * instead of a UserPaper. A change to one parameter list does not carry over to the other.
     */
    @FormUrlEncoded
    @POST("app/paper/submitToken")
    Flowable<Response<String>> submitPaperToken(
            @Field("duration") int duration,
            @Field("endTime") long endTime,
            @Field("isPass") int isPass,
            @Field("paperId") long paperId,
            @Field("userPaperId") Long userPaperId,
            @Field("score") float score,
            @Field("startTime") long startTime,
            @Field("userQuestionList") String userQuestionList,
            @Field("currentPaperLineId") long currentPaperLineId,
            @Field("completeStatus") Integer completeStatus,
            @Field("trainingNodeId") Long trainingNodeId);

    /**
     * The form key here is examPaperId, not the paperId used by the other paper calls.
     */
    @FormUrlEncoded
    @POST("app/paper/recordList")
    Flowable<Response<List<ExamPaper>>> listPaperRecords(
            @Field("examPaperId") long examPaperId,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * Follows the same pattern as validateCourseAccess, for a primitive paper id.
     */
    @FormUrlEncoded
    @POST("app/paper/validAccess")
    Flowable<Response<String>> validatePaperAccess(@Field("paperId") long paperId);


    /* ==================== Task ==================== */

    @FormUrlEncoded
    @POST("app/taskTeach/student/list")
    Flowable<Response<List<TaskTeach>>> listStudentTaskTeaches(
            @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * Shares paging with the student list but posts to the tutor path.
     */
    @FormUrlEncoded
    @POST("app/taskTeach/tutor/list")
    Flowable<Response<List<TaskTeach>>> listTutorTaskTeaches(
            @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * completeStudentTask and confirmTutorTask take an int id, as every call in this task section
     * does.
     */
    @FormUrlEncoded
    @POST("app/taskTeach/student/complete")
    Flowable<Response<String>> completeStudentTask(@Field("id") int id);

    @FormUrlEncoded
    @POST("app/taskTeach/tutor/confirm")
    Flowable<Response<String>> confirmTutorTask(@Field("id") int id);

    /**
     * The student evaluation takes (id, text, score), while submitTutorEvaluation takes (evaluate,
     * id, score), so positional arguments are not interchangeable between them.
     */
    @FormUrlEncoded
    @POST("app/taskTeach/student/evaluate")
    Flowable<Response<String>> submitStudentTaskEvaluation(
            @Field("id") int id, @Field("tutorsEvaluate") String tutorsEvaluate, @Field("tutorsScore") int tutorsScore);

    /**
     * score is a required int, and the evaluate text is omitted when null.
     */
    @FormUrlEncoded
    @POST("app/taskTeach/tutor/evaluate")
    Flowable<Response<String>> submitTutorEvaluation(
            @Field("evaluate") String evaluate, @Field("id") int id, @Field("score") int score);

    /**
     * The student and tutor detail calls both return TaskEvaluate for an int id.
     */
    @FormUrlEncoded
    @POST("app/taskTeach/student/evaluate/detail")
    Flowable<Response<TaskEvaluate>> getStudentEvaluateDetail(@Field("id") int id);

    @FormUrlEncoded
    @POST("app/taskTeach/tutor/evaluate/detail")
    Flowable<Response<TaskEvaluate>> getTutorEvaluateDetail(@Field("id") int id);


    /* ==================== Teacher ==================== */

    @FormUrlEncoded
    @POST("app/teacher/faceToFaceCourse")
    Flowable<Response<List<Course>>> listFaceToFaceCourses(@Field("teacherId") String teacherId);

    /**
     * teacherId is a String in the face-to-face, upload and info calls, but a long in
     * getTeachDates, listTeachRecords and getTeacherCalendar.
     */
    @FormUrlEncoded
    @POST("app/teacher/myUpload")
    Flowable<Response<List<CourseList>>> listTeacherUploads(@Field("teacherId") String teacherId);

    /**
     * A null teacherId leaves the form without fields.
     */
    @FormUrlEncoded
    @POST("app/teacher/info")
    Flowable<Response<Teacher>> getTeacherInfo(@Field("teacherId") String teacherId);

    /**
     * startDate and endDate are longs sent as decimal strings. The reply is a list of Strings
     * whose format this interface does not parse.
     */
    @FormUrlEncoded
    @POST("app/teacher/teachDateData")
    Flowable<Response<List<String>>> getTeachDates(
            @Field("startDate") long startDate, @Field("endDate") long endDate, @Field("teacherId") long teacherId);

    /**
     * date is a long, like the range bounds of getTeachDates.
     */
    @FormUrlEncoded
    @POST("app/teacher/teachRecord")
    Flowable<Response<List<GiveLessons>>> listTeachRecords(
            @Field("date") long date, @Field("teacherId") long teacherId);

    /**
     * Bare POST that returns a list of TeacherOrg.
     */
    @POST("app/teacher/getListOrg")
    Flowable<Response<List<TeacherOrg>>> listTeacherOrgs();

    /**
     * byRecentTeachTime and byTeacherLevel are optional Integer values, and keyword and
     * teacherTypeJsonArray are Strings dropped when null. Paging is always sent. The teacher types
     * travel as a single string that the caller builds.
     */
    @FormUrlEncoded
    @POST("app/teacher/list")
    Flowable<Response<List<Teacher>>> listTeachers(
            @Field("byRecentTeachTime") Integer byRecentTeachTime,
            @Field("byTeacherLevel") Integer byTeacherLevel,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize,
            @Field("keyword") String keyword,
            @Field("teacherTypeJsonArray") String teacherTypeJsonArray);

    /**
     * orgId is a primitive long and is always sent with the paging pair.
     */
    @FormUrlEncoded
    @POST("app/teacher/teacherList")
    Flowable<Response<List<Teacher>>> listTeachersByOrg(
            @Field("orgId") long orgId, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * Takes month before year, both int, so swapping them compiles. The interface does not say
     * whether month counts from 0 or 1.
     */
    @FormUrlEncoded
    @POST("app/teacher/calendar")
    Flowable<Response<List<String>>> getTeacherCalendar(
            @Field("month") int month, @Field("year") int year, @Field("teacherId") long teacherId);


    /* ==================== Project ==================== */

    @FormUrlEncoded
    @POST("app/training/node/submitActionFeedback")
    Flowable<Response<ProjectNode>> submitActionFeedback(
            @Field("auditUserCode") String auditUserCode,
            @Field("auditUserId") Long auditUserId,
            @Field("auditUserName") String auditUserName,
            @Field("title") String title,
            @Field("userTrainingNodeId") long userTrainingNodeId);

    /**
     * Parameters run trainingNodeId, content, attach, the reverse of submitHomework's attach,
     * content, trainingNodeId, although both take two Strings and a long.
     */
    @FormUrlEncoded
    @POST("app/training/node/submitExperience")
    Flowable<Response<ProjectNode>> submitExperience(
            @Field("trainingNodeId") long trainingNodeId,
            @Field("content") String content,
            @Field("attach") String attach);

    /**
     * Keyed by userTrainingNodeId, like submitActionFeedback, rather than by trainingNodeId.
     */
    @FormUrlEncoded
    @POST("app/training/node/actionFeedback")
    Flowable<Response<FeedBackDetails>> getActionFeedback(@Field("userTrainingNodeId") long userTrainingNodeId);

    /**
     * Both attach and content are Strings omitted when null, while trainingNodeId is always sent.
     */
    @FormUrlEncoded
    @POST("app/training/node/submitHomework")
    Flowable<Response<ProjectNode>> submitHomework(
            @Field("attach") String attach, @Field("content") String content, @Field("trainingNodeId") long trainingNodeId);

    /**
     * Carries nine fields. The three time values are longs and always sent. The audit user id,
     * training node id and sign id are Longs, and the audit code, audit name and reason are
     * Strings, all dropped when null. The reply is an Integer.
     */
    @FormUrlEncoded
    @POST("app/training/node/submitRequestLeave")
    Flowable<Response<Integer>> submitRequestLeave(
            @Field("auditUserCode") String auditUserCode,
            @Field("auditUserId") Long auditUserId,
            @Field("auditUserName") String auditUserName,
            @Field("missSignInTime") long missSignInTime,
            @Field("reason") String reason,
            @Field("requestLeaveEndTime") long requestLeaveEndTime,
            @Field("requestLeaveStartTime") long requestLeaveStartTime,
            @Field("trainingNodeId") Long trainingNodeId,
            @Field("trainingNodeSignId") Long trainingNodeSignId);

    /**
     * Posts the audit user fields like submitActionFeedback, but in code, name, id order rather
     * than code, id, name. actionPlanList is sent as one String.
     */
    @FormUrlEncoded
    @POST("app/training/node/submitActionPlan")
    Flowable<Response<ProjectNode>> submitActionPlan(
            @Field("actionPlanList") String actionPlanList,
            @Field("auditUserCode") String auditUserCode,
            @Field("auditUserName") String auditUserName,
            @Field("auditUserId") Long auditUserId,
            @Field("trainingNodeId") long trainingNodeId);

    /**
     * trainingNodeId is a nullable Long here, whereas most node calls take a primitive long.
     */
    @FormUrlEncoded
    @POST("app/training/node/updateProgress")
    Flowable<Response<String>> updateNodeProgress(@Field("trainingNodeId") Long trainingNodeId);

    /**
     * Both ids are required primitives.
     */
    @FormUrlEncoded
    @POST("app/training/node/detail")
    Flowable<Response<ProjectNode>> getTrainingNodeDetail(
            @Field("trainingNodeId") long trainingNodeId, @Field("userTrainingNodeId") long userTrainingNodeId);

    /**
     * isDepartmentLevel is a primitive int and is always sent.
     */
    @FormUrlEncoded
    @POST("app/training/plan/list")
    Flowable<Response<List<TrainingPlan>>> listTrainingPlans(
            @Field("isDepartmentLevel") int isDepartmentLevel,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * Takes a primitive project id, while the notice, group and member calls below take a nullable
     * Long.
     */
    @FormUrlEncoded
    @POST("app/training/project/detail")
    Flowable<Response<Project>> getTrainingProjectDetail(@Field("trainingProjectId") long trainingProjectId);

    /**
     * Posts the notice id; a null id leaves the form empty.
     */
    @FormUrlEncoded
    @POST("app/training/project/notice/insertReadRecord")
    Flowable<Response<String>> recordProjectNoticeRead(@Field("trainingProjectNoticeId") Long trainingProjectNoticeId);

    /**
     * Returns the ProjectNotice list for the project id.
     */
    @FormUrlEncoded
    @POST("app/training/project/notice/list")
    Flowable<Response<List<ProjectNotice>>> listProjectNotices(@Field("trainingProjectId") Long trainingProjectId);

    /**
     * Returns the ProjectGroup list for the project id.
     */
    @FormUrlEncoded
    @POST("app/training/project/group/list")
    Flowable<Response<List<ProjectGroup>>> listProjectGroups(@Field("trainingProjectId") Long trainingProjectId);

    /**
     * Takes the same fields as listAllProjectMembers plus projectGroupId. Both ids and keyword
     * drop out when null.
     */
    @FormUrlEncoded
    @POST("app/training/project/group/getGroupMember")
    Flowable<Response<List<ProjectMember>>> listProjectGroupMembers(
            @Field("trainingProjectId") Long trainingProjectId,
            @Field("projectGroupId") Long projectGroupId,
            @Field("keyword") String keyword,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * Has no group filter; the optional project id and keyword are omitted when null.
     */
    @FormUrlEncoded
    @POST("app/training/project/group/getAllMember")
    Flowable<Response<List<ProjectMember>>> listAllProjectMembers(
            @Field("trainingProjectId") Long trainingProjectId,
            @Field("keyword") String keyword,
            @Field("currentPage") int currentPage,
            @Field("pageSize") int pageSize);

    /**
     * Returns a String reply for the nullable project id.
     */
    @FormUrlEncoded
    @POST("app/training/project/group/createVChatGroup")
    Flowable<Response<String>> createVChatGroup(@Field("trainingProjectId") Long trainingProjectId);


    /* ==================== User ==================== */

    @POST("app/user/getMyInfo")
    Flowable<Response<User>> getMyInfo();

    @Deprecated
    @FormUrlEncoded
    @POST("app/login")
    Flowable<Response<User>> login(
            @Field("userId") int userId, @Field("userCode") String userCode, @Field("password") String password);

    /**
     * Bare POST that returns a single User.
     */
    @POST("app/user/directlySuperior")
    Flowable<Response<User>> getDirectSuperior();

    /**
     * Bare POST; nothing in this interface clears local state, so any cleanup after logout falls
     * to the caller.
     */
    @POST("app/user/logout")
    Flowable<Response<String>> logout();

    /**
     * Returns a User for the given id; a null id is omitted.
     */
    @FormUrlEncoded
    @POST("app/user/switchToLogin")
    Flowable<Response<User>> switchToLogin(@Field("userId") Long userId);

    /**
     * userId is primitive and always sent, while a null token is omitted.
     */
    @FormUrlEncoded
    @POST("app/checkToken")
    Flowable<Response<User>> checkToken(
            @Field("userId") long userId, @Field("token") String token);

    /**
     * Bare POST that returns a list of Org.
     */
    @POST("app/user/relativeUser")
    Flowable<Response<List<Org>>> listRelativeOrgs();


    /* ==================== Others ==================== */

    @FormUrlEncoded
    @POST("app/scanLogin/appScanAffirm")
    Flowable<Response<String>> confirmScanLogin(
            @Field("confirm") String confirm, @Field("qrCode") String qrCode, @Field("userCode") String userCode);

    /**
     * scanLogin posts qrCode and userCode. confirmScanLogin adds a confirm string to the same pair
     * on the sibling appScanAffirm path.
     */
    @FormUrlEncoded
    @POST("app/scanLogin/appScan")
    Flowable<Response<String>> scanLogin(
            @Field("qrCode") String qrCode, @Field("userCode") String userCode);

    /**
     * Shares app/sign/in with signInByCode and adds signId. Since all three fields are boxed or
     * String, calling it with a null signId produces the same form as signInByCode.
     */
    @FormUrlEncoded
    @POST("app/sign/in")
    Flowable<Response<String>> signInWithSignId(
            @Field("id") Long id, @Field("code") String code,@Field("signId") Long signId);

    /**
     * Same path as signInWithSignId, with only id and code.
     */
    @FormUrlEncoded
    @POST("app/sign/in")
    Flowable<Response<String>> signInByCode(
            @Field("id") Long id, @Field("code") String code);

    /**
     * Sends the same fields as signInByCode, against the sign/out path.
     */
    @FormUrlEncoded
    @POST("app/sign/out")
    Flowable<Response<String>> signOut(
            @Field("id") Long id, @Field("code") String code);

    /**
     * code is the only field; the reply is parsed into ScanDetail.
     */
    @FormUrlEncoded
    @POST("app/sign/scanDetail")
    Flowable<Response<ScanDetail>> getScanDetail(@Field("code") String code);

    /**
     * The nullable paperId is omitted when null; the reply is a Questionnaire.
     */
    @FormUrlEncoded
    @POST("app/wj/getWjUrlByPaperId")
    Flowable<Response<Questionnaire>> getQuestionnaireByPaper(@Field("paperId") Long paperId);

    /**
     * Takes a primitive paperId, which is always sent, unlike getQuestionnaireByPaper.
     */
    @FormUrlEncoded
    @POST("app/wj/answer/refresh")
    Flowable<Response<String>> refreshQuestionnaireAnswer(@Field("paperId") long paperId);

    /**
     * isEnd is a required int, as in listMyPublicCourses.
     */
    @FormUrlEncoded
    @POST("app/wj/queryByPage")
    Flowable<Response<List<Questionnaire>>> queryQuestionnaires(
            @Field("isEnd") int isEnd, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * All three fields are Strings, each omitted when null. materials is sent as one value.
     */
    @FormUrlEncoded
    @POST("app/about/feedBack/add")
    Flowable<Response<String>> addFeedback(
            @Field("content") String content, @Field("materials") String materials, @Field("type") String type);

    /**
     * The url is sent as a form field, so characters such as & and = are percent-encoded in the
     * body and decoded again on receipt.
     */
    @FormUrlEncoded
    @POST("app/urlConfig/findByUrl")
    Flowable<Response<String>> findUrlConfig(@Field("url") String url);

    /**
     * Reports the push client id of this device for the stored user (PushApi).
     */
    @FormUrlEncoded
    @POST("app/user/updateClientId")
    Flowable<Response<String>> updateClientId(@Field("clientId") String clientId);

}
