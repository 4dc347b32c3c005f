/*
 * Maps ExamCache objects to a one-column table through greenDAO, so every read, bind and key step
 * touches only _id at position 0 and parameter 1.
 */
package com.vivo.it.college.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.it.college.bean.ExamCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ExamCache to EXAM_CACHE, which holds only the _id key.
 */
public class ExamCacheDao extends AbstractDao<ExamCache, Long> {

    /**
     * Must match the table name in the create and drop statements.
     */
    public static final String TABLENAME = "EXAM_CACHE";

    public ExamCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A lone INTEGER PRIMARY KEY column aliases SQLite's row id, so an insert with no id gets
        // the next free one.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamCache entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's id when this
        // one's id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamCache entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset locates the key in a wider cursor row. With offset 2, column 2 is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExamCache readEntity(Cursor cursor, int offset) {
        // A NULL key column produces an entity with a null id.
        ExamCache entity = new ExamCache(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamCache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExamCache entity, long rowId) {
        // Writes the generated row id back so this same object can later be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExamCache entity) {
        // A null entity returns null rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamCache entity) {
        // Throws NullPointerException for a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ExamCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and column name _id must stay in step with createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

}
