/*
 * Maps ShangMiResultBean entities to the eight-column SHANG_MI_RESULT_BEAN table, using the same
 * scheme as the message DAO. Properties ordinals give the cursor indexes, ordinal plus one gives
 * the bind slots, and the DDL lists columns in that order. The two int columns, CODE and
 * ORDER_STATUS, are NOT NULL and always bound; the five text columns may hold NULL.
 */
package com.example.qinguanjia.chat.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.qinguanjia.chat.greendao.bean.ShangMiResultBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "SHANG_MI_RESULT_BEAN".
*/
public class ShangMiResultBeanDao extends AbstractDao<ShangMiResultBean, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "SHANG_MI_RESULT_BEAN";

    /**
     * Properties of entity ShangMiResultBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must stay in step with the DDL, the bind slots 1 to 8 and the read
         * indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, int.class, "code", false, "CODE");
        public final static Property Order_no = new Property(2, String.class, "order_no", false, "ORDER_NO");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property VoucherNo = new Property(4, String.class, "voucherNo", false, "VOUCHER_NO");
        public final static Property Result_info = new Property(5, String.class, "result_info", false, "RESULT_INFO");
        public final static Property Cardtype = new Property(6, String.class, "cardtype", false, "CARDTYPE");
        public final static Property OrderStatus = new Property(7, int.class, "orderStatus", false, "ORDER_STATUS");
    }


    public ShangMiResultBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ShangMiResultBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike MESSAGE, _id lacks AUTOINCREMENT, so after the highest row is deleted SQLite may
        // hand out its id again.
        db.execSQL("CREATE TABLE " + constraint + "\"SHANG_MI_RESULT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CODE\" INTEGER NOT NULL," + // 1: code
                "\"ORDER_NO\" TEXT," + // 2: order_no
                "\"TIME\" TEXT," + // 3: time
                "\"VOUCHER_NO\" TEXT," + // 4: voucherNo
                "\"RESULT_INFO\" TEXT," + // 5: result_info
                "\"CARDTYPE\" TEXT," + // 6: cardtype
                "\"ORDER_STATUS\" INTEGER NOT NULL );"); // 7: orderStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHANG_MI_RESULT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShangMiResultBean entity) {
        // Clearing first keeps a null field from inheriting the slot value bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, and SQLite then assigns the next row id on insert.
            stmt.bindLong(1, id);
        }
        // Bound on every call because the column is NOT NULL and an int cannot be null.
        stmt.bindLong(2, entity.getCode());
 
        String order_no = entity.getOrder_no();
        if (order_no != null) {
            stmt.bindString(3, order_no);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String voucherNo = entity.getVoucherNo();
        if (voucherNo != null) {
            stmt.bindString(5, voucherNo);
        }
 
        String result_info = entity.getResult_info();
        if (result_info != null) {
            stmt.bindString(6, result_info);
        }
 
        String cardtype = entity.getCardtype();
        if (cardtype != null) {
            stmt.bindString(7, cardtype);
        }
        stmt.bindLong(8, entity.getOrderStatus());
    }

    /**
     * Duplicate of the binding above, for the raw SQLite statement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShangMiResultBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCode());
 
        String order_no = entity.getOrder_no();
        if (order_no != null) {
            stmt.bindString(3, order_no);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String voucherNo = entity.getVoucherNo();
        if (voucherNo != null) {
            stmt.bindString(5, voucherNo);
        }
 
        String result_info = entity.getResult_info();
        if (result_info != null) {
            stmt.bindString(6, result_info);
        }
 
        String cardtype = entity.getCardtype();
        if (cardtype != null) {
            stmt.bindString(7, cardtype);
        }
        stmt.bindLong(8, entity.getOrderStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShangMiResultBean readEntity(Cursor cursor, int offset) {
        // offset shifts all eight indexes when this entity's columns follow others in the row.
        // With offset 0, code is column 1 and orderStatus is column 7.
        ShangMiResultBean entity = new ShangMiResultBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // order_no
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // voucherNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // result_info
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cardtype
            cursor.getInt(offset + 7) // orderStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShangMiResultBean entity, int offset) {
        // Uses the same indexes as the constructor path, writing into an existing entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.getInt(offset + 1));
        entity.setOrder_no(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVoucherNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResult_info(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCardtype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrderStatus(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShangMiResultBean entity, long rowId) {
        // The rowId from SQLite equals _id here, so the entity gets its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShangMiResultBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShangMiResultBean entity) {
        // False while the entity's id is null, as for one not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
