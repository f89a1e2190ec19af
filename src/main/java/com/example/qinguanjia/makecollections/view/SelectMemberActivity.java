/*
 * Lets the user pick a member card and coupons for a payment, then shows the discount and the
 * amount due. transmit reads the intent extras and either renders the DiscountBean it was given
 * or, for intoType 1, fetches it again by its input code. showUI then builds the rows: a member
 * row (-1), a member-card row (-2), then the coupons. Each build and each tap runs getPrivilege,
 * which asks the server for the discount; on failure the last tapped row is flipped back. Submit
 * posts the selection on the EventBus and closes the screen. The row list, its selected flags and
 * select_posion are shared by the click handler, the calculation callbacks and the rollback.
 */
package com.example.qinguanjia.makecollections.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.eventbus.EventMsg;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManager;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.makecollections.adapter.Discount_List_Adapter;
import com.example.qinguanjia.makecollections.bean.DiscountBean;
import com.example.qinguanjia.makecollections.bean.Discount_Money_Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectMemberActivity extends SwipeBack_BaseActivity {
    @BindView(R.id.member_List)
    ListView memberList;
    @BindView(R.id.privilegeMonry)
    TextView privilegeMonry;
    @BindView(R.id.money)
    TextView money;
    /**
     * Becomes true once a blank header stub is added for a bean with no member, so clicked
     * positions are one past their list index.
     */
    private boolean headerView = false;
    /**
     * Index into list of the last tapped row, which getPrivilegeFall flips back when a calculation
     * fails; -1 means there is nothing to undo.
     */
    private int select_posion = -1;
    private List<DiscountBean.CouponListBean> list = new ArrayList<>();
    private Discount_List_Adapter mAdapter;
    /**
     * Comma-joined ids of the selected coupons, rebuilt from scratch by each getPrivilege call.
     */
    private StringBuffer checkedCode = new StringBuffer();
    private ProgressSubscriber progressSubscriber; // 网络请求的观察者
    /**
     * Selections passed in through the intent for intoType 1; showUI uses them to re-check
     * matching rows.
     */
    private List<DiscountBean.CouponListBean> codesBean = new ArrayList<>();
    /**
     * Code of the selected member card, or null when the card row is not selected.
     */
    private String vip_code;
    private DiscountBean discountBean;
    /**
     * When 1, member info is fetched again and an earlier selection is restored; any other value
     * renders the passed bean as is.
     */
    private int intoType;
    /**
     * Order total and its non-discountable part, both read from the intent and sent with every
     * discount calculation.
     */
    private String total_amount,undiscount_amount;

    @Override
    protected void initVariables() {
        init();
    }

    @Override
    protected void loadData() {
        transmit();
    }

    @Override
    protected int initViews() {

        return R.layout.activity_select_member;
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Without a received DiscountBean the submit tap does nothing.
        if (discountBean != null) {
            List<DiscountBean.CouponListBean> codesBean = new ArrayList<>();
            for (DiscountBean.CouponListBean bean : list) {
                // The member row (-1) is built selected but is neither card nor coupon.
                if (bean.isSelecttrue() && bean.getNativeType() != -1) {
                    codesBean.add(bean);
                }
            }
            // The account is assigned after the member code, so it wins: a member code "A" and an
            // account "B" give phone "B".
            String username = "", phone = "";
            if (discountBean.getMember_info() != null) {
                if (!TextUtils.isEmpty(discountBean.getMember_info().getUser_name())) {
                    username = discountBean.getMember_info().getUser_name();
                }
                if (!TextUtils.isEmpty(discountBean.getMember_info().getMember_code())) {
                    phone = discountBean.getMember_info().getMember_code();
                }
                if (!TextUtils.isEmpty(discountBean.getMember_info().getAccount())) {
                    phone = discountBean.getMember_info().getAccount();
                }
            }
            // The discount posted is whatever the discount view shows at this moment, which is the
            // last successful calculation's result.
            EventBus.getDefault().post(new EventMsg(Constant.ADDASSOCIATOR, "选中会员", username, phone, privilegeMonry.getText().toString(), codesBean, discountBean));
            MyActivityManager.getAppManager().finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent request is held, because each request overwrites
        // progressSubscriber; unsubscribing stops its callbacks from reaching the destroyed
        // screen.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }

    /**
     * Fetches member info for the given code and hands the result to showUI, which rebuilds the
     * whole list. When offline it shows the error page with retry instead.
     */
    private void getRequest(String code) {
        if (!NetworkManage.isNetwork(SelectMemberActivity.this, false)) {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(SelectMemberActivity.this, "正在获取会员信息", true, true, new ApiCallBack<DiscountBean>() {
            @Override
            public void onSucc(DiscountBean discountBean) {
                showUI(discountBean);
            }

            @Override
            public void onFail() {
                showExceptionPage(getResources().getString(R.string.requestFault), 0);
            }

            @Override
            public void onMessage(int type, String msg) {
                // An invalid token is handed to ApiManager; any other server message is shown on
                // the error page.
                if (type == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(SelectMemberActivity.this, type);
                } else {
                    showExceptionPage(msg, 0);
                }
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        ApiManager.getInstance().get_Member_Info(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * Type 1 shows the loading page; any other type shows the error page whose retry button runs
     * mOnRetryListener.
     */
    private void showExceptionPage(String str, int type) {
        if (type == 1) {
            ExceptionManager.showLoading(this, str);
        } else {
            ExceptionManager.showException(this, str, mOnRetryListener);
        }

    }

    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {

        @Override
        public void onclickLintener() {
            // Retry can only refetch by the bean's input code, so without one the button does
            // nothing.
            if (discountBean != null && !TextUtils.isEmpty(discountBean.getInput_code())) {
                showExceptionPage("数据正在加载中...", 1);
                getRequest(discountBean.getInput_code());
            }
        }
    };

    private void init() {
        // The loading page stays up until showUI closes it or an error page replaces it.
        showExceptionPage("数据正在加载中...", 1);
        TitleManager.showDefaultTitleBack(this, "选择会员/优惠", new TitleManager.TitleOclickListenerOne() {
            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(SelectMemberActivity.this);
            }
        });
        memberList.addFooterView(new ViewStub(SelectMemberActivity.this));
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header stub takes position 0, so tapping position 2 maps to list index 1.
                if (headerView) {
                    position = position - 1;
                }
                // Recorded before the toggle so that a failed calculation flips back this same
                // row.
                select_posion = position;
                if (list.get(position).getNativeType() == -2) {
                    if (!TextUtils.isEmpty(list.get(position).getEnd_time())) {
                        try {
                            // end_time is read as a number, and the value 10 blocks toggling the
                            // card. A non-numeric end_time throws, the exception is swallowed, and
                            // the tap has no effect.
                            if (Double.parseDouble(list.get(position).getEnd_time()) == 10) {
                                return;
                            }

                            if (list.get(position).isSelecttrue()) {
                                list.get(position).setSelecttrue(false);
                            } else {
                                list.get(position).setSelecttrue(true);
                            }
                            getPrivilege();
                        } catch (Exception e) {

                        }

                    }
                } else if (list.get(position).getNativeType() != -1) {
                    //赠品券需先输入收款金额
                    if (!TextUtils.isEmpty(list.get(position).getType()) && list.get(position).getType().equals("GIFT") && TextUtils.isEmpty(total_amount)) {
                        ToastUtils.showShort("请输入收款金额后再选择优惠券！");
                        return;
                    }


                    // Rows flagged by the last calculation as not usable cannot be toggled.
                    if(!list.get(position).isHave_No_Choice()) {
                        if (list.get(position).isSelecttrue()) {
                            list.get(position).setSelecttrue(false);
                        } else {
                            list.get(position).setSelecttrue(true);
                        }
                        // Every toggle sends the whole current selection for a fresh server
                        // calculation.
                        getPrivilege();
                    }
                }
            }
        });
    }

    private void transmit() {
        total_amount = getIntent().getStringExtra("total_amount");
        undiscount_amount=getIntent().getStringExtra("undiscount_amount");
        discountBean = getIntent().getParcelableExtra("DiscountBean");
        intoType = getIntent().getIntExtra("intoType", 0);
        if (!TextUtils.isEmpty(total_amount)) {
            money.setText(total_amount);
        }

        // Without a bean nothing can be shown, so the error page appears.
        if (discountBean != null) {
            if (intoType == 1) {
                if (discountBean != null && !TextUtils.isEmpty(discountBean.getInput_code())) {
                    getRequest(discountBean.getInput_code());
                }
            } else {
                showUI(discountBean);
            }
        } else {
            showExceptionPage("未查询到数据", 0);
        }
    }

    private void showUI(DiscountBean discountBean) {

        if (discountBean != null) {
            // The list is rebuilt from scratch. select_posion -1 means a failed first calculation
            // flips no row.
            list.clear();
            select_posion = -1;
            // The member and card rows are added only when member info has an account or a member
            // code. Both sides of the non-short-circuit | check for null themselves.
            if ((discountBean.getMember_info() != null && !TextUtils.isEmpty(discountBean.getMember_info().getAccount())) | (discountBean.getMember_info() != null && !TextUtils.isEmpty(discountBean.getMember_info().getMember_code()))) {
                // Member row: type -1, built selected, carrying avatar, name, account and balance.
                list.add(new DiscountBean.CouponListBean(-1, AppUtils.emptyIfNull(discountBean.getMember_info().getAvatar()), AppUtils.emptyIfNull(discountBean.getMember_info().getUser_name()), AppUtils.emptyIfNull(discountBean.getMember_info().getAccount()), AppUtils.emptyIfNull(discountBean.getMember_info().getBalance()), null, null, null, null, true, null));
                // Member-card row: type -2, built unselected; getPrivilege later reads its card
                // code from it.
                list.add(new DiscountBean.CouponListBean(-2, AppUtils.emptyIfNull(discountBean.getMember_info().getAccount()), AppUtils.emptyIfNull(discountBean.getMember_info().getCard_background()), AppUtils.emptyIfNull(discountBean.getMember_info().getCard_logo()), AppUtils.emptyIfNull(discountBean.getMember_info().getMember_level()), AppUtils.emptyIfNull(discountBean.getMember_info().getMember_discount()), AppUtils.emptyIfNull(discountBean.getMember_info().getMember_code()), AppUtils.emptyIfNull(discountBean.getMember_info().getCard_color()), AppUtils.emptyIfNull(discountBean.getMember_info().getTips()), false, discountBean.getMember_info().getMember_name()));
            } else {
                // With no member, a blank header stub fills the top, and headerView makes the
                // click handler shift positions back.
                memberList.addHeaderView(new ViewStub(this));
                headerView = true;
            }


            if (discountBean.getCoupon_list() != null && discountBean.getCoupon_list().size() > 0) {
                list.addAll(discountBean.getCoupon_list());
            }

            if (intoType == 1) {
                codesBean = (List<DiscountBean.CouponListBean>) getIntent().getSerializableExtra("codesBean");
                if (codesBean != null && codesBean.size() > 0) {
                    if (list != null && list.size() > 0) {
                        // A row is checked when some selected entry in codesBean has the same id;
                        // for example, a selected entry with id 7 checks the list row with id 7.
                        // Rows are only ever set, never cleared here.
                        for (int i = 0; i <list.size(); i++) {

                            boolean id_code_boolean = false;
                            for (DiscountBean.CouponListBean codeBean : codesBean) {
                                if (codeBean.isSelecttrue()) {
                                    if (list.get(i).getId().equals(codeBean.getId())) {
                                        id_code_boolean = true;
                                    }
                                }
                            }
                            if (id_code_boolean)
                                list.get(i).setSelecttrue(true);
                        }
                    }
                }

            } else if (discountBean != null && !TextUtils.isEmpty(discountBean.getInput_type()) && "coupon_code".equals(discountBean.getInput_type())) {
                // When the entered code was a coupon code, the coupon whose code matches it starts
                // selected.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i <list.size(); i++) {
                        if(list.get(i).getCode().equals(discountBean.getInput_code())){
                            list.get(i).setSelecttrue(true);
                        }
                    }
                }
            }
            // The calculation runs even with nothing selected, so that the amount due and the
            // disabled flags are filled in.
            getPrivilege();
            ExceptionManager.exceptionClose();
        } else {
            showExceptionPage("未查询到数据", 0);
        }
    }

    /**
     * Collects the current selection into vip_code and checkedCode, then requests the calculation.
     */
    private void getPrivilege() {
        vip_code = null;
        checkedCode = new StringBuffer();
        for (DiscountBean.CouponListBean bean : list) {
            if (bean.getNativeType() == -2) {
                if (bean.isSelecttrue()) {
                    // The card's title is preferred as its code, falling back to coupon_id when
                    // the title is empty.
                    vip_code = TextUtils.isEmpty(bean.getTitle()) ? bean.getCoupon_id() : bean.getTitle();
                }
            } else if (bean.getNativeType() != -1) {
                if (bean.isSelecttrue()) {
                    // A comma goes only between entries, so selected ids 3 and 5 give "3,5".
                    if (!TextUtils.isEmpty(checkedCode.toString())) {
                        checkedCode.append(",");
                    }
                    checkedCode.append(bean.getId().toString());
                }
            }

        }
        CalculationPreferential();
    }

    private void CalculationPreferential() {
        // Offline, the last tap is undone at once instead of waiting for a request.
        if (!NetworkManage.isNetwork(SelectMemberActivity.this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            getPrivilegeFall();
            return;
        }
        //先计算优惠金额
        progressSubscriber = ApiManager.getInstance().getRequest(SelectMemberActivity.this, "正在获取优惠信息", true, true, new ApiCallBack<Discount_Money_Bean>() {
            @Override
            public void onSucc(Discount_Money_Bean discount_money_bean) {
                getPrivilegeSucceed(discount_money_bean);

            }

            @Override
            public void onFail() {
                getPrivilegeFall();
                ToastUtils.showShort(getResources().getString(R.string.requestFault));
            }

            @Override
            public void onMessage(int type, String msg) {
                // Every server message rolls the last tap back before it is handled.
                getPrivilegeFall();
                if (type == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(SelectMemberActivity.this, type);
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // coupon_id_list and code are sent only when a coupon or the card is selected; order_money
        // is always put, even when null.
        if (checkedCode != null && !TextUtils.isEmpty(checkedCode.toString())){
            map.put("coupon_id_list", checkedCode.toString());
        }
        map.put("order_money", total_amount);
        if(!TextUtils.isEmpty(undiscount_amount)){
            map.put("undiscountable_money",undiscount_amount);
        }
        if (!TextUtils.isEmpty(vip_code))
            map.put("code", vip_code);

        ApiManager.getInstance().get_Count_Need_Pay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * Coupon codes that the last calculation reported as not usable.
     */
    private String[] have_No_Choice;

    private void getPrivilegeSucceed(Discount_Money_Bean discount_money_bean) {
        if (discount_money_bean != null) {
            // An empty or exactly "0" discount shows as "0.00"; any other string is shown as is,
            // so "0.0" stays "0.0".
            if (!TextUtils.isEmpty(discount_money_bean.getDiscount_money()) && !discount_money_bean.getDiscount_money().equals("0"))
                privilegeMonry.setText(discount_money_bean.getDiscount_money());
            else
                privilegeMonry.setText("0.00");
            if (!TextUtils.isEmpty(discount_money_bean.getPay_money())) {
                money.setText(discount_money_bean.getPay_money());
            } else {
                // Without pay_money the amount falls back to the intent's total, or "0.00" when
                // that is empty too.
                money.setText(TextUtils.isEmpty(total_amount) ? "0.00" : total_amount);
            }
            // The member-card check runs on every result, and each result sets the disabled flags
            // afresh. The list shows a disabled row in grey.
            have_No_Choice = TextUtils.isEmpty(discount_money_bean.getDisable_coupon()) ? new String[0] : discount_money_bean.getDisable_coupon().split(",");
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setHave_No_Choice(false);
                if (list.get(i).getNativeType() == -2) {
                    //处理会员卡是否可以使用
                    if (!TextUtils.isEmpty(discount_money_bean.getCan_use_member_discount()) && discount_money_bean.getCan_use_member_discount().equals("false")) {
                        list.get(i).setHave_No_Choice(true);
                    }

                } else {
                    // Rows other than the card, the member row included, are matched against the
                    // disabled list by their code.
                    for (String str : have_No_Choice) {
                        if (list.get(i).getCode().equals(str)) {
                            list.get(i).setHave_No_Choice(true);
                        }
                    }
                }
            }

            // The adapter is created on the first result and only notified after that, because it
            // wraps the same list object.
            if (mAdapter == null) {
                mAdapter = new Discount_List_Adapter(SelectMemberActivity.this, list);
                memberList.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }

        } else {
            ToastUtils.showShort("获取优惠金额失败");
            getPrivilegeFall();
        }
    }

    /**
     * Undoes the last tap by flipping select_posion's flag, then redraws.
     */
    private void getPrivilegeFall() {
        if (list != null && list.size() > 0) {
            if (select_posion >= 0) {
                if (list.get(select_posion).isSelecttrue()) {
                    list.get(select_posion).setSelecttrue(false);
                } else {
                    list.get(select_posion).setSelecttrue(true);
                }
            }

            // If the first calculation fails, the adapter is created here so the list still
            // appears.
            if (mAdapter == null) {
                mAdapter = new Discount_List_Adapter(this, list);
                memberList.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
