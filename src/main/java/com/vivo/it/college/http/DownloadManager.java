/*
 * Downloads files by URL into a temporary or a private directory, resuming from the bytes already
 * on disk, and reports progress to a DownloadObserver. download runs a chain on the IO thread.
 * notInProgress claims the URL, buildDownloadInfo probes the total size, ProgressUpdater reads the
 * partial file length, and DownloadTask sends a ranged request and streams the body to the file.
 * taskMap is shared by that chain, DownloadTask and cancel, and every access after construction
 * holds its lock.
 */
package com.vivo.it.college.http;

import com.vivo.it.college.bean.DownloadInfo;
import com.vivo.it.college.utils.PathManager;
import com.vivo.it.college.utils.SslHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {

    private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<>();


    /**
     * Maps each URL being downloaded to its OkHttp Call, or to null while it is claimed but not
     * yet requested. A present key blocks a second download of the same URL.
     */
    private HashMap<String, Call> taskMap;
    /**
     * Built with SslHelper's socket factory and trust manager and used for URLs with the
     * hard-coded prefix; client serves every other URL.
     */
    private OkHttpClient secureClient;
    private OkHttpClient client;


    private DownloadManager() {
        SslHelper.SslConfig config = SslHelper.buildSslConfig();
        taskMap = new HashMap<>();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(config.socketFactory, config.trustManager);
        secureClient = builder.build();
        client = new OkHttpClient().newBuilder().build();
    }


    private DownloadInfo buildDownloadInfo(String downloadUrl, String fileName, boolean useExternal) {
        DownloadInfo info = new DownloadInfo(downloadUrl);
        info.setTotal(fetchContentLength(downloadUrl));
        info.setFileName(fileName);
        info.setUseExternal(useExternal);
        return info;
    }

    /**
     * For the hard-coded prefix, the size comes from a HEAD request through the alternate Retrofit
     * API. For other URLs it comes from a GET connection with a 3-second connect timeout, asking
     * for identity encoding so the length is the raw size. Any exception yields 0, and
     * getContentLength gives -1 when no length is sent.
     */
    private long fetchContentLength(String url) {

        DownloadApi downloadApi = null;
        long contentLength = 0;
        try {

            if (url.startsWith("https://learning.example/")) {
                downloadApi = ApiClients.getAltApi();
                return Long.parseLong(downloadApi.headRequest(url).execute().headers().get("content-length"));
            }

            URL downloadUrl = null;
            try {
                downloadUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (downloadUrl == null) {
                return Long.parseLong(downloadApi.headRequest(url).execute().headers().get("content-length"));
            } else {
                try {
                    HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
                    conn.setConnectTimeout(3000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Referer", url);
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();
                    contentLength = conn.getContentLength();
                    conn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return contentLength;
    }

    public static DownloadManager getInstance() {
        // If another thread wins compareAndSet, the instance built here is discarded and the
        // winner is returned on the next pass.
        while (true) {
            DownloadManager current = INSTANCE.get();
            if (current != null) {
                return current;
            }
            current = new DownloadManager();
            if (INSTANCE.compareAndSet(null, current)) {
                return current;
            }
        }
    }

    /**
     * Sets progress to the target file's current length, capped at the total. A 700-byte file with
     * a total of 500 records 500, and a missing file records 0. The path choice must match
     * DownloadTask's, because that is where resumed bytes are appended.
     */
    private DownloadInfo updateProgress(DownloadInfo info) {
        String fileName = info.getFileName();
        long total = info.getTotal();
        String tmpPath
                = PathManager.getInstance().getTmpDir() + fileName;
        String filePath
                = PathManager.getInstance().getFileDir() + fileName;

        File file = new File(info.isUseExternal() ? tmpPath : filePath);
        long progress = file.exists() ? file.length() : 0;
        info.setProgress(progress > total ? total : progress);
        return info;
    }

    /**
     * Claims the URL with a null placeholder only if it has no entry, so the filter in download
     * drops a repeat request while one is running.
     */
    private boolean notInProgress(String url) throws Exception {
        synchronized (taskMap) {
            if (taskMap.containsKey(url)) {
                return false;
            }
            taskMap.put(url, null);
            return true;
        }
    }

    private ObservableSource createInfoObservable(String url, String fileName, boolean useExternal) throws Exception {
        return Observable.just(buildDownloadInfo(url, fileName, useExternal));
    }

    private ObservableSource createDownloadObservable(DownloadInfo downloadInfo) throws Exception {
        return Observable.create(new DownloadTask(downloadInfo));
    }

    /**
     * The entry is removed under the lock and cancelled outside it. A placeholder has no Call, so
     * cancel then only frees the URL.
     */
    public void cancel(String url) {
        Call call;
        synchronized (taskMap) {
            call = taskMap.remove(url);
        }
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * Emissions reach the observer on the main thread, and any error first runs cancel(url) so the
     * URL can be downloaded again. A URL already claimed yields an empty stream, so the observer
     * gets onComplete with no onNext.
     */
    public void download(String url, boolean useExternal,
                         String fileName, DownloadObserver callback) {
        // The name and folder travel with the download, so a second download cannot change them.
        Observable.just(url).filter(item
                -> notInProgress(item)).flatMap(item
                -> createInfoObservable(item, fileName, useExternal)).map(
                new ProgressUpdater(this)).flatMap(item -> {
            return createDownloadObservable((DownloadInfo) item);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        cancel(url);
                    }
                })
                .subscribe(callback);
    }

    /**
     * Compares canonical paths. Appending the separator stops a sibling such as /data/tmp2/f from
     * passing as inside /data/tmp.
     */
    private static void ensureInsideDir(String dir, File file) throws IOException {
        String basePath = new File(dir).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + file.getName());
        }
    }

    public static DownloadInfo refreshProgress(DownloadManager manager, DownloadInfo info) {
        manager.updateProgress(info);
        return info;
    }

    private class DownloadTask implements ObservableOnSubscribe<DownloadInfo> {
        private DownloadInfo info;

        public DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        /**
         * Emits the starting info first, then requests bytes from that offset onward and records
         * the Call so cancel can stop it. A 206 reply appends to the existing file, while any
         * other success code restarts from 0 and truncates the file.
         */
        @Override
        public void subscribe(ObservableEmitter<DownloadInfo> e) throws Exception {
            String url = info.getUrl();
            long downloadLength = info.getProgress();
            long contentLength = info.getTotal();
            e.onNext(info);
            // 从已下载的位置继续下载
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + Math.max(downloadLength, 0) + "-")
                    .url(url).build();
            Call call;
            if (!url.startsWith("https://learning.example/")) {
                call = client.newCall(request);
            } else {
                call = secureClient.newCall(request);
            }
            synchronized (taskMap) {
                taskMap.put(url, call);
            }

            Response response = call.execute();
            InputStream is = null;
            FileOutputStream out = null;
            byte[] buff = new byte[2048];
            int len = 0;
            String path
                    = PathManager.getInstance().getTmpDir() + info.getFileName();

            String filePath
                    = PathManager.getInstance().getFileDir() + info.getFileName();

            File file = new File(info.isUseExternal() ? path : filePath);
            try {
                ensureInsideDir(info.isUseExternal() ? PathManager.getInstance().getTmpDir()
                        : PathManager.getInstance().getFileDir(), file);
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected response code: " + response.code());
                }
                // For example, with progress 300 and a 200 reply, the server sends the whole body,
                // so the offset resets to 0 and the file is overwritten.
                if (response.code() != HttpURLConnection.HTTP_PARTIAL || downloadLength < 0) {
                    downloadLength = 0;
                }
                is = response.body().byteStream();
                out = new FileOutputStream(file, downloadLength > 0);

                long oldProgress = 0L;

                while ((len = is.read(buff)) != -1) {
                    out.write(buff, 0, len);
                    downloadLength += len;
                    info.setProgress(downloadLength);
                    // With contentLength 1000 the step is 10, so it emits after more than 10 new
                    // bytes. With 0 or -1 the step is 0 and every chunk emits.
                    if ((downloadLength - oldProgress) > (contentLength / 100L)) {
                        oldProgress = downloadLength;
                        e.onNext(info);
                    }
                }
                // The last emission reports the total rather than the counted bytes. The entry is
                // cleared here only after a full read; on failure, the error path's cancel clears
                // it.
                info.setProgress(contentLength);
                e.onNext(info);
                out.flush();
                synchronized (taskMap) {
                    taskMap.remove(url);
                }
            } finally {
                CloseUtils.closeAll(is, out, response);
            }
            e.onComplete();
        }

    }

}
