/*
 * Serves an .m3u8 playlist from the app's player directory to a local AndServer request, chosen by
 * the id parameter. The id is joined into a file path, which must resolve inside that directory or
 * the reply is 403. The file must also exist or the reply is 404. Otherwise the file is sent with
 * a MIME type looked up from its path.
 */
package com.vivo.it.college.http;

import android.util.Log;

import com.vivo.it.college.utils.PathManager;
import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.util.FileUtils;
import com.yanzhenjie.andserver.util.HttpRequestParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.FileEntity;
import org.apache.httpcore.protocol.HttpContext;

public class VideoFileHandler implements RequestHandler {
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        Map<String, String> params = HttpRequestParser.parseParams(request);
        String videoFileName = params.get("id");
        String baseDir = PathManager.getInstance().getFileDir() + "player/";
        // Example: id abc maps to player/abc.m3u8 under the file directory, and a missing id gives
        // the literal name null.m3u8.
        String path = baseDir + videoFileName + ".m3u8";
        File file = new File(path);
        // Comparing canonical paths rejects ids such as ../x that leave the directory once
        // resolved, and links that point outside it.
        if (!isInsideDir(new File(baseDir), file)) {
            response.setStatusCode(403);
            return;
        }
        // A file that does not exist gets 404.
        Log.e("video_file", file.exists() + "");
        if (!file.exists()) {
            response.setStatusCode(404);
            return;
        }
        FileEntity requestEntity = new FileEntity(file, ContentType.create(
                FileUtils.getMimeType(file.getAbsolutePath()), Charset.defaultCharset()));
        response.setEntity(requestEntity);
    }

    /**
     * Adds a trailing separator to the base before the prefix test, so a sibling such as
     * player2/a.m3u8 does not count as inside player/. The base directory itself also fails.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
}
