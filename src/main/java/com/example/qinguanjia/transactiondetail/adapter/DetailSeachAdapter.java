/*
 * Binds order records to plain list rows for a search result screen, one row per
 * DetailBean.OrderListBean. The ListView asks getCount for the size and then calls getView for
 * each visible position. getView inflates transactiondetailitm only when no recycled view is
 * offered, and caches the child views in a ViewHolder stored as the view's tag. It then fills in
 * the order's image, total, time, channel, trade type, amount and status. The adapter holds the
 * caller's list by reference, so later changes to that list show up once the ListView redraws.
 */
package com.example.qinguanjia.transactiondetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.example.qinguanjia.transactiondetail.bean.DetailBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DetailSeachAdapter extends BaseAdapter {
    private Context mContext;
    private List<DetailBean.OrderListBean> list  = new ArrayList<>();

    private LayoutInflater inflater=null;

    public DetailSeachAdapter(Context mContext, List<DetailBean.OrderListBean> list){
        this.mContext=mContext;
        this.list=list;
        inflater=LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so in either state the ListView
        // asks for no rows.
        if(list!=null&&list.size()>0){
            return list.size();
        }else{
            return 0;
        }
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id only stays tied to the same order while the
        // list keeps its order.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // convertView is null only for a row view the ListView has not built yet. A recycled view
        // already carries its ViewHolder in its tag, so the lookups below run once per row view
        // rather than once per bind.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.transactiondetailitm,null);
            vHolder.title=(TextView) convertView.findViewById(R.id.money_time);
            vHolder.name=(TextView) convertView.findViewById(R.id.total_money);
            vHolder.log=(SimpleDraweeView) convertView.findViewById(R.id.log);
            vHolder.payName=(TextView)convertView.findViewById(R.id.payName);
            vHolder.time=(TextView)convertView.findViewById(R.id.time);
            vHolder.moneyType=(TextView)convertView.findViewById(R.id.moneyType);
            vHolder.money=(TextView)convertView.findViewById(R.id.money);
            vHolder.orderStatus=(TextView)convertView.findViewById(R.id.orderStatus);
            vHolder.line=convertView.findViewById(R.id.line);
            vHolder.title_layout=(RelativeLayout) convertView.findViewById(R.id.title_layout);
            vHolder.edit_Find_searchherd=(LinearLayout)convertView.findViewById(R.id.edit_Find_searchherd);
            vHolder.itm=(RelativeLayout)convertView.findViewById(R.id.itm);
            convertView.setTag(vHolder);
            convertView.setTag(vHolder);
        }else{
            vHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind hides the day header block and shows the item body, so rows in this adapter
        // never show a date group title.
        vHolder.title_layout.setVisibility(View.GONE);
        vHolder.itm.setVisibility(View.VISIBLE);
        // Each shown field is set on every bind, which overwrites whatever the recycled view held
        // for an earlier position.
        FrecsoUtils.loadImage(list.get(position).getImg(),vHolder.log);
        vHolder.name.setText(list.get(position).getTotal_money());
        vHolder.time.setText(list.get(position).getTime());
        vHolder.payName.setText(list.get(position).getPay_channel());
        vHolder.moneyType.setText(list.get(position).getTrade_type());
        vHolder.money.setText(list.get(position).getMoney());
        vHolder.orderStatus.setText(list.get(position).getOrder_status());
        return convertView;
    }
    /**
     * Holds the child views found once at inflation; it is stored as the row's tag so later binds
     * reuse them.
     */
    public  class ViewHolder{
        SimpleDraweeView log;
        TextView payName;
        TextView moneyType;
        TextView money;
        View line;
        TextView time;
        TextView title;
        RelativeLayout title_layout;
        TextView name;
        TextView orderStatus;
        LinearLayout edit_Find_searchherd;
        RelativeLayout itm;
    }

}
