/*
 * Binds a list of DetailBean.OrderListBean rows to Android list rows, reusing each row view
 * through a ViewHolder kept as its tag. A row whose order_no is "-1" is drawn as the search bar.
 * Other rows show the order fields, with a date header only where getPositionForSection maps the
 * row to itself. Tapping a header opens Summarizing_Activity for that day. The adapter reads the
 * caller's list directly, so updateListView or notifyDataSetChanged is needed for the view to pick
 * up new data.
 */
package com.example.qinguanjia.transactiondetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.example.qinguanjia.transactiondetail.view.Summarizing_Activity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定列表数据
 */
public class TransactionAdapter extends BaseAdapter {

    /**
     * The empty initial value is overwritten in the constructor, and the adapter then holds the
     * caller's list itself rather than a copy.
     */
    private List<DetailBean.OrderListBean> list = new ArrayList<DetailBean.OrderListBean>();
    private Context mContext;

    public TransactionAdapter(Context context, List<DetailBean.OrderListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Swaps the backing list and redraws; passing the same list again works as a plain refresh.
     */
    public void updateListView(List<DetailBean.OrderListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only for a new row; recycled rows reuse the holder stored as
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.transactiondetailitm, null);
            holder.title = (TextView) convertView.findViewById(R.id.money_time);
            holder.name = (TextView) convertView.findViewById(R.id.total_money);
            holder.log = (SimpleDraweeView) convertView.findViewById(R.id.log);
            holder.payName = (TextView) convertView.findViewById(R.id.payName);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.moneyType = (TextView) convertView.findViewById(R.id.moneyType);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.orderStatus);
            holder.line = (View) convertView.findViewById(R.id.line);
            holder.title_layout = (RelativeLayout) convertView.findViewById(R.id.title_layout);
            holder.edit_Find_searchherd = (LinearLayout) convertView.findViewById(R.id.edit_Find_searchherd);//搜索框
            holder.itm = (RelativeLayout) convertView.findViewById(R.id.itm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * 当order_no为-1的时候给改为搜索框的样式
         * 其余的时候就要按你的样式显示出来
         * 当position == getPositionForSection(position)时，显示标题栏
         * 当position != getPositionForSection(position)时，隐藏标题栏
         */
        if (!TextUtils.isEmpty(list.get(position).getOrder_no()) && list.get(position).getOrder_no().equals("-1")) {
            // Every branch sets all three containers because a recycled view may come from a row
            // of the other kind.
            holder.edit_Find_searchherd.setVisibility(View.VISIBLE);
            holder.title_layout.setVisibility(View.GONE);
            holder.itm.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(list.get(position).getOrder_no())) {
            // When order_no is empty neither branch runs, so the recycled view keeps whatever it
            // last showed.
            holder.edit_Find_searchherd.setVisibility(View.GONE);
            holder.title_layout.setVisibility(View.VISIBLE);
            holder.itm.setVisibility(View.VISIBLE);
            // Example: with dates A, A, B at indices 1 to 3, position 2 maps to 1, so its header
            // is hidden and the line shown, while position 3 maps to 3 and shows header B.
            if (position == getPositionForSection(position)) {
                holder.title_layout.setVisibility(View.VISIBLE);
                holder.title.setText(list.get(position).getDate());
                holder.line.setVisibility(View.GONE);
            } else {
                holder.title_layout.setVisibility(View.GONE);
                holder.line.setVisibility(View.VISIBLE);
            }
            FrecsoUtils.loadImage(list.get(position).getImg(), holder.log);
            holder.name.setText(list.get(position).getTotal_money());
            holder.time.setText(list.get(position).getTime());
            holder.payName.setText(list.get(position).getPay_channel());
            holder.moneyType.setText(list.get(position).getTrade_type());
            holder.money.setText(list.get(position).getMoney());
            holder.orderStatus.setText(list.get(position).getOrder_status());
            /**
             * 如果是退款，显示tab_text_Selected的颜色。
             * 不是就显示黑色。
             */
            if (!TextUtils.isEmpty(list.get(position).getTrade_type()) && list.get(position).getTrade_type().equals("退款")) {
                // Both branches set the color so that a recycled refund row does not keep its
                // highlight.
                holder.money.setTextColor(mContext.getResources().getColor(R.color.tab_text_Selected));
            } else {
                holder.money.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }

        //点击标题栏，进入当天的汇总界面
        holder.title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is reattached on every bind and uses the position captured by that
                // call, so a recycled header opens the day of its current row.
                Intent intent = new Intent(mContext, Summarizing_Activity.class);
                // "00:00:00" and "23:59:59" are appended straight onto the date text to span the
                // whole day.
                intent.putExtra("start_time", list.get(position).getDate() + "00:00:00");
                intent.putExtra("end_time", list.get(position).getDate() + "23:59:59");
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * The parameter is a row position: the loop scans from index 1 and returns the first index
     * whose date equals that row's date; index 0 is never compared.
     */
    public int getPositionForSection(int section) {
        for (int i = 1; i < getCount(); i++) {
            if (list.get(i).getDate().equals(list.get(section).getDate())) {
                return i;
            }
        }
        // Reached only for position 0, since any other position matches itself, e.g. when no later
        // row shares row 0's date.
        return -1;
    }

    /**
     * Caches one row's child views; being static, it holds no reference to the adapter.
     */
    static final class ViewHolder {

        LinearLayout edit_Find_searchherd;
        TextView title;
        TextView name;
        SimpleDraweeView log;
        TextView payName, time, moneyType, money, orderStatus;
        View line;
        RelativeLayout title_layout, itm;
    }
}
