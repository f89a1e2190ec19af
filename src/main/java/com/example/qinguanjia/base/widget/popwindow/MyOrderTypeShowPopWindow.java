/*
 * Shows a list of PopWindowItmBean entries in a full-width PopupWindow just below an anchor view.
 * A tap is first passed to the caller's listener, and then the select flags are moved to the
 * tapped row. Dismissing the window is reported through the same listener. showPopupWindow
 * replaces the list before showing it, so the adapter always reads the current data field.
 */
package com.example.qinguanjia.base.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Full-width drop-down list under a title. The selected entry is shown in blue; a tap is
 * reported first and then becomes the selected entry.
 */
public class MyOrderTypeShowPopWindow {

    /**
     * setOnItemClickListener receives each tap before the selection changes; onDismiss runs
     * however the window is closed.
     */
    public interface PopWindowListener {
        void setOnItemClickListener(AdapterView<?> parent, View view, int position, long id);

        void onDismiss();
    }

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final ItemAdapter adapter = new ItemAdapter();
    /**
     * Replaced by showPopupWindow; the adapter and the click handler both read this field, not the
     * constructor argument.
     */
    private List<PopWindowItmBean> data;

    /**
     * The int and boolean are taken as the caller passes them (2, false); their use is not known,
     * so they do not change the list.
     */
    public MyOrderTypeShowPopWindow(Activity activity, List<PopWindowItmBean> data, final PopWindowListener listener,
                                    int type, boolean flag) {
        this.activity = activity;
        this.data = data;
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller compares with the old selection, so the flags change afterwards.
                listener.setOnItemClickListener(parent, view, position, id);
                // Exactly one entry is left selected, the tapped one; all others are cleared.
                for (int i = 0; i < MyOrderTypeShowPopWindow.this.data.size(); i++) {
                    MyOrderTypeShowPopWindow.this.data.get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Full-width and as tall as the list, so the window spans the screen under the anchor.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or the back key close the window,
        // which then triggers onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set, here fully transparent, so that outside touches can
        // dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    public void showPopupWindow(View anchor, List<PopWindowItmBean> data) {
        this.data = data;
        // Refreshes the list so it shows the new entries before the window appears.
        adapter.notifyDataSetChanged();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The window's top edge goes under the anchor: an anchor at window y 120 with height 48
        // puts it at y 168, from the left edge.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, location[1] + anchor.getHeight());
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows that scroll out are reused; new TextViews are built only when there is nothing
            // to reuse, and their sizes are converted from dp to px.
            TextView item = (TextView) convertView;
            if (item == null) {
                float dp = activity.getResources().getDisplayMetrics().density;
                item = new TextView(activity);
                item.setTextSize(15);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
                item.setMinHeight((int) (44 * dp));
            }
            PopWindowItmBean bean = data.get(position);
            item.setText(bean.getName());
            // The selected entry is blue and every other entry is dark grey.
            item.setTextColor(bean.isSelect() ? 0xFF2F7CF6 : 0xFF333333);
            return item;
        }
    }
}
