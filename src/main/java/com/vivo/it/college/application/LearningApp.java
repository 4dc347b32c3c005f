/*
 * Sets up process-wide services when the app starts and keeps app-wide state in static fields.
 * onCreate stores the instance and then continues only in the process named com.vivo.it.college.
 * In that process it configures Fresco to fetch images through its own OkHttp client, registers
 * activity lifecycle callbacks, passes video player options to GSYVideoManager, starts the X5 web
 * core with one retry on failure, and starts the push SDK. Directory creation, the greenDAO
 * database and the .nomedia markers follow on a background thread. Because of that, getDaoSession
 * returns null until the thread has run initDatabase, and it always returns null in other
 * processes.
 */
package com.vivo.it.college.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import androidx.multidex.MultiDex;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.QbSdk;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.M3u8Desc;
import com.vivo.it.college.bean.greendao.DaoMaster;
import com.vivo.it.college.bean.greendao.DaoSession;
import com.vivo.it.college.h5.common.ActivityLifecycleLogger;
import com.vivo.it.college.push.IntentService;
import com.vivo.it.college.push.PushService;
import com.vivo.it.college.utils.FileLogClient;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.PathManager;
import com.vivo.it.college.utils.parallax.ParallaxLifecycleCallbacks;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LearningApp extends Application {

    /**
     * Set at the start of onCreate, before the process check, so getInstance works in every
     * process. getContext dereferences it, so onCreate must have run first.
     */
    private static LearningApp instance;
    private DaoMaster.DevOpenHelper dbHelper;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * getCachedNames hands out this same list, not a copy, so every caller reads and changes one
     * shared list.
     */
    private static List<String> cachedNames = new ArrayList<>();
    /**
     * Public static map keyed by string; any code in the app can read, add or replace entries
     * directly.
     */
    public static Map<String, M3u8Desc> m3u8Descs = new HashMap<>();
    public static List<String> getCachedNames() {
        return cachedNames;
    }

    /**
     * Finds this process's name by matching its pid in ActivityManager's running-process list. It
     * returns null when that list is null or when no entry with a non-null name matches, and
     * onCreate treats null as not the main process.
     */
    private String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) cxt
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = mActivityManager
                .getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                if (procInfo.processName != null) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    public static LearningApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Called only from the background thread in onCreate. It opens or creates the "learning-db"
     * database for writing and builds daoMaster and daoSession on that one connection, so
     * daoSession stays null until this finishes.
     */
    private void initDatabase() {
        dbHelper = new DaoMaster.DevOpenHelper(this, "learning-db", null);
        database = dbHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    // 处理fresco不开图片问题
    private void initFresco() {
        // Any exception in this block is only printed. Because Fresco.initialize is the last step,
        // a failure anywhere before it leaves Fresco uninitialized.
        try {
            Set<RequestListener> listeners = new HashSet<>();
            listeners.add(new RequestLoggingListener());
            // The registered callback ignores every trim type, so nothing registered here releases
            // pipeline memory when a trim is requested.
            MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
            memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
                @Override
                public void trim(MemoryTrimType trimType) {
                }
            });
            DiskCacheConfig.Builder cacheConfigBuilder = DiskCacheConfig.newBuilder(this);
            cacheConfigBuilder.setBaseDirectoryPath(getCacheDir());
            cacheConfigBuilder.setBaseDirectoryName(getString(R.string.college_app_name));
            // Only the small-image disk cache is configured here, under
            // getCacheDir()/<college_app_name>. It holds 20 * 1024 * 1024 = 20,971,520 bytes
            // normally, 10 MiB when disk space is low and 5 MiB when very low.
            cacheConfigBuilder.setMaxCacheSize(20 * 1024 * 1024);
            cacheConfigBuilder.setMaxCacheSizeOnLowDiskSpace(10 * 1024 * 1024);
            cacheConfigBuilder.setMaxCacheSizeOnVeryLowDiskSpace(5 * 1024 * 1024);
            DiskCacheConfig cacheConfig = cacheConfigBuilder.build();
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtils.debug("fresco_", message);
                }
            });
            Dispatcher dispatcher = new Dispatcher();
            // Caps concurrent image requests at 32 across all hosts; the per-host limit keeps
            // OkHttp's default.
            dispatcher.setMaxRequests(32);
            OkHttpClient.Builder fecthConfigBuilder = new OkHttpClient.Builder();
            fecthConfigBuilder.dispatcher(dispatcher);
            fecthConfigBuilder.retryOnConnectionFailure(true);
            fecthConfigBuilder.connectTimeout(50, TimeUnit.SECONDS);
            fecthConfigBuilder.readTimeout(50, TimeUnit.SECONDS);
            fecthConfigBuilder.addInterceptor(httpLoggingInterceptor);
            // Rebuilds each request with its own URL string, so method, headers and URL reach the
            // network as given. It is added after the logging interceptor, which therefore sees
            // each request first.
            fecthConfigBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    String url = request.url().toString();
                    Request.Builder builder = request.newBuilder();
                    builder.url(url);
                    return chain.proceed(builder.build());
                }
            });
            ImagePipelineConfig.Builder config = OkHttpImagePipelineConfigFactory.newBuilder(this, fecthConfigBuilder.build());
            config.setDownsampleEnabled(true);
            config.setResizeAndRotateEnabledForNetwork(true);
            config.setRequestListeners(listeners);
            config.setMemoryTrimmableRegistry(memoryTrimmableRegistry);
            config.setSmallImageDiskCacheConfig(cacheConfig);
            // RGB_565 stores 2 bytes per pixel with no alpha channel, half the memory of
            // ARGB_8888, so decoded images carry no transparency.
            config.setBitmapsConfig(Bitmap.Config.RGB_565);
            config.setProgressiveJpegConfig(new ProgressiveJpegConfig() {
                @Override
                public QualityInfo getQualityInfo(int card) {
                    // A scan counts as good enough from scan 5 onward and is never marked full
                    // quality, so scans 1 to 4 are not good enough.
                    return ImmutableQualityInfo.of(card, card >= 5, false);
                }

                @Override
                public int getNextScanNumberToDecode(int i) {
                    // Decodes every second scan: after scan 1 the next is 3, then 5 (the first
                    // good-enough scan), then 7.
                    return i + 2;
                }
            });
            Fresco.initialize(this, config.build());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after super.attachBaseContext, which supplies the base context it
        // needs, and before onCreate, so classes in secondary dex files can load from onCreate on.
        MultiDex.install(this);
    }

    /**
     * Creates the directory and any missing parents, then an empty .nomedia file inside it, which
     * Android's media scanner takes as a sign to skip the folder. Null or empty names do nothing.
     * An IOException, including one caused by a directory that could not be made, is only printed.
     */
    public void ensureNoMediaDir(String dirName) {
        if (dirName == null || dirName.isEmpty()) {
            return;
        }
        File f = new File(dirName);
        if (!f.exists()) {
            f.mkdirs();
        }
        try {
            File nomedia = new File(dirName, ".nomedia");
            if (!nomedia.exists()) {
                f = new File(dirName, ".nomedia");
                f.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * End of the current throttle window in milliseconds since the epoch, shared by every caller
     * of nextThrottleDelay.
     */
    public static long lastThrottleTime = 0;
    // 返回本次需延迟的毫秒数（1~3000），连续调用时每次递增1秒
    public static long nextThrottleDelay() {
        // Worked trace, starting with the window already past. A call at T returns 1 and sets the
        // window end to T+1000. At T+200 it returns 1000+800=1800 and moves the end to T+2000. At
        // T+300 it returns 2700. At T+400 it computes 3600 and returns 3000.
        long nowTime = System.currentTimeMillis();
        long nextEffectTime = 1000;
        if (lastThrottleTime < nowTime) {
            lastThrottleTime = nowTime + nextEffectTime;
            nextEffectTime = 1;
        } else {
            nextEffectTime += (lastThrottleTime - nowTime);
            if (nextEffectTime <= 0) {
                nextEffectTime = 1000;
            }
            // The window end is stored before the 3000 cap is applied, so it grows by the uncapped
            // value; the 3600 call in the trace above sets it to T+4000.
            lastThrottleTime = nowTime + nextEffectTime;
        }

        if (nextEffectTime < 0) {
            nextEffectTime = 1;
        }
        if (nextEffectTime > 3000) {
            nextEffectTime = 3000;
        }
        return nextEffectTime;
    }

    private ActivityLifecycleLogger lifecycleCallbacks;

    /**
     * Holds the result of the latest X5 load callback; it stays false until that callback first
     * runs.
     */
    public static boolean x5CoreLoaded = false;

    /**
     * Instance field that limits the X5 retry to one per application object.
     */
    private boolean x5InitRetried = false;

    /**
     * A failed core load calls this method again from the callback once per process. The retry
     * sets the log client and callback anew. setDownloadWithoutWifi(true) lets the core download
     * over a non-Wi-Fi connection.
     */
    public void initX5() {

        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsLogClient(new FileLogClient(this));
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean loaded) {
                //为true表示x5内核加载成功，失败时重新初始化
                FileLogClient.postLog("加载内核是否成功:" + loaded);
                x5CoreLoaded = loaded;
                LogUtils.debug("tbs", "加载内核是否成功:" + loaded);
                if (!loaded && !x5InitRetried) {
                    // The flag is set before initX5 is called again, so a second failure reaches
                    // this check with the flag already true and stops.
                    x5InitRetried = true;
                    initX5();
                }
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * The null check makes repeated calls register the logger only once.
     */
    public void registerActivityCallbacks() {
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ActivityLifecycleLogger();
            registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        String appProcess = getProcessName(this);
        // The comparison ignores case. A null name fails the match, so any other process keeps
        // only the instance set above.
        if (!"com.vivo.it.college".equalsIgnoreCase(appProcess)) {
            return;
        }

        initFresco();
        registerActivityLifecycleCallbacks(ParallaxLifecycleCallbacks.getInstance());
        registerActivityCallbacks();

        // Each option is built from (category, name, value). All four go to GSYVideoManager's
        // shared instance as one list, and the protocol_whitelist value lists the protocols
        // allowed.
        com.shuyu.gsyvideoplayer.model.VideoOptionModel mapOpt = new com.shuyu.gsyvideoplayer.model.VideoOptionModel(4, "enable-accurate-seek", 1);
        com.shuyu.gsyvideoplayer.model.VideoOptionModel mapTimeout = new com.shuyu.gsyvideoplayer.model.VideoOptionModel(1, "reconnect", 1);
        com.shuyu.gsyvideoplayer.model.VideoOptionModel map = new com.shuyu.gsyvideoplayer.model.VideoOptionModel(4, "soundtouch", 1);
        com.shuyu.gsyvideoplayer.model.VideoOptionModel protocolWhiteList = new com.shuyu.gsyvideoplayer.model.VideoOptionModel(1, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp");

        List<com.shuyu.gsyvideoplayer.model.VideoOptionModel> listOpt = new ArrayList<>();
        listOpt.add(mapOpt);
        listOpt.add(mapTimeout);
        listOpt.add(map);
        listOpt.add(protocolWhiteList);

        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setOptionModelList(listOpt);


        // Called on the main thread; the result arrives later through the callback, which sets
        // x5CoreLoaded.
        initX5();
        // Starts the push SDK, which hands its messages and client id to push/IntentService.
        PushManager.getInstance().initialize(this, PushService.class);
        PushManager.getInstance().registerPushIntentService(this, IntentService.class);

        // Runs file and database work off the main thread in a fixed order: directories, then the
        // database, then .nomedia markers for the temporary and file directories. ensureNoMediaDir
        // also creates either directory if it is still missing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 创建缓存路径
                 */
                PathManager.getInstance().createDirs();

                initDatabase();

                ensureNoMediaDir(PathManager.getInstance().getTmpDir());
                ensureNoMediaDir(PathManager.getInstance().getFileDir());
            }
        }).start();
    }


}
