/*
 * Per-session holder of the three DAOs. Each config is cloned from the master's map and given its
 * own identity scope, so sessions never share cached entities. The DAOs are built on those clones
 * and registered by entity class, so the base session can route generic insert, update and delete
 * calls. clear() empties only the caches.
 */
package com.example.qinguanjia.chat.greendao.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.example.qinguanjia.chat.greendao.bean.Message;
import com.example.qinguanjia.chat.greendao.bean.ShangMiResultBean;
import com.example.qinguanjia.chat.greendao.bean.User;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageDaoConfig;
    private final DaoConfig shangMiResultBeanDaoConfig;
    private final DaoConfig userDaoConfig;

    private final MessageDao messageDao;
    private final ShangMiResultBeanDao shangMiResultBeanDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Without the clone, every session would reuse and re-scope the master's single config
        // object.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        shangMiResultBeanDaoConfig = daoConfigMap.get(ShangMiResultBeanDao.class).clone();
        shangMiResultBeanDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        messageDao = new MessageDao(messageDaoConfig, this);
        shangMiResultBeanDao = new ShangMiResultBeanDao(shangMiResultBeanDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Keyed by entity class, so an entity of an unregistered type passed to the base session
        // methods has no DAO to go to.
        registerDao(Message.class, messageDao);
        registerDao(ShangMiResultBean.class, shangMiResultBeanDao);
        registerDao(User.class, userDao);
    }
    
    public void clear() {
        // Rows in the database are untouched; later loads read them again instead of returning
        // cached objects.
        messageDaoConfig.clearIdentityScope();
        shangMiResultBeanDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public ShangMiResultBeanDao getShangMiResultBeanDao() {
        return shangMiResultBeanDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
