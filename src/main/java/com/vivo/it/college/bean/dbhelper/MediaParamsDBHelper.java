/*
 * Reads, deletes and conditionally inserts MediaParams rows through the shared greenDAO session.
 * findByUserId clears the session's entity cache before querying, so it returns current rows.
 * insertIfNotExists skips a row whose start and end times are already stored.
 */
package com.vivo.it.college.bean.dbhelper;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.MediaParams;
import com.vivo.it.college.bean.greendao.MediaParamsDao;

import java.util.List;

public class MediaParamsDBHelper {
    public static MediaParams findByUserId(long userId) {
        getDao().detachAll();
        // Ascending id order makes the returned entry the user's row with the lowest id. The
        // method returns null when the user has no rows.
        List<MediaParams> l = getDao().queryBuilder()
                .where(MediaParamsDao.Properties.UserId.eq(userId))
                .orderAsc(MediaParamsDao.Properties.Id)
                .list();
        if (l == null || l.isEmpty())
            return null;
        return l.get(0);
    }

    public static void delete(MediaParams mediaParams) {
        getDao().delete(mediaParams);
    }

    private static MediaParamsDao getDao() {
        return LearningApp.getInstance().getDaoSession().getMediaParamsDao();
    }

    public static void insertIfNotExists(MediaParams mediaParams) {
        // Matches on both start and end time. greenDAO's unique() throws if more than one row
        // matches and returns null when none does, and only that null case inserts.
        MediaParams mp = getDao().queryBuilder().where(MediaParamsDao.Properties.StartTime.eq(mediaParams.getStartTime()), MediaParamsDao.Properties.EndTime.eq(mediaParams.getEndTime())).unique();
        if (mp == null)
            getDao().insertOrReplace(mediaParams);
    }
}
