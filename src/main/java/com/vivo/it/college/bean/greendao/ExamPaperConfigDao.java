/*
 * Stores ExamPaperConfig objects in a table whose only column is the _id key, using greenDAO's
 * AbstractDao. Binding, reading and key handling each deal with that single column, at cursor
 * position offset and statement parameter 1.
 */
package com.vivo.it.college.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.it.college.bean.ExamPaperConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ExamPaperConfig to EXAM_PAPER_CONFIG, which holds only the _id key.
 */
public class ExamPaperConfigDao extends AbstractDao<ExamPaperConfig, Long> {

    /**
     * Kept equal to the name used inside the create and drop SQL.
     */
    public static final String TABLENAME = "EXAM_PAPER_CONFIG";

    public ExamPaperConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The single INTEGER PRIMARY KEY column is SQLite's row id, so an insert without an id
        // receives a new one automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_PAPER_CONFIG\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is missing, SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_PAPER_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamPaperConfig entity) {
        // A reused statement would otherwise keep an old id in parameter 1 when this entity's id
        // is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamPaperConfig entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the given offset, returning null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExamPaperConfig readEntity(Cursor cursor, int offset) {
        // Builds a new instance from the cursor. A NULL key gives a null id.
        ExamPaperConfig entity = new ExamPaperConfig(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExamPaperConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExamPaperConfig entity, long rowId) {
        // Saves the assigned row id into the entity so later calls address the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExamPaperConfig entity) {
        if (entity != null) {
            // Returns null for a null entity instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamPaperConfig entity) {
        // Dereferences the entity directly, so passing null throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity ExamPaperConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 and column _id must match createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

}
