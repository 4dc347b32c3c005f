/*
 * Declares Retrofit endpoints that post form-encoded fields to fetch the college host, send and
 * check verification codes, change a password with a code, look up a user's phone, and read
 * guest-visible details of public courses, training projects and offline courses. Every method
 * wraps its payload in the shared Response type. All return an RxJava Flowable except the
 * project-detail Call variant, which hits the same path as its Flowable twin so a caller can run
 * it synchronously or enqueue it.
 */
package com.vivo.it.college.http;

import com.vivo.it.college.bean.CollegeHost;
import com.vivo.it.college.bean.OfflineCourseDetail;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.bean.Response;
import com.vivo.it.college.bean.ValidateUser;

import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths are relative, so the host comes from whichever Retrofit base URL builds this interface.
 * Primitive and Long fields such as len, type and bDeleteCode are sent as their string forms.
 */
public interface CollegeApi {

  /**
   * 获取学院的host
   */
  @POST("app/global/host") @FormUrlEncoded Flowable<Response<CollegeHost>> getCollegeHost(
      @Field("userCode") String userCode);

  /**
   * 发送验证码
   */
  @POST("app/sendValidateCodeByUserCode") @FormUrlEncoded Flowable<Response<String>> sendValidateCodeByUserCode(
      @Field("userCode") String userCode,
      @Field("len") int len, @Field("type") int type);

  /**
   * 验证手机验证码
   */
  @POST("app/validateCode") @FormUrlEncoded
  Flowable<Response<String>> validateCode(@Field("phoneNumber") String phoneNumber,
      @Field("type") int type,
      @Field("validateCode") String validateCode,
      @Field("bDeleteCode") boolean bDeleteCode);

  /**
   * 修改密码
   */
  @POST("app/changePasswordByCode") @FormUrlEncoded
  Flowable<Response<String>> changePasswordByCode(
      @Field("newPassword") String newPassword,
      @Field("userCode") String userCode,
      @Field("validateCode") String validateCode);

  /**
   * 根据userCode获取用户手机号
   */
  @POST("app/v2/getUserPhone") @FormUrlEncoded
  Flowable<Response<ValidateUser>> getUserPhone(@Field("userCode") String userCode);

  /**
   *获取公共课程详情
   */
  @POST("app/guest/course/public/detail") @FormUrlEncoded
  Flowable<Response<PublicCourseDetail>> getPublicCourseDetail(@Field("courseId") Long courseId);

  /**
   * 获取项目信息
   */
  @POST("app/guest/training/project/detail") @FormUrlEncoded
  Flowable<Response<Project>> getTrainingProjectDetail(
      @Field("trainingProjectId") Long trainingProjectId);

  /**
   * 获取项目信息 call
   */
  @POST("app/guest/training/project/detail") @FormUrlEncoded
  Call<Response<Project>> getTrainingProjectDetailCall(
      @Field("trainingProjectId") Long trainingProjectId);

  /**
   * 获取线下课程详情
   */
  @POST("app/guest/offline/detail") @FormUrlEncoded
  Flowable<Response<OfflineCourseDetail>> getOfflineCourseDetail(
      @Field("trainingNodeId") Long trainingNodeId,
      @Field("courseId") Long courseId);
}
