/*
 * Maps Message entities to the 19-column MESSAGE table for greenDAO. Properties fixes each
 * column's ordinal, which is the cursor index in the read methods and, plus one, the statement
 * slot in the bind methods; the table DDL lists columns in the same order. On insert the base DAO
 * binds the entity, and SQLite assigns the row id when none is set. updateKeyAfterInsert then
 * writes that id back to the entity. The read methods turn a cursor row back into a new or an
 * existing Message.
 */
package com.example.qinguanjia.chat.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.qinguanjia.chat.greendao.bean.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "MESSAGE".
*/
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only the key property is marked primary; its column is _id, which as an INTEGER PRIMARY
         * KEY is SQLite's row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 0 to 18 must stay in step with the DDL order, the bindValues slots and the
         * readEntity indexes; inserting a column in the middle shifts all of them.
         */
        public final static Property Serivce_id = new Property(1, String.class, "serivce_id", false, "SERIVCE_ID");
        public final static Property Customer_uid = new Property(2, String.class, "customer_uid", false, "CUSTOMER_UID");
        public final static Property Message_id = new Property(3, String.class, "message_id", false, "MESSAGE_ID");
        public final static Property Message_type = new Property(4, String.class, "message_type", false, "MESSAGE_TYPE");
        public final static Property From_client_uid = new Property(5, String.class, "from_client_uid", false, "FROM_CLIENT_UID");
        public final static Property To_client_uid = new Property(6, String.class, "to_client_uid", false, "TO_CLIENT_UID");
        public final static Property Time = new Property(7, String.class, "time", false, "TIME");
        public final static Property Context = new Property(8, String.class, "context", false, "CONTEXT");
        /**
         * The long, int and boolean properties map to NOT NULL columns, because a primitive field
         * always has a value to bind.
         */
        public final static Property Img_width = new Property(9, long.class, "img_width", false, "IMG_WIDTH");
        public final static Property Img_height = new Property(10, long.class, "img_height", false, "IMG_HEIGHT");
        public final static Property Img_original = new Property(11, String.class, "img_original", false, "IMG_ORIGINAL");
        public final static Property Img_min = new Property(12, String.class, "img_min", false, "IMG_MIN");
        public final static Property State = new Property(13, int.class, "state", false, "STATE");
        public final static Property Is_oneself = new Property(14, boolean.class, "is_oneself", false, "IS_ONESELF");
        public final static Property Goods_img = new Property(15, String.class, "goods_img", false, "GOODS_IMG");
        public final static Property Goods_name = new Property(16, String.class, "goods_name", false, "GOODS_NAME");
        public final static Property Goods_price = new Property(17, String.class, "goods_price", false, "GOODS_PRICE");
        public final static Property Gooods_url = new Property(18, String.class, "gooods_url", false, "GOOODS_URL");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor DaoSession calls with its own cloned config.
     */
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true lets this run on a database that may already hold the table;
        // OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids above any ever used, so ids of deleted messages
        // are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERIVCE_ID\" TEXT," + // 1: serivce_id
                "\"CUSTOMER_UID\" TEXT," + // 2: customer_uid
                "\"MESSAGE_ID\" TEXT," + // 3: message_id
                "\"MESSAGE_TYPE\" TEXT," + // 4: message_type
                "\"FROM_CLIENT_UID\" TEXT," + // 5: from_client_uid
                "\"TO_CLIENT_UID\" TEXT," + // 6: to_client_uid
                "\"TIME\" TEXT," + // 7: time
                "\"CONTEXT\" TEXT," + // 8: context
                "\"IMG_WIDTH\" INTEGER NOT NULL," + // 9: img_width
                "\"IMG_HEIGHT\" INTEGER NOT NULL," + // 10: img_height
                "\"IMG_ORIGINAL\" TEXT," + // 11: img_original
                "\"IMG_MIN\" TEXT," + // 12: img_min
                "\"STATE\" INTEGER NOT NULL," + // 13: state
                "\"IS_ONESELF\" INTEGER NOT NULL," + // 14: is_oneself
                "\"GOODS_IMG\" TEXT," + // 15: goods_img
                "\"GOODS_NAME\" TEXT," + // 16: goods_name
                "\"GOODS_PRICE\" TEXT," + // 17: goods_price
                "\"GOOODS_URL\" TEXT );"); // 18: gooods_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Statements are reused between entities, so clearing first means a null field leaves its
        // slot NULL rather than the previous message's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so an insert stores NULL into the INTEGER PRIMARY
            // KEY and SQLite picks the next row id.
            stmt.bindLong(1, id);
        }
 
        String serivce_id = entity.getSerivce_id();
        if (serivce_id != null) {
            stmt.bindString(2, serivce_id);
        }
 
        String customer_uid = entity.getCustomer_uid();
        if (customer_uid != null) {
            stmt.bindString(3, customer_uid);
        }
 
        String message_id = entity.getMessage_id();
        if (message_id != null) {
            stmt.bindString(4, message_id);
        }
 
        String message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindString(5, message_type);
        }
 
        String from_client_uid = entity.getFrom_client_uid();
        if (from_client_uid != null) {
            stmt.bindString(6, from_client_uid);
        }
 
        String to_client_uid = entity.getTo_client_uid();
        if (to_client_uid != null) {
            stmt.bindString(7, to_client_uid);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String context = entity.getContext();
        if (context != null) {
            // Example: a text message with context "hi" and no goods fields binds slot 9 and
            // leaves slots 16 to 19 NULL, which readEntity turns back into null.
            stmt.bindString(9, context);
        }
        // Primitive columns are bound unconditionally, so a message without a picture stores
        // whatever width and height the entity holds.
        stmt.bindLong(10, entity.getImg_width());
        stmt.bindLong(11, entity.getImg_height());
 
        String img_original = entity.getImg_original();
        if (img_original != null) {
            stmt.bindString(12, img_original);
        }
 
        String img_min = entity.getImg_min();
        if (img_min != null) {
            stmt.bindString(13, img_min);
        }
        stmt.bindLong(14, entity.getState());
        // Booleans are stored as 1 or 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(15, entity.getIs_oneself() ? 1L: 0L);
 
        String goods_img = entity.getGoods_img();
        if (goods_img != null) {
            stmt.bindString(16, goods_img);
        }
 
        String goods_name = entity.getGoods_name();
        if (goods_name != null) {
            stmt.bindString(17, goods_name);
        }
 
        String goods_price = entity.getGoods_price();
        if (goods_price != null) {
            stmt.bindString(18, goods_price);
        }
 
        String gooods_url = entity.getGooods_url();
        if (gooods_url != null) {
            stmt.bindString(19, gooods_url);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the raw Android statement type; a column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String serivce_id = entity.getSerivce_id();
        if (serivce_id != null) {
            stmt.bindString(2, serivce_id);
        }
 
        String customer_uid = entity.getCustomer_uid();
        if (customer_uid != null) {
            stmt.bindString(3, customer_uid);
        }
 
        String message_id = entity.getMessage_id();
        if (message_id != null) {
            stmt.bindString(4, message_id);
        }
 
        String message_type = entity.getMessage_type();
        if (message_type != null) {
            stmt.bindString(5, message_type);
        }
 
        String from_client_uid = entity.getFrom_client_uid();
        if (from_client_uid != null) {
            stmt.bindString(6, from_client_uid);
        }
 
        String to_client_uid = entity.getTo_client_uid();
        if (to_client_uid != null) {
            stmt.bindString(7, to_client_uid);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String context = entity.getContext();
        if (context != null) {
            stmt.bindString(9, context);
        }
        stmt.bindLong(10, entity.getImg_width());
        stmt.bindLong(11, entity.getImg_height());
 
        String img_original = entity.getImg_original();
        if (img_original != null) {
            stmt.bindString(12, img_original);
        }
 
        String img_min = entity.getImg_min();
        if (img_min != null) {
            stmt.bindString(13, img_min);
        }
        stmt.bindLong(14, entity.getState());
        stmt.bindLong(15, entity.getIs_oneself() ? 1L: 0L);
 
        String goods_img = entity.getGoods_img();
        if (goods_img != null) {
            stmt.bindString(16, goods_img);
        }
 
        String goods_name = entity.getGoods_name();
        if (goods_name != null) {
            stmt.bindString(17, goods_name);
        }
 
        String goods_price = entity.getGoods_price();
        if (goods_price != null) {
            stmt.bindString(18, goods_price);
        }
 
        String gooods_url = entity.getGooods_url();
        if (gooods_url != null) {
            stmt.bindString(19, gooods_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset, so a caller can get the key without building the
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the row: 0 for a plain load, or later
        // when the query puts other columns first. With offset 3, id is read from column 3 and
        // context from column 11. Nullable TEXT columns go through isNull so SQL NULL becomes Java
        // null.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serivce_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customer_uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // from_client_uid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // to_client_uid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // context
            cursor.getLong(offset + 9), // img_width
            cursor.getLong(offset + 10), // img_height
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // img_original
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // img_min
            cursor.getInt(offset + 13), // state
            cursor.getShort(offset + 14) != 0, // is_oneself
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // goods_img
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // goods_name
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // goods_price
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // gooods_url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Fills an existing Message in place, using the same indexes as the constructor path, for
        // refreshing an object already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerivce_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomer_uid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessage_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFrom_client_uid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTo_client_uid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContext(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No isNull check, because the DDL declares these columns NOT NULL.
        entity.setImg_width(cursor.getLong(offset + 9));
        entity.setImg_height(cursor.getLong(offset + 10));
        entity.setImg_original(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImg_min(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setState(cursor.getInt(offset + 13));
        // Column 14 holds the 1 or 0 written by bindValues, and the != 0 test restores the
        // boolean.
        entity.setIs_oneself(cursor.getShort(offset + 14) != 0);
        entity.setGoods_img(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGoods_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGoods_price(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGooods_url(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // The new rowId is the _id value, since an INTEGER PRIMARY KEY column is SQLite's row id;
        // storing it lets later update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Message entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        // False for a Message whose id is still null, such as one not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Message has a setter for every column, which the in-place readEntity relies on.
        return true;
    }
    
}
