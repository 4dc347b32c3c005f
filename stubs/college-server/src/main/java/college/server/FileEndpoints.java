/*
 * Stand-in for the app's backend: the plain (not encrypted) addresses: file downloads, HLS
 * playlists with their key and segments, the multipart upload of http/HttpUtil, and the small web
 * pages that links point at (questionnaire answers, shares, course permission).
 */
package college.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * GET host/college/files/{fileId}/{name}; GET host/college/file/{name} (the class path's file/
 * folder, such as the app's placeholder image); GET host/college/media/{videoId}/{definition}.m3u8,
 * .../key?MtsHlsUriToken={token from app/course/getHlsUriToken}, .../seg{n}.ts; POST
 * host/college/app/user/uploadFile (multipart "file" parts, userId and vCollegeFrom = the token),
 * answered {"result": Material}; GET and POST host/college/page/wj?paperId&userId, GET
 * host/college/page/share/{code}, GET host/college/page/permission?courseId.
 */
final class FileEndpoints {
    private static final String[] DEFINITIONS = {"SD", "HD"};
    private static final int SEGMENTS = 3;

    private final Store store;
    private final Map<Long, byte[]> uploads = new HashMap<>();

    private FileEndpoints(Store store) {
        this.store = store;
    }

    static void register(HttpServer http, Store store) {
        FileEndpoints files = new FileEndpoints(store);
        http.createContext(CollegeServer.PREFIX + "files/", files::file);
        http.createContext(CollegeServer.PREFIX + "file/", files::kept);
        http.createContext(CollegeServer.PREFIX + "media/", files::media);
        http.createContext(CollegeServer.PREFIX + "app/user/uploadFile", files::upload);
        http.createContext(CollegeServer.PREFIX + "page/", files::page);
    }

    /** A file as the app's bean Material reads it; a video also gets its streams. */
    static JsonObject material(String origin, JsonObject file) {
        JsonObject material = Store.without(file, "content", "uploadedBy");
        long fileId = Store.num(file, "fileId", -1);
        material.addProperty("fileUrl", origin + CollegeServer.PREFIX + "files/" + fileId + "/" + Store.str(file, "fileName"));
        String videoId = Store.str(file, "videoId");
        if (Store.num(file, "hasVideoId", 0) == 1 && videoId != null) {
            JsonArray streams = new JsonArray();
            for (String definition : DEFINITIONS) {
                JsonObject stream = new JsonObject();
                stream.addProperty("videoId", videoId);
                stream.addProperty("definition", definition);
                stream.addProperty("fileUrl", origin + CollegeServer.PREFIX + "media/" + videoId + "/" + definition + ".m3u8");
                stream.add("size", file.get("fileSize"));
                streams.add(stream);
            }
            material.add("streamInfo", streams);
        }
        return material;
    }

    private void file(HttpExchange exchange) throws IOException {
        try {
            String[] parts = rest(exchange, "files/").split("/");
            byte[] bytes = null;
            String type = "application/octet-stream";
            synchronized (store) {
                JsonObject file = parts[0].matches("\\d+") ? store.find("files", "fileId", Long.parseLong(parts[0])) : null;
                if (file != null) {
                    bytes = uploads.get(Store.num(file, "fileId", -1));
                    if (bytes == null && Store.str(file, "content") != null) {
                        bytes = Store.str(file, "content").getBytes(StandardCharsets.UTF_8);
                    }
                    if (Store.str(file, "fileName").endsWith(".txt")) {
                        type = "text/plain; charset=utf-8";
                    } else if (Store.str(file, "fileName").endsWith(".html")) {
                        type = "text/html; charset=utf-8";
                    }
                }
            }
            if (bytes == null) {
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, type, bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** A file kept beside the data on the class path (file/{name}). */
    private void kept(HttpExchange exchange) throws IOException {
        try (InputStream in = FileEndpoints.class.getClassLoader().getResourceAsStream("file/" + rest(exchange, "file/"))) {
            if (in == null) {
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, exchange.getRequestURI().getPath().endsWith(".png") ? "image/png" : "application/octet-stream", readAll(in));
            }
        } finally {
            exchange.close();
        }
    }

    /** A playlist of three segments whose key asks for a token; the key is 16 bytes of the video id. */
    private void media(HttpExchange exchange) throws IOException {
        try {
            String[] parts = rest(exchange, "media/").split("/");
            String videoId = parts[0];
            String name = parts.length > 1 ? parts[1] : "";
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + CollegeServer.PREFIX + "media/" + videoId + "/";
            boolean known = false;
            synchronized (store) {
                for (JsonObject file : store.list("files")) {
                    known |= videoId.equals(Store.str(file, "videoId"));
                }
            }
            if (!known) {
                send(exchange, 404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
            } else if (name.endsWith(".m3u8")) {
                StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
                playlist.append("#EXT-X-KEY:METHOD=AES-128,URI=\"").append(base).append("key?videoId=").append(videoId).append("\"\n");
                for (int i = 0; i < SEGMENTS; i++) {
                    playlist.append("#EXTINF:10.0,\nseg").append(i).append(".ts\n");
                }
                playlist.append("#EXT-X-ENDLIST\n");
                send(exchange, 200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
            } else if (name.equals("key")) {
                String token = query(exchange).get("MtsHlsUriToken");
                boolean valid = false;
                synchronized (store) {
                    for (JsonObject record : store.list("hlsTokens")) {
                        valid |= token != null && token.equals(Store.str(record, "token")) && videoId.equals(Store.str(record, "videoId"))
                                && System.currentTimeMillis() < Store.num(record, "expireTime", 0);
                    }
                }
                if (valid) {
                    byte[] key = new byte[16];
                    byte[] id = videoId.getBytes(StandardCharsets.UTF_8);
                    for (int i = 0; i < key.length; i++) {
                        key[i] = id[i % id.length];
                    }
                    send(exchange, 200, "application/octet-stream", key);
                } else {
                    send(exchange, 403, "text/plain", "token missing or expired".getBytes(StandardCharsets.UTF_8));
                }
            } else if (name.matches("seg\\d+\\.ts") && Integer.parseInt(name.substring(3, name.length() - 3)) < SEGMENTS) {
                byte[] segment = new byte[188];
                segment[0] = 0x47;
                send(exchange, 200, "video/mp2t", segment);
            } else {
                send(exchange, 404, "text/plain", "no such part".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** Each "file" part becomes a file of the store; the reply describes the first one. */
    private void upload(HttpExchange exchange) throws IOException {
        try {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (!"POST".equals(exchange.getRequestMethod()) || contentType == null || !contentType.contains("boundary=")) {
                sendJson(exchange, 400, error(400, "multipart form expected"));
                return;
            }
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new java.util.LinkedHashMap<>();
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    files.put(URLDecoder.decode(fileName, "UTF-8"), content.getBytes(StandardCharsets.ISO_8859_1));
                } else if (name != null) {
                    fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            JsonObject reply;
            int status = 200;
            synchronized (store) {
                Store.Session session = null;
                String userId = fields.get("userId");
                if (userId != null && userId.matches("\\d+")) {
                    session = store.sessions.get(Long.parseLong(userId));
                }
                if (session == null || !session.token.equals(fields.get("vCollegeFrom"))) {
                    reply = error(2106, "login expired");
                    status = 401;
                } else if (files.isEmpty()) {
                    reply = error(3400, "no file");
                    status = 400;
                } else {
                    reply = new JsonObject();
                    String origin = "http://" + exchange.getRequestHeaders().getFirst("Host");
                    for (Map.Entry<String, byte[]> entry : files.entrySet()) {
                        JsonObject file = new JsonObject();
                        long fileId = store.nextId("files", "fileId");
                        String fileName = entry.getKey();
                        file.addProperty("fileId", fileId);
                        file.addProperty("name", fileName);
                        file.addProperty("fileName", fileName);
                        file.addProperty("sourceFileName", fileName);
                        file.addProperty("fileSize", entry.getValue().length);
                        file.addProperty("mediaType", fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "");
                        file.addProperty("hasVideoId", 0);
                        file.addProperty("uploadedBy", Long.parseLong(userId));
                        store.add("files", file);
                        uploads.put(fileId, entry.getValue());
                        if (!reply.has("result")) {
                            reply.add("result", material(origin, file));
                        }
                    }
                    reply.addProperty("msgCode", 200);
                }
            }
            sendJson(exchange, status, reply);
        } finally {
            exchange.close();
        }
    }

    private void page(HttpExchange exchange) throws IOException {
        try {
            String path = rest(exchange, "page/");
            Map<String, String> query = query(exchange);
            if ("POST".equals(exchange.getRequestMethod())) {
                for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            String html;
            int status = 200;
            synchronized (store) {
                if (path.equals("wj")) {
                    html = questionnaire(exchange.getRequestMethod(), query);
                } else if (path.startsWith("share/")) {
                    html = share(path.substring(6));
                } else if (path.equals("permission")) {
                    JsonObject course = query.containsKey("courseId") && query.get("courseId").matches("\\d+")
                            ? store.find("courses", "id", Long.parseLong(query.get("courseId"))) : null;
                    html = course == null ? null : "<h3>Ask for access</h3><p>" + escape(Store.str(course, "title"))
                            + "</p><p>Send your reason from the course page in the app.</p>";
                } else {
                    html = null;
                }
            }
            if (html == null) {
                status = 404;
                html = "<p>Not found</p>";
            }
            send(exchange, status, "text/html; charset=utf-8",
                    ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** GET: the form (or, with view=1, the answer given); POST answer=...: records the answer. */
    private String questionnaire(String method, Map<String, String> query) {
        String paperText = query.get("paperId");
        String userText = query.get("userId");
        if (paperText == null || userText == null || !paperText.matches("\\d+") || !userText.matches("\\d+")) {
            return null;
        }
        long paperId = Long.parseLong(paperText);
        long userId = Long.parseLong(userText);
        JsonObject paper = store.find("questionnaires", "id", paperId);
        if (paper == null || store.userById(userId) == null) {
            return null;
        }
        JsonObject answer = store.find("wjAnswers", "paperId", paperId, "userId", userId);
        String title = "<h3>" + escape(Store.str(paper, "title")) + "</h3>";
        if ("POST".equals(method)) {
            String text = query.get("answer");
            if (text == null || text.trim().isEmpty()) {
                return title + "<p>Please write an answer.</p>";
            }
            if (System.currentTimeMillis() > Store.num(paper, "endTime", Long.MAX_VALUE)) {
                return title + "<p>The questionnaire has closed.</p>";
            }
            if (answer == null) {
                answer = new JsonObject();
                answer.addProperty("paperId", paperId);
                answer.addProperty("userId", userId);
                store.add("wjAnswers", answer);
            }
            answer.addProperty("answer", text);
            answer.addProperty("time", System.currentTimeMillis());
            return title + "<p id=\"done\">Thank you, your answer is saved.</p>";
        }
        if ("1".equals(query.get("view"))) {
            return title + (answer == null ? "<p>No answer yet.</p>" : "<p id=\"answer\">" + escape(Store.str(answer, "answer")) + "</p>");
        }
        return title + "<p>" + escape(Store.str(paper, "matter")) + "</p><form method=\"post\" action=\"wj?paperId=" + paperId
                + "&userId=" + userId + "\"><textarea name=\"answer\"></textarea><button type=\"submit\">Submit</button></form>";
    }

    private String share(String code) {
        for (JsonObject share : store.list("shares")) {
            if (code.equals(Store.str(share, "code"))) {
                String type = Store.str(share, "sourceType");
                String collection = type.contains("EXAM") ? "exams" : type.contains("PROJECT") ? "projects" : "courses";
                JsonObject source = store.find(collection, "id", Store.num(share, "sourceId", -1));
                JsonObject user = store.userById(Store.num(share, "userId", -1));
                return source == null ? null : "<h3>" + escape(Store.str(source, "title")) + "</h3><p>Shared by "
                        + escape(Store.str(user, "userName")) + "</p>";
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String rest(HttpExchange exchange, String context) {
        return exchange.getRequestURI().getPath().substring((CollegeServer.PREFIX + context).length());
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("msgCode", code);
        reply.addProperty("msg", message);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
