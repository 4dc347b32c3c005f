/*
 * Abstract base for the app's screens. onCreate applies the secure flag, status-bar color and
 * portrait lock, inflates the subclass layout and binds views. It then loads the intent extras,
 * the stored user and the API clients before calling initData, setupToolbar and initViews in that
 * order, so the shared fields are ready for those hooks. After that it adds the watermark when
 * needsWatermark is true, registers on the default EventBus and may start the learning-map poll.
 * Token-check and account-deleted events can end in a dialog that clears the stored user and
 * restarts at LoginActivity. Helpers cover title casing, toasts, density scaling and APK
 * installation.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.LearningMapResult;
import com.vivo.it.college.bean.Response;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.enumpackage.UserType;
import com.vivo.it.college.bean.event.CheckEvent;
import com.vivo.it.college.bean.event.DeleteUserEvent;
import com.vivo.it.college.bean.event.UpdateLearningApi;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.ApiService;
import com.vivo.it.college.http.CollegeApiService;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.widget.CourseOverDialog;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.utils.LanguageManager;
import com.vivo.it.college.utils.PathManager;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.StatusBarUtils;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.parallax.ParallaxBack;
import com.vivo.it.college.utils.parallax.SwipeBackHelper;
import com.yanzhenjie.permission.FileProvider;
import com.yanzhenjie.permission.install.InstallRequest;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.vivo.it.college.utils.ExtraKeys;

@ParallaxBack
public abstract class BaseActivity extends AppCompatActivity
    implements ExtraKeys {

  /**
   * These URLs are mutable statics shared by every screen; they start with the defaults shown and
   * are rebuilt by updateHostUrls.
   */
  public static String TEACHER_LEVEL_RULE_URL =
      "https://learning.example/teacher-level-rule.html";
  public static String LEARN_MAP_PREVIEW_URL =
      "https://learning.example/learn-map-preview.html";
  public static String PLACEHOLDER_IMAGE_URL =
      "https://learning.example/college/file/2efc0697-3fb7-4260-8b3e-9e8ef308c48d.png";
  public static String UPLOAD_FILE_URL =
      "https://learning.example/college/app/user/uploadFile";
  /**
   * toolbar
   */
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  /**
   * 水印父布局
   */
  @BindView(android.R.id.content)
  FrameLayout contentLayout;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  protected ApiService apiService;
  protected CollegeApiService courseApi;
  /**
   * 用户
   */
  protected User user;
  /**
   * sharePreference
   */
  protected PrefObjectStore sharedPrefs;
  /**
   * Set when a token dialog opens and cleared by that dialog's button, so repeated CheckEvents or
   * errors do not stack dialogs.
   */
  boolean isTokenErrorShowing = false;
  protected Bundle intentExtras;

  /**
   * Reads the "host" value from the default preference file and rebuilds all four URLs from it;
   * when it is null or empty the current values stay as they are.
   */
  public static void updateHostUrls() {
    PrefObjectStore preferences = PrefObjectStore
        .getInstance(LearningApp.getInstance(), "ShareprefrenceDefaultFile");
    String host =
        preferences.getObject("host", String.class);
    if (!TextUtils.isEmpty(host)) {
      TEACHER_LEVEL_RULE_URL = host + "/teacher-level-rule.html";
      LEARN_MAP_PREVIEW_URL = host + "/learn-map-preview.html";
      PLACEHOLDER_IMAGE_URL =
          host + "/college/file/2efc0697-3fb7-4260-8b3e-9e8ef308c48d.png";
      UPLOAD_FILE_URL = host + "/college/app/user/uploadFile";
    }
  }

  /**
   * 设置布局的密度
   *
   * @param designPx 布局设计基准的尺寸(宽或高)
   * @param isWidth true：代表设计图的基本尺寸是宽，否则是高
   */
  protected void setDesignDensity(int designPx, boolean isWidth) {
    // System metrics keep the unscaled device values and are only read, so restoreSystemDensity
    // can return to them later.
    DisplayMetrics sysDisplayMetrics = Resources.getSystem().getDisplayMetrics();
    DisplayMetrics appDisplayMetrics = LearningApp.getInstance().getResources().getDisplayMetrics();
    DisplayMetrics activityDisplayMetrics = getResources().getDisplayMetrics();

    // Density becomes screen pixels per design unit, e.g. widthPixels 1080 with designPx 360 gives
    // 3.0, so 360dp spans the full width.
    activityDisplayMetrics.density =
        isWidth ? (float) activityDisplayMetrics.widthPixels / (float) designPx :
        (float) activityDisplayMetrics.heightPixels / designPx;
    // Keeps the user's font-scale ratio: a system scaledDensity of 3.3 over density 3.0 is 1.1,
    // and 1.1 times the new 3.0 gives 3.3.
    activityDisplayMetrics.scaledDensity =
        (((float) sysDisplayMetrics.scaledDensity / sysDisplayMetrics.density) * activityDisplayMetrics.density);
    // Recomputed from the 160-dpi baseline, e.g. density 3.0 gives 480.
    activityDisplayMetrics.densityDpi = (int) (160 * activityDisplayMetrics.density);

    // Copied into the application's metrics as well, so resources resolved through the application
    // context use the same scale.
    appDisplayMetrics.density = activityDisplayMetrics.density;
    appDisplayMetrics.scaledDensity = activityDisplayMetrics.scaledDensity;
    appDisplayMetrics.densityDpi = activityDisplayMetrics.densityDpi;
  }

  /**
   * 恢复基准密度
   */
  public void restoreSystemDensity() {
    // Writes the system density, scaledDensity and densityDpi back into both the activity and
    // application metrics, undoing setDesignDensity.
    DisplayMetrics sysDisplayMetrics = Resources.getSystem().getDisplayMetrics();
    DisplayMetrics appDisplayMetrics = LearningApp.getInstance().getResources().getDisplayMetrics();
    DisplayMetrics activityDisplayMetrics = getResources().getDisplayMetrics();

    activityDisplayMetrics.density = sysDisplayMetrics.density;
    activityDisplayMetrics.scaledDensity = sysDisplayMetrics.scaledDensity;
    activityDisplayMetrics.densityDpi = sysDisplayMetrics.densityDpi;

    appDisplayMetrics.density = sysDisplayMetrics.density;
    appDisplayMetrics.scaledDensity = sysDisplayMetrics.scaledDensity;
    appDisplayMetrics.densityDpi = sysDisplayMetrics.densityDpi;
  }

  /**
   * Layout passed to setContentView in onCreate; ButterKnife binds the toolbar, title and content
   * views from it right after.
   */
  abstract int getLayoutId();

  /**
   * token 失效时处理
   */
  public void handleInvalidToken() {
    // Without a stored user no check is sent.
    if (this.user != null) {
      apiService
          .checkToken(this.user.getId(), this.user.getToken())
          .compose(ResponseTransformers.responseTransformer())
          .subscribe(new LoadingSubscriber<User>(this, false) {
            @Override
            public void onSuccess(User result) {
            }

            @Override
            public void handleError(Throwable throwable) {
              if (throwable instanceof LearningException) {
                LearningException e = (LearningException) throwable;
                // Only these three codes lead to a dialog; any other error is ignored here.
                if (e.getCode() == 2106 || e.getCode() == 3000
                    || e.getCode() == 2107) {
                  // With 2106 the login-invalid dialog appears; with 2107 or 3000 the server
                  // message is shown in the error dialog, which also clears the stored host.
                  if (!isTokenErrorShowing) {
                    isTokenErrorShowing = true;
                    if (e.getCode() == 2106) {
                      showLoginInvalidDialog(R.string.college_login_invalidate);
                    } else if (e.getCode() == 2107) {
                      showErrorDialog(throwable.getMessage());
                    } else {
                      showErrorDialog(throwable.getMessage());
                    }
                  }
                }
              }
            }
          });
    }
  }

  /**
   * 完成掉本页面
   */
  protected void finishActivity() {
    this.finish();
  }

  /**
   * 关闭滑动返回功能
   */
  public void disableSwipeBack() {
    // Resets the helper and turns off the swipe gesture for this activity.
    SwipeBackHelper.reset();
    SwipeBackHelper.get(this).setEnableGesture(false);
  }

  /**
   * Runs after initData and setupToolbar, so the title and loaded data are in place.
   */
  abstract void initViews();

  /**
   * Runs before the toolbar and views are set up, but after user, sharedPrefs, apiService,
   * courseApi and intentExtras are filled.
   */
  abstract void initData();

  /**
   * 检查课程是否学完，如果学完则获得证书
   */
  public void checkCourseCompletion() {
    // One request: a course-over dialog is shown only when the returned completeStatus is 1.
    apiService
        .getGraduationCertificate()
        .compose(ResponseTransformers.responseTransformer())
        .subscribe(new LoadingSubscriber<LearningMapResult>() {
          @Override
          public void onSuccess(LearningMapResult result)
              throws Exception {
            if (result != null
                && result.getCompleteStatus() == 1) {
              // 完成该课程了
              new CourseOverDialog(BaseActivity.this, result.getId(),
                  result.getTitle()).show();
            }
          }
        });
  }

  /**
   * 隐藏contentLayout
   */
  public void hideContentLayout() {
    if (contentLayout != null) {
      contentLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 隐藏viewID
   */
  public void hideViewById(int id) {
    if (findViewById(id) != null) {
      findViewById(id).setVisibility(View.GONE);
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The locale is applied to the base context before any resource is loaded, so strings follow
    // the app language setting.
    super.attachBaseContext(attachLocale(newBase));
  }

  /**
   * locale context by app language set
   *
   * @param context the base context
   * @return the context with the app language applied
   */
  protected Context attachLocale(Context context) {
    return LanguageManager.getInstance().attachLocale(context);
  }

  /**
   * Does nothing without a bound toolbar. The title defaults to the app name and is replaced by a
   * positive FLAG_TITLE string resource from the extras, so intentExtras must be set first.
   */
  protected void setupToolbar() {
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      if (this.tvTitle != null) {
        this.tvTitle.setText(
            R.string.college_app_name);
      }
      if (this.intentExtras != null) {
        int titleRes = intentExtras
            .getInt("FLAG_TITLE", 0);
        if (titleRes > 0) {
          if (this.tvTitle != null) {
            this.tvTitle.setText(titleRes);
          }
        }
      }
    }
  }

  /**
   * 显示学习地图获得证书的弹窗
   */
  public void showLearnMapIfNeeded() {
    // Only these screens poll; names are compared exactly, so subclasses of them do not match.
    Class[] classes = {
        ExamResultActivity.class,
        ExamResultWaitinigActivity.class,
        MockMainActivity.class,
        NewOnlineCourseDetailActivity.class,
        NewSeriesCourseDetailActivity.class,
        OfflineCourseDetailActivity.class,
        NewOfflineCourseDetailsActivity.class
    };
    boolean show = false;
    for (int i = 0, n = classes.length; i < n; i++) {
      if (classes[i].getName().equals(this.getClass().getName())) {
        show = true;
      }
    }

    // The poll also needs UserType.isNewShowStudyMap to accept the user. Flowable.interval emits
    // first after two seconds and then every two seconds; each tick makes a blocking call on the
    // io scheduler and hands the result to the main thread.
    if (UserType.isNewShowStudyMap(this.user) && show) {
      // 延迟2秒执行轮询
      Flowable
          .interval(2L, TimeUnit.SECONDS)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(
          new Function<Long, LearningMapResult>() {
            @Override
            public LearningMapResult apply(Long aLong)
                throws Exception {
              // 执行同步轮询网络
              Response<LearningMapResult> body =
                  apiService
                      .getGraduationCertificateCall()
                      .execute().body();
              // A missing body or data becomes an empty LearningMapResult, so onSuccess always
              // gets a non-null bean to check.
              LearningMapResult data = body == null ? null : body.getData();
              return data == null ? new LearningMapResult()
                  : data;
            }
          })
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
          new LoadingSubscriber<LearningMapResult>() {
            /**
             * 重写begin的拿取disposable的方法，用于页面销毁时取消轮询
             * @param subscription Subscription
             */
            @Override
            public void onStart(org.reactivestreams.Subscription subscription) {
              super.onStart(subscription);
              // Keeps the subscription so onSuccess and onDestroy can cancel the poll.
              learnMapDisposable = subscription;
            }

            @Override
            public void onSuccess(LearningMapResult bean)
                throws Exception {
              if (bean.getCompleteStatus() == 1) {
                // 完成该课程了
                new CourseOverDialog(BaseActivity.this,
                    bean.getId(), bean.getTitle())
                    .show();
                // Polling stops after the first completed result, so the dialog shows once per
                // poll.
                learnMapDisposable.cancel();
                learnMapDisposable = null;
              }
            }
          });
    }
  }

  /**
   * 轮询学习地图的disposable
   */
  org.reactivestreams.Subscription learnMapDisposable = null;

  public void registerEventBus() {
    // The check prevents a second registration, which EventBus rejects.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * 强制竖屏
   */
  public void setPortraitOrientation() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  /**
   * 初始化水印的线性父容器
   */
  private void addWatermarkView() {
    // Inflated without a parent and laid over the whole content frame as its last child, so it is
    // drawn above the screen's own layout.
    View watermarkView = getLayoutInflater()
        .inflate(R.layout.college_water_mark_view, null);
    if (contentLayout != null) {
      // The 44dp top padding keeps the watermark below the toolbar area.
      watermarkView.setPadding(0, com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 44.0F), 0, 0);
      addWatermarkText((ViewGroup) watermarkView);
      contentLayout.addView(watermarkView);
    }
  }

  /**
   * 添加水印文字
   */
  protected void addWatermarkText(ViewGroup parentLayout) {
    // 水印文本
    int count = parentLayout.getChildCount();
    if (count > 0) {
      for (int i = 0; i < count; i++) {
        View linearLayout = parentLayout.getChildAt(i);
        if (linearLayout instanceof LinearLayout) {
          LinearLayout linear = (LinearLayout) linearLayout;
          int linearchildCount = linear.getChildCount();
          // 使得斜的文字横向位移
          LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
          // Each row is shifted 15px further right: row 0 gets margins -190 left and -170 right,
          // row 2 gets -160 and -200.
          params1.setMargins(i * 15 - 190, 0,
              -170 - i * 15, 0);
          linear.setLayoutParams(params1);
          // 水印平铺
          // 父布局是竖直的，每一层是水平的，相邻两行交替填充文字
          String watermark = "example";
          // The placeholder text is used only when no user is stored; a null user code leaves the
          // text views untouched.
          if (user != null) {
            watermark = user.getUserCode();
          }
          // Even rows fill the odd child positions and odd rows the even ones, so the text
          // alternates in a staggered grid.
          if (i % 2 == 0) {
            // 双数排填充奇数位置
            for (int c = 1; c < linearchildCount; c += 2) {
              View child = linear.getChildAt(c);
              if (child instanceof TextView && watermark != null) {
                ((TextView) linear.getChildAt(c))
                    .setText(watermark);
              }
            }
          } else {
            // 单数排填充偶数位置
            for (int c = 0; c < linearchildCount; c += 2) {
              View child = linear.getChildAt(c);
              if (child instanceof TextView && watermark != null) {
                ((TextView) linear.getChildAt(c))
                    .setText(watermark);
              }
            }
          }
        }
      }
    }
  }

  public void showContentLayout() {
    if (contentLayout != null) {
      contentLayout.setVisibility(View.VISIBLE);
    }
  }

  public void showViewById(int id) {
    if (findViewById(id) != null) {
      findViewById(id).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Subclasses return true to get the watermark overlay added in onCreate.
   */
  public boolean needsWatermark() {
    return false;
  }

  /**
   * 是否防止截屏
   *
   * @return true防截屏
   */
  public boolean needsSecureFlag() {
    // Read in onCreate before the layout is set; true adds FLAG_SECURE to the window.
    return false;
  }

  public void showLoginInvalidDialog(int stringId) {
    PublicDialog publicDialog = new PublicDialog(this);
    publicDialog.setTitle(R.string.college_tips);
    publicDialog.setContent(stringId);
    // Not cancelable and with only the right button shown, so the user can only leave by going to
    // login.
    publicDialog.setCancelable(false);
    publicDialog.setLeftButtonVisible(false);
    publicDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reset before leaving so a later token failure can show a dialog again.
        isTokenErrorShowing = false;
        sharedPrefs.putObject(
            "SP_USER", null);
        BaseActivity.this.finish();
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back does not return to
        // a logged-out screen.
        ActivityLauncher.startActivityWithFlags(
            BaseActivity.this, LoginActivity.class,
            Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      }
    });
    publicDialog.show();
  }

  /**
   * 精确提示框
   */
  public void showErrorDialog(String message) {
    PublicDialog publicDialog = new PublicDialog(this);
    publicDialog.setTitle(R.string.college_tips);
    publicDialog.setContent(message);
    publicDialog.setCancelable(false);
    publicDialog.setLeftButtonVisible(false);
    publicDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
      @Override
      public void onClick(View v) {
        isTokenErrorShowing = false;
        sharedPrefs.putObject(
            "SP_USER", null);
        // Unlike the login-invalid dialog, this one also removes the stored host, so a later
        // updateHostUrls leaves the URLs unchanged.
        sharedPrefs.putObject(
            "host", null);
        BaseActivity.this.finish();
        ActivityLauncher.startActivityWithFlags(
            BaseActivity.this, LoginActivity.class,
            Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      }
    });
    publicDialog.show();
  }

  protected void setTitleFromRes(int titleRes) {

    if (tvTitle != null) {
      // Title-cases the resource string when the locale is English; otherwise shows it as is.
      tvTitle.setText(getTitleCaseString(titleRes));
    }

  }

  protected void setTitleFromResWithCase(int titleRes, boolean isConvertCase) {

    if (tvTitle != null) {
      if (isConvertCase) {
        tvTitle.setText(getTitleCaseString(titleRes));
      } else {
        tvTitle.setText(titleRes);
      }

    }

  }

  protected void setTitleText(String text) {
    if (tvTitle != null) {
      // Converted with toTitleCase, so it gets the same English-only capitalisation as resource
      // titles.
      tvTitle.setText(toTitleCase(text));
    }
  }

  /**
   * toast吐丝
   */
  public void showToast(int id) {
    showToastMessage(getString(id));
  }

  /**
   * showToast
   *
   * @param msg the message text.
   */
  protected void showToastMessage(String msg) {

    // The message is shown in sentence case; formatSentenceCase calls split on it, so it must not
    // be null.
    Toast mToast = Toast.makeText(this, formatSentenceCase(msg), Toast.LENGTH_LONG);
    // getView can return null, in which case the toast is shown without re-centering its text.
    if (mToast.getView() != null) {
      TextView tv = mToast.getView().findViewById(android.R.id.message);
      if (tv != null) {
        tv.setGravity(Gravity.CENTER);
      }
    }
    mToast.show();
  }

  /**
   * Keeps the first word and each word after one ending in a period, and lowercases the first
   * letter of the others, e.g. "Hello World. Next Item" becomes "Hello world. Next item".
   */
  public String formatSentenceCase(String title) {
    String[] s = title.split(" ");
    int i = 0;
    StringBuffer sb = new StringBuffer();
    for (String s1 : s) {
      if (sb.length() > 0) {
        sb.append(" ");
      }
      // The separator space was just appended, so a buffer ending in ". " means the previous word
      // closed a sentence and the next word keeps its case.
      if (sb.toString().endsWith(". ")) {
        i = 0;
      }
      if (i == 0) {
        sb.append(s1);
        i++;
      } else {
        if (s1.length() > 0) {
          sb.append(s1.substring(0, 1).toLowerCase() + s1.substring(1));
        }
      }
    }
    return new String(sb);
  }

  public String getTitleCaseString(int stringRes) {
    // Capitalises each word and follows it with a space, so "my courses" gives "My Courses " with
    // a trailing space; empty pieces from double spaces are dropped.
    if (getResources().getConfiguration().locale == Locale.ENGLISH) {
      String[] s = getString(stringRes).split(" ");
      StringBuffer sb = new StringBuffer();
      for (String s1 : s) {
        if (s1 != null && s1.length() > 0) {
          sb.append(s1.substring(0, 1).toUpperCase() + s1.substring(1));
          sb.append(" ");
        } else {
          sb.append("");
        }
      }
      return new String(sb);
    } else {
      return getString(stringRes);
    }

  }

  /**
   * Same per-word capitalisation as getTitleCaseString, applied to a given string instead of a
   * resource.
   */
  public String toTitleCase(String title) {

    if (getResources().getConfiguration().locale == Locale.ENGLISH) {
      String[] s = title.split(" ");
      StringBuffer sb = new StringBuffer();
      for (String s1 : s) {
        if (s1 != null && s1.length() > 0) {
          sb.append(s1.substring(0, 1).toUpperCase() + s1.substring(1));
          sb.append(" ");
        } else {
          sb.append("");
        }
      }
      return new String(sb);
    } else {
      return title;
    }

  }

  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    // 8.0 系统上不指定固定方向
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
      // On API 26 every orientation request, including the portrait lock from onCreate, becomes
      // unspecified.
      super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    } else {
      super.setRequestedOrientation(requestedOrientation);
    }
  }

  /************************************************************ base callback ****************************************************/

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The flag is set before setContentView, so it is on the window from its first frame.
    if (needsSecureFlag()) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
    StatusBarUtils.setStatusBarColor(this,
        ContextCompat.getColor(this,
            R.color.colorPrimary));
    // Goes through the overridden setRequestedOrientation, so the lock is skipped on API 26.
    setPortraitOrientation();

    setContentView(getLayoutId());
    ButterKnife.bind(this);
    // Extras, preferences, user and API clients are loaded before initData so subclasses can use
    // them there.
    intentExtras = getIntent().getExtras();
    sharedPrefs = PrefObjectStore
        .getInstance(getApplicationContext(), "ShareprefrenceDefaultFile");
    user = sharedPrefs
        .getObject("SP_USER", User.class);
    apiService = ApiClients.getLogApi();
    courseApi = ApiClients.getSecureApi();
    // initData runs before setupToolbar and initViews; reordering these calls changes what each
    // subclass hook can see.
    initData();
    setupToolbar();
    initViews();
    // The watermark is added after initViews so it lies above the views set up there.
    if (needsWatermark()) {
      addWatermarkView();
    }
    registerEventBus();
    // Run last, so it sees the user loaded above.
    showLearnMapIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // Cancels a poll that is still running so it does not reach a destroyed activity.
    if (learnMapDisposable != null) {
      learnMapDisposable.cancel();
    }
  }

  /**
   * 校验token
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMsgCheckToken(CheckEvent event) {
    // No token check is sent while a token dialog is already open.
    if (!isTokenErrorShowing) {
      handleInvalidToken();
    }
  }

  //返回
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow finishes the screen through finishActivity, which subclasses may
    // override.
    if (item.getItemId() == android.R.id.home) {
      this.finishActivity();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Fetched again on each resume so the screen picks up the current secure client.
    courseApi = ApiClients.getSecureApi();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onrived(UpdateLearningApi api) {
    // Replaces the cached client when an UpdateLearningApi event arrives.
    apiService = ApiClients.getLogApi();
  }

  /**
   * Reuses the login dialog with the account-deleted message, so it also clears the stored user
   * and goes to login.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showDeleteUserDialog(DeleteUserEvent event) {
    // 强制登录弹窗
    showLoginInvalidDialog(R.string.college_account_was_delete);
  }

  private void installApk(File file) {
    // A missing file starts nothing.
    if (file.exists()) {
      Intent intent = new Intent();
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction(Intent.ACTION_VIEW);
      Uri uriV;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        uriV = FileProvider.getUriForFile(this, "com.vivo.it.college.fileprovider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uriV, "application/vnd.android.package-archive");
      } else {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        uriV = Uri.fromFile(file);
        intent.setDataAndType(uriV, "application/vnd.android.package-archive");
      }
      startActivity(intent);

    }
  }

  protected void installDownloadedApk(String apkName) {
    final String PACKAGE_URL_SCHEME = "package:";
    // The name is joined directly to the file directory path with no separator added.
    File apk = new File(PathManager.getInstance().getFileDir() + apkName);

    // On API 30, without install permission, the unknown-sources settings screen for this package
    // is opened with a request code; the APK is not installed in that call.
    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.R){
      boolean haveInstallPermission;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        haveInstallPermission = getPackageManager().canRequestPackageInstalls();
      } else {
        haveInstallPermission=true;
      }
      if (!haveInstallPermission) {
        Uri packageUri = Uri.parse(PACKAGE_URL_SCHEME + getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(intent, 26214);
      }else{
        installApk(apk);
      }
    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // On API 26 and later other than 30, a missing permission is handed to AndPermission's
      // install request; the granted callback is empty.
      boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
      if (haveInstallPermission) {
        installApk(apk);
      } else {
        //未获取安装权限 去 获取
        InstallRequest b = com.yanzhenjie.permission.AndPermission.with(LearningApp.getInstance()).install();
        b.file(apk);
        b.onGranted(file -> {});
        b.start();
      }
    } else {
      // Below API 26 the install intent starts directly.
      installApk(apk);
    }
  }
}
