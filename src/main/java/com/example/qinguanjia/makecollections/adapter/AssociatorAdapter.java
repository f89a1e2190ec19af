/*
 * Shows a RecyclerView list of coupon entries, each with its tips text, a rounded coloured
 * background and a delete icon. The adapter itself is the click listener for every delete icon.
 * onBindViewHolder stores the row's position as the icon's tag, and onClick reads it back and
 * forwards the view and position to the listener set through setOnItemClickListener. Clicks made
 * before a listener is set are dropped.
 */
package com.example.qinguanjia.makecollections.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.app.App;
import com.example.qinguanjia.makecollections.bean.DiscountBean;

import java.util.List;

public class AssociatorAdapter extends RecyclerView.Adapter<AssociatorAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Read by position on each bind and sized in getItemCount, so it must not be null.
     */
    private List<DiscountBean.CouponListBean> datas;

    public AssociatorAdapter(List<DiscountBean.CouponListBean> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_discount_itm, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // The listener is attached once per created holder, not on each bind, so the clicked row
        // is known only from the tag set in onBindViewHolder.
        vh.del_itm.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mTextView.setText(datas.get(position).getTips());
        // Rebinding a recycled holder overwrites this tag, so a click reports the position that
        // was bound last. The value is boxed to an Integer, which onClick unboxes with its int
        // cast.
        holder.del_itm.setTag(position);
        GradientDrawable drawable = new GradientDrawable();
        // A fresh drawable is built on every bind, with the x4 dimension as its corner radius, so
        // holders share no background state.
        drawable.setCornerRadius(App.getAppContext().getResources().getDimension(R.dimen.x4));
        try{
            // A string such as "#FF8800" parses directly. A null colour (NullPointerException from
            // toString) or an unparsable one falls into the catch, and the row then uses
            // titleBackgroundColor.
            drawable.setColor(Color.parseColor(datas.get(position).getColor().toString()));
        }catch (Exception e){
            drawable.setColor(App.getAppContext().getResources().getColor(R.color.titleBackgroundColor));
        }
        holder.itm_ass.setBackgroundDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView del_itm;
        public LinearLayout itm_ass;
        public ViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.text);
            del_itm = v.findViewById(R.id.del_itm);
            itm_ass = v.findViewById(R.id.itm_ass);
        }
    }
    /**
     * Stays null until setOnItemClickListener is called, which is why onClick checks it first.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;
    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
