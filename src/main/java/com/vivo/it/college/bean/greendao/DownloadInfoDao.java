/*
 * Persists DownloadInfo rows through greenDAO's AbstractDao. createTable and dropTable manage the
 * schema, and the two bindValues overloads copy an entity's five fields into statement parameters
 * 1 to 5. The readEntity methods copy cursor columns offset+0 to offset+4 back. After an insert,
 * updateKeyAfterInsert writes the new row id into the entity, which getKey and hasKey then report.
 */
package com.vivo.it.college.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.it.college.bean.DownloadInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps DownloadInfo to DOWNLOAD_INFO; column order, bind indices and Properties ordinals must stay
 * aligned. A null id is left unbound so SQLite assigns the next row id.
 */
public class DownloadInfoDao extends AbstractDao<DownloadInfo, Long> {

    /**
     * Must match the table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "DOWNLOAD_INFO";

    public DownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of raising
        // an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TOTAL and PROGRESS are NOT NULL because they hold primitive longs. URL and FILE_NAME
        // allow NULL for absent strings.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT ," + // 1: url
                "\"TOTAL\" INTEGER NOT NULL ," + // 2: total
                "\"PROGRESS\" INTEGER NOT NULL ," + // 3: progress
                "\"FILE_NAME\" TEXT);"); // 4: fileName
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        // Statements are reused between entities, so clearing stops a slot skipped for a null
        // field from keeping the previous entity's value. An unbound slot is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        // Primitive fields cannot be null, so they are bound every time.
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getProgress());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
    }

    /**
     * Same binding through greenDAO's database wrapper, and it must stay identical to the overload
     * above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        stmt.bindLong(3, entity.getTotal());
        stmt.bindLong(4, entity.getProgress());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns sit anywhere in a wider row. With offset 3, the id
        // comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        // total and progress are read without an isNull check because their columns are NOT NULL.
        DownloadInfo entity = new DownloadInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.getLong(offset + 2), // total
                cursor.getLong(offset + 3), // progress
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // fileName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        // Refills an existing instance field by field, so a NULL column overwrites a set value
        // with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotal(cursor.getLong(offset + 2));
        entity.setProgress(cursor.getLong(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // Storing the row id on the entity lets a later update or delete find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadInfo entity) {
        // Unlike getKey there is no null check, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity DownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must equal the column's position in the CREATE statement and cursor reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Total = new Property(2, long.class, "total", false, "TOTAL");
        public final static Property Progress = new Property(3, long.class, "progress", false, "PROGRESS");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
    }

}
