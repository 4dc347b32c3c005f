/*
 * Feeds hand-written reply JSON, parsed by the app's Gson into Response, through the transformers
 * and checks what comes out. Success hands on the data, while paging states and result codes each
 * end in their own exception. Results are delivered on the main looper, so run keeps idling that
 * looper until a value or an error arrives.
 */
package com.vivo.it.college.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.vivo.it.college.bean.Response;
import com.vivo.it.college.bean.exception.CerExpiredException;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.bean.exception.NoMoreDataException;
import com.vivo.it.college.bean.exception.NoPermissionException;
import com.vivo.it.college.bean.exception.TipsException;
import com.vivo.it.college.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.subscribers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class ResponseTransformersTest {

    /** Runs the reply through responseTransformer, delivering on the main looper as the app does. */
    private static TestSubscriber<List<String>> run(String json) throws InterruptedException {
        // Uses the plain transformer; the two-argument form lets a test pass
        // pageResponseTransformer instead.
        return run(json, ResponseTransformers.<List<String>>responseTransformer());
    }

    private static TestSubscriber<List<String>> run(String json,
            FlowableTransformer<Response<List<String>>, List<String>> transformer) throws InterruptedException {
        // The TypeToken keeps the generic type, so returnMsg parses as a list of strings.
        Response<List<String>> response = GsonUtils.getGson().fromJson(json,
                new TypeToken<Response<List<String>>>() { }.getType());
        TestSubscriber<List<String>> subscriber = Flowable.just(response)
                .compose(transformer)
                .test();
        // Runs up to 400 rounds of idle plus a 5 ms sleep, about two seconds, and stops once a
        // value or error is in. A timeout leaves both counts at zero for the asserts to catch.
        for (int i = 0; i < 400 && subscriber.valueCount() == 0 && subscriber.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return subscriber;
    }

    private static Throwable error(String json) throws InterruptedException {
        TestSubscriber<List<String>> subscriber = run(json);
        // Exactly one error is expected; values are not checked.
        assertEquals(1, subscriber.errorCount());
        return subscriber.errors().get(0);
    }

    @Test
    public void successHandsOnTheData() throws Exception {
        TestSubscriber<List<String>> subscriber = run("{\"msgCode\":200,\"returnMsg\":[\"a\",\"b\"]}");
        assertEquals(2, subscriber.values().get(0).size());
    }

    @Test
    public void pagesTellEmptyListsFromTheEndOfTheList() throws Exception {
        // Page 1 with total 0 and no items is an empty list, so it gives EmptyException.
        assertTrue(error("{\"msgCode\":200,\"isPage\":true,\"currentPage\":1,\"total\":0,\"returnMsg\":[]}")
                instanceof EmptyException);
        // Page 3 of a 40-item list with no items means the list ran out, so it gives
        // NoMoreDataException.
        assertTrue(error("{\"msgCode\":200,\"isPage\":true,\"currentPage\":3,\"total\":40,\"returnMsg\":[]}")
                instanceof NoMoreDataException);
        // A page that does have items is handed on as usual.
        assertEquals(1, run("{\"msgCode\":200,\"isPage\":true,\"currentPage\":2,\"total\":40,\"returnMsg\":[\"x\"]}")
                .values().get(0).size());
        // A reply without isPage and without returnMsg gives NoDataException.
        assertTrue(error("{\"msgCode\":200}") instanceof NoDataException);
        // The page transformer hands an empty first page on as an empty list, with or without data.
        assertTrue(run("{\"msgCode\":200,\"isPage\":true,\"currentPage\":1,\"total\":0}",
                ResponseTransformers.<List<String>>pageResponseTransformer()).values().get(0).isEmpty());
    }

    @Test
    public void resultCodesBecomeTheirErrors() throws Exception {
        // Code 2006 maps to NoDataException, just like a missing body.
        assertTrue(error("{\"msgCode\":2006}") instanceof NoDataException);
        Throwable noPermission = error("{\"msgCode\":3011,\"msg\":\"no\",\"returnMsg\":[\"apply\"]}");
        assertTrue(noPermission instanceof NoPermissionException);
        // The exception keeps returnMsg as its JSON text.
        assertEquals("[\"apply\"]", ((NoPermissionException) noPermission).getReturnMsg());
        // Code 4110 gives TipsException, and code 5000 on the next line gives CerExpiredException.
        assertTrue(error("{\"msgCode\":4110,\"msg\":\"wait\"}") instanceof TipsException);
        assertTrue(error("{\"msgCode\":5000}") instanceof CerExpiredException);
        Throwable other = error("{\"msgCode\":2004,\"msg\":\"check\"}");
        // A code with no mapping of its own, such as 2004, gives the base LearningException
        // carrying that code.
        assertEquals(LearningException.class, other.getClass());
        assertEquals(2004, ((LearningException) other).getCode());
    }
}
