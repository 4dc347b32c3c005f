/*
 * Turns calls from page JavaScript into Android actions for the activity it is built with: opening
 * or relaunching web pages, closing the page, sharing, reading the stored user, toggling the
 * toolbar, secure flag and orientation, and requesting permissions for location, scanning and
 * saving. Each exposed method takes a msg it casts to JSONObject and answers with a "0"/"1" status
 * string, a JSON string, or through a JsCallback. When the activity implements WebViewCallback,
 * that callback receives JsCallbacks by name and orientation changes; share, qrCode, saveFile and
 * setLandscapeWebView do their work only when it is set. Window and view changes are moved to the
 * main thread through a one-item Flowable on AndroidSchedulers.mainThread() or through
 * runOnUiThread.
 */
package com.vivo.it.college.h5.jsbridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import common.framework.app.sdk.share.ChatShareSender;
import common.framework.app.sdk.share.LinkShareSender;
import com.vivo.it.college.utils.ExtraKeys;

import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.h5.AppVCollegeWebActivity;
import com.vivo.it.college.h5.AppWebActivity;
import com.vivo.it.college.h5.activity.ActivityStack;
import com.vivo.it.college.h5.common.PictureDownloader;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.activity.CaptureActivity;
import com.vivo.it.college.ui.widget.CourseOverDialog;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.JumpUtils;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.dbridge.JsCallback;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bridge instance serves one activity; every exposed method acts on that activity.
 */
public class VCollegeJsBridge implements ExtraKeys {
    /**
     * Package-private and used by every method and by the inner subscribers; only closeWebView
     * checks it for null.
     */
    Activity activity;
    /**
     * Stays null unless the activity implements WebViewCallback, and several methods then return
     * early.
     */
    private WebViewCallback callback = null;

    public VCollegeJsBridge(Activity activity) {
        this.activity = activity;
        // instanceof is false for null, so a null activity also leaves callback null.
        if (activity instanceof WebViewCallback) {
            callback = (WebViewCallback) activity;
        }
    }


    /**
     * @class 打开另一个WebView
     */

    @JavascriptInterface
    public String openWebView(Object msg) {
        Log.v("AppWebActVCollege", "openWebView  VCollegeJsSDK AppWebActivity");
        // A null msg reports failure ("1") without launching anything.
        if (msg == null) {
            return "1";
        }
        // A msg that is not a JSONObject makes the cast throw; the catch turns that into "1".
        try {
            JSONObject jsonSdk = (JSONObject) msg;
            // optString yields "" for a missing key, so the new page is started with an empty URL
            // rather than failing.
            String url = jsonSdk.optString("webUrl");
            Log.v("AppWebActVCollege", "openWebView  VCollegeJsSDK AppWebActivity " +
                    "AppSubWebActivity WEB_URL = " + url + "  reload = " + jsonSdk.optString("reload"));
            Intent intent = new Intent(activity, AppVCollegeWebActivity.class);
            intent.putExtra("WEB_URL", url);
            // The child page keeps its header, unlike the page reLaunchApp starts.
            intent.putExtra("isHideHeader", false);
            activity.startActivity(intent);
            return "0";
        } catch (Exception e) {
        }
        return "1";
    }

    /**
     * @class 頁面跳轉
     */

    @JavascriptInterface
    public void openActionType(Object msg) {
        try {
            JSONObject betaJson;
            betaJson = (JSONObject) msg;
            String openType = betaJson.optString("openType");
            // The bundle built from openType must carry the target class name under "clzzName",
            // which is resolved by reflection. Only JSON and class-lookup errors are caught here,
            // so a failed cast or a null class name escapes to the caller.
            Bundle bundle = JumpUtils.buildJumpBundle(activity, openType, betaJson);
            String classNameStr = bundle.getString("clzzName");
            Class cls = Class.forName(classNameStr);
            ActivityLauncher.startActivityInPackage(activity, cls, bundle);

        } catch (JSONException | ClassNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * @class 刷新頁面
     */
    @JavascriptInterface
    public String reLaunchApp(Object msg) {
        Log.v("AppWebActVCollege", "reLaunchApp  VCollegeJsSDK AppWebActivity");
        if (msg == null) {
            return "1";
        }
        try {
            JSONObject jsonSdk = (JSONObject) msg;
            String url = jsonSdk.optString("webUrl");
            Log.v("AppWebActVCollege", "reLaunchApp VCollegeJsSDK AppWebActivity WEB_URL = " + url);
            Log.v("AppWebActVCollege", "reLaunchApp VCollegeJsSDK AppWebActivity getAllActivitySize = "
                    + ActivityStack.getInstance().size());
            if (ActivityStack.getInstance().size() <= 1) {
                if (activity instanceof AppWebActivity) {
                    if (url != null && !url.contains("https://") && !url.contains("http://")) {
                        url = "https://" + url;
                    }
                    ((AppWebActivity) activity).reload(url);
                }
            } else {
                // Every tracked activity is finished first, then a fresh AppWebActivity with a
                // hidden header is started; the URL is not given a scheme in this branch.
                ActivityStack.getInstance().finishAll();
                Intent intent = new Intent(activity, AppWebActivity.class);
                intent.putExtra("WEB_URL", url);
                intent.putExtra("isHideHeader", true);
                activity.startActivity(intent);
            }
            return "0";
        } catch (Exception e) {
        }
        return "1";
    }

    /**
     * @class 关闭页面
     */
    @JavascriptInterface
    public String closeWebView(Object msg) {
        Log.v("AppWebActVCollege", "closeWebView VCollegeJsSDK AppWebActivity");
        // With no activity there is nothing to close, and "0" is returned.
        if (activity == null) {
            return "0";
        }
        activity.finish();
        // "1" is returned only when finish() has put the activity into the finishing state.
        if (activity.isFinishing()) {
            return "1";
        }
        return "0";
    }

    /**
     * @class 分享
     */
    @JavascriptInterface
    public void share(Object msg, JsCallback<String> jsCallback) {
        Log.v("AppWebActVCollege", "share VCollegeJsSDK AppWebActivity msg = " + msg);
        // Without a callback the share request is ignored entirely.
        if (callback != null) {
            // jsCallback is handed to the activity under the name "vCollegeShare" before the
            // chooser opens.
            callback.notifyJs("vCollegeShare", jsCallback);
            JSONObject msgJson;
            // The cast sits outside the try, so a msg that is not a JSONObject throws out of this
            // method.
            msgJson = (JSONObject) msg;
            try {
                String title = msgJson.optString("title");
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, title);
                // Starting the chooser only when some app handles text/plain avoids an
                // ActivityNotFoundException.
                if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
                    // The activity sees request code 90010 in its result callback.
                    activity.startActivityForResult(Intent.createChooser(shareIntent, "分享"), 90010);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * @class 获取登录令牌
     */
    @JavascriptInterface
    public String getToken(Object msg) {
        // The returned store is discarded; the call is made before the static getObject read
        // below.
        PrefObjectStore.getInstance(LearningApp.getInstance().getApplicationContext(),
                "ShareprefrenceDefaultFile");
        User user = PrefObjectStore.getObject("SP_USER", User.class);
        JSONObject sdk = new JSONObject();
        try {
            // Builds {from, platform, ik, token, userId}. If a put throws, the partial object is
            // still returned; e.g. failing at "ik" leaves only from and platform.
            sdk.put("from", "vCollegeH5");
            sdk.put("platform", "ANDROID");
            sdk.put("ik", user.getIk());
            sdk.put("token", user.getToken());
            sdk.put("userId", user.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdk.toString();
    }

    /**
     * Returns only the fixed from/platform pair; the user it reads does not reach the result.
     */
    @JavascriptInterface
    public String isVcollegeApp(Object msg) {
        PrefObjectStore.getInstance(LearningApp.getInstance().getApplicationContext(),
                "ShareprefrenceDefaultFile");
        User user = PrefObjectStore.getObject("SP_USER", User.class);
        JSONObject sdk = new JSONObject();
        try {
            sdk.put("from", "vCollegeH5");
            sdk.put("platform", "ANDROID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdk.toString();
    }

    /**
     * Serializes the whole stored user object to JSON for the page.
     */
    @JavascriptInterface
    public String getUserInfo(Object msg) {
        PrefObjectStore.getInstance(LearningApp.getInstance().getApplicationContext(),
                "ShareprefrenceDefaultFile");
        User user = PrefObjectStore.getObject("SP_USER", User.class);
        return GsonUtils.toJson(user);
    }


    @JavascriptInterface
    public void hideNavigation(Object msg) {
        // Emitting a single dummy value on the main thread moves the view change there, since
        // JavascriptInterface calls arrive on a WebView background thread.
        io.reactivex.Flowable.just(1)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) throws Exception {
                        Toolbar toolbar = activity.findViewById(R.id.toolbar);
                        if (toolbar != null) {
                            JSONObject jsonSdk = (JSONObject) msg;
                            // A missing "state" leaves the toolbar unchanged; 0 shows it and any
                            // other integer hides it, e.g. 2 hides. A non-numeric value makes
                            // getInt throw.
                            if (jsonSdk.has("state")) {
                                int state = jsonSdk.getInt("state");
                                if (state == 0) {
                                    toolbar.setVisibility(View.VISIBLE);
                                }else{
                                    toolbar.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * @class 是否安装微信
     */
    @JavascriptInterface
    public String isInstallWeixin(Object msg) {
        // Walks the full list of installed packages without stopping early, and sets the flag when
        // one name matches exactly.
        final PackageManager packageManager = activity.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        boolean isInstallWeixin = false;
        for (PackageInfo packageInfo : pinfo) {
            String pn = packageInfo.packageName;
            if (pn.equals("com.tencent.mm"))
                isInstallWeixin = true;
        }
        LogUtils.verbose("AppWebActVCollege", "isInstallWeixin  isInstallWeixin = " + isInstallWeixin);
        // "1" means the package was found, "0" means it was not.
        if (isInstallWeixin) {
            return "1";
        }
        return "0";
    }

    /**
     * @class 允许/禁止截屏
     */

    @JavascriptInterface
    public void setScreenShot(Object msg) {
        // Window flags must be changed on the main thread, so the same one-item Flowable hop is
        // used.
        io.reactivex.Flowable.just(1)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) throws Exception {
                        // enable=true clears FLAG_SECURE so screenshots are allowed; false or a
                        // missing key sets it and blocks them.
                        if (((JSONObject) msg).optBoolean("enable")) {
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        } else {
                            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }
                    }
                });
    }

    /**
     * 申请定位权限
     */
    @JavascriptInterface
    public void openLocaitonPermission(Object msg) {
        io.reactivex.Flowable.just(1)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) throws Exception {
                        // Request code 1000; the result goes to the activity's permission
                        // callback, not back to the page.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
                    }
                });
    }

    /**
     * @class 分享
     */
    @JavascriptInterface
    public String shareVCHATWebLink(Object msg) {
        // Returns "0" after the share activity is started, and "1" when any exception is caught,
        // including a failed cast or no activity handling the action.
        try {
            JSONObject sdk = (JSONObject) msg;
            LogUtils.verbose("AppWebActVCollege", "shareVCHATWebLink  obj = " + sdk.toString());
            String title = sdk.optString("title", "");
            String description = sdk.optString("description", "");
            String imageUrl = sdk.optString("imageUrl", "");
            String url = sdk.optString("url", "");
            String from = sdk.optString("from", "");
            if (!TextUtils.isEmpty(from) && !"1".equals(from)) {
                "0".equals(from);
            }
            // Sent with startActivityForResult, so an activity must handle this action string or
            // the start throws.
            Intent intent = new Intent("SEND_MESSAGE_TO_VCHAT");
            intent.putExtra("chatType", "WEB_LINK");
            try {
                JSONObject json = new JSONObject();
                try {
                    // The title fills both tip and subtitle; the card also carries the app name
                    // from resources as sourceName.
                    json.put("tip", title);
                    json.put("subtitle", title);
                    json.put("desc", description);
                    json.put("url", url);
                    json.put("imageurl", imageUrl);
                    json.put("isNeedOpenBrowser", 1);
                    json.put("sourceName",activity.getString(R.string.college_app_name));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String summaryinfo = json.toString();
                LogUtils.verbose("AppWebActVCollege", "shareVCHATWebLink  summaryinfo = " + summaryinfo);
                intent.putExtra("summaryinfo", summaryinfo);
                activity.startActivityForResult(intent, 1);
            } catch (Exception e) {

                e.printStackTrace();
                return "1";
            }
        } catch (Exception e) {

            e.printStackTrace();
            return "1";
        }
        return "0";
    }

    /**
     * @class web表格分享
     */
    @JavascriptInterface
    public String shareVCHATTableLink(Object msg) {
        try {
            JSONObject sdk = (JSONObject) msg;

            LogUtils.verbose("AppWebActVCollege", "shareVCHATTableLink  obj = " + sdk.toString());
            String title = sdk.optString("title", "");
            String description = sdk.optString("description", "");
            String url = sdk.optString("url", "");
            String from = sdk.optString("from", "");
            // A missing "data" gives null, and org.json's put with a null value removes the key,
            // so "data" is then absent from the summary.
            JSONArray data = sdk.optJSONArray("data");
            Intent intent = new Intent("SEND_MESSAGE_TO_VCHAT");
            intent.putExtra("chatType", "TABLE_LINK");
            JSONObject json = new JSONObject();
            try {
                json.put("url", url);
                json.put("title", title);
                json.put("data", data);
                String summaryinfo = json.toString();
                LogUtils.verbose("AppWebActVCollege", "shareVCHATWebLink  summaryinfo = " + summaryinfo);
                intent.putExtra("summaryinfo", summaryinfo);
                activity.startActivityForResult(intent, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // "1" follows the start attempt even when the inner JSONException was caught; "0"
            // comes only from an exception caught by the outer block.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * @class 微信分享
     */
    @JavascriptInterface
    public String shareWX(Object msg) {
        // The result is "0" on every path; the outcome of the share is not reported to the page.
        try {
            JSONObject sdk = (JSONObject) msg;
            LogUtils.verbose("AppWebActVCollege", "shareWX  obj = " + sdk.toString());
            String title = sdk.optString("title", "");
            String description = sdk.optString("description", "");
            String imageUrl = sdk.optString("imageUrl", "");
            String url = sdk.optString("url", "");
            String tagName = sdk.optString("tagName", "");
            String type = sdk.optString("type", "");
            // An empty type or "0" uses the chat sender, and "1" uses the link sender; any other
            // type, e.g. "2", shares nothing.
            if (TextUtils.isEmpty(type)) {
                ChatShareSender chatShareSender = new ChatShareSender();
                chatShareSender.share(activity, title, description, imageUrl, url);
            } else if ("0".equals(type)) {
                ChatShareSender chatShareSender = new ChatShareSender();
                chatShareSender.share(activity, title, description, imageUrl, url);
            } else if ("1".equals(type)) {
                LinkShareSender linkShareSender = new LinkShareSender();
                linkShareSender.share(activity, title, description, imageUrl, url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }


    /**
     * @class 设置横竖屏
     */
    @JavascriptInterface
    public String setLandscapeWebView(Object msg) {
        // Without a callback or with a null msg the call returns "0" and the orientation is
        // unchanged.
        if (callback != null) {
            if (msg == null) {
                return "0";
            }
            try {
                JSONObject jsonSdk = (JSONObject) msg;
                // "0" or a missing key selects portrait and "1" selects landscape; any other
                // value, e.g. "2", also falls back to portrait.
                String orientation = jsonSdk.optString("isLandscape", "0");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(orientation)) {
                            callback.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if ("1".equals(orientation)) {
                            callback.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            callback.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                });
                // "1" only means the change was posted to the UI thread; it has not been applied
                // yet.
                return "1";
            } catch (Exception e) {
            }
        } else {
            return "0";
        }
        return "0";
    }

    /**
     * @class 显示课程弹窗
     */
    @JavascriptInterface
    public void showMapOverDialog(Object msg) {
        io.reactivex.Flowable.just(1)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) throws Exception {
                        JSONObject jsonSdk = (JSONObject) msg;
                        // The id arrives as a string and is parsed; a missing key or a non-numeric
                        // value throws inside onSuccess.
                        Long itemID = Long.parseLong(jsonSdk.getString("id"));
                        String itemName = jsonSdk.getString("title");
                        if (itemName == null) {
                            itemName = "";
                        }
                        new CourseOverDialog(activity, itemID, itemName).show();
                    }
                });

    }

    @JavascriptInterface
    public String getVersionInfo(Object msg) {
        // Fixed literals, not values read from the package manager at runtime.
        JSONObject json = new JSONObject();
        try {
            json.put("version", "2.0.3.3");
            json.put("build", 2033);
            json.put("pkgname", "com.vivo.it.college");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * @class 扫描二维码
     */

    @SuppressLint("WrongConstant")
    @JavascriptInterface
    public void qrCode(Object msg, JsCallback<String> jsCallback) {
        Log.v("AppWebActVCollege", "qrCode  VCollegeJsSDK AppWebActivity");
        // jsCallback is registered under "qrCodeVCollege" before the null msg check, so it is
        // registered even when no scan starts.
        if (callback != null) {
            callback.notifyJs("qrCodeVCollege", jsCallback);
            if (msg == null) {
                return;
            }
            try {
                // Only a granted camera permission has a handler; on denial nothing is started and
                // nothing is sent back here.
                PermissionRequest request = AndPermission.with(activity).runtime().permission(Permission.CAMERA);
                request.onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Intent intent = new Intent(activity, CaptureActivity.class);
                        // Request code 1003 is both passed as an extra and used for the result.
                        intent.putExtra("REQUEST_CODE", 1003);
                        intent.putExtra("QR_SCAN_TITLE", "");
                        intent.putExtra("QR_SCAN_TIP", activity.getResources().getString(R.string.college_qr_code_auto_scan_notification));
                        activity.startActivityForResult(intent, 1003);
                    }
                });
                request.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return 保存文件到本地
     */
    @JavascriptInterface
    public String saveFile(Object msg, JsCallback<String> jsCallback) {
        // The return value is "0" on every path; the real outcome goes through jsCallback.
        Log.e("AppWebActVCollege", "saveFile  msg \uff1d\u3000" + msg);
        if (callback != null) {
            if (msg == null) {
                return "0";
            }
            try {
                JSONObject jsonSdk = (JSONObject) msg;
                String path = jsonSdk.optString("path", "");
                if (path == null || "".equals(path)) {
                    // An empty path completes the callback with "0" without asking for permission.
                    jsCallback.complete("0");
                    return "0";
                }
                PermissionRequest request = AndPermission.with(activity).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                // Once storage permission is granted, the download runs with jsCallback passed
                // along.
                request.onGranted(data -> {
                    saveFileWithPermission(path, jsCallback, data);
                });
                request.onDenied(data -> {
                    // A denied permission completes the callback with "0".
                    jsCallback.complete("0");
                });
                request.start();
            } catch (Exception e) {
                // Any exception while building the request also completes the callback with "0".
                jsCallback.complete("0");
            }
        }
        return "0";
    }

    /**
     * Hands the path and jsCallback to PictureDownloader; the granted-permission list is passed in
     * but not read.
     */
    private void saveFileWithPermission(String path, JsCallback<String> jsCallback, List<String> data) {
        PictureDownloader.downloadPicture(activity, path, jsCallback);
    }
}
