/*
 * Stores search keywords with the time they were saved, returns the most recent ones, and clears
 * them, all through the shared greenDAO session.
 */
package com.vivo.it.college.bean.dbhelper;

import android.text.TextUtils;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.SearchHistory;
import com.vivo.it.college.bean.greendao.SearchHistoryDao;

import java.util.List;

public class SearchHistoryDBHelper {
    public static void save(String key) {
        // Null or empty keywords are not stored.
        if (TextUtils.isEmpty(key))
            return;
        SearchHistory sh = new SearchHistory();
        sh.setKey(key);
        sh.setTime(System.currentTimeMillis());
        getDao().insertOrReplace(sh);
    }

    public static List<SearchHistory> getRecent(int limit) {
        // Sorted newest first by saved time, so a limit of 5 returns the five latest searches.
        return getDao().queryBuilder()
                .limit(limit)
                .orderDesc(SearchHistoryDao.Properties.Time)
                .list();
    }

    public static void clearAll() {
        getDao().deleteAll();
    }

    private static SearchHistoryDao getDao() {
        return LearningApp.getInstance().getDaoSession().getSearchHistoryDao();
    }
}
