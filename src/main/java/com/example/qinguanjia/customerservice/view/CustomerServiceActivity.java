/*
 * Shows the service's own state in the title and the customers it has chatted with, newest
 * conversation first. refresh rebuilds both from preferences and UserDaoManagement; it runs in
 * onResume and on state, customer-profile and receive events from EventBus. A row tap opens
 * MessageActivity with that customer's extras. The title's second button asks the server for the
 * opposite state, and the title text changes only on a later refresh that reads SERVICESTATE
 * again.
 */
package com.example.qinguanjia.customerservice.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.chat.constant.ConstantChat;
import com.example.qinguanjia.chat.event.EventChatMsg;
import com.example.qinguanjia.chat.greendao.management.UserDaoManagement;
import com.example.qinguanjia.chat.management.WebsocketManagement;
import com.example.qinguanjia.chat.view.MessageActivity;
import com.example.qinguanjia.customerservice.bean.UserListBean;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服：客服的在线状态（点击在在线与忙碌之间切换）和聊过的客户，每行显示最后一条消息和未读数，点击进入聊天
 */
public class CustomerServiceActivity extends SwipeBack_BaseActivity {

    /**
     * The adapter holds this list, so refresh clears and refills it in place rather than replacing
     * it.
     */
    private final List<UserListBean> users = new ArrayList<>();
    private ArrayAdapter<UserListBean> adapter;

    @Override
    protected int initViews() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initVariables() {
        EventBus.getDefault().register(this);
        // simple_list_item_2 with text1 satisfies ArrayAdapter's default binding; getView then
        // overwrites both lines itself.
        adapter = new ArrayAdapter<UserListBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1, users) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                UserListBean user = users.get(position);
                // "0" shows no count; any other value, such as "3", adds "  (3)" after the name.
                String unread = "0".equals(user.getUnread_number()) ? "" : "  (" + user.getUnread_number() + ")";
                ((TextView) row.findViewById(android.R.id.text1)).setText(AppUtils.emptyIfNull(user.getCustomer_name()) + unread);
                ((TextView) row.findViewById(android.R.id.text2)).setText(AppUtils.getBase64(user.getLast_msg()));
                return row;
            }
        };
        ListView list = (ListView) findViewById(R.id.customer_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserListBean user = users.get(position);
                Intent intent = new Intent(CustomerServiceActivity.this, MessageActivity.class);
                // MessageActivity casts this to int as the id of the notification it cancels.
                intent.putExtra("userId", (long) user.getId());
                intent.putExtra("userName", user.getCustomer_name());
                intent.putExtra("userAvatar", user.getCustomer_avatar());
                // The customer uid keys every message query in the chat screen.
                intent.putExtra("customer_uid", user.getCustomer_uid());
                startActivity(intent);
            }
        });
    }

    /**
     * Nothing loads here; onResume calls refresh on every return, so the counts update after a
     * chat is left.
     */
    @Override
    protected void loadData() {
    }

    /**
     * 刷新状态和客户列表
     */
    private void refresh() {
        String state = SharedPreferencesUtils.getString(this, "SERVICESTATE", "离线");
        // The title is drawn again on each refresh, so its state text always matches the
        // SERVICESTATE preference at that moment.
        TitleManager.showDefaultTitleBack(this, "客服", state, new TitleManager.TitleOclickListenerTwo() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(CustomerServiceActivity.this);
            }

            @Override
            public void TwoOnclick() {
                // The state asked for is kept, so a new sign-in restores it.
                String next = "在线".equals(SharedPreferencesUtils.getString(CustomerServiceActivity.this, "SERVICESTATE", "")) ? "忙碌" : "在线";
                SharedPreferencesUtils.saveString(CustomerServiceActivity.this, "SERVICESTATESETP", next);
                // "在线" is sent as "swait" and "忙碌" as "sbusy".
                WebsocketManagement.updateServiceState(next.equals("在线") ? "swait" : "sbusy");
            }
        });
        users.clear();
        // Only customers of the service id in preferences are listed.
        List<UserListBean> all = UserDaoManagement.getUserList(SharedPreferencesUtils.getString(this, "SERVICE_ID", ""));
        // The list comes oldest conversation first.
        for (UserListBean user : all) {
            // Inserting each one at index 0 reverses the order; for example, [A, B, C] becomes [C,
            // B, A].
            users.add(0, user);
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventChatMsg event) {
        // 状态变化(100166)、客户资料(100167)、收到消息(-1000)
        if (event.getCode() == Constant.SERVICESTATECODE || event.getCode() == Constant.SERVICEINFORMATIONCODE || event.getCode() == ConstantChat.RECEIVEMSG) {
            // Each matching event rebuilds the whole title and list.
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initVariables.
        EventBus.getDefault().unregister(this);
    }
}
