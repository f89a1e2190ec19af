/*
 * Static helpers that insert, look up, replace and delete ShangMiResultBean rows by order number.
 * They use a ShangMiResultBeanDao taken from the shared greenDAO session on first use and cached
 * in a static field. Each operation catches and prints any exception instead of throwing.
 */
package com.example.qinguanjia.chat.greendao.management;

import android.content.Context;

import com.example.qinguanjia.chat.greendao.bean.ShangMiResultBean;
import com.example.qinguanjia.chat.greendao.dao.ShangMiResultBeanDao;
import com.example.qinguanjia.lib.utils.AppUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ShangMiResultDaoManagement {
    public static ShangMiResultBeanDao mShangMiResultBeanDao;

    /**
     * Lazy initialization: the first call opens the database through GreenDaoManagement, and later
     * calls return the cached DAO.
     */
    public static ShangMiResultBeanDao getShangMiResultBeanDao(Context context) {
        if (mShangMiResultBeanDao == null) {
            GreenDaoManagement.getInstance().setDatabase(context);
            mShangMiResultBeanDao = GreenDaoManagement.getInstance().getDaoSession().getShangMiResultBeanDao();
        }
        return mShangMiResultBeanDao;
    }

    /**
     * 添加闪迷设备信息
     */
    public static void addShangMiResult(ShangMiResultBean mResultBean) {
        // A null bean is ignored. A non-null bean is inserted without checking for an existing row
        // with the same order number; addOrEditShangMiResult does that check.
        if (mResultBean != null) {
            try {
                getShangMiResultBeanDao(AppUtils.getContext()).insert(mResultBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询闪迷设备信息
     */
    public static ShangMiResultBean selectShangMiResult(String order_no) {
        ShangMiResultBean mResultBean = null;
        try {
            QueryBuilder<ShangMiResultBean> qb = getShangMiResultBeanDao(AppUtils.getContext()).queryBuilder();
            // Returns null when no row matches, or when several do (unique throws and the catch
            // keeps null).
            mResultBean = qb.where(ShangMiResultBeanDao.Properties.Order_no.eq(order_no)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResultBean;
    }

    /**
     * 删除闪迷设备信息
     */
    public static void deleteShangMiResult(String order_no) {
        try {
            QueryBuilder<ShangMiResultBean> qb = getShangMiResultBeanDao(AppUtils.getContext()).queryBuilder();
            // Removes every row with that order number, one delete per row; no match does nothing.
            List<ShangMiResultBean> mResultBeanList = qb.where(ShangMiResultBeanDao.Properties.Order_no.eq(order_no)).build().list();
            if (mResultBeanList != null && mResultBeanList.size() > 0) {
                for (ShangMiResultBean mResultBean : mResultBeanList) {
                    getShangMiResultBeanDao(AppUtils.getContext()).delete(mResultBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改闪迷设备信息
     */
    public static void addOrEditShangMiResult(ShangMiResultBean resultBean) {
        try {
            QueryBuilder<ShangMiResultBean> qb = getShangMiResultBeanDao(AppUtils.getContext()).queryBuilder();
            // The stored row only decides between update and insert. update writes resultBean
            // under its own key, so resultBean must carry the stored row's key.
            ShangMiResultBean mResultBean = qb.where(ShangMiResultBeanDao.Properties.Order_no.eq(resultBean.getOrder_no())).build().unique();
            if (mResultBean != null) {
                getShangMiResultBeanDao(AppUtils.getContext()).update(resultBean);
            } else {
                getShangMiResultBeanDao(AppUtils.getContext()).insert(resultBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
