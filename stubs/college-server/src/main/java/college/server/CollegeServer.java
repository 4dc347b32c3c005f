/*
 * Stand-in for the app's backend (the "college" API server): plain JDK HTTP server, Gson for
 * JSON, an in-memory store loaded from college-data.json. It reads requests as the app's
 * http/EncryptionInterceptor and http/EncryptingInterceptor write them and answers in the
 * envelope they read.
 */
package college.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Serves POST host + "/college/" + path (the app's HostConfig.getApiBaseUrl()). A request body is
 * {"sign","ec","nc","lan","common"}, gzip when Content-Encoding says so: "sign" is RSA-encrypted
 * {"userId","ts","iv"}; "ec" is the AES-encrypted JSON of the form fields, with the global key
 * when userId is -1 or absent, else with that user's "ik"; the vector is the "iv" of the sign.
 * A reply is {"msgCode","msg","isFlag","isPage","returnMsg"} with returnMsg encrypted with the
 * same key and vector.
 */
public final class CollegeServer {
    static final String PREFIX = "/college/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Keys keys;
    private final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();

    private CollegeServer(HttpServer http, ExecutorService executor, Keys keys, Store store) {
        this.http = http;
        this.executor = executor;
        this.keys = keys;
        this.store = store;
        AccountEndpoints.register(routes);
        HomeEndpoints.register(routes);
        MessageEndpoints.register(routes);
        CourseEndpoints.register(routes);
        LearningEndpoints.register(routes);
        ClassEndpoints.register(routes);
        ExamEndpoints.register(routes);
        ProjectEndpoints.register(routes);
        TeachingEndpoints.register(routes);
        SurveyEndpoints.register(routes);
    }

    /**
     * Starts the server on the port (0: a free one) of all interfaces. When the system
     * properties vchat_util.AESKey etc. are not set, it generates the keys and sets them, so an
     * app in the same process reads them through KeyUtil. Point the app at it with the system
     * property "college.host" = "http://127.0.0.1:" + getPort().
     */
    public static CollegeServer start(int port) throws Exception {
        Keys keys = Keys.fromSystemProperties();
        Store store = Store.load();
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "college-server");
            thread.setDaemon(true);
            return thread;
        });
        CollegeServer server = new CollegeServer(http, executor, keys, store);
        http.createContext(PREFIX, server::handle);
        FileEndpoints.register(http, store);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>", the value for the app's "college.host" setting. */
    public String getHost() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Usage: CollegeServer PORT. Prints the host and the key properties that an app in another
     * process must be given (-Dname=value), then serves until killed.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java college.server.CollegeServer PORT");
            System.exit(2);
        }
        CollegeServer server = start(Integer.parseInt(args[0]));
        System.out.println("college server listening: college.host=" + server.getHost());
        for (String name : new String[] {Keys.AES_KEY, Keys.AES_VECTOR, Keys.RSA_PUBLIC_KEY, Keys.HTTPS_KEY,
                Keys.EXTERNAL_AES_KEY, Keys.EXTERNAL_AES_VECTOR, Keys.BPM_RSA_PUBLIC_KEY}) {
            System.out.println(name + "=" + System.getProperty(name));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                send(exchange, 404, plainEnvelope(404, "no such path: " + path));
                return;
            }
            JsonObject body;
            String iv;
            String signedUserId;
            try {
                body = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
                JsonObject sign = JsonParser.parseString(keys.decryptSign(body.get("sign").getAsString())).getAsJsonObject();
                iv = sign.get("iv").getAsString();
                signedUserId = sign.has("userId") && !sign.get("userId").isJsonNull() ? sign.get("userId").getAsString() : null;
            } catch (Exception e) {
                send(exchange, 400, plainEnvelope(400, "bad request: " + e));
                return;
            }
            String lan = text(body, "lan");
            String origin = "http://" + exchange.getRequestHeaders().getFirst("Host");
            JsonObject reply;
            synchronized (store) {
                reply = answer(path, endpoint, body, iv, signedUserId, lan, origin);
            }
            send(exchange, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, plainEnvelope(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, Endpoint endpoint, JsonObject body, String iv, String signedUserId,
            String lan, String origin) throws Exception {
        JsonObject user = null;
        String key = keys.aesKey;
        if (signedUserId != null && !"-1".equals(signedUserId)) {
            user = store.userById(Long.parseLong(signedUserId));
            Store.Session session = user == null ? null : store.sessions.get(Long.parseLong(signedUserId));
            if (session == null) {
                log(path, signedUserId, 2004);
                return plainEnvelope(2004, "login expired");
            }
            key = session.ik;
        }
        JsonObject form;
        try {
            String ec = text(body, "ec");
            form = ec == null ? new JsonObject() : JsonParser.parseString(Keys.decrypt(ec, key, iv)).getAsJsonObject();
        } catch (Exception e) {
            log(path, signedUserId, 2004);
            return plainEnvelope(2004, "cannot decrypt the request");
        }
        String nc = text(body, "nc");
        JsonObject query = nc == null ? new JsonObject() : JsonParser.parseString(nc).getAsJsonObject();
        Call call = new Call(path, form, query, lan, user, origin, store);

        JsonObject envelope = new JsonObject();
        Object data;
        int code = 200;
        String message = "success";
        try {
            data = endpoint.handle(call);
        } catch (ApiError error) {
            code = error.code;
            message = error.getMessage();
            data = error.data;
        }
        log(path, signedUserId, code);
        envelope.addProperty("msgCode", code);
        envelope.addProperty("msg", message);
        boolean isPage = data instanceof Page;
        String plain;
        if (data == null) {
            plain = null;
        } else if (isPage) {
            plain = ((Page) data).toJson().toString();
        } else if (data instanceof JsonElement && ((JsonElement) data).isJsonPrimitive()) {
            plain = ((JsonElement) data).getAsString();
        } else {
            plain = data.toString();
        }
        envelope.addProperty("isFlag", plain == null ? "N" : "Y");
        envelope.addProperty("isPage", isPage);
        if (plain == null) {
            envelope.add("returnMsg", null);
        } else {
            envelope.addProperty("returnMsg", Keys.encrypt(plain, key, iv));
        }
        return envelope;
    }

    private static JsonObject plainEnvelope(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("msgCode", code);
        envelope.addProperty("msg", message);
        envelope.addProperty("isFlag", "N");
        envelope.addProperty("isPage", false);
        return envelope;
    }

    private static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        String text = value.getAsString();
        return text.isEmpty() ? null : text;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
        if (encoding != null && encoding.toLowerCase().contains("gzip")) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, JsonObject envelope) throws IOException {
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String path, String userId, int code) {
        System.out.println("college-server: " + path + " user=" + userId + " -> " + code);
    }
}
