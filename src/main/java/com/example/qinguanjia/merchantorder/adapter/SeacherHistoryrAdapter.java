/*
 * Builds each history chip in code as a TextView, fills it with the string at its position and
 * tags it with that position. The adapter is the click and long-click listener of every chip: it
 * reads the tag back and forwards both events to one registered listener, which may be absent.
 */
package com.example.qinguanjia.merchantorder.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * Shows each search-history entry as a chip. Taps and long presses are reported to the listener
 * with the entry's position.
 */
public class SeacherHistoryrAdapter extends RecyclerView.Adapter<SeacherHistoryrAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Held by reference, so the caller's later edits to the list show up only after it notifies
     * the adapter.
     */
    private List<String> datas;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SeacherHistoryrAdapter(List<String> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // FlexboxLayoutManager (the search screen's) takes only its own layout params.
        FlexboxLayoutManager.LayoutParams params = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins and setPadding take pixels, so chip spacing changes with screen density.
        params.setMargins(12, 12, 12, 12);
        text.setLayoutParams(params);
        text.setPadding(24, 12, 24, 12);
        text.setBackgroundColor(Color.parseColor("#EEEEEE"));
        text.setTextColor(Color.parseColor("#333333"));
        text.setOnClickListener(this);
        text.setOnLongClickListener(this);
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextView.setText(datas.get(position));
        // The position is stored on the view because one shared handler serves all chips; each
        // rebind of a recycled chip overwrites it.
        holder.mTextView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(TextView v) {
            super(v);
            mTextView = v;
        }
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag unboxes to int; with no listener set, the tap is dropped.
            mOnItemClickListener.onItemOnClick(view, (int) view.getTag());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemOnLongClick(view, (int) view.getTag());
        }
        // Returning true marks the long press as consumed even when no listener is set, so no
        // ordinary click follows it.
        return true;
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemOnLongClick(View view, int position);

        void onItemOnClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null turns both events off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
