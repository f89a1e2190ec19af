/*
 * Renders merchant order rows, each holding a nested MyListView of goods drawn by CommodityAdapter
 * with its refund badge disabled. getView fills in the order number, buyer, creation time, item
 * count and a paid amount that switches to points plus yuan. It then uses each order's own status
 * string to set the label and choose which action buttons show. Action taps are forwarded with the
 * row position to the OrderOnclickListener, while taps on the title, buyer, goods, count link or
 * amount open Merchant_OrderDetailsActivity. A tip banner on the first row is tied to the SHOWHIT
 * shared preference, which closing the banner sets to false.
 */
package com.example.qinguanjia.merchantorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.MyListView;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.merchantorder.bean.OrderListBean;
import com.example.qinguanjia.merchantorder.view.Merchant_OrderDetailsActivity;
import com.example.qinguanjia.merchantorder.view.OrderOnclickListener;

import java.util.List;

public class OrderListAdapter extends BaseAdapter{
    private List<OrderListBean.ListBean> l;
    private Context mContext;
    private LayoutInflater inflater = null;
    /**
     * Replaced on every getView call, so it refers only to the nested adapter of the most recently
     * bound row. Each row's own list keeps the adapter set on it.
     */
    private CommodityAdapter mAdapter;
    /**
     * Leaves orderOnclickListener null, so the cancel, accept, remark and shipment buttons do
     * nothing when tapped.
     */
    public OrderListAdapter(Context mContext, List<OrderListBean.ListBean> l,String orderStatus) {
        this.l = l;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.orderStatus=orderStatus;
    }
    private OrderOnclickListener orderOnclickListener;
    /**
     * Status of the whole list, separate from each order's status. It is only compared with "2" to
     * decide on the tip banner, and it must not be null because equals is called on it.
     */
    private String orderStatus;
    public OrderListAdapter(Context mContext, List<OrderListBean.ListBean> l, String orderStatus,OrderOnclickListener orderOnclickListener) {
        this.l = l;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.orderOnclickListener=orderOnclickListener;
        this.orderStatus=orderStatus;
    }

    @Override
    public int getCount() {
        if(l!=null && l.size()>0){
            return l.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return l.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // New rows inflate the layout and cache every view in a ViewHolder on the tag. Recycled
        // rows reuse those views and only rebind data.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.merchant_order_itm, null);
            holder.orderNo= (TextView) convertView.findViewById(R.id.orderNo);
            holder.orderState= (TextView) convertView.findViewById(R.id.orderState);
            holder.commodityList= (MyListView) convertView.findViewById(R.id.commodityList);
            holder.commodityAmount= (TextView) convertView.findViewById(R.id.commodityAmount);
            holder.cancelOrder= (LinearLayout) convertView.findViewById(R.id.cancelOrder);
            holder.receivingOrder= (LinearLayout) convertView.findViewById(R.id.receivingOrder);;
            holder.remarksOnclick= (LinearLayout) convertView.findViewById(R.id.remarksOnclick);
            holder.shipments= (LinearLayout) convertView.findViewById(R.id.shipments);
            holder.editshipments= (LinearLayout) convertView.findViewById(R.id.editshipments);

            holder.money= (TextView) convertView.findViewById(R.id.money);
            holder.total_goods_num= (TextView) convertView.findViewById(R.id.total_goods_num);
            holder.listOnclick= (LinearLayout) convertView.findViewById(R.id.listOnclick);
            holder.title_relativeLayout=(RelativeLayout) convertView.findViewById(R.id.title_relativeLayout);
            holder.money_relativeLayout=(RelativeLayout) convertView.findViewById(R.id.money_relativeLayout);

            holder.jiedantishi=(RelativeLayout) convertView.findViewById(R.id.jiedantishi);
            holder.off_jiedantishi=(ImageView) convertView.findViewById(R.id.off_jiedantishi);
            holder.buy_relativeLayout=(RelativeLayout) convertView.findViewById(R.id.buy_relativeLayout);
            holder.buy_name=(TextView) convertView.findViewById(R.id.buy_name);
            holder.orderTime=(TextView) convertView.findViewById(R.id.orderTime);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.orderNo.setText("订单编号："+l.get(position).getOrder_no());
        holder.buy_name.setText("买家："+ AppUtils.emptyIfNull(l.get(position).getCustomer_name()));
        // The date and time parts are joined by two spaces. A missing part becomes an empty string
        // rather than "null".
        String orderTime= AppUtils.emptyIfNull(l.get(position).getCreate_time_ymd())+"  "+AppUtils.emptyIfNull(l.get(position).getCreate_time_his());
        holder.orderTime.setText(orderTime);
        // at most the first 3 goods are listed in the row
        if(l.get(position).getGoods()!=null && l.get(position).getGoods().size()>0){
            // subList returns a view backed by the bean's goods list, not a copy. With 5 goods,
            // items 0 to 2 are bound; with 2 goods, both are. Passing -1 keeps CommodityAdapter
            // from touching its refund badge.
            mAdapter =new CommodityAdapter(mContext,l.get(position).getGoods().size()>3?l.get(position).getGoods().subList(0,3):l.get(position).getGoods(),-1);
            holder.commodityList.setAdapter(mAdapter);
        }else{
            // Clearing the adapter keeps a recycled row from showing another order's goods.
            holder.commodityList.setAdapter(null);
        }
        // The link appears once the total count reaches 3. A count of "5" shows "查看全部5件商品" and "2"
        // hides it. An empty count hides it without parsing.
        if(!TextUtils.isEmpty(AppUtils.emptyIfNull(l.get(position).getTotal_goods_num())) && Long.parseLong(l.get(position).getTotal_goods_num())>=3){
            holder.commodityAmount.setVisibility(View.VISIBLE);
            holder.commodityAmount.setText("查看全部"+AppUtils.emptyIfNull(l.get(position).getTotal_goods_num())+"件商品");
        }else{
            holder.commodityAmount.setVisibility(View.GONE);
        }

        // The banner can appear only on row 0 of a list built with orderStatus "2", and only while
        // SHOWHIT is true. The preference reads as false until it has been written.
        if(orderStatus.equals("2") && position==0){
            boolean showAttention= SharedPreferencesUtils.getBoolean(mContext,"SHOWHIT",false);
            if(showAttention){
                holder.jiedantishi.setVisibility(View.VISIBLE);
            }else{
                holder.jiedantishi.setVisibility(View.GONE);
            }
        }else{
            holder.jiedantishi.setVisibility(View.GONE);
        }

        // A total of "3" gives "共3件商品  实付:", and the amount itself goes into the money view below.
        holder.total_goods_num.setText("共"+l.get(position).getTotal_goods_num()+"件商品  实付:");
        String price="";
        // For example, bonus_use "200" with pay_money "15" gives "200积分+15元", while a zero or
        // empty bonus gives "￥15". Unlike CommodityAdapter, this form puts a plus between points
        // and yuan.
        if(!TextUtils.isEmpty(AppUtils.emptyIfNull(l.get(position).getBonus_use())) && Double.parseDouble(AppUtils.emptyIfNull(l.get(position).getBonus_use()))!=0){
            price=l.get(position).getBonus_use()+"积分"+"+"+AppUtils.emptyIfNull(l.get(position).getPay_money())+"元";
        }else{
            price="￥"+AppUtils.emptyIfNull(l.get(position).getPay_money());
        }
        holder.money.setText(price);

        // The row's own status picks the label and buttons. An empty status skips the switch, and
        // a value outside the listed cases leaves the label and button visibility as they were
        // from this view's last bind.
        if(!TextUtils.isEmpty(l.get(position).getOrder_status().getStatus())){
            switch(l.get(position).getOrder_status().getStatus()){
                case "2":
                    //待接单
                    holder.orderState.setText("待接单");
                    holder.listOnclick.setVisibility(View.VISIBLE);
                    // On a pending order, cancel appears only when express_type is "2". The accept
                    // button always shows.
                    if(l.get(position).getExpress_type().equals("2")){
                        holder.cancelOrder.setVisibility(View.VISIBLE);
                    }else{
                        holder.cancelOrder.setVisibility(View.GONE);
                    }
                    holder.receivingOrder.setVisibility(View.VISIBLE);
                    holder.shipments.setVisibility(View.GONE);
                    holder.editshipments.setVisibility(View.GONE);
                    break;
                case "3":
                    //待发货
                    holder.listOnclick.setVisibility(View.VISIBLE);
                    holder.orderState.setText("待发货");
                    holder.cancelOrder.setVisibility(View.GONE);
                    holder.receivingOrder.setVisibility(View.GONE);
                    holder.editshipments.setVisibility(View.GONE);
                    holder.shipments.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    //已发货
                    holder.orderState.setText("已发货");
                    holder.listOnclick.setVisibility(View.VISIBLE);
                    holder.cancelOrder.setVisibility(View.GONE);
                    holder.receivingOrder.setVisibility(View.GONE);
                    // Edit-shipment shows by default here. Express_type "2" hides it together with
                    // the whole action bar, "3" keeps both visible, and any other value keeps the
                    // default.
                    holder.editshipments.setVisibility(View.VISIBLE);
                    holder.shipments.setVisibility(View.GONE);
                    if(l.get(position).getExpress_type().equals("2")){
                        holder.editshipments.setVisibility(View.GONE);
                        holder.listOnclick.setVisibility(View.GONE);
                    }else if(l.get(position).getExpress_type().equals("3")){
                        holder.listOnclick.setVisibility(View.VISIBLE);
                        holder.editshipments.setVisibility(View.VISIBLE);
                    }
                    break;
                case "1":
                    //待支付
                    holder.orderState.setText("待支付");
                    // Hiding the whole action bar is enough for the remaining statuses; the
                    // buttons inside keep their last visibility but cannot be seen.
                    holder.listOnclick.setVisibility(View.GONE);
                    break;
                case "5":
                    //已完成
                    holder.orderState.setText("已完成");
                    holder.listOnclick.setVisibility(View.GONE);
                    break;
                case "6":
                    //已取消
                    holder.orderState.setText("已取消");
                    holder.listOnclick.setVisibility(View.GONE);
                    break;
                case "7":
                    //退款中
                    holder.orderState.setText("退款中");
                    holder.listOnclick.setVisibility(View.GONE);
                    break;
            }
        }
        // Listeners are set again on every bind so each closure captures this row's position;
        // otherwise a recycled view would report its old position. Each handler does nothing when
        // no OrderOnclickListener was supplied.
        holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderOnclickListener!=null){
                    orderOnclickListener.refuseOnclick(position);
                }
            }
        });

        holder.receivingOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderOnclickListener!=null){
                    orderOnclickListener.receivingOnclick(position);
                }

            }
        });
        holder.remarksOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderOnclickListener!=null){
                    orderOnclickListener.remarksOnclick(position);
                }
            }
        });
        // Both shipment buttons call back with a mode string, "add" here and "edit" below, along
        // with the position.
        holder.shipments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderOnclickListener!=null){
                    orderOnclickListener.shipmentsOnclick("add",position);
                }
            }
        });

        holder.editshipments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderOnclickListener!=null){
                    orderOnclickListener.editShipmentsOnclick("edit",position);
                }
            }
        });

        // A tap on the row background only writes a log line. Opening details needs one of the
        // areas wired to itmOnclick below.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.Log("点击了itm事件");
            }
        });
        // Any goods item opens the parent order's details. The tapped goods index pos is ignored.
        holder.commodityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                itmOnclick(position);
            }
        });
        holder.title_relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itmOnclick(position);
            }
        });
        holder.buy_relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itmOnclick(position);
            }
        });
        holder.commodityAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itmOnclick(position);
            }
        });
        holder.money_relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itmOnclick(position);
            }
        });
        final ViewHolder finalHolder = holder;
        // Closing the tip hides it at once and writes false to SHOWHIT. Later binds then keep it
        // hidden until the preference is set to true again.
        holder.off_jiedantishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.jiedantishi.setVisibility(View.GONE);
                SharedPreferencesUtils.setBoolean(mContext,"SHOWHIT",false);
            }
        });
        return convertView;
    }

    /**
     * Starts Merchant_OrderDetailsActivity with the order id as "order_id" and the order's own
     * status string as "inType". A null or empty list makes the tap do nothing.
     */
    private void itmOnclick(int position){
        AppUtils.Log("点击来了itm");
        if(l!=null && l.size()>0){
            String order_id=l.get(position).getId();
            Intent mIntent=new Intent(mContext, Merchant_OrderDetailsActivity.class);
            mIntent.putExtra("order_id",order_id);
            mIntent.putExtra("inType",l.get(position).getOrder_status().getStatus());
            mContext.startActivity(mIntent);
        }
    }
    /**
     * Caches the row's views in the tag of the inflated layout so findViewById runs only once per
     * view.
     */
    public class ViewHolder{
        TextView orderNo;

        TextView orderState;
        MyListView commodityList;
        TextView commodityAmount;
        LinearLayout cancelOrder;
        LinearLayout receivingOrder;
        LinearLayout remarksOnclick;
        LinearLayout shipments;
        LinearLayout editshipments;
        TextView money;
        TextView total_goods_num;
        LinearLayout listOnclick;
        RelativeLayout title_relativeLayout;
        RelativeLayout money_relativeLayout;
        RelativeLayout jiedantishi;
        ImageView off_jiedantishi;
        RelativeLayout buy_relativeLayout;
        TextView buy_name;
        TextView orderTime;
    }


}
