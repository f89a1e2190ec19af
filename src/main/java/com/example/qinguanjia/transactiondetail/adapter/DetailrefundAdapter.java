/*
 * Shows the refund entries of one collection result as list rows. Each
 * ReceivablesResultBean.RefundListBean supplies a refund time, a staff name and a refund amount.
 * The constructor builds the inflater once from the given Context, and getView reuses it. getView
 * inflates detailrefundadapteritm only for new rows, keeps the three TextViews in a ViewHolder tag
 * and rewrites all three on each bind.
 */
package com.example.qinguanjia.transactiondetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;

import java.util.List;

public class DetailrefundAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReceivablesResultBean.RefundListBean> refundList;
    private LayoutInflater inflater = null;

    public DetailrefundAdapter(Context mContext, List<ReceivablesResultBean.RefundListBean> refundList) {
        this.mContext = mContext;
        this.refundList = refundList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested from it.
        if (refundList != null && refundList.size() > 0) {
            return refundList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return refundList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.detailrefundadapteritm, null);
            holder.refund_time = (TextView) convertView.findViewById(R.id.refund_time);
            holder.employee_name = (TextView) convertView.findViewById(R.id.employee_name);
            holder.refund_money = (TextView) convertView.findViewById(R.id.refund_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending "" turns each value into a String before setText. A null value becomes the
        // text "null" rather than throwing.
        holder.refund_time.setText(refundList.get(position).getRefund_time() + "");
        holder.employee_name.setText(refundList.get(position).getEmployee_name() + "");
        holder.refund_money.setText(refundList.get(position).getRefund_money() + "");
        return convertView;
    }

    /**
     * Holds the three TextViews of a row so that recycled views skip findViewById.
     */
    public class ViewHolder {
        TextView refund_time;
        TextView employee_name;
        TextView refund_money;
    }
}
