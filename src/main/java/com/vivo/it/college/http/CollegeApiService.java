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

import io.reactivex.d_2;

import java.util.List;

import retrofit2.Call;
import retrofit2.x.c_2;
import retrofit2.x.e_2;
import retrofit2.x.o;

/**
 * The paths and quoted strings are what the server reads; Java parameter names can change freely,
 * but changing a quoted string changes the request.
 */
public interface CollegeApiService {
    @e_2
    @o("app/vchat/home/searchCourse")
    d_2<Response<List<Course>>> searchCourses(@c_2("keyword") String keyword, @c_2(
            "currentPage") int currentPage, @c_2("pageSize") int pageSize);

    @e_2
    @o("app/vchat/course/public/detail")
    d_2<Response<PublicCourseDetail>> getPublicCourseDetail(@c_2("courseId") Long courseId);

    /**
     * Same path as getOfflineCourseDetailByCourse, with the arguments in the opposite order, so
     * check which id comes first at each call site.
     */
    @e_2
    @o("app/vchat/course/offline/detail/v2")
    d_2<Response<OfflineCourseDetail>> getOfflineCourseDetailByNode(@c_2
                                                                            ("trainingNodeId") Long trainingNodeId, @c_2("courseId") Long courseId);

    /**
     * Takes courseId first, then trainingNodeId; sends the same two keys as the method above.
     */
    @e_2
    @o("app/vchat/course/offline/detail/v2")
    d_2<Response<OfflineCourseDetail>> getOfflineCourseDetailByCourse(@c_2("courseId")
                                                                              Long courseId, @c_2("trainingNodeId") Long trainingNodeId);

    @e_2
    @o("app/training/project/detail/v3")
    d_2<Response<Project>> getProjectDetail(@c_2("trainingProjectId") Long projectId);

    /**
     * Same path as getProjectDetail, returning a retrofit2 Call for callers that need one instead.
     */
    @e_2
    @o("app/training/project/detail/v3")
    Call<Response<Project>> getProjectDetailCall(@c_2("trainingProjectId") Long projectId);

    /**
     * isFinished is boxed, so a caller may pass null; the paging values are primitives and always
     * have a value.
     */
    @e_2
    @o("app/vchat/exam/allList")
    d_2<Response<List<ExamPaper>>> listExams(@c_2("isFinished") Integer isFinished, @c_2("currentPage") int currentPage, @c_2("pageSize") int pageSize);


    @e_2
    @o("app/vchat/course/public/queryMyEnrollCourse")
    d_2<Response<List<PublicCourseDetail>>> listMyEnrolledPublicCourses(@c_2("currentPage") int currentPage, @c_2("pageSize") int pageSize);



    @e_2
    @o("app/category/findById")
    d_2<Response<CourseCategory>> getCategoryById(@c_2("categoryId") Long categoryId);

    @e_2
    @o("app/vchat/exam/mock/list")
    d_2<Response<List<ExamPaper>>> listMockExams(@c_2("currentPage") int currentPage, @c_2("pageSize") int pageSize);

    @e_2
    @o("app/user/getShareUrl")
    d_2<Response<String>> getShareUrl(@c_2("shareType") Integer shareType, @c_2
            ("sourceId") Long sourceId, @c_2("sourceType") String sourceType);



    /**
     * The answer comes back as a String, not a boolean, so callers have to interpret it.
     */
    @e_2
    @o("app/training/project/enroll/can")
    d_2<Response<String>> canEnrollProject(@c_2("trainingProjectId") Long projectId);

    @e_2
    @o("app/training/project/enroll/detail")
    d_2<Response<Project>> getProjectEnrollDetail(@c_2("trainingProjectId") Long projectId);

    /**
     * Same path as getProjectEnrollDetail, returning a retrofit2 Call instead.
     */
    @e_2
    @o("app/training/project/enroll/detail")
    Call<Response<Project>> getProjectEnrollDetailCall(@c_2("trainingProjectId") Long projectId);

    /**
     * Needs both the project id and the chosen enrollPlaceId.
     */
    @e_2
    @o("app/training/project/enroll/agree")
    d_2<Response<String>> agreeProjectEnroll(@c_2("trainingProjectId") Long projectId, @c_2("enrollPlaceId") Long enrollPlaceId);

    @e_2
    @o("app/vchat/training/enroll/queryByPage")
    d_2<Response<List<PublicCourseDetail>>> listTrainingEnrollments(@c_2("keyword") String keyword,
                                                                    @c_2("status") Integer status,
                                                                    @c_2("type") Integer type,
                                                                    @c_2("currentPage") int currentPage,
                                                                    @c_2("pageSize") int pageSize);

    /**
     * Node-level counterpart of agreeProjectEnroll, keyed by trainingNodeId instead of the project
     * id.
     */
    @e_2
    @o("app/training/node/face/course/enroll/agree")
    d_2<Response<String>> agreeFaceCourseEnroll(@c_2("trainingNodeId") Long nodeId);

    /**
     * Node-level counterpart of canEnrollProject; the answer is again a String for the caller to
     * read.
     */
    @e_2
    @o("app/training/node/face/course/enroll/can")
    d_2<Response<String>> checkFaceCourseEnrollable(@c_2("trainingNodeId") Long nodeId);

    @e_2
    @o("app/vchat/wj/queryByPage")
    d_2<Response<List<Questionnaire>>> listQuestionnaires(@c_2("currentPage") int
                                                                  currentPage, @c_2
            ("pageSize") int pageSize);

    @e_2
    @o("app/vchat/home/searchTeacher")
    d_2<Response<List<Teacher>>> searchTeachers(@c_2("keyword") String keyword, @c_2("currentPage") int currentPage, @c_2("pageSize") int pageSize);

    /**
     * teacherTypes is sent as one string under teacherTypeJsonArray, so the caller must turn the
     * type list into JSON text first.
     */
    @e_2
    @o("app/vchat/teacher/list")
    d_2<Response<List<Teacher>>> listTeachers(@c_2("byRecentTeachTime") Integer byRecentTeachTime,
                                              @c_2("byTeacherLevel") Integer byTeacherLevel,
                                              @c_2("teacherTypeJsonArray") String teacherTypes,
                                              @c_2("keyword") String keyword,
                                              @c_2("currentPage") int currentPage,
                                              @c_2("pageSize") int pageSize);

    @e_2
    @o("app/vchat/home/search")
    d_2<Response<SearchResultBean>> searchAll(@c_2("keyword") String keyword);

    @e_2
    @o("app/training/project/listAll/v3")
    d_2<Response<List<Project>>> listAllProjects(@c_2("currentPage") int currentPage, @c_2
            ("pageSize") int pageSize);

    @o("app/vchat/learning/record/total")
    d_2<Response<TotalRecord>> getTotalLearningRecord();

    @e_2
    @o("app/vchat/learning/record/complete/list")
    d_2<Response<List<LearningRecord>>> listCompletedRecords(@c_2("creditCondition") Integer creditCondition,
                                                             @c_2("keyword") String keyword, //搜索关键字
                                                             @c_2("startTime") Long startTime, //开始时间
                                                             @c_2("time") String time,
                                                             @c_2("endTime") Long endTime, //结束时间
                                                             @c_2("type") Integer type,
                                                             @c_2("hasCredit") Integer hasCredit,
                                                             @c_2("currentPage") int currentPage,
                                                             @c_2("pageSize") int pageSize);

    @o("app/vchat/learning/record/typeList")
    d_2<Response<List<TeachType>>> listTeachTypes();

    @e_2
    @o("app/training/project/getAuthorityStatus")
    d_2<Response<String>> getAuthorityStatus(@c_2("trainingProjectId")
                                                     Long trainingProjectId);
}
