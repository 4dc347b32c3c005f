/*
 * Stores and loads label records: two nullable text fields plus an optional numeric key. The
 * static createTable and dropTable calls manage the table. The instance methods are hooks the
 * greenDAO base class calls to bind an entity into a statement, to build or refresh an entity from
 * a cursor row, and to read or assign its key. When id is left null on insert, SQLite picks a row
 * id, and updateKeyAfterInsert copies it back into the entity.
 */
package com.vivo.it.college.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vivo.it.college.bean.MessageLabel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MessageLabel to MESSAGE_LABEL; column order, bind indices and Properties ordinals must stay
 * aligned. The key is the last column (2).
 */
public class MessageLabelDao extends AbstractDao<MessageLabel, Long> {

    /**
     * Must equal the quoted table name repeated in the SQL strings below, since they are separate
     * literals.
     */
    public static final String TABLENAME = "MESSAGE_LABEL";

    public MessageLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement does nothing if the table exists; with false SQLite
     * raises an error in that case.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's row id alias, so a row inserted with no id
        // gets a fresh number.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_LABEL\" (" +
                "\"NAME\" TEXT ," + // 0: name
                "\"LABEL\" TEXT ," + // 1: label
                "\"_id\" INTEGER PRIMARY KEY);"); // 2: id
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_LABEL\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings comes first because one statement is reused across entities: a null field
     * skips its bind, and without the reset that slot would keep the previous entity's value
     * instead of becoming NULL.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageLabel entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, for the database abstraction; the two must
     * change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageLabel entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(2, label);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    /**
     * Offset is where this entity's columns start in the row, so with offset 3 the key is read
     * from column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    /**
     * With offset 0 and a row (NULL, "x", 7), name stays null, label is "x" and id is 7.
     */
    @Override
    public MessageLabel readEntity(Cursor cursor, int offset) {
        MessageLabel entity = new MessageLabel(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // label
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageLabel entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLabel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /**
     * For an INTEGER PRIMARY KEY the SQLite row id is the key itself, so writing it back gives a
     * newly inserted entity its assigned id.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageLabel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageLabel entity) {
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
    public boolean hasKey(MessageLabel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity MessageLabel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal matches the cursor position used in readEntity.
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Label = new Property(1, String.class, "label", false, "LABEL");
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
    }

}
