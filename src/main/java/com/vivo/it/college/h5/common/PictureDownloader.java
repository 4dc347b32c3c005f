/*
 * Saves a picture given by URL into the app's image directory and reports the outcome to a
 * JavaScript callback. downloadPicture has Glide fetch the file on an IO thread. It then copies
 * the file through copyFile and writeStream to a new .jpg named by timestamp and asks the media
 * scanner to index it. The boolean result reaches the main thread, where it becomes "1" or "0".
 */
package com.vivo.it.college.h5.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.vivo.it.college.utils.PathManager;
import com.vivo.it.dbridge.JsCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PictureDownloader {


    /**
     * Returns writeStream's result. An IOException from opening the source (for example, a missing
     * file) or from closing it becomes false, and the finally block closes the input stream even
     * when writing throws.
     */
    public static boolean copyFile(File from, File to) {

        try {
            InputStream is = new FileInputStream(from);
            try {
                return writeStream(is,to);
            } finally {
                is.close();
            }
        } catch (IOException e) {

            return false;
        }
    }

    /**
     * Replaces any existing target by deleting and recreating it, then copies in 4096-byte chunks
     * until read returns -1. The finally block flushes and syncs to disk before closing, and a
     * failed sync is ignored. Any other IOException, including one from close after the copy
     * finished, makes the method return false.
     */
    public static boolean writeStream(InputStream is, File to) {
        try {
            if(to.exists()){
                to.delete();
            }
            if(!to.exists()){
                to.createNewFile();
            }
            FileOutputStream os = new FileOutputStream(to);
            try {
                byte[] data = new byte[4096];
                int length;
                while ((length = is.read(data)) >= 0) {
                    os.write(data, 0, length);
                }
                return true;
            } finally {
                os.flush();
                try {
                    os.getFD().sync();
                } catch (IOException e) {
                    // 同步失败时忽略
                }
                os.close();
            }
        } catch (IOException e) {

            return false;
        }
    }

    @SuppressLint("CheckResult")
    public static void downloadPicture(Context context, String url, JsCallback<String> callback) {
        Log.v("DownloadPictureUtil", "downloadPicture  url = " + url);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // get() throws if Glide's download fails, and that exception reaches the error
                // consumer below, which reports "0".
                File origin = (File) Glide.with(context).download(url)
                        .submit(Integer.MIN_VALUE,  //加载图片的宽度，可以指定原图的大小: Target.SIZE_ORIGINAL
                                Integer.MIN_VALUE) //加载图片的高度，可以指定原图的大小: Target.SIZE_ORIGINAL
                        .get();
                Log.v("DownloadPictureUtil", "downloadPicture origin file = " + origin.getAbsolutePath()+"  exists = "+origin.exists());

                // The directory string and the millisecond timestamp are joined with no separator
                // added. A new file is written on each call unless two calls fall in the same
                // millisecond.
                File destFile = new File(PathManager.getInstance().getImageDir() + System.currentTimeMillis() + ".jpg");
                Log.v("DownloadPictureUtil", "downloadPicture copy before destFile = " + destFile.getAbsolutePath()+"  exists = "+destFile.exists());

                boolean copyResult = copyFile(origin, destFile);
                Log.v("DownloadPictureUtil", "downloadPicture copy after destFile = " + destFile.getPath()+"  exists = "+destFile.exists());
                // The broadcast goes out whether or not the copy succeeded.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destFile.getPath()))));
                emitter.onNext(copyResult);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()) // 上面的代码可能会阻塞，所以放在子线程执行
                .observeOn(AndroidSchedulers.mainThread())//回调 onNext 方法执行在主线程
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean copyResult) throws Exception {
                             // With a null callback the result is dropped; otherwise true maps to
                             // "1" and false to "0".
                             if(callback != null){
                                 if(copyResult){
                                     callback.onResult("1");
                                 }else{
                                     callback.onResult("0");
                                 }
                                 Log.e("DownloadPictureUtil", "downloadPicture  copyResult = "+copyResult);
                             }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable o) throws Exception {
                        if(callback != null){
                            callback.onResult("0");
                            Log.e("DownloadPictureUtil", "downloadPicture  Throwable  copyResult = 0");
                        }
                    }
                });
    }
}
