/*
 * Lists Koubei coupon verification records grouped by day, with an optional search box row and
 * tappable day headers that open a KouBeiSummary screen. getView sorts each row by its code. A
 * code of "-1" marks the search box row, and any other non-empty code is a verification entry. For
 * an entry, getPositionForSection decides whether it is the first of its day and so shows the day
 * header. The inToSeach flag hides day headers for search results. updateListView swaps in a new
 * list and asks the ListView to redraw.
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
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.transactiondetail.bean.KouBeiListBean;
import com.example.qinguanjia.transactiondetail.view.KouBeiSummary;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class KouBeiListAdapter extends BaseAdapter {
	private Context mContext;
	private List<KouBeiListBean.FlowListBean> list  = new ArrayList<>();
	/**
	 * When true, verification rows never show the day header. Only the three-argument constructor
	 * sets it.
	 */
	private boolean inToSeach=false;

	public KouBeiListAdapter(Context mContext, List<KouBeiListBean.FlowListBean> list){
		this.mContext=mContext;
		this.list=list;
	}
	public KouBeiListAdapter(Context mContext, List<KouBeiListBean.FlowListBean> list, boolean inToSeach){
		this.inToSeach=inToSeach;
		this.mContext=mContext;
		this.list=list;
	}

	/**
	 * Replaces the list reference without copying items. notifyDataSetChanged then makes the
	 * ListView call getCount and getView again.
	 */
	public  void updateListView(List<KouBeiListBean.FlowListBean> list){
		this.list=list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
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
		// New rows inflate certificatedetailitm and cache all child views in the ViewHolder tag.
		// Recycled rows only read the tag back.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView= LayoutInflater.from(mContext).inflate(R.layout.certificatedetailitm,null);
			vHolder.title=(TextView) convertView.findViewById(R.id.money_time);
			vHolder.name=(TextView) convertView.findViewById(R.id.total_money);
			vHolder.log=(SimpleDraweeView) convertView.findViewById(R.id.log);
			vHolder.couponName=(TextView)convertView.findViewById(R.id.couponName);
			vHolder.verificationTypeText=(TextView)convertView.findViewById(R.id.verificationTypeText);
			vHolder.code=(TextView)convertView.findViewById(R.id.code);
			vHolder.voucherMoney=(TextView)convertView.findViewById(R.id.voucherMoney);
			vHolder.line=convertView.findViewById(R.id.line);
			vHolder.time=(TextView)convertView.findViewById(R.id.time);
			vHolder.title_layout=(RelativeLayout) convertView.findViewById(R.id.title_layout);
			vHolder. edit_Find_searchherd=(LinearLayout)convertView.findViewById(R.id.edit_Find_searchherd);
			vHolder. itm=(RelativeLayout)convertView.findViewById(R.id.itm);
			convertView.setTag(vHolder);

		}else{
			vHolder = (ViewHolder) convertView.getTag();

		}
		// an entry whose code is "-1" is the search header row
		if(!TextUtils.isEmpty(list.get(position).getCode())&&list.get(position).getCode().equals("-1")){
			vHolder. edit_Find_searchherd.setVisibility(View.VISIBLE);
			vHolder.title_layout.setVisibility(View.GONE);
			vHolder. itm.setVisibility(View.GONE);
		}else if(!TextUtils.isEmpty(list.get(position).getCode())){
			vHolder. edit_Find_searchherd.setVisibility(View.GONE);
			vHolder.title_layout.setVisibility(View.VISIBLE);
			vHolder. itm.setVisibility(View.VISIBLE);
			// A row is the first of its day when the scan returns its own position. For example,
			// take rows 1 and 2 on one day and row 3 on the next: positions 1 and 3 show the
			// header, and position 2 shows the divider line instead.
			if(position==getPositionForSection(position)){
				vHolder.title_layout.setVisibility(View.VISIBLE);
				String date ="yyyy-MM-dd HH:mm";
				// The stored date goes through AppUtils with the minute pattern and comes back out
				// with the day-only pattern, so the header shows just the calendar day.
				long time= AppUtils.string_time(list.get(position).getDate(),date);
				String transactionTime="yyyy-MM-dd";
				String transaction_time=AppUtils.time_string(time,transactionTime);
				vHolder.title.setText(AppUtils.emptyIfNull(transaction_time));
				vHolder.line.setVisibility(View.GONE);
			}else{
				vHolder.title_layout.setVisibility(View.GONE);
				vHolder.line.setVisibility(View.VISIBLE);
			}
			// The total amount view stays hidden in every verification row.
			vHolder.name.setVisibility(View.GONE);
			vHolder.couponName.setText(list.get(position).getName());
			// Every entry gets the same fixed verification label. The code line is prefixed with
			// its label and a tab.
			vHolder.verificationTypeText.setText("验券核销");
			vHolder.code.setText("券号"+"\t"+list.get(position).getCode());
			vHolder.voucherMoney.setText(list.get(position).getTrade_money());
			vHolder.time.setText(list.get(position).getDate());
			// Checked after the header decision, so in search mode even the first row of a day
			// hides its header.
			if(inToSeach){
				vHolder.title_layout.setVisibility(View.GONE);
			}
		}
		// The listener is replaced on every bind and reads the header text only when tapped. It
		// sends the day text the view holds at that moment as both start_time and end_time, so the
		// summary covers that single day.
		final ViewHolder finalHolder = vHolder;
		vHolder.title_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(mContext,KouBeiSummary.class);
				intent.putExtra("start_time",finalHolder.title.getText().toString());
				intent.putExtra("end_time",finalHolder.title.getText().toString());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Returns the first index, counting from 1 upward, whose date falls on the same day as the
	 * given position, or -1 when none does. Index 0 is never returned. Each call reformats the
	 * compared dates again, so its cost grows with the list length.
	 */
	public int getPositionForSection(int position) {
		for (int i = 1; i < getCount(); i++) {
			String date="yyyy-MM-dd HH:mm";
			long time= AppUtils.string_time(list.get(i).getDate(),date);
			String transactionTime="yyyy-MM-dd";
			String transaction_time=AppUtils.time_string(time,transactionTime);
			long times= AppUtils.string_time(list.get(position).getDate(),date);
			String transactionTimes="yyyy-MM-dd";
			String transaction_times=AppUtils.time_string(times,transactionTimes);

			if (transaction_time.equals(transaction_times)) {
				return i;
			}
		}
		return -1;
	}
	static  final  class  ViewHolder{
		SimpleDraweeView log;
		TextView couponName;
		TextView verificationTypeText;
		TextView code;
		TextView voucherMoney;
		TextView time;
		View line;
		TextView title;
		RelativeLayout title_layout;
		TextView name;
		LinearLayout edit_Find_searchherd;
		RelativeLayout itm;
	}
}
