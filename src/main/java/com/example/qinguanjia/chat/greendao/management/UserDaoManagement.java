/*
 * Static helpers for the conversation list, where each User row ties a customer uid to a service
 * id. The UserDao is taken from the shared greenDAO session on first use and cached. getUserList
 * combines each User with its last message and unread count from MessageDaoManagement. addOrEdit
 * inserts or refreshes a row and calls WebsocketManagement.getcustomer for a newly stored
 * customer, while editInformation copies avatar and name from Sgetcustomer items onto matching
 * rows. Exceptions are caught and printed.
 */
package com.example.qinguanjia.chat.greendao.management;

import android.content.Context;

import com.example.qinguanjia.chat.bean.LastMsg;
import com.example.qinguanjia.chat.bean.Sgetcustomer;
import com.example.qinguanjia.chat.greendao.bean.User;
import com.example.qinguanjia.chat.greendao.dao.UserDao;
import com.example.qinguanjia.chat.management.WebsocketManagement;
import com.example.qinguanjia.customerservice.bean.UserListBean;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserDaoManagement {
    public static UserDao mUserDao;

    /**
     * Lazy initialization works like the message DAO getter: the database is opened once and the
     * DAO is cached in mUserDao.
     */
    public static UserDao getmUserDao(Context context) {
        if (mUserDao == null) {
            GreenDaoManagement.getInstance().setDatabase(context);
            mUserDao = GreenDaoManagement.getInstance().getDaoSession().getUserDao();
        }
        return mUserDao;
    }

    /**
     * 获取用户列表
     */
    public static List<UserListBean> getUserList(String Serivce_id) {
        List<UserListBean> mUserList = new ArrayList<>();
        try {
            QueryBuilder<User> qb = getmUserDao(AppUtils.getContext()).queryBuilder();
            // Last_time is a text column, so users are ordered oldest first by string comparison.
            List<User> userList = qb.where(UserDao.Properties.Serivce_id.eq(Serivce_id))
                    .orderAsc(UserDao.Properties.Last_time).list();
            if (userList != null && userList.size() > 0) {
                for (int i = 0; i < userList.size(); i++) {
                    // Each user costs one full message query plus one unread count query in
                    // MessageDaoManagement.
                    LastMsg lastMsg = MessageDaoManagement.getUserCustomerLastContent(Serivce_id, userList.get(i).getCustomer_uid());
                    UserListBean userListBean = new UserListBean(userList.get(i).getId(),
                            userList.get(i).getCustomer_uid(), userList.get(i).getCustomer_avatar(),
                            userList.get(i).getCustomer_name(), lastMsg.getLast_msg(), lastMsg.getLast_time(),
                            lastMsg.getUnread_number());
                    mUserList.add(userListBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUserList;
    }


    /**
     * 修改用户信息
     *
     * @param user 新的数据
     */
    public static void addOrEdit(Context context, User user) {
        AppUtils.Log("传过来的用户信息:" + user.toString());
        try {
            QueryBuilder<User> qb = getmUserDao(context).queryBuilder();
            // A customer is identified by customer uid plus service id. On a match, only name and
            // last time are copied onto the stored row, and its avatar and state are kept.
            User userInfo = qb.where(UserDao.Properties.Customer_uid.eq(user.getCustomer_uid()),
                    UserDao.Properties.Serivce_id.eq(user.getSerivce_id())).build().unique();
            if (userInfo != null) {
                AppUtils.Log("获取到的用户信息:" + userInfo.toString());
                //原用户需要更改的数据
                userInfo.setCustomer_name(user.getCustomer_name());
                userInfo.setLast_time(user.getLast_time());
                AppUtils.Log("修改后的用户信息:" + userInfo.toString());
                getmUserDao(context).update(userInfo);
            } else {
                // The getcustomer request is made only for a customer stored for the first time,
                // not for updates.
                getmUserDao(context).insert(user);
                //去获取客户信息
                WebsocketManagement.getcustomer(user.getCustomer_uid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户的头像 名字
     */
    public static void editInformation(List<Sgetcustomer.CustomerListBean> mList) {
        try {
            if (mList != null && mList.size() > 0) {
                for (Sgetcustomer.CustomerListBean information : mList) {
                    AppUtils.Log("传过来的的用户信息:" + information.toString());
                    // The service id comes from the SERVICE_ID preference rather than from the
                    // item, so only rows of the stored service are updated. Customers without a
                    // row are skipped.
                    User user1 = getmUserDao(AppUtils.getContext()).queryBuilder()
                            .where(UserDao.Properties.Customer_uid.eq(information.getCustomer_uid()),
                                    UserDao.Properties.Serivce_id.eq(SharedPreferencesUtils.
                                            getString(AppUtils.getContext(), "SERVICE_ID", null)))
                            .build().unique();
                    if (user1 != null) {
                        AppUtils.Log("数据库中的用户信息:" + user1.toString());
                        user1.setCustomer_avatar(information.getCustomer_avatar());
                        user1.setCustomer_name(information.getCustomer_name());
                        getmUserDao(AppUtils.getContext()).update(user1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户
     */
    public static User getUser(String Serivce_id, String CustomerUid) {
        try {
            // Returns null when no row matches, or when several do (unique throws and the catch
            // falls through to null).
            User userInfo = getmUserDao(AppUtils.getContext()).queryBuilder()
                    .where(UserDao.Properties.Customer_uid.eq(CustomerUid),
                            UserDao.Properties.Serivce_id.eq(Serivce_id)).build().unique();
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
