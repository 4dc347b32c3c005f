/*
 * Persists entities that carry nothing but an optional numeric id, in a one-column table. Each
 * hook handles that single value at position 0. It is bound when non-null, read back as null when
 * the column is NULL, and filled in from the SQLite row id after an insert that left it empty.
 */
package com.vivo.it.college.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.it.college.bean.SubDownloadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SubDownloadInfo to SUB_DOWNLOAD_INFO, which holds only the _id key.
 */
public class SubDownloadInfoDao extends AbstractDao<SubDownloadInfo, Long> {

    /**
     * Must equal the quoted table name in the SQL strings below, since they are separate literals.
     */
    public static final String TABLENAME = "SUB_DOWNLOAD_INFO";

    public SubDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's row id alias, so a row inserted with NULL here
        // gets a generated id, normally one more than the largest existing id.
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_DOWNLOAD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets the reused statement so a null id goes in as NULL and lets SQLite
     * choose the key, instead of reusing the last bound id.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubDownloadInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for the database abstraction.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SubDownloadInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * With offset 2 the id is read from column 2; SQL NULL becomes a null Long, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SubDownloadInfo readEntity(Cursor cursor, int offset) {
        SubDownloadInfo entity = new SubDownloadInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubDownloadInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * For a row id alias, rowId is the stored key, so the entity receives the id SQLite generated.
     */
    @Override
    protected final Long updateKeyAfterInsert(SubDownloadInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SubDownloadInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this does not guard against a null entity.
     */
    @Override
    public boolean hasKey(SubDownloadInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity SubDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

}
