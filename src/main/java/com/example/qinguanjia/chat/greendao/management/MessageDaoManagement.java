/*
 * Static helpers that read and write chat messages through a greenDAO MessageDao, scoping most
 * queries by service id and customer uid. The DAO is created on first use by opening the shared
 * database through GreenDaoManagement, then cached in a static field. The unread counters count
 * messages in state 1; marking a conversation read, or re-adding a stored message, sets state 3.
 * Apart from the DAO getter, each method catches any exception, prints it and returns a fallback
 * (null, 0 or nothing) instead of throwing.
 */
package com.example.qinguanjia.chat.greendao.management;

import android.content.Context;
import android.text.TextUtils;

import com.example.qinguanjia.chat.bean.LastMsg;
import com.example.qinguanjia.chat.greendao.bean.Message;
import com.example.qinguanjia.chat.greendao.dao.MessageDao;
import com.example.qinguanjia.lib.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageDaoManagement {
    /**
     * Shared by all methods; it is null until getmMessageDao first runs.
     */
    public static MessageDao mMessageDao;
    /**
     * The page size, meaning the maximum number of messages geMessageList returns per call.
     */
    public static int pageIndex = 20;

    /**
     * Not synchronized, but setDatabase is synchronized and returns early once a session exists,
     * so concurrent first calls both read the DAO from the one session it built.
     */
    public static MessageDao getmMessageDao(Context context) {
        if (mMessageDao == null) {
            GreenDaoManagement.getInstance().setDatabase(context);
            mMessageDao = GreenDaoManagement.getInstance().getDaoSession().getMessageDao();
        }
        return mMessageDao;
    }

    /**
     * 遍历消息
     */
    public static List<Message> geMessageList(Context context, String Serivce_id, String CustomerUid, String time) {
        AppUtils.Log("遍历数据");
        List<Message> mList = new ArrayList<>();
        try {
            // Time is a text column (setTime takes a String), so orderDesc and lt compare strings,
            // not numbers.
            QueryBuilder<Message> userQueryBuilder = getmMessageDao(context).queryBuilder();
            userQueryBuilder.where(MessageDao.Properties.Serivce_id.eq(Serivce_id), MessageDao.Properties.Customer_uid.eq(CustomerUid));
            userQueryBuilder.orderDesc(MessageDao.Properties.Time);
            // A null or empty time loads the newest page. Otherwise only messages strictly older
            // than time are loaded, so passing the oldest loaded message's time fetches the next
            // older page, for example up to 20 messages with Time < that value.
            if (TextUtils.isEmpty(time)) {
                userQueryBuilder.where(MessageDao.Properties.Serivce_id.eq(Serivce_id),
                        MessageDao.Properties.Customer_uid.eq(CustomerUid));
                userQueryBuilder.orderDesc(MessageDao.Properties.Time);
            } else {
                userQueryBuilder.where(MessageDao.Properties.Serivce_id.eq(Serivce_id),
                        MessageDao.Properties.Customer_uid.eq(CustomerUid), MessageDao.Properties.Time.lt(time));
            }
            // Returns an empty list when nothing matches; null is returned only after an
            // exception.
            mList = userQueryBuilder.limit(pageIndex).list();
            AppUtils.Log("遍历数据结果：" + mList.size());

            return mList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取好友聊天总条数
     */
    public static long getCount(String Serivce_id, String CustomerUid) {
        long count = 0;
        try {
            QueryBuilder<Message> userQueryBuilder = getmMessageDao(AppUtils.getContext()).queryBuilder();
            userQueryBuilder.where(
                    MessageDao.Properties.Serivce_id.eq(Serivce_id),
                    MessageDao.Properties.Customer_uid.eq(CustomerUid)
            );
            // Counts every message in the conversation, whatever its state.
            count = userQueryBuilder.count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 添加消息
     *
     * @param message 聊天数据对象
     */
    public static void addMessage(Message message) {
        AppUtils.Log("新增消息:" + (message != null ? message.getMessage_id() : null));
        if (message != null) {
            try {
                // Matches on Message_id rather than the primary key, so a message delivered twice
                // is stored once. When it is already stored, only its state becomes 3 and the
                // incoming fields are ignored. If several rows share the id, the last one in query
                // order is the one changed.
                QueryBuilder<Message> qb = getmMessageDao(AppUtils.getContext()).queryBuilder();
                List<Message> mMsgList = qb.where(MessageDao.Properties.Message_id.eq(message.getMessage_id())).build().list();
                if (mMsgList != null && mMsgList.size() > 0) {
                    AppUtils.Log("修改消息");
                    Message msg = mMsgList.get(mMsgList.size() - 1);
                    //修改数据
                    msg.setState(3);
                    getmMessageDao(AppUtils.getContext()).update(msg);
                } else {
                    getmMessageDao(AppUtils.getContext()).insert(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 修改消息
     */
    public static void editMessage(Message message) {
        AppUtils.Log("新增消息:" + (message != null ? message.getMessage_id() : null));
        if (message != null) {
            try {
                QueryBuilder<Message> qb = getmMessageDao(AppUtils.getContext()).queryBuilder();
                // Same lookup as addMessage, but copies state and both image fields from the
                // incoming message; the stored row keeps its other fields.
                List<Message> mMsgList = qb.where(MessageDao.Properties.Message_id.eq(message.getMessage_id())).build().list();
                if (mMsgList != null && mMsgList.size() > 0) {
                    AppUtils.Log("修改消息");
                    Message msg = mMsgList.get(mMsgList.size() - 1);
                    //修改数据
                    msg.setState(message.getState());
                    msg.setImg_original(message.getImg_original());
                    msg.setImg_min(message.getImg_min());
                    getmMessageDao(AppUtils.getContext()).update(msg);
                } else {
                    getmMessageDao(AppUtils.getContext()).insert(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 改变消息状态
     */
    public static void updateMessageState(String Message_id, int state, String time) {
        AppUtils.Log("更新单个未读消息的状态");
        try {
            QueryBuilder<Message> qb = getmMessageDao(AppUtils.getContext()).queryBuilder();
            // unique() returns null when nothing matches, so nothing changes. It throws when more
            // rows match, and the catch then leaves all rows unchanged.
            Message messages = qb.where(MessageDao.Properties.Message_id.eq(Message_id)).build().unique();
            if (messages != null) {
                messages.setState(state);
                messages.setTime(time);
                // The cached field is certain to be set here, because getmMessageDao ran a few
                // lines above.
                mMessageDao.update(messages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变消息状态全部消息已读
     */
    public static void updateMessageState(String Serivce_id, String CustomerUid) {
        AppUtils.Log("更新用户全部未读消息状态");
        try {
            QueryBuilder<Message> qb = getmMessageDao(AppUtils.getContext()).queryBuilder();
            //查询所有未读信息
            List<Message> messages = qb.where(MessageDao.Properties.Serivce_id.eq(Serivce_id),
                    MessageDao.Properties.Customer_uid.eq(CustomerUid),
                    MessageDao.Properties.State.eq(1)).orderAsc(MessageDao.Properties.Id).list();
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setState(3);
                getmMessageDao(AppUtils.getContext()).update(messages.get(i));
                AppUtils.Log("更新用户未读消息数量:" + i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户获取最后一条消息
     *
     * @param Serivce_id  服务者id
     * @param CustomerUid 咨询用户id
     */
    public static LastMsg getUserCustomerLastContent(String Serivce_id, String CustomerUid) {
        LastMsg lastMsg = null;
        try {
            QueryBuilder<Message> userQueryBuilder = getmMessageDao(AppUtils.getContext()).queryBuilder();
            // Sorted ascending by time, so the last element is the newest message.
            List<Message> lest = userQueryBuilder.where(
                    MessageDao.Properties.Serivce_id.eq(Serivce_id),
                    MessageDao.Properties.Customer_uid.eq(CustomerUid)
            ).orderAsc(MessageDao.Properties.Time).list();
            long unreadNumber = getUnreadNumber(Serivce_id, CustomerUid);
            String content = null;
            if (lest != null && lest.size() > 0) {
                // A text message shows its content. img and goods get a fixed label passed through
                // AppUtils.setBase64, and any other type leaves content null.
                if (lest.get(lest.size() - 1).getMessage_type().equals("text")) {
                    content = AppUtils.emptyIfNull(lest.get(lest.size() - 1).getContext());
                } else if (lest.get(lest.size() - 1).getMessage_type().equals("img")) {
                    content = AppUtils.setBase64("[图片]");
                } else if (lest.get(lest.size() - 1).getMessage_type().equals("goods")) {
                    content = AppUtils.setBase64("[商品]");
                }
                // Stays null when the conversation has no messages. The unread count is stored as
                // a string, for example "2".
                lastMsg = new LastMsg(AppUtils.emptyIfNull(lest.get(lest.size() - 1).getTime()), content, "" + unreadNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastMsg;
    }

    /**
     * 获取单个用户未读消息数量
     */
    public static long getUnreadNumber(String Serivce_id, String CustomerUid) {
        long count = 0;
        try {
            QueryBuilder<Message> userQueryBuilder = getmMessageDao(AppUtils.getContext()).queryBuilder();
            // Counts state-1 messages of one conversation; returns 0 on failure.
            count = userQueryBuilder.where(
                    MessageDao.Properties.Serivce_id.eq(Serivce_id),
                    MessageDao.Properties.Customer_uid.eq(CustomerUid),
                    MessageDao.Properties.State.eq(1)
            ).count();
            AppUtils.Log("获取未读的消息数量:" + count);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取全部未读消息数量
     */
    public static long getUnreadNumberAll(String Serivce_id) {
        long count = 0;
        try {
            QueryBuilder<Message> userQueryBuilder = getmMessageDao(AppUtils.getContext()).queryBuilder();
            // Counts state-1 messages across every customer of one service id.
            count = userQueryBuilder.where(
                    MessageDao.Properties.Serivce_id.eq(Serivce_id),
                    MessageDao.Properties.State.eq(1)
            ).count();
            AppUtils.Log("获取未读的消息数量:" + count);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取某一个具体消息
     *
     * @param Message_id 消息的id
     */
    public static Message getMessage(String Message_id) {
        Message mMessage = null;
        try {
            QueryBuilder<Message> msgQueryBuilder = getmMessageDao(AppUtils.getContext()).queryBuilder();
            // Returns null when nothing matches, or when more than one row matches (unique throws
            // and the catch keeps null).
            mMessage = msgQueryBuilder.where(MessageDao.Properties.Message_id.eq(Message_id)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMessage;
    }
}
