package com.example.qinguanjia.transactiondetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.example.qinguanjia.transactiondetail.bean.Recharge_Summary_Bean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a summary list where each Recharge_Summary_Bean.Data2Bean.ListBean becomes one row. Each
 * row carries a logo, a title, an overall amount, a payment count and amount, a refund count and
 * amount, and a discount amount. getView inflates summarizingitm only for new rows, caches the
 * eight views in a ViewHolder tag and sets every field on each bind. This keeps recycled rows from
 * showing figures of another entry.
 */
public class SummaryAdapter extends BaseAdapter {
    private Context mContext;
    private List<Recharge_Summary_Bean.Data2Bean.ListBean> list  = new ArrayList<>();

    public SummaryAdapter(Context mContext, List<Recharge_Summary_Bean.Data2Bean.ListBean> list){
        this.mContext=mContext;
        this.list=list;
    }
    @Override
    public int getCount() {
            // The list passed to the constructor must not be null, since its size is read
            // directly.
            return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.summarizingitm,null);
            vHolder.log=(SimpleDraweeView) convertView.findViewById(R.id.log);
            vHolder.name=(TextView) convertView.findViewById(R.id.name);
            vHolder.totality_money=(TextView)convertView.findViewById(R.id.totality_money);
            vHolder.pay_number=(TextView)convertView.findViewById(R.id.pay_number);
            vHolder.pay_money=(TextView)convertView.findViewById(R.id.pay_money);
            vHolder.ref_number=(TextView)convertView.findViewById(R.id.ref_number);
            vHolder.ref_money=(TextView)convertView.findViewById(R.id.ref_money);
            vHolder.pri_money=(TextView) convertView.findViewById(R.id.pri_money);
            convertView.setTag(vHolder);
        }else{
            vHolder = (ViewHolder) convertView.getTag();
        }
        // The logo and the ListView's image view go to FrecsoUtils.loadImage, which handles the
        // fetch.
        FrecsoUtils.loadImage(list.get(position).getLogo(),vHolder.log);
        vHolder.name.setText(list.get(position).getTitle());
        // The overall amount view shows getPay_money, while the pay_money view shows getMoney.
        // View names and getter names do not pair by name, so check both sides when changing a
        // field.
        vHolder.totality_money.setText(list.get(position).getPay_money());
        // The count is joined with the 笔 unit suffix before setText. For example, a count of 3
        // shows as 3笔, and the same applies to the refund count below.
        vHolder.pay_number.setText(list.get(position).getNum()+"笔");
        vHolder.pay_money.setText(list.get(position).getMoney());
        vHolder.ref_number.setText(list.get(position).getRefund_num()+"笔");
        vHolder.ref_money.setText(list.get(position).getRefund_money());
        vHolder.pri_money.setText(list.get(position).getDiscount_money());
        return convertView;
    }
    /**
     * Holds the eight views of a summary row, stored as the row's tag so that later binds reuse
     * them.
     */
    static  final  class  ViewHolder{
        SimpleDraweeView log;
        TextView name;//支付名称
        TextView totality_money;
        TextView pay_number;
        TextView pay_money;
        TextView ref_number;
        TextView ref_money;
        TextView pri_money;
    }

}
