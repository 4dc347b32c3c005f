/*
 * Declares the Retrofit HTTP endpoints behind the course, training, exam, questionnaire, teacher,
 * search and learning-record screens. Every method is a POST, and all but two use @FormUrlEncoded,
 * so their @Field arguments go out as form fields. Each result is wrapped in Response. Flowable
 * methods send their request when subscribed. The two Call variants run the same requests without
 * RxJava. List endpoints page with the shared currentPage/pageSize pair of primitives, so both
 * values are always sent.
 */
package com.vivo.it.college.http;

import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.CourseCategory;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.LearningRecord;
import com.vivo.it.college.bean.OfflineCourseDetail;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.bean.Questionnaire;
import com.vivo.it.college.bean.Response;
import com.vivo.it.college.bean.SearchResultBean;
import com.vivo.it.college.bean.TeachType;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.bean.TotalRecord;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CollegeApiService {
    @FormUrlEncoded
    @POST("app/vchat/home/searchCourse")
    Flowable<Response<List<Course>>> searchCourses(@Field("keyword") String keyword, @Field(
            "currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * courseId is a boxed Long, so a null id leaves the field out rather than failing locally.
     */
    @FormUrlEncoded
    @POST("app/vchat/course/public/detail")
    Flowable<Response<PublicCourseDetail>> getPublicCourseDetail(@Field("courseId") Long courseId);

    /**
     * Posts to the same path with the same two fields as getOfflineCourseDetailByCourse; only the
     * Java argument order differs.
     */
    @FormUrlEncoded
    @POST("app/vchat/course/offline/detail/v2")
    Flowable<Response<OfflineCourseDetail>> getOfflineCourseDetailByNode(@Field
                                                                            ("trainingNodeId") Long trainingNodeId, @Field("courseId") Long courseId);

    /**
     * Takes courseId first. Because both arguments are Long, swapping them compiles fine but sends
     * each id under the other field name.
     */
    @FormUrlEncoded
    @POST("app/vchat/course/offline/detail/v2")
    Flowable<Response<OfflineCourseDetail>> getOfflineCourseDetailByCourse(@Field("courseId")
                                                                              Long courseId, @Field("trainingNodeId") Long trainingNodeId);

    @FormUrlEncoded
    @POST("app/training/project/detail/v3")
    Flowable<Response<Project>> getProjectDetail(@Field("trainingProjectId") Long projectId);

    /**
     * Same request as getProjectDetail but returned as a Call, so the caller can execute() it on a
     * background thread or enqueue() it. A Call runs once; clone() it to repeat.
     */
    @FormUrlEncoded
    @POST("app/training/project/detail/v3")
    Call<Response<Project>> getProjectDetailCall(@Field("trainingProjectId") Long projectId);

    /**
     * isFinished is an Integer, so passing null sends no isFinished field at all.
     */
    @FormUrlEncoded
    @POST("app/vchat/exam/allList")
    Flowable<Response<List<ExamPaper>>> listExams(@Field("isFinished") Integer isFinished, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);


    @FormUrlEncoded
    @POST("app/vchat/course/public/queryMyEnrollCourse")
    Flowable<Response<List<PublicCourseDetail>>> listMyEnrolledPublicCourses(@Field("currentPage") int currentPage, @Field("pageSize") int pageSize);



    @FormUrlEncoded
    @POST("app/category/findById")
    Flowable<Response<CourseCategory>> getCategoryById(@Field("categoryId") Long categoryId);

    @FormUrlEncoded
    @POST("app/vchat/exam/mock/list")
    Flowable<Response<List<ExamPaper>>> listMockExams(@Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * sourceId identifies the shared item, and shareType and sourceType are sent as given.
     */
    @FormUrlEncoded
    @POST("app/user/getShareUrl")
    Flowable<Response<String>> getShareUrl(@Field("shareType") Integer shareType, @Field
            ("sourceId") Long sourceId, @Field("sourceType") String sourceType);



    @FormUrlEncoded
    @POST("app/training/project/enroll/can")
    Flowable<Response<String>> canEnrollProject(@Field("trainingProjectId") Long projectId);

    @FormUrlEncoded
    @POST("app/training/project/enroll/detail")
    Flowable<Response<Project>> getProjectEnrollDetail(@Field("trainingProjectId") Long projectId);

    /**
     * Call counterpart of getProjectEnrollDetail, with the same path and field.
     */
    @FormUrlEncoded
    @POST("app/training/project/enroll/detail")
    Call<Response<Project>> getProjectEnrollDetailCall(@Field("trainingProjectId") Long projectId);

    /**
     * Besides the project, sends the chosen enrollPlaceId; a null place leaves that field out.
     */
    @FormUrlEncoded
    @POST("app/training/project/enroll/agree")
    Flowable<Response<String>> agreeProjectEnroll(@Field("trainingProjectId") Long projectId, @Field("enrollPlaceId") Long enrollPlaceId);

    /**
     * status and type are boxed, so either filter can be dropped by passing null while paging
     * still applies.
     */
    @FormUrlEncoded
    @POST("app/vchat/training/enroll/queryByPage")
    Flowable<Response<List<PublicCourseDetail>>> listTrainingEnrollments(@Field("keyword") String keyword,
                                                                    @Field("status") Integer status,
                                                                    @Field("type") Integer type,
                                                                    @Field("currentPage") int currentPage,
                                                                    @Field("pageSize") int pageSize);

    /**
     * This and checkFaceCourseEnrollable are keyed only by the training node id, sent as
     * trainingNodeId.
     */
    @FormUrlEncoded
    @POST("app/training/node/face/course/enroll/agree")
    Flowable<Response<String>> agreeFaceCourseEnroll(@Field("trainingNodeId") Long nodeId);

    @FormUrlEncoded
    @POST("app/training/node/face/course/enroll/can")
    Flowable<Response<String>> checkFaceCourseEnrollable(@Field("trainingNodeId") Long nodeId);

    @FormUrlEncoded
    @POST("app/vchat/wj/queryByPage")
    Flowable<Response<List<Questionnaire>>> listQuestionnaires(@Field("currentPage") int
                                                                  currentPage, @Field
            ("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("app/vchat/home/searchTeacher")
    Flowable<Response<List<Teacher>>> searchTeachers(@Field("keyword") String keyword, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * teacherTypes is a plain String sent under teacherTypeJsonArray, so the caller must serialize
     * the type list into that string itself.
     */
    @FormUrlEncoded
    @POST("app/vchat/teacher/list")
    Flowable<Response<List<Teacher>>> listTeachers(@Field("byRecentTeachTime") Integer byRecentTeachTime,
                                              @Field("byTeacherLevel") Integer byTeacherLevel,
                                              @Field("teacherTypeJsonArray") String teacherTypes,
                                              @Field("keyword") String keyword,
                                              @Field("currentPage") int currentPage,
                                              @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("app/vchat/home/search")
    Flowable<Response<SearchResultBean>> searchAll(@Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("app/training/project/listAll/v3")
    Flowable<Response<List<Project>>> listAllProjects(@Field("currentPage") int currentPage, @Field
            ("pageSize") int pageSize);

    @POST("app/vchat/learning/record/total")
    Flowable<Response<TotalRecord>> getTotalLearningRecord();

    /**
     * Every filter is boxed, so any subset can be left null and omitted. startTime and endTime are
     * sent as numbers, and time is a separate String field.
     */
    @FormUrlEncoded
    @POST("app/vchat/learning/record/complete/list")
    Flowable<Response<List<LearningRecord>>> listCompletedRecords(@Field("creditCondition") Integer creditCondition,
                                                             @Field("keyword") String keyword, //搜索关键字
                                                             @Field("startTime") Long startTime, //开始时间
                                                             @Field("time") String time,
                                                             @Field("endTime") Long endTime, //结束时间
                                                             @Field("type") Integer type,
                                                             @Field("hasCredit") Integer hasCredit,
                                                             @Field("currentPage") int currentPage,
                                                             @Field("pageSize") int pageSize);

    /**
     * Like getTotalLearningRecord, this posts no fields.
     */
    @POST("app/vchat/learning/record/typeList")
    Flowable<Response<List<TeachType>>> listTeachTypes();

    @FormUrlEncoded
    @POST("app/training/project/getAuthorityStatus")
    Flowable<Response<String>> getAuthorityStatus(@Field("trainingProjectId")
                                                     Long trainingProjectId);
}
