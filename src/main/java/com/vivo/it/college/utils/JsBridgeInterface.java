/*
 * Lets page script in a WebView read the stored user's token and profile, and act on the hosting
 * Activity: toolbar visibility, starting screens, the location permission, screenshot blocking,
 * sharing and a course dialog. JavascriptInterface methods are called on a WebView background
 * thread. The ones that touch views, windows or dialogs therefore post their work with
 * Flowable.just(1), observed on the Android main thread. The action methods cast their argument to
 * JSONObject, and openActionType leaves the choice of Activity to JumpUtils.buildJumpBundle.
 */
package com.vivo.it.college.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.activity.BaseActivity;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;
import com.vivo.it.college.ui.widget.CourseOverDialog;

import share.sheet.WebLinkSheetListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeInterface implements ExtraKeys {
  /**
   * Fixed at construction; every method acts on this Activity's window, views or permissions.
   */
  Activity activity;

  public JsBridgeInterface(Activity activity) {
    this.activity = activity;
  }

  /**
   * If getObject yields null, the first put throws a NullPointerException that the catch absorbs,
   * so the page receives {}.
   */
  @JavascriptInterface
  public String getToken(Object data) {
    PrefObjectStore.getInstance(LearningApp.getInstance().getApplicationContext(),
        "ShareprefrenceDefaultFile");
    User user = PrefObjectStore.getObject("SP_USER", User.class);
    JSONObject json = new JSONObject();
    try {
      json.put("token", user.getToken());
      json.put("userId", user.getId());
      json.put("from", "vcollege");
      json.put("platform", "Android");
      json.put("ik", user.getIk());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  @JavascriptInterface
  public String getUserInfo(Object data) {
    PrefObjectStore.getInstance(LearningApp.getInstance().getApplicationContext(),
        "ShareprefrenceDefaultFile");
    User user = PrefObjectStore.getObject("SP_USER", User.class);

    return GsonUtils.toJson(user);

  }

  @JavascriptInterface
  public void hideNavigation(Object data) {

    // UI changes must run on the main thread
    Flowable.just(1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Integer>() {
      @Override
      public void onSuccess(Integer object) throws Exception {
        // Nothing happens in an Activity without the toolbar view. State 0 shows the toolbar, any
        // other value sets it to GONE, and a missing state leaves it unchanged.
        Toolbar toolBar = activity.findViewById(R.id.toolbar);
        if (toolBar != null) {
          JSONObject json = (JSONObject) data;
          if (json.has("state")) {
            if (json.getInt("state") == 0) {
              toolBar.setVisibility(View.VISIBLE);
            } else {
              toolBar.setVisibility(View.GONE);
            }
          }
        }
      }
    });


  }

  @JavascriptInterface
  public void openActionType(Object data) {
    try {


      JSONObject json = (JSONObject) data;

      // optString gives an empty string when openType is absent, and buildJumpBundle sends that to
      // its default MainActivity target.
      String openType = json.optString("openType");
      Bundle bundle = JumpUtils.buildJumpBundle(activity, openType, json);

      // buildJumpBundle sets clzzName on every path, so the class is loaded by name and started
      // with that same bundle.
      String clzzName = bundle.getString("clzzName");
      ActivityLauncher.startActivityInPackage(activity, Class.forName(clzzName), bundle);
    } catch (JSONException | ClassNotFoundException e) {
      e.printStackTrace();
    }


  }

  @JavascriptInterface
  public void openLocaitonPermission(Object data) {

    Flowable.just(1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Integer>() {
      @Override
      public void onSuccess(Integer object) throws Exception {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // The Activity's onRequestPermissionsResult receives request code 1000 for this request.
        ActivityCompat.requestPermissions(activity, permissions, 1000);

      }
    });


  }

  @JavascriptInterface
  public void setScreenShot(Object data) {
    Flowable.just(1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Integer>() {
      @Override
      public void onSuccess(Integer object) throws Exception {
        JSONObject json = (JSONObject) data;
        // optBoolean returns false for a missing enable, so screenshots stay blocked unless the
        // page passes enable true.
        if (json.optBoolean("enable")) {
          activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
          activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
      }
    });


  }


  @JavascriptInterface
  public void share(Object data) {

    JSONObject json = (JSONObject) data;
    Long openId;
    Activity context = activity;
    String openType;
    String title;
    String content;
    String converUrl;

    try {
      // The fields are read before posting. Any missing key throws JSONException, which is
      // printed, and no sheet is shown.
      openId = Long.parseLong(json.getString("openId"));
      openType = json.getString("openType");
      title = json.getString("title");
      content = json.getString("content");
      converUrl = json.getString("converUrl");

      Flowable.just(1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Integer>() {
        @Override
        public void onSuccess(Integer object) throws Exception {
          // If neither of the two checked packages is installed, a toast replaces the sheet; the
          // cast requires the host to be a BaseActivity.
          if (!DeviceInfo.getInstance().isAppInstalled(activity, "com.tencent.mm") && !DeviceInfo
              .getInstance().isAppInstalled(activity, "com.sie.mp")) {
            ((BaseActivity) activity).showToast(R.string.college_no_app_install);
            return;
          }
          Dialog dialog =
              BottomSheetDialogUtils.createShareBottomSheet(activity, new WebLinkSheetListener(
                  context, openId, openType, converUrl, title, content));
          dialog.show();
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }


  }

  @JavascriptInterface
  public void showMapOverDialog(Object data) {

    Flowable.just(1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Integer>() {
      @Override
      public void onSuccess(Integer object) throws Exception {
        JSONObject json = (JSONObject) data;
        // The id arrives as a string and is parsed to a long before the CourseOverDialog is built.
        Long mapId = Long.parseLong(json.getString("id"));
        String title = json.getString("title");
        Dialog dialog = new CourseOverDialog(activity, mapId, title == null ? "" : title);
        dialog.show();
      }
    });


  }


}
