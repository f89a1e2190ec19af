package com.example.qinguanjia.chat.greendao.management;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.qinguanjia.chat.greendao.dao.DaoMaster;
import com.example.qinguanjia.chat.greendao.dao.DaoSession;

/**
 * GreenDao数据库管理类
 */
public class GreenDaoManagement {

    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private GreenDaoManagement greenDaoManagement;

    /**
     * The instance is created once, when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        private static final GreenDaoManagement INSTANCE = new GreenDaoManagement();
    }

    //获得实例
    public static GreenDaoManagement getInstance() {
        return GreenDaoManagement.SingletonHolder.INSTANCE;
    }

    //设置数据库
    public synchronized void setDatabase(Context context) {
        if (mDaoSession != null) {
            return;
        }
        // 通过 DaoMaster 的内部类 DevOpenHelper，你可以得到一个便利的 SQLiteOpenHelper 对象。
        // 可能你已经注意到了，你并不需要去编写「CREATE TABLE」这样的 SQL 语句，因为 greenDAO 已经帮你做了。
        // 注意：默认的 DaoMaster.DevOpenHelper 会在数据库升级时，删除所有的表，意味着这将导致数据的丢失。
        // 所以，在正式的项目中，你还应该做一层封装，来实现数据库的安全升级。
        mHelper = new DaoMaster.DevOpenHelper(context, "qin_chat_db", null);
        // Only the first call builds the helper and session; later calls keep them. Each
        // manager's DAO getter calls this the first time it runs.
        db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    //获得session
    public DaoSession getDaoSession() {
        // Null until setDatabase has run.
        return mDaoSession;
    }

    //获得数据库
    public SQLiteDatabase getDb() {
        return db;
    }

}
