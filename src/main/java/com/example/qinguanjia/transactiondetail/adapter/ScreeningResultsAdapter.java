package com.example.qinguanjia.transactiondetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.example.qinguanjia.transactiondetail.bean.DetailBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows filtered order results as plain list rows, one per DetailBean.OrderListBean, with a
 * payment logo, channel, trade type, amount, status and time. getView inflates
 * screening_results_itm only for new rows and caches the views in a ViewHolder tag. It rewrites
 * all six shown fields on each bind, so recycled rows never keep values from an earlier position.
 * No row here carries a day header or a search box.
 */
public class ScreeningResultsAdapter extends BaseAdapter {
    private Context mContext;
    private List<DetailBean.OrderListBean> list  = new ArrayList<>();

    public ScreeningResultsAdapter(Context mContext, List<DetailBean.OrderListBean> list){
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
        // Inflation and view lookups happen only for a row view the ListView has not built yet.
        // Recycled views return their holder from the tag.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.screening_results_itm,null);
            vHolder.log=(SimpleDraweeView) convertView.findViewById(R.id.log);
            vHolder.payName=(TextView)convertView.findViewById(R.id.payName);
            vHolder.moneyType=(TextView)convertView.findViewById(R.id.moneyType);
            vHolder.money=(TextView)convertView.findViewById(R.id.money);
            vHolder.time=(TextView)convertView.findViewById(R.id.time);
            vHolder.orderStatus=(TextView)convertView.findViewById(R.id.orderStatus);
            vHolder.line=convertView.findViewById(R.id.line);
            vHolder.title_layout=(RelativeLayout) convertView.findViewById(R.id.title_layout);
            convertView.setTag(vHolder);

        }else{
            vHolder = (ViewHolder) convertView.getTag();
        }
        // The logo URL goes to FrecsoUtils.loadImage together with the SimpleDraweeView, which is
        // the Fresco image view, so image fetching and display are left to that helper.
        FrecsoUtils.loadImage(list.get(position).getImg(),vHolder.log);
        vHolder.payName.setText(list.get(position).getPay_channel());
        vHolder.moneyType.setText(list.get(position).getTrade_type());
        vHolder.money.setText(list.get(position).getMoney());
        vHolder.orderStatus.setText(list.get(position).getOrder_status());
        vHolder.time.setText(list.get(position).getTime());
        return convertView;
    }
    /**
     * Holds the child views of a result row so that binds after the first skip findViewById.
     */
    static  final  class  ViewHolder{
        SimpleDraweeView log;
        TextView payName;
        TextView moneyType;
        TextView money;
        View line;
        TextView time;
        RelativeLayout title_layout;
        TextView orderStatus;
    }

}
