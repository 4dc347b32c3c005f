/*
 * Runs the three database helpers against the app's real database, which is opened through
 * LearningAppTest.startedApp before each test. It covers saved accounts, search history words and
 * exam cache rows. The 5 ms sleeps between saves keep their save times apart, and the order checks
 * rely on that.
 */
package com.vivo.it.college.bean.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.it.college.application.LearningAppTest;
import com.vivo.it.college.bean.NewExamCache;
import com.vivo.it.college.bean.SearchHistory;
import com.vivo.it.college.bean.SwitchUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbHelpersTest {

    @Before
    public void openDatabase() throws Exception {
        LearningAppTest.startedApp();
    }

    @Test
    public void savedAccountsKeepTheirFirstPlaceWhenSavedAgain() throws Exception {
        SwitchUser first = new SwitchUser(7, "u7", "Ann", 0, null, "pw", 1, 0);
        SwitchUser second = new SwitchUser(8, "u8", "Bob", 0, null, "pw", 1, 0);
        SwitchUserDBHelper.save(first);
        Thread.sleep(5);
        SwitchUserDBHelper.save(second);
        assertTrue(SwitchUserDBHelper.exists(first));

        // Same id 7 with a new password: the save updates the stored account instead of adding
        // one, so two rows remain.
        SwitchUser again = new SwitchUser(7, "u7", "Ann", 0, null, "new", 2, 0);
        Thread.sleep(5);
        SwitchUserDBHelper.save(again);
        List<SwitchUser> all = SwitchUserDBHelper.loadAll();
        assertEquals(2, all.size());
        // Account 7 stays first after being saved again, and it carries the new password.
        assertEquals(7, all.get(0).getId());
        assertEquals("new", all.get(0).getPassword());

        SwitchUserDBHelper.delete(again);
        // Deleting through the updated object also makes exists(first) false, so both objects name
        // the same stored row.
        assertFalse(SwitchUserDBHelper.exists(first));
        assertEquals(1, SwitchUserDBHelper.loadAll().size());
    }

    @Test
    public void searchHistoryKeepsEachWordOnceNewestFirst() throws Exception {
        SearchHistoryDBHelper.save("java");
        Thread.sleep(5);
        SearchHistoryDBHelper.save("kotlin");
        Thread.sleep(5);
        SearchHistoryDBHelper.save("java");
        // Empty and null words are dropped, so only java and kotlin are counted below.
        SearchHistoryDBHelper.save("");
        SearchHistoryDBHelper.save(null);

        // java, saved again last, comes first and appears only once.
        List<SearchHistory> recent = SearchHistoryDBHelper.getRecent(10);
        assertEquals(2, recent.size());
        assertEquals("java", recent.get(0).getKey());
        // The limit caps how many words come back.
        assertEquals(1, SearchHistoryDBHelper.getRecent(1).size());

        SearchHistoryDBHelper.clearAll();
        assertTrue(SearchHistoryDBHelper.getRecent(10).isEmpty());
    }

    @Test
    public void examCacheReplacesByIdAndDeletes() {
        NewExamCache cache = new NewExamCache("p1", 1, 60, 2, 1, 5L, 80f, 1, 3L, 9L, "[]");
        NewExamCacheDBHelper.save(cache);
        // A second cache with the same identifying values and a score of 95 replaces the first
        // one, leaving one row.
        NewExamCacheDBHelper.save(new NewExamCache("p1", 1, 90, 2, 1, 5L, 95f, 1, 3L, 9L, "[]"));
        // loadAll gives an Rx source, and toList().blockingGet() waits on this thread for every
        // row.
        List<NewExamCache> all = NewExamCacheDBHelper.loadAll().toList().blockingGet();
        assertEquals(1, all.size());
        assertEquals(95f, all.get(0).getScore(), 0f);

        // delete(null) must not throw. Deleting the first object then removes the replaced row,
        // which is matched by its identity and not by its score.
        NewExamCacheDBHelper.delete(null);
        NewExamCacheDBHelper.delete(cache);
        assertTrue(NewExamCacheDBHelper.loadAll().toList().blockingGet().isEmpty());
    }
}
