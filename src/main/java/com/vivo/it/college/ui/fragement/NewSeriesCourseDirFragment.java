/*
 * Shows the chapter directory of a series course beside a player owned by the hosting
 * NewSeriesCourseDetailActivity, and keeps the two in step. The course detail arrives either by a
 * TransferCourse event or from a fetch in loadPage. refreshDirectory then rebuilds a vlayout
 * adapter chain and registers one player config per lesson. Lesson clicks pass a click throttle
 * into playCourse, which selects the lesson in every chapter list and starts the player. Player
 * progress is saved locally for audio and video or posted to the server for other types. Server
 * answers and bus events then update lessons, chapters and exam entries in place.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.view.listener.OnRvItemClickListener;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Chapter;
import com.vivo.it.college.bean.ChapterCourse;
import com.vivo.it.college.bean.CourseStudyProfile;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.bean.MediaParams;
import com.vivo.it.college.bean.MediaType;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.bean.SeriesCourseDetail;
import com.vivo.it.college.bean.TransferCourse;
import com.vivo.it.college.bean.dbhelper.MediaParamsDBHelper;
import com.vivo.it.college.bean.event.CourseUpdateEvent;
import com.vivo.it.college.bean.event.OnTbsLearnedEvent;
import com.vivo.it.college.bean.event.PostChangedEvent;
import com.vivo.it.college.bean.event.UpdateCommentStatusEvent;
import com.vivo.it.college.bean.event.UpdatePregressEvent;
import com.vivo.it.college.bean.event.WjEvent;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.CourseLearnApi;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.CourseExamActivity;
import com.vivo.it.college.ui.activity.NewSeriesCourseDetailActivity;
import com.vivo.it.college.ui.adatper.SeriesChapterExamAdapter;
import com.vivo.it.college.ui.adatper.SeriesCourseExamAdapter;
import com.vivo.it.college.ui.adatper.SeriesDirectoryContentAdapter;
import com.vivo.it.college.ui.adatper.SeriesDirectoryTitleAdapter;
import com.vivo.it.college.ui.adatper.SeriesDirectoryTopAdapter;
import com.vivo.it.college.ui.widget.CommonVlayoutPaddingDecoration;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.ToastImage;
import com.vivo.it.college.ui.widget.player.VCollegePlayer;
import com.vivo.it.college.ui.widget.player.PlayerConfigFactory;
import com.vivo.it.college.ui.widget.player.ProgressChangeListener;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.FileUtils;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;

import org.reactivestreams.Subscription;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment must sit inside a NewSeriesCourseDetailActivity, because almost every player call
 * casts getActivity() to that type. Callbacks that reach the player assume the fragment is still
 * attached. Only the network success handlers check first whether the activity is null or
 * finishing.
 */
public class NewSeriesCourseDirFragment extends BaseListFragment {

    /**
     * 课程信息（包含章节及子课程）
     */
    private SeriesCourseDetail seriesDetail;
    /**
     * Series course id, read from the arguments in initData2. loadPage uses it to fetch the detail
     * when none has arrived by event. updateProgressUI uses it as the id in the
     * UpdateCommentStatusEvent it posts.
     */
    private long courseId;
    /**
     * Header adapter, created once in loadDelegates. initDirectoryAdapter2 reuses it, clearing and
     * refilling it with the current detail, so loadDelegates must run before any directory
     * refresh.
     */
    private SeriesDirectoryTopAdapter topAdapter;
    /**
     * Lesson to highlight and preload. It comes from the detail; when the detail gives 0, the
     * first lesson met while walking the chapters replaces it. initPlayerCover passes it to
     * initAndCachePlay, so a refresh has to set it before that call.
     */
    private long currentSubCourseId;
    /**
     * Boxed and read with getSerializable, so it is null when the argument is missing. It is
     * passed unchanged into progress records, learn requests and exam bundles.
     */
    private Long userTrainingNodeId;
    /**
     * Same handling as userTrainingNodeId. Null is possible and is forwarded as is to progress
     * records, the learn request and exam launch bundles.
     */
    private Integer completeStatus;
    /**
     * Id stored by the last exam-entry click. Chapter exams store the chapter id; the course exam
     * stores the series id. getCourseUpdateEvent refetches a chapter profile for it when it is
     * nonzero, and updateChapterUI uses it when the server returns no chapter id.
     */
    private long selectedChapterId;
    /**
     * playCourse cancels and clears it before switching to another lesson, and onDestroy cancels
     * it.
     */
    Subscription subscription;
    /**
     * Player API client, used only by submitCourseProgress. Profile and exam-record requests go
     * through apiClient, and the detail fetch goes through ApiClients.getLogApi().
     */
    CourseLearnApi courseApi;
    /**
     * Times in milliseconds of up to four accepted lesson clicks, oldest at the head. The lesson
     * click listener uses it as a sliding window over the last 3000 ms.
     */
    BlockingQueue<Long> recentClickTimes = new ArrayBlockingQueue<>(4);
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * posted runnables run on that thread. onDestroy clears every pending callback on it.
     */
    private Handler handler = new Handler();
    /**
     * Replaced on each PostChangedEvent. Earlier tip runnables stay queued on the handler and
     * still run.
     */
    Runnable pendingTipRunnable = null;

    @Override
    void initData2() {
        courseId = fragmentArgs.getLong("courseId");
        courseApi = ApiClients.getPlayerApi();
        // A missing key gives null, which the cast keeps. A value of any other Serializable type
        // fails here with ClassCastException.
        userTrainingNodeId = (Long) fragmentArgs.getSerializable("userTrainingNodeId");
        completeStatus = (Integer) fragmentArgs.getSerializable("completeStatus");
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  initData() courseId" + courseId + "  userTrainingNodeId = " + userTrainingNodeId + "   completeStatus = " + completeStatus);
        registerEventBus();
    }

    /**
     * Caps the shared recycle pool per view type, using layout ids as the view-type keys. The
     * header type keeps one spare view, titles and exam rows five each, and lesson rows twenty.
     */
    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool recycledViewPool) {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  setViewPoolRecyledViews() ");
        recycledViewPool.setMaxRecycledViews(R.layout.college_item_series_directory_top, 1);
        recycledViewPool.setMaxRecycledViews(R.layout.college_item_series_directory_title, 5);
        recycledViewPool.setMaxRecycledViews(R.layout.college_item_series_directory_exam_content, 5);
        recycledViewPool.setMaxRecycledViews(R.layout.college_item_series_chapter_exam, 5);
        recycledViewPool.setMaxRecycledViews(R.layout.college_item_series_directory_content, 20);
    }

    /**
     * Adds the padding decoration and the header adapter and attaches the delegate adapter. This
     * leaves the header as the first entry of adapters, and every later rebuild keeps it first.
     */
    @Override
    public void loadDelegates() {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  initAdapter()");
        recyclerView.addItemDecoration(new CommonVlayoutPaddingDecoration(getActivity(), 1, R.id.llRoot, 0));
        topAdapter = new SeriesDirectoryTopAdapter(getActivity());
        adapters.add(topAdapter);
        // At this point adapters holds only the header. initDirectoryAdapter2 later fills in the
        // chapters and calls setAdapters on the same delegate adapter.
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Factory that stores the bundle as the fragment arguments. initData2 reads "courseId" as a
     * long, and "userTrainingNodeId" and "completeStatus" as Serializable Long and Integer.
     */
    public static NewSeriesCourseDirFragment newInstance(Bundle fragmentArgs) {
        NewSeriesCourseDirFragment fragment = new NewSeriesCourseDirFragment();
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    /**
     * Runs on the main thread. The detail is stored even when it is null, but only a non-null
     * detail rebuilds the directory. A stored null makes a later loadPage fetch the detail from
     * the server instead of only setting up the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveSeriesCourseDetail(TransferCourse course) {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  reciveSeriesCourseDetail() ");
        this.seriesDetail = course.detail;
        if (seriesDetail != null) {
            refreshDirectory();
        }
    }

    /**
     * Shared entry point after a detail arrives, used by the TransferCourse handler and by the
     * successful fetch in loadPage. It rebuilds the adapter chain before anything else runs.
     */
    private void refreshDirectory() {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  updateAdapter()  ");
        initDirectoryAdapter2();
        autoPlay2();
    }

    private void autoPlay2() {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  autoPlay() ");
    }

    /**
     * Rebuilds the whole chapter list in this order: header, then for each chapter an optional
     * title, its lesson list and an optional chapter exam, then an optional course exam. Example:
     * chapter A (titled, three lessons, exam), chapter B (untitled, two lessons) and a course exam
     * give six adapters: top, title A, lessons A, exam A, lessons B, course exam. It also adds one
     * player config per lesson, in directory order.
     */
    private void initDirectoryAdapter2() {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  initDirectoryAdapter()  seriesDetail = " + GsonUtils.getGson().toJson(seriesDetail));
        // Clearing adapters and re-adding the reused header keeps the header at index 0.
        // clearItems before addItem keeps the header at exactly one item.
        adapters.clear();
        topAdapter.clearItems();
        topAdapter.addItem(seriesDetail);
        adapters.add(topAdapter);
        // A nonzero value from the detail wins. The inner loop below only replaces it while it is
        // still 0.
        currentSubCourseId = seriesDetail.getCurrentSubCourseId();
        List<Chapter> chapters = seriesDetail.getChapter();
        // Returns before the course-exam entry and before setAdapters. A detail without chapters
        // therefore adds no course exam, and the delegate adapter is not given the rebuilt list.
        if (chapters == null) return;
        for (int i = 0; i < chapters.size(); ++i) {
            // A title row is added only for a non-null, non-empty title. An untitled chapter's
            // lessons follow straight after the previous chapter's rows.
            if (chapters.get(i).getChapterTitle() != null && !chapters.get(i).getChapterTitle().isEmpty()) {
                SeriesDirectoryTitleAdapter titleAdapter = new SeriesDirectoryTitleAdapter(getActivity());
                titleAdapter.addItem(chapters.get(i));
                adapters.add(titleAdapter);
            }
            // Each lesson becomes a PlayerConfig built from the lesson, the series author name and
            // the two training arguments. The configs are added to the player in the same order as
            // the directory.
            for (ChapterCourse chapterCourse : chapters.get(i).getChapterCourseList()) {
                if (currentSubCourseId == 0) {
                    currentSubCourseId = chapterCourse.getId();
                }
                ((NewSeriesCourseDetailActivity) getActivity()).player.addPlayerState2(PlayerConfigFactory.create(getActivity(), new PlayerConfig(chapterCourse, seriesDetail.getAuthorName(), completeStatus, userTrainingNodeId)));
            }
            // Each chapter gets its own lesson adapter, but all of them are given the same
            // selected id. That way exactly one lesson id is highlighted across the whole
            // directory, and playCourse later updates every one of them.
            final SeriesDirectoryContentAdapter direcContentAdapter = new SeriesDirectoryContentAdapter(getActivity());
            direcContentAdapter.addItems(chapters.get(i).getChapterCourseList());
            direcContentAdapter.setSelectedId(currentSubCourseId);
            direcContentAdapter.setCheckable(true);
            direcContentAdapter.setOnItemClickListener(new OnItemClickListener<ChapterCourse>() {
                // Each accepted click resets the current player view, plays the lesson with
                // auto-play and stamps the current config with the click time. Once the oldest
                // stored click is 3000 ms or more old, it is polled and the new click is recorded.
                // Example: clicks at 0, 500, 1000 and 1500, then one at 3100, leave 500, 1000,
                // 1500 and 3100 in the queue.
                @Override
                public void onItemClick(final ChapterCourse course, int position) {
                    LogUtils.error("wingbu", "NewSeriesCourseDirFragment  initDirectoryAdapter()  direcContentAdapter.setOnItemClickListener");
                    //视频防抖，3秒内点击超过4次，不再播放视频
                    if (recentClickTimes.size() == 4) {
                        // The poll drops the oldest of the four stored click times, so the add
                        // below never hits the capacity of 4 and throws. If that oldest click is
                        // under 3000 ms old, this click is ignored and not recorded. Example:
                        // clicks at 0, 500, 1000 and 1500 ms fill the queue; a click at 2000 ms
                        // peeks at 0, sees 2000 - 0 < 3000 and returns.
                        long moreThreeClick = recentClickTimes.peek();
                        if (System.currentTimeMillis() - moreThreeClick < 3000) return;
                        recentClickTimes.poll();
                    }
                    // Only accepted clicks are recorded, so rejected clicks never extend the
                    // window.
                    recentClickTimes.add(System.currentTimeMillis());
                    ((VCollegePlayer) ((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentPlayer()).resetState();
                    // setLastClickTime runs after playCourse returns, so the time lands on
                    // whichever config is current after the switch.
                    playCourse(course, true);
                    ((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentConfig().setLastClickTime(System.currentTimeMillis());
                }
            });

            adapters.add(direcContentAdapter);

            // The chapter exam entry needs a nonzero paper id and a relation flag of exactly 1. It
            // is added right after the chapter's lesson list, and onConfigUnbound depends on that
            // position when it looks two adapters back.
            if (0 != chapters.get(i).getExamPaperId() && chapters.get(i).getIsRelativeExam() == 1) {
                final SeriesChapterExamAdapter chapterExamAdapter = new SeriesChapterExamAdapter(getActivity());
                chapterExamAdapter.addItem(chapters.get(i));
                chapterExamAdapter.setDecorationVisible(true);

                chapterExamAdapter.setOnItemClickListener(new OnItemClickListener<Chapter>() {
                    // The chapter id is stored before navigating, so the next CourseUpdateEvent
                    // refreshes this chapter's exam status. Only a player in state 2 is paused;
                    // other states are left as they are.
                    @Override
                    public void onItemClick(final Chapter chapter, int position) {
                        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  initDirectoryAdapter()   chapterExamAdapter.setOnItemClickListener");
                        selectedChapterId = chapter.getId();
                        // 2: playing
                        if (((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentState() == 2) {
                            ((NewSeriesCourseDetailActivity) getActivity()).player.onVideoPause();
                        }
                        toChapterExam(chapter);
                    }
                });
                adapters.add(chapterExamAdapter);
            }
        }
        // Same rule as the chapter exams: nonzero paper id and relation flag 1. When present, this
        // entry is always the last adapter.
        if (0 != seriesDetail.getExamPaperId() && seriesDetail.getIsRelativeExam() == 1) {
            final SeriesCourseExamAdapter courseExamAdapter = new SeriesCourseExamAdapter(getActivity(), true);
            courseExamAdapter.addItem(seriesDetail);
            courseExamAdapter.setDecorationVisible(false);
            courseExamAdapter.setOnItemClickListener(new OnItemClickListener<SeriesCourseDetail>() {
                @Override
                public void onItemClick(final SeriesCourseDetail courseDetail, int position) {
                    LogUtils.error("wingbu", "NewSeriesCourseDirFragment  initDirectoryAdapter()   courseExamAdapter.setOnItemClickListener");
                    // The series id goes into selectedChapterId. A later CourseUpdateEvent
                    // therefore also requests a chapter profile for this id.
                    selectedChapterId = courseDetail.getId();
                    if (((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentState() == 2) {
                        ((NewSeriesCourseDetailActivity) getActivity()).player.onVideoPause();
                    }
                    toCourseExam(courseDetail);
                }
            });
            adapters.add(courseExamAdapter);
        }
        // Gives the rebuilt list to the delegate adapter. Setting it on the RecyclerView again
        // drops the old views, so every row is bound afresh.
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * 点击播放课程
     *
     * @param course
     * @param needAutoPlay
     */
    private void playCourse(ChapterCourse course, boolean needAutoPlay) {
        // Chooses between leaving playback alone, resuming, reloading or switching. For the same
        // lesson: learned and playing does nothing; learned in any other state is released and
        // reloaded without auto-play; unlearned does nothing or resumes, unless its state is 0 or
        // 6. Every other case, such as a different lesson or the same unlearned lesson at state 0
        // or 6, goes to the full switch below.
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  onItemClickListener()  needAutoPlay = " + needAutoPlay);
        //如果相同课程而且是播放状态，不重新初始化播放器和自动播放。针对“vCollegePlayer”
        // states: 0 normal, 2 playing, 5 paused, 6 completed
        if (((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentConfig().getId() == course.getId()
                && (((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentConfig().isLearned() ||
                ((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentState() != 0
                        && ((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentState() != 6)) {
            // Example: same lesson, learned, state 5. The player is released and initAndAutoPlay2
            // runs with false, so the lesson is reloaded but not started.
            if (((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentConfig().isLearned()) {
                if (((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentState() == 2) {
                    return;
                } else {
                    ((NewSeriesCourseDetailActivity) getActivity()).player.release();
                    ((NewSeriesCourseDetailActivity) getActivity()).player.initAndAutoPlay2(course.getId(), false);
                    return;
                }
            } else {
                if (((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentState() == 2) {
                    return;
                }
                // State 5 resumes. Any other state that is neither 0 nor 6 returns with nothing
                // changed.
                if (((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentState() == 5) {
                    ((NewSeriesCourseDetailActivity) getActivity()).player.onVideoResume();
                }
                return;
            }
        }
        // Cancels the outstanding subscription, if any, before the switch.
        if (subscription != null) {
            subscription.cancel();
            subscription = null;
        }
        // Every lesson adapter keeps its own selected id, so all of them are updated. A single
        // notify on the delegate adapter then redraws the whole list.
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof SeriesDirectoryContentAdapter) {
                ((SeriesDirectoryContentAdapter) adapter).setSelectedId(course.getId());
            }
        }
        delegateAdapter.notifyDataSetChanged();
        ((NewSeriesCourseDetailActivity) getActivity()).player.initAndAutoPlay2(course.getId(), needAutoPlay);
        // record an initial progress entry one second later
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The config is read when the runnable runs, one second later, so the entry goes
                // to whatever lesson is current by then. Start and end are equal, which both
                // recorders accept because they reject only zero and end before start.
                long currentTimeMillis = new Date().getTime();
                PlayerConfig currentConfig = ((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentConfig();
                // Only VIDEO and AUDIO are saved locally. Every other type is posted to the
                // server.
                if (currentConfig.getType() == MediaType.VIDEO || currentConfig.getType() == MediaType.AUDIO) {
                    saveMediaProgress(currentTimeMillis, currentTimeMillis, currentConfig.getId(), currentConfig.getPlaySecond(), currentConfig.getPlayProgress());
                } else {
                    submitCourseProgress(currentConfig.getId(), currentTimeMillis, currentTimeMillis);
                }
            }
        }, 1000);
    }


    /**
     * Each PostChangedEvent schedules its own tip five seconds later, so several events in a row
     * show their tips one after another. Connectivity at run time picks the success or failure
     * text. The tip is cleared and hidden two seconds after it is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubPostChangedEvent(final PostChangedEvent event) {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  onSubPostChangedEvent() PostChangedEvent");
        pendingTipRunnable = new Runnable() {
            @Override
            public void run() {
                // event.postId fills the format argument of whichever string is chosen.
                String tip = getString(NetworkUtils.isNetworkConnected(getActivity())
                        ? R.string.college_changed_defination_success : R.string.college_changed_defination_faild, event.postId);
                TextView viewById = ((VCollegePlayer) ((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentPlayer()).findViewById(R.id.tvTips);
                if (viewById != null) viewById.setText(tip);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The current player is looked up again, so the tip is cleared on
                        // whichever player is current two seconds later.
                        TextView viewById = ((VCollegePlayer) ((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentPlayer()).findViewById(R.id.tvTips);
                        if (viewById != null) {
                            viewById.setText("");
                            viewById.setVisibility(View.GONE);
                        }
                    }
                }, 2 * 1000);
                // Connectivity is checked again here. When offline, the current player's state is
                // released after the tip is set.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    ((VCollegePlayer) ((NewSeriesCourseDetailActivity) getActivity()).player.getCurrentPlayer()).releaseCurrentState();
                }
            }
        };
        // Only the latest tip runnable is kept in the field; onDestroy removes all pending callbacks.
        handler.postDelayed(pendingTipRunnable, 5 * 1000);
    }

    /**
     * Drops a zero start or end and an end before start. Example: start 1000 and end 900 is
     * discarded, while start equal to end is kept. Valid spans become a record keyed by the
     * current user and the lesson id, stored through insertIfNotExists. The method is synchronized
     * on the fragment, so the delayed runnable and player callbacks never run it at the same time.
     */
    private synchronized void saveMediaProgress(long startTime, long endTime, long uniquneId, int playSecond, double playProgress) {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  submitMediaProgress() uniquneId = " + uniquneId);
        if (startTime == 0 || endTime == 0 || endTime < startTime) {
            return;
        }
        MediaParams mediaParams = new MediaParams(null, currentUser.getId(), uniquneId, startTime, endTime, playProgress, playSecond, completeStatus, userTrainingNodeId);
        MediaParamsDBHelper.insertIfNotExists(mediaParams);
        Log.e("cxy", "数据转存本地=" + mediaParams.toString());
    }


    /**
     * 上报课件的学习进度
     *
     * @param courseId
     * @param startTime
     * @param endTime
     */
    private void submitCourseProgress(final long courseId, long startTime, long endTime) {
        // Same time guard as saveMediaProgress. Valid spans are posted as a learn record. Here
        // courseId is the lesson id parameter, which hides the series-id field of the same name.
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  submitProgress()   courseId = " + courseId);
        if (startTime == 0 || endTime == 0 || endTime < startTime) {
            return;
        }

        // The request is subscribed on Schedulers.single(), and the response transformer is also
        // given that scheduler. On success, updateProgressUI runs only while the activity exists
        // and is not finishing.
        courseApi.recordLearn(courseId, startTime, endTime, completeStatus, userTrainingNodeId).subscribeOn(io.reactivex.schedulers.Schedulers.single()).compose(ResponseTransformers.responseTransformerOn(io.reactivex.schedulers.Schedulers.single()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .subscribe(new LoadingSubscriber<CourseStudyProfile>() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                    }

                    @Override
                    public void onSuccess(CourseStudyProfile botResponse) throws Exception {
                        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  submitProgress()   submitCourseLearn onSuccess  = " + courseId);
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        updateProgressUI(botResponse);
                    }
                });
    }

    /**
     * When the lesson is learned, posts three events; the CourseUpdateEvent is also caught by
     * getCourseUpdateEvent here, which refreshes series and chapter status. It then copies the
     * response into the lesson with the same id in each lesson adapter, updates the player config
     * and redraws that adapter.
     */
    private void updateProgressUI(CourseStudyProfile botResponse) {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  submitUI() ");
        if (botResponse.isLearned()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CourseUpdateEvent());
            org.greenrobot.eventbus.EventBus.getDefault().post(new WjEvent());
            // Carries the series id held in the field, not the lesson id from the response.
            org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateCommentStatusEvent(courseId, botResponse.isLearned()));  //评论区域发生更新
        }
        // Without chapters, initDirectoryAdapter2 added no lesson adapters, so there is nothing to
        // update.
        if (seriesDetail.getChapter() == null) return;
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof SeriesDirectoryContentAdapter) {
                for (ChapterCourse subCourse : ((SeriesDirectoryContentAdapter) adapter).getItems()) {
                    if (subCourse.getId() == botResponse.getCourseId()) {
                        subCourse.setLearned(botResponse.isLearned());
                        subCourse.setComplete(botResponse.isComplete());
                        subCourse.setPlayProgress(botResponse.getPlayProgress());
                        subCourse.setLearningProgress(botResponse.getLearningProgress());
                        subCourse.setTotalLearningDuration(botResponse.getTotalLearningDuration());
                        // Only the first material is looked at. A null or empty media type is
                        // filled in by FileUtils.getMaterialType.
                        if (subCourse.getMaterials() != null && !subCourse.getMaterials().isEmpty()) {
                            Material material = (Material) subCourse.getMaterials().get(0);
                            if (material.getMediaType() == null || material.getMediaType().isEmpty()) {
                                material.setMediaType(FileUtils.getMaterialType(material));
                            }
                        }
                        ((NewSeriesCourseDetailActivity) getActivity()).player.updatePlayConfig2(botResponse);
                        ((SeriesDirectoryContentAdapter) adapter).notifyDataSetChanged();
                        // Ends the search in this adapter only. The outer loop still checks the
                        // remaining lesson adapters.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 针对总考试和章节考试
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCourseUpdateEvent(CourseUpdateEvent event) {
        // Starts up to three profile requests: the lesson when the event carries a nonzero id, the
        // series always, and the selected exam entry when selectedChapterId is nonzero. The
        // answers may arrive in any order. Each goes to its own updater, and each updater writes
        // different fields.
        LogUtils.debug("TAG", "CourseUpdateEvent");
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  getCourseUpdateEvent() CourseUpdateEvent");
        long courseId = event.getCourseId();
        if (0 != courseId) {
            apiClient.getUserCourseProfile(courseId)
                    .compose(ResponseTransformers.responseTransformer())
                    .subscribe(new LoadingSubscriber<CourseStudyProfile>(getActivity(), false) {
                        @Override
                        public void handleError(Throwable e) {
                            super.handleError(e);
                        }

                        @Override
                        public void onSuccess(CourseStudyProfile botResponse) throws Exception {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            updateProgressUI(botResponse);
                        }
                    });
        }

        // Runs for every event, so seriesDetail must already be set when a CourseUpdateEvent
        // arrives.
        apiClient.getUserCourseProfile(seriesDetail.getId())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<CourseStudyProfile>(getActivity(), false) {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                    }

                    @Override
                    public void onSuccess(CourseStudyProfile botResponse) throws Exception {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        updateCourseUI(botResponse);
                    }
                });

        // Stays 0 until an exam entry has been clicked. Until then, no chapter profile is
        // requested.
        if (0 != selectedChapterId) {
            apiClient.getUserChapterProfile(selectedChapterId)
                    .compose(ResponseTransformers.responseTransformer())
                    .subscribe(new LoadingSubscriber<CourseStudyProfile>(getActivity(), false) {
                        @Override
                        public void handleError(Throwable e) {
                            super.handleError(e);
                        }

                        @Override
                        public void onSuccess(CourseStudyProfile botResponse) throws Exception {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            updateChapterUI(botResponse);
                        }
                    });
        }

    }

    /**
     * Any CourseStudyProfile posted on the bus is applied exactly like a learn-record response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCourse(CourseStudyProfile botResponse) {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  updateCourse() CourseStudyProfile");
        updateProgressUI(botResponse);
    }

    /**
     * Copies exam status and completion into the shared detail. It then posts that detail object
     * itself and a comment-status event carrying the series id and completion. Finally it redraws
     * each course-exam adapter that holds an item.
     */
    private void updateCourseUI(CourseStudyProfile botResponse) {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  submitCourseUI() ");
        //更新考试状态  完成情况
        seriesDetail.setExamStatus(botResponse.getExamStatus());
        seriesDetail.setComplete(botResponse.isComplete());
        // Subscribers receive the very detail object the directory uses, already carrying the new
        // exam status and completion.
        org.greenrobot.eventbus.EventBus.getDefault().post(seriesDetail);
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateCommentStatusEvent(seriesDetail.getId(), seriesDetail.isComplete()));
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof SeriesCourseExamAdapter) {
                // An adapter with no items is skipped.
                if (((SeriesCourseExamAdapter) adapter).getItems().size() != 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 针对章节考试
     *
     * @param botResponse
     */
    private void updateChapterUI(CourseStudyProfile botResponse) {
        // Writes the response's exam status into the first chapter whose id matches, then redraws
        // the chapter-exam adapters that hold items. Example: the response carries chapter id 0
        // and selectedChapterId is 42, so 42 is written into the response and chapter 42 receives
        // the status.
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  submitChapterUI() ");
        List<Chapter> chapters = seriesDetail.getChapter();
        if (chapters == null) return;
        if (0 == botResponse.getCurrentCourseChapterId()) { //未返回章节id时，使用当前选中的章节id
            // This changes the response object itself, not a copy.
            botResponse.setCurrentCourseChapterId(selectedChapterId);
        }
        for (int i = 0; i < chapters.size(); ++i) {
            if (botResponse.getCurrentCourseChapterId() == chapters.get(i).getId()) {
                chapters.get(i).setExamStatus(botResponse.getExamStatus());
                break;
            }
        }
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof SeriesChapterExamAdapter) {
                if (((SeriesChapterExamAdapter) adapter).getItems().size() != 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Cancels the subscription and removes every pending handler callback. This stops the
     * one-second progress entry and the tip runnables from running after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  onDestroy() ");
        if (subscription != null) subscription.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The page number is only logged. With a detail already present, only the player is set up.
     * Otherwise the detail is fetched, and the directory is rebuilt before initPlayerCover. That
     * order sets currentSubCourseId and the player configs before initAndCachePlay uses them.
     */
    @Override
    void loadPage(int page) {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  loadMore()   index = " + page);
        if (seriesDetail != null) {
            initPlayerCover();
        } else {
            ApiClients.getLogApi().getSeriesCourseDetail(courseId)
                    .compose(ResponseTransformers.responseTransformer())
                    .subscribe(new LoadingSubscriber<SeriesCourseDetail>(getActivity(), true) {
                        @Override
                        public void onSuccess(SeriesCourseDetail seriesCourseDetail) throws Exception {
                            seriesDetail = seriesCourseDetail;
                            if (seriesDetail != null) {
                                refreshDirectory();
                                initPlayerCover();
                            } else {
                                // A successful response with a null detail shows only a warning
                                // toast. The directory and the player are left untouched.
                                ToastImage.showTipToast(getActivity(), R.string.college_course_load_error, R.drawable.college_toast_warning_icon);
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            // The list is hidden for every error. NoDataException shows the
                            // load-error title, and UnknownHostException also swaps in the
                            // no-network image. Other errors just hide the list and go to the base
                            // handler.
                            recyclerView.setVisibility(View.GONE);
                            if (e instanceof NoDataException) {
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyTitle.setText(R.string.college_course_load_error);
                            } else if (e instanceof UnknownHostException) {
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyView.setVisibility(View.VISIBLE);
                                ((NewSeriesCourseDetailActivity) getActivity()).ivEmptyBack.setImageResource(R.drawable.college_nonet_data);
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyTitle.setVisibility(View.VISIBLE);
                                ((NewSeriesCourseDetailActivity) getActivity()).emptyTitle.setText(R.string.college_no_network);
                            }
                            super.handleError(e);

                        }
                    });
        }

    }

    /**
     * Sets the cover, starts danmu with the user code, preloads currentSubCourseId, and installs
     * the progress listener. From then on, player progress reaches saveMediaProgress or
     * submitCourseProgress through that listener.
     */
    private void initPlayerCover() {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  initPlayerConver()  ");
        ((NewSeriesCourseDetailActivity) getActivity()).player.setCoverUrl(seriesDetail.getCoverUrl());
        ((NewSeriesCourseDetailActivity) getActivity()).player.initDanmu2(currentUser.getUserCode());
        ((NewSeriesCourseDetailActivity) getActivity()).player.initAndCachePlay(currentSubCourseId);
        ((NewSeriesCourseDetailActivity) getActivity()).player.setiProgressChangeListener(new ProgressChangeListener() {
            @Override
            public boolean onProgressChanged(long comsumerProgress, long uitEndProgress, long uniquneId, int playSecond, double playProgress, MediaType mediaType) {
                LogUtils.error("wingbu", "NewSeriesCourseDirFragment  initPlayerConver() setiProgressChangeListener " +
                        "  comsumerProgress  start = " + comsumerProgress + "  end = " + uitEndProgress +
                        "  uniquneId = " + uniquneId + "  playSecond = " + playSecond + "  playProgress =  " + playProgress);
                if (mediaType == MediaType.AUDIO || mediaType == MediaType.VIDEO) {
                    saveMediaProgress(comsumerProgress, uitEndProgress, uniquneId, playSecond, playProgress);
                    return true;
                } else if (mediaType == MediaType.DOCUMENT) {    //文档播放更新进度
                    submitCourseProgress(uniquneId, comsumerProgress, uitEndProgress);
                }
                return false;
            }

            @Override
            public void onConfigBound(PlayerConfig playerConfig) {
                if (!playerConfig.isLearned()) {
                    if (playerConfig.getType() == MediaType.VIDEO) {

                    }

                }
            }

            @Override
            public void onConfigUnbound(PlayerConfig playerConfig) {
                // For each lesson adapter, any lesson whose id matches the unbound config is
                // played without auto-play. There is one exception: if the match is the adapter's
                // first lesson and the adapter two places back is a chapter exam, the method
                // returns and plays nothing. Example: top, title A, lessons A, exam A, title B,
                // lessons B; unbinding B's first lesson returns, because index 5 minus 2 is exam
                // A.
                if (playerConfig != null) {
                    for (DelegateAdapter.Adapter adapter : adapters) {
                        if (adapter instanceof SeriesDirectoryContentAdapter) {
                            int index = 0;
                            for (ChapterCourse item : ((SeriesDirectoryContentAdapter) adapter).getItems()) {
                                if (index == 0) {
                                    // indexOf finds the adapter in the list. The check that the
                                    // index is above 1 keeps the index minus 2 inside the list.
                                    int currentAdapterIndex = adapters.indexOf(adapter);
                                    if (currentAdapterIndex > 1 && adapters.get(currentAdapterIndex - 2) instanceof SeriesChapterExamAdapter) {
                                        if (playerConfig.getId() == item.getId()) {
                                            return;
                                        }
                                    }
                                }
                                if (playerConfig.getId() == item.getId()) {
                                    playCourse(item, false);
                                }
                                index++;
                            }
                        }
                    }
                }
            }


            @Override
            public void onConfigUpdated(PlayerConfig playerConfig) {
                if (!playerConfig.isLearned()) {
                    if (playerConfig.getType() == MediaType.VIDEO) {

                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecivedTbsEvent(OnTbsLearnedEvent onTbsLearnedEvent) {
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  OnTbsLearnedEvent() detailPlayer.switch2Next()");
        ((NewSeriesCourseDetailActivity) getActivity()).player.switchToNext();
    }

    /**
     * 更新学习进度
     *
     * @param updatePregressEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdapter(UpdatePregressEvent updatePregressEvent) {
        // event.position is compared with lesson ids, not list positions. Each lesson adapter
        // holding that lesson gets the new play progress and is redrawn.
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  updateAdapter() UpdatePregressEvent ");
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof SeriesDirectoryContentAdapter) {
                for (ChapterCourse subCourse : ((SeriesDirectoryContentAdapter) adapter).getItems()) {
                    if (subCourse.getId() == updatePregressEvent.position) {
                        subCourse.setPlayProgress(updatePregressEvent.progress);
                        ((SeriesDirectoryContentAdapter) adapter).notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 进入课程考试
     *
     * @param seriesDetail
     */
    private void toCourseExam(final SeriesCourseDetail seriesDetail) {
        // Status 0 opens the exam paper straight away, with the training arguments and the series
        // title. Status 1 shows the choice dialog. Statuses 2 and 3 look up the records of this
        // paper, a first page of 20 at pageNum, and open the record screen if any exist. Other
        // status values do nothing.
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  toExam()");
        switch (seriesDetail.getExamStatus()) {
            case 0: //可考
                Bundle bundle = new Bundle();
                bundle.putLong("FLAG_PAPER_ID", seriesDetail.getExamPaperId());
                bundle.putString("FLAG_TITLE", getString(R.string.college_exam));
                bundle.putBoolean("FLAG_INTERVAL", false);
                bundle.putBoolean("FLAG_IS_FINISH", false);
                bundle.putBoolean("FLAG_WINDOW_PROGRESS_ENABLE", false);
                bundle.putBoolean("FLAG_ALWAYS_SHOW_START", true);
                bundle.putSerializable("userTrainingNodeId", userTrainingNodeId);
                bundle.putSerializable("completeStatus", completeStatus);
                bundle.putString("FLAG_SER_PAPER_NAME", seriesDetail.getTitle());
                ActivityLauncher.openMockPaper(getActivity(), bundle);
                break;
            case 1: //课程补考
                showCourseExamSelect(seriesDetail);
                break;
            case 2: //考试有更新需要补考
                // The fetched records are used only to see whether any exist. CourseExamActivity
                // receives just the paper id and title. An EmptyException shows a toast and skips
                // the base error handler.
                apiClient.listPaperRecords(seriesDetail.getExamPaperId(), pageNum, 20)
                        .compose(ResponseTransformers.responseTransformer())
                        .subscribe(new LoadingSubscriber<List<ExamPaper>>(getActivity(), false) {
                            @Override
                            public void onSuccess(List<ExamPaper> bean) throws Exception {
                                Bundle bundle = new Bundle();
                                bundle.putLong("FLAG_PAPER_ID", seriesDetail.getExamPaperId());
                                bundle.putString("FLAG_SER_PAPER_NAME", seriesDetail.getTitle());
                                ActivityLauncher.startActivityInPackage(getActivity(), CourseExamActivity.class, bundle);
                            }

                            @Override
                            public void handleError(Throwable e) {
                                if (e instanceof EmptyException) {
                                    showToast(R.string.college_exam_has_update_no_history);
                                    return;
                                }
                                super.handleError(e);
                            }
                        });
                break;
            case 3: //考试停考
                // Same lookup as status 2, but an empty history shows the toast for a stopped
                // exam.
                apiClient.listPaperRecords(seriesDetail.getExamPaperId(), pageNum, 20)
                        .compose(ResponseTransformers.responseTransformer())
                        .subscribe(new LoadingSubscriber<List<ExamPaper>>(getActivity(), false) {
                            @Override
                            public void onSuccess(List<ExamPaper> bean) throws Exception {
                                Bundle bundle = new Bundle();
                                bundle.putLong("FLAG_PAPER_ID", seriesDetail.getExamPaperId());
                                bundle.putString("FLAG_SER_PAPER_NAME", seriesDetail.getTitle());
                                ActivityLauncher.startActivityInPackage(getActivity(), CourseExamActivity.class, bundle);
                            }

                            @Override
                            public void handleError(Throwable e) {
                                if (e instanceof EmptyException) {
                                    showToast(R.string.college_no_exam_when_course_finish_no_history);
                                    return;
                                }
                                super.handleError(e);
                            }
                        });
                break;
        }
    }

    /**
     * 进入章节考试
     *
     * @param chapter
     */
    private void toChapterExam(final Chapter chapter) {
        // Uses the same status branches as toCourseExam, but with the chapter's paper id, and with
        // the chapter title as the paper name.
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  toExam()  2 ");
        switch (chapter.getExamStatus()) {
            case 0: //可考
                Bundle bundle = new Bundle();
                bundle.putLong("FLAG_PAPER_ID", chapter.getExamPaperId());
                bundle.putString("FLAG_TITLE", getString(R.string.college_exam));
                bundle.putBoolean("FLAG_INTERVAL", false);
                bundle.putBoolean("FLAG_IS_FINISH", false);
                bundle.putBoolean("FLAG_WINDOW_PROGRESS_ENABLE", false);
                bundle.putBoolean("FLAG_ALWAYS_SHOW_START", true);
                bundle.putSerializable("userTrainingNodeId", userTrainingNodeId);
                bundle.putSerializable("completeStatus", completeStatus);
                bundle.putString("FLAG_SER_PAPER_NAME", chapter.getChapterTitle());
                ActivityLauncher.openMockPaper(getActivity(), bundle);
                break;
            case 1: //有历史考试记录
                showChapterExamSelect(chapter);
                break;
            case 2: //章节考试已更新
                // The records serve only as an existence check. With none, EmptyException shows
                // the exam-updated toast instead of opening the record screen.
                apiClient.listPaperRecords(chapter.getExamPaperId(), pageNum, 20)
                        .compose(ResponseTransformers.responseTransformer())
                        .subscribe(new LoadingSubscriber<List<ExamPaper>>(getActivity(), false) {
                            @Override
                            public void onSuccess(List<ExamPaper> bean) throws Exception {
                                Bundle bundle = new Bundle();
                                bundle.putLong("FLAG_PAPER_ID", chapter.getExamPaperId());
                                bundle.putString("FLAG_SER_PAPER_NAME", chapter.getChapterTitle());
                                ActivityLauncher.startActivityInPackage(getActivity(), CourseExamActivity.class, bundle);
                            }

                            @Override
                            public void handleError(Throwable e) {
                                if (e instanceof EmptyException) {
                                    showToast(R.string.college_exam_has_update_no_history);
                                    return;
                                }
                                super.handleError(e);
                            }
                        });
                break;
            case 3: //考试停考，只有有历史记录时还能参加
                // An empty history shows the stopped-exam toast. Otherwise the record screen opens
                // for this chapter's paper.
                apiClient.listPaperRecords(chapter.getExamPaperId(), pageNum, 20)
                        .compose(ResponseTransformers.responseTransformer())
                        .subscribe(new LoadingSubscriber<List<ExamPaper>>(getActivity(), false) {
                            @Override
                            public void onSuccess(List<ExamPaper> bean) throws Exception {
                                Bundle bundle = new Bundle();
                                bundle.putLong("FLAG_PAPER_ID", chapter.getExamPaperId());
                                bundle.putString("FLAG_SER_PAPER_NAME", chapter.getChapterTitle());
                                ActivityLauncher.startActivityInPackage(getActivity(), CourseExamActivity.class, bundle);                            }

                            @Override
                            public void handleError(Throwable e) {
                                if (e instanceof EmptyException) {
                                    showToast(R.string.college_no_exam_when_course_finish_no_history);
                                    return;
                                }
                                super.handleError(e);
                            }
                        });
                break;
        }
    }

    /**
     * 考试选择
     *
     * @param seriesDetail
     */
    private void showCourseExamSelect(final SeriesCourseDetail seriesDetail) {
        // A one-column dialog with two rows, records and retake, plus a cancel button. The records
        // row opens the record screen only if the paper has records, and otherwise shows a toast.
        // The retake row launches the paper with the same bundle as status 0 in toCourseExam.
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  showExamSelect() ");
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.college_exam_record));
        items.add(getString(R.string.college_re_exam));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        // Every row spans the single column, so each item sits on its own line.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        CircleDialog.Builder b2 = new CircleDialog.Builder();
        b2.setTitle(getString(R.string.college_please_select));
        b2.configItems(new ConfigItems() {
            @Override
            public void onConfig(ItemsParams params) {
                // Sets the divider height between dialog items to 0.
                params.dividerHeight = 0;
            }
        });
        b2.setItems(items, gridLayoutManager, new OnRvItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                switch (position) {
                    case 0:  //考试记录
                        apiClient.listPaperRecords(seriesDetail.getExamPaperId(), pageNum, 20)
                                .compose(ResponseTransformers.responseTransformer())
                                .subscribe(new LoadingSubscriber<List<ExamPaper>>(getActivity(), false) {
                                    @Override
                                    public void onSuccess(List<ExamPaper> bean) throws Exception {
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("FLAG_PAPER_ID", seriesDetail.getExamPaperId());
                                        bundle.putString("FLAG_SER_PAPER_NAME", seriesDetail.getTitle());
                                        ActivityLauncher.startActivityInPackage(getActivity(), CourseExamActivity.class, bundle);
                                    }

                                    @Override
                                    public void handleError(Throwable e) {
                                        if (e instanceof EmptyException) {
                                            showToast(R.string.college_exam_has_update_re_exam);
                                            return;
                                        }
                                        super.handleError(e);
                                    }

                                });
                        break;
                    case 1:  //补考
                        Bundle bundle = new Bundle();
                        bundle.putLong("FLAG_PAPER_ID", seriesDetail.getExamPaperId());
                        bundle.putString("FLAG_TITLE", getString(R.string.college_exam));
                        bundle.putBoolean("FLAG_INTERVAL", false);
                        bundle.putBoolean("FLAG_IS_FINISH", false);
                        bundle.putBoolean("FLAG_WINDOW_PROGRESS_ENABLE", false);
                        bundle.putBoolean("FLAG_ALWAYS_SHOW_START", true);
                        bundle.putSerializable("userTrainingNodeId", userTrainingNodeId);
                        bundle.putSerializable("completeStatus", completeStatus);
                        bundle.putString("FLAG_SER_PAPER_NAME", seriesDetail.getTitle());
                        ActivityLauncher.openMockPaper(getActivity(), bundle);
                        break;
                }
                return true;
            }
        });
        b2.setNegative(getString(R.string.college_cancel), null);
        b2.show(getActivity().getSupportFragmentManager());
    }

    /**
     * 考试选择
     *
     * @param chapter
     */
    private void showChapterExamSelect(final Chapter chapter) {
        // Same dialog as showCourseExamSelect, but it uses the chapter's paper id, and its title
        // as the paper name, for both the records row and the retake row.
        LogUtils.error("wingbu", "NewSeriesCourseDirFragment  showExamSelect()  2 ");
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.college_exam_record));
        items.add(getString(R.string.college_re_exam));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        CircleDialog.Builder b2 = new CircleDialog.Builder();
        b2.setTitle(getString(R.string.college_please_select));
        b2.configItems(new ConfigItems() {
            @Override
            public void onConfig(ItemsParams params) {
                params.dividerHeight = 0;
            }
        });
        b2.setItems(items, gridLayoutManager, new OnRvItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                switch (position) {
                    case 0:  //考试记录
                        apiClient.listPaperRecords(chapter.getExamPaperId(), pageNum, 20)
                                .compose(ResponseTransformers.responseTransformer())
                                .subscribe(new LoadingSubscriber<List<ExamPaper>>(getActivity(), false) {
                                    @Override
                                    public void onSuccess(List<ExamPaper> bean) throws Exception {
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("FLAG_PAPER_ID", chapter.getExamPaperId());
                                        bundle.putString("FLAG_SER_PAPER_NAME", chapter.getChapterTitle());
                                        ActivityLauncher.startActivityInPackage(getActivity(), CourseExamActivity.class, bundle);
                                    }

                                    @Override
                                    public void handleError(Throwable e) {
                                        // In this dialog the toast is shown for EmptyException,
                                        // and the base handler is skipped then.
                                        if (e instanceof EmptyException) {
                                            showToast(R.string.college_exam_has_update_re_exam);
                                            return;
                                        }
                                        super.handleError(e);
                                    }

                                });
                        break;
                    case 1:  //补考
                        // Same launch bundle as status 0 in toChapterExam, so a retake opens
                        // exactly like a first attempt.
                        Bundle bundle = new Bundle();
                        bundle.putLong("FLAG_PAPER_ID", chapter.getExamPaperId());
                        bundle.putString("FLAG_TITLE", getString(R.string.college_exam));
                        bundle.putBoolean("FLAG_INTERVAL", false);
                        bundle.putBoolean("FLAG_IS_FINISH", false);
                        bundle.putBoolean("FLAG_WINDOW_PROGRESS_ENABLE", false);
                        bundle.putBoolean("FLAG_ALWAYS_SHOW_START", true);
                        bundle.putSerializable("userTrainingNodeId", userTrainingNodeId);
                        bundle.putSerializable("completeStatus", completeStatus);
                        bundle.putString("FLAG_SER_PAPER_NAME", chapter.getChapterTitle());
                        ActivityLauncher.openMockPaper(getActivity(), bundle);
                        break;
                }
                return true;
            }
        });
        b2.setNegative(getString(R.string.college_cancel), null);
        b2.show(getActivity().getSupportFragmentManager());
    }


}
