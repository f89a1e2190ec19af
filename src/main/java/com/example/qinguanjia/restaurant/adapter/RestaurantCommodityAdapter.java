/*
 * Adapter that fills a list of SKU rows: getView shows each row's name, price, quantity and
 * property in one inflated item layout. Views are recycled through a ViewHolder kept in the row's
 * tag. The list passed to the constructor replaces the default empty list and is read directly,
 * never copied, so later changes to it show up on the next redraw.
 */
package com.example.qinguanjia.restaurant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.restaurant.bean.RestaurantListBean;

import java.util.ArrayList;
import java.util.List;

public class RestaurantCommodityAdapter extends BaseAdapter {

    private List<RestaurantListBean.DataBean.SkuBean> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater = null;

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        TextView commodityName;
        TextView commodityPrice;
        TextView commodityNumber;
        TextView commodityspecification;
        View commodityLin;
    }

    public RestaurantCommodityAdapter(Context context, List<RestaurantListBean.DataBean.SkuBean> list) {
        this.list = list;
        this.mContext = context;
        inflater = LayoutInflater.from(this.mContext);
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int i) {
        return this.list.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no recycled row, so the layout is inflated and its children
        // are looked up once; otherwise the holder stored in the tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            // 获得ViewHolder对象
            // 导入布局并赋值给convertview
            view = inflater.inflate(R.layout.restaurant_itm_commodity_list, null);
            holder.commodityName = view.findViewById(R.id.commodityName);
            holder.commodityPrice =  view.findViewById(R.id.commodityPrice);
            holder.commodityNumber = view.findViewById(R.id.commodityNumber);
            holder.commodityspecification = view.findViewById(R.id.commodityspecification);
            holder.commodityLin = view.findViewById(R.id.commodityLin);
            // 为view设置标签
            view.setTag(holder);
        } else {
            // 取出holder
            holder = (ViewHolder) view.getTag();
        }
        // 设置商品名称
        holder.commodityName.setText(AppUtils.emptyIfNull(list.get(position).getName()));
        // Falls back to "0.00" when the money value, after AppUtils.emptyIfNull, is empty; for
        // example a value of "12.5" shows as ￥12.5 and an empty one as ￥0.00.
        String money=TextUtils.isEmpty(AppUtils.emptyIfNull(list.get(position).getMoney()))?"0.00":AppUtils.emptyIfNull(list.get(position).getMoney());
        // 设置价格
        holder.commodityPrice.setText("￥"+money);
        // 设置数量
        holder.commodityNumber.setText("x"+AppUtils.emptyIfNull(list.get(position).getNum()));
        holder.commodityspecification.setText(AppUtils.emptyIfNull(list.get(position).getProperty()));

        // 最后一项不显示分隔线
        if (position==list.size()-1){
            holder.commodityLin.setVisibility(View.GONE);
        }else {
            holder.commodityLin.setVisibility(View.VISIBLE);
        }
        return view;
    }

}
