/*
 * Loads one series course's detail and shows it as a top row and a center row inside a delegate
 * adapter, while also driving the host NewSeriesCourseDetailActivity's player, tabs and empty
 * view. When loadPage gets a detail, refreshDetailViews fills both rows, each chapter course's
 * play data is prepared, and the detail, comment state and comment count are broadcast over
 * EventBus. On a NoPermissionException the detail is parsed from the error payload, and
 * refreshDetailViews shows it with an apply-for-access player state. The hasPermission flag is
 * shared between these paths and must be set before refreshDetailViews runs. The apply flow either
 * submits an application and reloads, or opens a permission web page.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Chapter;
import com.vivo.it.college.bean.ChapterCourse;
import com.vivo.it.college.bean.LearningMapResult;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.bean.SeriesCourseDetail;
import com.vivo.it.college.bean.TransferCourse;
import com.vivo.it.college.bean.event.CreateM3u8Event;
import com.vivo.it.college.bean.event.FavoriteEvent;
import com.vivo.it.college.bean.event.UpdateCommentCountEvent;
import com.vivo.it.college.bean.event.UpdateCommentStatusEvent;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.bean.exception.NoPermissionException;
import com.vivo.it.college.bean.exception.TipsException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.activity.BaseActivity;
import com.vivo.it.college.ui.activity.NewSeriesCourseDetailActivity;
import com.vivo.it.college.ui.activity.OfflineCourseDetailActivity;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.ui.adatper.SeriesCourseCenterAdapter;
import com.vivo.it.college.ui.adatper.SeriesCourseTopAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.ui.widget.dialog.ApplyPermissionDialog;
import com.vivo.it.college.ui.widget.player.IPlayerStateChange;
import com.vivo.it.college.ui.widget.player.NoPermissionStateChangeView;
import com.vivo.it.college.ui.widget.player.PlayerConfigFactory;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.ActivityUtils;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.RecordUtils;

import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

public class SeriesCourseFragment extends BaseListFragment {

    /**
     * Read from the "courseId" argument, which is 0 when absent, and used as the key for every
     * request in this class.
     */
    private long courseId;

    private SeriesCourseTopAdapter topAdapter;
    private SeriesCourseCenterAdapter centerAdapter;
    /**
     * Latest detail from the server or, without permission, parsed from the error payload; the
     * favorite handler and refreshDetailViews dereference it, so both need a load to have filled
     * it.
     */
    private SeriesCourseDetail seriesDetail;
    /**
     * Starts true, is set false by a NoPermissionException on load, and is set true again by a
     * successful load.
     */
    private boolean hasPermission = true;
    /**
     * Optional search flag from the arguments, null when absent; it is only passed on to
     * RecordUtils after a successful load.
     */
    Integer flagSearch;
    /**
     * Set by the request in initViews; stays null until that request succeeds.
     */
    LearningMapResult learningMap;

    public static SeriesCourseFragment newInstance(Bundle bundle) {
        SeriesCourseFragment fragment = new SeriesCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    void initData2() {
        courseId = fragmentArgs.getLong("courseId");
        flagSearch = (Integer) fragmentArgs.getSerializable("FLAG_SEARCH");
    }

    @Override
    void initViews(View mainView) {
        super.initViews(mainView);

        // 系列课的详情关联学习地图的状态
        apiClient.getLearningMapCompletionData(courseId)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<LearningMapResult>() {
                    @Override
                    public void onSuccess(LearningMapResult learningMapResult) throws Exception {
                        learningMap = learningMapResult;
                    }
                });
    }


    /**
     * Runs on the main thread for any SeriesCourseDetail posted on EventBus; the posted object is
     * ignored, the detail is fetched again, and only the top row is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTopAdapter(SeriesCourseDetail event) {
        ApiClients.getLogApi().getSeriesCourseDetail(courseId)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<SeriesCourseDetail>(getActivity(), false) {
                    @Override
                    public void onSuccess(SeriesCourseDetail courseDetail) throws Exception {
                        seriesDetail = courseDetail;
                        // Unlike refreshDetailViews, this leaves the center row, the player and
                        // the editable flag untouched.
                        if (seriesDetail != null) {
                            topAdapter.clearItems();
                            topAdapter.addItem(seriesDetail);
                            topAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void loadDelegates() {
        // Receives hasPermission as it stands when the delegates are loaded; refreshDetailViews
        // updates it with setEditable on every rebuild.
        topAdapter = new SeriesCourseTopAdapter(getActivity(), hasPermission);
        topAdapter.setOnItemClickListener(new OnItemClickListener<SeriesCourseDetail>() {
            @Override
            public void onItemClick(SeriesCourseDetail item, int position) {
                //收藏点击事件
                if (seriesDetail.isFavorite()) {//取消收藏
                    apiClient.cancelFavoriteCourse(courseId)
                            .compose(ResponseTransformers.responseTransformer())
                            .subscribe(new LoadingSubscriber<String>(getActivity(), false) {
                                @Override
                                public void onSuccess(String response) throws Exception {
                                    // The favorite flag and count change locally only after the
                                    // server confirms, so a failed request leaves the row as it
                                    // was; for example, a count of 5 becomes 4 here.
                                    seriesDetail.setFavorite(false);
                                    seriesDetail.setFavoriteCount(seriesDetail.getFavoriteCount() - 1);
                                    topAdapter.notifyDataSetChanged();
                                    ToastImage.showTipToast(getActivity(),
                                            R.string.college_cancel_favorite_success,
                                            R.drawable.college_toast_success_icon);
                                    EventBus.getDefault().post(new FavoriteEvent());
                                }

                                @Override
                                public void handleError(Throwable e) {
                                    super.handleError(e);
                                }

                            });
                } else {//收藏
                    apiClient.favoriteCourse(courseId)
                            .compose(ResponseTransformers.responseTransformer())
                            .subscribe(new LoadingSubscriber<String>(getActivity(), false) {
                                @Override
                                public void onSuccess(String response) throws Exception {
                                    // Mirrors the cancel branch, so a confirmed favorite turns a
                                    // count of 5 into 6.
                                    seriesDetail.setFavorite(true);
                                    seriesDetail.setFavoriteCount(seriesDetail.getFavoriteCount() + 1);
                                    topAdapter.notifyDataSetChanged();
                                    ToastImage.showTipToast(getActivity(),
                                            R.string.college_favorite_success,
                                            R.drawable.college_toast_success_icon);
                                    EventBus.getDefault().post(new FavoriteEvent());

                                }

                                @Override
                                public void handleError(Throwable e) {
                                    super.handleError(e);
                                }
                            });

                }
            }
        });
        // The order of the adds sets the display order, with the top row above the center row.
        adapters.add(topAdapter);

        centerAdapter = new SeriesCourseCenterAdapter(getActivity());
        adapters.add(centerAdapter);

        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    void loadPage(int page) {
        ApiClients.getLogApi().getSeriesCourseDetail(courseId)
                .compose(ResponseTransformers.responseTransformer())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        ((BaseActivity) (getActivity())).hideContentLayout();
                    }
                })
                .subscribe(new LoadingSubscriber<SeriesCourseDetail>(getActivity(), true) {
                    @Override
                    public void onSuccess(SeriesCourseDetail courseDetail) throws Exception {
                        seriesDetail = courseDetail;
                        ((BaseActivity) (getActivity())).showContentLayout();
                        if (seriesDetail != null) {
                            //获取使用系列课程下课程数量
                            AppCompatTextView tvCourseNum = (AppCompatTextView) ((ViewGroup) ((ViewGroup) ((NewSeriesCourseDetailActivity) getActivity()).tabLayout.getChildAt(0)).getChildAt(1)).getChildAt(0);
                            // The count label is found by walking the first tab's view tree (its
                            // child 1, then that child's child 0), so this depends on that tab
                            // layout. The text is the course label, two spaces and the count; a
                            // count of 8 gives the label followed by "  8".
                            tvCourseNum.setText(getString(R.string.college_course) + "  " + seriesDetail.getCourseCount());
                            // Set before refreshDetailViews, which reads it to choose the top
                            // row's editable state and the player state.
                            hasPermission = true;
                            refreshDetailViews();
                            //设置有效观看时长
                            for (Chapter chapter : courseDetail.getChapter()) {
                                // Only the first material of each course is used; a course without
                                // materials is skipped, so get(0) below always finds an element.
                                for (ChapterCourse course : chapter.getChapterCourseList()) {
                                    if (course.getMaterials() == null || course.getMaterials().size() <= 0) {
                                        continue;
                                    } else {
                                        // When the detail's drag flag is 1, the course's maximum
                                        // play second is set to that material's full media
                                        // duration.
                                        if (courseDetail.getIsDrag() == 1)
                                            course.setPlaySecondMax(course.getMaterials().get(0).getMediaDuration());
                                        // A material whose video id flag is 1 posts a
                                        // CreateM3u8Event carrying its video id and stream info.
                                        if (course.getMaterials().get(0).getHasVideoId() == 1) {
                                            EventBus.getDefault().post(new CreateM3u8Event(course.getMaterials().get(0).getVideoId(), course.getMaterials().get(0).getStreamInfo()));
                                        }
                                    }
                                }
                            }
                            // These three events pass the loaded detail, its completion state and
                            // its comment count to other listeners; they are posted only for a
                            // non-null detail.
                            EventBus.getDefault().post(new TransferCourse(courseDetail));
                            EventBus.getDefault().post(new UpdateCommentStatusEvent(courseId, seriesDetail.isComplete()));
                            EventBus.getDefault().post(new UpdateCommentCountEvent(courseDetail.getCommentCount()));
                            //上传行为数据
                            RecordUtils.submitRecord(flagSearch, null, 4, null, courseId, 2);
                        } else {
                            // A null detail leaves the rows and player as they were and only shows
                            // a warning toast.
                            ToastImage.showTipToast(getActivity(),
                                    R.string.college_course_load_error,
                                    R.drawable.college_toast_warning_icon);
                        }

                        // Checked with its own null guard, so the dialog appears only for a loaded
                        // detail whose hasClear is 1.
                        if (seriesDetail != null && seriesDetail.getHasClear() == 1) { //已经存在提示框
                            showAlreadyAddedDialog();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        ((BaseActivity) (getActivity())).showContentLayout();
                        // Each error hides the list first; only the NoPermissionException branch
                        // makes it visible again.
                        recyclerView.setVisibility(View.GONE);
                        if (e instanceof TipsException) {
                            // For codes 4100 and 4110 the screen shows a blank empty view, toasts
                            // the server message and closes the activity 3000 ms later; the early
                            // return skips the checks below and super.handleError.
                            if (((TipsException) e).getCode() == 4100 || ((TipsException) e).getCode() == 4110) {
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyTitle.setText("");
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyImage.setImageResource(0);
                                showToastMessage(e.getMessage());
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        //execute the task
                                        ActivityUtils.finish(getActivity());
                                    }
                                }, 3000);
                                return;
                            } else {
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyImage.setImageResource(((TipsException) e).getImgId());
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyTitle.setText(((TipsException) e).getMessage());
                            }
                        }

                        // A TipsException with any other code has already set the empty image and
                        // title from the exception without changing the empty view's visibility;
                        // it matches none of the branches below and goes on to super.handleError.
                        if (e instanceof NoDataException) {
                            ((NewSeriesCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                            ((NewSeriesCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                            ((NewSeriesCourseDetailActivity) getActivity()).emptyTitle.setText(R.string.college_content_is_not_exit_or_get_out);
                        } else if (e instanceof UnknownHostException) {
                            ((NewSeriesCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                            ((NewSeriesCourseDetailActivity) getActivity()).emptyImage.setImageResource(R.drawable.college_nonet_data);
                            ((NewSeriesCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                            ((NewSeriesCourseDetailActivity) getActivity()).emptyTitle.setText(R.string.college_no_network);
                        } else if (e instanceof NoPermissionException) {
                            // Without permission the detail is rebuilt from the error's JSON
                            // payload, so the rows and the apply-for-access player state can still
                            // be shown while the tabs stay hidden.
                            if (getActivity() != null) {
                                // Cleared before refreshDetailViews so that the top row becomes
                                // non-editable and the no-permission player state is chosen.
                                hasPermission = false;
                                recyclerView.setVisibility(View.VISIBLE);
                                ((BaseActivity) (getActivity())).showContentLayout();
                                ((NewSeriesCourseDetailActivity) getActivity()).hideTabs();
                                Gson gson = GsonUtils.getGson();
                                String returnMsg = ((NoPermissionException) e).getReturnMsg();
                                seriesDetail = gson.fromJson(returnMsg, SeriesCourseDetail.class);
                                refreshDetailViews();
                            }
                        }
                        // Reached for every error except TipsException codes 4100 and 4110.
                        super.handleError(e);
                    }
                });
    }


    /**
     * Rebuilds both rows from seriesDetail, reattaches the delegate adapter and resets the host
     * player: it sets the cover, then the normal state from PlayerConfigFactory when hasPermission
     * is true, or otherwise a NoPermissionStateChangeView built from the application status. It
     * needs a non-null seriesDetail and a NewSeriesCourseDetailActivity host.
     */
    private void refreshDetailViews() {
        topAdapter.clearItems();
        topAdapter.setEditable(hasPermission);
        topAdapter.addItem(seriesDetail);
        topAdapter.notifyDataSetChanged();
        centerAdapter.clearItems();
        centerAdapter.addItem(seriesDetail);
        centerAdapter.notifyDataSetChanged();
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        ((NewSeriesCourseDetailActivity) getActivity()).player.setCoverUrl(seriesDetail.getCoverUrl());
        // The no-permission state is built on every rebuild, but the player receives it only when
        // hasPermission is false.
        IPlayerStateChange state = new NoPermissionStateChangeView(getActivity(), new PlayerConfig(), seriesDetail.getApplicationStatus(), new NoPermissionStateChangeView.OnApplyClickListener() {

            @Override
            public void onApplyClick() {
                LogUtils.verbose("SeriesCourseFrag", "NoPermissionStateChangeView  onApplyPermissionClick");
                {
                    // The listener runs later on a tap and reads the field at that moment, and a
                    // load returning null sets it to null, hence this guard; status values other
                    // than 1 and 2 do nothing.
                    if (seriesDetail == null) {
                        LogUtils.verbose("SeriesCourseFrag", "NoPermissionStateChangeView  onApplyPermissionClick seriesDetail == null ");
                        return;
                    }
                    LogUtils.verbose("SeriesCourseFrag", "NoPermissionStateChangeView  onApplyPermissionClick ApplicationStatus = " + seriesDetail.getApplicationStatus());
                    // 1能申请，2需认证
                    if (seriesDetail.getApplicationStatus() == 1) {

                        showApplyPermissionDialog();
                    } else if (seriesDetail.getApplicationStatus() == 2) {
                        openPermissionUrl();
                    }
                }
            }
        });
        PlayerConfig playerConfig = new PlayerConfig();
        ((NewSeriesCourseDetailActivity) getActivity()).player.addPlayerState2(hasPermission ? PlayerConfigFactory.create(getActivity(), playerConfig) : state);
        ((NewSeriesCourseDetailActivity) getActivity()).player.setPlayPosition(-1L);
    }

    /**
     * Asks for the application text; only the apply button submits it, and cancel only logs.
     */
    private void showApplyPermissionDialog() {
        ApplyPermissionDialog dialog = new ApplyPermissionDialog(getActivity(), new ApplyPermissionDialog.InputDialogListener() {

            @Override
            public void onApply(String etContent) {
                LogUtils.verbose("SeriesCourseFrag", "applyPermission onRightClick etContent = " + etContent);
                submitApplicationPermission(etContent);
            }

            @Override
            public void onCancel() {
                LogUtils.verbose("SeriesCourseFrag", "applyPermission onLeftClick ");

            }
        });

        dialog.show();
    }

    private void submitApplicationPermission(String content) {
        LogUtils.verbose("SeriesCourseFrag", "submitApplicationCoursePermission  courseId = " + courseId + "  content = " + content);
        ApiClients.getLogApi().submitCoursePermissionApplication(content, courseId)
                .compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>(getActivity(), true) {
            @Override
            public void onSuccess(String result) throws Exception {
                LogUtils.verbose("SeriesCourseFrag", "submitApplicationCoursePermission onSuccess result = " + result);
                // After a successful submission the detail is reloaded, so the new application
                // status reaches the player state.
                loadPage(pageNum);
            }

            @Override
            public void handleError(Throwable e) {
                LogUtils.verbose("SeriesCourseFrag", "submitApplicationCoursePermission onFaild Throwable = " + e.getMessage());
                // An Exception raised by the base error handling is caught here and not
                // propagated, so a failed submission ends after the log line.
                try {
                    super.handleError(e);
                } catch (Exception ex) {
                }
            }
        });

    }

    /**
     * Fetches the permission page address and opens it in WebActivity under the "WEB_URL" key; a
     * result that is empty or does not start with "http" opens nothing.
     */
    private void openPermissionUrl() {
        LogUtils.verbose("SeriesCourseFrag", "getApplicationCoursePermissionUrl  courseId = " + courseId);
        ApiClients.getLogApi().getCoursePermissionUrl(courseId)
                .compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<String>(getActivity(), true) {
            @Override
            public void onSuccess(String result) throws Exception {
                LogUtils.verbose("SeriesCourseFrag", "getApplicationCoursePermissionUrl onSuccess result = " + result);
                if (!TextUtils.isEmpty(result) && result.startsWith("http")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", result);
                    ActivityLauncher.startActivityInPackage(getActivity(), WebActivity.class, bundle);
                }
            }

            @Override
            public void handleError(Throwable e) {
                LogUtils.verbose("SeriesCourseFrag", "getApplicationCoursePermissionUrl onFaild Throwable = " + e.getMessage());
                try {
                    // As in submitApplicationPermission, an Exception from the base handler is
                    // caught and goes no further.
                    super.handleError(e);
                } catch (Exception ex) {
                }
            }
        });

    }

    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        // Each of the two detail layouts holds a single row, so the pool keeps at most one spare
        // view per layout, using the layout ids as view type keys.
        recycledPool.setMaxRecycledViews(R.layout.college_item_series_course_detail_top, 1);
        recycledPool.setMaxRecycledViews(R.layout.college_item_series_course_detail_center, 1);
    }

    /**
     * Shown after a load whose detail has hasClear 1; confirming closes the dialog first, then
     * asks the server to reset the clear status and ignores the result.
     */
    protected void showAlreadyAddedDialog() {
        PublicDialog dialog = new PublicDialog(getActivity());
        // The dialog is cancelable, and dismissing it without the confirm button sends no reset
        // request.
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.college_tips));
        dialog.setContent(getString(R.string.college_course_had_been_added_retry_study));
        dialog.setRightButton(getString(R.string.college_sure));
        dialog.setRightButtonVisible(true);
        dialog.setLeftButtonVisible(false);
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View pv) {
                dialog.dismissDialog();
                apiClient.resetCourseClearStatus(courseId)
                        .compose(ResponseTransformers.responseTransformer())
                        .subscribe(new LoadingSubscriber<String>() {
                            @Override
                            public void onSuccess(String s) throws Exception {
                            }
                        });
            }
        });
        dialog.showDialog();
    }
}
