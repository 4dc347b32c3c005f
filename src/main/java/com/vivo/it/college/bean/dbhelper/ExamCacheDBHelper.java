/*
 * Updates and clears cached exam rows through the shared greenDAO session. Each access first
 * detaches every cached ExamCache entity, so the work runs against the database rather than
 * in-memory copies.
 */
package com.vivo.it.college.bean.dbhelper;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.ExamCache;
import com.vivo.it.college.bean.greendao.ExamCacheDao;

public class ExamCacheDBHelper {
    public static void update(ExamCache data) {
        try {
            getDao().update(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ExamCacheDao getDao() {
        LearningApp.getInstance().getDaoSession().getExamCacheDao().detachAll();
        return LearningApp.getInstance().getDaoSession().getExamCacheDao();
    }

    public static void clearAll() {
        getDao().deleteAll();
    }
}
