/*
 * Maps User objects to rows of the USER table for greenDAO. The Properties list gives each field a
 * column index and name, createTable and dropTable issue the table DDL, the bindValues pair writes
 * an entity into a prepared statement, and readEntity and readKey read a cursor row back. The
 * indexes must agree everywhere: property ordinal n is column n in the CREATE statement, cursor
 * position offset + n, and bind slot n + 1. The _id column is the key, and after an insert
 * updateKeyAfterInsert stores the new row id on the entity.
 */
package com.example.qinguanjia.chat.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.qinguanjia.chat.greendao.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, and true marks this one as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each ordinal must equal this column's position in createTable and readEntity. The bind
         * slot in bindValues is the ordinal plus one, so serivce_id (ordinal 1) binds to slot 2.
         */
        public final static Property Serivce_id = new Property(1, String.class, "serivce_id", false, "SERIVCE_ID");
        public final static Property Serivce_uid = new Property(2, String.class, "serivce_uid", false, "SERIVCE_UID");
        public final static Property Customer_uid = new Property(3, String.class, "customer_uid", false, "CUSTOMER_UID");
        public final static Property Customer_name = new Property(4, String.class, "customer_name", false, "CUSTOMER_NAME");
        public final static Property Customer_avatar = new Property(5, String.class, "customer_avatar", false, "CUSTOMER_AVATAR");
        public final static Property Last_time = new Property(6, String.class, "last_time", false, "LAST_TIME");
        /**
         * This is the only primitive property, and its column is NOT NULL, so it is always bound
         * and is read with getInt without a null check.
         */
        public final static Property Service_state = new Property(7, int.class, "service_state", false, "SERVICE_STATE");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on a database that already has the table;
        // with false it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite generates the key when slot 1
        // is left unbound and does not reuse ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERIVCE_ID\" TEXT," + // 1: serivce_id
                "\"SERIVCE_UID\" TEXT," + // 2: serivce_uid
                "\"CUSTOMER_UID\" TEXT," + // 3: customer_uid
                "\"CUSTOMER_NAME\" TEXT," + // 4: customer_name
                "\"CUSTOMER_AVATAR\" TEXT," + // 5: customer_avatar
                "\"LAST_TIME\" TEXT," + // 6: last_time
                "\"SERVICE_STATE\" INTEGER NOT NULL );"); // 7: service_state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused across entities, so bindings are cleared first. Without this, a
        // null field skipped below would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, which lets SQLite assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String serivce_id = entity.getSerivce_id();
        if (serivce_id != null) {
            stmt.bindString(2, serivce_id);
        }
 
        String serivce_uid = entity.getSerivce_uid();
        if (serivce_uid != null) {
            stmt.bindString(3, serivce_uid);
        }
 
        String customer_uid = entity.getCustomer_uid();
        if (customer_uid != null) {
            stmt.bindString(4, customer_uid);
        }
 
        String customer_name = entity.getCustomer_name();
        if (customer_name != null) {
            stmt.bindString(5, customer_name);
        }
 
        String customer_avatar = entity.getCustomer_avatar();
        if (customer_avatar != null) {
            stmt.bindString(6, customer_avatar);
        }
 
        String last_time = entity.getLast_time();
        if (last_time != null) {
            stmt.bindString(7, last_time);
        }
        // service_state is a primitive, so it is always bound; it is 0 when never set.
        stmt.bindLong(8, entity.getService_state());
    }

    /**
     * This is the same mapping for the platform SQLiteStatement, and it must stay identical to the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String serivce_id = entity.getSerivce_id();
        if (serivce_id != null) {
            stmt.bindString(2, serivce_id);
        }
 
        String serivce_uid = entity.getSerivce_uid();
        if (serivce_uid != null) {
            stmt.bindString(3, serivce_uid);
        }
 
        String customer_uid = entity.getCustomer_uid();
        if (customer_uid != null) {
            stmt.bindString(4, customer_uid);
        }
 
        String customer_name = entity.getCustomer_name();
        if (customer_name != null) {
            stmt.bindString(5, customer_name);
        }
 
        String customer_avatar = entity.getCustomer_avatar();
        if (customer_avatar != null) {
            stmt.bindString(6, customer_avatar);
        }
 
        String last_time = entity.getLast_time();
        if (last_time != null) {
            stmt.bindString(7, last_time);
        }
        stmt.bindLong(8, entity.getService_state());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset + 0 is read; a NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Columns are read in ordinal order starting at offset, so the entity can sit inside a
        // wider joined row. For example, with offset 3 customer_name is read from column 7 and
        // service_state from column 10.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serivce_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serivce_uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customer_uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customer_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customer_avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // last_time
            cursor.getInt(offset + 7) // service_state
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerivce_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSerivce_uid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomer_uid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomer_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomer_avatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLast_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setService_state(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite rowid returned by the insert is the
        // _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // Returns null for a null entity; an entity without an id also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(User entity) {
        // There is no null guard, so a null entity throws. greenDAO's save uses this result to
        // choose between update and insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls on this DAO.
        return true;
    }
    
}
