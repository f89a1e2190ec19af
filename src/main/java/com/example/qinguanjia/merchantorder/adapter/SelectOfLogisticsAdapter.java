/*
 * Lists express companies in the platform's one-line row layout, showing each company's name; rows
 * are recycled views that are filled again on each call.
 */
package com.example.qinguanjia.merchantorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qinguanjia.merchantorder.bean.ExpressBean;

import java.util.List;

/**
 * 物流公司列表，每行显示公司名称
 */
public class SelectOfLogisticsAdapter extends BaseAdapter {

    private Context context;
    private List<ExpressBean> list;

    public SelectOfLogisticsAdapter(Context context, List<ExpressBean> list) {
        this.context = context;
        this.list = list;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only a missing one is inflated; the name text is
        // set in both cases.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getName());
        return convertView;
    }
}
