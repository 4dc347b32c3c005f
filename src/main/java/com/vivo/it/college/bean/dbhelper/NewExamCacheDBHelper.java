/*
 * Saves, deletes and lists NewExamCache rows through the shared greenDAO session, with save
 * replacing any row that has the same key.
 */
package com.vivo.it.college.bean.dbhelper;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.NewExamCache;
import com.vivo.it.college.bean.greendao.NewExamCacheDao;

import io.reactivex.Flowable;

public class NewExamCacheDBHelper {
    public static void save(NewExamCache data) {
        getDao().insertOrReplace(data);
    }

    public static void delete(NewExamCache data) {
        // A null argument is ignored instead of being passed to the DAO.
        if (null != data) {
            getDao().delete(data);
        }
    }

    public static Flowable<NewExamCache> loadAll() {
        // Every row is loaded when this method runs, not at subscription. The Flowable then emits
        // the rows one at a time, and it completes at once for an empty table.
        return Flowable.fromIterable(getDao().loadAll());
    }

    private static NewExamCacheDao getDao() {
        return LearningApp.getInstance().getDaoSession().getNewExamCacheDao();
    }
}
