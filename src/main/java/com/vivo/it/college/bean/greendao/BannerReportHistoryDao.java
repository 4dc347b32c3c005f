/*
 * Maps BannerReportHistory objects to rows of the BANNER_REPORT_HISTORY SQLite table through
 * greenDAO, keyed by a long id. The static createTable and dropTable methods build and remove the
 * schema. The bindValues methods write an entity's fields into statement parameters 1 to 3, and
 * the readEntity methods read them back from a cursor by column offset. The column order (0 id, 1
 * courseId, 2 linkUrl) must match across the DDL, the binders, the readers and Properties, or
 * values land in the wrong fields.
 */
package com.vivo.it.college.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.it.college.bean.BannerReportHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BannerReportHistoryDao extends AbstractDao<BannerReportHistory, Long> {

    public static final String TABLENAME = "BANNER_REPORT_HISTORY";

    public BannerReportHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this against a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_REPORT_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 1: courseId
                "\"LINK_URL\" TEXT);"); // 2: linkUrl
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_REPORT_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerReportHistory entity) {
        // The statement is reused between entities, so clearing comes first; a null linkUrl then
        // leaves parameter 3 unbound, which SQLite stores as NULL rather than the previous
        // entity's URL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(3, linkUrl);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerReportHistory entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(3, linkUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset allows reading from a cursor where this entity's columns start after other
        // columns; the id is the first of them.
        return cursor.getLong(offset + 0);
    }

    @Override
    public BannerReportHistory readEntity(Cursor cursor, int offset) {
        BannerReportHistory entity = new BannerReportHistory(
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // courseId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // linkUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerReportHistory entity, int offset) {
        // Fills an existing entity in place, using the same offsets as the constructor form above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setLinkUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(BannerReportHistory entity, long rowId) {
        // After an insert, the row id that SQLite assigned becomes the entity's id, so the same
        // object can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BannerReportHistory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BannerReportHistory entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity BannerReportHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 match the cursor offsets, and the fourth argument true marks Id as
         * the primary key mapped to column _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property LinkUrl = new Property(2, String.class, "linkUrl", false, "LINK_URL");
    }

}
