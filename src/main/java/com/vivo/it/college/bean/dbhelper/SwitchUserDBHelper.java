/*
 * Records switchable user accounts and keeps each one's first insert time, so loadAll lists them
 * oldest first. save updates an existing row by id or inserts a new one, while exists, loadAll and
 * delete go straight to the shared greenDAO session.
 */
package com.vivo.it.college.bean.dbhelper;

import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.SwitchUser;
import com.vivo.it.college.bean.greendao.SwitchUserDao;

import java.util.List;

public class SwitchUserDBHelper {
    public static void save(SwitchUser user) {
        if (exists(user)) {
            // Copies the stored row's insertTime onto the update, so saving a user again does not
            // move it in the loadAll order.
            user.setInsertTime(getDao().load(user.getId()).getInsertTime());
            getDao().update(user);
        } else {
            // A new user gets the current time, which places it last in loadAll.
            user.setInsertTime(System.currentTimeMillis());
            getDao().insert(user);
        }
    }

    public static boolean exists(SwitchUser user) {
        return getDao().queryBuilder().where(SwitchUserDao.Properties.Id.eq(user.getId())).count() == 1l;
    }

    public static List<SwitchUser> loadAll() {
        return getDao().queryBuilder().orderAsc(SwitchUserDao.Properties.InsertTime).list();
    }

    public static void delete(SwitchUser user) {
        getDao().delete(user);
    }

    private static SwitchUserDao getDao() {
        return LearningApp.getInstance().getDaoSession().getSwitchUserDao();
    }
}
