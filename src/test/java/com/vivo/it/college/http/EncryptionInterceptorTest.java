/*
 * Drives EncryptionInterceptor through a real OkHttp client against MockWebServer. Setup makes a
 * fresh RSA key pair and passes its public half, a global AES key and a vector as system
 * properties. For each request, the dispatcher opens the envelope and records the sign, the fields
 * and the request for the asserts. It then answers with a reply whose returnMsg is sealed with
 * that request's key and vector.
 */
package com.vivo.it.college.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.utils.CryptoUtils;
import com.vivo.it.college.utils.GsonUtils;
import com.vivo.it.college.utils.PrefObjectStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The request envelope the app writes and the reply envelope it reads, against a server that
 * decrypts with the private half of the key pair handed to the app's KeyUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptionInterceptorTest {
    /**
     * Each of these is sixteen characters, the AES block size in bytes.
     */
    private static final String GLOBAL_KEY = "0123456789abcdef";
    private static final String GLOBAL_IV = "fedcba9876543210";
    private static final String USER_KEY = "ABCDEFGHIJKLMNOP";

    private final MockWebServer server = new MockWebServer();
    private KeyPair rsa;
    /**
     * Set by answer for each request; the tests read them after post returns.
     */
    private JSONObject lastSign;
    private JSONObject lastFields;
    private JSONObject lastEnvelope;
    private RecordedRequest lastRequest;
    /** What the server answers, in clear; it is encrypted with the request's key and vector. */
    private String answer = "{\"name\":\"course\"}";
    /**
     * Copied into isPage of the reply.
     */
    private boolean paged;

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key makes each RSA block 128 bytes, which is the step the decrypt loop in
        // answer uses.
        generator.initialize(1024);
        rsa = generator.generateKeyPair();
        System.setProperty("vchat_util.RSAPublicKey", Base64.encodeToString(rsa.getPublic().getEncoded(), Base64.NO_WRAP));
        System.setProperty("vchat_util.AESKey", GLOBAL_KEY);
        System.setProperty("vchat_util.AESVector", GLOBAL_IV);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return answer(request);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Clears the signed-in user so the next test seals with the global key.
        PrefObjectStore.putObject("SP_USER", null);
    }

    private MockResponse answer(RecordedRequest request) throws Exception {
        lastRequest = request;
        String body;
        // The interceptor gzips long bodies, so the body has to be inflated before it can be
        // parsed.
        if ("gzip".equals(request.getHeader("Content-Encoding"))) {
            GZIPInputStream in = new GZIPInputStream(request.getBody().inputStream());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, and the loop stops on any count that is not
            // positive.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = out.toString("UTF-8");
        } else {
            body = request.getBody().readUtf8();
        }
        JSONObject envelope = new JSONObject(body);
        lastEnvelope = envelope;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        // sign is RSA-encrypted JSON that carries the vector and, for a signed-in user, the user
        // id.
        byte[] sign = Base64.decode(envelope.getString("sign"), Base64.DEFAULT);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // The sign is split into 128-byte blocks, each decrypted alone and the results joined. For
        // example, a 256-byte sign gives two blocks.
        for (int i = 0; i < sign.length; i += 128) {
            plain.write(cipher.doFinal(sign, i, Math.min(128, sign.length - i)));
        }
        lastSign = new JSONObject(plain.toString("UTF-8"));
        String iv = lastSign.getString("iv");
        // A missing userId or -1 means nobody is signed in, so the global key applies; any other
        // id uses the user key.
        String key = "-1".equals(lastSign.optString("userId")) || !lastSign.has("userId") ? GLOBAL_KEY : USER_KEY;
        // ec holds the form fields as AES-encrypted JSON.
        lastFields = new JSONObject(CryptoUtils.getInstance().decrypt(envelope.getString("ec"), key, iv));
        // The reply has msgCode 200, and its returnMsg holds answer sealed with the request's own
        // key and vector, which the interceptor must open.
        String reply = "{\"msgCode\":200,\"msg\":\"ok\",\"isFlag\":\"Y\",\"isPage\":" + paged
                + ",\"returnMsg\":\"" + CryptoUtils.getInstance().encrypt(answer, key, iv) + "\"}";
        return new MockResponse().setBody(reply);
    }

    /**
     * A new client per call holds only the interceptor under test. execute runs synchronously, so
     * the returned text is what the interceptor hands back.
     */
    private String post(String path, FormBody form) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new EncryptionInterceptor()).build();
        Request request = new Request.Builder().url(server.url(path)).post(form).build();
        return client.newCall(request).execute().body().string();
    }

    @Test
    public void loginIsSealedWithTheGlobalKeyAndVector() throws Exception {
        String reply = post("/college/app/login?from=app", new FormBody.Builder()
                .add("userCode", "u1").add("password", "pw").build());
        // A login with no stored user is signed as -1 and keeps the global vector.
        assertEquals("-1", lastSign.getString("userId"));
        assertEquals(GLOBAL_IV, lastSign.getString("iv"));
        assertEquals("u1", lastFields.getString("userCode"));
        // nc carries the query parameters as clear JSON, and the next assert shows they are
        // removed from the path.
        assertEquals("app", new JSONObject(lastEnvelope.getString("nc")).getString("from"));
        assertEquals("/college/app/login", lastRequest.getPath());
        // A short body goes out uncompressed.
        assertNull(lastRequest.getHeader("Content-Encoding"));
        // The interceptor swaps the sealed returnMsg string for the opened JSON.
        assertEquals("course", new JSONObject(reply).getJSONObject("returnMsg").getString("name"));
    }

    @Test
    public void aSignedInUserSealsWithItsOwnKeyAndAFreshVector() throws Exception {
        LearningApp app = LearningApp.getInstance();
        // Sets up the store on the preferences file before putObject is called.
        PrefObjectStore.getInstance(app, "ShareprefrenceDefaultFile");
        // A user with id 42 whose ik is USER_KEY makes the requests signed as 42 and sealed with
        // that key.
        PrefObjectStore.putObject("SP_USER", GsonUtils.getGson().fromJson(
                "{\"id\":42,\"ik\":\"" + USER_KEY + "\"}", User.class));
        post("/college/app/course/list", new FormBody.Builder().add("page", "1").build());
        String firstIv = lastSign.getString("iv");
        assertEquals("42", lastSign.getString("userId"));
        assertEquals("1", lastFields.getString("page"));
        // Sixteen characters, the same length as the global vector.
        assertEquals(16, firstIv.length());

        post("/college/app/course/list", new FormBody.Builder().add("page", "2").build());
        // Each request gets a fresh vector, so the two calls differ.
        assertFalse(firstIv.equals(lastSign.getString("iv")));
    }

    @Test
    public void longBodiesAreGzipped() throws Exception {
        StringBuilder text = new StringBuilder();
        // 2100 characters makes the body long enough for the interceptor to gzip it.
        for (int i = 0; i < 2100; i++) {
            text.append('x');
        }
        post("/college/app/login", new FormBody.Builder().add("content", text.toString()).build());
        assertEquals("gzip", lastRequest.getHeader("Content-Encoding"));
        // The content still arrives whole once inflated and decrypted.
        assertEquals(text.toString(), lastFields.getString("content"));
    }

    @Test
    public void aPagedReplyLiftsItsPageFieldsAndHandsOnItsData() throws Exception {
        // The reply says isPage true, and answer is a page object.
        paged = true;
        answer = "{\"data\":[{\"id\":1},{\"id\":2}],\"total\":12,\"currentPage\":2}";
        JSONObject reply = new JSONObject(post("/college/app/login", new FormBody.Builder().build()));
        // total and currentPage move up to the top level and returnMsg becomes the data array.
        // data itself is then dropped or left null.
        assertEquals(12, reply.getInt("total"));
        assertEquals(2, reply.getInt("currentPage"));
        assertEquals(2, reply.getJSONArray("returnMsg").length());
        assertTrue(reply.isNull("data") || !reply.has("data"));
    }
}
