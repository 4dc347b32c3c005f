/*
 * Saves and looks up banner report history rows through the app's shared greenDAO session. save
 * replaces any row with the same key, and exists checks for exactly one row with the given id.
 */
package com.vivo.it.college.bean.dbhelper;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.BannerReportHistory;
import com.vivo.it.college.bean.greendao.BannerReportHistoryDao;

public class BannerReportHistoryDaoDbHelper {
    private static BannerReportHistoryDao getDao() {
        return LearningApp.getInstance().getDaoSession().getBannerReportHistoryDao();
    }

    public static void save(BannerReportHistory data) {
        getDao().insertOrReplace(data);
    }

    public static boolean exists(long id) {
        return getDao().queryBuilder().where(BannerReportHistoryDao.Properties.Id.eq(id)).count() == 1l;
    }
}
