/*
 * Retrofit endpoints that report a learning session with its start and end times, completion
 * status and training node; the media variant adds play progress and played seconds.
 */
package com.vivo.it.college.http;

import com.vivo.it.college.bean.CourseStudyProfile;
import com.vivo.it.college.bean.Response;

import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CourseLearnApi {

  @POST("app/course/action/learn") @FormUrlEncoded
  Flowable<Response<CourseStudyProfile>> recordLearn(
      @Field("courseId") Long courseId, @Field("startTime") long startTime,
      @Field("endTime") long endTime, @Field("completeStatus") Integer completeStatus,
      @Field("trainingNodeId") Long trainingNodeId);

  /**
   * Returns a Call rather than a Flowable, so the caller decides whether to execute it on the
   * current thread or enqueue it.
   */
  @POST("app/course/action/media/learn") @FormUrlEncoded
  Call<Response<CourseStudyProfile>> recordMediaLearn(
      @Field("courseId") Long courseId, @Field("startTime") long startTime,
      @Field("endTime") long endTime, @Field("playProgress") double playProgress,
      @Field("playSecond") int playSecond, @Field("completeStatus") Integer completeStatus,
      @Field("trainingNodeId") Long trainingNodeId);
}
