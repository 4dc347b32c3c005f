/*
 * Entry point for the greenDAO database: it registers twelve DAO classes against a database at
 * schema version 10 and hands out DaoSession objects built from the collected per-DAO configs.
 * createAllTables and dropAllTables run each DAO's static DDL in the same fixed order. OpenHelper
 * creates every table when the database is first made. DevOpenHelper handles a version change by
 * dropping every table and recreating it, so all stored rows are lost on upgrade.
 */
package com.vivo.it.college.bean.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes the open helper call onUpgrade on databases stored at an older
     * version; with DevOpenHelper, that wipes all stored data.
     */
    public static final int SCHEMA_VERSION = 10;

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android SQLiteDatabase in greenDAO's Database interface and delegates to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets an entry in daoConfigMap, and DaoSession looks the entries up
        // by class; without the entry, the lookup there returns null and the session constructor
        // fails with a NullPointerException.
        registerDaoClass(BannerReportHistoryDao.class);
        registerDaoClass(DownloadInfoDao.class);
        registerDaoClass(ExamCacheDao.class);
        registerDaoClass(ExamPaperConfigDao.class);
        registerDaoClass(MediaParamsDao.class);
        registerDaoClass(MessageLabelDao.class);
        registerDaoClass(NewExamCacheDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(SubDownloadInfoDao.class);
        registerDaoClass(SwitchUserDao.class);
        registerDaoClass(VideoConfigDao.class);
        registerDaoClass(VideoConfigHistoryDao.class);
    }

    /**
     * Passing ifNotExists as true lets this run against a database that already holds some of
     * these tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BannerReportHistoryDao.createTable(db, ifNotExists);
        DownloadInfoDao.createTable(db, ifNotExists);
        ExamCacheDao.createTable(db, ifNotExists);
        ExamPaperConfigDao.createTable(db, ifNotExists);
        MediaParamsDao.createTable(db, ifNotExists);
        MessageLabelDao.createTable(db, ifNotExists);
        NewExamCacheDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        SubDownloadInfoDao.createTable(db, ifNotExists);
        SwitchUserDao.createTable(db, ifNotExists);
        VideoConfigDao.createTable(db, ifNotExists);
        VideoConfigHistoryDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        BannerReportHistoryDao.dropTable(db, ifExists);
        DownloadInfoDao.dropTable(db, ifExists);
        ExamCacheDao.dropTable(db, ifExists);
        ExamPaperConfigDao.dropTable(db, ifExists);
        MediaParamsDao.dropTable(db, ifExists);
        MessageLabelDao.dropTable(db, ifExists);
        NewExamCacheDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        SubDownloadInfoDao.dropTable(db, ifExists);
        SwitchUserDao.dropTable(db, ifExists);
        VideoConfigDao.dropTable(db, ifExists);
        VideoConfigHistoryDao.dropTable(db, ifExists);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same row twice
        // within one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Passes SCHEMA_VERSION so the Android helper compares it with the stored version and
            // chooses between onCreate and onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // A fresh database has no tables yet, so plain CREATE TABLE without IF NOT EXISTS is
            // used.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so the drop succeeds even if a table was never created; onCreate
            // then rebuilds the schema. Example: opening a version 9 database drops all twelve
            // tables and recreates them empty at version 10.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
