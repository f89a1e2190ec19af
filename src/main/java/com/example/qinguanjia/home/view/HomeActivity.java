/*
 * Runs the main screen: four tab fragments in a ViewPager driven by a custom bottom bar, a message
 * badge on the second tab, and push alias/tag setup based on flags in SharedPreferences.
 * initVariables registers with EventBus, publishes the static instance, builds the fragments and
 * pager, sets up push, and may start the chat websocket. loadData then registers a Bluetooth
 * receiver on older SDKs and schedules a printer auto-connect. receiptOrder is the entry point for
 * an incoming order. It either plays a sound, or sends an accept request, fetches the order
 * details and hands them to BluetoothPrintService. Bar buttons and pages do not line up one to
 * one: tab3 shows page 3 and tab4 shows page 2.
 */
package com.example.qinguanjia.home.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.BaseActivity;
import com.example.qinguanjia.bluetooth.management.BluetoothBroadcastReceiver;
import com.example.qinguanjia.bluetooth.management.BluetoothManagement;
import com.example.qinguanjia.bluetooth.management.BluetoothPrintService;
import com.example.qinguanjia.chat.management.WebsocketManagement;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.BadgeView;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_And_Cancel;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NotificationsUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.merchantservice.view.MerchantServiceFragment;
import com.example.qinguanjia.restaurant.bean.RestaurantListBean;
import com.example.qinguanjia.sound.SoundRemind;
import com.example.qinguanjia.transactiondetail.view.DataFragmet;
import com.example.qinguanjia.transactiondetail.view.MyCollectionDetailsFragmet;
import com.example.qinguanjia.user.view.UserNewFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hosts the tab pages. index, mHits and lastBackPressTime hold the screen's click state between
 * events.
 */
public class HomeActivity extends BaseActivity {
    public static final int SYNC_TIIME = 5;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tab1bade)
    BadgeView tab1bade;
    @BindView(R.id.tab2bade)
    BadgeView tab2bade;
    @BindView(R.id.tab3bade)
    BadgeView tab3bade;
    @BindView(R.id.tab1)
    RelativeLayout tab1;

    @BindView(R.id.tab2)
    RelativeLayout tab2;
    @BindView(R.id.tab3)
    RelativeLayout tab3;
    @BindView(R.id.tab4)
    RelativeLayout tab4;
    @BindView(R.id.red_view)
    View red_view;
    @BindView(R.id.img_tab1)
    ImageView imgTab1;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.img_tab2)
    ImageView imgTab2;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.img_tab3)
    ImageView imgTab3;
    @BindView(R.id.img_tab4)
    ImageView imgTab4;

    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    /**
     * Current pager position, written only by select and read by the second-tab click to tell a
     * repeat tap from a switch.
     */
    private int index=0;
    private MyViewPagerAdapter mAdapter;
    /**
     * Page order is fixed by this array: 0 merchant service, 1 collection details, 2 data, 3 user.
     * MyViewPagerAdapter indexes it directly, so select's switch and onClick must match it.
     */
    private Fragment[] TAB_FRAGMENTS;
    private Fragment userFragment;
    private MerchantServiceFragment merchantServiceFragment;
    private MyCollectionDetailsFragmet myCollectionDetailsFragmet;
    private DataFragmet dataFragmet;
    private ProgressSubscriber progressSubscriber;
    /**
     * Set in initVariables and returned by getInstance. Callers get null until the first activity
     * has initialised.
     */
    private static HomeActivity homeactivity;
    public static HomeActivity getInstance(){
       return homeactivity;
    };
    @Override
    protected void initVariables() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        homeactivity=this;
        tab1bade.hide();
        tab3bade.hide();
        // The second tab's badge shows the stored message count as text and stays hidden when that
        // string is empty.
        if (!TextUtils.isEmpty(AppUtils.getMessageNumber())){
            tab2bade.setText(AppUtils.getMessageNumber());
            tab2bade.show();
        }else{
            tab2bade.hide();
        }
        merchantServiceFragment=new MerchantServiceFragment();
        myCollectionDetailsFragmet=new MyCollectionDetailsFragmet();
        userFragment=new UserNewFragment();
        dataFragmet=new DataFragmet();
        TAB_FRAGMENTS = new Fragment[]{merchantServiceFragment, myCollectionDetailsFragmet, dataFragmet, userFragment};
        // A limit equal to the page count keeps all four fragments attached, so switching tabs
        // never recreates them.
        viewpager.setOffscreenPageLimit(TAB_FRAGMENTS.length);
        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        // Swipes go through select so the bar highlight and index follow the visible page.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                select(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Highlights the first tab before any interaction.
        select(0);

        // Push setup happens only when this flag is true; otherwise alias and tags are left
        // untouched.
        if (SharedPreferencesUtils.getBoolean(this,"ADDMONEY_JURISDICTION",false)){
            // The first-run flag defaults to true and is cleared at once, so every later launch
            // takes the else branch below.
            if (SharedPreferencesUtils.getBoolean(this, "fist_install",true)) {
                SharedPreferencesUtils.setBoolean(this, "fist_install",false);
                // The tag set holds the stored tag (only if non-empty) plus the
                // AppUtils.getXiaochengxuPush entries. Being a Set, it drops duplicates before the
                // alias is bound.
                if (NotificationsUtils.isNotificationEnabled(this)){
                    Set<String> set=new ArraySet<>();
                    if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(this,"tag",""))) {
                        set.add(SharedPreferencesUtils.getString(this,"tag",""));
                    }
                    set.addAll(AppUtils.getXiaochengxuPush());
                    JPushInterface.setAliasAndTags(this, SharedPreferencesUtils.getString(this,"alias",""), set, new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String alias, Set<String> tags) {
                            AppUtils.Log("别名绑定情况："+code+"    ======:"+alias);
                        }
                    });
                }else{
                    // Notifications are off while push is still running, so the user is asked
                    // once. Confirm opens the permission request; cancel stops push, so later
                    // launches skip rebinding.
                    if (!JPushInterface.isPushStopped(this)) {
                        CustomDialog_Confirm_And_Cancel.showCustomMessageTile1(this, "通知", "开启通知后当顾客扫描门店二维码，并付款成功，将收到语音及消息通知，是否去开启", "取消", "去开启", new DialogOnclickListeners() {
                            @Override
                            public void confirm() {
                                NotificationsUtils.requestPermission(HomeActivity.this);
                            }
                            @Override
                            public void cancel() {
                                JPushInterface.stopPush(HomeActivity.this);
                            }
                        });
                    }
                }
            }else{
                // On later launches, rebinding happens only while push is running and
                // notifications are enabled.
                if (!JPushInterface.isPushStopped(this)&&NotificationsUtils.isNotificationEnabled(this)) {
                    Set<String> set=new ArraySet<>();
                    if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(this,"tag",""))) {
                        set.add(SharedPreferencesUtils.getString(this,"tag",""));
                    }
                    set.addAll(AppUtils.getXiaochengxuPush());
                    JPushInterface.setAliasAndTags(this, SharedPreferencesUtils.getString(this,"alias",""), set, new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String alias, Set<String> tags) {
                            Log.e("tags",tags.toString());
                            AppUtils.Log("别名绑定情况："+code+"    ======:"+alias);
                        }
                    });
                }
            }
        }

        // Starts the chat websocket only when chat permission is stored. onKeyDown turns it off on
        // exit.
        if (SharedPreferencesUtils.getBoolean(this, "OPRENCAHT_JURISDICTION",false))  {
            WebsocketManagement.setOPenChatService(this, true);
        }

    }

    /*是否开启自动接单*/
    private boolean isOPenJieDan(String message) {
        // Order type "2" checks ORDERAUTOMATICORDERS and "1" checks TAKEAWAYAUTOMATICORDERS; both
        // also require AppUtils.isShangMIOrBlue. Any other value, null included, gives false.
        // Example: "1" with the takeaway flag true but isShangMIOrBlue false gives false.
        if ("2".equals(message)){
            if (SharedPreferencesUtils.getBoolean(AppUtils.getContext(),"ORDERAUTOMATICORDERS",false)&&AppUtils.isShangMIOrBlue(AppUtils.getContext())) {
                return true;
            }
        }else{
            if ("1".equals(message)){
                if (SharedPreferencesUtils.getBoolean(AppUtils.getContext(),"TAKEAWAYAUTOMATICORDERS",false)&&AppUtils.isShangMIOrBlue(AppUtils.getContext())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void loadData() {
        // The receiver registration runs first; the printer connect is only queued here and fires
        // two seconds later.
        startDiscovery();
        bluetoothPrintConnect();
    }

    @Override
    protected int initViews() {
        return R.layout.activity_home;
    }
    /**
     * Bar-to-page mapping: tab1 goes to 0, tab2 to 1, tab3 to 3, tab4 to 2, matching the highlight
     * pairs chosen in select.
     */
    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                select(0);
                break;
            case R.id.tab2:
                // A tap on tab2 while already on page 1 shifts the two-slot mHits window left and
                // appends the time. If the older slot is within 500 ms, the list scrolls to top;
                // otherwise the message count is cleared. Example: taps at 1000 and 1300 give 1000
                // >= 800, so it scrolls; taps at 1000 and 1700 give 1000 < 1200, so it clears. A
                // tap that only switches to page 1 is not recorded.
                if (index==1) {
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
                        if (myCollectionDetailsFragmet != null) myCollectionDetailsFragmet.moveToTop();
                    }else{
                        clerMessagerNumber();
                    }
                }else{
                    select(1);
                }
                break;
            case R.id.tab3:
                select(3);
                break;
            case R.id.tab4:
                select(2);
                break;
        }
    }

    /**
     * Does nothing when the stored count is empty; otherwise the fragment does the clearing.
     */
    private void clerMessagerNumber() {
        if (!TextUtils.isEmpty(AppUtils.getMessageNumber())){
            myCollectionDetailsFragmet.clerMessagerNumber();
        }
    }

    /**
     * Clears all four icon/text pairs before setting one, so exactly one tab looks selected for
     * positions 0 to 3. Any other position leaves none selected.
     */
    private void select(int position) {
        this.index=position;
        //先初始化
        imgTab1.setSelected(false);
        tvTab1.setSelected(false);
        imgTab2.setSelected(false);
        tvTab2.setSelected(false);
        imgTab3.setSelected(false);
        tvTab3.setSelected(false);
        imgTab4.setSelected(false);
        tvTab4.setSelected(false);

        //在选择状态
        switch (position) {
            case 0:
                imgTab1.setSelected(true);
                tvTab1.setSelected(true);
                break;
            case 1:
                imgTab2.setSelected(true);
                tvTab2.setSelected(true);
                // Entering the collections page also clears the unread count.
                clerMessagerNumber();
                break;
            case 2:
                imgTab4.setSelected(true);
                tvTab4.setSelected(true);
                break;
            case 3:
                imgTab3.setSelected(true);
                tvTab3.setSelected(true);
                break;
        }
        // Runs last so the highlight is already updated when the page animates.
        viewpager.setCurrentItem(position,true);
    }

    /**
     * Holds the last two tab2 tap times (uptime millis), oldest first; both start at zero.
     */
    long[] mHits = new long[2] ;//双击第二个标签时列表回到顶部的判定
    /**
     * 返回键监听
     * 连续2次返回键退出程序
     */
    long lastBackPressTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //连续2次返回键退出程序
            long currentBackPressTime = System.currentTimeMillis();
            // Back exits only if pressed again within 2000 ms. Example: presses at 10000 and 11500
            // differ by 1500, which is under 2000, so the app exits. The first press shows a
            // toast, stores its time and returns false.
            if ((currentBackPressTime - lastBackPressTime) >= 2000) {
                AppUtils.ToastShort("再按一次返回键，退出程序");
                lastBackPressTime = currentBackPressTime;
                return false;
            } else {
                // Closes the managed activities, then turns the chat service off.
                MyActivityManager.getAppManager().AppExit(this);
                WebsocketManagement.setOPenChatService(this,false);
            }
            return true;//不再继续把返回键事件传递给系统处理
        }
        // Any other key returns false without calling super.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows the badge with the current count; an empty count leaves the badge as it was.
        if (!TextUtils.isEmpty(AppUtils.getMessageNumber())){
            tab2bade.setText(AppUtils.getMessageNumber());
            tab2bade.show();
        }
        if (SharedPreferencesUtils.getBoolean(this,"ADDMONEY_JURISDICTION",false)){
            // When NotificationsUtils.inToType is set and notifications are enabled, push is
            // toggled. A running push is stopped; a stopped push is resumed and rebound with only
            // the stored tag, without the AppUtils.getXiaochengxuPush entries. With notifications
            // disabled, push is stopped.
            if (NotificationsUtils.inToType){
                if (NotificationsUtils.isNotificationEnabled(this)){
                    if (!JPushInterface.isPushStopped(this)){
                        JPushInterface.stopPush(this);
                        SharedPreferencesUtils.getBoolean(this,"MESSAGENOTIFICATIONPERMISSION",false);
                    }else{
                        SharedPreferencesUtils.getBoolean(this,"MESSAGENOTIFICATIONPERMISSION",true);
                        JPushInterface.resumePush(this);
                        Set<String> set=new ArraySet<>();
                        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(this,"tag",""))) {
                            set.add(SharedPreferencesUtils.getString(this,"tag",""));
                        }
                        JPushInterface.setAliasAndTags(this, SharedPreferencesUtils.getString(this,"alias",""), set, new TagAliasCallback() {
                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {
                                AppUtils.Log("别名绑定情况："+code+"    ======:"+alias);
                            }
                        });
                    }
                }else{
                    JPushInterface.stopPush(this);
                    SharedPreferencesUtils.getBoolean(this,"MESSAGENOTIFICATIONPERMISSION",false);
                }
            }else{
                // Without inToType, push is stopped only when notifications are disabled.
                if (!NotificationsUtils.isNotificationEnabled(this)){
                    SharedPreferencesUtils.getBoolean(this,"MESSAGENOTIFICATIONPERMISSION",true);
                    JPushInterface.stopPush(this);
                }else{
                    SharedPreferencesUtils.getBoolean(this,"MESSAGENOTIFICATIONPERMISSION",false);
                }
            }

        }
    }
    /**
     * The Handler is created on the thread calling loadData, so the connect attempt runs on that
     * thread's looper two seconds later.
     */
    private void bluetoothPrintConnect() {
        //进行一次自动打印机连接
        new Handler().postDelayed(new Runnable(){
            public void run() {
                BluetoothManagement.getInstance().automaticConnectBluettithPrint();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initVariables so the bus drops this activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(EventMsg msg) {

    }


    /**
     * Without auto-accept for this order type, the sound for msg plays and nothing is requested.
     * With it, the accept request is sent. Success chains to printOrder; failure or a server
     * message plays the sound instead.
     */
    public void receiptOrder(final String order_id, final String msg, String getOrder_type) {
         if (!isOPenJieDan(getOrder_type)){
            SoundRemind.getInstance().getSound(HomeActivity.this,msg);
            return;
        }
            // progressSubscriber is replaced by every request, so it always refers to the latest
            // one.
            progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", false, false, new ApiCallBack<Object>() {
                @Override
                public void onSucc(Object data) {
                    AppUtils.Log("自动接单已开启接口请求成功");
                    printOrder(order_id);
                }

                @Override
                public void onFail() {
                    AppUtils.Log("自动接单已开启接口请求失败");
                    SoundRemind.getInstance().getSound(HomeActivity.this,msg);
                }

                @Override
                public void onMessage(int failCode, String message) {
                    SoundRemind.getInstance().getSound(HomeActivity.this,msg);
                    AppUtils.Log("自动接单已开启接口请求失败");
                }
            });
            Map<String,String> map=new HashMap<>();
            map.put("order_no",order_id);
            // The request runs on the io scheduler and its callbacks are delivered on the main
            // thread, where the sound and service start happen.
            ApiManager.getInstance().getRequestReceipt(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriber);

    }

    /**
     * Fetches the order details by order_no. Non-null details go to BluetoothPrintService with
     * action "5" under the restarantBean extra. Null data is ignored, and failure is only logged.
     */
    private void printOrder(String order_id) {
        progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", false, false, new ApiCallBack<RestaurantListBean.DataBean>() {
            @Override
            public void onSucc(RestaurantListBean.DataBean data) {
                if (data!=null) {
                    AppUtils.Log("自动接单已开启接口请求成功");
                    AppUtils.Log("自动接单已开启接口请求成功data:"+data.toString());
                    Intent intent = new Intent(HomeActivity.this, BluetoothPrintService.class);
                    intent.setAction("5");
                    intent.putExtra("restarantBean", data);//交给打印服务的订单详情
                    HomeActivity.this.startService(intent);
                }
            }

            @Override
            public void onFail() {
                AppUtils.Log("获取订单详情失败");
            }

            @Override
            public void onMessage(int failCode, String message) {

            }
        });
        Map<String,String> map=new HashMap<>();
        map.put("order_no",order_id);
        ApiManager.getInstance().getOrder_detail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }


    /**
     * One receiver instance, created with the activity and registered by startDiscovery.
     */
    BluetoothBroadcastReceiver bluetoothBroadcastReceiver=new BluetoothBroadcastReceiver();
    /**
     * Returns at once on SDK levels above 23. Otherwise it only registers the receiver for device
     * found, discovery finished, bond changes, ACL disconnects and adapter state; the shown code
     * starts no discovery scan.
     */
    public void startDiscovery() {
        if ( Build.VERSION.SDK_INT > 23){
            return;
        }
        IntentFilter filter = new IntentFilter(
                BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothBroadcastReceiver, filter);
    }
    /**
     * Position equals the TAB_FRAGMENTS index. The count is the array length, which is four.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return TAB_FRAGMENTS[position];
        }

        @Override
        public int getCount() {
            return TAB_FRAGMENTS.length;
        }
    }
}
