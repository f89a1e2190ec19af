/*
 * Drives a grid of selectable filter options built from ElectBean items. Each cell shows the
 * option's name and switches its text colour and background by the item's isSelect flag. The
 * adapter keeps the caller's list by reference, so a flag flipped there appears once the grid
 * redraws.
 */
package com.example.qinguanjia.transactiondetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.transactiondetail.bean.ElectBean;

import java.util.ArrayList;
import java.util.List;

public class FiltrateAdapter extends BaseAdapter {

	private List<ElectBean> list = new ArrayList<>();
	private Context mContext;

	public FiltrateAdapter(Context mContext, List<ElectBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, since its size is read directly.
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
		ViewHolder vHolder = null;
		View itemView = null;
		// New cells inflate filtrate_gridview_itm and store their ViewHolder as the tag. Recycled
		// cells reuse both the view and the holder.
		if (convertView == null) {
			vHolder = new ViewHolder();
			itemView = LayoutInflater.from(mContext).inflate(R.layout.filtrate_gridview_itm, null);
			vHolder.text = (TextView) itemView.findViewById(R.id.text);
			itemView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
			itemView = convertView;
		}
		vHolder.text.setText(list.get(position).getName());
		// Both branches set the colour and the background, so a recycled cell that was selected is
		// reset when bound to an unselected option.
		if(list.get(position).isSelect()){
			vHolder.text.setTextColor(mContext.getResources().getColor(R.color.titleBackgroundColor));
			vHolder.text.setBackgroundResource(R.drawable.filtrate_itm_background_true);
		}else{
			vHolder.text.setTextColor(mContext.getResources().getColor(R.color.subhead));
			vHolder.text.setBackgroundResource(R.drawable.filtrate_itm_background_false);
		}
		return itemView;
	}

	final class ViewHolder {
		TextView text;
	}
}
