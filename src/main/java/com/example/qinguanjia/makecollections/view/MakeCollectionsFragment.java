/*
 * Runs the cash-collection screen. The cashier enters an order amount and an undiscounted amount
 * on a custom keypad; the order amount may be several parts joined by '+'. The screen then shows
 * the discount and the amount due. Member details and coupons arrive as EventBus messages and
 * appear in a horizontal list, and removing a coupon asks the server to recompute the discount for
 * the coupons that remain. The shared coupon list, discountBean and the two amount fields feed the
 * payment popup and the intents for StoreValue_Activity, AssociatorCodeSeach_Activity and
 * SelectMemberActivity. initView registers with EventBus, and onDestroy unregisters and cancels
 * any pending discount request.
 */
package com.example.qinguanjia.makecollections.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.base.widget.CustomKeyBoard;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManagerFragment;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.makecollections.adapter.AssociatorAdapter;
import com.example.qinguanjia.makecollections.bean.DiscountBean;
import com.example.qinguanjia.makecollections.bean.Discount_Money_Bean;
import com.example.qinguanjia.makecollections.bean.MoneyIntent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MakeCollectionsFragment extends BaseFragment {
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.discountMoney)
    EditText discountMoney;
    @BindView(R.id.privilegeMonry)
    TextView privilegeMonry;
    @BindView(R.id.totalMoney)
    TextView totalMoney;
    @BindView(R.id.heading)
    ImageView heading;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.discount_list)
    RecyclerView discountList;
    @BindView(R.id.showAssociator)
    LinearLayout showAssociator;
    /**
     * Created only in showAssociator when coupons exist. list is filled only by the ADDASSOCIATOR
     * event just before showAssociator runs, so the adapter exists whenever list is non-empty,
     * which the keypad listeners and dele_ka rely on before calling notifyDataSetChanged.
     */
    private AssociatorAdapter associatorAdapter;
    /**
     * Coupons of the current member. The adapter holds this same instance, so it is always cleared
     * and refilled in place. It also feeds the payment MoneyIntent, the member-detail intent and
     * the discount request.
     */
    private List<DiscountBean.CouponListBean> list = new ArrayList<>();
    /**
     * Set by the ADDASSOCIATOR event and reset to null by hideAssociator; the member-detail click
     * does nothing while it is null.
     */
    private DiscountBean discountBean;
    /**
     * Kept so onDestroy can cancel a discount request that is still running.
     */
    private ProgressSubscriber progressSubscriber;
    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; lets onMessageEvent receive the RECEIVEDPAYMENT
        // and ADDASSOCIATOR messages.
        EventBus.getDefault().register(this);
        editLinster();
        // Title bar with three actions. The first and third pass both amounts after
        // AppUtils.twoDecimalPlaces has formatted the raw field text; the second does nothing.
        TitleManagerFragment.showDefaultTitle(getActivity(), mRootView, "储值", "收款", "添加优惠", new TitleManagerFragment.TitleOclickListenerThree() {
            @Override
            public void oneOnclick() {
                Intent intent = new Intent(getActivity(), StoreValue_Activity.class);
                intent.putExtra("total_amount", AppUtils.twoDecimalPlaces(money.getText().toString()));
                AppUtils.Log("传过去的值" + AppUtils.twoDecimalPlaces(money.getText().toString()));
                intent.putExtra("undiscount_amount", AppUtils.twoDecimalPlaces(discountMoney.getText().toString()));
                startActivity(intent);
            }

            @Override
            public void TwoOnclick() {
            }

            @Override
            public void ThreeOnclick() {
                Intent intent = new Intent(getActivity(), AssociatorCodeSeach_Activity.class);
                intent.putExtra("total_amount", AppUtils.twoDecimalPlaces(money.getText().toString()));
                intent.putExtra("undiscount_amount", AppUtils.twoDecimalPlaces(discountMoney.getText().toString()));
                AppUtils.Log("传过去的值" + AppUtils.twoDecimalPlaces(money.getText().toString()));
                startActivity(intent);
                // Passing 0, 0 starts the member search screen with no transition animation.
                getActivity().overridePendingTransition(0, 0);
            }

        });
    }

    /*
     * 收银员键盘弹出
     * */
    private void editLinster() {
        AppUtils.hideKeyboard(getActivity(), money);
        AppUtils.hideKeyboard(getActivity(), discountMoney);
        // Each field shows the shared CustomKeyBoard only when it gains focus, attaching callbacks
        // bound to that field.
        money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    CustomKeyBoard.getInstance().getShow(money, mRootView, new CustomKeyBoard.KeyBoardListener() {
                        @Override
                        public void payOnClick() {
                            // Opens the payment-type popup, anchored on totalMoney, only after
                            // validation passes; the MoneyIntent carries the summed amount and the
                            // raw undiscounted text.
                            if (isReceiptMoney())
                                new ReceiptMoneyTypeiPopupWindow(totalMoney, getActivity(),  setMoneyIntent(resultMoney(), discountMoney.getText().toString()));
                        }

                        @Override
                        public void inputListener(String value) {
                            // Any keystroke drops the member's coupons and resets the discount to
                            // 0.00, because the server computed that discount from the previous
                            // order amount; the member panel itself stays visible.
                            if (list != null && list.size() > 0) {
                                privilegeMonry.setText("0.00");
                                list.clear();
                                associatorAdapter.notifyDataSetChanged();
                            }
                            // The total is recomputed from the money field minus the now-zero
                            // discount, e.g. money '30+5' gives '35.00'.
                            totalMoney.setText(resultMoney(money));
                        }
                    });
                }
            }
        });
        discountMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    CustomKeyBoard.getInstance().getShow(discountMoney, mRootView, new CustomKeyBoard.KeyBoardListener() {
                        @Override
                        public void payOnClick() {
                            if (isReceiptMoney())
                                new ReceiptMoneyTypeiPopupWindow(totalMoney, getActivity(),  setMoneyIntent(resultMoney(), discountMoney.getText().toString()));
                        }

                        @Override
                        public void inputListener(String value) {
                            if (list != null && list.size() > 0) {
                                privilegeMonry.setText("0.00");
                                list.clear();
                                associatorAdapter.notifyDataSetChanged();
                            }
                            // Even while typing in the undiscounted field, the total comes from
                            // the money field, so the undiscounted amount does not change it here.
                            totalMoney.setText(resultMoney(money));
                        }
                    });
                }
            }
        });
    }

    /***
     * 不打折金额不能大于收款金额；收款金额不大于0时，须有赠品
     ***/
    private boolean isReceiptMoney() {
        // Rejects an undiscounted amount above the summed order amount, e.g. money '10+5' (15.00)
        // with undiscounted '20' fails; the check runs only when both fields have text.
        if (!TextUtils.isEmpty(money.getText().toString()) && !TextUtils.isEmpty(discountMoney.getText().toString()))
            if (Double.parseDouble(resultMoney()) < Double.parseDouble(discountMoney.getText().toString())) {
                ToastUtils.showShort("不打折金额不能大于收款金额");
                return false;
            }
        // Empty or unparseable money leaves amount at 0, which is then handled like a zero amount.
        double amount = 0;
        try {
            amount = Double.parseDouble(resultMoney());
        } catch (Exception e) {

        }

        /**若只有赠品**/
        if (amount <= 0) {
            // The loop checks every coupon, and a single one of type GIFT lets payment go on with
            // a zero or negative amount.
            boolean hasGiftCoupon= false;
            for (DiscountBean.CouponListBean bean: list) {
                if (!TextUtils.isEmpty(bean.getType())&&bean.getType().equals("GIFT")){
                    hasGiftCoupon= true;
                }
            }
            if (hasGiftCoupon){
                return true;
            }else {
                ToastUtils.showShort("请输入收款金额");
                return false;
            }
        }
        return true;
    }

    /**
     * Sums the '+'-separated parts of the money field and formats the result to two decimals. For
     * example, '12.5+3+.' splits into '12.5', '3' and '.', giving '15.50'. Empty parts and a lone
     * '.' count as zero, and an empty field gives '0.00'. Unlike the overload below, it subtracts
     * no discount.
     */
    private String resultMoney() {
        String[] mo = money.getText().toString().split("\\+");
        double money = 0;
        if (mo != null && mo.length > 0) {
            money = 0;
            for (String s : mo) {
                if (!TextUtils.isEmpty(s) && !s.equals("."))
                    money = money + Double.parseDouble(s);
                else
                    money = money + 0;
            }
        }
        // The pattern forces at least one integer digit and exactly two decimals, so 0.5 becomes
        // '0.50' and 7 becomes '7.00'; DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("################0.00");
        return df.format(money) + "";
    }

    /**
     * Same sum for the given field, then subtracts the discount shown in privilegeMonry; e.g.
     * '20+5' with '3.00' shown gives '22.00'.
     */
    private String resultMoney(EditText text) {
        String[] mo = text.getText().toString().split("\\+");
        double money = 0;
        if (mo != null && mo.length > 0) {
            money = 0;
            for (String s : mo) {
                if (!TextUtils.isEmpty(s) && !s.equals("."))
                    money = money + Double.parseDouble(s);
                else
                    money = money + 0;
            }
        }
        // After a payment the discount text is set to empty, so parsing fails here and nothing is
        // subtracted.
        try {
            money = money - Double.parseDouble(privilegeMonry.getText().toString());
        } catch (Exception e) {

        }
        DecimalFormat df = new DecimalFormat("################0.00");
        return df.format(money) + "";
    }

    /***
     * 接收刷卡完成后的事件
     ****/
    @Subscribe
    public void onMessageEvent(EventMsg event) {
        // A finished payment resets both inputs, the discount and total texts, and the member
        // panel, leaving the screen ready for the next order.
        if (event.getCode() == Constant.RECEIVEDPAYMENT) {
            money.setText("");
            discountMoney.setText("");
            privilegeMonry.setText("");
            totalMoney.setText("");
            hideAssociator();
            money.setFocusable(true);
            discountMoney.clearFocus();
        }
        // New member data replaces the coupon list in place before showAssociator renders it; a
        // null or empty coupon list from the event leaves list empty.
        if (event.getCode() == Constant.ADDASSOCIATOR) {
            list.clear();
            if (event.getCouponListBeans() != null && event.getCouponListBeans().size() > 0)
                list.addAll(event.getCouponListBeans());
            discountBean = event.getDiscountBean();
            showAssociator(event.getName(), event.getPhone(), event.getPrivilegeMonry());
        }
    }

    /*****************刷会员卡成功后显示会员信息****************/
    private void showAssociator(String userName, String phoneNumber, String privilegeMoney) {
        // The name is made visible first because an earlier member without a name may have hidden
        // it.
        name.setVisibility(View.VISIBLE);
        // A non-empty phone marks a member: the phone is shown, and the name is hidden if blank.
        // Without a phone, the name label shows the non-member text.
        if (!TextUtils.isEmpty(phoneNumber)) {   //判断是否为会员
            phone.setVisibility(View.VISIBLE);
            phone.setText(phoneNumber);
            if (!TextUtils.isEmpty(userName))
                name.setText(userName);
            else {
                name.setVisibility(View.GONE);
            }
        } else {
            phone.setVisibility(View.GONE);
            name.setText("非会员");
        }
        // With coupons present, this shows the server discount (0.00 if blank) and recomputes the
        // total. It then builds a fresh horizontal adapter on the shared list, and tapping an item
        // removes that coupon through dele_ka. With no coupons, the list view is hidden.
        if (list != null && list.size() > 0) {
            if (!TextUtils.isEmpty(privilegeMoney))
                privilegeMonry.setText(privilegeMoney);
            else
                privilegeMonry.setText("0.00");
            totalMoney.setText(resultMoney(money));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向  ，默认为竖向
            discountList.setLayoutManager(layoutManager);
            associatorAdapter = new AssociatorAdapter(list);
            discountList.setAdapter(associatorAdapter);
            associatorAdapter.setOnItemClickListener(new AssociatorAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    dele_ka(position);
                }
            });
            discountList.setVisibility(View.VISIBLE);
        } else
            discountList.setVisibility(View.GONE);
        showAssociator.setVisibility(View.VISIBLE);
    }

    /***********清除会员信息******/
    private void hideAssociator() {
        // Clears member state; the discount goes back to 0.00 before the total is recomputed, so
        // the total equals the plain summed amount.
        discountBean=null;
        showAssociator.setVisibility(View.GONE);
        name.setText("");
        phone.setText("");
        privilegeMonry.setText("0.00");
        totalMoney.setText(resultMoney(money));
        list.clear();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick({R.id.del_ass, R.id.assocatorOnclick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.del_ass: {
                hideAssociator();
                break;
            }
            /*************点击进入会员信息**************/
            case R.id.assocatorOnclick: {
                // Opens member details only after a member event has set discountBean; the amounts
                // go as raw field text, unlike the title actions, which format them.
                if (discountBean!=null) {
                    Intent intent = new Intent(getActivity(), SelectMemberActivity.class);
                    intent.putExtra("DiscountBean", discountBean);
                    if (list != null && list.size() > 0)
                        intent.putExtra("codesBean", (Serializable) list);
                    intent.putExtra("total_amount", money.getText().toString());
                    intent.putExtra("intoType", 1);   //1代表只有卡的信息进入
                    intent.putExtra("undiscount_amount", discountMoney.getText().toString());
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /***************
     * 删除卡片
     ******/
    private void dele_ka(int i) {
        if (list != null && list.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();   //卡id
            String actionType = "";   //卡操作码
            // Works on a copy without the tapped coupon, so list itself changes only after the
            // server returns the new discount in getRequest.
            List<DiscountBean.CouponListBean> list1 = new ArrayList<>();
            list1.addAll(list);
            list1.remove(i);
            if (list1.size() > 0) {
                // Splits the remaining coupons. A stored-value card (nativeType -2) supplies the
                // code, preferring its title and falling back to its coupon id; every other coupon
                // adds its id to a comma-joined list. For example, B (-2, title 'X') and C (id 5)
                // give code 'X' and ids '5'. With several -2 cards, the last one's value is kept.
                for (int j = 0; j < list1.size(); j++) {
                    /*****充值cardid***/
                    if (list1.get(j).getNativeType() == -2){  //储值卡
                         if (TextUtils.isEmpty(list1.get(j).getTitle()))
                             actionType=  list1.get(j).getCoupon_id();
                         else
                           actionType=  list1.get(j).getTitle();
                    }
                    else {
                        if (!TextUtils.isEmpty(stringBuffer.toString())) {
                            stringBuffer.append(",");
                        }
                        stringBuffer.append(list1.get(j).getId());
                    }
                }
                getRequest(i, actionType, stringBuffer.toString());
            } else {
                // Removing the only coupon needs no request: the discount resets to 0.00 and the
                // total becomes the plain sum.
                privilegeMonry.setText("0.00");
                totalMoney.setText(resultMoney(money));
                list.remove(i);
                associatorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks the server for the discount and amount due with the remaining coupons; i is the
     * position removed from list when the call succeeds.
     */
    private void getRequest(int i, String actionType, String cardid) {
        if (TextUtils.isEmpty(resultMoney())) {
            ToastUtils.showShort("请输入收款金额！");
            return;
        }
        // Without a network connection this shows a toast and leaves the coupon list unchanged.
        if (!NetworkManage.isNetwork(getActivity(), false)) {
            ToastUtils.showLong(getResources().getString(R.string.networkNo));
            return;
        }
        // The subscriber is built with its callbacks and stored in the field first, then
        // subscribed below once the parameters are ready.
        progressSubscriber = ApiManager.getInstance().
                getRequest(getActivity(),
                        "正在获取优惠信息",
                        true,
                        true, new ApiCallBack<Discount_Money_Bean>() {
                            @Override
                            public void onSucc(Discount_Money_Bean data) {
                                if (data != null) {
                                    // Removes by the index captured at tap time, then shows the
                                    // server's discount and amount due, falling back to 0.00 and
                                    // the locally computed total when a value is blank.
                                    list.remove(i);
                                    if (!TextUtils.isEmpty(data.getDiscount_money()))
                                        privilegeMonry.setText(data.getDiscount_money());
                                    else
                                        privilegeMonry.setText("0.00");
                                    if (!TextUtils.isEmpty(data.getPay_money()))
                                        totalMoney.setText(data.getPay_money());
                                    else
                                        totalMoney.setText(resultMoney(money));
                                    associatorAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFail() {
                                ToastUtils.showLong(getResources().getString(R.string.requestFault));
                            }

                            @Override
                            public void onMessage(int code, String message) {
                                // An invalid-token code goes to ApiManager.tokenInvalid; any other
                                // server message is shown as a toast.
                                if (code == Constant.TOKENINVALID) {
                                    ApiManager.getInstance().tokenInvalid(getActivity(), code);
                                } else {
                                    ToastUtils.showLong(message);
                                }
                            }
                        });
        // coupon_id_list, undiscountable_money and code are sent only when non-empty; order_money
        // is the summed amount before any discount.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(cardid))
            params.put("coupon_id_list", cardid);
        params.put("order_money", resultMoney());
        if (!TextUtils.isEmpty(discountMoney.getText().toString()))
            params.put("undiscountable_money", discountMoney.getText().toString());
        if (!TextUtils.isEmpty(actionType))
            params.put("code", actionType);
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // they update the views.
        ApiManager.getInstance()
                .get_Count_Need_Pay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.makecollectionsfragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unsubscribing stops callbacks from a pending request arriving after the fragment is
        // destroyed.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed())
            progressSubscriber.unsubscribe();
    }

    /**
     * Builds the payment data from the current coupons. type starts as '2' and becomes '1' if any
     * coupon is a stored-value card (nativeType -2). The other coupons' ids are joined with
     * commas, so ids 7 and 9 plus one -2 card give '7,9' and '1'.
     */
    private MoneyIntent setMoneyIntent(String money, String notDiscountMoney) {
        StringBuffer cardId = new StringBuffer();
        String type = "2";
        for (DiscountBean.CouponListBean bean : list) {
            if (bean.getNativeType() == -2) {
                type = "1";
            } else {
                if (!TextUtils.isEmpty(cardId.toString()))
                    cardId.append(",");
                cardId.append(bean.getId());
            }
        }
        // The first argument is the displayed total after the discount, not the summed money
        // parameter; the string arguments pass through AppUtils.emptyIfNull.
        return new MoneyIntent(totalMoney.getText().toString(), AppUtils.emptyIfNull(money),
                AppUtils.emptyIfNull(notDiscountMoney), AppUtils.emptyIfNull(cardId.toString()), AppUtils.emptyIfNull(type), discountBean);
    }

}
