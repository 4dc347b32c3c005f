/*
 * Background service that uploads saved video-playback progress and keeps a LocalServer running. A
 * timer fires every 3 seconds on one worker thread. Each tick reads the stored user, takes that
 * user's saved MediaParams record from the local database, sends it to the player API and deletes
 * it, then posts the returned CourseStudyProfile on EventBus. Through EventBus it also stores
 * stream lists from CreateM3u8Event in LearningApp.m3u8Descs. An UploadProgressEvent restarts the
 * timer and starts the server. The server is created in onCreate, started on each start command
 * and stopped in onDestroy, which also cancels the timer.
 */
package com.vivo.it.college.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.CourseStudyProfile;
import com.vivo.it.college.bean.M3u8Desc;
import com.vivo.it.college.bean.MediaParams;
import com.vivo.it.college.bean.Response;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.dbhelper.MediaParamsDBHelper;
import com.vivo.it.college.bean.event.CreateM3u8Event;
import com.vivo.it.college.bean.event.UploadProgressEvent;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.LocalServer;
import com.vivo.it.college.utils.CacheUtils;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.PrefObjectStore;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

/**
 *对本地的进度记录进行上报的服务
 */

public class UploadMediaProgressService extends Service {
    /**
     * Opened in onCreate and read on each tick for the "SP_USER" object.
     */
    PrefObjectStore sharedPreferences;
    /**
     * Created once in onCreate, so later start commands and events reuse the same server.
     */
    private LocalServer serverManager;

    @Override
    public IBinder onBind(Intent intent) {
        // UploadBinder declares no methods, so binding gives a client no calls into the service.
        return new UploadBinder();
    }

    public class UploadBinder extends Binder{

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("wingbu", "UploadMediaProgressService onCreate()");
        sharedPreferences = PrefObjectStore.getInstance(getApplicationContext(), "ShareprefrenceDefaultFile");
        startUploadFlowable();
        EventBus.getDefault().register(this);
        if(serverManager == null){
            serverManager =new LocalServer(this);
        }
    }

    /**
     * Subscription recorded by the timer's onStart; it lets a restart or onDestroy cancel the
     * running timer.
     */
    Subscription disposable;
    /**
     * 上传本地保存的播放进度记录
     */
    protected void startUploadFlowable() {
        Log.e("wingbu", "UploadMediaProgressService startUploadMediaProgressFlowable1()  ");
        // Cancels the earlier timer, if one has been recorded, before a new one starts.
        if(disposable!= null){
            disposable.cancel();
        }
        // The first tick comes after 3 seconds. Ticks are handled one after another on the single
        // scheduler thread, and ticks the handler cannot take yet are dropped rather than queued.
        Flowable.interval(3, TimeUnit.SECONDS).onBackpressureDrop().observeOn(io.reactivex.schedulers.Schedulers.single()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new LoadingSubscriber< Long >() {
            @Override
            public void onStart(Subscription s) {
                super.onStart(s);
                disposable = s;
            }

            @Override
            public void onSuccess(Long o) throws Exception {
                // Holds the service's lock while one record is read, uploaded and deleted.
                synchronized (UploadMediaProgressService.this) {

                    Log.e("cxy", "thread.name=" + Thread.currentThread().getName());
                    Log.e("wingbu", "UploadMediaProgressService startUploadMediaProgressFlowable1() Flowable.interval onSuccess ");
                    final User user = sharedPreferences.getObject("SP_USER",User.class);
                    // One record per tick, so a backlog drains at one record every 3 seconds.
                    MediaParams mediaParams = MediaParamsDBHelper.findByUserId(user.getId());
                    //本地记录不为空
                    if (mediaParams != null) {
                        try{
                            //参数不为空
                            if (mediaParams.getCourseId() > 0 && mediaParams.getStartTime() > 0 && mediaParams.getEndTime() >0) {
                                // execute() blocks this worker thread until the response arrives.
                                // If the call throws, the delete below is skipped, so the record
                                // is sent again on a later tick.
                                Response<CourseStudyProfile> courseStudyProfileResponse =ApiClients.getPlayerApi().recordMediaLearn(
                                        mediaParams.getCourseId(), mediaParams.getStartTime(), mediaParams.getEndTime(),
                                        mediaParams.getPlayProgress() , mediaParams.getPlaySecond() , mediaParams.getCompleteStatus(),mediaParams.getUserTrainingNodeId()).execute().body();
                                CourseStudyProfile courseStudyProfile =  courseStudyProfileResponse.getData();
                                // Deleted once a response is read, whether or not it carries data.
                                MediaParamsDBHelper.delete(mediaParams);
                                Log.e("wingbu", "UploadMediaProgressService startUploadMediaProgressFlowable1() Flowable.interval onSuccess 本地记录上传成功");
                                LogUtils.error("cxy", "本地记录上传成功");
                                if(courseStudyProfile != null) {
                                    // Subscribers get the updated study profile only when the
                                    // server returned one.
                                    EventBus.getDefault().post(courseStudyProfile);
                                }
                            }else{
                                //参数不完整 清除
                                MediaParamsDBHelper.delete(mediaParams);
                            }
                        }catch (Exception e){
                            LogUtils.error("cxy", "本地记录上传失败");
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * ASYNC mode runs this off the posting thread, so the file caching below does not block the
     * sender.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onCreateM3u8Event (CreateM3u8Event event) {
        Log.e("wingbu", "UploadMediaProgressService onCreateM3u8Event()  CreateM3u8Event " +
                "  M3u8FileUtils.loadm3u8Infos " +
                "  event.videoId "+event.m3u8Name
                );
        try{
            // Creates the entry for this m3u8 name on first use, then sets its video id to that
            // same name and stores its streams.
            if(LearningApp.m3u8Descs.get(event.m3u8Name) ==null){
                LearningApp.m3u8Descs.put(event.m3u8Name,new M3u8Desc());
            }
            LearningApp.m3u8Descs.get(event.m3u8Name).setVideoId(event.m3u8Name);
            LearningApp.m3u8Descs.get(event.m3u8Name).setInfos(event.streams);
            // An IOException here is only printed; the in-memory entry set above stays updated.
            CacheUtils.cacheDefinitions(event.m3u8Name,event.streams);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("wingbu", "UploadMediaProgressService onDestroy()");
        // Unregistering first stops new events from arriving while the timer and the server are
        // shut down.
        EventBus.getDefault().unregister(this);
        if(disposable != null){
            disposable.cancel();
        }
        if(serverManager != null){
            serverManager.stopServer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecive(UploadProgressEvent event){
        Log.e("wingbu", "UploadMediaProgressService onRecive()  UploadProgressEvent   mServerManager.startServer");
        startUploadFlowable();
        serverManager.startServer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("wingbu", "UploadMediaProgressService  onStartCommand()");
        // Called on each start of the service, so the server's startServer must handle being
        // called again.
        serverManager.startServer();
        return super.onStartCommand(intent, flags, startId);
    }
}
