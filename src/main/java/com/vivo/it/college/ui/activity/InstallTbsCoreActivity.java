/*
 * Shows a help image with a button that opens the X5 install web page. The image path is the app's
 * file directory plus a file name taken from the URL. Flowable.concat first runs a check that
 * emits the path only if that file already exists. firstElement takes the first path that arrives,
 * so the download is subscribed only when the check completes empty. The resulting Disposable is
 * kept in a field and disposed in onDestroy, and onSuccess fixes the zoom limits through
 * scaleHook.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.vivo.it.college.R;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.FileNameUtils;
import com.vivo.it.college.utils.PathManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * tbs内核下载安装
 */
public class InstallTbsCoreActivity extends BaseActivity {

    TextView textView;
    LinearLayout loginLayout;
    LargeImageView imageView;
    /**
     * Set in onSubscribe and disposed in onDestroy, so a late result or error cannot reach views
     * or show a toast after the activity is gone.
     */
    private Disposable downloadDisposable;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_install_tbs_core;
    }

    @Override
    void initData() {}
    @Override
    void initViews() {
        textView = (TextView) findViewById(R.id.tvText);
        loginLayout = (LinearLayout) findViewById(R.id.btn_login);
        textView.setText(R.string.college_go_an_install);
        setTitleFromRes(R.string.college_install_tbs_core_des);
        imageView = (LargeImageView) findViewById(R.id.ivPic);
        loginLayout.setOnClickListener(this::goToInstallWebActivity);
        imageView.setEnabled(true);
        String url = PLACEHOLDER_IMAGE_URL;
        final String fileName = FileNameUtils.getFileName(url);
        // One path serves three roles: the cache lookup, the download target, and the file deleted
        // after a failed download.
        final String temp = PathManager.getInstance().getFileDir() + fileName;
        // Nothing is fetched here: the download starts only if concat subscribes to this flowable
        // after the cache check completes with no item.
        Flowable<String> observable = ApiClients.selectApi(url)
                .downloadFile(url, temp)
                .compose(ResponseTransformers.responseTransformer());
        // use the cached file if it exists, otherwise the downloaded one
        Flowable.concat(createFileObservable(temp), observable)
                .firstElement().subscribe(new MaybeObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                downloadDisposable = d;
            }

            @Override
            public void onSuccess(String o) {
                // The string is either the cached path or the value the download chain emits, and
                // it is used as a file path either way.
                imageView.setImage(new FileBitmapDecoderFactory(o));
                // Set after the image so the limits apply to the image just loaded.
                imageView.setCriticalScaleValueHook(scaleHook);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    showToast(R.string.college_download_error);
                    // Deleting whatever sits at temp keeps a partly written file from being picked
                    // up by createFileObservable as a cached image next time.
                    File file = new File(temp);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Emits the path once if the file exists, then completes; if the file is missing it completes
     * empty, and concat moves on to the download. At most one item is emitted, so BUFFER never
     * holds more than that.
     */
    private Flowable<String> createFileObservable(final String path) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                if (new File(path).exists()) {
                    e.onNext(path);
                }
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }
    /**
     * Both limits return the view's scale at the moment of the call and ignore criticalScaleValue,
     * so minimum and maximum are equal. For example, if the view is at 1.5 both methods return
     * 1.5.
     */
    private LargeImageView.CriticalScaleValueHook scaleHook = new LargeImageView.CriticalScaleValueHook() {
        @Override
        public float getMaxScale(LargeImageView view, int imageWidth, int imageHeight, float criticalScaleValue) {
            return imageView.getScale();
        }

        @Override
        public float getMinScale(LargeImageView view, int imageWidth, int imageHeight, float criticalScaleValue) {
            return imageView.getScale();
        }
    };

    /**
     * Finishing here means Back from the install page does not return to this screen.
     */
    private void goToInstallWebActivity(View view) {
        ActivityLauncher.startActivity(this, X5InstallWebActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The field is only assigned in onSubscribe, so it is checked before disposing.
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
        super.onDestroy();
    }
}
