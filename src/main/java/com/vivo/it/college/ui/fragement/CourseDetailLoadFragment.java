/*
 * Loads a document course's detail into the views of NewOnlineCourseDetailFragment and announces
 * its completion status and comment count. initData2 reads the course and node ids from the
 * arguments, sets the player API, then requests the detail from the log API. The host activity's
 * content layout is hidden when the request subscribes and shown again on success or error. Known
 * errors are shown in the activity's empty view, and a successful result is bound and posted on
 * EventBus.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.OnlineCourseDetail;
import com.vivo.it.college.bean.event.UpdateCommentCountEvent;
import com.vivo.it.college.bean.event.UpdateCommentStatusEvent;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.bean.exception.NoPermissionException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.BaseActivity;
import com.vivo.it.college.ui.activity.NewOnlineCourseDetailActivity;
import com.vivo.it.college.ui.widget.ToastImage;

import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailLoadFragment extends NewOnlineCourseDetailFragment {

    public static CourseDetailLoadFragment newInstance(Bundle bundle) {
        // The given bundle is used directly as the arguments.
        Bundle args = bundle;
        CourseDetailLoadFragment fragment = new CourseDetailLoadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void initData2() {
        courseId = fragmentArgs.getLong("courseId");
        // getSerializable returns null when a key is missing, so trainingNodeId and completeStatus
        // are assigned null in that case, whereas courseId falls back to 0.
        trainingNodeId = (Long) fragmentArgs.getSerializable("userTrainingNodeId");
        completeStatus = (Integer) fragmentArgs.getSerializable("completeStatus");
        learnApi = ApiClients.getPlayerApi();
        ApiClients.getLogApi().getDocumentCourseDetail(courseId)
                .compose(ResponseTransformers.<OnlineCourseDetail>responseTransformer())
                .doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {
                    @Override
                    public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                        ((BaseActivity)getActivity()).hideContentLayout();

                    }
                })
                .subscribe(new LoadingSubscriber<OnlineCourseDetail>(getActivity(), true) {
                    @Override
                    public void handleError(Throwable throwable) {
                        // The fragment may already be detached when the response arrives. In that
                        // case only the base error handling runs and no views are touched.
                        if (getActivity() == null) {
                            super.handleError(throwable);
                            return;
                        }
                        ((BaseActivity)getActivity()).showContentLayout();
                        // NoDataException also hides the scroll view and exam area and shows a
                        // load-error title. Unknown host shows the no-network image and text. No
                        // permission shows the exception's own message as the title. Any other
                        // error skips the empty view.
                        if (throwable instanceof NoDataException) {
                            scrollView.setVisibility(View.GONE);
                            llExam.setVisibility(View.GONE);
                            ((NewOnlineCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) getActivity()).emptyTitle.setText(R.string.college_course_load_error);
                        } else if (throwable instanceof UnknownHostException) {
                            ((NewOnlineCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) getActivity()).emptyImage.setImageResource(R.drawable.college_nonet_data);
                            ((NewOnlineCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                            ((NewOnlineCourseDetailActivity) getActivity()).emptyTitle.setText(R.string.college_no_network);
                        } else if (throwable instanceof NoPermissionException) {
                            if (getActivity() != null) {
                                ((NewOnlineCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                                ((NewOnlineCourseDetailActivity) getActivity()).emptyImage.setImageResource(R.drawable.college_ic_no_permission);
                                ((NewOnlineCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                                ((NewOnlineCourseDetailActivity) getActivity()).emptyTitle.setText(throwable.getMessage());
                            }
                        }
                        // Base error handling runs after the empty view is set up, for every error
                        // type.
                        super.handleError(throwable);

                    }

                    @Override
                    public void onSuccess(OnlineCourseDetail result) throws Exception {
                        // A result that arrives after detaching is dropped without showing the
                        // content again.
                        if (getActivity() == null) {
                            return;
                        }
                        ((BaseActivity)getActivity()).showContentLayout();
                        // The detail is stored before binding, because bindCourseDetail reads the
                        // field.
                        courseDetail = result;
                        if (courseDetail != null) {
                            bindCourseDetail();
                            // Completion status and comment count are posted only after the views
                            // are bound, and only for a non-null detail.
                            EventBus.getDefault().post(new UpdateCommentStatusEvent(courseId, courseDetail.isComplete()));
                            EventBus.getDefault().post(new UpdateCommentCountEvent(courseDetail.getCommentCount()));

                        } else {
                            ToastImage.showTipToast(getActivity(), R.string.college_course_load_error, R.drawable.college_toast_warning_icon);
                        }
                        // When getHasClear is 1, the retry-study dialog is offered after binding.
                        if (courseDetail != null && courseDetail.getHasClear() == 1) {
                            showRetryStudyDialog();
                        }
                    }

                });
    }
}
