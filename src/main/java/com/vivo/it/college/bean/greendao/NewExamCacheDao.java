/*
 * Persists exam progress records keyed by a caller-supplied text id, with nullable integer
 * references, numeric times, a pass flag, a score and a nullable text list. Writes go through the
 * two bindValues overloads and reads through readKey and the two readEntity forms. All of them use
 * positions 0 to 10 in the order createTable declares. Fields held as Java primitives are always
 * bound and map to NOT NULL columns. Wrapper and String fields are bound only when non-null and
 * are otherwise stored as NULL. Because the key is text, the row id SQLite reports after an insert
 * is not used.
 */
package com.vivo.it.college.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.it.college.bean.NewExamCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NewExamCache to NEW_EXAM_CACHE; column order, bind indices and Properties ordinals must stay
 * aligned. The key is the text id, which the caller sets before saving.
 */
public class NewExamCacheDao extends AbstractDao<NewExamCache, String> {

    /**
     * Must equal the quoted table name in the SQL strings below, since they are separate literals.
     */
    public static final String TABLENAME = "NEW_EXAM_CACHE";

    public NewExamCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement is a no-op when the table exists; with false SQLite
     * reports an error instead.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is declared NOT NULL, so inserting an entity whose id is null fails the constraint
        // rather than receiving a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_EXAM_CACHE\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"COMPLETE_STATUS\" INTEGER ," + // 1: completeStatus
                "\"DURATION\" INTEGER NOT NULL ," + // 2: duration
                "\"END_TIME\" INTEGER NOT NULL ," + // 3: endTime
                "\"IS_PASS\" INTEGER NOT NULL ," + // 4: isPass
                "\"PAPER_ID\" INTEGER ," + // 5: paperId
                "\"SCORE\" REAL NOT NULL ," + // 6: score
                "\"START_TIME\" INTEGER NOT NULL ," + // 7: startTime
                "\"TRAINING_NODE_ID\" INTEGER ," + // 8: trainingNodeId
                "\"USER_PAPER_ID\" INTEGER ," + // 9: userPaperId
                "\"USER_QUESTION_LIST\" TEXT);"); // 10: userQuestionList
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_EXAM_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewExamCache entity) {
        // clearBindings resets every slot to NULL first; the statement is reused, and a skipped
        // null field would otherwise keep the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        // Wrapper-typed fields are bound only when set; an unbound slot stays NULL after
        // clearBindings, matching the nullable column.
        Integer completeStatus = entity.getCompleteStatus();
        if (completeStatus != null) {
            stmt.bindLong(2, completeStatus);
        }
        // duration and isPass are ints widened by bindLong and narrowed back by getInt on read, so
        // any int value round-trips unchanged.
        stmt.bindLong(3, entity.getDuration());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getIsPass());

        Long paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindLong(6, paperId);
        }
        // The float score is widened to double for the REAL column and read back with getFloat;
        // widening is exact, so every float value comes back identical, e.g. 87.5 returns as 87.5.
        stmt.bindDouble(7, entity.getScore());
        stmt.bindLong(8, entity.getStartTime());

        Long trainingNodeId = entity.getTrainingNodeId();
        if (trainingNodeId != null) {
            stmt.bindLong(9, trainingNodeId);
        }

        Long userPaperId = entity.getUserPaperId();
        if (userPaperId != null) {
            stmt.bindLong(10, userPaperId);
        }

        String userQuestionList = entity.getUserQuestionList();
        if (userQuestionList != null) {
            stmt.bindString(11, userQuestionList);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload for the database abstraction, slot for slot; both must
     * change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewExamCache entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        Integer completeStatus = entity.getCompleteStatus();
        if (completeStatus != null) {
            stmt.bindLong(2, completeStatus);
        }
        stmt.bindLong(3, entity.getDuration());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getIsPass());

        Long paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindLong(6, paperId);
        }
        stmt.bindDouble(7, entity.getScore());
        stmt.bindLong(8, entity.getStartTime());

        Long trainingNodeId = entity.getTrainingNodeId();
        if (trainingNodeId != null) {
            stmt.bindLong(9, trainingNodeId);
        }

        Long userPaperId = entity.getUserPaperId();
        if (userPaperId != null) {
            stmt.bindLong(10, userPaperId);
        }

        String userQuestionList = entity.getUserQuestionList();
        if (userQuestionList != null) {
            stmt.bindString(11, userQuestionList);
        }
    }

    /**
     * The key sits at the first position of this entity's columns, so with offset 4 it is read
     * from column 4.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Primitive-backed columns are read without isNull checks, matching their NOT NULL
     * declarations, while nullable columns map SQL NULL to Java null; a row whose PAPER_ID is NULL
     * yields paperId null, not 0.
     */
    @Override
    public NewExamCache readEntity(Cursor cursor, int offset) {
        NewExamCache entity = new NewExamCache(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // completeStatus
                cursor.getInt(offset + 2), // duration
                cursor.getLong(offset + 3), // endTime
                cursor.getInt(offset + 4), // isPass
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // paperId
                cursor.getFloat(offset + 6), // score
                cursor.getLong(offset + 7), // startTime
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // trainingNodeId
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // userPaperId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // userQuestionList
        );
        return entity;
    }

    /**
     * Refreshes an existing entity in place from the same positions, overwriting every field
     * including the id.
     */
    @Override
    public void readEntity(Cursor cursor, NewExamCache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCompleteStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDuration(cursor.getInt(offset + 2));
        entity.setEndTime(cursor.getLong(offset + 3));
        entity.setIsPass(cursor.getInt(offset + 4));
        entity.setPaperId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setScore(cursor.getFloat(offset + 6));
        entity.setStartTime(cursor.getLong(offset + 7));
        entity.setTrainingNodeId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUserPaperId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUserQuestionList(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * The text id is not the SQLite row id, so rowId is discarded and the entity is left
     * untouched.
     */
    @Override
    protected final String updateKeyAfterInsert(NewExamCache entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(NewExamCache entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * False only when id is null, and such an entity cannot be inserted because of the NOT NULL
     * key column.
     */
    @Override
    public boolean hasKey(NewExamCache entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity NewExamCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag. Fields declared with primitive classes (int, long,
         * float) can never be null, while Integer, Long and String fields may be.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CompleteStatus = new Property(1, Integer.class, "completeStatus", false, "COMPLETE_STATUS");
        public final static Property Duration = new Property(2, int.class, "duration", false, "DURATION");
        public final static Property EndTime = new Property(3, long.class, "endTime", false, "END_TIME");
        public final static Property IsPass = new Property(4, int.class, "isPass", false, "IS_PASS");
        public final static Property PaperId = new Property(5, Long.class, "paperId", false, "PAPER_ID");
        public final static Property Score = new Property(6, float.class, "score", false, "SCORE");
        public final static Property StartTime = new Property(7, long.class, "startTime", false, "START_TIME");
        public final static Property TrainingNodeId = new Property(8, Long.class, "trainingNodeId", false, "TRAINING_NODE_ID");
        public final static Property UserPaperId = new Property(9, Long.class, "userPaperId", false, "USER_PAPER_ID");
        public final static Property UserQuestionList = new Property(10, String.class, "userQuestionList", false, "USER_QUESTION_LIST");
    }

}
