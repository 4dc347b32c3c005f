/*
 * Shows one image, whose path is taken from the FLAG_PIC argument, in a zoomable LargeImageView.
 * The local file path is built from the file directory plus a name derived from that image path,
 * and a download to that file runs only when the file is not there. A tap closes the host
 * activity, a long press is consumed with no action, and the load subscription is disposed in
 * onDestroyView.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;

import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.vivo.it.college.R;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.utils.FileNameUtils;
import com.vivo.it.college.utils.PathManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class PictureViewFragment extends BaseLazyFragment {

    LargeImageView imageView;

    String imagePath;

    /**
     * Holds the load subscription so onDestroyView can cancel a pending download.
     */
    private Disposable mDisposable;

    public static PictureViewFragment newInstance(Bundle bundle) {
        Bundle args = bundle;
        PictureViewFragment fragment = new PictureViewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A tap on the image finishes the host activity.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == imageView) {
                getActivity().finish();
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so it does not also count as a click.
            if (v == imageView) {

            }
            return true;
        }
    };

    /**
     * Zoom is held between 0.5x and 4x whatever the image's size.
     */
    private LargeImageView.CriticalScaleValueHook scaleHook = new LargeImageView.CriticalScaleValueHook() {
        @Override
        public float getMaxScale(LargeImageView imageView, int imageWidth, int imageHeight, float criticalScaleValue) {
            return 4.0f;
        }

        @Override
        public float getMinScale(LargeImageView imageView, int imageWidth, int imageHeight, float criticalScaleValue) {
            return 0.5f;
        }
    };

    /**
     * 创建在本地文件存在时发出其路径的Flowable
     */
    private Flowable<String> createFileObservable(final String path) {
        // Checks for the file at subscription time: if it exists, the path is emitted and the
        // stream completes; if not, the stream completes empty, so the download is subscribed
        // next.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                File file = new File(path);
                if (file.exists()) {
                    emitter.onNext(path);
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER); // 背压
    }

    @Override
    void initData2() {
        // initViews builds the file path from imagePath, so this must run before it.
        imagePath = fragmentArgs.getString("FLAG_PIC");
    }

    @Override
    void initViews(View view) {
        imageView = (LargeImageView) view.findViewById(R.id.imageView);
        imageView.setOnClickListener(clickListener);
        imageView.setOnLongClickListener(longClickListener);
        imageView.setEnabled(true);
        imageView.setCriticalScaleValueHook(scaleHook);

        final String filePath = PathManager.getInstance().getFileDir() + FileNameUtils.getFileName(imagePath);

        Flowable<String> mDownloadObservable = ApiClients.selectApi(imagePath)
                .downloadFile(imagePath, filePath)
                .compose(ResponseTransformers.<String>responseTransformer());

        // the local file is used first, the download only when it is missing
        Flowable.concat(createFileObservable(filePath), mDownloadObservable)
                .firstElement().subscribe(new MaybeObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onSuccess(String s) {
                onLoadStart();
                // The image is decoded from the local file at path s, between the empty
                // onLoadStart and onLoadEnd hooks.
                imageView.setImage(new FileBitmapDecoderFactory(s));
                onLoadEnd();
            }

            @Override
            public void onError(Throwable e) {
                try {
                    showToast(R.string.college_download_error);
                    // A file left behind by a failed download is deleted, so createFileObservable
                    // does not serve it on the next open.
                    File mFile = new File(filePath);
                    if (mFile.exists()) {
                        mFile.delete();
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

    @Override
    public void onDestroyView() {
        // Disposing cancels a load still in flight so it cannot touch the destroyed view. Clearing
        // the field avoids disposing twice.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_picture_flow;
    }

    public void onLoadStart() {

    }

    public void onLoadEnd() {

    }
}
