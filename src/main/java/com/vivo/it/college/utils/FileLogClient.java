/*
 * Sends TbsLogClient log output to daily files. writeLog hands each message to postLog, which
 * moves the write onto an RxJava io thread, prefixes the time of day, and appends it to a file
 * named by month and day under the root log/tbs directory.
 */
package com.vivo.it.college.utils;

import android.content.Context;

import com.tencent.smtt.utils.TbsLogClient;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.http.LoadingSubscriber;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class FileLogClient extends TbsLogClient {
    public FileLogClient(Context context) {
        super(context);
    }

    /**
     * Returns at once and the write happens later on an io scheduler thread; each message is a
     * separate subscription, so messages posted close together may not be written in posting
     * order.
     */
    public static void postLog(final String s) {
        io.reactivex.Flowable.just(s).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new LoadingSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) throws Exception {
                        String hhmmssSSS = DateFormatUtils.formatDate(LearningApp.getInstance(), "HH:mm:ss.SSS", new Date());
                        // The MMdd name gives one file per calendar day with the year dropped, so
                        // the same day in different years appends to one file; each line is the
                        // time of day, two spaces, then the message.
                        String ddmmyy = DateFormatUtils.formatDate(LearningApp.getInstance(), "MMdd", new Date());
                        appendToLogFile(hhmmssSSS + "  " + s, ddmmyy);
                    }
                });
    }

    private static void appendToLogFile(String s, String ddmmyy) throws IOException {
        String path = PathManager.getInstance().getRootDir() + "/log/tbs/" + ddmmyy + ".log";
        File file = new File(path);
        // Creates missing parent directories so FileWriter can open the file; append mode keeps
        // the day's earlier lines.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(path, true));
            bufferedWriter.append(s);
            bufferedWriter.newLine();
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (Exception e) {
            // Write errors are not rethrown; the writer is closed here if it was opened.
            if (null != bufferedWriter) {
                bufferedWriter.close();
            }
        }
    }

    @Override
    public void writeLog(final String s) {
        postLog(s);
    }

}
