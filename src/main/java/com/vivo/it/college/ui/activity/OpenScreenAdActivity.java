/*
 * Full-screen opening ad that shows the image of the Ad passed in the intent and counts down three
 * seconds on the skip label before opening MainActivity. Tapping skip cancels the countdown
 * subscription and opens MainActivity at once. Tapping the image routes by the ad's business type
 * to a course, category, public course, questionnaire or teacher screen and then records the click
 * on the server.
 */
package com.vivo.it.college.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.utils.ExtraKeys;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Ad;
import com.vivo.it.college.bean.CourseCategory;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.StatusBarUtils;

import org.reactivestreams.Subscription;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class OpenScreenAdActivity extends BaseActivity {
    SimpleDraweeView adView;
    Ad ad;

    private TextView skipText;

    /**
     * Holds the countdown's Subscription, stored in onStart, so a skip tap can stop the countdown.
     */
    private Subscription countdownDisposable;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_image_ad;
    }

    @Override
    void initViews() {
        adView = findViewById(R.id.sdvAd);
        skipText = findViewById(R.id.tvSkip);

        ImageLoadUtils.displayImage(this, adView, ad.getImageUrl());

        startCountdown();

        skipText.setOnClickListener(view -> onSkipClick(view));
        adView.setOnClickListener(view -> onAdClick(view));
    }

    @Override
    void initData() {
        // Must run before initViews, which uses ad immediately; a missing extra leaves ad null.
        ad = (Ad) intentExtras.getSerializable(Ad.class.getSimpleName());
    }

    /**
     * Sets the full set of layout and hide flags in one call; setSystemUiVisibility replaces
     * whatever flags were set before.
     */
    public void hideSystemBars() {
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        //Android4.4(API 19)以后API里才有这个属性，之前版本隐藏状态栏SDK不支持
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;//黏性沉浸式
        } else {
            uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        //设置
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(uiFlags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The white status bar set here is made transparent again in onResume on LOLLIPOP and
        // later.
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.college_white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*
         * 全屏显示，透明状态栏并隐藏系统栏
         */
        try {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // These layout flags are set again by hideSystemBars, which overwrites them with its
            // full set.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            }

            hideSystemBars();
        } catch (Exception e) {
        }
    }

    private void startCountdown() {
        Flowable
                .create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(FlowableEmitter<String> e) throws Exception {
                        // Emits the college_skip_sec text for 3, 2 and 1 one second apart, about
                        // three seconds in all; the sleeping happens on an io thread and each
                        // label is delivered on the main thread.
                        for (int i = 3; i > 0; i--) {
                            e.onNext(getString(R.string.college_skip_sec, i + ""));
                            Thread.sleep(1000);
                        }
                        e.onComplete();
                    }
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The end of the countdown goes on to the main screen as skip does, unless
                        // the ad has opened another screen in front.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            ActivityLauncher.startActivity(OpenScreenAdActivity.this, MainActivity.class);
                        }
                    }

                    @Override
                    public void onStart(Subscription c) {
                        super.onStart(c);

                        countdownDisposable = c;
                    }

                    @Override
                    public void onSuccess(String result) throws Exception {
                        // Runs on the main thread because of observeOn, so the label can be
                        // updated here.
                        skipText.setText(result);
                    }
                });
    }

    private void onSkipClick(View v) {
        // Null until the subscription has started.
        if (countdownDisposable != null) {
            countdownDisposable.cancel();
        }

        // Opens MainActivity whether or not the countdown was still running.
        ActivityLauncher.startActivity(this, MainActivity.class);
    }

    private void onAdClick(View v) {
        // Without a business type nothing opens and no click is recorded.
        if (TextUtils.isEmpty(ad.getBusinessType())) {
            return;
        }

        switch (ad.getBusinessType()) {
            case "COURSE":
                Bundle bundle = new Bundle();
                bundle.putLong("courseId", ad.getBusinessId());
                CourseDetailLauncher.openCourseDetail(this, bundle, ad.getCourseType());
                break;

            case "CATEGORY":
                CourseCategory courseCategory = ad.getCategoryMore();
                // FLAG_INDEX is 0 when nothing matches, otherwise the matching child's position
                // plus one: a selected child at position 2 gives 3. If several children match, the
                // last one wins.
                int index = 0;
                // With no category nothing opens, but the click is still recorded below.
                if (courseCategory != null) {

                    bundle = new Bundle();
                    bundle.putSerializable(ExtraKeys.KEY_DATA, courseCategory);

                    if (courseCategory.getChild() != null && courseCategory.getSelectData() != null) {
                        for (int i = 0; i < courseCategory.getChild().size(); i++) {
                            if (((CourseCategory) courseCategory.getChild().get(i)).getId() == courseCategory.getSelectData().getId()) {
                                index = i + 1;
                            }
                        }
                    }

                    bundle.putInt("FLAG_INDEX", index);

                    ActivityLauncher.startActivityInPackage(this, KnowledgeListActivity.class, bundle);
                }

                break;

            case "PUBLIC":
                bundle = new Bundle();
                bundle.putLong("courseId", ad.getBusinessId());

                ActivityLauncher.startActivityInPackage(this, PublicCourseDetailActivity.class, bundle);
                break;

            case "PAPER":
                // The questionnaire screen is opened without passing any id.
                ActivityLauncher.startActivity(this, QuestionnaireActivity.class);
                break;

            case "TEACHER":
                // 传递专家ID
                if (0 != ad.getBusinessId()) {
                    Bundle ebundle = new Bundle();
                    ebundle.putLong("FLAG_TEACHER_ID", ad.getBusinessId());
                    ActivityLauncher.startActivityInPackage(this, TeacherDetailsActivity.class, ebundle);
                } else {
                    // A zero id opens nothing and shows the empty-data toast, but the click is
                    // still recorded.
                    Toast.makeText(this, R.string.college_empty_data, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

        // Reached for every non-empty business type, including ones no case handles.
        reportAdView();
    }

    private void reportAdView() {
        if (ad.getBusinessType() != null) {
            apiService
                    .recordAdClick(ad.getId(), ad.getBusinessId(), ad.getBusinessType())
                    .compose(ResponseTransformers.responseTransformer())
                    .subscribe(new LoadingSubscriber<String>() {
                        // The response is not used; only the request matters.
                        @Override
                        public void onSuccess(String data) throws Exception {

                        }
                    });
        }
    }
}
