/*
 * Stress screen for the media-learning log endpoint. onCreate binds the views and starts four
 * threads. Each thread sends 100 submitMediaLearning calls whose begin and end are both the
 * current time, so 400 requests are issued in total. Each success is logged with its thread id and
 * loop index, and errors are ignored.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.CourseStudyProfile;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;

import java.util.Date;

public class TestActivity extends BaseActivity {

    @BindView(R.id.btnTest)
    Button btnTest;

    @BindView(R.id.tvSuccessCount)
    TextView tvSuccessCount;

    @BindView(R.id.tvFailCount)
    TextView tvFailCount;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_test;
    }

    @Override
    void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the btnTest click to this activity.
        ButterKnife.bind(this);

        // Thread ids 1 to 4 serve only as labels in the log lines.
        startRequestThreads(1);
        startRequestThreads(2);
        startRequestThreads(3);
        startRequestThreads(4);

    }

    // Fires 100 requests from a new background thread to exercise concurrent calls
    private void startRequestThreads(int threadId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each iteration takes a fresh timestamp and uses it for both begin and end; for
                // example, both are 1000 for a given call.
                for (int i = 0; i < 100; i++) {
                    long date = new Date().getTime();
                    requestStudyProfile(19727, date, date, threadId, i);

                }
            }
        }).start();
    }

    private void requestStudyProfile(long userId,long date, long endDate, int threadId, int i) {
        // A zero begin or end time, or an end earlier than the begin, skips the request; equal
        // times pass every check.
        Long beginDate = null;
        if (date == 0) {
            return;
        } else {
            beginDate = date;
        }

        Long finalEndDate = null;
        if (endDate == 0) {
            return;
        } else {
            finalEndDate = endDate;
        }
        if (finalEndDate < beginDate) {
            return;
        }
        // Subscription, observation and the response transform are all pointed at
        // Schedulers.single().
        ApiClients.getLogApi().submitMediaLearning(userId, beginDate, finalEndDate, 0.0, 0)
                .observeOn(io.reactivex.schedulers.Schedulers.single()).subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .compose(ResponseTransformers.<CourseStudyProfile>responseTransformerOn(io.reactivex.schedulers.Schedulers.single()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .subscribe(new LoadingSubscriber<CourseStudyProfile>() {
                    @Override
                    public void onSuccess(CourseStudyProfile msg) throws Exception {
                        Log.e("cxy", "请求成功,threadId=" + threadId + ",i=" + i);
                    }

                    // Failures are dropped without logging, so only successes appear in the log.
                    @Override
                    public void handleError(Throwable throwable) {

                    }
                });
    }


    @Override
    void initData() {

    }

    /**
     * Wired to btnTest by TestActivity_ViewBinding; the body is empty.
     */
    @OnClick(R.id.btnTest)
    public void onViewClicked() {

    }
}
