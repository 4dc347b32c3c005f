/*
 * Stores records of users with a numeric id, several nullable text fields, an integer type and two
 * long time values, one row per id. The id is a primitive long, so it is always bound and always
 * read without a null check. The text columns are bound only when set. bindValues and both
 * readEntity forms share positions 0 to 7 in createTable's order. hasKey cannot be used with this
 * entity type.
 */
package com.vivo.it.college.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.it.college.bean.SwitchUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SwitchUser to SWITCH_USER; column order, bind indices and Properties ordinals must stay
 * aligned. The key is the user's id, set by the caller.
 */
public class SwitchUserDao extends AbstractDao<SwitchUser, Long> {

    /**
     * Must equal the quoted table name in the SQL strings below, since they are separate literals.
     */
    public static final String TABLENAME = "SWITCH_USER";

    public SwitchUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement is a no-op when the table exists; with false SQLite
     * reports an error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is the row id alias, but because bindValues always binds the id, SQLite never
        // chooses a key for this table.
        db.execSQL("CREATE TABLE " + constraint + "\"SWITCH_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_CODE\" TEXT ," + // 1: userCode
                "\"USER_NAME\" TEXT ," + // 2: userName
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 3: userType
                "\"AVATAR\" TEXT ," + // 4: avatar
                "\"PASSWORD\" TEXT ," + // 5: password
                "\"LOGIN_TIME\" INTEGER NOT NULL ," + // 6: loginTime
                "\"INSERT_TIME\" INTEGER NOT NULL);"); // 7: insertTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SWITCH_USER\"";
        db.execSQL(sql);
    }

    /**
     * The id is bound unconditionally, so an entity whose id was never set is written with key 0,
     * and a second such entity collides with that row. clearBindings still matters for the
     * nullable text slots of the reused statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SwitchUser entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        // userType is an int widened by bindLong and narrowed back by getInt on read, so every int
        // value round-trips unchanged.
        stmt.bindLong(4, entity.getUserType());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
        // Both time values are primitive longs and are always bound, as their NOT NULL columns
        // require.
        stmt.bindLong(7, entity.getLoginTime());
        stmt.bindLong(8, entity.getInsertTime());
    }

    /**
     * Mirrors the SQLiteStatement overload for the database abstraction, slot for slot; both must
     * change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SwitchUser entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        stmt.bindLong(4, entity.getUserType());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
        stmt.bindLong(7, entity.getLoginTime());
        stmt.bindLong(8, entity.getInsertTime());
    }

    /**
     * No isNull check, since the key column is NOT NULL and the key type is backed by a primitive
     * long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * With offset 0 and a row whose AVATAR is NULL, avatar becomes null while userType and both
     * times are taken as stored.
     */
    @Override
    public SwitchUser readEntity(Cursor cursor, int offset) {
        SwitchUser entity = new SwitchUser(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
                cursor.getInt(offset + 3), // userType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
                cursor.getLong(offset + 6), // loginTime
                cursor.getLong(offset + 7) // insertTime
        );
        return entity;
    }

    /**
     * Refreshes an existing entity in place from the same positions, overwriting every field
     * including the id.
     */
    @Override
    public void readEntity(Cursor cursor, SwitchUser entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserType(cursor.getInt(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLoginTime(cursor.getLong(offset + 6));
        entity.setInsertTime(cursor.getLong(offset + 7));
    }

    /**
     * Because _id aliases the row id, rowId equals the id that was bound: an entity inserted with
     * id 42 reports rowId 42, so setId leaves its value unchanged.
     */
    @Override
    protected final Long updateKeyAfterInsert(SwitchUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SwitchUser entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Throws on every call, so presence checks must not go through this method; getKey returns the
     * boxed id instead.
     */
    @Override
    public boolean hasKey(SwitchUser entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity SwitchUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is declared with long.class rather than Long.class, matching the primitive id that is
         * never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserCode = new Property(1, String.class, "userCode", false, "USER_CODE");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property UserType = new Property(3, int.class, "userType", false, "USER_TYPE");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property LoginTime = new Property(6, long.class, "loginTime", false, "LOGIN_TIME");
        public final static Property InsertTime = new Property(7, long.class, "insertTime", false, "INSERT_TIME");
    }

}
