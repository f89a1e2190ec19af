/*
 * Turns a list of restaurant orders into ListView rows, one per RestaurantListBean.DataBean.
 * getView inflates a row or reuses a recycled one through a ViewHolder kept in the view's tag. It
 * then fills in the voucher number, the status badge, the contact block, the fee breakdown, the
 * expand state and the remarks, and shows the action buttons that fit order_status and order_type.
 * Button taps are passed to RestaurantOnclickListener as an action code from 1 to 12 plus the row
 * position, so the host does the real work. The expand state lives on each bean and not in the
 * view, so it survives row recycling; toggling it rebinds through notifyDataSetChanged.
 */
package com.example.qinguanjia.restaurant.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.MyListView;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.restaurant.bean.RestaurantListBean;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps no per-row state of its own: everything getView shows is read from the bean at
 * the given position on each call.
 */
public class RestaurantAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The initial empty list is replaced in the constructor. The passed list must not be null,
     * because getCount calls size on it directly.
     */
    private List<RestaurantListBean.DataBean> list = new ArrayList<>();
    private LayoutInflater inflater = null;//加载列表项布局
    /**
     * Overwritten each time a row with SKUs is bound, so it only refers to the most recently built
     * commodity adapter. Each row's nested list keeps its own adapter instance.
     */
    private RestaurantCommodityAdapter mRestaurantCommodityAdapter;
    /**
     * May be null. Every click handler checks it before forwarding, so a null listener just makes
     * the buttons do nothing.
     */
    private RestaurantOnclickListener mRestaurantOnclickListener;//监听

    //构造，传东西进去
    public RestaurantAdapter(Context context, List<RestaurantListBean.DataBean> mList, RestaurantOnclickListener _RestaurantOnclickListener) {
        // The reference is kept, not copied. When the caller changes this list and then calls
        // notifyDataSetChanged, the rows show the new content.
        this.list = mList;
        mContext = context;
        mRestaurantOnclickListener = _RestaurantOnclickListener;
        // Built once from the constructor's context and reused for every row that needs a fresh
        // layout.
        inflater = LayoutInflater.from(context);
    }

    //元素个数
    @Override
    public int getCount() {
        // Row count follows the shared list directly, so it changes as soon as the caller's list
        // changes.
        return list.size();
    }

    //返回的数据
    @Override
    public Object getItem(int position) {
        // Returns the DataBean itself as Object, so callers must cast to
        // RestaurantListBean.DataBean.
        return list.get(position);
    }

    //返回id
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if orders are inserted or removed.
        return position;
    }

    /**
     * Binds one order row. A recycled row may carry the previous order's content, so every value
     * below that depends on the order has to be written again here.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holds the row's cached child views, whether newly looked up or taken from the recycled
        // view's tag.
        ViewHolder convertView_ = null;
        // A null convertView means the ListView has no row to recycle, so the layout is inflated
        // and all child views are looked up once. Later binds reuse them through the tag.
        if (convertView == null) {
            convertView_ = new ViewHolder();
            //加载列表项布局
            convertView = inflater.inflate(R.layout.itm_restaurant_list, null);
            // findViewById returns null for an id missing from itm_restaurant_list. That null
            // would then fail at the first setText or setVisibility below, so the layout and these
            // lookups must stay in step.
            convertView_.showStart = convertView.findViewById(R.id.showStart);//单号
            convertView_.showNumber = convertView.findViewById(R.id.showNumber);//单号内容
            convertView_.yellowType = convertView.findViewById(R.id.yellowType);//立即取餐
            convertView_.suggestMsg = convertView.findViewById(R.id.suggestMsg);
            convertView_.orderStatusText = convertView.findViewById(R.id.orderStatusText);//待商家接单-待骑手取菜
            convertView_.showUserInformation = convertView.findViewById(R.id.showUserInformation);//显示联系人栏
            convertView_.name = convertView.findViewById(R.id.name);//名字
            convertView_.phone = convertView.findViewById(R.id.phone);//电话号码
            convertView_.nameLinearlayout = convertView.findViewById(R.id.nameLinearlayout);//姓名布局
            convertView_.address = convertView.findViewById(R.id.address);//地址
            convertView_.phoneOnclick = convertView.findViewById(R.id.phoneOnclick);//打电话
            convertView_.commodityTitle = convertView.findViewById(R.id.commodityTitle);
            convertView_.commodityNumber = convertView.findViewById(R.id.commodityNumber);
            convertView_.unfoldImgOnclick = convertView.findViewById(R.id.unfoldImgOnclick);//展开的图标
            convertView_.unfoldTextOnclick = convertView.findViewById(R.id.unfoldTextOnclick);//展开
            convertView_.commodityList = convertView.findViewById(R.id.commodityList);//商品列表
            convertView_.amountReceivedMoney = convertView.findViewById(R.id.amountReceivedMoney);//实收金额
            convertView_.OrderNumberTitle = convertView.findViewById(R.id.OrderNumberTitle);//订单编号
            convertView_.OrderNumber = convertView.findViewById(R.id.OrderNumber);//订单编号——内容
            convertView_.OrderTimeTitle = convertView.findViewById(R.id.OrderTimeTitle);//下单时间
            convertView_.OrderTime = convertView.findViewById(R.id.OrderTime);//下单时间
            convertView_.copyOnclick = convertView.findViewById(R.id.copyOnclick);//复制
            convertView_.remarkLinearLayoutOnclick = convertView.findViewById(R.id.remarkLinearLayoutOnclick);//备注
            convertView_.cancelOrderOnclick = convertView.findViewById(R.id.cancelOrderOnclick);//取消订单
            convertView_.noticeOrder = convertView.findViewById(R.id.noticeOrder);//推送
            convertView_.completeOrder = convertView.findViewById(R.id.completeOrder);//完成
            convertView_.printOrderOnclick = convertView.findViewById(R.id.printOrderOnclick);//打印
            convertView_.refusalOrderOnclick = convertView.findViewById(R.id.refusalOrderOnclick);//拒绝接单
            convertView_.subscribeOrderOnclick = convertView.findViewById(R.id.subscribeOrderOnclick);//接单
            convertView_.SendToOrderOnclick = convertView.findViewById(R.id.SendToOrderOnclick);//呼叫骑手取货
            convertView_.DistributionOrderOnclick = convertView.findViewById(R.id.DistributionOrderOnclick);//配送中
            convertView_.ClearingOrderOnclick = convertView.findViewById(R.id.ClearingOrderOnclick);//完成清算
            convertView_.completeOrderOnclick = convertView.findViewById(R.id.completeOrderOnclick);//全额退款
            convertView_.confirmOrderOnclick = convertView.findViewById(R.id.confirmOrderOnclick);//确认取餐
            convertView_.lunchBoxMoneyRelativeLayoutLine = convertView.findViewById(R.id.lunchBoxMoneyRelativeLayoutLine);//盒子费用
            convertView_.lunchBoxMoneyRelativeLayout = convertView.findViewById(R.id.lunchBoxMoneyRelativeLayout);//隐藏盒子布局
            convertView_.lunchBoxMoney = convertView.findViewById(R.id.lunchBoxMoney);//金额
            convertView_.distributionMoneyRelativeLayout = convertView.findViewById(R.id.distributionMoneyRelativeLayout);//配送布局
            convertView_.distributionMoney = convertView.findViewById(R.id.distributionMoney);//配送金额
            convertView_.subtotalMoneyRelativeLayoutLine = convertView.findViewById(R.id.subtotalMoneyRelativeLayoutLine);//隐藏小计和第一个减少
            convertView_.subtotalMoneyRelativeLayout = convertView.findViewById(R.id.subtotalMoneyRelativeLayout);//隐藏小计
            convertView_.subtotalMoney = convertView.findViewById(R.id.subtotalMoney);//小计
            convertView_.couponMoneyRelativeLayout = convertView.findViewById(R.id.couponMoneyRelativeLayout);//隐藏优惠券
            convertView_.couponMoney = convertView.findViewById(R.id.couponMoney);//优惠费用
            convertView_.open = convertView.findViewById(R.id.open);//展开
            convertView_.unfoldOnclick = convertView.findViewById(R.id.unfoldOnclick);
            convertView_.listOnclick = convertView.findViewById(R.id.listOnclick);
            convertView_.remarkLin = convertView.findViewById(R.id.remarkLin);
            convertView_.userRemarkRelativeLayout = convertView.findViewById(R.id.userRemarkRelativeLayout);
            convertView_.userRemarkMsg = convertView.findViewById(R.id.userRemarkMsg);
            convertView_.merchantRemarkRelativeLayout = convertView.findViewById(R.id.merchantRemarkRelativeLayout);
            convertView_.merchantRemarkMsg = convertView.findViewById(R.id.merchantRemarkMsg);
            // Storing the holder on the row lets the else branch skip every lookup when this view
            // is recycled.
            convertView.setTag(convertView_);
        } else {
            // The cast works because every row this adapter hands out carries a ViewHolder tag set
            // just above.
            convertView_ = (ViewHolder) convertView.getTag();
        }
        // A new commodity adapter is created for each bind from the order's SKU list. With no SKUs
        // the adapter is set to null, so a recycled row does not keep listing the previous order's
        // items.
        if (list.get(position).getSku() != null && list.get(position).getSku().size() > 0) {
            mRestaurantCommodityAdapter = new RestaurantCommodityAdapter(mContext, list.get(position).getSku());
            convertView_.commodityList.setAdapter(mRestaurantCommodityAdapter);
        } else {
            convertView_.commodityList.setAdapter(null);
        }
        //是否展示
        if (TextUtils.isEmpty(list.get(position).getVoucher_no())) {
            // With no voucher number, both the label and the number are hidden.
            convertView_.showStart.setVisibility(View.GONE);
            convertView_.showNumber.setVisibility(View.GONE);
        } else {//显示
            convertView_.showStart.setVisibility(View.VISIBLE);
            convertView_.showNumber.setVisibility(View.VISIBLE);
            // Both views are made visible again here, because a recycled row may have hidden them
            // for an order without a voucher.
            convertView_.showNumber.setText(AppUtils.emptyIfNull(list.get(position).getVoucher_no()));
        }

//        更改文字提醒
        if (TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getOrder_status()))) {
            // The badge is hidden when order_status is empty, and none of its text or colour logic
            // runs.
            convertView_.yellowType.setVisibility(View.GONE);
        } else {
            convertView_.yellowType.setVisibility(View.VISIBLE);
            // Badge text comes from the pair (order_type, time_type).
            String order_type = AppUtils.emptyIfNull(list.get(position).getOrder_type());//订单类型 1堂食订单 2外卖订单
            String time_type = AppUtils.emptyIfNull(list.get(position).getTime_type());//订单时间类型 1立即订单 2预约订单
            // Dine-in (type 1) with time_type "1" reads 立即取餐 and with "2" reads 预约取餐. Takeaway
            // (type 2) reads 立即送出 or 预约送达 in the same way.
            if (TextUtils.equals(order_type, "1")){//堂食
                if (TextUtils.equals(time_type, "1")) {
                    convertView_.yellowType.setText("立即取餐");
                }
                if (TextUtils.equals(time_type, "2")) {//预约
                    convertView_.yellowType.setText("预约取餐");
                }
            }
            if (TextUtils.equals(order_type, "2")){//外卖
                if (TextUtils.equals(time_type, "1")) {
                    convertView_.yellowType.setText("立即送出");
                }
                if (TextUtils.equals(time_type, "2")) {//预约
                    convertView_.yellowType.setText("预约送达");
                }
            }
            // Badge colour by status. The layout's yellow is put back first, so a recycled row
            // keeps no other order's colour. 1 and 2 set yellow for dine-in (type 1), 3, 4 and 5
            // for takeaway (type 2). 6 is always blue and 7 always gray.
            convertView_.yellowType.setBackgroundResource(R.drawable.borderbackgroundyellow);
            switch (AppUtils.emptyIfNull(list.get(position).getOrder_status())) {
                //订单状态
                case "1":
                    if ("1".equals(AppUtils.emptyIfNull(list.get(position).getOrder_type()))) {
                        convertView_.yellowType.setBackgroundResource(R.drawable.borderbackgroundyellow);
                    }
                    break;
                case "2":
                    if ("1".equals(AppUtils.emptyIfNull(list.get(position).getOrder_type()))) {
                        convertView_.yellowType.setBackgroundResource(R.drawable.borderbackgroundyellow);
                    }
                    break;
                case "3":
                    if ("2".equals(AppUtils.emptyIfNull(list.get(position).getOrder_type()))) {
                        convertView_.yellowType.setBackgroundResource(R.drawable.borderbackgroundyellow);
                    }
                    break;
                case "4":
                    if ("2".equals(AppUtils.emptyIfNull(list.get(position).getOrder_type()))) {
                        convertView_.yellowType.setBackgroundResource(R.drawable.borderbackgroundyellow);
                    }
                    break;
                case "5":
                    if ("2".equals(AppUtils.emptyIfNull(list.get(position).getOrder_type()))) {
                        convertView_.yellowType.setBackgroundResource(R.drawable.borderbackgroundyellow);
                    }
                    break;
                case "6":
                    convertView_.yellowType.setBackgroundResource(R.drawable.borderbackgroundblue);
                    break;
                case "7":
                    convertView_.yellowType.setBackgroundResource(R.drawable.borderbackgroundgray);
                    break;
            }
            // Padding is set again after changing the background, because setting a background
            // drawable can replace the view's padding with the drawable's own. The values are in
            // pixels.
            convertView_.yellowType.setPadding(5, 5, 5, 5);//填充

        }

        // The time hint and the status text are set for every row without any visibility check.
        // Null fields are turned into empty text by AppUtils.emptyIfNull.
        convertView_.suggestMsg.setText(AppUtils.emptyIfNull(list.get(position).getTime_text()));//预期送达时间
        // orderStatusText shows the server's status wording as-is. Button choice below uses the
        // numeric order_status, not this text.
        convertView_.orderStatusText.setText(AppUtils.emptyIfNull(list.get(position).getOrder_status_text()));//待商家接单-待骑手取菜
        //是否有联系人，联系人，名字，地址，定位
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getOrder_type())) && "2".equals(list.get(position).getOrder_type())) {
            //联系人信息
            if (TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getCustomer_name())) && TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getCustomer_mobile())) && TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getCustomer_address()))) {//true是在空处
                // For takeaway orders the contact block is hidden only when name, mobile and
                // address are all empty. If any one of them is present, the block is shown.
                convertView_.showUserInformation.setVisibility(View.GONE);
            } else {
                // The name is written even when it is empty, so a recycled row's name is replaced.
                convertView_.name.setText(AppUtils.emptyIfNull(list.get(position).getCustomer_name()));
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getCustomer_mobile()))) {
                    convertView_.phone.setText(AppUtils.emptyIfNull(list.get(position).getCustomer_mobile()));
                    // The dial icon is shown only when a mobile number exists and AppUtils.isPos
                    // reports false for this context.
                    if (!AppUtils.isPos(mContext)) {
                        convertView_.phoneOnclick.setVisibility(View.VISIBLE);
                    } else {
                        convertView_.phoneOnclick.setVisibility(View.GONE);
                    }
                } else {
                    // The text is cleared as well as the icon hidden, because the dial handler
                    // below reads its number from this TextView.
                    convertView_.phone.setText("");
                    convertView_.phoneOnclick.setVisibility(View.GONE);
                }
                // The address is always written for a shown block, so an empty address clears the
                // previous row's address.
                convertView_.address.setText(AppUtils.emptyIfNull(list.get(position).getCustomer_address()));//地址
                convertView_.showUserInformation.setVisibility(View.VISIBLE);
            }
        }

        // Dine-in orders use member fields instead of customer fields for the name and the phone.
        // The address line still comes from customer_address.
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getOrder_type())) && "1".equals(list.get(position).getOrder_type())) {
            if (
                    TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getMember_name())) &&
                            TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getMember_nickname())) &&
                            TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getMember_account()))) {//true是在空处
                // The member block is hidden only when member name, nickname and account are all
                // empty.
                convertView_.showUserInformation.setVisibility(View.GONE);
            } else {

                // The member name is preferred and the nickname is the fallback. For example, an
                // empty member_name with a nickname of "abc" shows "abc".
                convertView_.name.setText(!TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getMember_name())) ? list.get(position).getMember_name() : AppUtils.emptyIfNull(list.get(position).getMember_nickname()));
                // The member account is shown in the phone slot, and the dial button uses whatever
                // text ends up there.
                if (!TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getMember_account()))) {
                    convertView_.phone.setText(AppUtils.emptyIfNull(list.get(position).getMember_account()));
                    if (!AppUtils.isPos(mContext)) {
                        convertView_.phoneOnclick.setVisibility(View.VISIBLE);
                    } else {
                        convertView_.phoneOnclick.setVisibility(View.GONE);
                    }
                } else {
                    convertView_.phone.setText("");
                    convertView_.phoneOnclick.setVisibility(View.GONE);
                }
                convertView_.address.setText(AppUtils.emptyIfNull(list.get(position).getCustomer_address()));//地址
//                不做处理就显示
                convertView_.showUserInformation.setVisibility(View.VISIBLE);
            }
        }

        // Builds the item count line. For example, sku_num "3" gives 共3件商品. It is visible only
        // while the row is collapsed.
        convertView_.commodityNumber.setText("共" + AppUtils.emptyIfNull(list.get(position).getSku_num()) + "件商品");

        // Set visible here, but its final visibility is decided after the two fee checks below.
        convertView_.lunchBoxMoneyRelativeLayoutLine.setVisibility(View.VISIBLE);



        // Set to true if the lunch-box fee or the delivery fee is shown, so the divider above them
        // appears only when at least one fee row is visible.
        boolean lunchBoxMoneyRelativeLayoutLine = false;//隐藏最上面
        // Compared as text, so only the exact string "0.00" counts as no fee. A value such as
        // "1.50" shows the row with that text.
        if ((!TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getLunch_box_money())) && !list.get(position).getLunch_box_money().equals("0.00"))) {//盒子费
            lunchBoxMoneyRelativeLayoutLine = true;
            convertView_.lunchBoxMoneyRelativeLayout.setVisibility(View.VISIBLE);
            convertView_.lunchBoxMoney.setText(list.get(position).getLunch_box_money());
        } else {
            convertView_.lunchBoxMoneyRelativeLayout.setVisibility(View.GONE);//隐藏盒子费用
        }
        // Same rule for the delivery fee: it is hidden when the value is empty or exactly "0.00".
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getDeliver_money())) && !list.get(position).getDeliver_money().equals("0.00")) {
            lunchBoxMoneyRelativeLayoutLine = true;
            convertView_.distributionMoneyRelativeLayout.setVisibility(View.VISIBLE);
            convertView_.distributionMoney.setText(list.get(position).getDeliver_money());
        } else {
            convertView_.distributionMoneyRelativeLayout.setVisibility(View.GONE);//配送费
        }

        // Shows the divider when at least one of the two fees is on screen. For example, box fee
        // "0.00" and delivery "3.00" still show it.
        if (lunchBoxMoneyRelativeLayoutLine) {
            convertView_.lunchBoxMoneyRelativeLayoutLine.setVisibility(View.VISIBLE);
        } else {
            convertView_.lunchBoxMoneyRelativeLayoutLine.setVisibility(View.GONE);
        }
        // Plays the same role for the subtotal and coupon rows that the flag above plays for the
        // fee rows.
        boolean subtotalMoneyRelativeLayoutLine = false;
        // Parsed as a number, so "0" and "0.00" both hide the subtotal, while "12.50" shows it.
        // The text must be numeric, because Double.parseDouble throws NumberFormatException
        // otherwise.
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getOrder_money())) && Double.parseDouble(list.get(position).getOrder_money()) > 0) {//小计
            subtotalMoneyRelativeLayoutLine = true;
            convertView_.subtotalMoneyRelativeLayout.setVisibility(View.VISIBLE);
            convertView_.subtotalMoney.setText(list.get(position).getOrder_money());
        } else {
            convertView_.subtotalMoneyRelativeLayout.setVisibility(View.GONE);//隐藏小计
        }

//优惠券
        if (!TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getCoupon_discount_money())) && Double.parseDouble(list.get(position).getCoupon_discount_money()) > 0) {
            // A coupon discount above zero also turns on the shared divider, even if the subtotal
            // row is hidden.
            subtotalMoneyRelativeLayoutLine = true;
            convertView_.couponMoneyRelativeLayout.setVisibility(View.VISIBLE);
            convertView_.couponMoney.setText(list.get(position).getCoupon_discount_money());
        } else {
            convertView_.couponMoneyRelativeLayout.setVisibility(View.GONE);//隐藏优惠券
        }

        // Shows the divider when the subtotal row, the coupon row or both are visible.
        if (subtotalMoneyRelativeLayoutLine) {
            convertView_.subtotalMoneyRelativeLayoutLine.setVisibility(View.VISIBLE);
        } else {
            convertView_.subtotalMoneyRelativeLayoutLine.setVisibility(View.GONE);
        }
        //展开方法
        convertView_.open.setTag(position);
        // Expanded rows hide the item count and show the open panel, with the 收起 label and the
        // img_unfold_dw icon. Collapsed rows do the reverse.
        if (list.get(position).isOpen()) {//展开
            convertView_.commodityNumber.setVisibility(View.GONE);//展开不显示展开
            convertView_.open.setVisibility(View.VISIBLE);//展开的多列显示”商品列表“关闭
            convertView_.unfoldTextOnclick.setText("收起");
            convertView_.unfoldImgOnclick.setImageResource(R.mipmap.img_unfold_dw);
        } else {//不显示
            convertView_.commodityNumber.setVisibility(View.VISIBLE);
            convertView_.open.setVisibility(View.GONE);
            convertView_.unfoldTextOnclick.setText("展开");
            convertView_.unfoldImgOnclick.setImageResource(R.mipmap.img_unfold);
        }
        //同级变量
        final ViewHolder finalHolder = convertView_;
        //展开方法
        convertView_.unfoldOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on the bean, not on the view. notifyDataSetChanged then rebinds
                // the visible rows, so the new state is drawn by the branch above. The position is
                // the one captured when this row was bound.
                list.get(position).setOpen(!list.get(position).isOpen());//展开
                notifyDataSetChanged();//重更新
            }
        });
        //实收金额
        convertView_.amountReceivedMoney.setText("￥" + list.get(position).getPay_money());
        //备注
        if (TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getRemark())) && TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getAdmin_remark()))) {
            // With no customer remark and no merchant remark, the divider and both remark rows are
            // hidden.
            convertView_.remarkLin.setVisibility(View.GONE);
            convertView_.userRemarkRelativeLayout.setVisibility(View.GONE);
            convertView_.merchantRemarkRelativeLayout.setVisibility(View.GONE);
        } else {
            // If at least one remark exists, the divider shows and each remark row is shown only
            // when its own text is non-empty.
            convertView_.remarkLin.setVisibility(View.VISIBLE);//分割线
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getRemark()))) {
                convertView_.userRemarkRelativeLayout.setVisibility(View.VISIBLE);
                convertView_.userRemarkMsg.setText(list.get(position).getRemark());
            } else {
                convertView_.userRemarkRelativeLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getAdmin_remark()))) {
                convertView_.merchantRemarkRelativeLayout.setVisibility(View.VISIBLE);
                convertView_.merchantRemarkMsg.setText(list.get(position).getAdmin_remark());
            } else {
                convertView_.merchantRemarkRelativeLayout.setVisibility(View.GONE);
            }
        }
        //订单编号
        convertView_.OrderNumber.setText(list.get(position).getOrder_no());
        //下单时间
        convertView_.OrderTime.setText(list.get(position).getCreate_time());
        //复制订单
        convertView_.copyOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the order number from the holder's TextView at the time of the click. The
                // holder is reused across binds, so this is the number the row currently shows.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器
                // The clip's label is 订单编号 and its content is the displayed order number as plain
                // text.
                cm.setPrimaryClip(ClipData.newPlainText("订单编号", finalHolder.OrderNumber.getText().toString()));// 创建普通字符型ClipData
                ToastUtils.showShort("复制成功");
            }
        });
        //备注
        convertView_.remarkLinearLayoutOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action codes sent to the listener with the row position: 1 remark, 2 cancel, 3
                // print, 4 refuse, 5 accept, 6 call a rider, 7 delivering, 8 clearing, 9 full
                // refund, 10 confirm pickup, 11 push, 12 complete. The host must interpret these
                // numbers.
                if (mRestaurantOnclickListener != null) {
                    mRestaurantOnclickListener.OnclickListener(1, position);
                }
            }
        });

        //取消订单
        convertView_.cancelOrderOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRestaurantOnclickListener != null) {
                    // Code 2. The position is the bind-time index, so the host should look the
                    // order up in the same list this adapter uses.
                    mRestaurantOnclickListener.OnclickListener(2, position);
                }
            }
        });
        //打印
        convertView_.printOrderOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRestaurantOnclickListener != null) {
                    // Code 3. The print button is only visible when isShowPrintButton allows it
                    // for this order type.
                    mRestaurantOnclickListener.OnclickListener(3, position);
                }
            }
        });
        //拒绝接单
        convertView_.refusalOrderOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRestaurantOnclickListener != null) {
                    // Code 4. Offered only while order_status is "2".
                    mRestaurantOnclickListener.OnclickListener(4, position);
                }
            }
        });
        //接单
        convertView_.subscribeOrderOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRestaurantOnclickListener != null) {
                    // Code 5. Shown only for takeaway orders in status "2".
                    mRestaurantOnclickListener.OnclickListener(5, position);
                }
            }
        });
        //呼叫骑手取餐按钮
        convertView_.SendToOrderOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRestaurantOnclickListener != null) {
                    // Code 6. Shown in status "5".
                    mRestaurantOnclickListener.OnclickListener(6, position);
                }
            }
        });
        //配送中 外卖
        convertView_.DistributionOrderOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRestaurantOnclickListener != null) {
                    // Code 7. Shown in status "4".
                    mRestaurantOnclickListener.OnclickListener(7, position);
                }
            }
        });
        //完成清算
        convertView_.ClearingOrderOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRestaurantOnclickListener != null) {
                    // Code 8. It has a handler, but no case in the status switch below makes this
                    // button visible.
                    mRestaurantOnclickListener.OnclickListener(8, position);
                }
            }
        });
        //全额退款
        convertView_.completeOrderOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRestaurantOnclickListener != null) {
                    // Code 9. Like code 8, the status switch below never makes this button
                    // visible.
                    mRestaurantOnclickListener.OnclickListener(9, position);
                }
            }
        });
        //确认取餐
        convertView_.confirmOrderOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRestaurantOnclickListener != null) {
                    // Code 10. Shown only for dine-in orders in status "2".
                    mRestaurantOnclickListener.OnclickListener(10, position);
                }
            }
        });
        //推送
        convertView_.noticeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRestaurantOnclickListener != null) {
                    // Code 11. Shown in status "3".
                    mRestaurantOnclickListener.OnclickListener(11, position);
                }
            }
        });
        //完成
        convertView_.completeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRestaurantOnclickListener != null) {
                    // Code 12. Shown in status "3" alongside push.
                    mRestaurantOnclickListener.OnclickListener(12, position);
                }
            }
        });
        //初始化
        convertView_.remarkLinearLayoutOnclick.setVisibility(View.GONE);
        // Every action button starts hidden on each bind. The status switch then only turns on the
        // ones the current order needs, so a recycled row keeps no buttons from another status.
        convertView_.cancelOrderOnclick.setVisibility(View.GONE);
        convertView_.printOrderOnclick.setVisibility(View.GONE);
        convertView_.noticeOrder.setVisibility(View.GONE);
        convertView_.completeOrder.setVisibility(View.GONE);
        convertView_.refusalOrderOnclick.setVisibility(View.GONE);
        convertView_.subscribeOrderOnclick.setVisibility(View.GONE);
        convertView_.SendToOrderOnclick.setVisibility(View.GONE);
        convertView_.DistributionOrderOnclick.setVisibility(View.GONE);
        convertView_.ClearingOrderOnclick.setVisibility(View.GONE);
        convertView_.completeOrderOnclick.setVisibility(View.GONE);
        convertView_.confirmOrderOnclick.setVisibility(View.GONE);
        // The button bar itself also starts hidden. Status "1", an empty status and unknown
        // statuses fall to default and leave it that way.
        convertView_.listOnclick.setVisibility(View.GONE);

//     最新的显示，默认为隐藏，谁需要显示就去谁那里存储
        switch (AppUtils.emptyIfNull(list.get(position).getOrder_status())) {
            //订单状态
            case "7":
                // Status 7 shows the bar but no buttons.
                convertView_.listOnclick.setVisibility(View.VISIBLE);
                break;
            // Status 6 shows remark and, depending on printer settings, print.
            case "6":
                convertView_.listOnclick.setVisibility(View.VISIBLE);
                convertView_.remarkLinearLayoutOnclick.setVisibility(View.VISIBLE);
                isShowPrintButton(AppUtils.emptyIfNull(list.get(position).getOrder_type()), true, convertView_.printOrderOnclick);
                isShowPrintButton(AppUtils.emptyIfNull(list.get(position).getOrder_type()), true, convertView_.printOrderOnclick);
                break;
            // Status 5 shows remark, print, call rider and cancel.
            case "5":
                convertView_.listOnclick.setVisibility(View.VISIBLE);
                convertView_.remarkLinearLayoutOnclick.setVisibility(View.VISIBLE);
                isShowPrintButton(AppUtils.emptyIfNull(list.get(position).getOrder_type()), true, convertView_.printOrderOnclick);
                convertView_.SendToOrderOnclick.setVisibility(View.VISIBLE);
                convertView_.cancelOrderOnclick.setVisibility(View.VISIBLE);
                break;
            // Status 4 shows remark, print, delivering and cancel.
            case "4":
                convertView_.listOnclick.setVisibility(View.VISIBLE);
                convertView_.remarkLinearLayoutOnclick.setVisibility(View.VISIBLE);
                isShowPrintButton(AppUtils.emptyIfNull(list.get(position).getOrder_type()), true, convertView_.printOrderOnclick);
                convertView_.DistributionOrderOnclick.setVisibility(View.VISIBLE);
                convertView_.cancelOrderOnclick.setVisibility(View.VISIBLE);
                break;
            // Status 3 shows remark, push, complete, cancel and print.
            case "3":
                convertView_.listOnclick.setVisibility(View.VISIBLE);
                convertView_.remarkLinearLayoutOnclick.setVisibility(View.VISIBLE);
                convertView_.noticeOrder.setVisibility(View.VISIBLE);
                convertView_.completeOrder.setVisibility(View.VISIBLE);
                convertView_.cancelOrderOnclick.setVisibility(View.VISIBLE);
                isShowPrintButton(AppUtils.emptyIfNull(list.get(position).getOrder_type()), true, convertView_.printOrderOnclick);
                break;
            case "2":
                // Status 2 depends on order type: takeaway shows refuse and accept, dine-in shows
                // refuse and confirm pickup. Any other type leaves the bar hidden.
                if (list.get(position).getOrder_type().equals("2")) {
                    convertView_.listOnclick.setVisibility(View.VISIBLE);
                    convertView_.remarkLinearLayoutOnclick.setVisibility(View.VISIBLE);
                    convertView_.refusalOrderOnclick.setVisibility(View.VISIBLE);
                    convertView_.subscribeOrderOnclick.setVisibility(View.VISIBLE);
                } else if (list.get(position).getOrder_type().equals("1")) {
                    convertView_.listOnclick.setVisibility(View.VISIBLE);
                    convertView_.remarkLinearLayoutOnclick.setVisibility(View.VISIBLE);
                    convertView_.refusalOrderOnclick.setVisibility(View.VISIBLE);
                    convertView_.confirmOrderOnclick.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }
//        拨打电话
        convertView_.phoneOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number comes from the phone TextView at the time of the click. An empty text
                // makes the tap do nothing.
                String mobile_str = finalHolder.phone.getText().toString();
                if (!TextUtils.isEmpty(mobile_str)) {
                    AppUtils.diallPhone(mContext, mobile_str);
                }
            }
        });
        // The row is returned with its holder still in the tag, ready for reuse on a later getView
        // call.
        return convertView;
    }

    /**
     * Cache of the row's child views, created once per inflated row and reused through the view
     * tag.
     */
    private class ViewHolder {
        TextView amountReceivedMoney;//实收金额
        /**
         * Nested list of the order's SKU lines. Its adapter is replaced on each bind.
         */
        MyListView commodityList;//商品列表
        TextView address;//默认地址
        TextView name;//名字
        TextView phone;//电话
        TextView showStart;//星星
        ImageView phoneOnclick;//打电话
        TextView subtotalMoney;
        TextView couponMoney;
        TextView distributionMoney;
        TextView showNumber;//显示的编号
        TextView lunchBoxMoney;
        TextView suggestMsg;
        TextView commodityTitle;
        TextView commodityNumber;
        TextView unfoldTextOnclick;
        TextView OrderNumberTitle;
        TextView OrderNumber;
        TextView OrderTimeTitle;
        TextView OrderTime;
        TextView copyOnclick;
        TextView cancelOrderOnclick;
        TextView noticeOrder;
        TextView completeOrder;
        TextView printOrderOnclick;
        TextView refusalOrderOnclick;
        TextView subscribeOrderOnclick;
        TextView SendToOrderOnclick;
        TextView DistributionOrderOnclick;
        TextView ClearingOrderOnclick;
        TextView completeOrderOnclick;
        TextView confirmOrderOnclick;

        TextView userRemarkMsg;
        TextView merchantRemarkMsg;

        TextView orderStatusText;//订单状态
        TextView yellowType;//立即取餐
        ImageView unfoldImgOnclick;//展开、收起的图标

        LinearLayout remarkLinearLayoutOnclick;
        LinearLayout unfoldOnclick;
        LinearLayout open;
        /**
         * Bar that contains the action buttons. It is shown for statuses 2 to 7.
         */
        LinearLayout listOnclick;//列表平分排序
        RelativeLayout showUserInformation;//显示用户信息布局
        FlexboxLayout nameLinearlayout;//姓名背景
        RelativeLayout lunchBoxMoneyRelativeLayout;
        RelativeLayout distributionMoneyRelativeLayout;
        RelativeLayout subtotalMoneyRelativeLayout;
        RelativeLayout couponMoneyRelativeLayout;
        View remarkLin;
        /**
         * Divider above the subtotal and coupon rows. It is visible when either of them is shown.
         */
        View subtotalMoneyRelativeLayoutLine;//隐藏键
        /**
         * Divider above the lunch-box and delivery fee rows. It is visible when either fee is
         * shown.
         */
        View lunchBoxMoneyRelativeLayoutLine;//隐藏键
        LinearLayout merchantRemarkRelativeLayout;
        LinearLayout userRemarkRelativeLayout;
    }

    /**
     * @param count   订单类型
     * @param flag    是否允许显示
     * @param tvPrint 打印按钮
     */
    private void isShowPrintButton(String count, boolean flag, View tvPrint) {
        //打印小票
        tvPrint.setVisibility(View.GONE);
        // The button is hidden first. It becomes visible only when flag is true, the printer check
        // passes, and the preference for this order type is on. The preference defaults to true
        // when unset.
        if (flag) {
            //判断是否开启打印
            if (AppUtils.isShangMIOrBlue(mContext)) {//判断是否为蓝牙打印者
//                判断是堂食单还是外卖单
                if (TextUtils.equals("1", count)) {
                    // Dine-in ("1") reads ORDERORDERPRINTTYPEPRINTOPEN. An unset key counts as
                    // enabled, so printing shows until the setting is switched off.
                    if (SharedPreferencesUtils.getBoolean(mContext, "ORDERORDERPRINTTYPEPRINTOPEN", true)) {
                        tvPrint.setVisibility(View.VISIBLE);//打印
                    }
                }
                if (TextUtils.equals("2", count)) {//外卖
                    // Takeaway ("2") reads TAKEAWAYORDERPRINTTYPEPRINTOPEN with the same default.
                    // Any other type string leaves the button hidden.
                    if (SharedPreferencesUtils.getBoolean(mContext, "TAKEAWAYORDERPRINTTYPEPRINTOPEN", true)) {
                        tvPrint.setVisibility(View.VISIBLE);//打印
                    }
                }
            }
        }
    }
}
