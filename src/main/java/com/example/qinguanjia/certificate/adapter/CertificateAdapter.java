/*
 * Shows coupon redemption records in a ListView, inflating each row once and caching its subviews
 * in a ViewHolder stored as the view's tag. A row whose code is "-1" becomes a search-box row. Any
 * other row with a code is a record row. A record row shows a date header only when
 * getPositionForSection maps its position back to itself. updateListView swaps in a new list and
 * triggers a redraw, and the search-mode flag hides every date header.
 */
package com.example.qinguanjia.certificate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.certificate.bean.CertificateDetailsListBean;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CertificateAdapter extends BaseAdapter {
	private Context mContext;
	private List<CertificateDetailsListBean.ConsumeListBean> list=new ArrayList<>();
	/**
	 * Set only through the second constructor; when true, date headers are hidden on record rows
	 * regardless of grouping.
	 */
	private boolean inToSeach=false;
	public CertificateAdapter(Context mContext,List<CertificateDetailsListBean.ConsumeListBean> list) {
		this.mContext = mContext;
		this.list=list;
	}
	public CertificateAdapter(Context mContext,List<CertificateDetailsListBean.ConsumeListBean> list,boolean inToSeach) {
		this.inToSeach=inToSeach;
		this.mContext = mContext;
		this.list=list;
	}
	
	/**
	 * Keeps the passed reference instead of copying it; notifyDataSetChanged then makes the
	 * ListView call getCount and getView again against the new list.
	 */
	public void updateListView(List<CertificateDetailsListBean.ConsumeListBean> list) {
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
		// The row index serves as the id, so ids follow positions rather than records when the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row; recycled rows reuse the holder from the tag and skip
		// every findViewById lookup.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView= LayoutInflater.from(mContext).inflate(R.layout.certificatedetailitm,null);
			holder.title= (TextView) convertView.findViewById(R.id.money_time);
			holder.name= (TextView) convertView.findViewById(R.id.total_money);
			holder.log= (SimpleDraweeView) convertView.findViewById(R.id.log);
			holder.couponName= (TextView) convertView.findViewById(R.id.couponName);
			holder.verificationTypeText= (TextView) convertView.findViewById(R.id.verificationTypeText);
			holder.code= (TextView) convertView.findViewById(R.id.code);
			holder.voucherMoney= (TextView) convertView.findViewById(R.id.voucherMoney);
			holder.line= (View) convertView.findViewById(R.id.line);
			holder.time= (TextView) convertView.findViewById(R.id.time);
			holder.title_layout= (RelativeLayout) convertView.findViewById(R.id.title_layout);
			holder.edit_Find_searchherd= (LinearLayout) convertView.findViewById(R.id.edit_Find_searchherd);
			holder.itm= (RelativeLayout) convertView.findViewById(R.id.itm);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		// Code "-1" marks the search-box row, which shows only edit_Find_searchherd and hides both
		// the header and the record body.
		if (!TextUtils.isEmpty(list.get(position).getCode())&&list.get(position).getCode().equals("-1")) {
			holder.edit_Find_searchherd.setVisibility(View.VISIBLE);
			holder.title_layout.setVisibility(View.GONE);
			holder.itm.setVisibility(View.GONE);
		}else if (!TextUtils.isEmpty(list.get(position).getCode())){
			holder.edit_Find_searchherd.setVisibility(View.GONE);
			holder.title_layout.setVisibility(View.VISIBLE);
			holder.itm.setVisibility(View.VISIBLE);
			// The header is shown when the first matching index equals this position. For example,
			// with dates [A, A, B], position 1 maps to 1 and position 2 maps to 2, so both show a
			// header. Position 0 maps to 1, so it shows only the divider line.
			if (position==getPositionForSection(position)){
				holder.title_layout.setVisibility(View.VISIBLE);
				holder.title.setText(list.get(position).getDate());
				holder.line.setVisibility(View.GONE);
			} else {
				holder.title_layout.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);

			}
			FrecsoUtils.loadImage(list.get(position).getMember_avatar(),holder.log);
			holder.name.setVisibility(View.GONE);
			holder.couponName.setText(list.get(position).getTitle());
			holder.verificationTypeText.setText(list.get(position).getUse_channel());
			holder.code.setText("券号	"+list.get(position).getCode());
			holder.voucherMoney.setText(list.get(position).getMoney());
			holder.time.setText(list.get(position).getUse_time());
			// Runs after the header decision above, so search mode always wins and hides the
			// header.
			if (inToSeach){
				holder.title_layout.setVisibility(View.GONE);
			}
		}
		holder.title_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		return convertView;
	}

	final static class ViewHolder{
		LinearLayout edit_Find_searchherd;
		RelativeLayout title_layout;
		TextView title;
		TextView name, time,couponName,verificationTypeText,code,voucherMoney;
		SimpleDraweeView log;
		RelativeLayout itm;
		View line;
	}
	/**
	 * 获取ListView的初次位置
	 */
	public int getPositionForSection(int section) {
		// Scanning starts at 1, so index 0 is never returned. For any section of 1 or more, the
		// scan reaches the section itself, so it cannot fall through. Only section 0, when its
		// date appears nowhere else, returns -1.
		for (int i = 1; i < getCount(); i++) {
			String sortStr = list.get(i).getDate();
			String sortStart=list.get(section).getDate();
			// equals is called on each scanned date, so a null date at any scanned index throws
			// NullPointerException.
			if (sortStr.equals(sortStart)) {
				return i;
			}
		}
		return -1;
	}

}
