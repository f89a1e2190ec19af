/*
 * Binds Store_ActiviityBean entries to ListView rows that show a title, a subtitle, a start-end
 * time range and a selection mark. Rows are recycled through a ViewHolder stored as the view's
 * tag, so views are inflated and looked up only when the ListView passes no old row. Selection is
 * read from each bean's isSelectTrue on every bind, so a change shows only after the list redraws,
 * for example through notifyDataSetChanged.
 */
package com.example.qinguanjia.makecollections.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.makecollections.bean.Store_ActiviityBean;

import java.util.List;

public class Store_Activity_Adapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports 0 rows.
     */
    private List<Store_ActiviityBean> items;
    private Context mContext;
    private LayoutInflater inflater = null;

    public Store_Activity_Adapter(Context context, List<Store_ActiviityBean> items) {
        this.items = items;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        final ViewHolder holder;
        // With no recycled row, activity_store_value_itm is inflated without a parent and its four
        // views are cached in a new holder.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.activity_store_value_itm, null);
            holder.title = view.findViewById(R.id.title);
            holder.sub_title = view.findViewById(R.id.sub_title);
            holder.time = view.findViewById(R.id.time);
            holder.select_img = view.findViewById(R.id.select_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText(AppUtils.emptyIfNull(items.get(position).getTitle()));
        holder.sub_title.setText(AppUtils.emptyIfNull(items.get(position).getSub_title()));
        // Start and end are each passed through AppUtils.emptyIfNull and joined with a hyphen, so
        // "A" and "B" give "A-B".
        holder.time.setText(AppUtils.emptyIfNull(items.get(position).getStart_time()) + "-" + AppUtils.emptyIfNull(items.get(position).getEnd_time()));

        // Both branches set visibility, so a recycled row never keeps the previous entry's mark.
        if (items.get(position).isSelectTrue()) {
            //选中
            holder.select_img.setVisibility(View.VISIBLE);
        } else {
            //未选中
            holder.select_img.setVisibility(View.GONE);
        }
        return view;
    }


    public class ViewHolder {
        TextView title;
        TextView sub_title;
        TextView time;
        ImageView select_img;

    }

}
