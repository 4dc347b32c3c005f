/*
 * Persists MediaParams rows through greenDAO: createTable and dropTable manage a nine-column
 * table. The two bindValues overloads copy the nine fields into statement parameters 1 to 9, and
 * the readEntity methods read columns offset+0 to offset+8 back. Boxed fields (id, userId,
 * courseId, completeStatus, userTrainingNodeId) map to nullable columns and are checked for null
 * at each step. Primitive fields (startTime, endTime, playProgress, playSecond) map to NOT NULL
 * columns and are bound and read unconditionally. After an insert, updateKeyAfterInsert stores the
 * row id on the entity.
 */
package com.vivo.it.college.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.it.college.bean.MediaParams;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MediaParams to MEDIA_PARAMS; column order, bind indices and Properties ordinals must stay
 * aligned. A null id is left unbound so SQLite assigns the next row id.
 */
public class MediaParamsDao extends AbstractDao<MediaParams, Long> {

    /**
     * Must equal the quoted table name in the create and drop statements.
     */
    public static final String TABLENAME = "MEDIA_PARAMS";

    public MediaParamsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL is set only on columns backed by primitive fields. PLAY_PROGRESS is REAL
        // because playProgress is a double.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_PARAMS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"COURSE_ID\" INTEGER ," + // 2: courseId
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 4: endTime
                "\"PLAY_PROGRESS\" REAL NOT NULL ," + // 5: playProgress
                "\"PLAY_SECOND\" INTEGER NOT NULL ," + // 6: playSecond
                "\"COMPLETE_STATUS\" INTEGER ," + // 7: completeStatus
                "\"USER_TRAINING_NODE_ID\" INTEGER);"); // 8: userTrainingNodeId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_PARAMS\"";
        // A false ifExists makes SQLite fail when the table does not exist.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaParams entity) {
        // Clearing matters because skipped null fields must end up NULL, not keep the previous
        // entity's value in a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each boxed value is bound only when present. A null userId leaves parameter 2 unbound
        // and stores NULL.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }
        // Primitives are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        // Bound as a double to fill the REAL column.
        stmt.bindDouble(6, entity.getPlayProgress());
        // The int playSecond widens to long for binding, and it reads back with getInt.
        stmt.bindLong(7, entity.getPlaySecond());

        // The boxed Integer unboxes and widens to long. A null skips the bind.
        Integer completeStatus = entity.getCompleteStatus();
        if (completeStatus != null) {
            stmt.bindLong(8, completeStatus);
        }

        Long userTrainingNodeId = entity.getUserTrainingNodeId();
        if (userTrainingNodeId != null) {
            stmt.bindLong(9, userTrainingNodeId);
        }
    }

    /**
     * Mirrors the overload above for greenDAO's database wrapper, so the two must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaParams entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(3, courseId);
        }
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindDouble(6, entity.getPlayProgress());
        stmt.bindLong(7, entity.getPlaySecond());

        Integer completeStatus = entity.getCompleteStatus();
        if (completeStatus != null) {
            stmt.bindLong(8, completeStatus);
        }

        Long userTrainingNodeId = entity.getUserTrainingNodeId();
        if (userTrainingNodeId != null) {
            stmt.bindLong(9, userTrainingNodeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is column 0. A caller reading a joined row passes where this
        // entity's columns start.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MediaParams readEntity(Cursor cursor, int offset) {
        // With offset 4, id comes from column 4 and userTrainingNodeId from column 12. The NOT
        // NULL columns at offset+3 to offset+6 skip the isNull check.
        MediaParams entity = new MediaParams(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // courseId
                cursor.getLong(offset + 3), // startTime
                cursor.getLong(offset + 4), // endTime
                cursor.getDouble(offset + 5), // playProgress
                cursor.getInt(offset + 6), // playSecond
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // completeStatus
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // userTrainingNodeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MediaParams entity, int offset) {
        // Refills an existing object in place, so every field, including nulls, is overwritten
        // from the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setPlayProgress(cursor.getDouble(offset + 5));
        entity.setPlaySecond(cursor.getInt(offset + 6));
        entity.setCompleteStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUserTrainingNodeId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(MediaParams entity, long rowId) {
        // Copying the row id into the entity lets hasKey return true and later updates target this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MediaParams entity) {
        // Null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MediaParams entity) {
        // No null check, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity MediaParams.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 must equal column positions in createTable and the offsets used in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property CourseId = new Property(2, Long.class, "courseId", false, "COURSE_ID");
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "END_TIME");
        /**
         * double.class matches the REAL column and the getDouble reads.
         */
        public final static Property PlayProgress = new Property(5, double.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property PlaySecond = new Property(6, int.class, "playSecond", false, "PLAY_SECOND");
        /**
         * Integer.class, not int, because COMPLETE_STATUS may hold NULL.
         */
        public final static Property CompleteStatus = new Property(7, Integer.class, "completeStatus", false, "COMPLETE_STATUS");
        public final static Property UserTrainingNodeId = new Property(8, Long.class, "userTrainingNodeId", false, "USER_TRAINING_NODE_ID");
    }

}
