// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): serves the files under a folder.
package com.yanzhenjie.andserver.website;

import com.yanzhenjie.andserver.util.FileUtils;
import com.yanzhenjie.andserver.util.HttpRequestParser;

import java.io.File;
import java.io.IOException;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.FileEntity;
import org.apache.httpcore.protocol.HttpContext;

public class StorageWebsite implements WebSite {
    private final String rootPath;

    public StorageWebsite(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * The file for the request path, or null when it is no file inside the folder.
     */
    private File findFile(HttpRequest request) throws IOException {
        File root = new File(rootPath).getCanonicalFile();
        File file = new File(root, HttpRequestParser.getRequestPath(request)).getCanonicalFile();
        return file.isFile() && file.getPath().startsWith(root.getPath() + File.separator) ? file : null;
    }

    @Override
    public boolean intercept(HttpRequest request, HttpContext context) throws HttpException, IOException {
        return findFile(request) != null;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        File file = findFile(request);
        response.setStatusCode(200);
        response.setEntity(new FileEntity(file, ContentType.create(FileUtils.getMimeType(file.getName()))));
    }
}
