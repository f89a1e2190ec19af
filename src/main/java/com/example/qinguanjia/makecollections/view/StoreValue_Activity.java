/*
 * Runs the member top-up (stored-value) screen. loadData fetches the recharge packages. A member
 * is found by a typed code search or a barcode scan (request code 0). The amount comes either from
 * free entry (selectType 0) or from a list package (selectType 1), and both paths feed isSelect.
 * showSumber turns isSelect plus the found member into the shown total and the enabled state of
 * submit. Payment outcomes return through onActivityResult (request code 1) or an EventBus event,
 * and then getQueryRequest reports the order to the backend and opens a success or failure result
 * screen.
 */
package com.example.qinguanjia.makecollections.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.chat.greendao.bean.ShangMiResultBean;
import com.example.qinguanjia.chat.greendao.management.ShangMiResultDaoManagement;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.MyListView;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.makecollections.adapter.Store_Activity_Adapter;
import com.example.qinguanjia.makecollections.bean.DiscountBean;
import com.example.qinguanjia.makecollections.bean.MoneyIntent;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.makecollections.bean.Store_ActiviityBean;
import com.example.qinguanjia.xindalu.util.XinDaLuUnionpay;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Overrides the base class hooks initViews, initVariables and loadData to supply the layout, the
 * listeners and the first request.
 */
public class StoreValue_Activity extends SwipeBack_BaseActivity {


    @BindView(R.id.top1)
    RelativeLayout top;
    @BindView(R.id.ordinary)
    LinearLayout ordinary;
    @BindView(R.id.into_text)
    EditText intoText;
    @BindView(R.id.store_list)
    MyListView storeList;
    @BindView(R.id.into_money)
    EditText intoMoney;
    @BindView(R.id.toal_Money)
    TextView toalMoney;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.linshow)
    View linshow;
    @BindView(R.id.botttom)
    RelativeLayout botttom;
    @BindView(R.id.heading)
    SimpleDraweeView heading;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.name_peo)
    LinearLayout namePeo;
    @BindView(R.id.phone)
    TextView phone;
    /**
     * This is the same list object that is handed to the adapter. Selection flags are changed in
     * place and then shown through notifyDataSetChanged. A reload refills this object with clear
     * and addAll instead of replacing it.
     */
    private List<Store_ActiviityBean> list = new ArrayList<>();
    /**
     * Stays null until the first package list loads with at least one item. The list and the
     * adapter are filled together, so a non-empty list means the adapter exists. The loops that
     * clear selection rely on this before they call notifyDataSetChanged.
     */
    private Store_Activity_Adapter mAdapter;
    /**
     * Holds the chosen amount as text, taken either from the typed field or from the selected
     * package's recharge money. Empty means nothing is chosen. showSumber parses it.
     */
    private String isSelect;
    /**
     * Holds the member returned by the lookup. It is null until a member is found and is reset to
     * null by hideUser. While it is null, showSumber keeps submit disabled.
     */
    private DiscountBean discountBean;
    /**
     * The int default of 0 means the field starts in typed-amount mode.
     */
    private int selectType; //-1：未选择，0：选择金额，1：选择套餐列表
    /**
     * Each request's subscriber is kept so that onDestroy can unsubscribe any request that is
     * still pending.
     */
    private ProgressSubscriber progressSubscriber_list;
    private ProgressSubscriber progressSubscriber_user, progressSubscriberQuery;

    @Override
    protected int initViews() {
        return R.layout.activity_store_value;
    }

    @Override
    protected void initVariables() {
        // Paired with the unregister call in onDestroy. onMessageEvent receives nothing without
        // it.
        EventBus.getDefault().register(this);//注册订阅者
        // Submit starts disabled until showSumber sees a member and a positive amount.
        hideSumber();
        TitleManager.showDefaultNoTitle(this, R.color.titleBackgroundColor);
        storeList.addFooterView(new ViewStub(this));//给ListView加一个空footer
        intoText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key on the keyboard starts a member lookup. Both branches return
                // false, so the event is not marked as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String fondtext = intoText.getText().toString();
                    if (!TextUtils.isEmpty(fondtext)) {
                        getRequest(fondtext);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.intomeag));
                    }


                    return false;
                }
                return false;
            }
        });
        intoText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the member code field gains focus, every package selection is cleared and
                // the screen switches to typed-amount mode, reading the current amount field text.
                if (hasFocus) {
                    if (list != null && list.size() > 0) {
                        for (Store_ActiviityBean bean : list) {
                            bean.setSelectTrue(false);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    isSelect = intoMoney.getText().toString();
                    selectType = 0;
                    showSumber();
                }
            }
        });
        AppUtils.setPricePoint(intoMoney);
        intoMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppUtils.cursorLast(intoMoney);
                //只能输入小数点后两位小数
                if (s.toString().contains(".")) {
                    // Digits after the dot are limited to two. For "12.345" the length is 6 and
                    // the dot index is 2, so 6 - 1 - 2 = 3, which is more than 2. The text is cut
                    // to subSequence(0, 5), giving "12.34". setText calls this listener again with
                    // the shorter text, which then passes.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        intoMoney.setText(s);
                        intoMoney.setSelection(s.length());
                    }
                }
                //错误 不能以点开头
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    intoMoney.setText(s);
                    intoMoney.setSelection(2);
                }
                //大于1位整数 以0打头判断是否是小数。不是，以0打头的只能输入一次0
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        intoMoney.setText(s.subSequence(0, 1));
                        intoMoney.setSelection(1);
                        return;
                    }
                }
                // Typing any amount drops a package selection, so only one of the two amount
                // sources is active at a time.
                if (list != null && list.size() > 0) {
                    for (Store_ActiviityBean bean : list) {
                        bean.setSelectTrue(false);

                    }
                    mAdapter.notifyDataSetChanged();
                }

                selectType = 0;
                isSelect = s.toString();
                showSumber();


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taking focus away from the amount field stops typing from overriding the package
                // choice. Clicking the field or the ordinary row gives focus back.
                intoMoney.setFocusable(false);
                intoMoney.setFocusableInTouchMode(false);
                intoMoney.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow returns true when the keyboard was showing. In that case
                // this tap only closes the keyboard, and a second tap is needed to change the
                // selection.
                if (imm.hideSoftInputFromWindow(intoMoney.getWindowToken(), 0)) {
                    return;
                }
                // Tapping an already selected package unselects it and sets selectType to -1,
                // which makes submit show a toast. Any other tap clears all flags first, so at
                // most one package is marked.
                if (list.get(position).isSelectTrue()) {
                    list.get(position).setSelectTrue(false);
                    isSelect = "";
                    selectType = -1;
                } else {
                    for (Store_ActiviityBean bean : list) {
                        bean.setSelectTrue(false);

                    }
                    list.get(position).setSelectTrue(true);
                    selectType = 1;
                    isSelect = list.get(position).getRecharge_money();

                }
                showSumber();
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void loadData() {
        getStore_ActivityRequest();
    }

    @OnClick({R.id.black1, R.id.saomiao, R.id.submit, R.id.into_money, R.id.ordinary})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black1:
                MyActivityManager.getAppManager()
                        .finishActivity(this);
                break;
            // This case matches into_money. It restores focusability, which an item click removes,
            // clears package flags and switches to typed mode using the field's current text.
            case R.id.ordinary:
                intoMoney.setFocusable(true);
                intoMoney.setFocusableInTouchMode(true);
                intoMoney.requestFocus();
                AppUtils.cursorLast(intoMoney);
                if (list != null && list.size() > 0) {
                    for (Store_ActiviityBean bean : list) {
                        bean.setSelectTrue(false);

                    }
                    mAdapter.notifyDataSetChanged();
                }
                isSelect = intoMoney.getText().toString();
                selectType = 0;
                showSumber();
                break;
            case R.id.saomiao:
                // The scanner prompt is saved under EWMTEXT before the scanner starts with request
                // code 0. onActivityResult clears it again when a scan result comes back.
                SharedPreferencesUtils.saveString(this, "EWMTEXT", "请扫描顾客的会员卡");
                Intent intent = new Intent(this, BarCodeActivity.class);
                intent.putExtra("EWMTEXT", -2);
                startActivityForResult(intent, 0);

                break;
            case R.id.into_money:
                intoMoney.setFocusable(true);
                intoMoney.setFocusableInTouchMode(true);
                intoMoney.requestFocus();
                AppUtils.cursorLast(intoMoney);
                if (list != null && list.size() > 0) {
                    for (Store_ActiviityBean bean : list) {
                        bean.setSelectTrue(false);

                    }
                    mAdapter.notifyDataSetChanged();
                }
                isSelect = intoMoney.getText().toString();
                selectType = 0;
                showSumber();

                break;

            case R.id.submit:

                // Rejects selectType -1. The button itself is clickable only after showSumber has
                // enabled it.
                if (selectType >= 0) {
                    getShowPay();
                } else {
                    ToastUtils.showShort("请选择储值方式！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A scan result fills the member code field and looks the member up. The + "" turns a
        // missing extra into text instead of a null reference.
        if (requestCode == 0 && resultCode == Constant.STARTUPEW) {

            SharedPreferencesUtils.saveString(this, "EWMTEXT", "");
            intoText.setText(intent.getStringExtra("data") + "");
            if (!TextUtils.isEmpty(intent.getStringExtra("data") + "")) {
                getRequest(intent.getStringExtra("data") + "");
            }
        }

        // For request code 1 a bundle is needed. On RESULT_OK only a msg_tp of "0210" counts as a
        // finished payment, and its order fields are passed to getQueryRequest. Any other msg_tp
        // is ignored.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (requestCode == 1 && extras != null) {
                switch (resultCode) {
                    case Activity.RESULT_OK://成功
                        String msg_tp = extras.getString("msg_tp");
                        if (TextUtils.equals(msg_tp, "0210")) {
                            String order_no = extras.getString("order_no");
                            String txnDetail = extras.getString("txndetail");
                            String time = extras.getString("time_stamp");
                            String cardtype = extras.getString("cardtype");
                            AppUtils.Log("bundle：");
                            AppUtils.Log(extras.toString());
                            AppUtils.Log("支付成功1：" + msg_tp);
                            AppUtils.Log("支付成功2：" + order_no);
                            AppUtils.Log("支付成功3：" + txnDetail);

                            getQueryRequest(order_no, time, txnDetail, cardtype);

                        }
                        break;
                    // On cancel, the loading state is dismissed and the reason is shown only when
                    // a reason is present. Without one, nothing happens.
                    case Activity.RESULT_CANCELED://失败
                        String reason = extras.getString("reason");
                        if (reason != null) {
                            AppUtils.Log("支付失败：" + reason);
                            XinDaLuUnionpay.offLoading();
                            ToastUtils.showShort(reason);
                        }
                        break;
                }

            }
        }
    }


    /**
     * A member counts as found when either the account or the member code is non-empty. Otherwise
     * the member is cleared and the submit state is recalculated. A null bean or a null
     * member_info leaves the screen unchanged.
     */
    private void showUser(DiscountBean discountBean) {
        if (discountBean != null) {
            if (discountBean.getMember_info() != null) {
                DiscountBean.MemberInfoBean info = discountBean.getMember_info();
                if (!TextUtils.isEmpty(info.getAccount()) || !TextUtils.isEmpty(info.getMember_code())) {
                    FrecsoUtils.loadImage(info.getAvatar(), heading);
                    name.setText(info.getUser_name());
                    phone.setText(info.getAccount());
                    money.setText(info.getBalance());
                    namePeo.setVisibility(View.VISIBLE);
                    linshow.setVisibility(View.VISIBLE);

                } else {
                    namePeo.setVisibility(View.GONE);
                    linshow.setVisibility(View.GONE);
                    ToastUtils.showShort("该会员不存在");
                    hideUser();
                    showSumber();
                }


            }
        }
    }

    /**
     * Sets discountBean to null so that the next showSumber call disables submit. This method does
     * not call showSumber itself.
     */
    private void hideUser() {
        discountBean = null;
        namePeo.setVisibility(View.GONE);
        linshow.setVisibility(View.GONE);
    }

    /**
     * 获取储值列表
     */
    private void getStore_ActivityRequest() {
        // Without a network the current package list is left as it is.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber_list = ApiManager.getInstance().getRequest(this, "正在获取储值活动...", true, true, new ApiCallBack<List<Store_ActiviityBean>>() {

            @Override
            public void onSucc(List<Store_ActiviityBean> list) {
                // A package with id "0" is never listed. It only decides whether the ordinary
                // custom-amount row is shown. For ids ["0","5","8"], position becomes 0, the row
                // is shown and the list shows 5 and 8. If several ids are "0", only the last index
                // is removed. A null or empty response leaves the list and the adapter unchanged.
                if (list != null && list.size() > 0) {
                    int position = -1;
                    for (int i = 0; i < list.size(); i++) {
                        AppUtils.Log("id:" + list.get(i).getId());
                        if (list.get(i).getId().equals("0")) {
                            position = i;
                        }
                    }
                    if (position != -1) {
                        ordinary.setVisibility(View.VISIBLE);
                        list.remove(position);
                    } else {
                        ordinary.setVisibility(View.GONE);
                    }
                    // The response is copied into the field's own list so that the adapter and the
                    // click handlers share one object. A new adapter is built on each load.
                    StoreValue_Activity.this.list.clear();
                    StoreValue_Activity.this.list.addAll(list);

                    mAdapter = new Store_Activity_Adapter(StoreValue_Activity.this, StoreValue_Activity.this.list);
                    storeList.setAdapter(mAdapter);

                }
            }

            @Override
            public void onFail() {
                ToastUtils.showShort(getResources().getString(R.string.requestFault));

            }

            @Override
            public void onMessage(int code, String message) {
                // Every coded message is passed to tokenInvalid and also shown as a toast.
                ApiManager.getInstance().tokenInvalid(StoreValue_Activity.this, code);
                ToastUtils.showShort(message);
            }
        });
        // The request is made on the io scheduler and its callbacks are delivered on the main
        // thread, so they can touch views directly.
        ApiManager.getInstance().get_Recharge_Activity_List(new HashMap<String, String>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber_list);
    }

    /**
     * 获取会员信息
     *
     * @param user_code 会员码
     */
    private void getRequest(String user_code) {
        // Without a network, any previously shown member is cleared before returning.
        if (!NetworkManage.isNetwork(this, false)) {
            hideUser();
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber_user = ApiManager.getInstance().getRequest(this, "正在获取会员信息", true, true, new ApiCallBack<DiscountBean>() {
            @Override
            public void onSucc(DiscountBean discountBean) {

                if (discountBean != null) {
                    // The member is stored before showUser runs. If the member turns out not to
                    // exist, showUser clears it again through hideUser.
                    StoreValue_Activity.this.discountBean = discountBean;
                    showUser(discountBean);
                    showSumber();
                }
            }

            @Override
            public void onFail() {
                hideUser();
                ToastUtils.showShort(getResources().getString(R.string.requestFault));


            }

            @Override
            public void onMessage(int code, String message) {
                hideUser();
                // A TOKENINVALID code is handled by tokenInvalid without a toast. Any other code
                // shows its message.
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(StoreValue_Activity.this, code);
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("code", user_code);
        ApiManager.getInstance().get_Member_Info(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber_user);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing pending requests means a late response does not run its callback against
        // this finished screen.
        if (progressSubscriber_list != null && !progressSubscriber_list.isUnsubscribed()) {
            progressSubscriber_list.unsubscribe();
        }
        if (progressSubscriber_user != null && !progressSubscriber_user.isUnsubscribed()) {
            progressSubscriber_user.unsubscribe();
        }
        if (progressSubscriberQuery != null && !progressSubscriberQuery.isUnsubscribed()) {
            progressSubscriberQuery.unsubscribe();
        }
        XinDaLuUnionpay.offLoading();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the exit happens without a transition animation.
        overridePendingTransition(0, 0);

    }

    /**
     * Disables submit and gives it the inactive colours. Both initVariables and showSumber use
     * this.
     */
    private void hideSumber() {
        submit.setEnabled(false);
        submit.setTextColor(getResources().getColor(R.color.subhead0));
        submit.setBackgroundColor(getResources().getColor(R.color.buttonBackgroundColor));
    }

    /**
     * The pattern "################0.00" always gives at least one integer digit and exactly two
     * decimals. "12.5" becomes "12.50", and "0." becomes "0.00" but submit stays disabled because
     * the amount is not above 0. Any parse exception also disables submit.
     */
    private void showSumber() {
        try {
            if (!TextUtils.isEmpty(isSelect)) {
                DecimalFormat df = new DecimalFormat("################0.00");
                double v1 = Double.parseDouble(TextUtils.isEmpty(isSelect) ? "" : isSelect);
                String format = df.format(v1);
                toalMoney.setText(format);
            } else {
                toalMoney.setText("");
            }

            if (discountBean != null && !TextUtils.isEmpty(isSelect) && Double.parseDouble(isSelect) > 0) {
                submit.setEnabled(true);
                submit.setTextColor(getResources().getColor(R.color.white));
                submit.setBackgroundColor(getResources().getColor(R.color.titleBackgroundColor));
            } else {
                hideSumber();
            }
        } catch (Exception e) {
            hideSumber();
        }
    }

    /**
     * Requires discountBean to be set. showSumber enables submit only in that case. The account is
     * used when present, otherwise the member code.
     */
    private void getShowPay() {

        String code = TextUtils.isEmpty(discountBean.getMember_info().getAccount()) ? discountBean.getMember_info().getMember_code() : discountBean.getMember_info().getAccount();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请选择会员卡！");
            return;
        }
        MoneyIntent intent = null;
        if (selectType == 0) {
            // The limit is checked against the formatted total. "1000000.00" is rejected and
            // "999999.99" passes.
            if (Double.parseDouble(toalMoney.getText().toString()) >= 1000000) {
                ToastUtils.showShort("单笔储值金额不能超过100万");
                return;
            }
            // A typed amount is sent with a null package id and the amount in the last argument.
            intent = new MoneyIntent(1, toalMoney.getText().toString(), toalMoney.getText().toString(), code, null
                    , toalMoney.getText().toString());

        } else if (selectType == 1) {
            String id = "";
            // The click handler marks at most one package. If several were flagged, the last one
            // would win.
            for (Store_ActiviityBean bean : list) {
                if (bean.isSelectTrue()) {
                    id = bean.getId();
                }
            }
            // A package is sent with its id and a null last argument.
            intent = new MoneyIntent(1, toalMoney.getText().toString(), toalMoney.getText().toString(), code, id, null);
        }
        if (intent != null) {
            // The popup is given the submit view, this activity and the built intent.
            new ReceiptMoneyTypeiPopupWindow(submit, this, intent);

        } else {
            ToastUtils.showShort("请选择会员卡！");
        }

    }


    /**
     * A successful top-up reloads the packages and looks the member up again so the new balance
     * shows. It also clears the typed amount and isSelect, so the following showSumber call
     * disables submit. The member code is read from discountBean, which must be set.
     */
    @Subscribe
    public void onMessageEvent(EventMsg msg) {
        if (msg.getCode() == Constant.RECEIVEDPAYMENT) {   //储值成功
            String code = TextUtils.isEmpty(discountBean.getMember_info().getAccount()) ? discountBean.getMember_info().getMember_code() : discountBean.getMember_info().getAccount();
            getStore_ActivityRequest();
            getRequest(code);
            ToastUtils.showShort("储值成功");
            intoMoney.setText("");
            isSelect = "";
            toalMoney.setText("");
            showSumber();
            if (list != null && list.size() > 0) {
                for (Store_ActiviityBean bean : list) {
                    bean.setSelectTrue(false);

                }
                mAdapter.notifyDataSetChanged();
            }

        }

        // The static type flag must be 2 and is reset to 0 before anything else, so a repeat of
        // the same event is not handled again here. A result code of 0 counts as success: the
        // record is saved with order status 1 and then reported.
        if (msg.getCode() == Constant.SHANGMISHUAKARESULT && Constant.SHANGMISHUAKATYPE == 2) {   //刷卡储值的结果回调
            Constant.SHANGMISHUAKATYPE = 0;
            ShangMiResultBean mShangMiResultBean = msg.getmShangMiResultBean();
            if (mShangMiResultBean != null && mShangMiResultBean.getCode() == 0) {
                mShangMiResultBean.setOrderStatus(1);
                ShangMiResultDaoManagement.addShangMiResult(mShangMiResultBean);
                getQueryRequest(mShangMiResultBean.getOrder_no(), mShangMiResultBean.getTime(), mShangMiResultBean.getResult_info(), mShangMiResultBean.getCardtype());

            } else {
                XinDaLuUnionpay.offLoading();
                ToastUtils.showShort(TextUtils.isEmpty(AppUtils.emptyIfNull(msg.getmMsg())) ? "刷卡支付失败" : msg.getmMsg());
            }

        }
    }

    /**
     * Reports a completed card payment to the backend. The XINDALUPOS preference takes precedence
     * over SahngMi_POS in choosing the endpoint. If neither preference is true, no request is
     * made.
     */
    private void getQueryRequest(String order_no, String time, String result_info, String cardtype) {
        if (!NetworkManage.isNetwork(this, false)) {
            newLandQueryRequestFall();

            return;
        }

        progressSubscriberQuery = ApiManager.getInstance().getRequest(StoreValue_Activity.this, "", false, false, new ApiCallBack<ReceivablesResultBean>() {
            @Override
            public void onSucc(ReceivablesResultBean receivablesResultBean) {
                // A null body and every failure path lead to newLandQueryRequestFall. That screen
                // tells the user the payment went through but the backend order update did not.
                if (receivablesResultBean != null) {

                    ReceivablesResultActivity.startSuccessActivityReceivable(StoreValue_Activity.this, 1, receivablesResultBean, 1, false);
                    XinDaLuUnionpay.offLoading();


                } else {
                    newLandQueryRequestFall();

                }

            }

            @Override
            public void onFail() {
                newLandQueryRequestFall();

            }

            @Override
            public void onMessage(int code, String message) {
                // An invalid token is handled by tokenInvalid alone, and no failure screen is
                // opened.
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(StoreValue_Activity.this, code);
                } else {
                    newLandQueryRequestFall();
                }

            }
        });
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_no", order_no);
        map.put("time", time);
        map.put("result_info", result_info);
        // cardtype is sent only when it is non-empty.
        if (!TextUtils.isEmpty(cardtype)) {
            map.put("cardtype", cardtype);
        }

        if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "XINDALUPOS", false)) {
            ApiManager.getInstance().get_newlandsuccess_recharge(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriberQuery);

        } else if (SharedPreferencesUtils.getBoolean(App.getAppContext(), "SahngMi_POS", false)) {
            ApiManager.getInstance().get_shangmisuccess_recharge(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressSubscriberQuery);
        }


    }

    /**
     * Opens the failure result screen with the reconciliation message and then dismisses the
     * payment loading state.
     */
    private void newLandQueryRequestFall() {
        ReceivablesResultActivity.startFallActivityReceivable(StoreValue_Activity.this, 0, "收款成功，但后台订单状态修改失败，请收好小票，方便以后对账！", 11);
        XinDaLuUnionpay.offLoading();

    }


    /**
     * A message with what equal to 0 shows a card failure toast. Other values are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ToastUtils.showShort("刷卡失败");
            }
        }
    };
}
