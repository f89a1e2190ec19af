/*
 * Lists stored-value orders grouped by day, with an optional search box row. Each
 * DetailBean.OrderListBean is placed by its order number. An order number of "-1" makes the row a
 * search box. Any other non-empty number makes it an order entry showing member, activity, amount
 * and status, and getPositionForSection decides whether that entry opens a new day group. Refund
 * entries get a different amount colour. The inToSeach flag hides day headers in search results,
 * and updateListView replaces the list and triggers a redraw.
 */
package com.example.qinguanjia.transactiondetail.adapter;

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
import com.example.qinguanjia.transactiondetail.bean.DetailBean;

import java.util.ArrayList;
import java.util.List;

public class StoreValueListAdapter extends BaseAdapter {
	private List<DetailBean.OrderListBean> list  = new ArrayList<>();
	private Context mContext;
	/**
	 * Set only by the three-argument constructor. When true, every row hides its day header.
	 */
	private boolean inToSeach=false;
	public StoreValueListAdapter(Context mContext, List<DetailBean.OrderListBean> list){
		this.mContext=mContext;
		this.list=list;
	}
	public StoreValueListAdapter(Context mContext, List<DetailBean.OrderListBean> list, boolean inToSeach){
		this.inToSeach=inToSeach;
		this.mContext=mContext;
		this.list=list;
	}

	/**
	 * Swaps the list reference without copying it, then notifyDataSetChanged makes the ListView
	 * rebind its visible rows.
	 */
	public  void updateListView(List<DetailBean.OrderListBean> list){
		this.list=list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		// New rows inflate fragment_storevaluelist_itm and cache the child views in the ViewHolder
		// tag. Recycled rows read the holder back.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.fragment_storevaluelist_itm,null);
			vHolder.title=(TextView) convertView.findViewById(R.id.money_time);
			vHolder.name=(TextView) convertView.findViewById(R.id.total_money);
			vHolder.activity_title=(TextView) convertView.findViewById(R.id.activity_title);
			vHolder.member_name=(TextView) convertView.findViewById(R.id.member_name);
			vHolder.member_account=(TextView) convertView.findViewById(R.id.member_account);
			vHolder.time=(TextView)convertView.findViewById(R.id.time);
			vHolder.money=(TextView)convertView.findViewById(R.id.money);
			vHolder.orderStatus=(TextView) convertView.findViewById(R.id.orderStatus);
			vHolder.line=convertView.findViewById(R.id.line);
			vHolder.title_layout=(RelativeLayout) convertView.findViewById(R.id.title_layout);
			vHolder. edit_Find_searchherd=(LinearLayout)convertView.findViewById(R.id.edit_Find_searchherd);
			vHolder. itm=(RelativeLayout)convertView.findViewById(R.id.itm);
			convertView.setTag(vHolder);

		}else{
			vHolder = (ViewHolder) convertView.getTag();
		}
		// an entry whose order number is "-1" is the search header row
		if(!TextUtils.isEmpty(list.get(position).getOrder_no())&&list.get(position).getOrder_no().equals("-1")){
			vHolder. edit_Find_searchherd.setVisibility(View.VISIBLE);
			vHolder.title_layout.setVisibility(View.GONE);
			vHolder. itm.setVisibility(View.GONE);
		}else if(!TextUtils.isEmpty(list.get(position).getOrder_no())){
			vHolder. edit_Find_searchherd.setVisibility(View.GONE);
			vHolder.title_layout.setVisibility(View.VISIBLE);
			vHolder. itm.setVisibility(View.VISIBLE);
			// Dates are compared as whole strings, with no reformatting. For example, if rows 1
			// and 2 hold the same date string, only position 1 shows that string as its header,
			// and position 2 shows the divider line.
			if(position==getPositionForSection(position)){
				vHolder.title_layout.setVisibility(View.VISIBLE);
				vHolder.title.setText(list.get(position).getDate());
				vHolder.line.setVisibility(View.GONE);
			}else{
				vHolder.title_layout.setVisibility(View.GONE);
				vHolder.line.setVisibility(View.VISIBLE);
			}
			vHolder.name.setText(list.get(position).getTotal_money());
			vHolder.time.setText(list.get(position).getTime());
			vHolder.activity_title.setText(list.get(position).getActivity_title());
			vHolder.member_name.setText(list.get(position).getMember_name());
			vHolder.member_account.setText(list.get(position).getMember_account());
			vHolder.money.setText(list.get(position).getMoney());
			vHolder.orderStatus.setText(list.get(position).getOrder_status());
			// Both branches set the amount colour. A recycled view used for a refund therefore
			// goes back to black when bound to any other trade type.
			if(!TextUtils.isEmpty(list.get(position).getTrade_type())&&list.get(position).getTrade_type().equals("退款")){
				vHolder.money.setTextColor(mContext.getResources().getColor(R.color.tab_text_Selected));
			}else{
				vHolder.money.setTextColor(mContext.getResources().getColor(R.color.black));
			}
		}
		// Applied after either branch, so it also hides the header block of the search box row and
		// of rows with an empty order number.
		if(inToSeach){
			vHolder.title_layout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Returns the first index, counting from 1 upward, whose date string equals that of the given
	 * position, or -1 when none does. A date that appears only at index 0 gets -1, so that row
	 * shows no header.
	 */
	public int getPositionForSection(int position) {
		for (int i = 1; i < getCount(); i++) {
			if (list.get(i).getDate().equals(list.get(position).getDate())) {
				return i;
			}
		}
		return -1;
	}
	static  final  class  ViewHolder{
		TextView activity_title;
		TextView member_name;
		TextView member_account;
		TextView money;
		View line;
		TextView time;
		TextView title;
		TextView orderStatus;
		RelativeLayout title_layout;
		TextView name;
		LinearLayout edit_Find_searchherd;
		RelativeLayout itm;
	}

}
