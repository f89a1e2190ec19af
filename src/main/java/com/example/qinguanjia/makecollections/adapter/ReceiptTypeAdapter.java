/*
 * Lists receipt types in a ListView, each row showing an icon and a name read from a map. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag, then reads the keys "img" and
 * "name" from the entry at that position.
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

import java.util.List;
import java.util.Map;

public class ReceiptTypeAdapter extends BaseAdapter {
    /**
     * Each map is read with "img" as an Integer drawable resource id and "name" as an object whose
     * toString gives the label.
     */
    private List<Map<String, Object>> items;
    private Context mContext;
    private LayoutInflater inflater = null;

    public ReceiptTypeAdapter(Context context, List<Map<String, Object>> items) {
        this.items = items;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows.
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
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.receiptmoneytypeitm, null);
            holder.img = view.findViewById(R.id.img);
            holder.name = view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try{
            // A missing "img" key (null unboxing) or a non-Integer value throws here and is
            // swallowed. The icon then keeps the layout default or whatever the recycled row
            // showed last.
            holder.img.setImageResource((Integer) items.get(position).get("img"));
        }catch (Exception e){

        }
        // Unlike the icon, a missing "name" key is not caught and throws a NullPointerException.
        holder.name.setText(items.get(position).get("name").toString());
        return view;
    }

    public class ViewHolder {
        ImageView img;
        TextView name;

    }
}
